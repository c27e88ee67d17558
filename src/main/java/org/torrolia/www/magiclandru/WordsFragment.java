/*
 * Runs a spelling game in which the player drags coloured letter tiles onto slots to spell the
 * name of a randomly drawn animal picture, in Russian or English. onCreateView binds nine slots
 * and nine tiles, then SetCharAndAnimalImage deals a round: it picks the picture, shows one slot
 * per letter and scatters matching tiles, tagging each tile with the slots it may fill. onTouch
 * drags tiles, snaps them to a matching slot and uses UsedPositions to detect a finished word.
 * onClick handles settings, refresh and save, and every fifth finished word awards points and may
 * show an ad or an invite dialog.
 */
package org.torrolia.www.magiclandru;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import org.torrolia.www.magiclandru.vectorchildfinder.VectorChildFinder;
import org.torrolia.www.magiclandru.vectorchildfinder.VectorDrawableCompat;

/**
 * Acts as click listener for its buttons and as touch listener for every tile, so onClick and
 * onTouch receive events from all of them.
 */
public class WordsFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {
    /**
     * Application object cast in onCreateView; it supplies tile positions, button codes, points,
     * the no-ads flag and the locale.
     */
    private GlobalClass globalVariable;
    private InterstitialAd mInterstitialAd;
    /**
     * Checkbox of the most recently opened settings dialog; it is read only when Save is clicked,
     * so the help setting changes only on save.
     */
    private CheckBox WordsHelpSelection;
    private TextView ResultText;
    /**
     * Latest settings dialog, kept so the Save handler can dismiss it.
     */
    private AlertDialog dialog;

    static {
        // Lets AppCompat inflate vector drawables from resources; the letter images are vectors
        // whose named paths are recoloured below.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Image names paired by index with RusCharArray: the letter at index y uses the drawable "ic_"
     * plus the name at y, so both arrays must keep the same length and order.
     */
    private String[] RusCharImageArray = {"rus_a", "rus_b", "rus_v", "rus_g", "rus_d", "rus_ye", "rus_zh", "rus_z",
            "rus_i", "rus_k", "rus_l", "rus_m", "rus_n", "rus_o", "rus_p", "rus_r", "rus_s", "rus_t", "rus_u", "rus_f",
            "rus_x", "rus_ts", "rus_ch", "rus_sh", "rus_shch", "rus_y", "rus_mzn", "rus_e", "rus_yu", "rus_ya"};

    private String[] RusCharArray = {"а", "б", "в", "г", "д", "е", "ж", "з",
            "и", "к", "л", "м", "н", "о", "п", "р", "с", "т", "у", "ф", "х",
            "ц", "ч", "ш", "щ", "ы", "ь", "э", "ю", "я"};

    /**
     * Answer words indexed by picture number minus one, so entry 0 names asset animal1.webp; the
     * English array uses the same indexes, and each word must have at most nine letters because
     * there are nine slots and nine tiles.
     */
    private String[] RusAnimalsArray = {"попугаи", "коиот", "носорог", "лев", "гепард", "черепаха", "свинья", "петух",
            "черепаха", "бобр", "заяц", "гусь", "попугаи", "носорог", "панда", "утка", "петух", "конь", "баран",
            "овечка", "собака", "попугаи", "сова", "верблюд", "кошка", "лемур", "коала", "мышка", "собака", "сова",
            "хорек", "скунс", "конь", "слон", "носорог", "олень", "пчела", "кот", "собака", "бык", "панда", "тигр",
            "гусыня", "верблюд", "гепард", "собака", "змея", "тигр", "крокодил", "козел", "лев", "черепаха", "скунс",
            "голубь", "гусь", "крокодил", "селезень", "змея", "сова", "сова", "медведь", "собака", "собака", "слон",
            "сова", "кот", "олень", "гусь", "кенгуру", "орел", "кошка", "медведь", "медведь", "буивол", "собака",
            "обезьяна", "обезьяна", "конь", "мышь", "бегемот"};

    /**
     * English counterpart of the Russian image names, matched by index with EngCharArray.
     */
    private String[] EngCharImageArray = {"eng_a", "eng_b", "eng_c", "eng_d", "eng_e", "eng_f", "eng_g", "eng_h",
            "eng_i", "eng_j", "eng_k", "eng_l", "eng_m", "eng_n", "eng_o", "eng_p", "eng_q", "eng_r", "eng_s", "eng_t",
            "eng_u", "eng_v", "eng_w", "eng_x", "eng_y", "eng_z"};

    private String[] EngCharArray = {"a", "b", "c", "d", "e", "f", "g", "h",
            "i", "j", "k", "l", "m", "n", "o", "p", "q", "r", "s", "t", "u",
            "v", "w", "x", "y", "z"};

    private String[] EngAnimalsArray = {"parrot", "coyote", "rhino", "lion", "cheetah", "turtle", "pig", "rooster",
            "turtle", "beaver", "rabbit", "goose", "parrot", "rhino", "panda", "duck", "rooster", "horse", "sheep",
            "sheep", "dog", "parrot", "owl", "camel", "cat", "lemur", "koala", "mouse", "dog", "owl", "ferret", "skunk",
            "horse", "elephant", "rhino", "deer", "bee", "cat", "dog", "bull", "panda", "tiger", "goose", "camel",
            "cheetah", "dog", "snake", "tiger", "crocodile", "goat", "lion", "turtle", "skunk", "dove", "goose",
            "crocodile", "drake", "snake", "owl", "owl", "bear", "dog", "dog", "elephant", "owl", "cat", "deer", "goose",
            "kangaroo", "eagle", "cat", "bear", "bear", "buffalo", "dog", "monkey", "monkey", "horse", "mouse",
            "behemoth"};

    /**
     * Answer slots; slot i holds letter i of the current word.
     */
    private ImageView[] WordButtons = new ImageView[9];
    private int[] WordButtonsIDs = {R.id.WordButton1, R.id.WordButton2, R.id.WordButton3, R.id.WordButton4,
            R.id.WordButton5, R.id.WordButton6, R.id.WordButton7, R.id.WordButton8, R.id.WordButton9};

    /**
     * Draggable letter tiles; their indexes are shuffled against word order, and each tile's
     * content description lists the slots it may fill.
     */
    private ImageView[] CharButtons = new ImageView[9];
    private int[] CharButtonsIDs = {R.id.CharButton1, R.id.CharButton2, R.id.CharButton3, R.id.CharButton4,
            R.id.CharButton5, R.id.CharButton6, R.id.CharButton7, R.id.CharButton8, R.id.CharButton9};

    private ConstraintLayout CharsContainer;
    /**
     * Finished words counted toward the next reward; reset to zero when it reaches five.
     */
    private int CorrectCharCounter = 0;

    private ImageView AnimalImage;
    private ImageView AnimalBackground;

    /**
     * One entry per letter of the word: 999 marks a filled slot and any other value an empty one.
     */
    private int[] UsedPositions;
    /**
     * Picture number of the current round; 999 at start so the first draw is never taken for a
     * repeat.
     */
    private int AnimalImageID = 999;
    /**
     * Either "russian" or "english"; onCreateView switches to English unless the locale is "ru".
     */
    private String SelectedLanguage = "russian";

    /**
     * When true, slots show the target letter in the primary colour; when false, an empty frame.
     */
    private boolean WordsHelpSelected = true;

    /**
     * Offset from the finger's raw screen position to the tile's position, taken at touch down so
     * the tile keeps its grab point while moving.
     */
    private float dX;
    private float dY;
    /**
     * Ensures the invite dialog is requested at most once per fragment instance.
     */
    private boolean InviteSent = false;

    /**
     * Initialises the ads SDK and requests one interstitial; a loaded ad is kept in
     * mInterstitialAd and, once dismissed or failed to show, triggers a new load so an ad is ready
     * for the next reward. A failed load clears the field, and onTouch then calls this again at
     * the next reward. Does nothing while the fragment has no activity.
     */
    private void LoadAds() {
        if (getActivity() != null) {
            MobileAds.initialize(getActivity(), initializationStatus -> {
            });
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(getActivity(), "ca-app-pub-0000000000000000/0000000000", adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    mInterstitialAd = interstitialAd;
                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            LoadAds();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            LoadAds();
                        }
                    });
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    mInterstitialAd = null;
                }
            });
        }
    }

    /**
     * Deals a new round; called on creation, on Refresh and on Save.
     */
    private void SetCharAndAnimalImage() {
        // Hides all nine slots and tiles and resets their translation to their layout positions,
        // so leftovers from a longer previous word vanish.
        for (int i = 0; i < WordButtonsIDs.length; i++) {
            WordButtons[i].animate().translationX(0).translationY(0).start();
            WordButtons[i].setVisibility(View.GONE);

            CharButtons[i].animate().translationX(0).translationY(0).start();
            CharButtons[i].setVisibility(View.GONE);
        }

        Random rand = new Random();
        // Picks picture 1 to 80; a repeat of the last picture gets exactly one redraw, so a repeat
        // is less likely but still possible.
        int newAnimalImage = rand.nextInt(80) + 1;

        if (newAnimalImage == AnimalImageID)
            newAnimalImage = rand.nextInt(80) + 1;

        AnimalImageID = newAnimalImage;

        if (getActivity() != null) {
            try {
                // Loads the picture from assets, for example animals/animal12.webp for number 12.
                String animalRes = "animals/animal" + AnimalImageID + ".webp";
                InputStream ims = getActivity().getAssets().open(animalRes);
                Drawable animalImage = Drawable.createFromStream(ims, null);
                AnimalImage.setImageDrawable(animalImage);
                ims.close();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (NullPointerException n) {
                // A null pointer while loading retries the whole deal after 500 ms; the rest of
                // this call still runs meanwhile.
                new Handler().postDelayed(this::SetCharAndAnimalImage, 500);
            }
        }

        // Chooses one of three backgrounds, each with chance one in three.
        int newAnimalBackground = rand.nextInt(3) + 1;
        switch (newAnimalBackground) {
            case 1:
                AnimalBackground.setImageResource(R.drawable.animal_bg_1);
                break;
            case 2:
                AnimalBackground.setImageResource(R.drawable.animal_bg_2);
                break;
            case 3:
                AnimalBackground.setImageResource(R.drawable.animal_bg_3);
                break;
        }

        String currentWord;

        // The draw of 1 to 80 gives index 0 to 79 in either word array.
        if (SelectedLanguage.equals("russian")) {
            currentWord = RusAnimalsArray[AnimalImageID - 1];
        } else {
            currentWord = EngAnimalsArray[AnimalImageID - 1];
        }


        String[] charsArray = new String[currentWord.length()];
        // Every entry starts at 999, so letters whose tiles are not yet placed read as 999 when
        // the array is passed to GenerateNewPos.
        UsedPositions = new int[currentWord.length()];

        for (int i = 0; i < currentWord.length(); i++) {
            UsedPositions[i] = 999;
        }


        for (int i = 0; i < currentWord.length(); i++) {
            charsArray[i] = String.valueOf(currentWord.charAt(i));

            // Stays empty if the letter is not in the letter table, in which case the lookup below
            // asks for a drawable named just "ic_".
            String correctCharName = "";
            if (SelectedLanguage.equals("russian")) {
                // Linear search of the letter table; the index found selects the image name.
                for (int y = 0; y < RusCharArray.length; y++) {
                    if (charsArray[i].equals(RusCharArray[y])) {
                        correctCharName = RusCharImageArray[y];
                        break;
                    }
                }
            } else {
                for (int y = 0; y < EngCharArray.length; y++) {
                    if (charsArray[i].equals(EngCharArray[y])) {
                        correctCharName = EngCharImageArray[y];
                        break;
                    }
                }
            }

            WordButtons[i].setVisibility(View.VISIBLE);

            int resID = 0;
            if (getContext() != null) {
                // getIdentifier returns 0 when no drawable has that name.
                resID = getResources().getIdentifier("ic_" + correctCharName, "drawable", getContext().getPackageName());

                if (WordsHelpSelected) {
                    WordButtons[i].setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
                    WordButtons[i].setImageResource(resID);

                    // Recolours the named paths of the letter drawable shown in this slot; paths a
                    // letter lacks come back null and are skipped.
                    VectorChildFinder vector = new VectorChildFinder(getContext(), resID, WordButtons[i]);
                    VectorDrawableCompat.VFullPath path1 = vector.findPathByName("char_color_1");
                    VectorDrawableCompat.VFullPath path2 = vector.findPathByName("char_color_2");
                    VectorDrawableCompat.VFullPath path3 = vector.findPathByName("char_color_3");
                    VectorDrawableCompat.VFullPath path4 = vector.findPathByName("char_color_4");

                    if (path1 != null)
                        path1.setFillColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                    if (path2 != null)
                        path2.setFillColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                    if (path3 != null)
                        path3.setFillColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                    if (path4 != null)
                        path4.setFillColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                } else {
                    WordButtons[i].setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
                    WordButtons[i].setImageResource(R.drawable.paint_color_frame);
                }

                WordButtons[i].invalidate();
            }

            // Asks the application for a tile index given the positions taken so far; that tile
            // carries this letter, so tile order is shuffled against word order.
            UsedPositions[i] = globalVariable.GenerateNewPos(UsedPositions, currentWord.length(), UsedPositions.length);

            CharButtons[UsedPositions[i]].setVisibility(View.VISIBLE);
            CharButtons[UsedPositions[i]].setImageResource(resID);
            // Tags the tile with its letter for now; the loop after this one replaces the tag with
            // slot indexes.
            CharButtons[UsedPositions[i]].setContentDescription(charsArray[i]);

            if (getContext() != null) {
                // Random colour resource coloring1 to coloring24, looked up by name, fills up to
                // three paths of the tile's letter.
                int colorWordNum = rand.nextInt(24) + 1;
                int colorId = getResources().getIdentifier("coloring" + colorWordNum, "color", getContext().getPackageName());

                VectorChildFinder vector = new VectorChildFinder(getContext(), resID, CharButtons[UsedPositions[i]]);
                VectorDrawableCompat.VFullPath vectorPath1 = vector.findPathByName("char_color_1");
                VectorDrawableCompat.VFullPath vectorPath2 = vector.findPathByName("char_color_2");
                VectorDrawableCompat.VFullPath vectorPath3 = vector.findPathByName("char_color_3");

                if (vectorPath1 != null)
                    vectorPath1.setFillColor(ContextCompat.getColor(getContext(), colorId));
                if (vectorPath2 != null)
                    vectorPath2.setFillColor(ContextCompat.getColor(getContext(), colorId));
                if (vectorPath3 != null)
                    vectorPath3.setFillColor(ContextCompat.getColor(getContext(), colorId));

                CharButtons[UsedPositions[i]].invalidate();
            }
        }

        // Replace each letter's description with the comma-separated word positions it fits
        for (int i = 0; i < currentWord.length(); i++) {
            // For the word попугаи each п tile gets "0,2", so either п tile fits either п slot;
            // the loop covers tiles 0 to word length minus one.
            String currentImage = CharButtons[i].getContentDescription().toString();
            String imageReference = "";

            for (int k = 0; k < currentWord.length(); k++) {
                if (currentImage.equals(String.valueOf(currentWord.charAt(k)))) {
                    if (imageReference.equals(""))
                        imageReference = String.valueOf(k);
                    else
                        imageReference = imageReference + "," + k;
                }
            }

            CharButtons[i].setContentDescription(imageReference);
        }
    }

    /**
     * Builds the settings dialog from the current choices. A language radio change writes
     * SelectedLanguage at once, even if Save is never pressed, so it applies at the next deal; the
     * help checkbox is read only on Save.
     */
    private void showSettingsDialog(View v) {
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(v.getContext());
        View view = this.getLayoutInflater().inflate(R.layout.words_settings_dialog, null);
        builder.setView(view);

        RadioGroup languageSelection = view.findViewById(R.id.LanguageSelection);
        RadioButton RusLanguage = view.findViewById(R.id.RusLanguage);
        if (SelectedLanguage.equals("russian"))
            RusLanguage.setChecked(true);

        RadioButton EngLanguage = view.findViewById(R.id.EngLanguage);
        if (SelectedLanguage.equals("english"))
            EngLanguage.setChecked(true);

        WordsHelpSelection = view.findViewById(R.id.WordsHelpSelection);
        if (WordsHelpSelected)
            WordsHelpSelection.setChecked(true);

        Button SaveButton = (Button) view.findViewById(R.id.SaveButton);
        SaveButton.setOnClickListener(this);

        languageSelection.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.RusLanguage:
                    SelectedLanguage = "russian";
                    break;
                case R.id.EngLanguage:
                    SelectedLanguage = "english";
                    break;
            }
        });

        dialog = builder.create();
        dialog.show();

        // Clears the window background so only the inflated layout is drawn.
        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onClick(View v) {
        // translateIdToIndex maps view ids to numeric codes; codes other than the three below are
        // ignored.
        int buttonIndex = globalVariable.translateIdToIndex(v.getId());

        switch (buttonIndex) {
            case 111: //ShowGameSettings
                showSettingsDialog(v);
                break;
            case 71: //RefreshButton
                ResultText.setText(R.string.words_text);
                SetCharAndAnimalImage();
                break;
            case 114: //SaveButton
                // Save applies the help choice and deals a new round before closing the dialog.
                WordsHelpSelected = WordsHelpSelection.isChecked();
                ResultText.setText(R.string.words_text);
                SetCharAndAnimalImage();
                if (dialog != null) {
                    try {
                        dialog.dismiss();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.words_fragment, container, false);
        // Casts the application context to GlobalClass; the fragment must be attached to an
        // activity here.
        globalVariable = (GlobalClass) getActivity().getApplicationContext();

        ImageButton ShowGameSettings = rootView.findViewById(R.id.ShowGameSettings);
        ShowGameSettings.setOnClickListener(this);

        ImageButton RefreshButton = rootView.findViewById(R.id.RefreshButton);
        RefreshButton.setOnClickListener(this);

        AnimalImage = rootView.findViewById(R.id.AnimalImage);
        AnimalBackground = rootView.findViewById(R.id.AnimalBackground);
        CharsContainer = rootView.findViewById(R.id.CharsContainer);
        ResultText = rootView.findViewById(R.id.ResultText);

        for (int i = 0; i < WordButtonsIDs.length; i++) {
            WordButtons[i] = rootView.findViewById(WordButtonsIDs[i]);
            CharButtons[i] = rootView.findViewById(CharButtonsIDs[i]);

            // Only tiles get the touch listener; slots are drop targets found by position.
            CharButtons[i].setOnTouchListener(this);
        }

        // Ads are preloaded unless the no-ads purchase flag is set.
        if (!globalVariable.getNoAdsPayment())
            LoadAds();

        if (!globalVariable.getCurrentLocale().equals("ru")) {
            SelectedLanguage = "english";
        }

        // Deals the first round only after all views are bound, since dealing uses them.
        SetCharAndAnimalImage();
        return rootView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dX = view.getX() - event.getRawX();
                dY = view.getY() - event.getRawY();
                // A tile lifted from its slot empties that slot again, unless the word is done.
                boolean WordDone = true;
                for (int usedPosition : UsedPositions) if (usedPosition != 999) WordDone = false;
                // Only a tile resting exactly at a slot's coordinates frees that slot, by storing
                // k, which is below nine and so never 999.
                for (int k = 0; k < UsedPositions.length && !WordDone; k++)
                    if (view.getX() == WordButtons[k].getX() && view.getY() == WordButtons[k].getY()) UsedPositions[k] = k;
                // Draws the dragged tile above the other tiles.
                view.bringToFront();
                view.invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves the tile only while it lies strictly inside the container; once it touches
                // an edge, the clamps below set it 1 pixel back inside, so the next move event can
                // move it again.
                if (view.getX() > 0 && view.getY() > 0
                        && view.getX() < CharsContainer.getWidth() - view.getWidth()
                        && view.getY() < CharsContainer.getHeight() - view.getHeight())
                    view.animate().x(event.getRawX() + dX).y(event.getRawY() + dY).setDuration(0).start();

                if (view.getX() <= 0) {
                    view.animate().cancel();
                    view.setX(1);
                }

                if (view.getY() <= 0) {
                    view.animate().cancel();
                    view.setY(1);
                }

                if (view.getX() >= (CharsContainer.getWidth() - view.getWidth())) {
                    view.animate().cancel();
                    view.setX(CharsContainer.getWidth() - view.getWidth() - 1);
                }

                if (view.getY() >= (CharsContainer.getHeight() - view.getHeight())) {
                    view.animate().cancel();
                    view.setY(CharsContainer.getHeight() - view.getHeight() - 1);
                }
                break;
            case MotionEvent.ACTION_UP:
                view.animate().cancel();
                // The tile's tag lists allowed slot indexes, such as "0,2"; each is tried in order
                // and the first slot within 30 pixels on both axes wins.
                String[] str = view.getContentDescription().toString().split(",");

                for (String value : str) {
                    int playButtonNum = 999;
                    try {
                        playButtonNum = Integer.parseInt(value);
                    } catch (NumberFormatException n) {
                        n.printStackTrace();
                    }

                    if (playButtonNum != 999) {
                        if (Math.abs(view.getX() - WordButtons[playButtonNum].getX()) < 30
                                && Math.abs(view.getY() - WordButtons[playButtonNum].getY()) < 30) {

                            view.setX(WordButtons[playButtonNum].getX());
                            view.setY(WordButtons[playButtonNum].getY());
                            view.invalidate();

                            // Marks this word slot as filled; only a slot that was empty can
                            // complete the word.
                            boolean SlotWasEmpty = UsedPositions[playButtonNum] != 999;
                            UsedPositions[playButtonNum] = 999;

                            // The word is complete when every entry is 999.
                            boolean isCorrectWord = true;
                            for (int usedPosition : UsedPositions) {
                                if (usedPosition != 999) {
                                    isCorrectWord = false;
                                    break;
                                }
                            }

                            // For a three-letter word with slots 0 and 1 filled, dropping the last
                            // tile into empty slot 2 sets entry 2 to 999, all entries read 999 and
                            // SlotWasEmpty is true, so the win counts once; a tile lifted and
                            // re-dropped after completion finds its slot still at 999 and counts
                            // nothing.
                            if (isCorrectWord && SlotWasEmpty) {
                                ResultText.setText(R.string.correct_words_text);
                                CorrectCharCounter++;

                                // Every fifth finished word awards points for the "words" game and
                                // resets the counter.
                                if (CorrectCharCounter == 5) {
                                    CorrectCharCounter = 0;
                                    globalVariable.setGamePoints("words");

                                    if (!globalVariable.getNoAdsPayment()) {
                                        // A ready ad is shown and consumed, and its callback loads
                                        // the next one; without one, a new load starts and the
                                        // invite dialog appears instead, once per fragment.
                                        if (mInterstitialAd != null) {
                                            mInterstitialAd.show(getActivity());
                                            mInterstitialAd = null;
                                        } else {
                                            LoadAds();
                                            if (!InviteSent) {
                                                InviteSent = true;
                                                // The cast requires the host activity to be a
                                                // PlayerActivity.
                                                PlayerActivity playerActivity = (PlayerActivity) getActivity();
                                                if (playerActivity != null)
                                                    playerActivity.ShowInviteDialog();
                                            }
                                        }
                                    } else {
                                        // Players with the no-ads flag get only the one-time
                                        // invite.
                                        if (!InviteSent) {
                                            InviteSent = true;
                                            PlayerActivity playerActivity = (PlayerActivity) getActivity();
                                            if (playerActivity != null)
                                                playerActivity.ShowInviteDialog();
                                        }
                                    }
                                }
                            }

                            // Returns right after the first snap, so remaining candidate slots are
                            // not tried.
                            return true;
                        }
                    }
                }
                // A release far from every allowed slot leaves the tile where it was dropped.
                break;
            default:
                return false;
        }
        return true;
    }
}
