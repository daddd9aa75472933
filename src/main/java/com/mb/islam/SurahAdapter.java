/*
 * Binds a JSON array of surah objects to a RecyclerView list and opens the Surah screen for a
 * tapped row. Each element must carry number, name, englishName, an ayahs array and
 * revelationType. Rows index the array directly by adapter position, so the list order is the
 * array order. The click handler reads the same array again instead of any bound view state.
 */
package com.mb.islam;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SurahAdapter extends RecyclerView.Adapter<SurahAdapter.SurahViewHolder> {
    /**
     * Held by reference, and the item count is its length at each query.
     */
    private JSONArray surahs;

    public SurahAdapter(JSONArray surahs) {
        this.surahs = surahs;
    }

    @NonNull
    @Override
    public SurahViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_surah, parent, false);
        return new SurahViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SurahViewHolder holder, int position) {
        // A missing or mistyped key is printed and not rethrown, so one malformed element does not
        // stop the rest of the list from binding.
        try {
            JSONObject surah = surahs.getJSONObject(position);
            holder.bind(surah, position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return surahs.length();
    }

    class SurahViewHolder extends RecyclerView.ViewHolder {
        private TextView surahNumber;
        private TextView surahArabicName;
        private TextView surahEnglishName;
        private TextView surahInfo;
        private TextView surahType;

        public SurahViewHolder(View view) {
            super(view);
            surahNumber = view.findViewById(R.id.surahNumber);
            surahArabicName = view.findViewById(R.id.surahArabicName);
            surahEnglishName = view.findViewById(R.id.surahEnglishName);
            surahInfo = view.findViewById(R.id.surahInfo);
            surahType = view.findViewById(R.id.surahType);

            // إضافة النقر على العنصر
            view.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    try {
                        JSONObject surah = surahs.getJSONObject(position);
                        int surahNumber = surah.getInt("number");

                        // فتح شاشة السورة
                        Intent intent = new Intent(v.getContext(), Surah.class);
                        // Passes the surah's own number field, not the list index, so a reordered
                        // array still opens the matching surah.
                        intent.putExtra("surahNumber", surahNumber);
                        v.getContext().startActivity(intent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        public void bind(JSONObject surah, int position) throws JSONException {
            surahNumber.setText(String.valueOf(surah.getInt("number")));
            surahArabicName.setText(surah.getString("name"));
            surahEnglishName.setText(surah.getString("englishName"));

            // The verse count is the length of the embedded ayahs array, so each element must
            // include its full ayah list.
            int ayahCount = surah.getJSONArray("ayahs").length();
            surahInfo.setText(ayahCount + " آية");

            String revelationType = surah.getString("revelationType");
            surahType.setText(revelationType);

            // تلوين العناصر بالتناوب
            if (position % 2 == 0) {
                itemView.setBackgroundColor(0x10E8F5E8);
            } else {
                itemView.setBackgroundColor(Color.WHITE);
            }
        }
    }
}
