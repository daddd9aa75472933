/*
 * Turns a crop weight, an optional price per kilogram and an irrigation checkbox into a zakat
 * message for the hosting ZakatActivity. onCreateView inflates the layout, binds the views and
 * wires the button. Each click then runs calculateAgricultureZakat, which parses the inputs,
 * applies the nisab check and the watering rate, and hands a title and text to showResult.
 * Unparseable input produces an error result instead of an exception.
 */
package com.mb.islam;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;

/**
 * Computes zakat on crops by weight once they reach the 653 kg nisab: 10% when watered without
 * cost, 5% when irrigated at cost, with a money value only when a price is given.
 */
public class AgricultureZakatFragment extends Fragment {

    /**
     * Bound in initializeViews and null until onCreateView has run, so no click can reach them
     * earlier.
     */
    private TextInputEditText cropWeightInput, cropPriceInput;
    private CheckBox cropIrrigatedWithCost;
    private Button calculateButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_zakat_agriculture, container, false);
        initializeViews(view);
        // Must follow initializeViews, since it dereferences calculateButton.
        setupCalculateButton();
        return view;
    }

    private void initializeViews(View view) {
        cropWeightInput = view.findViewById(R.id.cropWeightInput);
        cropPriceInput = view.findViewById(R.id.cropPriceInput);
        cropIrrigatedWithCost = view.findViewById(R.id.cropIrrigatedWithCost);
        calculateButton = view.findViewById(R.id.calculateAgricultureZakat);
    }

    private void setupCalculateButton() {
        calculateButton.setOnClickListener(v -> calculateAgricultureZakat());
    }

    private void calculateAgricultureZakat() {
        try {
            // Empty or non-numeric text throws NumberFormatException, which reaches the catch
            // below; a negative weight parses and falls under the nisab check.
            double weight = Double.parseDouble(cropWeightInput.getText().toString());

            // This early return comes before the price is read, so an invalid price goes
            // unreported when the weight is below nisab.
            if (weight < ZakatActivity.ZakatConstants.AGRICULTURE_NISAB) {
                showResult("زكاة الزروع",
                        "لا تجب الزكاة\n" +
                                "المحصول لم يبلغ النصاب الشرعي (653 كجم)\n" +
                                "الوزن المدخل: " + weight + " كجم"
                );
                return;
            }

            // The price is optional: empty leaves 0 and the value line is left out.
            double price = 0;
            if (!cropPriceInput.getText().toString().isEmpty()) {
                // A non-empty but unparseable price such as "." throws here, even though the
                // weight was valid.
                price = Double.parseDouble(cropPriceInput.getText().toString());
            }

            // Rain or rivers give a tenth, irrigation at cost half of that: 1000 kg gives 100 or
            // 50 kg.
            boolean irrigatedWithCost = cropIrrigatedWithCost.isChecked();
            double zakatAmount = weight * (irrigatedWithCost ? 0.05 : 0.10);
            // The weight prints with Java's double formatting, so 1000 appears as "1000.0";
            // amounts use %.2f with the default locale.
            String result = "وزن المحصول: " + weight + " كجم\n" +
                    "النصاب الشرعي: " + ZakatActivity.ZakatConstants.AGRICULTURE_NISAB + " كجم\n" +
                    "نسبة الزكاة: " + (irrigatedWithCost ? "5%" : "10%") + "\n" +
                    "كمية المحصول الواجب إخراجها: " +
                    String.format("%.2f", zakatAmount) + " كجم";

            // A price of 0 or below also omits the value line, not just an empty field; 50 kg at
            // price 2 gives 100.00.
            if (price > 0) {
                double zakatValue = zakatAmount * price;
                // The currency label comes from the host activity at click time, so a currency
                // change takes effect on the next calculation.
                result += "\nقيمة الزكاة: " +
                        String.format("%.2f", zakatValue) + " " +
                        ((ZakatActivity) requireActivity()).getSelectedCurrency();
            }

            showResult("زكاة الزروع", result);

        } catch (NumberFormatException e) {
            // Only parse failures are caught here; the result card then shows the generic error
            // text.
            showResult("خطأ", "الرجاء إدخال قيم صحيحة");
        }
    }

    /**
     * Does nothing when the fragment is detached or hosted elsewhere, because getActivity is then
     * null or another type.
     */
    private void showResult(String title, String result) {
        if (getActivity() instanceof ZakatActivity) {
            ((ZakatActivity) getActivity()).showZakatResult(title, result);
        }
    }
}
