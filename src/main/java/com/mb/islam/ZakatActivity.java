/*
 * Hosts the zakat calculator: a ViewPager2 of seven calculator fragments with matching tabs, a
 * currency spinner and a shared result card. Fragments compute their own results and push them
 * back through showZakatResult, reading getSelectedCurrency at calculation time. The chosen
 * currency and the card's contents are therefore the only state shared with the fragments.
 * onCreate must look up views before wiring the spinner and pager, since both setup methods use
 * those fields.
 */
package com.mb.islam;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public class ZakatActivity extends AppCompatActivity {
    private ViewPager2 viewPager;
    private TabLayout tabLayout;
    private Spinner currencySpinner;
    private CardView resultCard;
    private TextView resultTitle;
    private TextView resultText;
    private ZakatPagerAdapter pagerAdapter;

    // العملة المختارة
    private String selectedCurrency = "ريال سعودي";

    // ثوابت النصاب والنسب
    public static class ZakatConstants {
        public static final double GOLD_NISAB = 85.0;
        public static final double SILVER_NISAB = 595.0;  // بالجرام
        /**
         * Multiplying by 0.025 gives 2.5 units owed per 100 held.
         */
        public static final double ZAKAT_RATE = 0.025;  // 2.5%
        public static final double AGRICULTURE_NISAB = 653.0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zakat);

        initializeViews();
        setupCurrencySpinner();
        setupViewPager();

        // إضافة زر العودة في الـ ActionBar
        setSupportActionBar(findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("حاسبة الزكاة");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    // تهيئة العناصر
    private void initializeViews() {
        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabLayout);
        currencySpinner = findViewById(R.id.currencySpinner);
        resultCard = findViewById(R.id.resultCard);
        resultTitle = findViewById(R.id.resultTitle);
        resultText = findViewById(R.id.resultText);
    }

    // إعداد قائمة العملات المنسدلة
    private void setupCurrencySpinner() {
        String[] currencies = {
                "ريال سعودي",
                "درهم إماراتي",
                "دينار كويتي",
                "دينار بحريني",
                "ريال قطري",
                "دولار أمريكي",
                "يورو"
        };

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, currencies);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        currencySpinner.setAdapter(adapter);

        // معالجة اختيار العملة
        currencySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes the same array that was given to the adapter, so the stored
                // label matches the visible entry.
                selectedCurrency = currencies[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // لا حاجة للتنفيذ
            }
        });
    }

    // إعداد ViewPager و Tabs
    private void setupViewPager() {
        pagerAdapter = new ZakatPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);

        // ربط Tabs مع ViewPager
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> {
            switch (position) {
                case 0:
                    tab.setText("الذهب");
                    break;
                case 1:
                    tab.setText("الفضة");
                    break;
                case 2:
                    tab.setText("الأعمال");
                    break;
                case 3:
                    tab.setText("الزراعة");
                    break;
                case 4:
                    tab.setText("الحيوانات");
                    break;
                case 5:
                    tab.setText("الأحجار");
                    break;
                case 6:
                    tab.setText("القروض");
                    break;
            }
        }).attach();
    }

    // دالة للحصول على العملة المختارة
    public String getSelectedCurrency() {
        return selectedCurrency;
    }

    // دالة لإظهار النتائج
    public void showZakatResult(String title, String result) {
        resultTitle.setText(title);
        resultText.setText(result);
        resultCard.setVisibility(View.VISIBLE);
    }

    // دالة لمعالجة زر العودة
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The up arrow is treated as a back press, and other items fall through to the default
        // handling.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
