/*
 * Keeps a list of named counters (phrases with a repetition count) where one row is selected at a
 * time: tapping the counter card adds one to the selected row, and the reset button sets it to
 * zero. The activity and its TasbihAdapter share one List instance, so writing a count into it and
 * notifying the adapter is enough to refresh a row. Every count change is written back into that
 * list, saved as Gson JSON in SharedPreferences, and then summarised into the total, used-count
 * and top-entry statistics. The selected index is stored as a separate int and is saved again,
 * together with the list, in onPause and onDestroy.
 */
package com.mb.islam;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ElectronicTasbihActivity extends AppCompatActivity {

    /**
     * The preference file and both keys locate the saved data; renaming any of them makes the next
     * launch start from the default list and position 0.
     */
    private static final String PREFS_NAME = "TasbihPrefs";
    private static final String TASBIH_LIST_KEY = "tasbih_list";
    private static final String SELECTED_POSITION_KEY = "selected_position";

    private TextView counterTextView;
    private TextView selectedTasbihNameTextView;
    private TextView totalCountTextView;
    private TextView usedTasbihCountTextView;
    private TextView topTasbihTextView;
    private MaterialCardView counterCard;
    private FloatingActionButton resetButton;
    private RecyclerView tasbihRecyclerView;

    /**
     * Working copy of the selected item's count; saveCurrentTasbih copies it back into tasbihList,
     * which is what statistics and persistence read.
     */
    private int currentCount = 0;
    /**
     * -1 means nothing selected, and increment and reset do nothing then; loadSavedData replaces
     * it with the stored index (default 0) before any save can happen.
     */
    private int selectedPosition = -1;
    /**
     * The adapter keeps this same reference, so it must be assigned its final list before
     * setupRecyclerView runs.
     */
    private List<TasbihItem> tasbihList = new ArrayList<>();
    private TasbihAdapter tasbihAdapter;
    private SharedPreferences sharedPreferences;

    // Tasbih model class
    public static class TasbihItem {
        /**
         * Gson serialises by field name, so renaming name or count would leave saved JSON
         * unreadable into these fields; name has no setter because it is the key used to merge
         * saved data with the defaults.
         */
        private String name;
        private int count;

        public TasbihItem(String name, int count) {
            this.name = name;
            this.count = count;
        }

        public String getName() { return name; }
        public int getCount() { return count; }
        public void setCount(int count) { this.count = count; }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electronic_tasbih);

        sharedPreferences = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);

        // Order matters: loadSavedData replaces tasbihList, so building the adapter first would
        // bind it to the discarded empty list, and updateStatistics needs both loaded data and
        // found views.
        initializeViews();
        loadSavedData();
        setupRecyclerView();
        setupClickListeners();
        updateStatistics();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("المسبحة الإلكترونية");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void initializeViews() {
        counterTextView = findViewById(R.id.counterTextView);
        selectedTasbihNameTextView = findViewById(R.id.selectedTasbihNameTextView);
        totalCountTextView = findViewById(R.id.totalCountTextView);
        usedTasbihCountTextView = findViewById(R.id.usedTasbihCountTextView);
        topTasbihTextView = findViewById(R.id.topTasbihTextView);
        counterCard = findViewById(R.id.counterCard);
        resetButton = findViewById(R.id.resetButton);
        tasbihRecyclerView = findViewById(R.id.tasbihRecyclerView);
    }

    private void loadSavedData() {
        // Null on first launch, before saveTasbihList has ever run, which selects the defaults
        // branch.
        String savedTasbihList = sharedPreferences.getString(TASBIH_LIST_KEY, null);

        if (savedTasbihList != null) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<TasbihItem>>(){}.getType();
            // The TypeToken keeps the generic element type, so Gson builds TasbihItem objects
            // rather than maps.
            tasbihList = gson.fromJson(savedTasbihList, type);

            // Merge with default list to ensure all default items exist
            List<TasbihItem> defaultList = getDefaultTasbihList();
            // Defaults whose name is absent from the saved list are appended with a zero count,
            // after the saved items; because the inner scan runs over tasbihList as it grows, a
            // name that appears twice in the defaults is appended at most once here. Saved items
            // that are no longer among the defaults stay.
            for (TasbihItem defaultItem : defaultList) {
                boolean found = false;
                for (TasbihItem savedItem : tasbihList) {
                    if (savedItem.getName().equals(defaultItem.getName())) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    tasbihList.add(defaultItem);
                }
            }
        } else {
            tasbihList = getDefaultTasbihList();
        }

        // A stored index past the end, e.g. 40 for a 38-item list, falls back to 0; an empty list
        // also gives 0, which later code guards with isEmpty checks.
        selectedPosition = sharedPreferences.getInt(SELECTED_POSITION_KEY, 0);
        if (selectedPosition >= tasbihList.size()) {
            selectedPosition = 0;
        }
    }

    /**
     * Builds a new list on every call with all counts at zero. Names act as identities in
     * loadSavedData, so editing a phrase here adds a new entry for existing users while their old
     * entry and its count remain.
     */
    private List<TasbihItem> getDefaultTasbihList() {
        List<TasbihItem> list = new ArrayList<>();

        // Basic Tasbih
        list.add(new TasbihItem("سبحان الله", 0));
        list.add(new TasbihItem("الحمد لله", 0));
        list.add(new TasbihItem("الله أكبر", 0));
        list.add(new TasbihItem("لا إله إلا الله", 0));
        list.add(new TasbihItem("سبحان الله وبحمده", 0));
        list.add(new TasbihItem("سبحان الله العظيم", 0));
        list.add(new TasbihItem("لا حول ولا قوة إلا بالله", 0));

        // Combined Tasbih
        list.add(new TasbihItem("سبحان الله والحمد لله ولا إله إلا الله والله أكبر", 0));

        // Istighfar
        list.add(new TasbihItem("أستغفر الله", 0));
        list.add(new TasbihItem("أستغفر الله العظيم", 0));
        list.add(new TasbihItem("أستغفر الله ربي من كل ذنب وأتوب إليه", 0));
        list.add(new TasbihItem("أستغفر الله الذي لا إله إلا هو الحي القيوم وأتوب إليه", 0));

        // Morning Adhkar
        list.add(new TasbihItem("أصبحنا وأصبح الملك لله", 0));
        list.add(new TasbihItem("أصبحنا على فطرة الإسلام", 0));
        list.add(new TasbihItem("رضيت بالله ربا وبالإسلام دينا وبمحمد صلى الله عليه وسلم نبيا", 0));
        list.add(new TasbihItem("اللهم بك أصبحنا وبك أمسينا وبك نحيا وبك نموت وإليك النشور", 0));
        list.add(new TasbihItem("اللهم أنت ربي لا إله إلا أنت خلقتني وأنا عبدك", 0));
        list.add(new TasbihItem("أصبحنا وأمسى أهل الجنة من المؤمنين والمؤمنات", 0));

        // Evening Adhkar
        list.add(new TasbihItem("أمسينا وأمسى الملك لله", 0));
        list.add(new TasbihItem("أمسينا على فطرة الإسلام", 0));
        list.add(new TasbihItem("رضيت بالله ربا وبالإسلام دينا وبمحمد صلى الله عليه وسلم نبيا", 0));
        list.add(new TasbihItem("اللهم بك أمسينا وبك أصبحنا وبك نحيا وبك نموت وإليك المصير", 0));

        // Daily Tasbih
        list.add(new TasbihItem("سبحان الله 33 مرة", 0));
        list.add(new TasbihItem("الحمد لله 33 مرة", 0));
        list.add(new TasbihItem("الله أكبر 34 مرة", 0));

        // Additional Adhkar
        list.add(new TasbihItem("اللهم صل وسلم على نبينا محمد وعلى آله وصحبه أجمعين", 0));
        list.add(new TasbihItem("أستغفر الله بعد الصلاة", 0));
        list.add(new TasbihItem("باسمك اللهم أموت وأحيا", 0));
        list.add(new TasbihItem("اللهم قني عذابك يوم تبعث عبادك", 0));

        list.add(new TasbihItem("سبحانك اللهم وبحمدك، أستغفرك وأتوب إليك", 0));
        list.add(new TasbihItem("اللهم إني أسلمت نفسي إليك وفوضت أمري إليك وألجأت ظهري إليك", 0));

        list.add(new TasbihItem("أمسكت نفسي عليك رقبتي ولا حول ولا قوة إلا بك", 0));
        list.add(new TasbihItem("بسم الله", 0));

        // After Eating
        list.add(new TasbihItem("الحمد لله الذي أطعمنا وسقانا وجعلنا مسلمين", 0));
        list.add(new TasbihItem("اللهم بارك لنا فيما رزقتنا وقنا عذاب النار", 0));

        // Protection and Others
        list.add(new TasbihItem("بسم الله الذي لا يضر مع اسمه شيء في الأرض ولا في السماء وهو السميع العليم", 0));
        list.add(new TasbihItem("أعوذ بكلمات الله التامات من شر ما خلق", 0));
        list.add(new TasbihItem("اللهم احفظني من بين يدي ومن خلفي وعن يميني وعن شمالي ومن فوقي وأعوذ بعظمتك أن أغتال من تحتي", 0));
        list.add(new TasbihItem("اللهم إني أعوذ بك من الهم والحزن، وأعوذ بك من العجز والكسل، وأعوذ بك من الجبن والبخل، وأعوذ بك من غلبة الدين وقهر الرجال", 0));
        list.add(new TasbihItem("اللهم اجعلني من الذين يستمعون القول فيتبعون أحسنه", 0));
        list.add(new TasbihItem("اللهم إني أسألك الهدى والتقى والعفاف والغنى", 0));
        list.add(new TasbihItem("اللهم إني أعوذ بك من شر ما عملت ومن شر ما لم أعمل", 0));
        list.add(new TasbihItem("سبحان الله والحمد لله ولا إله إلا الله والله أكبر ولا حول ولا قوة إلا بالله", 0));
        list.add(new TasbihItem("اللهم اغفر لي ذنبي كله، دقه وجله، أوله وآخره، علانيته وسره", 0));

        return list;
    }

    private void setupRecyclerView() {
        tasbihAdapter = new TasbihAdapter(tasbihList, new TasbihAdapter.OnTasbihItemClickListener() {
            @Override
            public void onItemClick(int position) {
                selectTasbihItem(position);
            }
        });

        tasbihRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        tasbihRecyclerView.setAdapter(tasbihAdapter);

        // Restores the saved selection on screen open, which also loads its count into the counter
        // and styles its row.
        if (!tasbihList.isEmpty()) {
            if (selectedPosition != -1) {
                selectTasbihItem(selectedPosition);
            }
        }
    }

    private void selectTasbihItem(int position) {
        selectedPosition = position;
        // Throws for an index outside the list; callers pass either the clamped value from
        // loadSavedData or a bound adapter position.
        TasbihItem selectedItem = tasbihList.get(position);

        currentCount = selectedItem.getCount();
        updateCounterText();

        selectedTasbihNameTextView.setText(selectedItem.getName());
        tasbihAdapter.setSelectedPosition(position);
        // A full refresh is used because the adapter does not remember the previously selected
        // row, which also needs restyling.
        tasbihAdapter.notifyDataSetChanged();

        saveSelectedPosition();

        // The three feedback lengths differ by action: 30 ms for selecting, 50 ms for a tap, 100
        // ms for a reset.
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(30L);
        }
    }

    private void setupClickListeners() {
        counterCard.setOnClickListener(v -> {
            incrementCounter();
        });

        resetButton.setOnClickListener(v -> {
            resetCounter();
        });
    }

    private void incrementCounter() {
        if (selectedPosition != -1) {
            currentCount++;
            updateCounterText();
            // Saving must precede updateStatistics, since the statistics read counts from
            // tasbihList, not currentCount; swapped, the totals would lag one tap behind.
            saveCurrentTasbih();
            updateStatistics();

            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            if (vibrator != null && vibrator.hasVibrator()) {
                vibrator.vibrate(50L);
            }
        }
    }

    private void resetCounter() {
        if (selectedPosition != -1) {
            // Only the selected item is zeroed; other counts and the statistics drawn from them
            // keep their values.
            currentCount = 0;
            updateCounterText();
            saveCurrentTasbih();
            updateStatistics();

            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            if (vibrator != null && vibrator.hasVibrator()) {
                vibrator.vibrate(100L);
            }
        }
    }

    private void updateCounterText() {
        counterTextView.setText(String.valueOf(currentCount));
    }

    private void updateStatistics() {
        int totalCount = 0;
        int usedTasbihs = 0;
        int topCount = 0;
        TasbihItem topTasbih = null;

        // Example: counts 3, 0 and 7 give total 10, two used entries and the 7-count item as top.
        for (TasbihItem item : tasbihList) {
            totalCount += item.getCount();

            if (item.getCount() > 0) {
                usedTasbihs++;
            }

            // Strict greater-than keeps the earliest item on a tie, and starting topCount at 0
            // means zero-count items never become top.
            if (item.getCount() > topCount) {
                topCount = item.getCount();
                topTasbih = item;
            }
        }

        totalCountTextView.setText(String.valueOf(totalCount));
        usedTasbihCountTextView.setText(String.valueOf(usedTasbihs));

        if (topTasbih != null && topCount > 0) {
            String topTasbihName = topTasbih.getName();
            // Long names are cut to their first 15 characters plus "...", so a 20-character name
            // with count 7 shows 15 characters, "...", then " (7)".
            if (topTasbihName.length() > 15) {
                topTasbihName = topTasbihName.substring(0, 15) + "...";
            }
            topTasbihTextView.setText(topTasbihName + " (" + topCount + ")");
        } else {
            topTasbihTextView.setText("لا يوجد");
        }
    }

    private void saveCurrentTasbih() {
        // Guards against an empty list, where loadSavedData still leaves position 0.
        if (selectedPosition != -1 && !tasbihList.isEmpty()) {
            tasbihList.get(selectedPosition).setCount(currentCount);
            // Rebinding this one row refreshes its count text and coloured marker without
            // restyling the rest.
            tasbihAdapter.notifyItemChanged(selectedPosition);
            saveTasbihList();
        }
    }

    private void saveTasbihList() {
        Gson gson = new Gson();
        // The whole list is rewritten on every change; apply() stores it in memory at once and
        // writes to disk in the background.
        String json = gson.toJson(tasbihList);
        sharedPreferences.edit().putString(TASBIH_LIST_KEY, json).apply();
    }

    private void saveSelectedPosition() {
        sharedPreferences.edit().putInt(SELECTED_POSITION_KEY, selectedPosition).apply();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow enabled in onCreate is routed to normal back navigation.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves again on leaving the screen so the latest list and selection are stored even if
        // the process is later killed.
        saveTasbihList();
        saveSelectedPosition();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        saveTasbihList();
        saveSelectedPosition();
    }

    // Adapter Class
    public static class TasbihAdapter extends RecyclerView.Adapter<TasbihAdapter.ViewHolder> {

        private List<TasbihItem> items;
        private OnTasbihItemClickListener listener;
        /**
         * Separate from the activity's field; selectTasbihItem keeps the two in step by calling
         * setSelectedPosition.
         */
        private int selectedPosition = -1;

        public interface OnTasbihItemClickListener {
            void onItemClick(int position);
        }

        public TasbihAdapter(List<TasbihItem> items, OnTasbihItemClickListener listener) {
            this.items = items;
            this.listener = listener;
        }

        public void setSelectedPosition(int position) {
            this.selectedPosition = position;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_tasbih, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Reads the shared list directly, so count changes made by the activity show up on the
            // next bind.
            TasbihItem item = items.get(position);
            holder.nameTextView.setText(item.getName());

            String countText = String.valueOf(item.getCount());
            if (item.getCount() > 0) {
                // A green marker flags items counted at least once, a white one items still at
                // zero.
                countText = "🟢 " + countText;
            } else {
                countText = "⚪ " + countText;
            }
            holder.countTextView.setText(countText);

            // Both branches set every colour because recycled row views keep styling from the item
            // they last showed.
            if (position == selectedPosition) {
                holder.itemView.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.selected_item_color));
                holder.nameTextView.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.colorPrimary));
                holder.countTextView.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.colorPrimary));
            } else {
                holder.itemView.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), android.R.color.transparent));
                holder.nameTextView.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), android.R.color.black));
                holder.countTextView.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), android.R.color.darker_gray));
            }

            // Reports the position captured at bind time; the activity's notifyItemChanged and
            // notifyDataSetChanged calls rebind rows, and the list is never reordered or resized
            // while shown.
            holder.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public static class ViewHolder extends RecyclerView.ViewHolder {
            TextView nameTextView;
            TextView countTextView;

            public ViewHolder(View itemView) {
                super(itemView);
                nameTextView = itemView.findViewById(R.id.tasbihNameTextView);
                countTextView = itemView.findViewById(R.id.tasbihCountTextView);
            }
        }
    }
}
