package com.mb.islam;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Settings page opened from the tasbih list and the duas list. No setting exists yet, so it shows
 * only its title.
 */
public class Settings extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.toolbar_page);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView titleTextView = findViewById(R.id.pageTitle);
        titleTextView.setText("الإعدادات");
        // The title is shown in pageTitle, so the action bar's own title is turned off to avoid
        // showing it twice.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The icon would only open this page again, so it is hidden here.
        findViewById(R.id.buttonSettings).setVisibility(View.GONE);
    }
}
