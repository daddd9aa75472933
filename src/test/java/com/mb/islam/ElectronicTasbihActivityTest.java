/*
 * Robolectric tests that drive ElectronicTasbihActivity only through its views. They tap the
 * counter card, pick rows in the RecyclerView and press reset, then read the counter and
 * statistics text. The last test destroys one instance and starts another to check that state was
 * stored. Helpers wrap text reads, repeated taps and row lookup.
 */
package com.mb.islam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ElectronicTasbihActivityTest {

    /**
     * Fails with ClassCastException if the id names a view that is not a TextView.
     */
    private static String text(ElectronicTasbihActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Every click counts toward whichever phrase is selected at that moment.
     */
    private static void tap(ElectronicTasbihActivity activity, int times) {
        for (int i = 0; i < times; i++) {
            activity.findViewById(R.id.counterCard).performClick();
        }
    }

    private static View row(ElectronicTasbihActivity activity, int position) {
        // Idling lets the RecyclerView bind its view holders; without it
        // findViewHolderForAdapterPosition can return null.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.tasbihRecyclerView);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void tapsCountTheFirstPhraseAndFillTheStatistics() {
        ElectronicTasbihActivity activity = Robolectric.buildActivity(ElectronicTasbihActivity.class).setup().get();
        // Robolectric resets app storage between tests, so a fresh start shows zero counts and the
        // first phrase.
        assertEquals("0", text(activity, R.id.counterTextView));
        assertEquals("سبحان الله", text(activity, R.id.selectedTasbihNameTextView));
        assertEquals("لا يوجد", text(activity, R.id.topTasbihTextView));

        tap(activity, 3);
        assertEquals("3", text(activity, R.id.counterTextView));
        assertEquals("3", text(activity, R.id.totalCountTextView));
        assertEquals("1", text(activity, R.id.usedTasbihCountTextView));
        // The top phrase is shown as its name followed by its count in parentheses.
        assertEquals("سبحان الله (3)", text(activity, R.id.topTasbihTextView));
    }

    @Test
    public void choosingARowHighlightsItAndResetClearsOnlyIt() {
        ElectronicTasbihActivity activity = Robolectric.buildActivity(ElectronicTasbihActivity.class).setup().get();
        tap(activity, 3);
        // Counts are per phrase: choosing row 1 shows its own count of 0 while row 0 keeps 3.
        row(activity, 1).performClick();
        assertEquals("الحمد لله", text(activity, R.id.selectedTasbihNameTextView));
        assertEquals("0", text(activity, R.id.counterTextView));
        int selected = ContextCompat.getColor(activity, R.color.selected_item_color);
        // The highlight is a ColorDrawable background, so the cast fails if the row uses another
        // drawable type.
        assertEquals(selected, ((ColorDrawable) row(activity, 1).getBackground()).getColor());
        assertNotEquals(selected, ((ColorDrawable) row(activity, 0).getBackground()).getColor());

        tap(activity, 2);
        // Reset clears only the selected phrase: the total goes 3 + 2 − 2 = 3, and row 0 still
        // shows 3 when chosen again.
        activity.findViewById(R.id.resetButton).performClick();
        assertEquals("0", text(activity, R.id.counterTextView));
        assertEquals("3", text(activity, R.id.totalCountTextView));
        row(activity, 0).performClick();
        assertEquals("3", text(activity, R.id.counterTextView));
    }

    @Test
    public void countsAndSelectionSurviveARestart() {
        ActivityController<ElectronicTasbihActivity> first = Robolectric.buildActivity(ElectronicTasbihActivity.class).setup();
        tap(first.get(), 4);
        row(first.get(), 2).performClick();
        tap(first.get(), 1);
        // Running pause, stop and destroy gives the activity the chance to store its state before
        // the second instance reads it.
        first.pause().stop().destroy();

        ElectronicTasbihActivity again = Robolectric.buildActivity(ElectronicTasbihActivity.class).setup().get();
        assertEquals("الله أكبر", text(again, R.id.selectedTasbihNameTextView));
        assertEquals("1", text(again, R.id.counterTextView));
        assertEquals("5", text(again, R.id.totalCountTextView));
        // Four taps went to the first phrase and one to the third, so the total is 5, the
        // selection is the third phrase and the top is the first.
        assertEquals("سبحان الله (4)", text(again, R.id.topTasbihTextView));
    }
}
