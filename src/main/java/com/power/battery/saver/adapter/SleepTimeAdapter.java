/*
 * Shows each string of the given array as one row and, when a row is tapped, hands that row's
 * index to the listener; the index follows the array order, so the caller maps it back to its own
 * list of times.
 */
package com.power.battery.saver.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lordelin.t6jx.a0kit.R;

/**
 * The list of screen-off times in the custom mode's sleep-time dialog; a tap reports the index.
 */
public class SleepTimeAdapter extends RecyclerView.Adapter<SleepTimeAdapter.ViewHolder> {

    public interface OnSleepTimeListener {
        void onSleepTimeSelected(int index);
    }

    /**
     * Held as given; getItemCount reads its length each time it is asked.
     */
    private final String[] items;
    private final OnSleepTimeListener listener;

    public SleepTimeAdapter(String[] items, OnSleepTimeListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sleep_time, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvSleepTime.setText(items[position]);
        // The position is read when the tap happens rather than captured at bind time, so the
        // index stays right if rows move after binding.
        holder.itemView.setOnClickListener(v -> listener.onSleepTimeSelected(holder.getBindingAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvSleepTime;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvSleepTime = itemView.findViewById(R.id.tvSleepTime);
        }
    }
}
