/*
 * Inflates one category row and keeps its title, count, picture and progress views for the adapter
 * to fill; a tap reports the row to the listener.
 */
package com.soldelia.tocalife.holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldelia.tocalife.R;
import com.soldelia.tocalife.listener.OnItemClickListener;

/**
 * One category row: its name, its wallpaper count and its picture. A tap passes the view and the
 * row's position to the listener.
 */
public class WallpaperViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView countView;
    public ImageView imageView;
    public ProgressBar progressBar;

    public WallpaperViewHolder(LayoutInflater inflater, ViewGroup parent, final OnItemClickListener listener) {
        super(inflater.inflate(R.layout.item_category, parent, false));
        titleView = itemView.findViewById(R.id.title);
        countView = itemView.findViewById(R.id.count);
        imageView = itemView.findViewById(R.id.image);
        progressBar = itemView.findViewById(R.id.progressBar);

        // Reads the adapter position when tapped, so the listener gets the row the holder shows
        // now; HomeTest relies on this when a tap on row 2 opens the category with id 1.
        itemView.setOnClickListener(view -> listener.onItemClick(view, getAdapterPosition()));
    }
}
