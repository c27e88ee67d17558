/*
 * A tracing game for letters and digits. It shows one character image in a random fill colour,
 * with a paint view of the same size, and checks each finger drag against a set of checkpoint
 * points for that character. Touch events feed both the canvas and the checkpoint flags in a
 * shared static table. When a stroke ends with every checkpoint of the current character hit, the
 * character counts as correct, and every fifth correct one awards points and then shows an
 * interstitial ad or an invite dialog. The arrow buttons and a settings dialog choose the current
 * character within an index range set by the ticked alphabets, and StartGame resets the text,
 * flags, image, paint colour and canvas for it. onCreateView must run first because it binds the
 * views and fills the coordinate table; getScale then sizes the image and canvas and sets the
 * factor that maps table points to pixels.
 */
package org.torrolia.www.magiclandru;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Random;

import org.torrolia.www.magiclandru.vectorchildfinder.VectorChildFinder;
import org.torrolia.www.magiclandru.vectorchildfinder.VectorDrawableCompat;

/**
 * Acts as the click listener for the arrow, settings and save buttons and as the touch listener
 * for the paint view, so all user input arrives through onClick and onTouch below.
 */
public class AlphabetFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {
    static {
        // Allow vector drawables to be loaded from resources
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Application object cast in onCreateView. It supplies the view-id-to-index mapping used by
     * onClick, the points counter, the no-ads flag and the current locale.
     */
    private GlobalClass globalVariable;
    /**
     * Inflated layout. getScale reads its height and width to size the character image and the
     * canvas.
     */
    private View rootView;
    /**
     * Settings dialog last built by showSettingsDialog. It stays null until the dialog is first
     * opened, and SaveSettings dismisses it once a valid choice is saved.
     */
    private AlertDialog dialog;
    /**
     * Canvas the child draws on. It receives every touch event and is cleared by StartGame for
     * each new character.
     */
    private PaintView paintView;

    /**
     * Label showing CharArray[CurrentChar]; StartGame and onCreateView set it.
     */
    private TextView CurrentCharView;
    /**
     * Status text: StartGame puts the start prompt here, and onTouch replaces it with the success
     * text once the drawing is correct.
     */
    private TextView ResultText;
    /**
     * Shows the coloured vector image; getScale sizes it and SetCharImage fills it.
     */
    private ImageView CharImage;
    /**
     * Pixels per unit of the 200-unit grid used by the checkpoint coordinates, set by getScale as
     * side length / 200. It stays 0 until getScale runs, and while it is 0 the hit test in onTouch
     * cannot pass, because the allowed distance 30 * Scale is then 0.
     */
    private float Scale;

    /**
     * Alphabet choices currently applied. SaveSettings copies them from the dialog checkboxes, and
     * they decide the MinChar..MaxChar range and how the arrows move through it. When
     * MergeSelected is set, both arrows draw a random character instead of stepping.
     */
    private boolean RussianSelected = true;
    private boolean EnglishSelected = false;
    private boolean DigitsSelected = false;
    private boolean MergeSelected = false;
    /**
     * Interstitial ad loaded by LoadAds. It is null while none is ready or after one has been
     * shown, and onTouch uses that to choose between showing it and requesting another.
     */
    private InterstitialAd mInterstitialAd;

    /**
     * Drawable name stems, resolved in SetCharImage as "ic_" + entry. The index matches CharArray
     * and the first index of chars_coordinates: 0..29 are the Russian letters, 30..55 the English
     * letters and 56..65 the digits. These bounds are hard-coded in SaveSettings,
     * MergeCharGenerator, onClick and onCreateView.
     */
    private String[] CharImageArray = new String[]{
            "rus_a",
            "rus_b",
            "rus_v",
            "rus_g",
            "rus_d",
            "rus_ye",
            "rus_zh",
            "rus_z",
            "rus_i",
            "rus_k",
            "rus_l",
            "rus_m",
            "rus_n",
            "rus_o",
            "rus_p",
            "rus_r",
            "rus_s",
            "rus_t",
            "rus_u",
            "rus_f",
            "rus_x",
            "rus_ts",
            "rus_ch",
            "rus_sh",
            "rus_shch",
            "rus_y",
            "rus_mzn",
            "rus_e",
            "rus_yu",
            "rus_ya",
            "eng_a",
            "eng_b",
            "eng_c",
            "eng_d",
            "eng_e",
            "eng_f",
            "eng_g",
            "eng_h",
            "eng_i",
            "eng_j",
            "eng_k",
            "eng_l",
            "eng_m",
            "eng_n",
            "eng_o",
            "eng_p",
            "eng_q",
            "eng_r",
            "eng_s",
            "eng_t",
            "eng_u",
            "eng_v",
            "eng_w",
            "eng_x",
            "eng_y",
            "eng_z",
            "digit_1",
            "digit_2",
            "digit_3",
            "digit_4",
            "digit_5",
            "digit_6",
            "digit_7",
            "digit_8",
            "digit_9",
            "digit_0",
    };

    /**
     * Index of the character being traced into all three per-character tables. Settings changes
     * and the arrows keep it within the ticked blocks.
     */
    private int CurrentChar = 0;
    /**
     * Inclusive index bounds of the chosen range; the default 0..29 is the Russian letters.
     * Example: ticking English and digits gives 30..65.
     */
    private int MinChar = 0;
    private int MaxChar = 29;
    /**
     * Correct tracings since the last reward; onTouch resets it to 0 when it reaches 5.
     */
    private int CorrectCharCounter = 0;
    /**
     * Set once the current character has been counted, so further strokes on a completed character
     * do not count it again. StartGame clears it.
     */
    private boolean CharCounted = false;

    /**
     * Checkpoints per character. [character][point][0] and [1] are x and y on the 200-unit grid,
     * and [2] becomes 1 once a drag passes near the point. A point with x 0 is unused, so
     * characters with fewer than 9 points leave the rest zero. The array is static, so the
     * coordinates and hit flags are shared by every instance of this fragment.
     */
    private static int chars_coordinates[][][] = new int[66][9][3];

    /**
     * Character shown in CurrentCharView, in the same index order as CharImageArray.
     */
    private String[] CharArray = new String[]{
            "А",
            "Б",
            "В",
            "Г",
            "Д",
            "Е",
            "Ж",
            "З",
            "И",
            "К",
            "Л",
            "М",
            "Н",
            "О",
            "П",
            "Р",
            "С",
            "Т",
            "У",
            "Ф",
            "Х",
            "Ц",
            "Ч",
            "Ш",
            "Щ",
            "Ы",
            "Ь",
            "Э",
            "Ю",
            "Я",
            "A",
            "B",
            "C",
            "D",
            "E",
            "F",
            "G",
            "H",
            "I",
            "J",
            "K",
            "L",
            "M",
            "N",
            "O",
            "P",
            "Q",
            "R",
            "S",
            "T",
            "U",
            "V",
            "W",
            "X",
            "Y",
            "Z",
            "1",
            "2",
            "3",
            "4",
            "5",
            "6",
            "7",
            "8",
            "9",
            "0",
    };

    /**
     * Dialog views, bound again each time showSettingsDialog inflates the dialog and read by
     * SaveSettings. They are null until the dialog has been opened once.
     */
    private TextView AlphabetSettingsText;
    private CheckBox RussianSelection;
    private CheckBox EnglishSelection;
    private CheckBox DigitsSelection;
    private CheckBox MergeSelection;

    /**
     * Single source for the random merge order and for the random image and paint colours.
     */
    private Random random = new Random();

    /**
     * Writes the x and y of every checkpoint but leaves the hit flag in slot 2 untouched, so
     * calling this again does not clear progress. onCreateView calls it on each view creation.
     */
    private void InitCharCoordinates() {
        // Rows 0 to 29 are the Russian letters, in CharArray order. Row 0 has six points, so
        // points 6 to 8 stay 0 and are skipped by every check.
        chars_coordinates[0][0][0] = 50;        chars_coordinates[0][0][1] = 165;
        chars_coordinates[0][1][0] = 150;       chars_coordinates[0][1][1] = 165;
        chars_coordinates[0][2][0] = 120;       chars_coordinates[0][2][1] = 40;
        chars_coordinates[0][3][0] = 100;       chars_coordinates[0][3][1] = 120;
        chars_coordinates[0][4][0] = 65;        chars_coordinates[0][4][1] = 120;
        chars_coordinates[0][5][0] = 140;       chars_coordinates[0][5][1] = 110;

        chars_coordinates[1][0][0] = 60;        chars_coordinates[1][0][1] = 160;
        chars_coordinates[1][1][0] = 60;        chars_coordinates[1][1][1] = 35;
        chars_coordinates[1][2][0] = 130;       chars_coordinates[1][2][1] = 30;
        chars_coordinates[1][3][0] = 50;        chars_coordinates[1][3][1] = 90;
        chars_coordinates[1][4][0] = 125;       chars_coordinates[1][4][1] = 100;
        chars_coordinates[1][5][0] = 130;       chars_coordinates[1][5][1] = 150;

        chars_coordinates[2][0][0] = 60;        chars_coordinates[2][0][1] = 165;
        chars_coordinates[2][1][0] = 60;        chars_coordinates[2][1][1] = 30;
        chars_coordinates[2][2][0] = 70;        chars_coordinates[2][2][1] = 100;
        chars_coordinates[2][3][0] = 130;       chars_coordinates[2][3][1] = 65;
        chars_coordinates[2][4][0] = 135;       chars_coordinates[2][4][1] = 135;

        chars_coordinates[3][0][0] = 65;        chars_coordinates[3][0][1] = 160;
        chars_coordinates[3][1][0] = 60;        chars_coordinates[3][1][1] = 40;
        chars_coordinates[3][2][0] = 65;        chars_coordinates[3][2][1] = 100;
        chars_coordinates[3][3][0] = 135;       chars_coordinates[3][3][1] = 35;
        chars_coordinates[3][4][0] = 100;       chars_coordinates[3][4][1] = 40;

        chars_coordinates[4][0][0] = 45;        chars_coordinates[4][0][1] = 175;
        chars_coordinates[4][1][0] = 150;       chars_coordinates[4][1][1] = 175;
        chars_coordinates[4][2][0] = 55;        chars_coordinates[4][2][1] = 140;
        chars_coordinates[4][3][0] = 140;       chars_coordinates[4][3][1] = 140;
        chars_coordinates[4][4][0] = 80;        chars_coordinates[4][4][1] = 30;
        chars_coordinates[4][5][0] = 145;       chars_coordinates[4][5][1] = 30;
        chars_coordinates[4][6][0] = 75;        chars_coordinates[4][6][1] = 85;
        chars_coordinates[4][7][0] = 145;       chars_coordinates[4][7][1] = 85;

        chars_coordinates[5][0][0] = 60;        chars_coordinates[5][0][1] = 30;
        chars_coordinates[5][1][0] = 70;        chars_coordinates[5][1][1] = 95;
        chars_coordinates[5][2][0] = 65;        chars_coordinates[5][2][1] = 165;
        chars_coordinates[5][3][0] = 140;       chars_coordinates[5][3][1] = 25;
        chars_coordinates[5][4][0] = 135;       chars_coordinates[5][4][1] = 90;
        chars_coordinates[5][5][0] = 135;       chars_coordinates[5][5][1] = 170;
        chars_coordinates[5][6][0] = 110;       chars_coordinates[5][6][1] = 30;
        chars_coordinates[5][7][0] = 105;       chars_coordinates[5][7][1] = 100;
        chars_coordinates[5][8][0] = 105;       chars_coordinates[5][8][1] = 170;

        chars_coordinates[6][0][0] = 25;        chars_coordinates[6][0][1] = 35;
        chars_coordinates[6][1][0] = 100;       chars_coordinates[6][1][1] = 30;
        chars_coordinates[6][2][0] = 165;       chars_coordinates[6][2][1] = 35;
        chars_coordinates[6][3][0] = 25;        chars_coordinates[6][3][1] = 160;
        chars_coordinates[6][4][0] = 95;        chars_coordinates[6][4][1] = 160;
        chars_coordinates[6][5][0] = 170;       chars_coordinates[6][5][1] = 160;
        chars_coordinates[6][6][0] = 100;       chars_coordinates[6][6][1] = 90;
        chars_coordinates[6][7][0] = 60;        chars_coordinates[6][7][1] = 105;
        chars_coordinates[6][8][0] = 135;       chars_coordinates[6][8][1] = 105;

        chars_coordinates[7][0][0] = 65;        chars_coordinates[7][0][1] = 35;
        chars_coordinates[7][1][0] = 55;        chars_coordinates[7][1][1] = 150;
        chars_coordinates[7][2][0] = 90;        chars_coordinates[7][2][1] = 95;
        chars_coordinates[7][3][0] = 135;       chars_coordinates[7][3][1] = 60;
        chars_coordinates[7][4][0] = 135;       chars_coordinates[7][4][1] = 125;
        chars_coordinates[7][5][0] = 115;       chars_coordinates[7][5][1] = 165;

        chars_coordinates[8][0][0] = 50;        chars_coordinates[8][0][1] = 30;
        chars_coordinates[8][1][0] = 50;        chars_coordinates[8][1][1] = 150;
        chars_coordinates[8][2][0] = 145;       chars_coordinates[8][2][1] = 165;
        chars_coordinates[8][3][0] = 150;       chars_coordinates[8][3][1] = 30;
        chars_coordinates[8][4][0] = 100;       chars_coordinates[8][4][1] = 95;
        chars_coordinates[8][5][0] = 150;       chars_coordinates[8][5][1] = 100;
        chars_coordinates[8][6][0] = 55;        chars_coordinates[8][6][1] = 95;

        chars_coordinates[9][0][0] = 60;        chars_coordinates[9][0][1] = 30;
        chars_coordinates[9][1][0] = 60;        chars_coordinates[9][1][1] = 160;
        chars_coordinates[9][2][0] = 70;        chars_coordinates[9][2][1] = 90;
        chars_coordinates[9][3][0] = 145;       chars_coordinates[9][3][1] = 35;
        chars_coordinates[9][4][0] = 140;       chars_coordinates[9][4][1] = 160;
        chars_coordinates[9][5][0] = 120;       chars_coordinates[9][5][1] = 120;

        chars_coordinates[10][0][0] = 40;        chars_coordinates[10][0][1] = 165;
        chars_coordinates[10][1][0] = 65;        chars_coordinates[10][1][1] = 35;
        chars_coordinates[10][2][0] = 145;       chars_coordinates[10][2][1] = 160;
        chars_coordinates[10][3][0] = 140;       chars_coordinates[10][3][1] = 40;
        chars_coordinates[10][4][0] = 145;       chars_coordinates[10][4][1] = 100;
        chars_coordinates[10][5][0] = 65;        chars_coordinates[10][5][1] = 100;

        chars_coordinates[11][0][0] = 30;        chars_coordinates[11][0][1] = 160;
        chars_coordinates[11][1][0] = 95;        chars_coordinates[11][1][1] = 160;
        chars_coordinates[11][2][0] = 165;       chars_coordinates[11][2][1] = 160;
        chars_coordinates[11][3][0] = 60;        chars_coordinates[11][3][1] = 40;
        chars_coordinates[11][4][0] = 145;       chars_coordinates[11][4][1] = 40;
        chars_coordinates[11][5][0] = 45;        chars_coordinates[11][5][1] = 100;
        chars_coordinates[11][6][0] = 75;        chars_coordinates[11][6][1] = 100;
        chars_coordinates[11][7][0] = 125;       chars_coordinates[11][7][1] = 100;
        chars_coordinates[11][8][0] = 150;       chars_coordinates[11][8][1] = 100;

        chars_coordinates[12][0][0] = 50;        chars_coordinates[12][0][1] = 30;
        chars_coordinates[12][1][0] = 45;        chars_coordinates[12][1][1] = 165;
        chars_coordinates[12][2][0] = 55;        chars_coordinates[12][2][1] = 100;
        chars_coordinates[12][3][0] = 155;       chars_coordinates[12][3][1] = 30;
        chars_coordinates[12][4][0] = 150;       chars_coordinates[12][4][1] = 165;
        chars_coordinates[12][5][0] = 140;       chars_coordinates[12][5][1] = 95;

        chars_coordinates[13][0][0] = 150;        chars_coordinates[13][0][1] = 50;
        chars_coordinates[13][1][0] = 75;         chars_coordinates[13][1][1] = 45;
        chars_coordinates[13][2][0] = 45;         chars_coordinates[13][2][1] = 90;
        chars_coordinates[13][3][0] = 55;         chars_coordinates[13][3][1] = 150;
        chars_coordinates[13][4][0] = 125;        chars_coordinates[13][4][1] = 160;
        chars_coordinates[13][5][0] = 160;        chars_coordinates[13][5][1] = 105;

        chars_coordinates[14][0][0] = 165;        chars_coordinates[14][0][1] = 30;
        chars_coordinates[14][1][0] = 30;         chars_coordinates[14][1][1] = 30;
        chars_coordinates[14][2][0] = 50;         chars_coordinates[14][2][1] = 160;
        chars_coordinates[14][3][0] = 150;        chars_coordinates[14][3][1] = 160;
        chars_coordinates[14][4][0] = 55;         chars_coordinates[14][4][1] = 100;
        chars_coordinates[14][5][0] = 150;        chars_coordinates[14][5][1] = 100;
        chars_coordinates[14][6][0] = 105;        chars_coordinates[14][6][1] = 30;

        chars_coordinates[15][0][0] = 65;        chars_coordinates[15][0][1] = 165;
        chars_coordinates[15][1][0] = 70;        chars_coordinates[15][1][1] = 30;
        chars_coordinates[15][2][0] = 75;        chars_coordinates[15][2][1] = 105;
        chars_coordinates[15][3][0] = 120;        chars_coordinates[15][3][1] = 40;
        chars_coordinates[15][4][0] = 125;        chars_coordinates[15][4][1] = 90;
        chars_coordinates[15][5][0] = 70;        chars_coordinates[15][5][1] = 65;

        chars_coordinates[16][0][0] = 135;        chars_coordinates[16][0][1] = 145;
        chars_coordinates[16][1][0] = 145;        chars_coordinates[16][1][1] = 45;
        chars_coordinates[16][2][0] = 90;         chars_coordinates[16][2][1] = 55;
        chars_coordinates[16][3][0] = 60;         chars_coordinates[16][3][1] = 110;
        chars_coordinates[16][4][0] = 65;         chars_coordinates[16][4][1] = 145;
        chars_coordinates[16][5][0] = 105;        chars_coordinates[16][5][1] = 165;

        chars_coordinates[17][0][0] = 50;        chars_coordinates[17][0][1] = 35;
        chars_coordinates[17][1][0] = 160;       chars_coordinates[17][1][1] = 40;
        chars_coordinates[17][2][0] = 100;       chars_coordinates[17][2][1] = 45;
        chars_coordinates[17][3][0] = 105;       chars_coordinates[17][3][1] = 155;
        chars_coordinates[17][4][0] = 105;       chars_coordinates[17][4][1] = 105;

        chars_coordinates[18][0][0] = 50;        chars_coordinates[18][0][1] = 35;
        chars_coordinates[18][1][0] = 55;        chars_coordinates[18][1][1] = 165;
        chars_coordinates[18][2][0] = 95;        chars_coordinates[18][2][1] = 115;
        chars_coordinates[18][3][0] = 75;        chars_coordinates[18][3][1] = 75;
        chars_coordinates[18][4][0] = 145;       chars_coordinates[18][4][1] = 35;
        chars_coordinates[18][5][0] = 125;       chars_coordinates[18][5][1] = 80;

        chars_coordinates[19][0][0] = 80;        chars_coordinates[19][0][1] = 40;
        chars_coordinates[19][1][0] = 130;       chars_coordinates[19][1][1] = 35;
        chars_coordinates[19][2][0] = 80;        chars_coordinates[19][2][1] = 165;
        chars_coordinates[19][3][0] = 130;       chars_coordinates[19][3][1] = 160;
        chars_coordinates[19][4][0] = 100;       chars_coordinates[19][4][1] = 70;
        chars_coordinates[19][5][0] = 110;       chars_coordinates[19][5][1] = 130;
        chars_coordinates[19][6][0] = 55;        chars_coordinates[19][6][1] = 105;
        chars_coordinates[19][7][0] = 150;       chars_coordinates[19][7][1] = 95;

        chars_coordinates[20][0][0] = 50;        chars_coordinates[20][0][1] = 35;
        chars_coordinates[20][1][0] = 40;        chars_coordinates[20][1][1] = 165;
        chars_coordinates[20][2][0] = 155;        chars_coordinates[20][2][1] = 35;
        chars_coordinates[20][3][0] = 150;        chars_coordinates[20][3][1] = 165;
        chars_coordinates[20][4][0] = 100;        chars_coordinates[20][4][1] = 100;

        chars_coordinates[21][0][0] = 50;        chars_coordinates[21][0][1] = 30;
        chars_coordinates[21][1][0] = 140;        chars_coordinates[21][1][1] = 30;
        chars_coordinates[21][2][0] = 50;        chars_coordinates[21][2][1] = 140;
        chars_coordinates[21][3][0] = 140;        chars_coordinates[21][3][1] = 140;
        chars_coordinates[21][4][0] = 155;        chars_coordinates[21][4][1] = 170;
        chars_coordinates[21][5][0] = 100;        chars_coordinates[21][5][1] = 150;
        chars_coordinates[21][6][0] = 50;        chars_coordinates[21][6][1] = 90;
        chars_coordinates[21][7][0] = 140;        chars_coordinates[21][7][1] = 90;

        chars_coordinates[22][0][0] = 55;        chars_coordinates[22][0][1] = 30;
        chars_coordinates[22][1][0] = 125;       chars_coordinates[22][1][1] = 110;
        chars_coordinates[22][2][0] = 65;        chars_coordinates[22][2][1] = 100;
        chars_coordinates[22][3][0] = 135;       chars_coordinates[22][3][1] = 165;
        chars_coordinates[22][4][0] = 140;        chars_coordinates[22][4][1] = 35;
        chars_coordinates[22][5][0] = 140;       chars_coordinates[22][5][1] = 75;

        chars_coordinates[23][0][0] = 35;        chars_coordinates[23][0][1] = 40;
        chars_coordinates[23][1][0] = 100;       chars_coordinates[23][1][1] = 40;
        chars_coordinates[23][2][0] = 160;       chars_coordinates[23][2][1] = 40;
        chars_coordinates[23][3][0] = 35;        chars_coordinates[23][3][1] = 150;
        chars_coordinates[23][4][0] = 95;        chars_coordinates[23][4][1] = 150;
        chars_coordinates[23][5][0] = 160;        chars_coordinates[23][5][1] = 150;
        chars_coordinates[23][6][0] = 35;        chars_coordinates[23][6][1] = 90;
        chars_coordinates[23][7][0] = 95;        chars_coordinates[23][7][1] = 90;
        chars_coordinates[23][8][0] = 160;        chars_coordinates[23][8][1] = 90;

        chars_coordinates[24][0][0] = 35;        chars_coordinates[24][0][1] = 35;
        chars_coordinates[24][1][0] = 95;       chars_coordinates[24][1][1] = 35;
        chars_coordinates[24][2][0] = 155;       chars_coordinates[24][2][1] = 40;
        chars_coordinates[24][3][0] = 35;       chars_coordinates[24][3][1] = 90;
        chars_coordinates[24][4][0] = 95;        chars_coordinates[24][4][1] = 90;
        chars_coordinates[24][5][0] = 155;       chars_coordinates[24][5][1] = 90;
        chars_coordinates[24][6][0] = 35;       chars_coordinates[24][6][1] = 135;
        chars_coordinates[24][7][0] = 95;       chars_coordinates[24][7][1] = 135;
        chars_coordinates[24][8][0] = 165;       chars_coordinates[24][8][1] = 165;

        chars_coordinates[25][0][0] = 30;        chars_coordinates[25][0][1] = 45;
        chars_coordinates[25][1][0] = 45;        chars_coordinates[25][1][1] = 90;
        chars_coordinates[25][2][0] = 40;        chars_coordinates[25][2][1] = 150;
        chars_coordinates[25][3][0] = 95;        chars_coordinates[25][3][1] = 120;
        chars_coordinates[25][4][0] = 110;       chars_coordinates[25][4][1] = 50;
        chars_coordinates[25][5][0] = 170;       chars_coordinates[25][5][1] = 50;
        chars_coordinates[25][6][0] = 110;       chars_coordinates[25][6][1] = 155;
        chars_coordinates[25][7][0] = 165;       chars_coordinates[25][7][1] = 150;
        chars_coordinates[25][8][0] = 140;       chars_coordinates[25][8][1] = 100;

        chars_coordinates[26][0][0] = 65;        chars_coordinates[26][0][1] = 35;
        chars_coordinates[26][1][0] = 75;       chars_coordinates[26][1][1] = 90;
        chars_coordinates[26][2][0] = 70;       chars_coordinates[26][2][1] = 165;
        chars_coordinates[26][3][0] = 125;       chars_coordinates[26][3][1] = 95;
        chars_coordinates[26][4][0] = 130;       chars_coordinates[26][4][1] = 150;

        chars_coordinates[27][0][0] = 60;       chars_coordinates[27][0][1] = 40;
        chars_coordinates[27][1][0] = 55;       chars_coordinates[27][1][1] = 155;
        chars_coordinates[27][2][0] = 85;       chars_coordinates[27][2][1] = 100;
        chars_coordinates[27][3][0] = 135;       chars_coordinates[27][3][1] = 100;
        chars_coordinates[27][4][0] = 120;       chars_coordinates[27][4][1] = 50;
        chars_coordinates[27][5][0] = 130;       chars_coordinates[27][5][1] = 145;

        chars_coordinates[28][0][0] = 20;        chars_coordinates[28][0][1] = 40;
        chars_coordinates[28][1][0] = 20;        chars_coordinates[28][1][1] = 150;
        chars_coordinates[28][2][0] = 30;        chars_coordinates[28][2][1] = 105;
        chars_coordinates[28][3][0] = 70;       chars_coordinates[28][3][1] = 105;
        chars_coordinates[28][4][0] = 160;       chars_coordinates[28][4][1] = 50;
        chars_coordinates[28][5][0] = 165;       chars_coordinates[28][5][1] = 140;
        chars_coordinates[28][6][0] = 115;       chars_coordinates[28][6][1] = 50;
        chars_coordinates[28][7][0] = 100;       chars_coordinates[28][7][1] = 150;

        chars_coordinates[29][0][0] = 140;        chars_coordinates[29][0][1] = 35;
        chars_coordinates[29][1][0] = 140;       chars_coordinates[29][1][1] = 165;
        chars_coordinates[29][2][0] = 130;       chars_coordinates[29][2][1] = 115;
        chars_coordinates[29][3][0] = 85;       chars_coordinates[29][3][1] = 45;
        chars_coordinates[29][4][0] = 75;       chars_coordinates[29][4][1] = 105;
        chars_coordinates[29][5][0] = 90;       chars_coordinates[29][5][1] = 135;
        chars_coordinates[29][6][0] = 50;       chars_coordinates[29][6][1] = 165;
        chars_coordinates[29][7][0] = 140;       chars_coordinates[29][7][1] = 75;


        // Rows 30 to 55 are the English letters. Several repeat the points of a Russian row
        // exactly; for example, row 30 repeats row 0 and row 31 repeats row 2.
        chars_coordinates[30][0][0] = 50;        chars_coordinates[30][0][1] = 165;
        chars_coordinates[30][1][0] = 150;       chars_coordinates[30][1][1] = 165;
        chars_coordinates[30][2][0] = 120;       chars_coordinates[30][2][1] = 40;
        chars_coordinates[30][3][0] = 100;       chars_coordinates[30][3][1] = 120;
        chars_coordinates[30][4][0] = 65;        chars_coordinates[30][4][1] = 120;
        chars_coordinates[30][5][0] = 140;       chars_coordinates[30][5][1] = 110;

        chars_coordinates[31][0][0] = 60;        chars_coordinates[31][0][1] = 165;
        chars_coordinates[31][1][0] = 60;        chars_coordinates[31][1][1] = 30;
        chars_coordinates[31][2][0] = 70;        chars_coordinates[31][2][1] = 100;
        chars_coordinates[31][3][0] = 130;       chars_coordinates[31][3][1] = 65;
        chars_coordinates[31][4][0] = 135;       chars_coordinates[31][4][1] = 135;

        chars_coordinates[32][0][0] = 135;        chars_coordinates[32][0][1] = 145;
        chars_coordinates[32][1][0] = 145;        chars_coordinates[32][1][1] = 45;
        chars_coordinates[32][2][0] = 90;         chars_coordinates[32][2][1] = 55;
        chars_coordinates[32][3][0] = 60;         chars_coordinates[32][3][1] = 110;
        chars_coordinates[32][4][0] = 65;         chars_coordinates[32][4][1] = 145;
        chars_coordinates[32][5][0] = 105;        chars_coordinates[32][5][1] = 165;

        chars_coordinates[33][0][0] = 55;        chars_coordinates[33][0][1] = 35;
        chars_coordinates[33][1][0] = 55;       chars_coordinates[33][1][1] = 160;
        chars_coordinates[33][2][0] = 60;       chars_coordinates[33][2][1] = 100;
        chars_coordinates[33][3][0] = 110;       chars_coordinates[33][3][1] = 60;
        chars_coordinates[33][4][0] = 155;       chars_coordinates[33][4][1] = 120;
        chars_coordinates[33][5][0] = 115;       chars_coordinates[33][5][1] = 170;

        chars_coordinates[34][0][0] = 60;        chars_coordinates[34][0][1] = 30;
        chars_coordinates[34][1][0] = 70;        chars_coordinates[34][1][1] = 95;
        chars_coordinates[34][2][0] = 65;        chars_coordinates[34][2][1] = 165;
        chars_coordinates[34][3][0] = 140;       chars_coordinates[34][3][1] = 25;
        chars_coordinates[34][4][0] = 135;       chars_coordinates[34][4][1] = 90;
        chars_coordinates[34][5][0] = 135;       chars_coordinates[34][5][1] = 170;
        chars_coordinates[34][6][0] = 110;       chars_coordinates[34][6][1] = 30;
        chars_coordinates[34][7][0] = 105;       chars_coordinates[34][7][1] = 100;
        chars_coordinates[34][8][0] = 105;       chars_coordinates[34][8][1] = 170;

        chars_coordinates[35][0][0] = 65;        chars_coordinates[35][0][1] = 35;
        chars_coordinates[35][1][0] = 65;        chars_coordinates[35][1][1] = 170;
        chars_coordinates[35][2][0] = 75;        chars_coordinates[35][2][1] = 90;
        chars_coordinates[35][3][0] = 130;       chars_coordinates[35][3][1] = 90;
        chars_coordinates[35][4][0] = 140;       chars_coordinates[35][4][1] = 30;
        chars_coordinates[35][5][0] = 105;       chars_coordinates[35][5][1] = 30;

        chars_coordinates[36][0][0] = 140;        chars_coordinates[36][0][1] = 40;
        chars_coordinates[36][1][0] = 75;         chars_coordinates[36][1][1] = 55;
        chars_coordinates[36][2][0] = 55;         chars_coordinates[36][2][1] = 155;
        chars_coordinates[36][3][0] = 120;        chars_coordinates[36][3][1] = 160;
        chars_coordinates[36][4][0] = 155;        chars_coordinates[36][4][1] = 105;
        chars_coordinates[36][5][0] = 85;         chars_coordinates[36][5][1] = 115;

        chars_coordinates[37][0][0] = 50;        chars_coordinates[37][0][1] = 30;
        chars_coordinates[37][1][0] = 45;        chars_coordinates[37][1][1] = 165;
        chars_coordinates[37][2][0] = 55;        chars_coordinates[37][2][1] = 100;
        chars_coordinates[37][3][0] = 155;        chars_coordinates[37][3][1] = 30;
        chars_coordinates[37][4][0] = 150;        chars_coordinates[37][4][1] = 165;
        chars_coordinates[37][5][0] = 140;        chars_coordinates[37][5][1] = 95;

        chars_coordinates[38][0][0] = 60;        chars_coordinates[38][0][1] = 35;
        chars_coordinates[38][1][0] = 135;       chars_coordinates[38][1][1] = 40;
        chars_coordinates[38][2][0] = 95;        chars_coordinates[38][2][1] = 45;
        chars_coordinates[38][3][0] = 65;        chars_coordinates[38][3][1] = 160;
        chars_coordinates[38][4][0] = 135;       chars_coordinates[38][4][1] = 160;
        chars_coordinates[38][5][0] = 95;        chars_coordinates[38][5][1] = 150;
        chars_coordinates[38][6][0] = 95;        chars_coordinates[38][6][1] = 100;

        chars_coordinates[39][0][0] = 75;        chars_coordinates[39][0][1] = 35;
        chars_coordinates[39][1][0] = 145;       chars_coordinates[39][1][1] = 35;
        chars_coordinates[39][2][0] = 115;        chars_coordinates[39][2][1] = 45;
        chars_coordinates[39][3][0] = 50;        chars_coordinates[39][3][1] = 140;
        chars_coordinates[39][4][0] = 100;       chars_coordinates[39][4][1] = 175;
        chars_coordinates[39][5][0] = 115;        chars_coordinates[39][5][1] = 110;

        chars_coordinates[40][0][0] = 70;        chars_coordinates[40][0][1] = 30;
        chars_coordinates[40][1][0] = 70;        chars_coordinates[40][1][1] = 170;
        chars_coordinates[40][2][0] = 80;        chars_coordinates[40][2][1] = 100;
        chars_coordinates[40][3][0] = 145;        chars_coordinates[40][3][1] = 35;
        chars_coordinates[40][4][0] = 140;        chars_coordinates[40][4][1] = 165;
        chars_coordinates[40][5][0] = 115;        chars_coordinates[40][5][1] = 70;
        chars_coordinates[40][6][0] = 110;        chars_coordinates[40][6][1] = 135;

        chars_coordinates[41][0][0] = 70;        chars_coordinates[41][0][1] = 35;
        chars_coordinates[41][1][0] = 65;        chars_coordinates[41][1][1] = 165;
        chars_coordinates[41][2][0] = 70;        chars_coordinates[41][2][1] = 95;
        chars_coordinates[41][3][0] = 140;        chars_coordinates[41][3][1] = 160;
        chars_coordinates[41][4][0] = 105;        chars_coordinates[41][4][1] = 170;

        chars_coordinates[42][0][0] = 30;        chars_coordinates[42][0][1] = 160;
        chars_coordinates[42][1][0] = 95;        chars_coordinates[42][1][1] = 160;
        chars_coordinates[42][2][0] = 165;       chars_coordinates[42][2][1] = 160;
        chars_coordinates[42][3][0] = 60;        chars_coordinates[42][3][1] = 40;
        chars_coordinates[42][4][0] = 145;       chars_coordinates[42][4][1] = 40;
        chars_coordinates[42][5][0] = 45;        chars_coordinates[42][5][1] = 100;
        chars_coordinates[42][6][0] = 75;        chars_coordinates[42][6][1] = 100;
        chars_coordinates[42][7][0] = 125;       chars_coordinates[42][7][1] = 100;
        chars_coordinates[42][8][0] = 150;       chars_coordinates[42][8][1] = 100;

        chars_coordinates[43][0][0] = 45;        chars_coordinates[43][0][1] = 35;
        chars_coordinates[43][1][0] = 45;       chars_coordinates[43][1][1] = 165;
        chars_coordinates[43][2][0] = 45;       chars_coordinates[43][2][1] = 100;
        chars_coordinates[43][3][0] = 100;       chars_coordinates[43][3][1] = 105;
        chars_coordinates[43][4][0] = 160;       chars_coordinates[43][4][1] = 160;
        chars_coordinates[43][5][0] = 155;       chars_coordinates[43][5][1] = 30;
        chars_coordinates[43][6][0] = 160;       chars_coordinates[43][6][1] = 95;

        chars_coordinates[44][0][0] = 150;        chars_coordinates[44][0][1] = 50;
        chars_coordinates[44][1][0] = 75;         chars_coordinates[44][1][1] = 45;
        chars_coordinates[44][2][0] = 45;         chars_coordinates[44][2][1] = 90;
        chars_coordinates[44][3][0] = 55;         chars_coordinates[44][3][1] = 150;
        chars_coordinates[44][4][0] = 125;        chars_coordinates[44][4][1] = 160;
        chars_coordinates[44][5][0] = 160;        chars_coordinates[44][5][1] = 105;

        chars_coordinates[45][0][0] = 65;        chars_coordinates[45][0][1] = 165;
        chars_coordinates[45][1][0] = 70;        chars_coordinates[45][1][1] = 30;
        chars_coordinates[45][2][0] = 75;        chars_coordinates[45][2][1] = 105;
        chars_coordinates[45][3][0] = 120;        chars_coordinates[45][3][1] = 40;
        chars_coordinates[45][4][0] = 125;        chars_coordinates[45][4][1] = 90;
        chars_coordinates[45][5][0] = 70;        chars_coordinates[45][5][1] = 65;

        chars_coordinates[46][0][0] = 145;        chars_coordinates[46][0][1] = 55;
        chars_coordinates[46][1][0] = 65;         chars_coordinates[46][1][1] = 50;
        chars_coordinates[46][2][0] = 55;         chars_coordinates[46][2][1] = 135;
        chars_coordinates[46][3][0] = 145;        chars_coordinates[46][3][1] = 130;
        chars_coordinates[46][4][0] = 100;        chars_coordinates[46][4][1] = 125;
        chars_coordinates[46][5][0] = 155;        chars_coordinates[46][5][1] = 175;

        chars_coordinates[47][0][0] = 60;        chars_coordinates[47][0][1] = 30;
        chars_coordinates[47][1][0] = 55;        chars_coordinates[47][1][1] = 165;
        chars_coordinates[47][2][0] = 60;        chars_coordinates[47][2][1] = 75;
        chars_coordinates[47][3][0] = 70;        chars_coordinates[47][3][1] = 115;
        chars_coordinates[47][4][0] = 115;        chars_coordinates[47][4][1] = 50;
        chars_coordinates[47][5][0] = 125;        chars_coordinates[47][5][1] = 105;
        chars_coordinates[47][6][0] = 145;        chars_coordinates[47][6][1] = 160;
        chars_coordinates[47][7][0] = 115;        chars_coordinates[47][7][1] = 140;

        chars_coordinates[48][0][0] = 50;        chars_coordinates[48][0][1] = 150;
        chars_coordinates[48][1][0] = 100;       chars_coordinates[48][1][1] = 170;
        chars_coordinates[48][2][0] = 150;       chars_coordinates[48][2][1] = 130;
        chars_coordinates[48][3][0] = 105;       chars_coordinates[48][3][1] = 100;
        chars_coordinates[48][4][0] = 75;        chars_coordinates[48][4][1] = 55;
        chars_coordinates[48][5][0] = 145;       chars_coordinates[48][5][1] = 45;

        chars_coordinates[49][0][0] = 50;        chars_coordinates[49][0][1] = 35;
        chars_coordinates[49][1][0] = 160;       chars_coordinates[49][1][1] = 40;
        chars_coordinates[49][2][0] = 100;       chars_coordinates[49][2][1] = 45;
        chars_coordinates[49][3][0] = 105;       chars_coordinates[49][3][1] = 155;
        chars_coordinates[49][4][0] = 105;       chars_coordinates[49][4][1] = 105;

        chars_coordinates[50][0][0] = 50;        chars_coordinates[50][0][1] = 35;
        chars_coordinates[50][1][0] = 50;        chars_coordinates[50][1][1] = 100;
        chars_coordinates[50][2][0] = 70;        chars_coordinates[50][2][1] = 160;
        chars_coordinates[50][3][0] = 130;       chars_coordinates[50][3][1] = 155;
        chars_coordinates[50][4][0] = 150;       chars_coordinates[50][4][1] = 100;
        chars_coordinates[50][5][0] = 150;       chars_coordinates[50][5][1] = 35;

        chars_coordinates[51][0][0] = 60;        chars_coordinates[51][0][1] = 35;
        chars_coordinates[51][1][0] = 75;        chars_coordinates[51][1][1] = 95;
        chars_coordinates[51][2][0] = 95;        chars_coordinates[51][2][1] = 165;
        chars_coordinates[51][3][0] = 155;       chars_coordinates[51][3][1] = 35;
        chars_coordinates[51][4][0] = 130;       chars_coordinates[51][4][1] = 90;

        chars_coordinates[52][0][0] = 35;        chars_coordinates[52][0][1] = 45;
        chars_coordinates[52][1][0] = 50;        chars_coordinates[52][1][1] = 95;
        chars_coordinates[52][2][0] = 60;        chars_coordinates[52][2][1] = 150;
        chars_coordinates[52][3][0] = 85;        chars_coordinates[52][3][1] = 100;
        chars_coordinates[52][4][0] = 105;       chars_coordinates[52][4][1] = 50;
        chars_coordinates[52][5][0] = 115;       chars_coordinates[52][5][1] = 100;
        chars_coordinates[52][6][0] = 125;       chars_coordinates[52][6][1] = 155;
        chars_coordinates[52][7][0] = 160;       chars_coordinates[52][7][1] = 95;
        chars_coordinates[52][8][0] = 175;       chars_coordinates[52][8][1] = 45;

        chars_coordinates[53][0][0] = 50;        chars_coordinates[53][0][1] = 35;
        chars_coordinates[53][1][0] = 40;        chars_coordinates[53][1][1] = 165;
        chars_coordinates[53][2][0] = 155;       chars_coordinates[53][2][1] = 35;
        chars_coordinates[53][3][0] = 150;       chars_coordinates[53][3][1] = 165;
        chars_coordinates[53][4][0] = 100;       chars_coordinates[53][4][1] = 100;

        chars_coordinates[54][0][0] = 50;        chars_coordinates[54][0][1] = 35;
        chars_coordinates[54][1][0] = 55;        chars_coordinates[54][1][1] = 165;
        chars_coordinates[54][2][0] = 95;        chars_coordinates[54][2][1] = 115;
        chars_coordinates[54][3][0] = 75;        chars_coordinates[54][3][1] = 75;
        chars_coordinates[54][4][0] = 145;       chars_coordinates[54][4][1] = 35;
        chars_coordinates[54][5][0] = 125;       chars_coordinates[54][5][1] = 80;

        chars_coordinates[55][0][0] = 45;        chars_coordinates[55][0][1] = 35;
        chars_coordinates[55][1][0] = 100;       chars_coordinates[55][1][1] = 35;
        chars_coordinates[55][2][0] = 150;       chars_coordinates[55][2][1] = 35;
        chars_coordinates[55][3][0] = 45;        chars_coordinates[55][3][1] = 170;
        chars_coordinates[55][4][0] = 100;       chars_coordinates[55][4][1] = 170;
        chars_coordinates[55][5][0] = 155;       chars_coordinates[55][5][1] = 165;
        chars_coordinates[55][6][0] = 80;        chars_coordinates[55][6][1] = 120;
        chars_coordinates[55][7][0] = 120;       chars_coordinates[55][7][1] = 65;

        // Rows 56 to 65 are the digits 1 to 9 and then 0, matching the end of CharArray.
        chars_coordinates[56][0][0] = 80;        chars_coordinates[56][0][1] = 50;
        chars_coordinates[56][1][0] = 100;       chars_coordinates[56][1][1] = 35;
        chars_coordinates[56][2][0] = 100;       chars_coordinates[56][2][1] = 100;
        chars_coordinates[56][3][0] = 100;       chars_coordinates[56][3][1] = 150;
        chars_coordinates[56][4][0] = 80;        chars_coordinates[56][4][1] = 165;
        chars_coordinates[56][5][0] = 120;       chars_coordinates[56][5][1] = 165;

        chars_coordinates[57][0][0] = 65;        chars_coordinates[57][0][1] = 55;
        chars_coordinates[57][1][0] = 75;        chars_coordinates[57][1][1] = 125;
        chars_coordinates[57][2][0] = 120;       chars_coordinates[57][2][1] = 40;
        chars_coordinates[57][3][0] = 120;       chars_coordinates[57][3][1] = 90;
        chars_coordinates[57][4][0] = 65;        chars_coordinates[57][4][1] = 180;
        chars_coordinates[57][5][0] = 135;       chars_coordinates[57][5][1] = 160;

        chars_coordinates[58][0][0] = 65;        chars_coordinates[58][0][1] = 45;
        chars_coordinates[58][1][0] = 130;        chars_coordinates[58][1][1] = 55;
        chars_coordinates[58][2][0] = 90;        chars_coordinates[58][2][1] = 90;
        chars_coordinates[58][3][0] = 135;       chars_coordinates[58][3][1] = 125;
        chars_coordinates[58][4][0] = 110;       chars_coordinates[58][4][1] = 165;
        chars_coordinates[58][5][0] = 60;       chars_coordinates[58][5][1] = 145;

        chars_coordinates[59][0][0] = 55;        chars_coordinates[59][0][1] = 120;
        chars_coordinates[59][1][0] = 145;        chars_coordinates[59][1][1] = 120;
        chars_coordinates[59][2][0] = 100;        chars_coordinates[59][2][1] = 120;
        chars_coordinates[59][3][0] = 120;       chars_coordinates[59][3][1] = 160;
        chars_coordinates[59][4][0] = 120;       chars_coordinates[59][4][1] = 30;
        chars_coordinates[59][5][0] = 90;       chars_coordinates[59][5][1] = 70;
        chars_coordinates[59][6][0] = 125;       chars_coordinates[59][6][1] = 75;

        chars_coordinates[60][0][0] = 70;        chars_coordinates[60][0][1] = 35;
        chars_coordinates[60][1][0] = 130;        chars_coordinates[60][1][1] = 35;
        chars_coordinates[60][2][0] = 60;        chars_coordinates[60][2][1] = 95;
        chars_coordinates[60][3][0] = 60;        chars_coordinates[60][3][1] = 155;
        chars_coordinates[60][4][0] = 140;        chars_coordinates[60][4][1] = 100;
        chars_coordinates[60][5][0] = 120;       chars_coordinates[60][5][1] = 165;

        chars_coordinates[61][0][0] = 110;        chars_coordinates[61][0][1] = 35;
        chars_coordinates[61][1][0] = 70;         chars_coordinates[61][1][1] = 95;
        chars_coordinates[61][2][0] = 130;        chars_coordinates[61][2][1] = 100;
        chars_coordinates[61][3][0] = 125;        chars_coordinates[61][3][1] = 160;
        chars_coordinates[61][4][0] = 65;         chars_coordinates[61][4][1] = 150;
        chars_coordinates[61][5][0] = 75;        chars_coordinates[61][5][1] = 65;

        chars_coordinates[62][0][0] = 55;        chars_coordinates[62][0][1] = 35;
        chars_coordinates[62][1][0] = 140;        chars_coordinates[62][1][1] = 35;
        chars_coordinates[62][2][0] = 100;        chars_coordinates[62][2][1] = 35;
        chars_coordinates[62][3][0] = 75;         chars_coordinates[62][3][1] = 165;
        chars_coordinates[62][4][0] = 95;         chars_coordinates[62][4][1] = 120;
        chars_coordinates[62][5][0] = 120;        chars_coordinates[62][5][1] = 70;

        chars_coordinates[63][0][0] = 65;        chars_coordinates[63][0][1] = 60;
        chars_coordinates[63][1][0] = 135;        chars_coordinates[63][1][1] = 60;
        chars_coordinates[63][2][0] = 100;       chars_coordinates[63][2][1] = 30;
        chars_coordinates[63][3][0] = 100;       chars_coordinates[63][3][1] = 95;
        chars_coordinates[63][4][0] = 60;        chars_coordinates[63][4][1] = 135;
        chars_coordinates[63][5][0] = 140;      chars_coordinates[63][5][1] = 135;
        chars_coordinates[63][6][0] = 100;        chars_coordinates[63][6][1] = 170;

        chars_coordinates[64][0][0] = 70;        chars_coordinates[64][0][1] = 45;
        chars_coordinates[64][1][0] = 70;        chars_coordinates[64][1][1] = 105;
        chars_coordinates[64][2][0] = 125;        chars_coordinates[64][2][1] = 45;
        chars_coordinates[64][3][0] = 140;        chars_coordinates[64][3][1] = 95;
        chars_coordinates[64][4][0] = 70;         chars_coordinates[64][4][1] = 170;
        chars_coordinates[64][5][0] = 120;        chars_coordinates[64][5][1] = 145;

        chars_coordinates[65][0][0] = 100;       chars_coordinates[65][0][1] = 30;
        chars_coordinates[65][1][0] = 100;       chars_coordinates[65][1][1] = 170;
        chars_coordinates[65][2][0] = 60;        chars_coordinates[65][2][1] = 130;
        chars_coordinates[65][3][0] = 65;        chars_coordinates[65][3][1] = 60;
        chars_coordinates[65][4][0] = 140;       chars_coordinates[65][4][1] = 70;
        chars_coordinates[65][5][0] = 140;       chars_coordinates[65][5][1] = 130;
    }

    /**
     * Sizes the character image and the paint view to one square side h, derives Scale from it and
     * redraws the image. It reschedules itself every 500 ms while the root view has no height yet
     * or a view is missing. Once the fragment is detached, it does nothing.
     */
    void getScale() {
        // Guards the delayed retries: a callback that fires after the fragment has left its
        // activity stops here instead of touching resources.
        if (getContext() == null || !isAdded()) {
            return;
        }
        try {
            // Height is 0 before the first layout pass, so every size would be 0; the method waits
            // and tries again.
            if (rootView.getHeight() == 0) {
                new Handler().postDelayed(this::getScale, 500);
                return;
            }
            double h;
            // Side length h is 70% of the root height in landscape. In portrait it is 50% of the
            // root width on extra-large screens and 70% otherwise. Example: a portrait phone with
            // a 1080-pixel-wide root gives h = 756.
            if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                h = 0.7 * rootView.getHeight();
            } else {
                if ((this.getResources().getConfiguration().screenLayout &
                        Configuration.SCREENLAYOUT_SIZE_MASK) ==
                        Configuration.SCREENLAYOUT_SIZE_XLARGE)
                    h = 0.5 * rootView.getWidth();
                else
                    h = 0.7 * rootView.getWidth();
            }
            // Image and canvas get the same square side that Scale is computed from, so canvas
            // touch coordinates and the scaled checkpoint grid share one size.
            CharImage.getLayoutParams().height = (int) h;
            CharImage.getLayoutParams().width = (int) h;
            CharImage.requestLayout();
            paintView.getLayoutParams().height = (int) h;
            paintView.getLayoutParams().width = (int) h;
            paintView.requestLayout();
            // Checkpoints use a 200-unit grid. With h = 756, Scale = 3.78, so point (50, 165) maps
            // to (189, 623.7) pixels and the 30-unit hit distance becomes 113.4 pixels.
            Scale = (float) h / 200;
            // SetCharImage runs again after resizing, which also picks a new random fill colour.
            SetCharImage();
        } catch (NullPointerException e) {
            // A view that is not bound yet throws here; the same 500 ms retry covers that case.
            new Handler().postDelayed(this::getScale, 500);
        }
    }

    /**
     * Loads one interstitial ad asynchronously and stores it in mInterstitialAd when it is ready.
     * A shown ad's dismissal callback calls LoadAds again, so a new request starts each time an ad
     * closes. A failed load leaves the field null, and onTouch then calls this again at the next
     * reward.
     */
    private void LoadAds(){
        if (getActivity() == null) return;
        // Initialises the Mobile Ads SDK on every call; the completion callback is empty, so the
        // load below does not wait for it.
        MobileAds.initialize(getActivity(), initializationStatus -> {});
        AdRequest adRequest = new AdRequest.Builder().build();
        // The result arrives later in one of the two callbacks below; until then mInterstitialAd
        // keeps its previous value.
        InterstitialAd.load(getActivity(),
                "YOUR_AD_UNIT_ID",
                adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The ready ad is kept until onTouch shows it and sets the field back to
                        // null.
                        mInterstitialAd = interstitialAd;
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Each dismissal chains a new load, so a fresh request starts as
                                // soon as an ad closes.
                                LoadAds();
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // No retry follows a failure here; the next attempt comes from onTouch at
                        // the next reward.
                        mInterstitialAd = null;
                    }
                });
    }

    /**
     * Resets the hit flags of the current character's nine points only; flags of other characters
     * keep their values in the static table.
     */
    private void ClearCurrentProgress(){
        for (int i = 0; i < 9; i++)
            chars_coordinates[CurrentChar][i][2] = 0;
    }

    /**
     * Runs on the dialog's save button. If no alphabet box is ticked, it shows a warning and keeps
     * the old settings and the open dialog. Otherwise it applies the choices, picks the first
     * character and restarts the game. The merge box alone does not count as a choice.
     */
    private void SaveSettings(){
        if (!RussianSelection.isChecked() && !EnglishSelection.isChecked() &&
                !DigitsSelection.isChecked()){
            // The warning goes into the dialog's text view; the settings fields and the game stay
            // as they were.
            AlphabetSettingsText.setText(R.string.no_alphabet_task_selected);
        } else {
            RussianSelected = RussianSelection.isChecked();
            EnglishSelected = EnglishSelection.isChecked();
            DigitsSelected = DigitsSelection.isChecked();
            MergeSelected = MergeSelection.isChecked();

            // Ticked blocks lie in fixed order in the tables, so the lowest ticked block gives
            // MinChar and the highest gives MaxChar. Example: Russian and digits give 0..65, which
            // spans the English block; the arrows and MergeCharGenerator step around it.
            MinChar = (RussianSelected ? 0 : (EnglishSelected ? 30 : 56));
            MaxChar = (DigitsSelected ? 65 : (EnglishSelected ? 55 : 29));
            // In merge mode the first character is random; otherwise the range starts at its
            // lowest index.
            if (MergeSelected) {
                MergeCharGenerator();
            } else {
                CurrentChar = MinChar;
            }

            // StartGame clears the hit flags only for the newly chosen CurrentChar.
            StartGame();

            // dialog is null if no dialog has been built yet; the catch only logs a failing
            // dismiss.
            if (dialog != null) {
                try {
                    dialog.dismiss();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Picks a random index in the ticked range, MinChar..MaxChar inclusive. The first draw is an
     * offset from 0. When Russian is not ticked, the offset is shifted to the range start; when
     * Russian is ticked, the range starts at 0 and needs no shift.
     */
    private void MergeCharGenerator(){
        // MaxChar is inclusive
        CurrentChar = random.nextInt(MaxChar - MinChar + 1);
        if (RussianSelected) {
            // Russian with digits but no English: the range 0..65 also spans the English block.
            // The code therefore picks either block with equal chance, then a letter 0..29 or a
            // digit 56..65.
            if (!EnglishSelected && DigitsSelected) {
                if (random.nextInt(2) == 0) {
                    CurrentChar = random.nextInt(30);
                } else {
                    CurrentChar = random.nextInt(10);
                    CurrentChar += 56;
                }
            }
        } else {
            if (EnglishSelected) {
                // The English range starts at 30, so an offset of 0..25 (or 0..35 when digits are
                // ticked too) becomes 30..55 (or 30..65).
                CurrentChar += 30;
            } else {
                // Digits only: an offset of 0..9 becomes 56..65.
                CurrentChar += 56;
            }
        }
    }

    /**
     * Shows the drawable for the current character and recolours its fill paths named char_color_1
     * to char_color_3 to one random colour resource. A path missing from a drawable is skipped.
     */
    private void SetCharImage() {
        if (getContext() == null) return;
        // ЧТОБЫ ЦВЕТ ИЗОБРАЖЕНИЯ БЫЛ СЛУЧАЙНЫМ, ЦВЕТ ЗАЛИВКИ ЭЛЕМЕНТОВ char_color_* ЗАМЕНЯЕТСЯ ДИНАМИЧЕСКИ.
        int current_color = random.nextInt(12) + 13;
        // nextInt(12) returns 0..11, so the name is coloring13..coloring24, a separate set from
        // the coloring1..coloring12 used for paint.
        int id = getResources().getIdentifier("coloring" + current_color, "color", getContext().getPackageName());
        // Resource ids are looked up by name at run time; the drawable name is "ic_" plus the
        // stem, for example ic_rus_a for index 0.
        int f = getResources().getIdentifier("ic_" + CharImageArray[CurrentChar], "drawable", getContext().getPackageName());
        CharImage.setImageResource(f);

        // VectorChildFinder takes the drawable id and the image view; fill colours are set on the
        // paths it returns, and the invalidate below redraws the view.
        VectorChildFinder vector = new VectorChildFinder(getContext(), f, CharImage);

        VectorDrawableCompat.VFullPath path1 = vector.findPathByName("char_color_1");
        VectorDrawableCompat.VFullPath path2 = vector.findPathByName("char_color_2");
        VectorDrawableCompat.VFullPath path3 = vector.findPathByName("char_color_3");

        if (path1 != null) path1.setFillColor(ContextCompat.getColor(getContext(), id));
        if (path2 != null) path2.setFillColor(ContextCompat.getColor(getContext(), id));
        if (path3 != null) path3.setFillColor(ContextCompat.getColor(getContext(), id));
        CharImage.invalidate();
    }

    /**
     * Picks one of the colour resources coloring1..coloring12 for strokes. It hands the resource
     * identifier, not a resolved colour value, to paintView.setColor.
     */
    private void SetPaintColor() {
        if (getContext() == null) return;
        int current_color = random.nextInt(12) + 1;
        int id = getResources().getIdentifier("coloring" + current_color, "color", getContext().getPackageName());
        paintView.setColor(id);
    }

    /**
     * Resets everything for CurrentChar: label, prompt, counted flag, hit flags, image colour,
     * paint colour and canvas. It runs after every change of CurrentChar, so the index must
     * already be valid here.
     */
    private void StartGame() {
        CurrentCharView.setText(CharArray[CurrentChar]);
        ResultText.setText(R.string.start_draw_char_text);
        // Cleared together with the hit flags, so the new character can be counted once.
        CharCounted = false;

        ClearCurrentProgress();
        SetCharImage();
        SetPaintColor();
        paintView.clear();
    }

    /**
     * Builds and shows the settings dialog with its checkboxes ticked from the current settings.
     * The save button routes back through onClick, case 114, to SaveSettings. The dialog views are
     * rebound on each opening.
     */
    private void showSettingsDialog(View v) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(v.getContext());
        View mView = getLayoutInflater().inflate(R.layout.alphabet_settings_dialog, null);
        mBuilder.setView(mView);

        AlphabetSettingsText = mView.findViewById(R.id.AlphabetSettingsText);

        RussianSelection = mView.findViewById(R.id.RussianSelection);
        // Boxes are only ever ticked here, never unticked; each opening inflates a new layout.
        if (RussianSelected) RussianSelection.setChecked(true);

        EnglishSelection = mView.findViewById(R.id.EnglishSelection);
        if (EnglishSelected) EnglishSelection.setChecked(true);

        DigitsSelection = mView.findViewById(R.id.DigitsSelection);
        if (DigitsSelected) DigitsSelection.setChecked(true);

        MergeSelection = mView.findViewById(R.id.MergeSelection);
        if (MergeSelected) MergeSelection.setChecked(true);

        Button SaveButton = mView.findViewById(R.id.SaveButton);
        // The fragment itself handles the save click, so SaveSettings reads the checkbox fields
        // bound just above.
        SaveButton.setOnClickListener(this);

        dialog = mBuilder.create();
        dialog.show();
        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Dispatches by the index that GlobalClass maps each view id to; ids that map to none of these
     * cases are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (globalVariable.translateIdToIndex(v.getId())) {
            // Previous character: a random one in merge mode, otherwise one step back, wrapping
            // from MinChar to MaxChar.
            case 112: // ArrayLeft
                if (MergeSelected) {
                    MergeCharGenerator();
                }
                else if (RussianSelected && !EnglishSelected && DigitsSelected){
                    // Russian plus digits without English skips the English block. Stepping back
                    // from 56 (digit 1) goes to 29, the last Russian letter, and stepping back
                    // from 0 wraps to 65.
                    if (CurrentChar == 56)
                        CurrentChar = 29;
                    else if (CurrentChar == MinChar)
                        CurrentChar = MaxChar;
                    else
                        CurrentChar--;
                } else {
                    // Plain contiguous range; with English only, for example, stepping back from
                    // 30 goes to 55.
                    if (CurrentChar == MinChar)
                        CurrentChar = MaxChar;
                    else
                        CurrentChar--;
                }
                // Restarts with the new character even when merge mode drew the same index again.
                StartGame();
                break;

            // Next character, mirroring the left arrow.
            case 113: // ArrayRight
                if (MergeSelected) {
                    MergeCharGenerator();
                }
                else if (RussianSelected && !EnglishSelected && DigitsSelected){
                    // Russian plus digits: stepping forward from 29 jumps to 56, and stepping
                    // forward from 65 wraps to 0.
                    if (CurrentChar == 29)
                        CurrentChar = 56;
                    else if (CurrentChar == MaxChar)
                        CurrentChar = MinChar;
                    else
                        CurrentChar++;
                } else {
                    if (CurrentChar == MaxChar)
                        CurrentChar = MinChar;
                    else
                        CurrentChar++;
                }
                StartGame();
                break;
            // Opens the dialog; its save button comes back later as case 114.
            case 111: // ShowGameSettings
                showSettingsDialog(v);
                break;

            case 114: // Save
                SaveSettings();
                break;
        }
    }

    /**
     * Feeds the drag to the paint view and marks every checkpoint of the current character that
     * the drag passes near. When the finger lifts, it checks whether all of that character's
     * points are marked. Down, move and up events are consumed; other actions return false.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()){
            // Starts a stroke; no checkpoint is tested on the first touch, only on moves.
            case MotionEvent.ACTION_DOWN:
                paintView.touchStart(event.getX(), event.getY());
                break;

            case MotionEvent.ACTION_MOVE:
                // A point counts as hit when a move lands within 30 grid units of it on both axes,
                // a square of side 60 × Scale around the scaled point; unused points (x 0) are
                // skipped. Example: with Scale 3.78, point (50, 165) is hit by a move at (250,
                // 650), since |250 − 189| = 61 and |650 − 623.7| = 26.3 are both under 113.4.
                for (int i = 0; i < 9; i++)
                    if (chars_coordinates[CurrentChar][i][0] != 0 && Math.abs(event.getX() - (
                            chars_coordinates[CurrentChar][i][0] * Scale)) < 30 * Scale && Math.abs(
                                    event.getY() - (chars_coordinates[CurrentChar][i][1] * Scale)) <
                                    30 * Scale) chars_coordinates[CurrentChar][i][2] = 1;

                // The move is drawn after the hit test; down and move both leave the switch and
                // reach the invalidate at the end.
                paintView.touchMove(event.getX(), event.getY());
                break;

            // The hit flags are not reset when a stroke ends, so a character may be completed over
            // several strokes. A completed character counts once, until StartGame begins the next.
            case MotionEvent.ACTION_UP:
                paintView.touchUp();
                paintView.invalidate();

                // Stays true only if every used point of the current character has its flag set;
                // the first used point with flag 0 fails it.
                boolean CorrectCharDrawing = true;
                for (int i = 0; i < 9; i++) {
                    if (chars_coordinates[CurrentChar][i][0] != 0 && chars_coordinates[CurrentChar][i][2] == 0){
                        CorrectCharDrawing = false;
                        break;
                    }
                }

                // A correct drawing counts once per character, so the counter reaches 5 after five
                // separately completed characters.
                if (CorrectCharDrawing && !CharCounted){
                    CharCounted = true;
                    ResultText.setText(R.string.correct_char_drawing_text);
                    CorrectCharCounter++;
                    // Every fifth correct character resets the counter and awards points for the
                    // alphabet game. Unless the no-ads flag is set, it then shows a ready ad or
                    // requests one.
                    if (CorrectCharCounter == 5) {
                        CorrectCharCounter = 0;
                        globalVariable.setGamePoints("alphabet");
                        if (!globalVariable.getNoAdsPayment()){
                            // A ready ad is shown and dropped, and its dismissal requests the next
                            // one through the callback set in LoadAds. The invite dialog is not
                            // shown on this path.
                            if (mInterstitialAd != null) {
                                mInterstitialAd.show(getActivity());
                                mInterstitialAd = null;
                                return true;
                            } else {
                                // With no ad ready, a request starts for the next reward, and the
                                // invite dialog follows only if this fragment instance has not
                                // shown it yet.
                                LoadAds();
                                // InviteSent is shared by both branches, so the invite dialog
                                // appears at most once per fragment instance; later rewards return
                                // without it.
                                if (!InviteSent) {
                                    InviteSent = true;
                                } else { return true; }
                                // The cast throws a ClassCastException under any activity other
                                // than PlayerActivity; a null activity skips the dialog.
                                PlayerActivity activity = (PlayerActivity) getActivity();
                                if (activity == null) return true;
                                activity.ShowInviteDialog();
                            }
                        } else {
                            // With no ads, the reward goes straight to the one-time invite dialog.
                            if (!InviteSent) {
                                InviteSent = true;
                            } else { return true; }
                            PlayerActivity activity = (PlayerActivity) getActivity();
                            if (activity == null) return true;
                            activity.ShowInviteDialog();
                        }
                    }
                }
                // The up branch returns here, having already invalidated the canvas above.
                return true;

            // Other actions, such as a cancel, are left to the view.
            default:
                return false;
        }

        // Only down and move reach this point, and they redraw the canvas after each event.
        paintView.invalidate();
        return true;
    }
    /**
     * Read and set only in onTouch; it starts false for every new fragment instance.
     */
    private boolean InviteSent = false;

    /**
     * Public no-argument constructor, which the fragment framework needs to recreate the fragment.
     */
    public AlphabetFragment(){
    }

    /**
     * Binds views and listeners, prepares the canvas and paint colour, fills the coordinate table,
     * starts an ad load and picks the starting range from the locale. It sets only the label; the
     * character image is set by SetCharImage, which only getScale and StartGame call.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState){
        rootView = inflater.inflate(R.layout.alphabet_fragment, container, false);
        // Needs a hosting activity, and the cast requires the application object to be a
        // GlobalClass.
        globalVariable = (GlobalClass) getActivity().getApplicationContext();

        CurrentCharView = rootView.findViewById(R.id.CurrentCharView);
        ResultText = rootView.findViewById(R.id.ResultText);

        ImageButton ShowGameSettings = rootView.findViewById(R.id.ShowGameSettings);
        ShowGameSettings.setOnClickListener(this);

        ImageButton ArrayLeft = rootView.findViewById(R.id.ArrayLeft);
        ArrayLeft.setOnClickListener(this);

        ImageButton ArrayRight = rootView.findViewById(R.id.ArrayRight);
        ArrayRight.setOnClickListener(this);

        CharImage = rootView.findViewById(R.id.CharImage);

        paintView = rootView.findViewById(R.id.paintView);
        // Metrics of the default display go to paintView.init before any touch can arrive.
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        paintView.init(metrics);
        paintView.setOnTouchListener(this);
        // The same "alphabet" key is passed to setGamePoints in onTouch.
        paintView.setStrokeWidth("alphabet");
        SetPaintColor();

        // Runs on every view creation; because the table is static, this only rewrites coordinates
        // and keeps any hit flags already set.
        InitCharCoordinates();

        // With the no-ads flag set, this fragment never loads an ad, and mInterstitialAd stays
        // null.
        if (!globalVariable.getNoAdsPayment()) LoadAds();

        // Any locale other than "ru" starts on the English letters 30..55, beginning at A. The
        // selection flags change with it, so the dialog opens with English ticked.
        if (!globalVariable.getCurrentLocale().equals("ru")){
            RussianSelected = false;
            EnglishSelected = true;
            CurrentChar = 30;
            MinChar = 30;
            MaxChar = 55;
        }
        // Clears the letter the game starts on, once the locale has chosen it.
        ClearCurrentProgress();
        // Sets only the label; the hit flags for this character were cleared just above, and the
        // image waits for SetCharImage.
        CurrentCharView.setText(CharArray[CurrentChar]);

        // The same view is also kept in rootView, which getScale measures.
        return rootView;
    }
}
