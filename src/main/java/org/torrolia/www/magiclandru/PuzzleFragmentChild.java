/*
 * Runs a picture puzzle in a fragment: a scaled base image with four or six draggable pieces, one
 * of twenty puzzles chosen at random when the view is created. getScale waits until the root view
 * has a size, derives BaseScale from it, then resets the pieces and loads the puzzle images from
 * assets through SetPuzzleImages. While a piece is dragged, onTouch moves it with the finger. On
 * release it snaps to the puzzle's target coordinate if close enough, and shows the success text
 * once every required piece is placed. The arrow and fullscreen buttons change the puzzle or the
 * fullscreen state and rerun these steps, so BaseScale must be set before images are sized.
 */
package org.torrolia.www.magiclandru;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

/**
 * Handles both button clicks and piece drags itself, so one instance is registered as listener on
 * every button and every piece view.
 */
public class PuzzleFragmentChild extends Fragment implements View.OnClickListener, View.OnTouchListener {

    /**
     * Piece views, filled in onCreateView in the order of PuzzleDetailsIDs; index i here is the
     * index used for assets, coordinates and installed flags.
     */
    private ImageView[] PuzzleDetails = new ImageView[6];

    private ImageView PuzzleImageChild;

    private View rootView;

    /**
     * dX and dY hold the offset between a piece's position and the finger at ACTION_DOWN.
     * BaseScale converts puzzle coordinate units to pixels and stays 0 until getScale has run.
     */
    private float dX, dY, BaseScale;

    /**
     * Toggled by the fullscreen button and passed to the parent activity; FullscreenMode reads it
     * to pick the button icon.
     */
    public boolean fullscreen = false;

    /**
     * Puzzle number from 1 to 20; it indexes PuzzleDetailsArray and puzzles_coordinates directly,
     * so slot 0 of both is unused.
     */
    private int CurrentPuzzle;

    private ImageButton FullscreenButton;

    private TextView CurrentPuzzleView;

    private TextView ResultText;

    /**
     * View ids in array-index order, not in the order of their names: index 1 is PuzzleDetail3,
     * and indices 4 and 5 are PuzzleDetail2 and PuzzleDetail5. Only indices 4 and 5 are hidden for
     * four-piece puzzles.
     */
    private int[] PuzzleDetailsIDs = {R.id.PuzzleDetail1, R.id.PuzzleDetail3, R.id.PuzzleDetail4, R.id.PuzzleDetail6, R.id.PuzzleDetail2, R.id.PuzzleDetail5};

    /**
     * Piece count per puzzle number, either 4 or 6, with a placeholder 0 at index 0 so that puzzle
     * n reads entry n.
     */
    private int[] PuzzleDetailsArray = {0, 6,6,6,6,6,6,4,6,4,6,6,4,6,4,4,6,4,4,4,4};

    /**
     * One flag per piece index: 1 once the piece has snapped onto its target, 0 otherwise. It is
     * cleared on each new puzzle and on each drop.
     */
    private int[] PuzzleDetailsInstalled = {0, 0, 0, 0, 0, 0};

    private GlobalClass globalVariable;

    /**
     * Indexed [puzzle][piece][x or y]. Four-piece puzzles fill only pieces 0 to 3, and puzzle 0 is
     * never filled.
     */
    private int[][][] puzzles_coordinates = new int[21][6][2];

    static {
        // Lets vector drawables from resources, such as the fullscreen icons, be used on platform
        // versions without native vector support; it runs once per class load.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Coordinates are in units where the base image is 600 high. SetPuzzleImages shows the image
     * 600 * BaseScale pixels tall, so multiplying a coordinate by BaseScale gives a pixel offset
     * from the image's top-left corner.
     */
    private void InitPuzzleCoordinates() {

        // Piece index here matches PuzzleDetails index, so entry [n][k] is the target of the piece
        // loaded from asset file puzzle_n_(k+1).
        puzzles_coordinates[1][0][0] = 13;
        puzzles_coordinates[1][0][1] = 311;

        puzzles_coordinates[1][1][0] = 201;
        puzzles_coordinates[1][1][1] = 449;

        puzzles_coordinates[1][2][0] = 382;
        puzzles_coordinates[1][2][1] = 441;

        puzzles_coordinates[1][3][0] = 694;
        puzzles_coordinates[1][3][1] = 197;

        puzzles_coordinates[1][4][0] = 634;
        puzzles_coordinates[1][4][1] = 341;

        puzzles_coordinates[1][5][0] = 163;
        puzzles_coordinates[1][5][1] = 103;

        puzzles_coordinates[2][0][0] = 20;
        puzzles_coordinates[2][0][1] = 212;

        puzzles_coordinates[2][1][0] = 718;
        puzzles_coordinates[2][1][1] = 229;

        puzzles_coordinates[2][2][0] = 649;
        puzzles_coordinates[2][2][1] = 440;

        puzzles_coordinates[2][3][0] = 303;
        puzzles_coordinates[2][3][1] = 395;

        puzzles_coordinates[2][4][0] = 190;
        puzzles_coordinates[2][4][1] = 470;

        puzzles_coordinates[2][5][0] = 59;
        puzzles_coordinates[2][5][1] = 413;

        puzzles_coordinates[3][0][0] = 30;
        puzzles_coordinates[3][0][1] = 369;

        puzzles_coordinates[3][1][0] = 414;
        puzzles_coordinates[3][1][1] = 288;

        puzzles_coordinates[3][2][0] = 585;
        puzzles_coordinates[3][2][1] = 294;

        puzzles_coordinates[3][3][0] = 535;
        puzzles_coordinates[3][3][1] = 70;

        puzzles_coordinates[3][4][0] = 356;
        puzzles_coordinates[3][4][1] = 201;

        puzzles_coordinates[3][5][0] = 277;
        puzzles_coordinates[3][5][1] = 201;

        puzzles_coordinates[4][0][0] = 628;
        puzzles_coordinates[4][0][1] = 362;

        puzzles_coordinates[4][1][0] = 238;
        puzzles_coordinates[4][1][1] = 23;

        puzzles_coordinates[4][2][0] = 325;
        puzzles_coordinates[4][2][1] = 90;

        puzzles_coordinates[4][3][0] = 141;
        puzzles_coordinates[4][3][1] = 347;

        puzzles_coordinates[4][4][0] = 448;
        puzzles_coordinates[4][4][1] = 351;

        puzzles_coordinates[4][5][0] = 364;
        puzzles_coordinates[4][5][1] = 334;

        puzzles_coordinates[5][0][0] = 63;
        puzzles_coordinates[5][0][1] = 71;

        puzzles_coordinates[5][1][0] = 664;
        puzzles_coordinates[5][1][1] = 52;

        puzzles_coordinates[5][2][0] = 317;
        puzzles_coordinates[5][2][1] = 238;

        puzzles_coordinates[5][3][0] = 313;
        puzzles_coordinates[5][3][1] = 427;

        puzzles_coordinates[5][4][0] = 538;
        puzzles_coordinates[5][4][1] = 443;

        puzzles_coordinates[5][5][0] = 104;
        puzzles_coordinates[5][5][1] = 223;

        puzzles_coordinates[6][0][0] = 528;
        puzzles_coordinates[6][0][1] = 157;

        puzzles_coordinates[6][1][0] = 292;
        puzzles_coordinates[6][1][1] = 181;

        puzzles_coordinates[6][2][0] = 149;
        puzzles_coordinates[6][2][1] = 416;

        puzzles_coordinates[6][3][0] = 81;
        puzzles_coordinates[6][3][1] = 128;

        puzzles_coordinates[6][4][0] = 368;
        puzzles_coordinates[6][4][1] = 374;

        puzzles_coordinates[6][5][0] = 593;
        puzzles_coordinates[6][5][1] = 397;

        // Puzzles 7, 9, 12, 14, 15, 17, 18, 19 and 20 have four pieces in PuzzleDetailsArray, so
        // they get only pieces 0 to 3 here.
        puzzles_coordinates[7][0][0] = 588;
        puzzles_coordinates[7][0][1] = 344;

        puzzles_coordinates[7][1][0] = 222;
        puzzles_coordinates[7][1][1] = 343;

        puzzles_coordinates[7][2][0] = 359;
        puzzles_coordinates[7][2][1] = 97;

        puzzles_coordinates[7][3][0] = 48;
        puzzles_coordinates[7][3][1] = 107;

        puzzles_coordinates[8][0][0] = 329;
        puzzles_coordinates[8][0][1] = 125;

        puzzles_coordinates[8][1][0] = 519;
        puzzles_coordinates[8][1][1] = 103;

        puzzles_coordinates[8][2][0] = 738;
        puzzles_coordinates[8][2][1] = 134;

        puzzles_coordinates[8][3][0] = 424;
        puzzles_coordinates[8][3][1] = 22;

        puzzles_coordinates[8][4][0] = 83;
        puzzles_coordinates[8][4][1] = 96;

        puzzles_coordinates[8][5][0] = 43;
        puzzles_coordinates[8][5][1] = 400;

        puzzles_coordinates[9][0][0] = 411;
        puzzles_coordinates[9][0][1] = 65;

        puzzles_coordinates[9][1][0] = 215;
        puzzles_coordinates[9][1][1] = 299;

        puzzles_coordinates[9][2][0] = 460;
        puzzles_coordinates[9][2][1] = 304;

        puzzles_coordinates[9][3][0] = 602;
        puzzles_coordinates[9][3][1] = 138;

        puzzles_coordinates[10][0][0] = 85;
        puzzles_coordinates[10][0][1] = 317;

        puzzles_coordinates[10][1][0] = 103;
        puzzles_coordinates[10][1][1] = 54;

        puzzles_coordinates[10][2][0] = 398;
        puzzles_coordinates[10][2][1] = 19;

        puzzles_coordinates[10][3][0] = 658;
        puzzles_coordinates[10][3][1] = 60;

        puzzles_coordinates[10][4][0] = 404;
        puzzles_coordinates[10][4][1] = 349;

        puzzles_coordinates[10][5][0] = 639;
        puzzles_coordinates[10][5][1] = 342;

        puzzles_coordinates[11][0][0] = 597;
        puzzles_coordinates[11][0][1] = 44;

        puzzles_coordinates[11][1][0] = 128;
        puzzles_coordinates[11][1][1] = 44;

        puzzles_coordinates[11][2][0] = 658;
        puzzles_coordinates[11][2][1] = 303;

        puzzles_coordinates[11][3][0] = 357;
        puzzles_coordinates[11][3][1] = 230;

        puzzles_coordinates[11][4][0] = 120;
        puzzles_coordinates[11][4][1] = 283;

        puzzles_coordinates[11][5][0] = 151;
        puzzles_coordinates[11][5][1] = 456;

        puzzles_coordinates[12][0][0] = 419;
        puzzles_coordinates[12][0][1] = 229;

        puzzles_coordinates[12][1][0] = 135;
        puzzles_coordinates[12][1][1] = 271;

        puzzles_coordinates[12][2][0] = 105;
        puzzles_coordinates[12][2][1] = 86;

        puzzles_coordinates[12][3][0] = 353;
        puzzles_coordinates[12][3][1] = 119;

        puzzles_coordinates[13][0][0] = 73;
        puzzles_coordinates[13][0][1] = 77;

        puzzles_coordinates[13][1][0] = 57;
        puzzles_coordinates[13][1][1] = 264;

        puzzles_coordinates[13][2][0] = 460;
        puzzles_coordinates[13][2][1] = 27;

        puzzles_coordinates[13][3][0] = 293;
        puzzles_coordinates[13][3][1] = 186;

        puzzles_coordinates[13][4][0] = 412;
        puzzles_coordinates[13][4][1] = 395;

        puzzles_coordinates[13][5][0] = 550;
        puzzles_coordinates[13][5][1] = 95;

        puzzles_coordinates[14][0][0] = 102;
        puzzles_coordinates[14][0][1] = 264;

        puzzles_coordinates[14][1][0] = 345;
        puzzles_coordinates[14][1][1] = 155;

        puzzles_coordinates[14][2][0] = 614;
        puzzles_coordinates[14][2][1] = 42;

        puzzles_coordinates[14][3][0] = 488;
        puzzles_coordinates[14][3][1] = 268;

        puzzles_coordinates[15][0][0] = 128;
        puzzles_coordinates[15][0][1] = 227;

        puzzles_coordinates[15][1][0] = 571;
        puzzles_coordinates[15][1][1] = 14;

        puzzles_coordinates[15][2][0] = 467;
        puzzles_coordinates[15][2][1] = 233;

        puzzles_coordinates[15][3][0] = 40;
        puzzles_coordinates[15][3][1] = 187;

        puzzles_coordinates[16][0][0] = 263;
        puzzles_coordinates[16][0][1] = 300;

        puzzles_coordinates[16][1][0] = 522;
        puzzles_coordinates[16][1][1] = 394;

        puzzles_coordinates[16][2][0] = 625;
        puzzles_coordinates[16][2][1] = 394;

        puzzles_coordinates[16][3][0] = 709;
        puzzles_coordinates[16][3][1] = 271;

        puzzles_coordinates[16][4][0] = 599;
        puzzles_coordinates[16][4][1] = 254;

        puzzles_coordinates[16][5][0] = 488;
        puzzles_coordinates[16][5][1] = 191;

        puzzles_coordinates[17][0][0] = 402;
        puzzles_coordinates[17][0][1] = 256;

        puzzles_coordinates[17][1][0] = 573;
        puzzles_coordinates[17][1][1] = 293;

        puzzles_coordinates[17][2][0] = 748;
        puzzles_coordinates[17][2][1] = 247;

        puzzles_coordinates[17][3][0] = 64;
        puzzles_coordinates[17][3][1] = 284;

        puzzles_coordinates[18][0][0] = 8;
        puzzles_coordinates[18][0][1] = 116;

        puzzles_coordinates[18][1][0] = 195;
        puzzles_coordinates[18][1][1] = 245;

        puzzles_coordinates[18][2][0] = 418;
        puzzles_coordinates[18][2][1] = 177;

        puzzles_coordinates[18][3][0] = 617;
        puzzles_coordinates[18][3][1] = 205;

        puzzles_coordinates[19][0][0] = 121;
        puzzles_coordinates[19][0][1] = 209;

        puzzles_coordinates[19][1][0] = 293;
        puzzles_coordinates[19][1][1] = 262;

        puzzles_coordinates[19][2][0] = 544;
        puzzles_coordinates[19][2][1] = 287;

        puzzles_coordinates[19][3][0] = 666;
        puzzles_coordinates[19][3][1] = 310;

        puzzles_coordinates[20][0][0] = 18;
        puzzles_coordinates[20][0][1] = 224;

        puzzles_coordinates[20][1][0] = 181;
        puzzles_coordinates[20][1][1] = 329;

        puzzles_coordinates[20][2][0] = 517;
        puzzles_coordinates[20][2][1] = 239;

        puzzles_coordinates[20][3][0] = 515;
        puzzles_coordinates[20][3][1] = 9;
    }

    /**
     * Clears the translation left by dragging or snapping, which sends every piece back to its
     * layout position. Installed flags are not touched here; SetPuzzleImages clears them.
     */
    private void RestorePuzzleDetails() {
        for (int i = 0; i < PuzzleDetailsIDs.length; i++) {
            PuzzleDetails[i].animate().translationX(0.0f).translationY(0.0f).start();
        }
    }

    /**
     * Shows the counter, clears the installed flags, shows or hides pieces 4 and 5, and loads and
     * sizes the base image and pieces for CurrentPuzzle. It relies on BaseScale from getScale;
     * with BaseScale still 0 every size becomes 0.
     */
    private void SetPuzzleImages() {
        String CurrentPuzzleViewText;
        // For example, puzzle 7 shows "7/20".
        CurrentPuzzleViewText = CurrentPuzzle + "/20";
        CurrentPuzzleView.setText(CurrentPuzzleViewText);

        for (int i = 0; i < 6; i++) {
            PuzzleDetailsInstalled[i] = 0;
        }

        // Indices 4 and 5 are the only pieces that vary, so the count decides just their
        // visibility; GONE also keeps them out of the layout.
        if (PuzzleDetailsArray[CurrentPuzzle] == 6) {
            PuzzleDetails[4].setVisibility(View.VISIBLE);
            PuzzleDetails[5].setVisibility(View.VISIBLE);
        } else {
            PuzzleDetails[4].setVisibility(View.GONE);
            PuzzleDetails[5].setVisibility(View.GONE);
        }

        if (getActivity() != null) {
            try {
                String imageLocationChild;
                imageLocationChild = "puzzleimageschild/puzzle_" + CurrentPuzzle + ".webp";

                InputStream istr = getActivity().getAssets().open(imageLocationChild);
                Drawable image = Drawable.createFromStream(istr, null);
                PuzzleImageChild.setImageDrawable(image);
                istr.close();

                // The scale makes the base image 600 * BaseScale pixels tall whatever its asset
                // height. For example, an asset 1200 high with BaseScale 0.84 gives PuzzleScale
                // 0.42, so it is shown 504 pixels tall, matching the 600-unit coordinate frame.
                double temp = (double) 600 / image.getIntrinsicHeight();
                float PuzzleScale = BaseScale * (float) temp;

                float width = image.getIntrinsicWidth();
                float height = image.getIntrinsicHeight();
                width = (width) * (PuzzleScale); // set the right width for your ImageView

                height = (height) * (PuzzleScale);
                // set the right height for your Imageview

                PuzzleImageChild.getLayoutParams().height = Math.round(height);
                PuzzleImageChild.getLayoutParams().width = Math.round(width);

                // Pieces use the same PuzzleScale as the base image so they stay in proportion to
                // it and fit the scaled target coordinates.
                for (int i = 0; i < PuzzleDetailsIDs.length; i++) {
                    if ((i < 4) || (PuzzleDetailsArray[CurrentPuzzle] == 6)) {
                        String imageLocationDetails;
                        // The file suffix is the array index plus one, so index 1, the
                        // PuzzleDetail3 view, loads puzzle_n_2.webp.
                        imageLocationDetails = "puzzleimageschild/puzzle_" + CurrentPuzzle + "_" + (i + 1) + ".webp";
                        istr = getActivity().getAssets().open(imageLocationDetails);
                        Drawable imageDetails = Drawable.createFromStream(istr, null);
                        PuzzleDetails[i].setImageDrawable(imageDetails);
                        istr.close();
                        height = imageDetails.getIntrinsicHeight() * (PuzzleScale);  // set the right height for your Imageview
                        width = (imageDetails.getIntrinsicWidth()) * (PuzzleScale); // set the right width for your ImageView
                        PuzzleDetails[i].getLayoutParams().height = Math.round(height);
                        PuzzleDetails[i].getLayoutParams().width = Math.round(width);
                    }
                }

            } catch (IOException ex) {
                ex.printStackTrace();
            } catch (NullPointerException ex) {
                // A null reference while loading or sizing, such as before the views are ready, is
                // not fatal: the whole load is tried again after 500 ms, and the retry repeats as
                // long as it keeps failing.
                new Handler().postDelayed(this::SetPuzzleImages, 500);
            }
        }
    }

    /**
     * Updates the button icon for the new fullscreen state, then posts getScale after 500 ms so
     * sizes are recomputed from the root view once its layout has had time to change.
     */
    void FullscreenMode() {
        if (fullscreen) {
            FullscreenButton.setImageResource(R.drawable.fullscreen_on);
        } else {
            FullscreenButton.setImageResource(R.drawable.fullscreen_off);
        }

        PuzzleImageChild.invalidate();
        new Handler().postDelayed(this::getScale, 500);
    }

    /**
     * Derives BaseScale from the root view's size, then resets the pieces and reloads the images.
     * It does nothing once the fragment has no context or is no longer added, which also ends any
     * chain of retries.
     */
    void getScale() {
        if ((getContext() != null) && (isAdded())) {
            try {
                // A height of 0 means the root view has not been laid out yet, so the measurement
                // is polled every 500 ms until it has a size.
                if (rootView.getHeight() == 0) {
                    new Handler().postDelayed(this::getScale, 500);
                    return;
                }

                if (getResources().getConfiguration().orientation ==
                        Configuration.ORIENTATION_LANDSCAPE) {

                    // In landscape the image is made 70% of the root height: a root 1000 pixels
                    // high gives BaseScale 700 / 600, about 1.167, and an image 700 pixels tall.
                    BaseScale = (float) (0.7 * rootView.getHeight()) / 600;
                } else {

                    // In portrait the scale comes from the width over a 900-unit frame. A normal
                    // screen 1080 pixels wide gives 0.7 * 1080 / 900 = 0.84, an image 504 pixels
                    // tall and a snap tolerance of 42 pixels. Extra-large screens use 0.5 instead
                    // of 0.7.
                    int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
                    if (screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                        BaseScale = (float) (0.5 * rootView.getWidth()) / 900;
                    } else {
                        BaseScale = (float) (0.7 * rootView.getWidth()) / 900;
                    }
                }

                // Pieces are reset before the images are loaded, so no piece is left at a position
                // computed with the old scale.
                RestorePuzzleDetails();
                SetPuzzleImages();

            } catch (NullPointerException ex) {
                new Handler().postDelayed(this::getScale, 500);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the index that globalVariable maps each button id to: 112 steps back, 113
        // steps forward, and 115 toggles fullscreen. Other values are ignored.
        switch (globalVariable.translateIdToIndex(v.getId())) {
            case 112:
                // The puzzle number wraps from 1 to 20, and from 20 back to 1 in the next case, so
                // it always stays a valid index into the 21-entry tables.
                if (CurrentPuzzle == 1) {
                    CurrentPuzzle = 20;
                } else {
                    CurrentPuzzle--;
                }

                RestorePuzzleDetails();
                SetPuzzleImages();
                // Any earlier success message is replaced with the starting text, since the new
                // puzzle starts with no pieces placed.
                ResultText.setText(R.string.start_puzzle_text);
                break;

            case 113:
                if (CurrentPuzzle == 20) {
                    CurrentPuzzle = 1;
                } else {
                    CurrentPuzzle++;
                }

                RestorePuzzleDetails();
                SetPuzzleImages();
                ResultText.setText(R.string.start_puzzle_text);
                break;

            case 115:

                // Gets the parent activity with getActivity() and casts it to PlayerActivity. The
                // fullscreen flag is passed to it only while the fragment is attached and the
                // activity is non-null, but the local toggle and icon update still happen.
                PlayerActivity parentActivity = (PlayerActivity) getActivity();
                fullscreen = !fullscreen;

                if (parentActivity != null) {
                    parentActivity.updateFullscreenOption(fullscreen);
                }

                FullscreenMode();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.puzzle_fragment_child, container, false);

        // Gets the application-wide GlobalClass instance, which onClick uses to translate view
        // ids.
        globalVariable = (GlobalClass) getActivity().getApplicationContext();

        CurrentPuzzleView = rootView.findViewById(R.id.CurrentPuzzleView);
        ResultText = rootView.findViewById(R.id.ResultText);
        ImageButton ArrayLeftButton = rootView.findViewById(R.id.ArrayLeft);
        ArrayLeftButton.setOnClickListener(this);
        ImageButton ArrayRightButton = rootView.findViewById(R.id.ArrayRight);
        ArrayRightButton.setOnClickListener(this);
        FullscreenButton = rootView.findViewById(R.id.FullscreenButton);
        FullscreenButton.setOnClickListener(this);

        for (int i = 0; i < PuzzleDetailsIDs.length; i++) {
            PuzzleDetails[i] = rootView.findViewById(PuzzleDetailsIDs[i]);
            PuzzleDetails[i].setOnTouchListener(this);
            // Each piece's content description is set to its array index, which onTouch parses
            // back at ACTION_UP to find the piece's target and flag.
            PuzzleDetails[i].setContentDescription(String.valueOf(i));
        }

        Random rnd = new Random();
        // nextInt(20) returns 0 to 19, so the starting puzzle is 1 to 20.
        CurrentPuzzle = rnd.nextInt(20) + 1;

        PuzzleImageChild = rootView.findViewById(R.id.PuzzleImageChild);

        // Only fills the coordinate table; images are not loaded until getScale runs.
        InitPuzzleCoordinates();

        return rootView;
    }

    /**
     * Returning true for down, move and up keeps this listener receiving the rest of the gesture.
     * Other actions return false.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The offset is stored in raw screen coordinates, so adding it to later raw touch
                // positions keeps the piece at the same spot under the finger.
                dX = view.getX() - event.getRawX();
                dY = view.getY() - event.getRawY();
                // Raising the piece draws it above the other pieces and the base image while it is
                // dragged.
                view.bringToFront();
                view.invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                // The piece follows the finger only while both coordinates are positive. A
                // zero-duration animation applies the move at once.
                if ((view.getX() > 0) && (view.getY() > 0)) {
                    view.animate()
                            .x(event.getRawX() + dX)
                            .y(event.getRawY() + dY)
                            .setDuration(0)
                            .start();
                }

                // A piece pushed past the left or top edge is stopped at 1, not 0. For example, x
                // = -3 becomes 1, and because 1 > 0 the next move event can drag it again.
                if (view.getX() <= 0) {
                    view.animate().cancel();
                    view.setX(1);
                }

                if (view.getY() <= 0) {
                    view.animate().cancel();
                    view.setY(1);
                }

                break;
            case MotionEvent.ACTION_UP:

                // Cancelling ensures no pending move is still running before the drop position is
                // read.
                view.animate().cancel();

                int DetailNumber = Integer.parseInt(view.getContentDescription().toString());
                PuzzleDetailsInstalled[DetailNumber] = 0;
                // Snaps when the piece is within 50 * BaseScale pixels of its target on each axis
                // separately. For example, with BaseScale 0.84, puzzle 1 piece 0 targets (10.92,
                // 261.24) from the image corner. A piece dropped 30 pixels right of the corner is
                // 19.08 pixels off in x, under the 42 pixel limit.
                if (
                        (Math.abs(view.getX() - PuzzleImageChild.getX() - (puzzles_coordinates[CurrentPuzzle][DetailNumber][0]) * BaseScale) < (50 * BaseScale) &&
                        (Math.abs(view.getY() - PuzzleImageChild.getY() - (puzzles_coordinates[CurrentPuzzle][DetailNumber][1]) * BaseScale) < (50 * BaseScale)))

                    )
                {
                    // The piece is moved exactly onto its target, so the installed state matches
                    // what is shown.
                    view.setX(PuzzleImageChild.getX() + (puzzles_coordinates[CurrentPuzzle][DetailNumber][0]) * BaseScale);
                    view.setY(PuzzleImageChild.getY() + (puzzles_coordinates[CurrentPuzzle][DetailNumber][1]) * BaseScale);
                    view.invalidate();

                    PuzzleDetailsInstalled[DetailNumber] = 1;
                }

                // Completion needs details 0 to 3 installed, plus 4 and 5 when the puzzle does not
                // have 4 pieces. A piece dropped off its target was cleared above.
                boolean PuzzleComplited = false;
                if (
                        (PuzzleDetailsInstalled[0] == 1) &&
                        (PuzzleDetailsInstalled[1] == 1) &&
                        (PuzzleDetailsInstalled[2] == 1) &&
                        (PuzzleDetailsInstalled[3] == 1)

                    )
                {
                    PuzzleComplited = true;

                    // Any count other than 4 also requires pieces 4 and 5, which are the views
                    // hidden in four-piece puzzles.
                    if (PuzzleDetailsArray[CurrentPuzzle] != 4) {
                        if ((PuzzleDetailsInstalled[4] == 1) && (PuzzleDetailsInstalled[5] == 1)) {
                            PuzzleComplited = true;
                        } else {
                            PuzzleComplited = false;
                        }
                    }

                    // Only success is reported here. When the puzzle is not complete the text is
                    // left as it was, and only the arrow buttons set it back.
                    if (PuzzleComplited) {
                        ResultText.setText(R.string.puzzle_success_text);
                    }

                }

                break;
            default:
                return false;
        }

        return true;
    }
}
