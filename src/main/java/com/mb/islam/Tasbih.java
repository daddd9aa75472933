/*
 * Shows a fixed list of phrases, each with a tap counter that runs up to a per-row maximum, and
 * keeps those counts across pauses. onCreate builds three parallel structures indexed by row
 * position: the phrase array, a list of current counts and a list of maximums. It hands the same
 * two list objects to TasbihAdapter, so a count changed here or in the adapter is seen by both.
 * Tapping a row advances its count. onPause writes every count to SharedPreferences, and onResume
 * reads them back into the existing list before the rows are redrawn. A toolbar icon opens the
 * Settings screen.
 */
package com.mb.islam;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

public class Tasbih extends AppCompatActivity {

    private ListView tasbihListView;
    private ImageView buttonSettings;
    private TasbihAdapter adapter;
    /**
     * Phrases shown one per row. The array index is both the row position and the suffix of the
     * saved preference key, so reordering entries makes saved counts load under different phrases.
     */
    private String[] azkarArray = {
            "\u0633\u064f\u0628\u0652\u062d\u064e\u0627\u0646\u064e \u0627\u0644\u0644\u064e\u0651\u0647\u0650",
            "\u0633\u064f\u0628\u0652\u062d\u064e\u0627\u0646\u064e \u0627\u0644\u0644\u064e\u0651\u0647\u0650 \u0648\u064e\u0628\u0650\u062d\u064e\u0645\u0652\u062f\u0650\u0647\u0650",
            "\u0633\u064f\u0628\u0652\u062d\u064e\u0627\u0646\u064e \u0627\u0644\u0644\u0651\u064e\u0647\u0650 \u0648\u064e\u0627\u0644\u0652\u062d\u064e\u0645\u0652\u062f\u064f \u0644\u0650\u0644\u0651\u064e\u0647\u0650 ",
            "\u0633\u064f\u0628\u0652\u062d\u064e\u0627\u0646\u064e \u0627\u0644\u0644\u0647\u0650 \u0627\u0644\u0639\u064e\u0638\u0650\u064a\u0645\u0650 \u0648\u064e\u0628\u0650\u062d\u064e\u0645\u0652\u062f\u0650\u0647\u0650 ",
            "\u0633\u064f\u0628\u0652\u062d\u064e\u0627\u0646\u064e \u0627\u0644\u0644\u0651\u064e\u0647\u0650 \u0648\u064e\u0628\u0650\u062d\u064e\u0645\u0652\u062f\u0650\u0647\u0650 \u060c \u0633\u064f\u0628\u0652\u062d\u064e\u0627\u0646\u064e \u0627\u0644\u0644\u0651\u064e\u0647\u0650 \u0627\u0644\u0652\u0639\u064e\u0638\u0650\u064a\u0645\u0650 ",
            "\u0644\u064e\u0627 \u0625\u0644\u064e\u0647 \u0625\u0644\u0651\u0627 \u0627\u0644\u0644\u0647\u064f \u0648\u064e\u062d\u0652\u062f\u064e\u0647\u064f \u0644\u064e\u0627 \u0634\u064e\u0631\u0650\u064a\u0643\u064e \u0644\u064e\u0647\u064f\u060c \u0644\u064e\u0647\u064f \u0627\u0644\u0652\u0645\u064f\u0644\u0652\u0643\u064f \u0648\u064e\u0644\u064e\u0647\u064f \u0627\u0644\u0652\u062d\u064e\u0645\u0652\u062f\u064f \u0648\u064e\u0647\u064f\u0648\u064e \u0639\u064e\u0644\u064e\u0649 \u0643\u064f\u0644\u0651\u064f \u0634\u064e\u064a\u0652\u0621\u0650 \u0642\u064e\u062f\u0650\u064a\u0631\u0650 ",
            "\u0644\u0627 \u062d\u064e\u0648\u0652\u0644\u064e \u0648\u064e\u0644\u0627 \u0642\u064f\u0648\u0651\u064e\u0629\u064e \u0625\u0650\u0644\u0627 \u0628\u0650\u0627\u0644\u0644\u0651\u064e\u0647\u0650 ",
            "\u0627\u0644\u0652\u062d\u064e\u0645\u0652\u062f\u064f \u0644\u0644\u0651\u0647\u0650 \u0631\u064e\u0628\u0651\u0650 \u0627\u0644\u0652\u0639\u064e\u0627\u0644\u064e\u0645\u0650\u064a\u0646\u064e ",
            "\u0627\u0644\u0652\u0644\u064e\u0651\u0647\u064f\u0645 \u0635\u064e\u0644\u0650\u0651 \u0648\u064e\u0633\u064e\u0644\u0650\u0645 \u0648\u064e\u0628\u064e\u0627\u0631\u0650\u0643 \u0639\u064e\u0644\u064e\u0649 \u0633\u064e\u064a\u0650\u0651\u062f\u0650\u0646\u064e\u0627 \u0645\u064f\u062d\u064e\u0645\u064e\u0651\u062f ",
            "\u0623\u0633\u062a\u063a\u0641\u0631 \u0627\u0644\u0644\u0647 ",
            "\u0633\u064f\u0628\u0652\u062d\u064e\u0627\u0646\u064e \u0627\u0644\u0652\u0644\u064e\u0651\u0647\u0650\u060c \u0648\u064e\u0627\u0644\u0652\u062d\u064e\u0645\u0652\u062f\u064f \u0644\u0650\u0644\u064e\u0651\u0647\u0650\u060c \u0648\u064e\u0644\u064e\u0627 \u0625\u0650\u0644\u064e\u0647\u064e \u0625\u0650\u0644\u064e\u0651\u0627 \u0627\u0644\u0652\u0644\u064e\u0651\u0647\u064f\u060c \u0648\u064e\u0627\u0644\u0652\u0644\u064e\u0651\u0647\u064f \u0623\u064e\u0643\u0652\u0628\u064e\u0631\u064f ",
            "\u0644\u064e\u0627 \u0625\u0650\u0644\u064e\u0647\u064e \u0625\u0650\u0644\u0651\u064e\u0627 \u0627\u0644\u0644\u0651\u064e\u0647\u064f ",
            "\u0627\u0644\u0652\u0644\u064e\u0651\u0647\u064f \u0623\u064e\u0643\u0652\u0628\u064e\u0631\u064f ",
            "\u0633\u064f\u0628\u0652\u062d\u064e\u0627\u0646\u064e \u0627\u0644\u0644\u0651\u064e\u0647\u0650 \u060c \u0648\u064e\u0627\u0644\u0652\u062d\u064e\u0645\u0652\u062f\u064f \u0644\u0650\u0644\u0651\u064e\u0647\u0650 \u060c \u0648\u064e\u0644\u0627 \u0625\u0650\u0644\u064e\u0647\u064e \u0625\u0650\u0644\u0627 \u0627\u0644\u0644\u0651\u064e\u0647\u064f \u060c \u0648\u064e\u0627\u0644\u0644\u0651\u064e\u0647\u064f \u0623\u064e\u0643\u0652\u0628\u064e\u0631\u064f \u060c \u0627\u0644\u0644\u0651\u064e\u0647\u064f\u0645\u0651\u064e \u0627\u063a\u0652\u0641\u0650\u0631\u0652 \u0644\u0650\u064a \u060c \u0627\u0644\u0644\u0651\u064e\u0647\u064f\u0645\u0651\u064e \u0627\u0631\u0652\u062d\u064e\u0645\u0652\u0646\u0650\u064a \u060c \u0627\u0644\u0644\u0651\u064e\u0647\u064f\u0645\u0651\u064e \u0627\u0631\u0652\u0632\u064f\u0642\u0652\u0646\u0650\u064a ",
            "\u0627\u0644\u0652\u062d\u064e\u0645\u0652\u062f\u064f \u0644\u0650\u0644\u0651\u064e\u0647\u0650 \u062d\u064e\u0645\u0652\u062f\u064b\u0627 \u0643\u064e\u062b\u0650\u064a\u0631\u064b\u0627 \u0637\u064e\u064a\u0651\u0650\u0628\u064b\u0627 \u0645\u064f\u0628\u064e\u0627\u0631\u064e\u0643\u064b\u0627 \u0641\u0650\u064a\u0647\u0650 ",
            "\u0644\u0644\u064e\u0651\u0647\u064f \u0623\u064e\u0643\u0652\u0628\u064e\u0631\u064f \u0643\u064e\u0628\u0650\u064a\u0631\u064b\u0627 \u060c \u0648\u064e\u0627\u0644\u0652\u062d\u064e\u0645\u0652\u062f\u064f \u0644\u0650\u0644\u064e\u0651\u0647\u0650 \u0643\u064e\u062b\u0650\u064a\u0631\u064b\u0627 \u060c \u0648\u064e\u0633\u064f\u0628\u0652\u062d\u064e\u0627\u0646\u064e \u0627\u0644\u0644\u064e\u0651\u0647\u0650 \u0628\u064f\u0643\u0652\u0631\u064e\u0629\u064b \u0648\u064e\u0623\u064e\u0635\u0650\u064a\u0644\u0627\u064b ",
            "\u0627\u0644\u0644\u0651\u064e\u0647\u064f\u0645\u0651\u064e \u0635\u064e\u0644\u0651\u0650 \u0639\u064e\u0644\u064e\u0649 \u0645\u064f\u062d\u064e\u0645\u0651\u064e\u062f\u064d \u0648\u064e\u0639\u064e\u0644\u064e\u0649 \u0622\u0644\u0650 \u0645\u064f\u062d\u064e\u0645\u0651\u064e\u062f\u064d \u0643\u064e\u0645\u064e\u0627 \u0635\u064e\u0644\u0651\u064e\u064a\u0652\u062a\u064e \u0639\u064e\u0644\u064e\u0649 \u0625\u0650\u0628\u0652\u0631\u064e\u0627\u0647\u0650\u064a\u0645\u064e , \u0648\u064e\u0639\u064e\u0644\u064e\u0649 \u0622\u0644\u0650 \u0625\u0650\u0628\u0652\u0631\u064e\u0627\u0647\u0650\u064a\u0645\u064e \u0625\u0650\u0646\u0651\u064e\u0643\u064e \u062d\u064e\u0645\u0650\u064a\u062f\u064c \u0645\u064e\u062c\u0650\u064a\u062f\u064c , \u0627\u0644\u0644\u0651\u064e\u0647\u064f\u0645\u0651\u064e \u0628\u064e\u0627\u0631\u0650\u0643\u0652 \u0639\u064e\u0644\u064e\u0649 \u0645\u064f\u062d\u064e\u0645\u0651\u064e\u062f\u064d \u0648\u064e\u0639\u064e\u0644\u064e\u0649 \u0622\u0644\u0650 \u0645\u064f\u062d\u064e\u0645\u0651\u064e\u062f\u064d \u0643\u064e\u0645\u064e\u0627 \u0628\u064e\u0627\u0631\u064e\u0643\u0652\u062a\u064e \u0639\u064e\u0644\u064e\u0649 \u0625\u0650\u0628\u0652\u0631\u064e\u0627\u0647\u0650\u064a\u0645\u064e \u0648\u064e\u0639\u064e\u0644\u064e\u0649 \u0622\u0644\u0650 \u0625\u0650\u0628\u0652\u0631\u064e\u0627\u0647\u0650\u064a\u0645\u064e \u0625\u0650\u0646\u0651\u064e\u0643\u064e \u062d\u064e\u0645\u0650\u064a\u062f\u064c \u0645\u064e\u062c\u0650\u064a\u062f\u064c "
    };
    /**
     * Current count per row, filled with one zero per phrase in onCreate. onResume and both click
     * handlers only replace elements with set, so the list must already hold an entry for every
     * index.
     */
    private ArrayList<Integer> tasbihCountList = new ArrayList<>();
    /**
     * Maximum count per row. The adapter and the row click handler read it by the same position as
     * the phrase array, so it needs at least as many entries as azkarArray.
     */
    private ArrayList<Integer> maxTasbihCountList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tasbih);

        tasbihListView = findViewById(R.id.tasbihListView);
        buttonSettings = findViewById(R.id.buttonSettings);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The page title goes into the layout's own pageTitle view, and the action bar's built-in
        // title is hidden below so only this text is shown.
        TextView titleTextView = findViewById(R.id.pageTitle);
        titleTextView.setText("المسبحة الإلكترونية");
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        // There is one maximum of 100 per phrase: 17 adds for the 17 entries of azkarArray. If a
        // phrase is added without a matching add here, get(position) throws
        // IndexOutOfBoundsException when that row is drawn or clicked.
        maxTasbihCountList.add(100);
        maxTasbihCountList.add(100);
        maxTasbihCountList.add(100);
        maxTasbihCountList.add(100);
        maxTasbihCountList.add(100);
        maxTasbihCountList.add(100);
        maxTasbihCountList.add(100);
        maxTasbihCountList.add(100);
        maxTasbihCountList.add(100);
        maxTasbihCountList.add(100);
        maxTasbihCountList.add(100);
        maxTasbihCountList.add(100);
        maxTasbihCountList.add(100);
        maxTasbihCountList.add(100);
        maxTasbihCountList.add(100);
        maxTasbihCountList.add(100);
        maxTasbihCountList.add(100);


        // Initialize the tasbihCountList with zeros
        for (int i = 0; i < azkarArray.length; i++) {
            tasbihCountList.add(0);
        }

        // The adapter stores references to these two lists rather than building its own data. That
        // is why the click handler below can change tasbihCountList and then only ask the adapter
        // to redraw.
        adapter = new TasbihAdapter(this, azkarArray, tasbihCountList, maxTasbihCountList);
        tasbihListView.setAdapter(adapter);

        tasbihListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Increment the count for the clicked item, wrapping back to zero once the maximum is reached
                int count = tasbihCountList.get(position);
                // Example with max 100: a count of 99 becomes 100 on this click. The next click
                // finds count >= max and sets it back to 0, so the row shows 100/100 until it is
                // tapped once more.
                int max = maxTasbihCountList.get(position);
                if (count >= max) {
                    tasbihCountList.set(position, 0);
                } else {
                    count++;
                    tasbihCountList.set(position, count);
                }


                // The counts live outside the adapter, so it has to be told they changed. Without
                // this call the visible row keeps its old count/max text.
                adapter.notifyDataSetChanged();
            }
        });



        buttonSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the Settings screen on top of this one; this activity stays on the back
                // stack, so its onPause runs and saves the counts.
                Intent intent = new Intent(Tasbih.this, Settings.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Save the tasbihCountList to SharedPreferences
        SharedPreferences.Editor editor = getSharedPreferences("TasbihPrefs", MODE_PRIVATE).edit();
        for (int i = 0; i < azkarArray.length; i++) {
            editor.putInt("tasbihCount_" + i, tasbihCountList.get(i));
        }
        editor.apply();
    }

    @Override
    protected void onResume() {
        // This runs after onCreate on first start and on every return to the screen, so the
        // adapter and the zero-filled count list already exist here. Each stored value overwrites
        // the in-memory count, and a phrase that was never saved reads as 0.
        super.onResume();
        // Restore the tasbihCountList from SharedPreferences
        SharedPreferences prefs = getSharedPreferences("TasbihPrefs", MODE_PRIVATE);
        for (int i = 0; i < azkarArray.length; i++) {
            int count = prefs.getInt("tasbihCount_" + i, 0); // Default value is 0 if not found
            tasbihCountList.set(i, count);
        }
        // Redraws all rows with the restored counts, which also sets each row's button enabled
        // state, since the adapter derives it from the count.
        adapter.notifyDataSetChanged();
    }
}
