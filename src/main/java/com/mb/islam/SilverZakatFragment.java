/*
 * Calculates zakat on silver from a weight and an optional unit price, then hands the formatted
 * text to the hosting ZakatActivity for display. Views are looked up once in onCreateView, and the
 * button click then runs the calculation. The calculation reads the nisab and rate from
 * ZakatActivity.ZakatConstants and the currency label from the activity's spinner.
 */
package com.mb.islam;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;

public class SilverZakatFragment extends Fragment {

    /**
     * Weight is required. Price may be left empty, in which case only the quantity of silver owed
     * is reported.
     */
    private TextInputEditText silverWeightInput, silverPriceInput;
    private Button calculateButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zakat_silver, container, false);
        initializeViews(view);
        setupCalculateButton();
        return view;
    }

    private void initializeViews(View view) {
        silverWeightInput = view.findViewById(R.id.silverWeightInput);
        silverPriceInput = view.findViewById(R.id.silverPriceInput);
        calculateButton = view.findViewById(R.id.calculateSilverZakat);
    }

    private void setupCalculateButton() {
        calculateButton.setOnClickListener(v -> calculateSilverZakat());
    }

    /**
     * All parsing sits in one try block, so an empty or non-numeric weight, or a non-numeric
     * price, ends in the error message instead of a crash. Example: 800 g with a price of 3 gives
     * 800 × 0.025 = 20.00 g owed, with a value of 60.00 in the selected currency.
     */
    private void calculateSilverZakat() {
        try {
            double weight = Double.parseDouble(silverWeightInput.getText().toString());

            // Below 595 g nothing is owed, so the price field is never read on this path.
            if (weight < ZakatActivity.ZakatConstants.SILVER_NISAB) {
                showResult("زكاة الفضة",
                        "لا تجب الزكاة\n" +
                                "الفضة لم تبلغ النصاب الشرعي (595 جرام)\n" +
                                "الوزن المدخل: " + weight + " جرام"
                );
                return;
            }

            double price = 0;
            if (!silverPriceInput.getText().toString().isEmpty()) {
                price = Double.parseDouble(silverPriceInput.getText().toString());
            }

            double zakatAmount = weight * ZakatActivity.ZakatConstants.ZAKAT_RATE;
            String result = "وزن الفضة: " + weight + " جرام\n" +
                    "النصاب الشرعي: " + ZakatActivity.ZakatConstants.SILVER_NISAB + " جرام\n" +
                    "نسبة الزكاة: 2.5%\n" +
                    "كمية الفضة الواجب إخراجها: " +
                    String.format("%.2f", zakatAmount) + " جرام";

            // A zero or negative price skips the value line, so only the quantity is shown.
            if (price > 0) {
                double zakatValue = zakatAmount * price;
                result += "\nقيمة الزكاة: " +
                        String.format("%.2f", zakatValue) + " " +
                        ((ZakatActivity) requireActivity()).getSelectedCurrency();
            }

            showResult("زكاة الفضة", result);

        } catch (NumberFormatException e) {
            showResult("خطأ", "الرجاء إدخال قيم صحيحة");
        }
    }

    /**
     * If the fragment is detached or hosted by another activity, the result is dropped without any
     * message.
     */
    private void showResult(String title, String result) {
        if (getActivity() instanceof ZakatActivity) {
            ((ZakatActivity) getActivity()).showZakatResult(title, result);
        }
    }
}
