/*
 * Binds each phrase row to its 1-based number, the phrase text, a count/max label and a count
 * button. Counts and maximums are read from lists shared with the owning activity. Rows are
 * recycled through a ViewHolder kept in the row view's tag. Each bind re-reads both lists and
 * replaces the button listener, so a reused row acts on its current position.
 */
package com.mb.islam;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

public class TasbihAdapter extends ArrayAdapter<String> {
    private Context context;
    private String[] azkarArray;
    private ArrayList<Integer> tasbihCountList;
    private ArrayList<Integer> maxTasbihCountList;

    public TasbihAdapter(Context context, String[] azkarArray, ArrayList<Integer> tasbihCountList, ArrayList<Integer> maxTasbihCountList) {
        // Resource id 0 is passed because getView inflates tasbih_list_item itself and never uses
        // ArrayAdapter's default row layout.
        super(context, 0, azkarArray);
        this.context = context;
        this.azkarArray = azkarArray;
        this.tasbihCountList = tasbihCountList;
        this.maxTasbihCountList = maxTasbihCountList;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.tasbih_list_item, parent, false);
            holder = new ViewHolder();
            holder.numberTextView = convertView.findViewById(R.id.numberTextView);
            holder.azkarTextView = convertView.findViewById(R.id.azkarTextView);
            holder.countTextView = convertView.findViewById(R.id.countTextView);
            holder.countButton = convertView.findViewById(R.id.countButton);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.numberTextView.setText(String.valueOf(position + 1));
        holder.azkarTextView.setText(azkarArray[position]);

        // Display the count as count/max
        int count = tasbihCountList.get(position);
        int max = maxTasbihCountList.get(position);


        holder.countTextView.setText(String.valueOf(count) + "/" + String.valueOf(max));
        // Recycled rows keep the last state they drew, so each bind sets it from this row's count.
        holder.countButton.setEnabled(count < max);

        // holder is assigned in two branches, so it is not effectively final. This final copy lets
        // the anonymous listener below refer to it.
        final ViewHolder rowHolder = holder;

        // Set the click listener for the count button
        holder.countButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = tasbihCountList.get(position);
                int max = maxTasbihCountList.get(position);

                if (count < max) {
                    count++;
                    tasbihCountList.set(position, count);
                    // Only this row's views are updated here. notifyDataSetChanged is not called,
                    // so other rows are not redrawn.
                    rowHolder.countTextView.setText(count + "/" + max);

                    if (count == max) {
                        // If the count reaches the max count, disable the button and reset the count
                        rowHolder.countButton.setEnabled(false);
                        tasbihCountList.set(position, 0);
                        rowHolder.countTextView.setText("0/" + max);
                    }
                }
            }
        });


        return convertView;
    }

    private static class ViewHolder {
        TextView numberTextView;
        TextView azkarTextView;
        TextView countTextView;
        Button countButton;
    }
}
