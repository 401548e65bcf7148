package com.soldelia.tocalife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.soldelia.tocalife.R;
import com.soldelia.tocalife.SplashActivity;
import com.soldelia.tocalife.config.AppConfig;
import com.soldelia.tocalife.listener.OnItemClickListener;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Pager of circular images read directly from AppConfig.appList. The list is shared, not
 * copied, so the item count and contents always follow it.
 */
public class ImagePagerAdapter extends RecyclerView.Adapter<ImagePagerAdapter.PagerViewHolder> {
    OnItemClickListener listener;

    public ImagePagerAdapter(Context context, OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public PagerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pager, parent, false);
        return new PagerViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(final PagerViewHolder holder, final int position) {
            String text = AppConfig.appList.get(position).getImage();
            // The URL is baseUrl + appName + "/" + image name. For example, folder "pager" and
            // image "a.jpg" give baseUrl + "pager/a.jpg".
            final String url = SplashActivity.baseUrl + AppConfig.appName + "/" + text;

            Picasso.get().load(url).into(holder.imageView, new Callback() {
                @Override
                public void onSuccess() {
                    // The progress bar is hidden only from a load that succeeds, and a holder's
                    // bar is never shown again here once hidden.
                    holder.progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onError(Exception ex) {
                    // A single retry, whose success also hides the progress bar.
                    Picasso.get().load(url).into(holder.imageView, new Callback.EmptyCallback() {
                        @Override
                        public void onSuccess() {
                            holder.progressBar.setVisibility(View.GONE);
                        }
                    });
                }
            });

    }

    @Override
    public int getItemCount() {
        return AppConfig.appList.size();
    }

    public static class PagerViewHolder extends RecyclerView.ViewHolder {
        CircleImageView imageView;
        ProgressBar progressBar;

        public PagerViewHolder(View itemView, final OnItemClickListener listener) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            progressBar = itemView.findViewById(R.id.progressBar);

            imageView.setOnClickListener(view -> onImageClick(listener, view));
        }

        //This method listens to when the image is clicked, and passes the view and position on to the listener
        private void onImageClick(OnItemClickListener listener, View view) {
            // getAdapterPosition() can return RecyclerView.NO_POSITION (-1) during a layout
            // change, and that value is passed on unchanged.
            listener.onItemClick(view, getAdapterPosition());
        }
    }
}
