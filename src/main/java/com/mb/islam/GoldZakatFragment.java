/*
 * Computes zakat on gold by weight: the weight is checked against GOLD_NISAB in grams, and the
 * zakat is first expressed as a weight of gold, then converted to money when a price is given.
 * Results go to the hosting ZakatActivity through showResult.
 */
package com.mb.islam;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

public class GoldZakatFragment extends Fragment {

    private EditText goldWeightInput, goldPriceInput;
    private CheckBox goldForPersonalUse;
    private Button calculateButton;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zakat_gold, container, false);
        initializeViews(view);
        setupCalculateButton();
        return view;
    }

    private void initializeViews(View view) {
        goldWeightInput = view.findViewById(R.id.goldWeightInput);
        goldPriceInput = view.findViewById(R.id.goldPriceInput);
        goldForPersonalUse = view.findViewById(R.id.goldForPersonalUse);
        calculateButton = view.findViewById(R.id.calculateGoldZakat);
    }

    private void setupCalculateButton() {
        calculateButton.setOnClickListener(v -> calculateGoldZakat());
    }

    private void calculateGoldZakat() {
        try {
            // The weight is parsed before the personal-use check, so an empty or invalid weight
            // shows the error message even when the checkbox would have made zakat not due.
            double weight = Double.parseDouble(goldWeightInput.getText().toString());
            boolean isForTrade = !goldForPersonalUse.isChecked();

            if (!isForTrade) {
                showResult("زكاة الذهب", "الذهب المستعمل للزينة الشخصية لا زكاة فيه شرعاً");
                return;
            }

            if (weight < ZakatActivity.ZakatConstants.GOLD_NISAB) {
                showResult("زكاة الذهب", "لا تجب الزكاة\n" +
                        "الذهب لم يبلغ النصاب الشرعي (85 جرام)\n" +
                        "الوزن المدخل: " + weight + " جرام");
                return;
            }

            // The price is optional: empty text leaves it at 0, which skips the money line below,
            // while non-numeric text still ends in the error message.
            double price = 0;
            if (!goldPriceInput.getText().toString().isEmpty()) {
                price = Double.parseDouble(goldPriceInput.getText().toString());
            }

            // The rate is applied to grams, not to money; for example, 100 g with a ZAKAT_RATE of
            // 0.025 gives 2.5 g, and at a price of 60 per gram the value line shows 150.00.
            double zakatAmount = weight * ZakatActivity.ZakatConstants.ZAKAT_RATE;
            String result = "وزن الذهب: " + weight + " جرام\n" +
                    "النصاب الشرعي: " + ZakatActivity.ZakatConstants.GOLD_NISAB + " جرام\n" +
                    "نسبة الزكاة: 2.5%\n" +
                    "كمية الذهب الواجب إخراجها: " + String.format("%.2f", zakatAmount) + " جرام";

            // A zero or negative price leaves out the value line, so the result is given only as a
            // weight.
            if (price > 0) {
                double zakatValue = zakatAmount * price;
                result += "\nقيمة الزكاة: " + String.format("%.2f", zakatValue) + " " +
                        ((ZakatActivity) requireActivity()).getSelectedCurrency();
            }

            showResult("زكاة الذهب", result);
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
