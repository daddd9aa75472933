/*
 * Computes business zakat from four text fields: cash, inventory and receivables are summed,
 * liabilities are subtracted, and the net is compared against a fixed 17000 threshold.
 * onCreateView inflates the layout, binds the fields, then wires the button. The click handler
 * parses the inputs, builds an Arabic message and passes it through showResult to the hosting
 * ZakatActivity, which also supplies the currency label.
 */
package com.mb.islam;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;

public class BusinessZakatFragment extends Fragment {

    private TextInputEditText cashInput, inventoryInput, receivablesInput, liabilitiesInput;
    private Button calculateButton;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zakat_business, container, false);
        initializeViews(view);
        setupCalculateButton();
        return view;
    }

    private void initializeViews(View view) {
        cashInput = view.findViewById(R.id.cashInput);
        inventoryInput = view.findViewById(R.id.inventoryInput);
        receivablesInput = view.findViewById(R.id.receivablesInput);
        liabilitiesInput = view.findViewById(R.id.liabilitiesInput);
        calculateButton = view.findViewById(R.id.calculateBusinessZakat);
    }

    private void setupCalculateButton() {
        calculateButton.setOnClickListener(v -> calculateBusinessZakat());
    }

    /**
     * If any field fails to parse, the whole calculation ends in the generic error message, so no
     * partial result is ever shown.
     */
    private void calculateBusinessZakat() {
        try {
            double cash = getValue(cashInput);
            double inventory = getValue(inventoryInput);
            double receivables = getValue(receivablesInput);
            double liabilities = getValue(liabilitiesInput);

            double totalAssets = cash + inventory + receivables;
            double netAssets = totalAssets - liabilities;

            // Net assets go negative when liabilities exceed assets, and any value below 17000
            // lands here, including 0 when every field is left empty.
            if (netAssets < 17000) { // النصاب التقريبي
                showResult("زكاة الأعمال", "لا تجب الزكاة\nرأس المال لم يبلغ النصاب الشرعي\nصافي الأصول: " +
                        String.format("%.2f", netAssets) + " " + ((ZakatActivity) requireActivity()).getSelectedCurrency());
            } else {
                // For example, cash 10000, inventory 8000, receivables 2000 and liabilities 1000
                // give a net of 19000; if ZAKAT_RATE is 0.025 the zakat is 475.
                double zakatAmount = netAssets * ZakatActivity.ZakatConstants.ZAKAT_RATE;
                String result = "إجمالي الأصول: " + String.format("%.2f", totalAssets) + "\n" +
                        "الديون المستحقة: " + String.format("%.2f", liabilities) + "\n" +
                        "صافي الأصول: " + String.format("%.2f", netAssets) + "\n" +
                        "نسبة الزكاة: 2.5%\n" +
                        "قيمة الزكاة الواجبة: " + String.format("%.2f", zakatAmount) + " " +
                        ((ZakatActivity) requireActivity()).getSelectedCurrency();
                showResult("زكاة الأعمال", result);
            }
        } catch (NumberFormatException e) {
            showResult("خطأ", "الرجاء إدخال قيم صحيحة");
        }
    }

    /**
     * Empty text counts as zero, so optional fields can be left blank; text with spaces or other
     * non-numeric content throws NumberFormatException to the caller.
     */
    private double getValue(TextInputEditText input) {
        String str = input.getText().toString();
        return str.isEmpty() ? 0 : Double.parseDouble(str);
    }

    /**
     * Drops the result silently when the fragment is not attached to a ZakatActivity, because
     * getActivity then returns null or another type.
     */
    private void showResult(String title, String message) {
        if (getActivity() instanceof ZakatActivity) {
            ((ZakatActivity) getActivity()).showZakatResult(title, message);
        }
    }
}
