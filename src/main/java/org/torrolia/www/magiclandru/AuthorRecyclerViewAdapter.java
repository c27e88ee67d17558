/*
 * Feeds a RecyclerView list of authors by pairing each name with an asset image of the same
 * position. Each bound row gets a random oval or square background with a matching frame. Taps on
 * a row are passed to an optional ItemClickListener along with the row position.
 */
package org.torrolia.www.magiclandru;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.Random;

public class AuthorRecyclerViewAdapter extends RecyclerView.Adapter<AuthorRecyclerViewAdapter.ViewHolder> {
    /**
     * Parallel arrays indexed by row; AuthorArray must be at least as long as AuthorImageArray,
     * because the item count comes from the image array.
     */
    private String[] AuthorArray;
    private String[] AuthorImageArray;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    private final Context context;

    // Constructor
    AuthorRecyclerViewAdapter(Context context, String[] authorArray, String[] authorImageArray) {
        this.mInflater = LayoutInflater.from(context);
        this.AuthorArray = authorArray;
        this.AuthorImageArray = authorImageArray;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // The row count is taken from the image array, which sets the range of positions passed to
        // onBindViewHolder.
        return AuthorImageArray.length;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.recyclerview_authors, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Setup random background shape
        Random rand = new Random();
        // A new background is drawn on every bind, so a row scrolled away and back may show a
        // different shape or colour.
        int RandomBgNumber = rand.nextInt(8);
        int BgImageToSet = 0;
        int BgFrameToSet = 0;
        int RandomShape = rand.nextInt(2);

        switch (RandomShape) {
            case 0:
                // Resources are looked up by name, for example authors_oval_5 when shape 0 and
                // number 5 are drawn; getIdentifier returns 0 if the name does not exist.
                BgImageToSet = context.getResources().getIdentifier("authors_oval_" + RandomBgNumber, "drawable", context.getPackageName());
                BgFrameToSet = context.getResources().getIdentifier("authors_oval_frame", "drawable", context.getPackageName());
                break;
            case 1:
                BgImageToSet = context.getResources().getIdentifier("authors_square_" + RandomBgNumber, "drawable", context.getPackageName());
                BgFrameToSet = context.getResources().getIdentifier("authors_square_frame", "drawable", context.getPackageName());
                break;
            default:
                break;
        }

        holder.BookBackgroundImage1.setImageResource(BgImageToSet);
        holder.BookBackgroundImage2.setImageResource(BgFrameToSet);

        // Set Author image
        String imageUrl = "file:///android_asset/book_images/" + AuthorImageArray[position] + ".webp";

        Glide.with(holder.AuthorImage.getContext())
                .load(Uri.parse(imageUrl))
                .placeholder(R.drawable.loading)
                .into(holder.AuthorImage);

        // Set Author name
        holder.BookTitle.setText(AuthorArray[position]);
    }

    // Stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView BookTitle;
        ImageView AuthorImage;
        ImageView BookBackgroundImage1;
        ImageView BookBackgroundImage2;

        ViewHolder(View itemView) {
            super(itemView);
            BookTitle = itemView.findViewById(R.id.BookTitle);
            AuthorImage = itemView.findViewById(R.id.AuthorImage);
            BookBackgroundImage1 = itemView.findViewById(R.id.BookBackgroundImage1);
            BookBackgroundImage2 = itemView.findViewById(R.id.BookBackgroundImage2);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Taps are dropped when no listener is set; the position is read at tap time, so it
            // reflects the adapter's current order.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // Setup click listener
    void setClickListener(ItemClickListener itemClickListener) {
        // Optional; until it is called, row taps do nothing.
        this.mClickListener = itemClickListener;
    }

    // Allows clicks events to be caught
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
