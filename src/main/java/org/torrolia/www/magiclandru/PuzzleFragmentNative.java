/*
 * Runs a picture-puzzle screen that moves through four states kept in the activity's
 * native_puzzles_current_window string: a main window of six asset thumbnails, an advanced window
 * of twelve sub-puzzle thumbnails for the chosen picture, and easy or medium games whose tiles and
 * loose pieces are downloaded from the puzzle server. Clicks change the state and call getScale,
 * which derives BaseScale from the measured root view and hands off to SetPuzzleImages to lay out
 * the 28 reusable tile views with a ConstraintSet. In a game the player drags piece views onto
 * matching dimmed tiles. Each correct drop lights the tile and refills the piece. The last drop
 * unlocks the next sub-puzzle and shows an ad, an invite or a success dialog.
 */
package org.torrolia.www.magiclandru;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.torrolia.www.magiclandru.data.InternetCheck;
import org.torrolia.www.magiclandru.data.MyDialogBuilder;
import org.torrolia.www.magiclandru.data.ServerAddress;

/**
 * Registers itself as the click listener for the thumbnails and the fullscreen button, and as the
 * touch listener for the draggable pieces, so onClick and onTouch serve every such view and tell
 * them apart by id, content description and the current window.
 */
public class PuzzleFragmentNative extends Fragment implements View.OnClickListener, View.OnTouchListener {

    static {
        // Lets AppCompat inflate vector drawables from resources; it runs once when the class
        // loads, before any view of this fragment is inflated.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Application object, cast from the application context, through which progress, points, the
     * no-ads flag and piece position generation are read and written.
     */
    private GlobalClass globalVariable;
    private View rootView;
    /**
     * Host activity; its native_puzzles_current_window field is the state every method here
     * switches on, so it must be set before getScale or SetPuzzleImages runs.
     */
    private PlayerActivity playerActivity;
    /**
     * WaitBackground belongs to the activity rather than this fragment's layout and is shown while
     * tiles download; WholeContainer bounds the drag area; PuzzleButtonsContainer is the parent
     * that all tile constraints are relative to.
     */
    private ConstraintLayout WholeContainer, PuzzleButtonsContainer, WaitBackground;
    /**
     * The 28 tile views are reused by every window: six thumbnails in main, twelve in advanced,
     * fifteen tiles in the easy game and all 28 in the medium game. An index here is also the tile
     * number a piece targets.
     */
    private ImageView[] PuzzleButtons = new ImageView[28];
    /**
     * Same order as PuzzleButtons; ConstraintSet calls address tiles through these ids, so id i
     * must belong to view i.
     */
    private int[] PuzzleButtonsIDs = {R.id.Puzzle1,R.id.Puzzle2,R.id.Puzzle3,R.id.Puzzle4,R.id.Puzzle5,R.id.Puzzle6,
            R.id.Puzzle7,R.id.Puzzle8,R.id.Puzzle9,R.id.Puzzle10,R.id.Puzzle11,R.id.Puzzle12,R.id.Puzzle13,R.id.Puzzle14,R.id.Puzzle15,R.id.Puzzle16,R.id.Puzzle17,R.id.Puzzle18,R.id.Puzzle19,R.id.Puzzle20,R.id.Puzzle21,R.id.Puzzle22,R.id.Puzzle23,R.id.Puzzle24,R.id.Puzzle25,R.id.Puzzle26,R.id.Puzzle27,R.id.Puzzle28};
    /**
     * Draggable piece slots; slots 0 to 3 are used in the easy game and all six in the medium
     * game. Each slot's content description holds the index of the tile its current piece belongs
     * to.
     */
    private ImageView[] PuzzleDetails = new ImageView[6];
    /**
     * The ids are not in numeric order; the slot order here decides which four slots the easy game
     * shows and scans.
     */
    private int[] PuzzleDetailsIDs = {R.id.PuzzleDetail1,R.id.PuzzleDetail3,R.id.PuzzleDetail4,R.id.PuzzleDetail6,R.id.PuzzleDetail2,R.id.PuzzleDetail5};
    /**
     * Offset between a piece's position and the raw touch point, captured on ACTION_DOWN and added
     * to every ACTION_MOVE point so the piece keeps its grip point under the finger.
     */
    private float dX, dY;
    public boolean fullscreen = false;
    private ImageButton FullscreenButton;
    private ImageView ResultTextBackground;
    private AlertDialog dialog;
    private TextView ResultText;
    /**
     * Preloaded interstitial, or null while none is ready; a shown ad is cleared at once so it is
     * never shown twice.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * BaseScale converts the design units of the coordinate tables into pixels for the current
     * window and screen. Scale is BaseScale times a per-window factor that brings a probe
     * thumbnail to a fixed design height.
     */
    private float BaseScale, Scale;
    /**
     * MainSelectedPuzzle is the picture number 1 to 6 after the remap in onClick;
     * AdvancedSelectedPuzzle is the sub-puzzle number 1 to 12. Together they give the server
     * folder number and the story text keys.
     */
    private int MainSelectedPuzzle, AdvancedSelectedPuzzle;
    /**
     * Base URL for game tiles and pieces; folder, file name and the .webp suffix are appended in
     * SetPuzzleImages and onTouch.
     */
    private static final String PUZZLE_PATH = ServerAddress.of("https://puzzles.example/wonderland/gallery/puzzleimagesnative/");
    /*main_window_coordinates[][0] - distance from left side of PuzzleButtonsContainer
    //main_window_coordinates[][1] - distance from top side of PuzzleButtonsContainer*/
    private int[][] main_window_coordinates = new int[6][2];
    /*advanced_window_coordinates[][0] - distance from left side of PuzzleButtonsContainer
    //advanced_window_coordinates[][1] - distance from top side of PuzzleButtonsContainer*/
    private int[][] advanced_window_coordinates = new int[12][2];
    /*easy_game_coordinates[][0] - distance from left side of PuzzleButtonsContainer
    //easy_game_coordinates[][1] - distance from top side of PuzzleButtonsContainer*/
    private int[][] easy_game_coordinates = new int[15][2];
    /*medium_game_coordinates[][0] - distance from left side of PuzzleButtonsContainer
    //medium_game_coordinates[][1] - distance from top side of PuzzleButtonsContainer*/
    private int[][] medium_game_coordinates = new int[28][2];
    /**
     * Index of the last filled entry of UsedPositions during a game. It starts at 3 (easy) or 5
     * (medium) once one piece per visible slot is drawn, rises by one per correct drop, and the
     * game is complete when it reaches 18 or 33, that is after 15 or 28 drops.
     */
    private int CurrentPuzzleCounter = 0;
    /**
     * Tile indices drawn for pieces, in draw order, with 999 marking an unfilled entry. It is
     * sized 15 or 28 per game and passed whole to GenerateNewPos each time a new piece is needed.
     */
    private int[] UsedPositions;
    /**
     * Mirrors WaitBackground's visibility; every place that shows or hides the overlay also
     * updates this flag.
     */
    boolean WaitDialogIsVisible = false;
    /**
     * Keeps the invite dialog to at most one showing per fragment instance; when it is shown, the
     * success dialog is skipped for that completion.
     */
    private boolean InviteSent = false;

    public PuzzleFragmentNative() {
        // Empty constructor is required for fragment subclasses
    }

    /**
     * Builds the view, wires tiles and pieces to this fragment, fills the coordinate tables and
     * starts loading an ad. Nothing is sized or given an image here; that is left to getScale,
     * which needs the measured root view.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // Inflates the layout for this fragment
        rootView = inflater.inflate(R.layout.puzzle_fragment_native, container, false);
        // The application object, host activity and activity-level wait overlay are captured here
        // and used by all later methods.
        if (getActivity() != null) {
            globalVariable = (GlobalClass) getActivity().getApplicationContext();
            playerActivity = (PlayerActivity)getActivity();
            WaitBackground = (ConstraintLayout)getActivity().findViewById(R.id.WaitBackground);
        }
        // Every new view starts in the main window, whatever state the activity held before.
        playerActivity.native_puzzles_current_window = "main";
        for (int i = 0; i < PuzzleButtonsIDs.length; i++) {
            PuzzleButtons[i] = rootView.findViewById(PuzzleButtonsIDs[i]);
            // Only the first twelve tiles get click listeners, enough for six main and twelve
            // advanced thumbnails; tiles 12 to 27 are shown only in games.
            if (i < 12) PuzzleButtons[i].setOnClickListener(this);
            // onClick parses this text back to tell which thumbnail was chosen.
            PuzzleButtons[i].setContentDescription(String.valueOf(i));
        }
        for (int i=0; i<PuzzleDetailsIDs.length; i++) {
            PuzzleDetails[i] = rootView.findViewById(PuzzleDetailsIDs[i]);
            PuzzleDetails[i].setOnTouchListener(this);
        }
        FullscreenButton = rootView.findViewById(R.id.FullscreenButton);
        FullscreenButton.setOnClickListener(this);
        ResultText = rootView.findViewById(R.id.ResultText);
        ResultTextBackground = rootView.findViewById(R.id.ResultTextBackground);
        WholeContainer = rootView.findViewById(R.id.WholeContainer);
        PuzzleButtonsContainer = rootView.findViewById(R.id.PuzzleButtonsContainer);

        // Filled before any layout pass, since SetPuzzleImages and the download callbacks read
        // these tables.
        InitMainPuzzleCoordinates();
        // Ads are preloaded only when the no-ads flag is false, so one may be ready when a game is
        // completed.
        if (!globalVariable.getNoAdsPayment()) {
            LoadAds();
        }
        return rootView;
    }

    /**
     * Fills the four position tables in unscaled design units, measured from the top-left of
     * PuzzleButtonsContainer. Every use multiplies a value by BaseScale and rounds, so the tables
     * are the same on all screens.
     */
    private void InitMainPuzzleCoordinates(){
        // Main window: six thumbnails in two rows of three; entry 4 sits higher (150 rather than
        // 180) than its row neighbours.
        main_window_coordinates[0][0] = 0;
        main_window_coordinates[0][1] = 0;
        main_window_coordinates[1][0] = 295;
        main_window_coordinates[1][1] = 0;
        main_window_coordinates[2][0] = 575;
        main_window_coordinates[2][1] = 0;
        main_window_coordinates[3][0] = 0;
        main_window_coordinates[3][1] = 180;
        main_window_coordinates[4][0] = 267;
        main_window_coordinates[4][1] = 150;
        main_window_coordinates[5][0] = 609;
        main_window_coordinates[5][1] = 180;

        // Advanced window: twelve thumbnails in three rows of four; in the second and third rows
        // neighbours alternate between two heights, e.g. entry 5 at (240, 102) sits above entry 4
        // at (0, 138).
        advanced_window_coordinates[0][0] = 0;
        advanced_window_coordinates[0][1] = 0;
        advanced_window_coordinates[1][0] = 276;
        advanced_window_coordinates[1][1] = 0;
        advanced_window_coordinates[2][0] = 520;
        advanced_window_coordinates[2][1] = 0;
        advanced_window_coordinates[3][0] = 836;
        advanced_window_coordinates[3][1] = 0;
        advanced_window_coordinates[4][0] = 0;
        advanced_window_coordinates[4][1] = 138;
        advanced_window_coordinates[5][0] = 240;
        advanced_window_coordinates[5][1] = 102;
        advanced_window_coordinates[6][0] = 556;
        advanced_window_coordinates[6][1] = 138;
        advanced_window_coordinates[7][0] = 800;
        advanced_window_coordinates[7][1] = 102;
        advanced_window_coordinates[8][0] = 0;
        advanced_window_coordinates[8][1] = 262;
        advanced_window_coordinates[9][0] = 276;
        advanced_window_coordinates[9][1] = 298;
        advanced_window_coordinates[10][0] = 520;
        advanced_window_coordinates[10][1] = 262;
        advanced_window_coordinates[11][0] = 836;
        advanced_window_coordinates[11][1] = 298;

        // Easy game: fifteen tiles in three rows of five, index = row * 5 + column, the same order
        // the tile file names use.
        easy_game_coordinates[0][0] = 0;
        easy_game_coordinates[0][1] = 0;
        easy_game_coordinates[1][0] = 157;
        easy_game_coordinates[1][1] = 0;
        easy_game_coordinates[2][0] = 333;
        easy_game_coordinates[2][1] = 0;
        easy_game_coordinates[3][0] = 517;
        easy_game_coordinates[3][1] = 0;
        easy_game_coordinates[4][0] = 693;
        easy_game_coordinates[4][1] = 0;
        easy_game_coordinates[5][0] = 0;
        easy_game_coordinates[5][1] = 142;
        easy_game_coordinates[6][0] = 153;
        easy_game_coordinates[6][1] = 138;
        easy_game_coordinates[7][0] = 337;
        easy_game_coordinates[7][1] = 142;
        easy_game_coordinates[8][0] = 513;
        easy_game_coordinates[8][1] = 138;
        easy_game_coordinates[9][0] = 697;
        easy_game_coordinates[9][1] = 142;
        easy_game_coordinates[10][0] = 0;
        easy_game_coordinates[10][1] = 304;
        easy_game_coordinates[11][0] = 157;
        easy_game_coordinates[11][1] = 308;
        easy_game_coordinates[12][0] = 333;
        easy_game_coordinates[12][1] = 304;
        easy_game_coordinates[13][0] = 517;
        easy_game_coordinates[13][1] = 308;
        easy_game_coordinates[14][0] = 693;
        easy_game_coordinates[14][1] = 304;

        // Medium game: 28 tiles in four rows of seven, index = row * 7 + column, matching the
        // medium file naming.
        medium_game_coordinates[0][0] = 0;
        medium_game_coordinates[0][1] = 0;
        medium_game_coordinates[1][0] = 110;
        medium_game_coordinates[1][1] = 0;
        medium_game_coordinates[2][0] = 238;
        medium_game_coordinates[2][1] = 0;
        medium_game_coordinates[3][0] = 368;
        medium_game_coordinates[3][1] = 0;
        medium_game_coordinates[4][0] = 495;
        medium_game_coordinates[4][1] = 0;
        medium_game_coordinates[5][0] = 625;
        medium_game_coordinates[5][1] = 0;
        medium_game_coordinates[6][0] = 752;
        medium_game_coordinates[6][1] = 0;
        medium_game_coordinates[7][0] = 0;
        medium_game_coordinates[7][1] = 106;
        medium_game_coordinates[8][0] = 109;
        medium_game_coordinates[8][1] = 105;
        medium_game_coordinates[9][0] = 239;
        medium_game_coordinates[9][1] = 106;
        medium_game_coordinates[10][0] = 366;
        medium_game_coordinates[10][1] = 105;
        medium_game_coordinates[11][0] = 496;
        medium_game_coordinates[11][1] = 106;
        medium_game_coordinates[12][0] = 624;
        medium_game_coordinates[12][1] = 105;
        medium_game_coordinates[13][0] = 753;
        medium_game_coordinates[13][1] = 106;
        medium_game_coordinates[14][0] = 0;
        medium_game_coordinates[14][1] = 230;
        medium_game_coordinates[15][0] = 110;
        medium_game_coordinates[15][1] = 231;
        medium_game_coordinates[16][0] = 238;
        medium_game_coordinates[16][1] = 230;
        medium_game_coordinates[17][0] = 368;
        medium_game_coordinates[17][1] = 231;
        medium_game_coordinates[18][0] = 495;
        medium_game_coordinates[18][1] = 230;
        medium_game_coordinates[19][0] = 625;
        medium_game_coordinates[19][1] = 231;
        medium_game_coordinates[20][0] = 752;
        medium_game_coordinates[20][1] = 230;
        medium_game_coordinates[21][0] = 0;
        medium_game_coordinates[21][1] = 356;
        medium_game_coordinates[22][0] = 109;
        medium_game_coordinates[22][1] = 355;
        medium_game_coordinates[23][0] = 239;
        medium_game_coordinates[23][1] = 356;
        medium_game_coordinates[24][0] = 366;
        medium_game_coordinates[24][1] = 355;
        medium_game_coordinates[25][0] = 496;
        medium_game_coordinates[25][1] = 356;
        medium_game_coordinates[26][0] = 624;
        medium_game_coordinates[26][1] = 355;
        medium_game_coordinates[27][0] = 753;
        medium_game_coordinates[27][1] = 356;
    }

    /**
     * Updates the fullscreen icon and re-lays out the current window once the host has had time to
     * resize. In a game the wait overlay is raised first, because the relayout downloads every
     * tile again and only the last tile's arrival hides it.
     */
    void FullscreenMode() {
        if (fullscreen) {
            FullscreenButton.setImageResource(R.drawable.fullscreen_on);
        } else {
            FullscreenButton.setImageResource(R.drawable.fullscreen_off);
        }
        if (playerActivity.native_puzzles_current_window.equals("easy_game") || playerActivity.native_puzzles_current_window.equals("medium_game")) {
            WaitBackground.setVisibility(View.VISIBLE);
            WaitDialogIsVisible = true;
        }
        // The 500 ms delay lets the new size reach rootView before getScale reads it; getScale
        // also retries by itself while the height is still zero.
        Handler handler = new Handler();
        handler.postDelayed(this::getScale, 500);
    }

    /**
     * A thumbnail click in main selects a picture and opens its advanced window; in advanced it
     * checks connectivity, then starts an easy or medium game for the chosen sub-puzzle.
     */
    @Override
    public void onClick(View view) {
        // Dispatch goes through translateIdToIndex rather than raw ids; the first branch treats
        // the view as a thumbnail and parses its content description, the second toggles
        // fullscreen.
        switch (globalVariable.translateIdToIndex(view.getId())){
            case 70:{
                if (playerActivity.native_puzzles_current_window.equals("main")){
                    // Thumbnail index plus one, then remapped: index 1 gives 5, indices 2, 3 and 4
                    // give 2, 3 and 4, and indices 0 and 5 keep 1 and 6. The else-if chain applies
                    // only one step, so a 2 turned into 5 is not carried on to 4 by the later
                    // test.
                    MainSelectedPuzzle = Integer.parseInt(view.getContentDescription().toString())+1;
                    if (MainSelectedPuzzle == 2) MainSelectedPuzzle = 5;
                    else if (MainSelectedPuzzle == 3) MainSelectedPuzzle = 2;
                    else if (MainSelectedPuzzle == 4) MainSelectedPuzzle = 3;
                    else if (MainSelectedPuzzle == 5) MainSelectedPuzzle = 4;
                    // The state changes before getScale so the new BaseScale uses the advanced
                    // divisor.
                    playerActivity.native_puzzles_current_window = "advanced";
                    getScale();
                } else if (playerActivity.native_puzzles_current_window.equals("advanced")){
                    // Selection and state change happen only inside the connectivity callback, so
                    // without a connection the advanced window stays as it is and a dialog is
                    // shown instead.
                    new InternetCheck(connected -> {
                        if (connected) {
                            // Sub-puzzles 1 to 4 use the 15-tile easy game and 5 to 12 the 28-tile
                            // medium game; e.g. the fifth thumbnail (index 4) gives 5 and a medium
                            // game.
                            AdvancedSelectedPuzzle = Integer.parseInt(view.getContentDescription().toString())+1;
                            if (AdvancedSelectedPuzzle < 5) {
                                playerActivity.native_puzzles_current_window = "easy_game";
                            } else {
                                playerActivity.native_puzzles_current_window = "medium_game";
                            }
                            // The text key uses the zero-based index, e.g. picture 2, sub-puzzle 3
                            // gives puzzle2_2_text.
                            String part_key = String.valueOf(AdvancedSelectedPuzzle-1);
                            String storybook_name_for_dialog = "puzzle" + MainSelectedPuzzle + "_" + part_key + "_text";

                            WaitBackground.setVisibility(View.VISIBLE);
                            WaitDialogIsVisible = true;
                            showPonyStoryDialog(storybook_name_for_dialog);
                            // getScale runs right after the story dialog opens, so the tile
                            // downloads start while the story is shown.
                            getScale();

                        } else {
                            showNoInternetDialog();
                        }
                    });
                }
                break;
            }
            // Flips the flag, reports it to the activity, then redraws for the new size.
            case 115:{
                fullscreen=!fullscreen;
                playerActivity.updateFullscreenOption(fullscreen);
                FullscreenMode();
                break;
            }
        }
    }

    /**
     * Derives BaseScale from the measured root view and the current window, then calls
     * SetPuzzleImages. Until the view is measured, or while a view read here is still null, it
     * reschedules itself every 500 ms; once the fragment is detached it stops without retrying.
     */
    void getScale(){
        if (getContext()!=null && isAdded()) {
            try {
                // A height of zero means no layout pass has happened yet; scaling from it would
                // give zero sizes, so the call is retried.
                if (rootView.getHeight() == 0) {
                    Handler handler = new Handler();
                    handler.postDelayed(this::getScale, 500);
                    return;
                }
                // Landscape scales from part of the height: 0.6 on extra-large screens, 0.7 on
                // others.
                double height_for_scale = 0.6;
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) != Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                        height_for_scale = 0.7;
                    }
                    double current_screen_portion = rootView.getHeight();
                    current_screen_portion *= height_for_scale;

                    // Each window divides by its own design height. Example: a landscape phone
                    // with rootView height 1000 gives 700 px, so BaseScale is 1.75 in main, about
                    // 1.56 in advanced and 1.4 in a game.
                    if (playerActivity.native_puzzles_current_window.equals("main")) BaseScale = (float) current_screen_portion / 400;
                    else if (playerActivity.native_puzzles_current_window.equals("advanced")) BaseScale = (float)current_screen_portion/450;
                    else BaseScale = (float)current_screen_portion/500;
                } else {
                    // Portrait scales from width instead: the full width, or 60 percent of it on
                    // extra-large screens.
                    double current_screen_portion = (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) != Configuration.SCREENLAYOUT_SIZE_XLARGE ? (double) rootView.getWidth() : (double) rootView.getWidth() * 0.6;

                    // Example: a portrait phone 1080 px wide gives BaseScale 1.2 in main and in
                    // games, and 1.0 in advanced.
                    if (playerActivity.native_puzzles_current_window.equals("main")) BaseScale = (float) current_screen_portion / 900;
                    else if (playerActivity.native_puzzles_current_window.equals("advanced"))  BaseScale = (float)current_screen_portion/1080;
                    else BaseScale = (float)current_screen_portion/900;
                }
                SetPuzzleImages();
            } catch (NullPointerException e) {
                // A view read during scaling or layout was still null; the whole pass is retried
                // after 500 ms.
                Handler handler = new Handler();
                handler.postDelayed(this::getScale, 500);
            }
        }
    }

    /**
     * Lays out PuzzleButtonsContainer for the current window. Main and advanced load thumbnails
     * from app assets synchronously; the games only show or hide tiles, request every tile and the
     * first pieces from the server, and leave sizing to the downloadImage callbacks. It needs
     * BaseScale set, which is why it is reached through getScale.
     */
    private void SetPuzzleImages(){
        ConstraintSet constraintSet = new ConstraintSet();
        // The set starts as a copy of the container's current constraints, so tiles not touched
        // here keep their previous placement.
        constraintSet.clone(PuzzleButtonsContainer);
        if (playerActivity.native_puzzles_current_window.equals("main")){
            ResultText.setText(R.string.native_puzzle_main_text);
            ResultText.setVisibility(View.VISIBLE);
            ResultTextBackground.setVisibility(View.VISIBLE);

            if (getActivity()!=null) {
                // The first thumbnail is opened only to read its intrinsic height;
                // try-with-resources closes the stream.
                try (InputStream probeStream = getActivity().getAssets().open("puzzleimagesnative/main_puzzle_0_0.webp")) {
                    Drawable d = Drawable.createFromStream(probeStream, null);
                    double ButtonObjectHeight = d.getIntrinsicHeight();
                    // Scale brings that probe image to 260 design units tall, and the same factor
                    // sizes the other five thumbnails so their relative sizes stay. Example:
                    // BaseScale 1.2 and a 520 px probe give Scale 0.6, so a 500 px wide thumbnail
                    // is drawn 300 px wide.
                    double Scale_for_ImageLayout = 260 / ButtonObjectHeight;
                    Scale = BaseScale * (float) Scale_for_ImageLayout;
                } catch (IOException | NullPointerException e) {
                    e.printStackTrace();
                }
            }

            // Tiles 6 to 27 are hidden so only the six main thumbnails remain; the set is applied
            // once per tile inside the loop.
            for (int i = 6; i<28; i++){
                constraintSet.setVisibility(PuzzleButtonsIDs[i], View.GONE);
                constraintSet.applyTo(PuzzleButtonsContainer);
            }

            for (int i = 0; i<6; i++){
                if (getActivity()!=null) {
                    try {
                        String filename;
                        // Thumbnails 0 to 2 use row 0 names and 3 to 5 row 1, e.g. index 4 loads
                        // main_puzzle_1_1.webp.
                        if (i < 3) filename = "puzzleimagesnative/main_puzzle_0_" + i + ".webp";
                        else filename = "puzzleimagesnative/main_puzzle_1_" + String.valueOf(i - 3) + ".webp";
                        InputStream inputStream = getActivity().getAssets().open(filename);
                        Drawable d = Drawable.createFromStream(inputStream, null);
                        // Offsets are design units times BaseScale, rounded; e.g. entry 4 at (267,
                        // 150) with BaseScale 1.75 lands 467 px from the left and 263 px from the
                        // top.
                        constraintSet.connect(PuzzleButtonsIDs[i], ConstraintSet.START, R.id.PuzzleButtonsContainer, ConstraintSet.START, Math.round(main_window_coordinates[i][0] * BaseScale));
                        constraintSet.connect(PuzzleButtonsIDs[i], ConstraintSet.TOP, R.id.PuzzleButtonsContainer, ConstraintSet.TOP, Math.round(main_window_coordinates[i][1] * BaseScale));
                        constraintSet.constrainHeight(PuzzleButtonsIDs[i], Math.round(d.getIntrinsicHeight() * Scale));
                        constraintSet.constrainWidth(PuzzleButtonsIDs[i], Math.round(d.getIntrinsicWidth() * Scale));
                        // Full opacity and enabled undo the dimmed, disabled state that a game or
                        // a locked sub-puzzle may have left on this tile.
                        constraintSet.setAlpha(PuzzleButtonsIDs[i], 1.0f);
                        PuzzleButtons[i].setEnabled(true);
                        constraintSet.applyTo(PuzzleButtonsContainer);
                        PuzzleButtons[i].setImageDrawable(d);
                        inputStream.close();
                        PuzzleButtons[i].requestLayout();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (NullPointerException e) {
                        // If a view is not ready yet, the whole layout is rescheduled; an
                        // IOException for one file only skips that thumbnail.
                        Handler handler = new Handler();
                        handler.postDelayed(this::SetPuzzleImages, 500);
                    }
                }
            }
            // Pieces belong to the games only, so every non-game window hides all six.
            HidePuzzleDetails();
        } else if (playerActivity.native_puzzles_current_window.equals("advanced")) {
            // Highest sub-puzzle number the player may open for this picture; it picks the second
            // text line and which thumbnails are enabled.
            int current_allowed_puzzle = globalVariable.getCurrentAllowedPuzzle(MainSelectedPuzzle);

            String advanced_text;
            String advanced_text2;
            if(getContext() != null) {
                // The first text line is a string resource looked up by name, e.g. puzzle2_text
                // for picture 2; the second is a fixed resource when only sub-puzzle 1 is open,
                // otherwise a message built with the allowed number.
                int StringPuzzle = getResources().getIdentifier("puzzle" + MainSelectedPuzzle +"_text", "string", getContext().getPackageName());
                advanced_text = getResources().getString(StringPuzzle);
                if (current_allowed_puzzle == 1) advanced_text2 = getResources().getString(R.string.native_puzzle_chapter_one_text);
                else advanced_text2 = "Продолжай с " + current_allowed_puzzle + " главы!";
            } else {
                advanced_text = "";
                advanced_text2 = "";
            }
            String final_advanced_text = advanced_text + " " + advanced_text2;

            ResultText.setText(final_advanced_text);
            ResultText.setVisibility(View.VISIBLE);
            ResultTextBackground.setVisibility(View.VISIBLE);

            if (getActivity()!=null) {
                // Probes the picture-specific image main_puzzle_<picture>_0_0 and normalises it to
                // 208 design units, the advanced counterpart of the 260 used in main.
                try (InputStream probeStream = getActivity().getAssets().open("puzzleimagesnative/main_puzzle_"+ MainSelectedPuzzle +"_0_0.webp")) {
                    Drawable d = Drawable.createFromStream(probeStream, null);
                    double ButtonObjectHeight = d.getIntrinsicHeight();
                    double Scale_for_ImageLayout = 208 / ButtonObjectHeight;
                    Scale = BaseScale * (float) Scale_for_ImageLayout;
                } catch (IOException | NullPointerException e) {
                    e.printStackTrace();
                }
            }

            // Tiles 6 to 11 are shown again and 12 to 27 hidden, leaving exactly twelve
            // thumbnails.
            for (int i = 6; i<28; i++){
                if (i < 12) constraintSet.setVisibility(PuzzleButtonsIDs[i], View.VISIBLE);
                else constraintSet.setVisibility(PuzzleButtonsIDs[i], View.GONE);
                constraintSet.applyTo(PuzzleButtonsContainer);
            }

            for (int i = 0; i<12; i++){
                if (getActivity()!=null) {
                    try {
                        String filename;
                        // Rows of four: indices 0–3, 4–7 and 8–11 use rows 0, 1 and 2, e.g. index
                        // 9 with picture 2 loads main_puzzle_2_2_1.webp.
                        if (i < 4) filename = "puzzleimagesnative/main_puzzle_"+ MainSelectedPuzzle +"_0_" + i + ".webp";
                        else if (i < 8) filename = "puzzleimagesnative/main_puzzle_"+ MainSelectedPuzzle +"_1_" + String.valueOf(i - 4) + ".webp";
                        else filename = "puzzleimagesnative/main_puzzle_"+ MainSelectedPuzzle +"_2_" + String.valueOf(i - 8) + ".webp";
                        InputStream inputStream = getActivity().getAssets().open(filename);
                        Drawable d = Drawable.createFromStream(inputStream, null);
                        constraintSet.connect(PuzzleButtonsIDs[i], ConstraintSet.START, R.id.PuzzleButtonsContainer, ConstraintSet.START, Math.round(advanced_window_coordinates[i][0] * BaseScale));
                        constraintSet.connect(PuzzleButtonsIDs[i], ConstraintSet.TOP, R.id.PuzzleButtonsContainer, ConstraintSet.TOP, Math.round(advanced_window_coordinates[i][1] * BaseScale));
                        constraintSet.constrainHeight(PuzzleButtonsIDs[i], Math.round(d.getIntrinsicHeight() * Scale));
                        constraintSet.constrainWidth(PuzzleButtonsIDs[i], Math.round(d.getIntrinsicWidth() * Scale));
                        // Thumbnail i opens sub-puzzle i + 1, so it is enabled only when that
                        // number is not above the allowed one; with 3 allowed, thumbnails 0 to 2
                        // are enabled and 3 to 11 are dimmed to 0.4 and ignore clicks.
                        if (i < current_allowed_puzzle) {
                            constraintSet.setAlpha(PuzzleButtonsIDs[i], 1.0f);
                            PuzzleButtons[i].setEnabled(true);
                        } else {
                            constraintSet.setAlpha(PuzzleButtonsIDs[i], 0.4f);
                            PuzzleButtons[i].setEnabled(false);
                        }
                        constraintSet.applyTo(PuzzleButtonsContainer);
                        PuzzleButtons[i].setImageDrawable(d);
                        inputStream.close();
                        PuzzleButtons[i].requestLayout();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (NullPointerException e) {
                        Handler handler = new Handler();
                        handler.postDelayed(this::SetPuzzleImages, 500);
                    }
                }
            }
            HidePuzzleDetails();
        } else if (playerActivity.native_puzzles_current_window.equals("easy_game")) {
            ResultText.setVisibility(View.GONE);
            ResultTextBackground.setVisibility(View.GONE);
            // Server folder number, twelve per picture: picture 2, sub-puzzle 3 gives (2 − 1) × 12
            // + 3 = 15.
            int main_advanced = (MainSelectedPuzzle -1)*12+AdvancedSelectedPuzzle;
            // Tiles 12 to 14 are shown and 15 to 27 hidden; tiles below 12 are not touched here.
            for (int i = 12; i<28; i++){
                if (i < 15) constraintSet.setVisibility(PuzzleButtonsIDs[i], View.VISIBLE);
                else constraintSet.setVisibility(PuzzleButtonsIDs[i], View.GONE);
                constraintSet.applyTo(PuzzleButtonsContainer);
            }
            for (int i = 0; i<15; i++){
                String filename;
                // Tile names carry the folder number, row and column, five per row: with folder
                // 15, tile 7 is requested as 15/puzzle_15_1_2.webp under PUZZLE_PATH.
                if (i < 5) filename = PUZZLE_PATH + main_advanced + "/puzzle_" + main_advanced + "_0_" + i + ".webp";
                else if (i < 10) filename = PUZZLE_PATH + main_advanced + "/puzzle_" + main_advanced + "_1_" + String.valueOf(i - 5) + ".webp";
                else filename = PUZZLE_PATH + main_advanced + "/puzzle_" + main_advanced + "_2_" + String.valueOf(i - 10) + ".webp";
                // Each tile is fetched asynchronously and placed only when its bitmap arrives, so
                // nothing is positioned yet when this loop ends.
                downloadImage(i, filename,"puzzles_easy");
            }
            ShowPuzzleDetails();
            UsedPositions = new int[15];
            // Counter 3 means entries 0 to 3 are filled below, one per easy piece slot.
            CurrentPuzzleCounter = 3;
            for (int i = 0; i < UsedPositions.length; i++){
                // 999 lies outside every tile range, so unfilled entries are told apart from real
                // tile indices.
                UsedPositions[i] = 999;
            }
            for (int i = 0; i < CurrentPuzzleCounter+1; i++){
                // The result is stored into entry i before the next call, so each call sees every
                // earlier draw; it is used as a tile index in 0–14.
                UsedPositions[i] = globalVariable.GenerateNewPos(UsedPositions,15, CurrentPuzzleCounter);
                String filename;
                if (UsedPositions[i] < 5) filename = PUZZLE_PATH + main_advanced + "/puzzle_" + main_advanced + "_0_" + UsedPositions[i] + ".webp";
                else if (UsedPositions[i] < 10) filename = PUZZLE_PATH + main_advanced + "/puzzle_" + main_advanced + "_1_" + String.valueOf(UsedPositions[i] - 5) + ".webp";
                else filename = PUZZLE_PATH + main_advanced + "/puzzle_" + main_advanced + "_2_" + String.valueOf(UsedPositions[i] - 10) + ".webp";
                // Piece slot i gets the image of tile UsedPositions[i]; its target is recorded
                // when the download finishes.
                downloadImage(i, filename,"puzzle_details_from_set_puzzles");
            }
        } else if (playerActivity.native_puzzles_current_window.equals("medium_game")) {
            ResultText.setVisibility(View.GONE);
            ResultTextBackground.setVisibility(View.GONE);
            // Same folder numbering as the easy game; e.g. picture 1, sub-puzzle 7 is folder 7.
            int main_advanced = (MainSelectedPuzzle -1)*12+AdvancedSelectedPuzzle;
            for (int i = 12; i<28; i++){
                constraintSet.setVisibility(PuzzleButtonsIDs[i], View.VISIBLE);
                constraintSet.applyTo(PuzzleButtonsContainer);
            }
            // Seven tiles per row over four rows, e.g. tile 23 is row 3, column 2.
            for (int i = 0; i<28; i++){
                String filename;
                if (i < 7) filename = PUZZLE_PATH + main_advanced + "/puzzle_" + main_advanced + "_0_" + i + ".webp";
                else if (i < 14) filename = PUZZLE_PATH + main_advanced + "/puzzle_" + main_advanced + "_1_" + String.valueOf(i - 7) + ".webp";
                else if (i < 21) filename = PUZZLE_PATH + main_advanced + "/puzzle_" + main_advanced + "_2_" + String.valueOf(i - 14) + ".webp";
                else filename = PUZZLE_PATH + main_advanced + "/puzzle_" + main_advanced + "_3_" + String.valueOf(i - 21) + ".webp";
                downloadImage(i, filename,"puzzles_medium");
            }
            ShowPuzzleDetails();
            UsedPositions = new int[28];
            // Counter 5: six pieces are drawn at the start, filling entries 0 to 5.
            CurrentPuzzleCounter = 5;
            for (int i = 0; i < UsedPositions.length; i++){
                UsedPositions[i] = 999;
            }
            for (int i = 0; i < CurrentPuzzleCounter+1; i++){
                UsedPositions[i] = globalVariable.GenerateNewPos(UsedPositions,28, CurrentPuzzleCounter);
                String filename;
                if (UsedPositions[i] < 7) filename = PUZZLE_PATH + main_advanced + "/puzzle_" + main_advanced + "_0_" + UsedPositions[i] + ".webp";
                else if (UsedPositions[i] < 14) filename = PUZZLE_PATH + main_advanced + "/puzzle_" + main_advanced + "_1_" + String.valueOf(UsedPositions[i] - 7) + ".webp";
                else if (UsedPositions[i] < 21) filename = PUZZLE_PATH + main_advanced + "/puzzle_" + main_advanced + "_2_" + String.valueOf(UsedPositions[i] - 14) + ".webp";
                else filename = PUZZLE_PATH + main_advanced + "/puzzle_" + main_advanced + "_3_" + String.valueOf(UsedPositions[i] - 21) + ".webp";
                downloadImage(i, filename,"puzzle_details_from_set_puzzles");
            }
        }
        PuzzleButtonsContainer.invalidate();
    }

    /**
     * Hides all six piece slots; used by the main and advanced windows.
     */
    private void HidePuzzleDetails(){
        for (int i = 0; i < PuzzleDetailsIDs.length; i++) {
            PuzzleDetails[i].setVisibility(View.GONE);
        }
    }

    /**
     * Shows slots 0 to 3 in both games and slots 4 and 5 only in the medium game, matching the
     * four or six pieces drawn in SetPuzzleImages.
     */
    private void ShowPuzzleDetails(){
        for (int i = 0; i < 4; i++) {
            PuzzleDetails[i].setVisibility(View.VISIBLE);
        }
        if (playerActivity.native_puzzles_current_window.equals("medium_game")) {
            PuzzleDetails[4].setVisibility(View.VISIBLE);
            PuzzleDetails[5].setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fetches one bitmap and applies it on the UI thread. puzzles_easy and puzzles_medium place
     * tile position in the game grid; the two puzzle_details types fill piece slot position.
     * AsyncTask.execute runs tasks one at a time in submission order, so downloads complete in the
     * order they were requested.
     */
    private void downloadImage(final int position, String puzzleDetailUrl, final String type) {
        class DownloadImage extends AsyncTask<String, Void, Bitmap> {
            @Override
            protected Bitmap doInBackground(String... strings) {
                Bitmap bitmap = null;
                // The URL captured from the enclosing call is read directly, since execute()
                // passes no arguments.
                try (InputStream in = new URL(puzzleDetailUrl).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    // A network failure, or data that does not decode, leaves the bitmap null;
                    // onPostExecute still runs with it.
                    e.printStackTrace();
                }
                return bitmap;
            }

            protected void onPreExecute(){
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                super.onPostExecute(bitmap);
                // Results that arrive after the fragment left its activity are dropped before any
                // view or resource is touched.
                if (getContext() == null || !isAdded()) return;
                try {
                    switch (type) {
                        case "puzzles_easy":
                        case "puzzles_medium": {
                            // Tiles are requested in index order before any piece, so tile 14
                            // (easy) or 27 (medium) is the last tile to arrive. Its arrival, or its
                            // failure, removes the wait overlay.
                            if ((type.equals("puzzles_easy") && position == 14) || (type.equals("puzzles_medium") && position == 27)) {
                                WaitBackground.setVisibility(View.GONE);
                                WaitDialogIsVisible = false;
                            }
                            ConstraintSet constraintSet = new ConstraintSet();
                            constraintSet.clone(PuzzleButtonsContainer);
                            if (type.equals("puzzles_easy")) {
                                constraintSet.connect(PuzzleButtonsIDs[position], ConstraintSet.START, R.id.PuzzleButtonsContainer, ConstraintSet.START, Math.round(easy_game_coordinates[position][0] * BaseScale));
                                constraintSet.connect(PuzzleButtonsIDs[position], ConstraintSet.TOP, R.id.PuzzleButtonsContainer, ConstraintSet.TOP, Math.round(easy_game_coordinates[position][1] * BaseScale));
                            } else {
                                constraintSet.connect(PuzzleButtonsIDs[position], ConstraintSet.START, R.id.PuzzleButtonsContainer, ConstraintSet.START, Math.round(medium_game_coordinates[position][0] * BaseScale));
                                constraintSet.connect(PuzzleButtonsIDs[position], ConstraintSet.TOP, R.id.PuzzleButtonsContainer, ConstraintSet.TOP, Math.round(medium_game_coordinates[position][1] * BaseScale));
                            }
                            // Game tiles use the downloaded size times BaseScale, with no
                            // per-image normalisation. A tile whose download failed keeps its
                            // size and shows no image, but still takes its piece.
                            if (bitmap != null) {
                                constraintSet.constrainHeight(PuzzleButtonsIDs[position], Math.round(bitmap.getHeight() * BaseScale));
                                constraintSet.constrainWidth(PuzzleButtonsIDs[position], Math.round(bitmap.getWidth() * BaseScale));
                            }
                            // Tiles start dimmed and disabled; a correct drop in onTouch raises
                            // the alpha to 1.
                            constraintSet.setAlpha(PuzzleButtonsIDs[position], 0.4f);
                            PuzzleButtons[position].setEnabled(false);
                            constraintSet.applyTo(PuzzleButtonsContainer);
                            PuzzleButtons[position].setImageBitmap(bitmap);
                            PuzzleButtons[position].requestLayout();
                            break;
                        }
                        case "puzzle_details_from_set_puzzles":
                        case "puzzle_details_from_touch":{
                            // A piece downloads the same file as its tile and uses the same
                            // BaseScale sizing, so it matches the size of the tile it belongs to.
                            PuzzleDetails[position].setImageBitmap(bitmap);
                            if (bitmap != null) {
                                // The layout params are changed in place, so requestLayout below
                                // is needed for the new size to take effect.
                                PuzzleDetails[position].getLayoutParams().height = Math.round(bitmap.getHeight() * BaseScale);
                                PuzzleDetails[position].getLayoutParams().width = Math.round(bitmap.getWidth() * BaseScale);
                            }
                            // When the game is set up, piece i was drawn into slot i, even when
                            // its image failed to download. After a drop, the reused piece
                            // already took its new target at the drop.
                            if (type.equals("puzzle_details_from_set_puzzles")) PuzzleDetails[position].setContentDescription(String.valueOf(UsedPositions[position]));
                            PuzzleDetails[position].invalidate();
                            PuzzleDetails[position].requestLayout();
                            break;
                        }
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }
        new DownloadImage().execute();
    }

    /**
     * Drags a piece and, on release, tests whether it lies over the tile named in its content
     * description. A hit lights that tile, counts the drop and either gives the piece a new tile
     * or, once every tile is assigned, hides it; the final drop handles progress, ads and the
     * success dialog.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stores the offset from touch point to view corner; e.g. a piece at x 200 touched
                // at raw x 350 gives dX −150, so moving the finger to 400 puts the piece at 250.
                dX = view.getX() - event.getRawX();
                dY = view.getY() - event.getRawY();
                view.bringToFront();
                view.invalidate();
                break;

            case MotionEvent.ACTION_MOVE:
                // The move is applied only while the piece lies strictly inside the top and left
                // edges; the clamps below put it back at 1 px rather than 0 so this test passes
                // again and dragging can go on.
                if (view.getX() > 0 && view.getY() > 0) view.animate().x(event.getRawX() + dX).y(event.getRawY() + dY).setDuration(0).start();

                if (view.getX() <= 0){
                    view.animate().cancel();
                    view.setX(1);
                }
                if (view.getY() <= 0){
                    view.animate().cancel();
                    view.setY(1);
                }
                // Right and bottom edges clamp one pixel inside WholeContainer, keeping the whole
                // piece in view.
                if (view.getX() >= WholeContainer.getWidth()-view.getWidth()){
                    view.animate().cancel();
                    view.setX(WholeContainer.getWidth()-view.getWidth()-1);
                }
                if (view.getY() >= WholeContainer.getHeight()-view.getHeight()){
                    view.animate().cancel();
                    view.setY(WholeContainer.getHeight()-view.getHeight()-1);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Stops any pending move so getX and getY below read the position where the piece
                // was released.
                view.animate().cancel();

                // The piece's description is the index of the tile it belongs to, set when its
                // image loaded or at the previous drop.
                int button_number = Integer.parseInt(view.getContentDescription().toString());
                // A hit needs both axes within 50 design units of the tile's position, e.g. 60 px
                // each way when BaseScale is 1.2.
                if (Math.abs(view.getX() - PuzzleButtons[button_number].getX()) < 50 * BaseScale && Math.abs(view.getY() - PuzzleButtons[button_number].getY()) < 50 * BaseScale) {
                    ConstraintSet constraintSet = new ConstraintSet();
                    constraintSet.clone(PuzzleButtonsContainer);
                    constraintSet.setAlpha(PuzzleButtonsIDs[button_number], 1.0f);
                    constraintSet.applyTo(PuzzleButtonsContainer);
                    // Clearing the translation sends the piece back to its slot, where its next
                    // image, if any, appears.
                    view.animate().translationX(0).translationY(0).start();
                    // The counter rises per correct drop and doubles as the next UsedPositions
                    // entry to fill.
                    CurrentPuzzleCounter++;
                    // Beyond 14 (easy) or 27 (medium) every tile has already been handed to a
                    // piece, so the piece is hidden instead of refilled. Easy trace: drops 1 to 11
                    // fill entries 4 to 14, drops 12 to 15 hide the four pieces, and drop 15
                    // brings the counter to 18.
                    if ((playerActivity.native_puzzles_current_window.equals("easy_game") && (CurrentPuzzleCounter>14)) || (playerActivity.native_puzzles_current_window.equals("medium_game") && (CurrentPuzzleCounter>27))) {
                        view.setVisibility(View.GONE);
                        // 18 and 33 are the start counters 3 and 5 plus 15 and 28 drops, that is
                        // the last piece of the game.
                        if ((playerActivity.native_puzzles_current_window.equals("easy_game") && (CurrentPuzzleCounter==18)) || (playerActivity.native_puzzles_current_window.equals("medium_game") && (CurrentPuzzleCounter==33))) {
                            // Progress moves on only when the newest open sub-puzzle is finished;
                            // replaying an earlier one changes nothing. E.g. with 3 allowed,
                            // finishing sub-puzzle 3 opens 4 and adds points.
                            if (AdvancedSelectedPuzzle==globalVariable.getCurrentAllowedPuzzle(MainSelectedPuzzle)){
                                globalVariable.setCurrentAllowedPuzzle(MainSelectedPuzzle, AdvancedSelectedPuzzle+1);
                                globalVariable.setGamePoints("native_puzzles");
                            }
                            // At most one interruption follows a completion: a loaded ad,
                            // otherwise the invite dialog once per fragment; either returns before
                            // the success dialog. When no ad is ready, a new one is requested for
                            // the next completion.
                            if (!globalVariable.getNoAdsPayment()) {
                                if (mInterstitialAd != null) {
                                    // The reference is cleared right away; the dismiss callback
                                    // set in LoadAds requests the next ad.
                                    mInterstitialAd.show(getActivity());
                                    mInterstitialAd = null;
                                    return true;
                                } else {
                                    LoadAds();
                                    if (!InviteSent) {
                                        InviteSent = true;
                                        playerActivity.ShowInviteDialog();
                                        return true;
                                    }
                                }
                            } else {
                                if (!InviteSent) {
                                    InviteSent = true;
                                    playerActivity.ShowInviteDialog();
                                    return true;
                                }
                            }
                            // Reached only when neither an ad nor the invite dialog was shown.
                            showSuccessDialog();
                        }
                    } else {
                        // Folder number for the refill, same formula as in SetPuzzleImages.
                        int main_advanced = (MainSelectedPuzzle -1)*12+AdvancedSelectedPuzzle;
                        String filename;
                        if (playerActivity.native_puzzles_current_window.equals("easy_game")) {
                            // The next tile for this piece is drawn into entry
                            // CurrentPuzzleCounter, and its file name is built the same way as the
                            // tile's own, five per row.
                            UsedPositions[CurrentPuzzleCounter] = globalVariable.GenerateNewPos(UsedPositions,15, CurrentPuzzleCounter);
                            if (UsedPositions[CurrentPuzzleCounter] < 5)
                                filename = PUZZLE_PATH + main_advanced + "/puzzle_" + main_advanced + "_0_" + UsedPositions[CurrentPuzzleCounter] + ".webp";
                            else if (UsedPositions[CurrentPuzzleCounter] < 10)
                                filename = PUZZLE_PATH + main_advanced + "/puzzle_" + main_advanced + "_1_" + String.valueOf(UsedPositions[CurrentPuzzleCounter] - 5) + ".webp";
                            else
                                filename = PUZZLE_PATH + main_advanced + "/puzzle_" + main_advanced + "_2_" + String.valueOf(UsedPositions[CurrentPuzzleCounter] - 10) + ".webp";
                            // Only the four easy slots are scanned; the first slot still carrying
                            // the solved tile index gets the new target and a new image, then the
                            // handler returns.
                            for (int i = 0; i < PuzzleDetails.length - 2; i++) {
                                if (PuzzleDetails[i].getContentDescription().toString().equals(String.valueOf(button_number))) {
                                    PuzzleDetails[i].setContentDescription(String.valueOf(UsedPositions[CurrentPuzzleCounter]));
                                    downloadImage(i, filename, "puzzle_details_from_touch");
                                    return true;
                                }
                            }
                        } else if (playerActivity.native_puzzles_current_window.equals("medium_game")) {
                            // Medium refill, built the same way with seven tiles per row; all six
                            // slots are scanned below.
                            UsedPositions[CurrentPuzzleCounter] = globalVariable.GenerateNewPos(UsedPositions,28, CurrentPuzzleCounter);
                            if (UsedPositions[CurrentPuzzleCounter] < 7)
                                filename = PUZZLE_PATH + main_advanced + "/puzzle_" + main_advanced + "_0_" + UsedPositions[CurrentPuzzleCounter] + ".webp";
                            else if (UsedPositions[CurrentPuzzleCounter] < 14)
                                filename = PUZZLE_PATH + main_advanced + "/puzzle_" + main_advanced + "_1_" + String.valueOf(UsedPositions[CurrentPuzzleCounter] - 7) + ".webp";
                            else if (UsedPositions[CurrentPuzzleCounter] < 21)
                                filename = PUZZLE_PATH + main_advanced + "/puzzle_" + main_advanced + "_2_" + String.valueOf(UsedPositions[CurrentPuzzleCounter] - 14) + ".webp";
                            else
                                filename = PUZZLE_PATH + main_advanced + "/puzzle_" + main_advanced + "_3_" + String.valueOf(UsedPositions[CurrentPuzzleCounter] - 21) + ".webp";
                            for (int i = 0; i < PuzzleDetails.length; i++) {
                                if (PuzzleDetails[i].getContentDescription().toString().equals(String.valueOf(button_number))) {
                                    PuzzleDetails[i].setContentDescription(String.valueOf(UsedPositions[CurrentPuzzleCounter]));
                                    downloadImage(i, filename, "puzzle_details_from_touch");
                                    return true;
                                }
                            }
                        }
                    }
                } else {
                    // A miss snaps the piece straight back to its slot with no animation.
                    view.animate().translationX(0).translationY(0).setDuration(0).start();
                }
                break;
            default:
                // Other actions, such as cancel, are not consumed and leave the piece where it is.
                return false;
        }
        return true;
    }

    /**
     * Shown after the last drop. For sub-puzzles 1 to 11 it offers the book list or the next
     * sub-puzzle; after the twelfth, the last thumbnail of the advanced window, it shows the
     * native_puzzles success dialog from MyDialogBuilder.
     */
    void showSuccessDialog() {
        if (getContext() != null && isAdded()) {
            if (AdvancedSelectedPuzzle < 12) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                View dialogView = getLayoutInflater().inflate(R.layout.alert_dialog_one_message, null);
                builder.setView(dialogView);
                TextView TVMessage = dialogView.findViewById(R.id.OneMessageText);
                TVMessage.setText(R.string.puzzle_success_text);
                Button CustomButton1 = dialogView.findViewById(R.id.CustomButton1);
                CustomButton1.setVisibility(View.VISIBLE);
                CustomButton1.setOnClickListener(fullbook -> GoToPonyBooks(fullbook));
                CustomButton1.setText(R.string.full_book_now_text);
                Button CustomButton2 = dialogView.findViewById(R.id.CustomButton2);
                CustomButton2.setVisibility(View.VISIBLE);
                CustomButton2.setOnClickListener((View v) -> {
                    LaunchNextPuzzle();
                });
                CustomButton2.setText(R.string.next_puzzle_text);
                dialog = builder.create();
                dialog.show();
                // The window background is made transparent so only the inflated layout is drawn;
                // without a window that step is skipped.
                if (dialog.getWindow() == null) return;
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable((Color.TRANSPARENT)));
            } else {
                dialog = new MyDialogBuilder().getMyDialog(getContext(), getLayoutInflater(), "native_puzzles", "success", "",getFragmentManager());
                dialog.show();
                if (dialog.getWindow() == null) return;
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable((Color.TRANSPARENT)));
            }

        }
    }

    /**
     * Leaves the puzzles for the book list: raises the wait overlay, dismisses the dialog, stores
     * the list selections in the global object, then starts ShowBooksActivity with CLEAR_TOP and
     * finishes the host activity.
     */
    private void GoToPonyBooks(View fullbook){
        WaitBackground.setVisibility(View.VISIBLE);
        WaitDialogIsVisible = true;

        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (NullPointerException ignored) {
                ignored.printStackTrace();
            }
        }
        Intent intent = new Intent(fullbook.getContext(), ShowBooksActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The three selections are stored before the activity starts, so they are in place when it
        // reads the global object.
        globalVariable.setMainActivitySelectedType("Read");
        globalVariable.setSearchSelectedType("ByAuthor");
        globalVariable.setTypesActivitySelectedType("Сказки о Пони");
        if (getActivity() != null) {
            getActivity().startActivity(intent);
            getActivity().finish();
        }
    }

    /**
     * Requests an interstitial; on success it is stored and given a dismiss callback that requests
     * the next, so after each shown ad a fresh one is loading. On failure the field is cleared and
     * nothing is retried here; onTouch asks again at the next completion.
     */
    private void LoadAds() {
        if (getActivity() != null) {
            // Initialization is repeated on every call with an empty completion listener; the load
            // below does not wait for it.
            MobileAds.initialize(getActivity(), status -> {
            });
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(getActivity(), "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    mInterstitialAd = interstitialAd;
                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            LoadAds();
                        }
                    });
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    mInterstitialAd = null;
                }
            });
        }
    }

    /**
     * Starts the next sub-puzzle from the success dialog, mirroring the advanced-window click:
     * after a connectivity check it increments AdvancedSelectedPuzzle, picks easy or medium, shows
     * the story dialog and wait overlay and relays out; without a connection it shows the
     * no-internet dialog and keeps the number.
     */
    private void LaunchNextPuzzle(){
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (NullPointerException ignored) {
                ignored.printStackTrace();
            }
        }
        new InternetCheck(connected -> {
            if (connected) {
                AdvancedSelectedPuzzle++;
                // Going from 4 to 5 switches to the medium game; showSuccessDialog offers this
                // step only below 12, so the number stays within 12.
                if (AdvancedSelectedPuzzle < 5) {
                    playerActivity.native_puzzles_current_window = "easy_game";
                } else {
                    playerActivity.native_puzzles_current_window = "medium_game";
                }
                String part_key = String.valueOf(AdvancedSelectedPuzzle - 1);
                String storybook_name_for_dialog = "puzzle" + MainSelectedPuzzle + "_" + part_key + "_text";

                WaitBackground.setVisibility(View.VISIBLE);
                WaitDialogIsVisible = true;
                showPonyStoryDialog(storybook_name_for_dialog);
                getScale();

            } else {
                showNoInternetDialog();
            }
        });
    }

    /**
     * Shown only while the fragment is attached, and kept in dialog like the others so a later
     * step can dismiss it.
     */
    private void showNoInternetDialog() {
        if (getContext() != null && isAdded()) {
            dialog = new MyDialogBuilder().getMyDialog(getContext(), getLayoutInflater(), "usual", "no_internet", "",getFragmentManager());
            dialog.show();
            if (dialog.getWindow() == null) return;
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable((Color.TRANSPARENT)));
        }
    }

    /**
     * Shows the story text for the chosen sub-puzzle, keyed by a name such as puzzle2_2_text,
     * while the game's tiles load behind the overlay.
     */
    private void showPonyStoryDialog(String storybook_name_for_dialog) {
        if (getContext() != null && isAdded()) {
            dialog = new MyDialogBuilder().getMyDialog(getContext(), getLayoutInflater(), "native_puzzles", "pony_story", storybook_name_for_dialog, getFragmentManager());
            dialog.show();
            if (dialog.getWindow() == null) return;
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable((Color.TRANSPARENT)));
        }
    }
}
