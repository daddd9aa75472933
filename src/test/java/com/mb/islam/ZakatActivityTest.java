/*
 * Robolectric tests of ZakatActivity, a seven-tab ViewPager2 whose pages are calculator fragments.
 * Each test gets a fresh activity from the @Before method. Tests open a tab and fill its fields
 * through activity.findViewById, which works once the page is attached. They then click its
 * calculate button and read the shared result card's title and text. Expected amounts assume the
 * default currency label "ريال سعودي" unless a test picks another.
 */
package com.mb.islam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZakatActivityTest {
    /**
     * Recreated before every test, so no input, checkbox or spinner state carries between tests.
     */
    private ZakatActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(ZakatActivity.class).setup().get();
    }

    /** Moves the pager to a tab, as a swipe or a tab tap does, and lets it lay the page out. */
    private void openTab(int position) {
        ((ViewPager2) activity.findViewById(R.id.viewPager)).setCurrentItem(position, false);
        // Idling lets ViewPager2 create and attach the page's fragment; until then its view ids
        // are not found. The first tab is present without this call.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets text directly, as if typed, without key events; fields keep their text until set again.
     */
    private void type(int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Only checks the box; the gold test unchecks directly when it needs to.
     */
    private void check(int id) {
        ((CheckBox) activity.findViewById(id)).setChecked(true);
    }

    private void select(int spinnerId, int position) {
        ((Spinner) activity.findViewById(spinnerId)).setSelection(position);
        // Spinner delivers onItemSelected through a posted message, so fragment fields such as the
        // selected animal change only after idling.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void calculate(int buttonId) {
        // performClick runs the calculation synchronously, so the result is readable right after.
        activity.findViewById(buttonId).performClick();
    }

    private String title() {
        return ((TextView) activity.findViewById(R.id.resultTitle)).getText().toString();
    }

    private String result() {
        return ((TextView) activity.findViewById(R.id.resultText)).getText().toString();
    }

    /**
     * The title must match exactly, while each part need only appear somewhere in the text; with
     * no parts, only the title is checked.
     */
    private void assertResult(String expectedTitle, String... parts) {
        assertEquals(expectedTitle, title());
        for (String part : parts) {
            // The failure message includes the full result text to show what was produced.
            assertTrue(result() + " should contain " + part, result().contains(part));
        }
    }

    @Test
    public void sevenTabsAndTheCardAppearsWithTheFirstResult() {
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        String[] titles = {"الذهب", "الفضة", "الأعمال", "الزراعة", "الحيوانات", "الأحجار", "القروض"};
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }
        // The result card stays hidden until the first calculation.
        assertEquals(View.GONE, activity.findViewById(R.id.resultCard).getVisibility());

        type(R.id.goldWeightInput, "100");
        calculate(R.id.calculateGoldZakat);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.resultCard).getVisibility());
    }

    @Test
    public void gold() {
        type(R.id.goldWeightInput, "100");
        type(R.id.goldPriceInput, "60");
        calculate(R.id.calculateGoldZakat);
        // 100 g × 2.5% = 2.50 g, and 2.50 × 60 = 150.00 in the default currency.
        assertResult("زكاة الذهب", "2.50 جرام", "150.00 ريال سعودي");
    }

    @Test
    public void goldForPersonalUseBelowNisabOrEmpty() {
        type(R.id.goldWeightInput, "100");
        check(R.id.goldForPersonalUse);
        calculate(R.id.calculateGoldZakat);
        assertResult("زكاة الذهب", "لا زكاة فيه");

        type(R.id.goldWeightInput, "50");
        ((CheckBox) activity.findViewById(R.id.goldForPersonalUse)).setChecked(false);
        calculate(R.id.calculateGoldZakat);
        // 50 g is below the nisab, and the weight is echoed as Java prints a double, "50.0".
        assertResult("زكاة الذهب", "لا تجب الزكاة", "50.0 جرام");

        type(R.id.goldWeightInput, "");
        calculate(R.id.calculateGoldZakat);
        // Empty weight text fails to parse and produces the error title.
        assertResult("خطأ", "الرجاء إدخال قيم صحيحة");
    }

    @Test
    public void silver() {
        openTab(1);
        type(R.id.silverWeightInput, "1000");
        type(R.id.silverPriceInput, "3.5");
        calculate(R.id.calculateSilverZakat);
        // 1000 × 2.5% = 25.00 g, and 25 × 3.5 = 87.50.
        assertResult("زكاة الفضة", "25.00 جرام", "87.50 ريال سعودي");

        type(R.id.silverWeightInput, "500");
        calculate(R.id.calculateSilverZakat);
        assertResult("زكاة الفضة", "لا تجب الزكاة");
    }

    @Test
    public void businessNetOfDebtsAndBadInput() {
        openTab(2);
        type(R.id.cashInput, "20000");
        calculate(R.id.calculateBusinessZakat);
        // 20000 × 2.5% = 500.00 when cash is the only entry.
        assertResult("زكاة الأعمال", "500.00 ريال سعودي");

        type(R.id.liabilitiesInput, "25000");
        calculate(R.id.calculateBusinessZakat);
        // Cash stays 20000, so the net is 20000 − 25000 = −5000.00, shown alongside the no-zakat
        // message.
        assertResult("زكاة الأعمال", "لا تجب الزكاة", "-5000.00");

        type(R.id.inventoryInput, "abc");
        calculate(R.id.calculateBusinessZakat);
        // Non-numeric inventory gives the error title; the body is not checked.
        assertResult("خطأ");
    }

    @Test
    public void gemstonesForTradeOrNot() {
        openTab(5);
        calculate(R.id.calculateGemstonesZakat);
        // With default inputs the stone is not for trade, so no zakat is due.
        assertResult("زكاة الأحجار الكريمة", "لا تجب الزكاة");

        select(R.id.gemstoneTypeSpinner, 1);
        check(R.id.gemstoneForTrade);
        type(R.id.gemstoneWeightInput, "10");
        type(R.id.gemstonePriceInput, "2000");
        calculate(R.id.calculateGemstonesZakat);
        // The spinner choice is appended to the title; 10 × 2000 = 20000, and 2.5% of that is
        // 500.00.
        assertResult("زكاة الأحجار الكريمة - الياقوت", "500.00 ريال سعودي");
    }

    @Test
    public void loansNeedRepaymentAndAYear() {
        openTab(6);
        type(R.id.loanAmountInput, "20000");
        check(R.id.loanPassedYear);
        calculate(R.id.calculateLoansZakat);
        // A year has passed but repayment is not expected, so the message names the
        // unexpected-repayment case.
        assertResult("زكاة القروض", "غير المرجوة السداد");

        check(R.id.loanExpectedRepayment);
        // Both boxes are now checked: 20000 × 2.5% = 500.00.
        calculate(R.id.calculateLoansZakat);
        assertResult("زكاة القروض", "500.00 ريال سعودي");
    }

    @Test
    public void chosenCurrencyAppearsInTheNextResult() {
        // The currency is chosen before the loan tab opens, and the label is read when
        // calculating, so the later result carries it.
        select(R.id.currencySpinner, 5);
        openTab(6);
        type(R.id.loanAmountInput, "20000");
        check(R.id.loanExpectedRepayment);
        check(R.id.loanPassedYear);
        calculate(R.id.calculateLoansZakat);
        assertResult("زكاة القروض", "500.00 دولار أمريكي");
    }

    @Test
    public void agricultureByWatering() {
        openTab(3);
        type(R.id.cropWeightInput, "1000");
        calculate(R.id.calculateAgricultureZakat);
        // Unchecked irrigation means the 10% rate, 1000 → 100.00 kg, and no price means no value
        // line.
        assertResult("زكاة الزروع", "10%", "100.00 كجم");

        check(R.id.cropIrrigatedWithCost);
        type(R.id.cropPriceInput, "2");
        calculate(R.id.calculateAgricultureZakat);
        // Irrigation at cost halves the rate: 50.00 kg, and 50 × 2 = 100.00.
        assertResult("زكاة الزروع", "5%", "50.00 كجم", "100.00 ريال سعودي");
    }

    @Test
    public void agricultureBelowNisabOrBadInput() {
        openTab(3);
        type(R.id.cropWeightInput, "600");
        calculate(R.id.calculateAgricultureZakat);
        // 600 kg is below the nisab, so both the nisab text and the entered "600.0" appear.
        assertResult("زكاة الزروع", "لا تجب الزكاة", "653 كجم", "600.0 كجم");

        type(R.id.cropWeightInput, "1000");
        type(R.id.cropPriceInput, ".");
        calculate(R.id.calculateAgricultureZakat);
        // The weight is valid, but the price "." fails to parse, so the whole calculation reports
        // an error.
        assertResult("خطأ", "الرجاء إدخال قيم صحيحة");
    }

    @Test
    public void animals() {
        openTab(4);
        check(R.id.animalsGrazing);
        type(R.id.animalCountInput, "30");
        calculate(R.id.calculateAnimalsZakat);
        // Camels are the default type; 30 falls in the 25–35 bracket.
        assertResult("زكاة الأنعام", "الإبل", "1 بنت مخاض");
    }

    @Test
    public void animalsNotGrazingBelowMinimumOrBadCount() {
        openTab(4);
        calculate(R.id.calculateAnimalsZakat);
        // Grazing is checked before the count is parsed, so an empty count still gets the
        // fed-animals answer.
        assertResult("زكاة الأنعام", "الأنعام المعلوفة لا زكاة فيها");

        check(R.id.animalsGrazing);
        calculate(R.id.calculateAnimalsZakat);
        // Once grazing is checked, the empty count is parsed and fails.
        assertResult("خطأ", "الرجاء إدخال قيم صحيحة");

        select(R.id.animalTypeSpinner, 2);
        type(R.id.animalCountInput, "39");
        calculate(R.id.calculateAnimalsZakat);
        // Sheep at 39 are one below their minimum of 40.
        assertResult("زكاة الأنعام", "لا تجب الزكاة", "(40)", "39");
    }

    /** Each type's brackets, then the mixes that cover the most head. */
    @Test
    public void animalsBracketsAndMixes() {
        openTab(4);
        check(R.id.animalsGrazing);
        // Traced through bestMix: camels 121 give 3×40 = 120 over 2×50 = 100; 130 gives 50 + 2×40
        // = 130. Cows 70 give 40 + 30; sheep 500 give 500/100 = 5.
        String[][] cases = {
                // type position, count, what is due
                {"0", "24", "4 شاة"}, {"0", "100", "2 حقة"}, {"0", "121", "3 بنت لبون"},
                {"0", "130", "1 حقة + 2 بنت لبون"}, {"0", "200", "4 حقة"},
                {"1", "35", "1 تبيع"}, {"1", "50", "1 مسنة"}, {"1", "60", "2 تبيع"},
                {"1", "70", "1 مسنة + 1 تبيع"}, {"1", "120", "3 مسنة"},
                {"2", "121", "2 شاة"}, {"2", "399", "3 شاة"}, {"2", "500", "5 شاة"},
        };
        for (String[] c : cases) {
            // Selecting the position already chosen fires no event, which is harmless since the
            // type is unchanged.
            select(R.id.animalTypeSpinner, Integer.parseInt(c[0]));
            type(R.id.animalCountInput, c[1]);
            calculate(R.id.calculateAnimalsZakat);
            // endsWith works because the due amount is the last item in the message.
            assertTrue(c[1] + ": " + result(), result().endsWith("الواجب إخراجه: " + c[2]));
        }
    }
}
