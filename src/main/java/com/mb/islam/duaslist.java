/*
 * Lists dua categories read from the data.json asset and opens the Duas screen for the one tapped.
 * onCreate loads the file through loadJSONFromAsset and takes the key names of its top-level Duas
 * object as list entries. It shows them with a plain one-line ArrayAdapter. The tapped name is
 * passed to Duas as the selected_dua_type extra, and a toolbar icon opens Settings.
 */
package com.mb.islam;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class duaslist extends AppCompatActivity {
    private ListView duasListView;
    private ImageView buttonSettings;
    private ArrayList<String> duasList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duas_list);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView titleTextView = findViewById(R.id.pageTitle);
        titleTextView.setText("أدعية و أذكار");
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        duasListView = findViewById(R.id.duasListView);
        buttonSettings = findViewById(R.id.buttonSettings);

        // Set click listener for buttonSettings ImageView
        buttonSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigate to the settings page (Settings)
                Intent intent = new Intent(duaslist.this, Settings.class);
                startActivity(intent);
            }
        });
        // Load the JSON content from the assets folder
        String jsonContent = loadJSONFromAsset(this);
        try {
            JSONObject jsonObject = new JSONObject(jsonContent);
            // getJSONObject throws JSONException if the Duas key is missing or is not an object.
            // The catch below then leaves duasList empty, and the screen shows an empty list.
            JSONObject duasObject = jsonObject.getJSONObject("Duas");

            // Get the duas' names dynamically based on the keys in the "Duas" object
            JSONArray duasNames = duasObject.names();

            // names() returns null when the Duas object has no keys, so the loop is skipped and
            // the list stays empty.
            if (duasNames != null) {
                for (int i = 0; i < duasNames.length(); i++) {
                    String duaName = duasNames.getString(i);
                    duasList.add(duaName);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Create an ArrayAdapter to populate the ListView
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, duasList);

        // Set the adapter to the ListView
        duasListView.setAdapter(adapter);

        duasListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Get the selected dua name from the list
                String selectedDuaType = duasList.get(position);

                // Navigate to the Duas page with the selected dua type
                Intent intent = new Intent(duaslist.this, Duas.class);
                // The key name is passed unchanged under selected_dua_type, so the receiving
                // screen gets exactly the text shown in the tapped row.
                intent.putExtra("selected_dua_type", selectedDuaType);
                startActivity(intent);
            }
        });
    }

    /**
     * Reads the whole asset with a single read call into one byte array sized by available(), then
     * decodes it as UTF-8. Returns null if opening or reading throws IOException.
     */
    static String loadJSONFromAsset(Context context) {
        String json = null;
        try {
            InputStream inputStream = context.getAssets().open("data.json");
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

}
