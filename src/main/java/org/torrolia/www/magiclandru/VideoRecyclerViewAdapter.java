package org.torrolia.www.magiclandru;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;

/**
 * Rows come from three parallel lists that share one index: titles, image sources and video links.
 */
public class VideoRecyclerViewAdapter extends RecyclerView.Adapter<VideoRecyclerViewAdapter.ViewHolder> {

    private ArrayList<String> VideoTitleArray;
    private ArrayList<String> VideoImageArray;
    private ArrayList<String> VideoLinkArray;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;

    // data is passed into the constructor
    VideoRecyclerViewAdapter(Context context, ArrayList<String> train_titles, ArrayList<String> train_images, ArrayList<String> VideoLinkArray) {
        this.mInflater = LayoutInflater.from(context);
        this.VideoTitleArray = train_titles;
        this.VideoImageArray = train_images;
        this.VideoLinkArray = VideoLinkArray;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = mInflater.inflate(R.layout.recyclerview_videos, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the views in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String VideoImage;
        RequestBuilder<Drawable> s;
        VideoImage = VideoImageArray.get(position);
        //if it contains the site's host we can assume it is a web link, otherwise we can assume it is a file on device

        if (VideoImage.contains("videos.example")){
            s = Glide.with(holder.VideoImage.getContext())
                    .load(VideoImageArray.get(position));
        }
        else {
            VideoImage = "file:///android_asset/book_images/" + VideoImageArray.get(position) + ".webp";
            s = Glide.with(holder.VideoImage.getContext())
                    .load(Uri.parse(VideoImage));
        }

        //If the internet connection is too slow or anything goes wrong instead of the image a loading icon will appear
        s.placeholder(R.drawable.loading)
                .into(holder.VideoImage);

        holder.VideoTitle.setText(VideoTitleArray.get(position));
    }

    // total number of rows
    @Override
    public int getItemCount() {
        // Titles set the row count, so the image and link lists need at least this many entries or
        // get() throws.
        return VideoTitleArray.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView VideoTitle;
        ImageView VideoImage;

        ViewHolder(View itemView) {
            super(itemView);
            VideoTitle = itemView.findViewById(R.id.VideoTitle);
            VideoImage = itemView.findViewById(R.id.VideoImage);
            // The whole row takes the click, not just the title or image.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position can be RecyclerView.NO_POSITION (-1) while a removed row is still on
            // screen.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // convenience method for getting data at click position
    String getItem(int id) {
        return VideoTitleArray.get(id);
    }

    // convenience method for getting the video link at a position
    String getItemLink(int id) {
        return VideoLinkArray.get(id);
    }

    // allows clicks events to be caught
    void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // implement this to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
