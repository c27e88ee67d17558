/*
 * Shows the user's own books as list rows, each with a title, a language flag and read, listen and
 * delete buttons. The data lives in nine parallel string lists taken by position from the
 * constructor argument. Index i in every list describes the same book, so the getters and
 * DeleteOwnCustomBook all work by that shared index. Each row's buttons store their row index in
 * the content description, and the click handlers parse it back and pass it to PlayerActivity
 * methods by casting the context. The adapter therefore needs a PlayerActivity as its context.
 */
package org.torrolia.www.magiclandru;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

// adapter for the list of the user's own books

public class CustomBookAdapter extends BaseAdapter {
    /**
     * getCount uses this list's size, so all nine lists must stay the same length for getView's
     * lookups to stay in range.
     */
    private ArrayList<String> OwnBooksTitle; // BookNames
    private ArrayList<String> OwnBooksFileUrl; // BookURL
    /**
     * Read through Integer.parseInt in getCurrentPage, so each entry must be decimal text or a
     * NumberFormatException is thrown.
     */
    private ArrayList<String> OwnBooksCurrentPage; // 0 if not touched
    /**
     * getView compares this with the exact string "empty" to decide whether a listen button can
     * create audio.
     */
    private ArrayList<String> OwnBooksTranslatedText; // empty if not translate
    /**
     * The exact value "full" shows the bare title; any other value is appended as a part label.
     */
    private ArrayList<String> OwnBooksGlobalPart; // full if not part
    /**
     * Only the exact string "true" counts as having audio; any other value is treated as no audio.
     */
    private ArrayList<String> OwnBooksAudioExist; // true/false
    private ArrayList<String> OwnBooksAudioParts; // number of audioparts
    private ArrayList<String> OwnBooksLanguage; // language of original text
    private ArrayList<String> OwnBooksID; // ID for database

    private LayoutInflater mInflater;
    private final Context context; // root context

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    // constructor
    CustomBookAdapter(Context aContext, ArrayList<ArrayList> MyOwnBooks) {
        // Lists are taken from fixed positions 0 to 8, so MyOwnBooks needs at least nine entries
        // in this order. Only references are stored, so removals here also change the caller's
        // lists.
        mInflater = LayoutInflater.from(aContext);
        this.OwnBooksTitle = MyOwnBooks.get(0);
        this.OwnBooksFileUrl = MyOwnBooks.get(1);
        this.OwnBooksCurrentPage = MyOwnBooks.get(2);
        this.OwnBooksTranslatedText = MyOwnBooks.get(3);
        this.OwnBooksGlobalPart = MyOwnBooks.get(4);
        this.OwnBooksAudioExist = MyOwnBooks.get(5);
        this.OwnBooksAudioParts = MyOwnBooks.get(6);
        this.OwnBooksLanguage = MyOwnBooks.get(7);
        this.OwnBooksID = MyOwnBooks.get(8);
        this.context = aContext;
    }


    // all get functions
    String getTitle(int Indx){
        return OwnBooksTitle.get(Indx);
    }

    String getFileUrl(int Indx){
        return OwnBooksFileUrl.get(Indx);
    }

    int getCurrentPage(int Indx){
        return Integer.parseInt(OwnBooksCurrentPage.get(Indx));
    }

    String getTranslatedText(int Indx){ return OwnBooksTranslatedText.get(Indx); }

    String getGlobalPart(int Indx){ return OwnBooksGlobalPart.get(Indx); }

    /**
     * Like getCurrentPage, this throws NumberFormatException for non-numeric text.
     */
    int getAudioParts(int Indx){ return Integer.parseInt(OwnBooksAudioParts.get(Indx)); }

    String getLanguage(int Indx){ return OwnBooksLanguage.get(Indx); }

    String getBookID(int Indx){ return OwnBooksID.get(Indx); }


    /**
     * Removes the same position from all nine lists so the books stay aligned. Entries after id
     * shift down by one in every list.
     */
    void DeleteOwnCustomBook(int id) {
        OwnBooksTitle.remove(id);
        OwnBooksFileUrl.remove(id);
        OwnBooksCurrentPage.remove(id);
        OwnBooksTranslatedText.remove(id);
        OwnBooksGlobalPart.remove(id);
        OwnBooksAudioExist.remove(id);
        OwnBooksAudioParts.remove(id);
        OwnBooksLanguage.remove(id);
        OwnBooksID.remove(id);
    }


    @Override
    public int getCount() {
        return OwnBooksTitle.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself rather than a book; callers read book data through the
        // index-based getters.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(final int Indx, View convertView, ViewGroup parent) {

        // A recycled row is reused as is, so every field below is set again for the current index.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.custom_book_listview_item, null);
        }

        TextView title = convertView.findViewById(R.id.ListviewTitle);
        // For example, a part value of 2 gives "Title, <part text> 2", while "full" gives just
        // "Title".
        title.setText(OwnBooksGlobalPart.get(Indx).equals("full") ? OwnBooksTitle.get(Indx)
                : OwnBooksTitle.get(Indx) + ", " + context.getResources().getString(R.string.text_part_text) + " " + OwnBooksGlobalPart.get(Indx)  );

        ImageView languageImg = convertView.findViewById(R.id.ListviewLanguage);
        String resourceUrl = "file:///android_asset/flags/" + OwnBooksLanguage.get(Indx) + ".webp";
        Glide.with(context).load(Uri.parse(resourceUrl)).into(languageImg);

        ImageButton read = convertView.findViewById(R.id.ListviewReadButton);
        // The index is kept on the view itself, so the handler reads the index of the row it was
        // last bound to, even after recycling.
        read.setContentDescription(String.valueOf(Indx));
        read.setOnClickListener(v -> {
            int MyIndx = Integer.parseInt(v.getContentDescription().toString());
            ((PlayerActivity)context).CustomBookReading(MyIndx);
        });


        ImageButton listen = convertView.findViewById(R.id.ListviewListenButton);
        // Listening is offered when audio already exists or translated text is present. At click
        // time the handler checks the audio flag again to choose between playing audio and
        // creating it.
        if (OwnBooksAudioExist.get(Indx).equals("true") || !OwnBooksTranslatedText.get(Indx).equals("empty")) {
            listen.setImageResource(R.drawable.audio_button);
            listen.setEnabled(true);
            listen.setContentDescription(String.valueOf(Indx));
            listen.setOnClickListener(v -> {
                int MyIndx = Integer.parseInt(v.getContentDescription().toString());
                if (OwnBooksAudioExist.get(MyIndx).equals("true")) {
                    ((PlayerActivity)context).CustomBookListening(MyIndx);
                } else {
                    ((PlayerActivity)context).CustomBookCreateAudio(MyIndx);
                }
            });
        } else {
            // The disabled state is set explicitly because a recycled row may still be enabled
            // from another book.
            listen.setImageResource(R.drawable.no_audio_read);
            listen.setEnabled(false);
        }

        ImageButton delete = convertView.findViewById(R.id.ListviewDeleteButton);
        delete.setContentDescription(String.valueOf(Indx));
        delete.setOnClickListener(v -> {
            int MyIndx = Integer.parseInt(v.getContentDescription().toString());
            ((PlayerActivity)context).CustomBookDeleting(MyIndx);
        });


        return convertView;
    }

}
