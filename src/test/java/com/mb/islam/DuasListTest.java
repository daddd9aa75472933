/*
 * Robolectric tests of the duaslist screen. The first test checks the category list and taps the
 * third entry. It then builds Duas from the intent that tap recorded and checks its title and
 * first row. The second checks that the settings icon starts Settings.
 */
package com.mb.islam;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DuasListTest {

    @Test
    public void tappingACategoryShowsItsDuas() {
        // setup() drives the activity through create, start, resume and visible, so its views are
        // laid out.
        duaslist activity = Robolectric.buildActivity(duaslist.class).setup().get();
        ListView list = activity.findViewById(R.id.duasListView);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("أذكار النوم", list.getAdapter().getItem(2));

        // Idling lets the ListView lay out its children; otherwise getChildAt(2) can be null.
        shadowOf(Looper.getMainLooper()).idle();
        list.performItemClick(list.getChildAt(2), 2, 2);
        // Robolectric records started intents instead of launching them, so the test builds Duas
        // itself from that intent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Duas.class.getName(), intent.getComponent().getClassName());

        Duas duas = Robolectric.buildActivity(Duas.class, intent).setup().get();
        assertEquals("أذكار النوم", ((TextView) duas.findViewById(R.id.pageTitle)).getText().toString());
        ListView rows = duas.findViewById(R.id.duasListView);
        assertEquals(3, rows.getAdapter().getCount());
        // Duas needs its own layout pass before row 0 exists.
        shadowOf(Looper.getMainLooper()).idle();
        TextView first = rows.getChildAt(0).findViewById(R.id.duaTitle);
        assertEquals("باسمك اللهم أموت وأحيا", first.getText().toString());
    }

    @Test
    public void settingsIconOpensSettings() {
        duaslist activity = Robolectric.buildActivity(duaslist.class).setup().get();
        activity.findViewById(R.id.buttonSettings).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.class.getName(), intent.getComponent().getClassName());
    }
}
