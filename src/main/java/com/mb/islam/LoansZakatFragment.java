/*
 * Computes zakat on money lent out: two checkboxes, expected repayment and a full year passed,
 * must both be checked before the amount is even parsed, and the amount is then compared against a
 * 17000 threshold. Each failed condition returns early with its own message, and the conditions
 * are tested in that order. Messages go to the hosting ZakatActivity, which also supplies the
 * currency label.
 */
package com.mb.islam;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;

public class LoansZakatFragment extends Fragment {

    private TextInputEditText loanAmountInput;
    private CheckBox loanExpectedRepayment, loanPassedYear;
    private Button calculateButton;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zakat_loans, container, false);
        initializeViews(view);
        setupCalculateButton();
        return view;
    }

    private void initializeViews(View view) {
        loanAmountInput = view.findViewById(R.id.loanAmountInput);
        loanExpectedRepayment = view.findViewById(R.id.loanExpectedRepayment);
        loanPassedYear = view.findViewById(R.id.loanPassedYear);
        calculateButton = view.findViewById(R.id.calculateLoansZakat);
    }

    private void setupCalculateButton() {
        calculateButton.setOnClickListener(v -> calculateLoansZakat());
    }

    private void calculateLoansZakat() {
        try {
            // The repayment box is tested first, so when both boxes are unchecked only its message
            // appears.
            if (!loanExpectedRepayment.isChecked()) {
                showResult("زكاة القروض",
                        "لا تجب الزكاة\nالقروض غير المرجوة السداد لا زكاة فيها");
                return;
            }

            if (!loanPassedYear.isChecked()) {
                showResult("زكاة القروض",
                        "لا تجب الزكاة\nلم تمر على القرض سنة هجرية كاملة");
                return;
            }

            // An empty or non-numeric amount throws here and is reported as the generic input
            // error; this line is reached only after both boxes pass.
            double amount = Double.parseDouble(loanAmountInput.getText().toString());

            if (amount < 17000) { // النصاب التقريبي
                showResult("زكاة القروض",
                        "لا تجب الزكاة\nمبلغ القرض لم يبلغ النصاب الشرعي\n" +
                                "مبلغ القرض: " + String.format("%.2f", amount) + " " +
                                ((ZakatActivity) requireActivity()).getSelectedCurrency());
            } else {
                // For example, an amount of 20000 with a ZAKAT_RATE of 0.025 gives 500, while an
                // amount of 16999 stays in the branch above.
                double zakatAmount = amount * ZakatActivity.ZakatConstants.ZAKAT_RATE;
                // The status and period lines are fixed text, which holds because this branch is
                // reached only when both checkboxes are checked.
                String result = "مبلغ القرض: " + String.format("%.2f", amount) + "\n" +
                        "حالة القرض: مرجو السداد\n" +
                        "المدة: مرت سنة هجرية\n" +
                        "نسبة الزكاة: 2.5%\n" +
                        "قيمة الزكاة الواجبة: " + String.format("%.2f", zakatAmount) + " " +
                        ((ZakatActivity) requireActivity()).getSelectedCurrency() +
                        "\n\nملاحظة: تخرج الزكاة عند استلام القرض";
                showResult("زكاة القروض", result);
            }
        } catch (NumberFormatException e) {
            showResult("خطأ", "الرجاء إدخال قيم صحيحة");
        }
    }

    /**
     * Does nothing when the host is not a ZakatActivity, so in that case the click gives no
     * visible feedback.
     */
    private void showResult(String title, String message) {
        if (getActivity() instanceof ZakatActivity) {
            ((ZakatActivity) getActivity()).showZakatResult(title, message);
        }
    }
}
