/*
 * Robolectric tests of the Tasbih list, with 17 phrase rows, each showing count/maximum. Rows can
 * be counted by touching the row or by pressing its count button, and the tests cover each path at
 * the maximum. They also check that counts survive a destroy and restart, and that the settings
 * icon opens Settings. Helpers idle the main looper before every row lookup so the list has laid
 * out its children.
 */
package com.mb.islam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TasbihTest {

    /**
     * getChildAt indexes visible children, which matches adapter positions only while the list is
     * unscrolled.
     */
    private static View row(Tasbih activity, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((ListView) activity.findViewById(R.id.tasbihListView)).getChildAt(position);
    }

    private static String count(Tasbih activity, int position) {
        return ((TextView) row(activity, position).findViewById(R.id.countTextView)).getText().toString();
    }

    /** Touches the row beside its count button, as a finger does. */
    private static void tapRow(Tasbih activity, int position, int times) {
        ListView list = activity.findViewById(R.id.tasbihListView);
        for (int i = 0; i < times; i++) {
            View row = row(activity, position);
            // Five pixels in from the left edge, at mid-height, keeps the touch on the row and off
            // its count button.
            float x = row.getLeft() + 5, y = row.getTop() + row.getHeight() / 2f;
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
            // A down then an up 50 ms later forms a tap rather than a long press.
            list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
            // Advancing the clock lets the click the ListView posts after the touch run, along
            // with any timed callbacks, before the next tap.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    @Test
    public void rowTapsCountToTheMaximumAndWrap() {
        Tasbih activity = Robolectric.buildActivity(Tasbih.class).setup().get();
        assertEquals(17, ((ListView) activity.findViewById(R.id.tasbihListView)).getAdapter().getCount());
        assertEquals("0/100", count(activity, 0));
        // 100 taps reach 100/100; the 101st wraps the row back to 0.
        tapRow(activity, 0, 100);
        assertEquals("100/100", count(activity, 0));
        tapRow(activity, 0, 1);
        assertEquals("0/100", count(activity, 0));
    }

    @Test
    public void countButtonStopsAtTheMaximum() {
        Tasbih activity = Robolectric.buildActivity(Tasbih.class).setup().get();
        // The button is fetched once, so the assertions below read this same view object, not a
        // rebound one.
        View button = row(activity, 1).findViewById(R.id.countButton);
        for (int i = 0; i < 99; i++) {
            button.performClick();
        }
        assertEquals("99/100", count(activity, 1));
        assertTrue(button.isEnabled());
        // The hundredth click resets the display to 0/100 and disables this button.
        button.performClick();
        assertEquals("0/100", count(activity, 1));
        assertFalse(button.isEnabled());

        // The next redraw shows the row at 0 again, with a button that counts.
        tapRow(activity, 1, 1);
        assertEquals("1/100", count(activity, 1));
        assertTrue(row(activity, 1).findViewById(R.id.countButton).isEnabled());
    }

    @Test
    public void countsAreKeptAcrossPauseAndResume() {
        ActivityController<Tasbih> first = Robolectric.buildActivity(Tasbih.class).setup();
        tapRow(first.get(), 2, 5);
        // Full lifecycle teardown lets the activity store its counts before a new instance is
        // built.
        first.pause().stop().destroy();

        Tasbih again = Robolectric.buildActivity(Tasbih.class).setup().get();
        assertEquals("5/100", count(again, 2));
    }

    @Test
    public void settingsIconOpensSettings() {
        Tasbih activity = Robolectric.buildActivity(Tasbih.class).setup().get();
        activity.findViewById(R.id.buttonSettings).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.class.getName(), intent.getComponent().getClassName());

        // Replays the recorded intent to check that Settings renders its title.
        Settings settings = Robolectric.buildActivity(Settings.class, intent).setup().get();
        assertEquals("الإعدادات", ((TextView) settings.findViewById(R.id.pageTitle)).getText().toString());
    }
}
