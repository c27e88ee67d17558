/*
 * Binds a list of book titles to rows that show a cover image, a randomly chosen decorative frame
 * and reading and listening progress badges. The constructor takes parallel data (titles, reading
 * status, listening status, image names) indexed by row position. onBindViewHolder picks the
 * frame, loads the cover from app assets with Glide and sets the badges. Taps on a row reach the
 * registered ItemClickListener with the row position, and getItem maps that position back to a
 * title.
 */
package org.torrolia.www.magiclandru;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Random;

public class BookRecyclerViewAdapter extends RecyclerView.Adapter<BookRecyclerViewAdapter.ViewHolder> {

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Parallel data: index n of each list or array describes the same book, and the status arrays
     * and image list must be at least as long as mDataTitle, which sets the row count.
     */
    private ArrayList<String> mDataTitle;
    private String[] mDataReadingFinished;
    private String[] mDataListeningFinished;
    private ArrayList<String> mDataImage;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    private final Context context;
    private GlobalClass globalVariable;

    // data is passed into the constructor
    BookRecyclerViewAdapter(Context context, ArrayList<String> data1, String[] data2, String[] data3, ArrayList<String> data4) {
        this.mInflater = LayoutInflater.from(context);
        this.mDataTitle = data1;
        this.mDataReadingFinished = data2;
        this.mDataListeningFinished = data3;
        this.mDataImage = data4;
        this.context = context;
        globalVariable = (GlobalClass) context.getApplicationContext();
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.recyclerview_books, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the view in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // New random values on every bind, so a row may change its decoration each time it is
        // rebound while scrolling.
        Random rn = new Random();
        String Variation = String.valueOf(rn.nextInt(8));

        // Update background for author
        int AuthorBackground = rn.nextInt(2);
        int Background1Resource = 0;
        int Background2Resource = 0;
        if (AuthorBackground == 0) {
            Background1Resource = context.getResources().getIdentifier("authors_oval_" + Variation, "drawable", context.getPackageName());
            Background2Resource = context.getResources().getIdentifier("authors_oval_frame", "drawable", context.getPackageName());
        } else if (AuthorBackground == 1) {
            Background1Resource = context.getResources().getIdentifier("authors_square_" + Variation, "drawable", context.getPackageName());
            Background2Resource = context.getResources().getIdentifier("authors_square_frame", "drawable", context.getPackageName());
        }
        // Update background for book image
        holder.BookBackgroundImage1.setImageResource(Background1Resource);
        holder.BookBackgroundImage2.setImageResource(Background2Resource);

        // Update book image
        String ImageSet;
        // In the "hi" locale with Hindi books enabled, books by either of the two listed author
        // values get a random asset numbered 1 to 11 instead of their own image; all other books
        // load the asset named in mDataImage.
        if (globalVariable.getCurrentLocale().equals("hi") && globalVariable.getHindiBooks().equals("true") && (globalVariable.getAuthor(mDataTitle.get(position)).equals("एंड्रयू लैंग Andrew Lang") || globalVariable.getAuthor(mDataTitle.get(position)).equals("अन्य लेखक Other Authors"))) {
            ImageSet = "file:///android_asset/book_images/universal_image_hi_" + String.valueOf(rn.nextInt(11) + 1) + ".webp";
        } else {
            ImageSet = "file:///android_asset/book_images/" + mDataImage.get(position) + ".webp";
        }
        // Glide shows the loading drawable until the asset is decoded into the row's image view.
        Glide.with(holder.BookImage.getContext()).load(Uri.parse(ImageSet)).placeholder(R.drawable.loading).into(holder.BookImage);

        // Update book title
        holder.BookTitle.setText(mDataTitle.get(position));
        // "1" shows only the full badge, "2" only the half badge, and any other value hides both;
        // each branch sets both views because recycled rows keep the previous book's visibility.
        if (mDataReadingFinished[position].equals("1")) {
            holder.ReadingFullReady.setVisibility(View.VISIBLE);
            holder.ReadingHalfReady.setVisibility(View.GONE);
        } else if (mDataReadingFinished[position].equals("2")) {
            holder.ReadingHalfReady.setVisibility(View.VISIBLE);
            holder.ReadingFullReady.setVisibility(View.GONE);
        } else {
            holder.ReadingFullReady.setVisibility(View.GONE);
            holder.ReadingHalfReady.setVisibility(View.GONE);
        }
        if (mDataListeningFinished[position].equals("1")) {
            holder.ListeningFullReady.setVisibility(View.VISIBLE);
            holder.ListeningHalfReady.setVisibility(View.GONE);
        } else if (mDataListeningFinished[position].equals("2")) {
            holder.ListeningHalfReady.setVisibility(View.VISIBLE);
            holder.ListeningFullReady.setVisibility(View.GONE);
        } else {
            holder.ListeningFullReady.setVisibility(View.GONE);
            holder.ListeningHalfReady.setVisibility(View.GONE);
        }
    }

    // total number of rows
    @Override
    public int getItemCount() {
        // The title list alone sets the row count, so the other data sources are indexed up to
        // this size.
        return mDataTitle.size();
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView BookTitle;
        ImageView BookImage;
        ImageView ReadingFullReady;
        ImageView ReadingHalfReady;
        ImageView ListeningFullReady;
        ImageView ListeningHalfReady;
        ImageView BookBackgroundImage1;
        ImageView BookBackgroundImage2;

        ViewHolder(View itemView) {
            super(itemView);
            BookTitle = itemView.findViewById(R.id.BookTitle);
            BookImage = itemView.findViewById(R.id.BookImage);
            ReadingHalfReady = itemView.findViewById(R.id.ReadingHalfReady);
            ReadingFullReady = itemView.findViewById(R.id.ReadingFullReady);
            ListeningHalfReady = itemView.findViewById(R.id.ListeningHalfReady);
            ListeningFullReady = itemView.findViewById(R.id.ListeningFullReady);
            BookBackgroundImage1 = itemView.findViewById(R.id.BookBackgroundImage1);
            BookBackgroundImage2 = itemView.findViewById(R.id.BookBackgroundImage2);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The click is dropped when no listener is set; the position comes from the adapter at
            // click time, not from when the row was bound.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // convenience method for getting data at click position
    String getItem(int id) {
        // Returns the title at a position, as passed to onItemClick.
        return mDataTitle.get(id);
    }

    // allows clicks events to be caught
    void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
