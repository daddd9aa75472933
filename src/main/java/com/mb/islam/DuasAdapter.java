/*
 * Supplies a list of strings to an AdapterView, one row per entry, with each string shown as the
 * title text of an inflated item_dua layout.
 */
package com.mb.islam;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class DuasAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> duasList;

    public DuasAdapter(Context context, ArrayList<String> duasList) {
        this.context = context;
        this.duasList = duasList;
    }

    @Override
    public int getCount() {
        return duasList.size();
    }

    @Override
    public Object getItem(int i) {
        return duasList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids stay tied to entries only while the list is not
        // reordered.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Reuses a recycled row when the list offers one and inflates a new layout only otherwise.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_dua, viewGroup, false);
        }

        TextView duaTitle = view.findViewById(R.id.duaTitle);
        duaTitle.setText(duasList.get(i));

        return view;
    }
}
