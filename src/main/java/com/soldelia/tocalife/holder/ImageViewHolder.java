/*
 * Inflates one wallpaper row and keeps its image and progress bar for the adapter to fill; taps go
 * to the listener given.
 */
package com.soldelia.tocalife.holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.soldelia.tocalife.R;
import com.soldelia.tocalife.listener.OnItemClickListener;

/**
 * One wallpaper row: its image and the progress bar shown until the image loads. A tap passes the
 * view and the row's position to the listener.
 */
public class ImageViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public ProgressBar progressBar;

    public ImageViewHolder(LayoutInflater inflater, ViewGroup parent, final OnItemClickListener listener) {
        super(inflater.inflate(R.layout.item_image, parent, false));
        imageView = itemView.findViewById(R.id.image);
        progressBar = itemView.findViewById(R.id.progressBar);

        // The position is read at tap time, not when the holder is built, so a recycled holder
        // reports its current row; a null listener makes the tap throw.
        itemView.setOnClickListener(view -> listener.onItemClick(view, getAdapterPosition()));
    }
}
