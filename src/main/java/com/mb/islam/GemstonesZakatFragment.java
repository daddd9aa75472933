/*
 * Computes zakat on gemstones held for trade: the user picks a stone type from a fixed spinner
 * list and enters a weight and a price per unit, and their product is compared against a 17000
 * threshold. The spinner listener keeps selectedGemstone in step with the chosen entry, and the
 * click handler reads it only to label the result. Results and errors go to the hosting
 * ZakatActivity, which also supplies the currency label.
 */
package com.mb.islam;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;

public class GemstonesZakatFragment extends Fragment {

    private Spinner gemstoneTypeSpinner;
    private TextInputEditText gemstoneWeightInput, gemstonePriceInput;
    private CheckBox gemstoneForTrade;
    private Button calculateButton;
    /**
     * The default matches the first spinner entry, so a label exists even before the selection
     * listener has fired.
     */
    private String selectedGemstone = "الماس";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zakat_gemstones, container, false);
        initializeViews(view);
        setupGemstoneSpinner();
        setupCalculateButton();
        return view;
    }

    private void initializeViews(View view) {
        gemstoneTypeSpinner = view.findViewById(R.id.gemstoneTypeSpinner);
        gemstoneWeightInput = view.findViewById(R.id.gemstoneWeightInput);
        gemstonePriceInput = view.findViewById(R.id.gemstonePriceInput);
        gemstoneForTrade = view.findViewById(R.id.gemstoneForTrade);
        calculateButton = view.findViewById(R.id.calculateGemstonesZakat);
    }

    private void setupGemstoneSpinner() {
        String[] gemstones = {
                "الماس", "الياقوت", "الزمرد", "اللؤلؤ",
                "العقيق", "الفيروز", "أحجار أخرى"
        };

        ArrayAdapter<String> adapter = new ArrayAdapter<>(requireContext(),
                android.R.layout.simple_spinner_item, gemstones);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        gemstoneTypeSpinner.setAdapter(adapter);

        gemstoneTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The anonymous listener captures the same array the adapter displays, so position
                // indexes the entry the user actually sees.
                selectedGemstone = gemstones[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
    }

    private void setupCalculateButton() {
        calculateButton.setOnClickListener(v -> calculateGemstonesZakat());
    }

    private void calculateGemstonesZakat() {
        try {
            // The trade checkbox is tested before any parsing, so when it is unchecked, empty or
            // invalid weight and price fields never raise the error message.
            if (!gemstoneForTrade.isChecked()) {
                showResult("زكاة الأحجار الكريمة",
                        "لا تجب الزكاة\nالأحجار الكريمة للزينة الشخصية لا زكاة فيها");
                return;
            }

            // Both fields are required here, unlike in the business form: empty text throws
            // NumberFormatException and ends in the error message.
            double weight = Double.parseDouble(gemstoneWeightInput.getText().toString());
            double pricePerUnit = Double.parseDouble(gemstonePriceInput.getText().toString());

            // Example: 10 units at 2000 each give a total of 20000, which clears the threshold; if
            // ZAKAT_RATE is 0.025 the zakat is 500.
            double totalValue = weight * pricePerUnit;

            if (totalValue < 17000) { // نصاب تقريبي
                showResult("زكاة الأحجار الكريمة",
                        "لا تجب الزكاة\nقيمة الأحجار لم تبلغ النصاب الشرعي\n" +
                                "القيمة الإجمالية: " + String.format("%.2f", totalValue) + " " +
                                ((ZakatActivity) requireActivity()).getSelectedCurrency());
            } else {
                double zakatAmount = totalValue * ZakatActivity.ZakatConstants.ZAKAT_RATE;
                // Weight and unit price are concatenated with default double formatting (for
                // example 10.0), while the totals use two decimals.
                String result = "نوع الحجر: " + selectedGemstone + "\n" +
                        "الوزن: " + weight + " قيراط\n" +
                        "سعر القيراط: " + pricePerUnit + "\n" +
                        "القيمة الإجمالية: " + String.format("%.2f", totalValue) + "\n" +
                        "نسبة الزكاة: 2.5%\n" +
                        "قيمة الزكاة الواجبة: " + String.format("%.2f", zakatAmount) + " " +
                        ((ZakatActivity) requireActivity()).getSelectedCurrency();
                // This title also carries the stone name, unlike the below-threshold branch, which
                // uses the plain title.
                showResult("زكاة الأحجار الكريمة - " + selectedGemstone, result);
            }
        } catch (NumberFormatException e) {
            showResult("خطأ", "الرجاء إدخال قيم صحيحة");
        }
    }

    private void showResult(String title, String message) {
        if (getActivity() instanceof ZakatActivity) {
            ((ZakatActivity) getActivity()).showZakatResult(title, message);
        }
    }
}
