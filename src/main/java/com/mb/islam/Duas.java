/*
 * Reads the dua category from the launching intent and shows it as the page title. It then lists
 * the strings stored under that key in the "Duas" object of the JSON text returned by
 * duaslist.loadJSONFromAsset, using DuasAdapter for the rows.
 */
package com.mb.islam;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the duas that assets/data.json lists under the key passed as "selected_dua_type".
 */
public class Duas extends AppCompatActivity {
    /**
     * Filled once in onCreate before the adapter is attached, and passed to DuasAdapter as is.
     */
    private ArrayList<String> duas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duas_list);

        String selectedDuaType = getIntent().getStringExtra("selected_dua_type");

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView titleTextView = findViewById(R.id.pageTitle);
        titleTextView.setText(selectedDuaType);
        // getSupportActionBar returns the toolbar only because setSupportActionBar ran first.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        findViewById(R.id.buttonSettings).setVisibility(View.GONE);

        try {
            // A missing category key or malformed JSON throws JSONException, which leaves the list
            // empty or partly filled instead of closing the page.
            JSONArray duasArray = new JSONObject(duaslist.loadJSONFromAsset(this))
                    .getJSONObject("Duas").getJSONArray(selectedDuaType);
            for (int i = 0; i < duasArray.length(); i++) {
                duas.add(duasArray.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ListView duasListView = findViewById(R.id.duasListView);
        duasListView.setAdapter(new DuasAdapter(this, duas));
    }
}
