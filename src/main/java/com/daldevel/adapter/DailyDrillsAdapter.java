/*
 * Shows completed daily drills in a RecyclerView. Each row gives the drill title, the score as
 * right answers over total questions, and an optional completion date. Taps on a row are sent to
 * the OnAdapterListener together with that row's drill. Items are only ever appended or all
 * cleared.
 */
package com.daldevel.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.daldevel.R;
import com.daldevel.model.DailyDrills;
import com.daldevel.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class DailyDrillsAdapter extends RecyclerView.Adapter<DailyDrillsAdapter.ItemViewHolder> {

    private List<DailyDrills> list = new ArrayList<>();
    private OnAdapterListener listener;

    public DailyDrillsAdapter(OnAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Appends to the current items and does not replace them. Call clear first to swap in a new
     * set.
     */
    public void addAll(List<DailyDrills> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void addItem(DailyDrills dailyDrills) {
        list.add(dailyDrills);
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_daily_drills, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        DailyDrills drills = list.get(position);
        holder.name.setText(drills.getTitle());
        // For example, 7 right out of 10 shows as "7 / 10" and is read aloud as ". 7 out of 10
        // questions are correct."
        holder.count.setText(drills.getCountRight() + " / " + drills.getCount());
         holder.count.setContentDescription(". " + drills.getCountRight() + " out of " + drills.getCount() + " questions are correct." );
        // With no date the text is cleared, so a recycled row does not show the previous
        // drill's date.
        if (!TextUtils.isEmpty(drills.getDate()))
            holder.date.setText("completed on " + CommonUtils.getDateToFormatInDailyDrills(drills.getDate()));
        else
            holder.date.setText("");
        // The listener is set again on every bind, so a recycled row always reports the drill it
        // now shows. A null listener turns taps into no-ops.
        holder.main.setOnClickListener(v -> {
            if (listener != null) listener.OnClick(drills);
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        private AppCompatTextView name, date, count;
        private View main;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            date = itemView.findViewById(R.id.date);
            count = itemView.findViewById(R.id.count);
            main = itemView.findViewById(R.id.main);
        }
    }

    public interface OnAdapterListener {
        void OnClick(DailyDrills drills);
    }

}
