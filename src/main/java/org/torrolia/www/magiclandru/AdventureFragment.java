/*
 * Runs a dice board game on a zoomable map image; in quiz mode a question decides whether a rolled
 * move is taken. The fragment owns all views, input handling and game state, and SelectCoordinates
 * loads the current map's cell table and special-cell lists. Each turn is a chain of animation end
 * actions: CubeAnimation, OnDiceRolled, an optional question, stepwise piece moves, a map pan,
 * then HandleMapState and NextPlayerMove. A reset must clear state and call SelectCoordinates
 * before getScale starts the load, zoom and fade-in that enables the die.
 */
package org.torrolia.www.magiclandru;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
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
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import java.util.Random;

import org.torrolia.www.magiclandru.data.InternetCheck;
import org.torrolia.www.magiclandru.data.MyDialogBuilder;
import org.torrolia.www.magiclandru.data.ServerAddress;

/**
 * Game state lives only in the instance fields below. A new instance starts on map 1 with two
 * players, the second being the computer, quiz mode off, and every piece on cell 0, as the field
 * initializers set.
 */
public class AdventureFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {

    /**
     * Root of the inflated layout. getScale reads its width and height, which stay zero until the
     * first layout pass, so the board cannot be measured in onCreateView and measuring is always
     * deferred.
     */
    private View rootView;
    /**
     * Board image. After OnMapScaleEnd its pivot is its top-left corner, so getX and getY give the
     * corner of the zoomed image, and every cell's screen position is Map.getX() or Map.getY()
     * plus a scaled design coordinate.
     */
    private ImageView Map;
    /**
     * Parent of the board. Its size bounds dragging in onTouch and the pan target in
     * GenerateFutureMapXY, and its offset inside the root view is subtracted there to turn root
     * coordinates into container coordinates.
     */
    private ConstraintLayout AdventureContainer;
    /**
     * Picks the button icon in FullscreenMode. The fullscreen button clears it when it is true;
     * the other branch of that button only shows a dialog and leaves it unchanged.
     */
    public boolean fullscreen = false;
    private ImageButton FullscreenButton;
    /**
     * Turn-state string that HandleMapState reads after each map pan. first_launch places the
     * pieces after a reset, scroll_to_next_player follows a hand-over to the next player, and
     * scroll_to_went_player follows a move and checks the landing cell. A value that matches no
     * case makes HandleMapState do nothing, and then nothing enables the die again.
     */
    private String MapState = "first_launch";
    /**
     * Map number from 1 to 19. CurrentMap - 1 indexes MapWidth and MapHeight, and the number
     * selects the case in SelectCoordinates. Maps 1 to 3 come from bundled assets; higher numbers
     * are loaded remotely and offered only after the internet check succeeded.
     */
    private int CurrentMap = 1;
    /**
     * Counter text for the settings dialog, for example "4/19" when online or "2/3" when offline.
     */
    private String CurrentMapText;
    /**
     * Last dialog shown by this fragment. The settings, promo and success dialogs all overwrite
     * it, so CloseDialog and the Save button dismiss whichever one was stored last.
     */
    private AlertDialog dialog;
    /**
     * Preview image address of the map picked in settings. SetImages also passes it to Glide as
     * the low-resolution thumbnail while the full map loads, so it should name the same map as
     * CurrentMap when getScale runs.
     */
    private String thumbUrl = "file:///android_asset/adventure/map1.webp";
    /**
     * Set to true on a later callback from InternetCheck and never cleared in this class. Until
     * that callback arrives, the settings dialog counts and cycles through the three bundled maps
     * only.
     */
    private boolean internetTurnedOn = false;
    /**
     * Application object cast to GlobalClass. It supplies the view-id translation, locale,
     * purchase flag, icon choice, quiz names and game points used below.
     */
    private GlobalClass globalVariable;
    /**
     * Interstitial ready to show, or null while none is loaded. The LoadAds callbacks set it, and
     * HandleMapState clears it right after showing it, so one loaded ad object is shown at most
     * once.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Question panel. Its visibility doubles as the flag that a question is waiting for an answer:
     * OnAnswerChecked acts only while the panel is visible and hides it first thing.
     */
    private ConstraintLayout QuizContainer;
    /**
     * Die button. It is enabled only while a human player may roll; CubeAnimation disables it, and
     * OnAlphaAnimationEnd or HandleMapState enable it again.
     */
    private ImageView Cube;

    /**
     * Ratio from design pixels to view pixels. In landscape it is the root view's height over the
     * map's design height, in portrait its width over the design width; getScale sets it before
     * SetImages sizes the map.
     */
    private float BaseScale;
    /**
     * Zoom applied to the board on top of BaseScale, 2 or 2.5. A design coordinate c lands c *
     * BaseScale * ProgramScale pixels from the zoomed map's drawn corner.
     */
    private float ProgramScale;
    /**
     * Half the root view's width and height: the point GenerateFutureMapXY tries to bring the
     * current player's cell to.
     */
    private int ScreenCenterWidth;
    private int ScreenCenterHeight;
    /**
     * Cell table of the current map, one {x, y} pair in design pixels per cell. Index 0 is the
     * start cell and the last index the finish; PlayersPosition values and all special-cell lists
     * index into it.
     */
    private int[][] CurrentCoordinates;
    /**
     * Position the board should move to so that the current player's cell is centred, clamped to
     * keep the map covering the container. GenerateFutureMapXY computes it, and both the map pan
     * and the piece moves read it, so they finish aligned.
     */
    private float FutureMapCoordinateX;
    private float FutureMapCoordinateY;
    /**
     * Map position minus the raw finger position at ACTION_DOWN. Adding the current raw finger
     * position back gives the dragged map position during ACTION_MOVE.
     */
    private float MapdX;
    private float MapdY;
    /**
     * Layout size of piece 1, read in OnMapScaleEnd and used for every piece. The offsets built
     * from it stand a piece centred above its cell point, or beside another piece sharing the
     * cell.
     */
    private int PlayerWidth;
    private int PlayerHeight;

    /**
     * When true, a human player's roll is only walked after a correct answer, and the computer
     * player loses one roll in four at random instead of answering.
     */
    private boolean QuizMode = false;
    /**
     * Number of the question on screen: 1 to 639 in English, 1001 to 2033 in Russian. It names the
     * string resources in GenerateQuestions and indexes the answer tables in CheckAnswer, with
     * offset 1 or 1001.
     */
    private int SelectedQuestion;
    private TextView QuestionText;
    private Button Answer1Button;
    private Button Answer2Button;
    private Button Answer3Button;
    private Button Answer4Button;
    /**
     * Number 1 to 4 of the tapped answer, parsed from the button's content description in onClick
     * and compared in OnAnswerChecked.
     */
    private int UserAnswer;


    /**
     * Correct answer number, 1 to 4, for each English question. Entry SelectedQuestion - 1 belongs
     * to the resource question_SelectedQuestion, so the table needs one entry in the right order
     * for each of questions 1 to 639.
     */
    private int[] QuizAnswersEn = new int[]{2, 2, 1, 3, 2, 3, 4, 4, 3, 3, 2, 3, 3, 1, 3, 4, 1, 3, 2, 2, 1, 2, 3, 2, 3, 3, 2, 4,
            3, 4, 1, 3, 2, 3, 3, 1, 1, 2, 1, 4, 3, 1, 3, 1, 3, 2, 3, 1, 3, 2, 2, 4, 1, 1, 2, 1, 3, 2, 2, 2, 3, 2, 2, 2,
            3, 4, 2, 2, 4, 1, 2, 3, 1, 3, 4, 3, 1, 1, 4, 1, 2, 1, 3, 3, 3, 1, 2, 4, 4, 4, 4, 1, 1, 4, 3, 1, 3, 2, 2, 3,
            3, 1, 1, 2, 3, 2, 3, 1, 3, 3, 2, 2, 2, 1, 2, 1, 3, 1, 2, 1, 3, 2, 3, 3, 2, 2, 3, 1, 1, 4, 2, 3, 2, 4, 2, 3,
            2, 2, 2, 4, 1, 1, 2, 1, 2, 3, 1, 2, 1, 4, 2, 1, 3, 3, 3, 2, 2, 3, 1, 3, 1, 1, 3, 4, 2, 1, 2, 1, 2, 1, 3, 3,
            2, 1, 1, 1, 3, 1, 2, 2, 1, 3, 2, 2, 2, 1, 1, 3, 3, 1, 2, 4, 1, 1, 2, 2, 1, 1, 2, 1, 2, 3, 2, 1, 1, 1, 3, 1,
            2, 1, 2, 4, 1, 3, 2, 3, 3, 2, 1, 3, 1, 2, 2, 2, 3, 2, 2, 2, 3, 3, 3, 1, 2, 3, 3, 3, 2, 2, 2, 2, 2, 3, 2, 1,
            1, 3, 3, 1, 2, 1, 2, 2, 2, 2, 2, 2, 3, 1, 3, 3, 3, 2, 2, 1, 1, 1, 3, 1, 1, 3, 2, 2, 2, 1, 2, 3, 1, 3, 3, 4,
            2, 4, 3, 1, 3, 3, 1, 3, 2, 2, 2, 1, 4, 1, 1, 2, 1, 3, 1, 1, 4, 1, 1, 1, 2, 1, 1, 1, 2, 4, 1, 1, 1, 2, 4, 1,
            3, 3, 3, 1, 1, 2, 3, 1, 4, 3, 3, 2, 3, 3, 1, 2, 2, 3, 2, 3, 2, 2, 2, 3, 2, 4, 2, 2, 3, 3, 1, 3, 1, 2, 2, 3,
            3, 2, 1, 1, 4, 3, 1, 1, 2, 2, 3, 4, 4, 3, 1, 3, 2, 1, 3, 3, 1, 2, 2, 1, 4, 3, 3, 1, 1, 2, 2, 1, 1, 3, 2, 3,
            2, 2, 1, 3, 3, 2, 1, 1, 2, 4, 2, 3, 3, 1, 1, 2, 1, 1, 2, 3, 3, 2, 3, 2, 3, 3, 3, 2, 3, 1, 3, 3, 4, 2, 3, 3,
            3, 3, 3, 2, 3, 3, 2, 2, 1, 1, 1, 1, 1, 1, 1, 1, 3, 3, 2, 1, 2, 2, 3, 2, 3, 1, 2, 2, 3, 2, 2, 4, 2, 2, 4, 1,
            3, 1, 3, 3, 1, 1, 3, 2, 2, 3, 2, 3, 2, 2, 4, 1, 3, 2, 2, 1, 4, 3, 3, 4, 2, 3, 3, 3, 1, 4, 4, 3, 2, 3, 4, 2,
            1, 3, 4, 2, 1, 4, 1, 3, 3, 1, 3, 1, 3, 1, 1, 2, 1, 3, 3, 2, 1, 3, 4, 4, 1, 2, 2, 1, 3, 2, 4, 1, 2, 3, 2, 2,
            4, 1, 2, 2, 2, 3, 3, 4, 2, 2, 3, 1, 3, 4, 2, 4, 2, 3, 2, 1, 3, 3, 3, 2, 2, 2, 2, 4, 2, 1, 3, 3, 2, 4, 2, 3,
            3, 1, 3, 2, 3, 3, 4, 2, 1, 3, 3, 2, 1, 2, 2, 3, 3, 1, 3, 2, 4, 3, 1, 3, 4, 2, 2, 3, 1, 1, 2, 2, 3, 1, 1, 4,
            1, 1, 3, 1, 3, 2, 1, 1, 4, 3, 3, 4, 4, 1, 2, 2, 1, 3, 3, 1, 1, 3, 4, 1, 2, 3, 2, 2, 1, 2, 2, 3, 1, 3, 2};
    /**
     * Correct answer numbers for the Russian questions, read at index SelectedQuestion - 1001.
     * GenerateQuestions draws numbers up to 2033, so the table needs 1033 entries, in the order of
     * the question resources.
     */
    private int[] QuizAnswersRu = new int[]{1, 3, 1, 4, 2, 1, 3, 3, 1, 2, 1, 1, 4, 4, 3, 2, 3, 2, 2, 1, 1, 4, 3, 2, 1, 3, 4, 1,
            3, 1, 4, 1, 3, 2, 4, 4, 1, 4, 3, 2, 4, 1, 2, 1, 4, 4, 2, 4, 2, 4, 1, 3, 2, 2, 4, 3, 1, 2, 4, 1, 2, 1, 4, 1,
            2, 3, 1, 4, 2, 1, 3, 2, 1, 4, 3, 2, 1, 1, 3, 4, 2, 2, 1, 3, 2, 4, 3, 2, 1, 4, 3, 4, 2, 1, 1, 3, 3, 4, 1, 3,
            1, 4, 2, 2, 4, 1, 1, 3, 1, 2, 2, 1, 1, 1, 2, 1, 3, 2, 2, 1, 2, 3, 1, 2, 3, 3, 2, 1, 3, 1, 2, 3, 2, 1, 2, 3,
            1, 3, 2, 2, 1, 1, 2, 3, 1, 2, 3, 1, 3, 1, 2, 3, 3, 3, 3, 2, 3, 2, 1, 3, 3, 2, 2, 3, 1, 3, 2, 3, 1, 1, 3, 1,
            1, 2, 3, 1, 1, 2, 1, 2, 1, 2, 1, 3, 2, 2, 1, 3, 2, 3, 3, 3, 3, 3, 2, 1, 3, 2, 3, 3, 2, 3, 3, 2, 1, 3, 3, 2,
            3, 1, 3, 2, 1, 1, 3, 2, 1, 3, 1, 2, 3, 3, 1, 3, 1, 2, 2, 1, 2, 1, 2, 1, 3, 1, 2, 1, 1, 2, 1, 1, 1, 2, 2, 2,
            2, 2, 1, 1, 1, 2, 2, 1, 2, 2, 1, 2, 1, 2, 2, 2, 3, 1, 1, 2, 1, 3, 3, 1, 1, 3, 2, 3, 2, 3, 3, 1, 3, 2, 1, 2,
            1, 3, 3, 1, 2, 3, 3, 3, 2, 3, 2, 1, 1, 3, 2, 2, 2, 3, 1, 1, 2, 2, 1, 2, 2, 2, 2, 2, 3, 2, 3, 2, 2, 1, 1, 2,
            1, 2, 3, 2, 3, 2, 3, 1, 2, 3, 3, 1, 1, 2, 1, 2, 2, 3, 2, 2, 1, 2, 2, 1, 2, 1, 1, 3, 2, 1, 1, 2, 1, 1, 1, 3,
            2, 1, 2, 1, 1, 1, 2, 2, 2, 2, 1, 2, 1, 1, 2, 3, 2, 1, 1, 3, 1, 2, 2, 1, 1, 2, 3, 1, 2, 3, 1, 3, 2, 1, 3, 2,
            3, 2, 3, 2, 1, 3, 1, 1, 2, 1, 1, 2, 3, 2, 2, 2, 1, 2, 2, 1, 1, 2, 3, 1, 1, 3, 2, 2, 3, 1, 2, 3, 1, 3, 2, 2,
            3, 2, 2, 1, 2, 1, 2, 3, 1, 1, 1, 1, 3, 1, 2, 1, 2, 1, 1, 2, 2, 2, 3, 2, 1, 2, 2, 1, 1, 3, 1, 3, 1, 2, 2, 3,
            1, 3, 3, 1, 2, 2, 1, 1, 1, 1, 2, 3, 1, 3, 3, 2, 3, 1, 1, 2, 3, 1, 1, 2, 2, 1, 1, 3, 2, 3, 3, 1, 1, 1, 3, 3,
            2, 1, 3, 3, 2, 3, 1, 1, 1, 3, 2, 1, 3, 2, 2, 2, 1, 3, 2, 3, 3, 3, 1, 1, 2, 1, 1, 1, 3, 2, 1, 2, 2, 3, 1, 1,
            1, 2, 1, 3, 2, 3, 3, 3, 3, 2, 2, 3, 2, 2, 2, 2, 2, 3, 1, 1, 2, 3, 1, 1, 1, 2, 3, 1, 2, 3, 1, 3, 3, 3, 2, 2,
            1, 2, 1, 3, 3, 1, 3, 2, 3, 1, 3, 3, 3, 2, 1, 2, 3, 2, 1, 1, 2, 1, 3, 2, 1, 1, 2, 3, 2, 3, 1, 1, 3, 2, 3, 2,
            1, 2, 1, 2, 1, 1, 3, 1, 2, 1, 2, 3, 1, 2, 2, 1, 3, 3, 1, 1, 2, 2, 3, 3, 1, 3, 2, 3, 3, 1, 1, 1, 3, 1, 3, 2,
            2, 3, 3, 1, 1, 1, 1, 1, 2, 3, 3, 3, 3, 1, 2, 1, 1, 1, 3, 2, 3, 1, 1, 1, 2, 1, 1, 3, 2, 2, 3, 1, 3, 2, 2, 3,
            1, 1, 1, 1, 2, 2, 2, 3, 2, 3, 3, 1, 3, 2, 3, 1, 3, 1, 1, 3, 2, 3, 3, 1, 3, 1, 1, 1, 3, 2, 3, 1, 1, 3, 3, 1,
            2, 1, 2, 1, 3, 1, 2, 1, 3, 2, 1, 3, 3, 2, 1, 1, 3, 3, 1, 3, 1, 2, 3, 2, 3, 2, 3, 1, 1, 2, 3, 1, 2, 3, 2, 3,
            1, 3, 1, 2, 2, 2, 3, 1, 3, 2, 2, 1, 2, 3, 1, 3, 1, 1, 2, 3, 1, 1, 3, 1, 2, 1, 2, 1, 3, 2, 1, 2, 2, 1, 1, 3,
            2, 1, 3, 2, 2, 2, 3, 2, 1, 1, 2, 3, 1, 2, 1, 3, 3, 1, 1, 1, 2, 3, 1, 2, 1, 2, 1, 2, 1, 2, 1, 1, 1, 2, 3, 2,
            3, 2, 3, 2, 1, 3, 1, 1, 1, 2, 1, 2, 3, 3, 1, 1, 3, 1, 1, 1, 3, 2, 2, 1, 2, 2, 2, 2, 1, 2, 2, 2, 1, 2, 3, 2,
            3, 1, 2, 1, 2, 2, 3, 1, 1, 2, 1, 2, 1, 3, 3, 3, 3, 1, 3, 1, 2, 1, 2, 1, 2, 1, 3, 2, 3, 2, 3, 1, 1, 2, 2, 2,
            1, 3, 2, 1, 3, 3, 3, 1, 3, 2, 1, 2, 1, 3, 2, 3, 2, 1, 1, 3, 2, 2, 3, 2, 1, 2, 1, 2, 2, 1, 1, 1, 3, 1, 3, 3,
            3, 2, 2, 2, 1, 1, 2, 3, 3, 1, 1, 3, 1, 3, 2, 1, 2, 2, 3, 1, 2, 2, 1, 3, 2, 3, 2, 1, 2, 3, 1, 2, 1, 1, 2, 2,
            1, 2, 1, 2, 2, 3, 3, 3, 3, 1, 1, 3, 1, 2, 3, 3, 3, 3, 2, 2, 1, 3, 2, 1, 3, 1, 1, 3, 2, 3, 1, 2, 3, 2, 1, 1,
            3, 2, 2, 3, 1, 3, 1, 2, 2, 2, 1, 3, 3, 2, 3, 3, 2, 3, 2, 3, 1, 2, 2, 3, 2, 2, 1, 3, 1, 2, 1, 2, 1};
    /**
     * Jump cells of the current map: landing on MapMoveFrom[i] sends the piece to MapMoveTo[i],
     * which may lie ahead or behind. The two arrays are parallel, so they must have the same
     * length and matching order.
     */
    private int[] MapMoveFrom;
    private int[] MapMoveTo;
    /**
     * Cells that give the same player another roll at once, without handing the turn over.
     */
    private int[] MapAdditionalMoves;
    /**
     * Cells that make the player sit out their next turn. HandleMapState clears PlayerCanMove, and
     * NextPlayerMove passes over the player once and restores the flag.
     */
    private int[] MapLostMoves;
    /**
     * Design size of each map image in pixels, indexed by CurrentMap - 1 and holding 19 entries.
     * The cell tables use these units, so each table's points lie inside its map's size.
     */
    private int[] MapWidth = new int[]{1520, 1200, 1200, 1650, 1650, 1520, 1520, 1520, 1710, 1720, 1710, 1560, 1560, 1560, 1560, 1560, 1200, 1520, 1200};
    private int[] MapHeight = new int[]{1200, 850, 830, 1200, 1200, 1200, 1200, 1200, 1200, 1200, 1200, 1200, 1200, 1200, 1200, 1200, 920, 1200, 920};

    /**
     * Slot 0 of every player array is a placeholder so that player numbers 1 to 4 index them
     * directly; the loops in this class start at 1. The 999 values in slot 0 are markers, not
     * positions.
     */
    private int[] PlayersIDs = new int[]{0, R.id.Player1, R.id.Player2, R.id.Player3, R.id.Player4};
    /**
     * Piece views for players 1 to 4. All four exist whatever the player count; the 3rd and 4th
     * are switched to GONE when fewer than three or four play.
     */
    private ImageView[] Players = new ImageView[5];
    /**
     * Cell index of each player in CurrentCoordinates. Every reset sets all four back to 0, the
     * start cell.
     */
    private int[] PlayersPosition = new int[]{999, 0, 0, 0, 0};
    /**
     * Icon number per player, 999 meaning not yet chosen. Resets refill slots 1 to 4 with 999
     * before SetImages asks GlobalClass.GenerateNewPos for each player's icon, passing the whole
     * array.
     */
    private int[] PlayersIcons = new int[]{999, 999, 999, 999, 999};
    /**
     * False for a player who landed on a lost-turn cell and must sit out the next turn.
     */
    private boolean[] PlayerCanMove = new boolean[]{true, true, true, true, true};
    private boolean[] PlayerWins = new boolean[]{false, false, false, false, false};
    /**
     * Players who reached the finish cell. The game ends when it reaches NumberOfPlayers - 1, so
     * with two players the first arrival ends it.
     */
    private int NumberOfWinners = 0;
    /**
     * From 2 to 4. Loops over active pieces run from 1 up to this value, so hidden pieces are
     * neither dragged nor moved.
     */
    private int NumberOfPlayers = 2;
    /**
     * When true the game has two players and player 2 is the computer, which rolls by itself in
     * HandleMapState and gambles instead of answering in quiz mode.
     */
    private boolean PCPlayer = true;
    /**
     * Cells still to walk in the current move. PlayerMoveAnimationFunction takes one per step and
     * decrements it until it is no longer above 0.
     */
    private int PlayerMove;
    /**
     * Player whose turn it is, 1-based. Every reset sets it to 1; during play only NextPlayerMove
     * changes it.
     */
    private int CurrentPlayer = 1;
    /**
     * Offsets of each piece from the finger at ACTION_DOWN, so that during a drag each piece moves
     * by the same distance as the map.
     */
    private float[] PlayersdX = new float[]{999, 0, 0, 0, 0};
    private float[] PlayersdY = new float[]{999, 0, 0, 0, 0};
    /**
     * Host activity. Its CanSwitchFragment flag is cleared while a roll runs and set again
     * whenever input is expected, and it shows the invite dialog after a first win.
     */
    private PlayerActivity playerActivity;
    /**
     * Whether the invite dialog was already shown during this fragment's life; the first win shows
     * it, later first wins show the success dialog.
     */
    private boolean InviteSent = false;

    static {
        // Runs once when the class loads, so vector drawables referenced from resources work
        // through AppCompat on older platform versions before any view here is inflated.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Inflates the board and wires the listeners, but neither sizes nor loads the map: view sizes
     * are still zero here. getScale, scheduled by FullscreenMode or the settings Save button, does
     * that later.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.adventure_fragment, container, false);

        // get parent activity
        globalVariable = (GlobalClass) getActivity().getApplicationContext();
        // Both casts assume the host types: an application or activity of another class makes them
        // throw ClassCastException before any view is used.
        playerActivity = (PlayerActivity) getActivity();

        // check internet
        new InternetCheck(internet -> {
            // The result arrives on a later callback; only success is recorded, so the flag
            // changes from false to true at most once and is never turned back.
            if (internet) {
                internetTurnedOn = true;
            }
        });

        // get players
        for (int i = 1; i < PlayersIDs.length; i++) {
            // The loop starts at 1 because PlayersIDs[0] is a placeholder, not a view id, and
            // Players[0] stays null.
            Players[i] = rootView.findViewById(PlayersIDs[i]);
        }

        // With the initial count of two neither branch runs, and pieces 3 and 4 keep the
        // visibility the layout gives them.
        if (NumberOfPlayers == 4) {
            Players[3].setVisibility(View.VISIBLE);
            Players[4].setVisibility(View.VISIBLE);
        } else if (NumberOfPlayers == 3) {
            Players[3].setVisibility(View.VISIBLE);
        }

        // Container whose size limits the drag and the pan target computed later.
        AdventureContainer = rootView.findViewById(R.id.AdventureContainer);

        Map = rootView.findViewById(R.id.Map);
        // Only the map takes the touch listener; onTouch then drags the active pieces along with
        // it.
        Map.setOnTouchListener(this);

        ImageButton ShowGameSettings = rootView.findViewById(R.id.ShowGameSettings);
        ShowGameSettings.setOnClickListener(this);

        FullscreenButton = rootView.findViewById(R.id.FullscreenButton);
        FullscreenButton.setOnClickListener(this);

        // Die button, also handled by onClick through its translated id.
        Cube = rootView.findViewById(R.id.Cube);
        Cube.setOnClickListener(this);
        // Stays disabled until OnAlphaAnimationEnd, after getScale, the zoom and the fade-in, so
        // no roll can start before the pieces stand on the board.
        Cube.setEnabled(false);

        // Question panel shown by OnDiceRolled and hidden by OnAnswerChecked.
        QuizContainer = rootView.findViewById(R.id.QuizContainer);

        ImageButton RefreshButton = rootView.findViewById(R.id.RefreshButton);
        RefreshButton.setOnClickListener(this);

        // Shows the question, then the success or failure text set by CheckAnswer.
        QuestionText = rootView.findViewById(R.id.QuestionText);
        Answer1Button = rootView.findViewById(R.id.Answer1Button);
        // Case 73 in onClick reads the tapped answer's number from the button's content
        // description, so each button's description must hold its own number.
        Answer1Button.setOnClickListener(this);

        Answer2Button = rootView.findViewById(R.id.Answer2Button);
        Answer2Button.setOnClickListener(this);

        Answer3Button = rootView.findViewById(R.id.Answer3Button);
        Answer3Button.setOnClickListener(this);

        Answer4Button = rootView.findViewById(R.id.Answer4Button);
        Answer4Button.setOnClickListener(this);

        // Loads map 1's tables now so that later code never reads a null CurrentCoordinates or
        // special-cell list.
        SelectCoordinates();

        // Check if the user has made the purchase
        if (!globalVariable.getNoAdsPayment()) { LoadAds(); }

        return rootView;
    }

    @Override
    public void onClick(View v) {
        // GlobalClass turns the view id into a number; the cases below stand for the settings,
        // die, answer, refresh and fullscreen buttons.
        switch (globalVariable.translateIdToIndex(v.getId())) {
            case 111:
                showSettingsDialog();
                break;
            case 72:
                // Only a player who has not finished may roll; CubeAnimation then disables the die
                // until the turn logic enables it again.
                if (!PlayerWins[CurrentPlayer]) { CubeAnimation(); }
                break;
            case 73:
                // The content description must be the digits 1 to 4; anything else makes parseInt
                // throw NumberFormatException.
                UserAnswer = Integer.parseInt(v.getContentDescription().toString());
                CheckAnswer();
                break;
            case 71:
                // Draws a new question for the same pending roll; PlayerMove keeps the value
                // already rolled, and the panel stays visible.
                GenerateQuestions();
                break;
            case 115:
                // Leaving fullscreen tells the activity first, then FullscreenMode swaps the icon
                // and restarts the game from the start cell.
                if (fullscreen) {
                    fullscreen = false;

                    playerActivity.updateFullscreenOption(false);

                    FullscreenMode();
                } else {
                    // This branch does not switch to fullscreen; it only shows the promo dialog
                    // built by MyDialogBuilder, and returns early if the fragment is detached.
                    if (getContext() == null || !isAdded()) {
                        return;
                    }

                    MyDialogBuilder mMyDialogBuilder = new MyDialogBuilder();
                    // Stored in the shared dialog field, so CloseDialog can dismiss it later.
                    dialog = mMyDialogBuilder.getMyDialog(getContext(), getLayoutInflater(), "adventure", "show_promo", "", getFragmentManager());

                    dialog.show();

                    // A transparent window background lets the dialog layout's own shape show;
                    // every dialog built in this class does the same.
                    if (dialog.getWindow() != null) {
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    }
                }
                break;
        }
    }

    /**
     * Dismisses whichever dialog this fragment stored last, settings, promo or success. It has
     * package access, so other classes of the package can close it; a NullPointerException during
     * dismissal is only logged.
     */
    void CloseDialog()
    {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a new settings dialog on each call. The arrow buttons change CurrentMap at once and
     * update only the preview and counter; Save applies the quiz and player choices and resets the
     * game on the chosen map.
     */
    private void showSettingsDialog()
    {
        if (getContext() == null || !isAdded()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // Inflated without a parent, since the dialog supplies the window it lives in.
        View convertView = (View) getLayoutInflater().inflate(R.layout.adventure_settings, null);

        // The custom view replaces the dialog's standard content.
        builder.setView(convertView);

        TextView CurrentMapView = convertView.findViewById(R.id.CurrentMapView);
        // For example, map 5 online shows "5/19", map 2 offline "2/3".
        CurrentMapText = (CurrentMap) + (internetTurnedOn ? "/19" : "/3");
        CurrentMapView.setText(CurrentMapText);

        ImageView ImagePreview = convertView.findViewById(R.id.ImagePreview);
        // Maps below 4 come from bundled assets, others from the address ServerAddress.of builds;
        // the map number and extension are appended. The same rule is repeated in both arrow
        // handlers and in SetImages.
        thumbUrl = ((CurrentMap < 4) ? "file:///android_asset/adventure/map" : ServerAddress.of("https://images.example/gallery/adventure/thumbs/map")) + CurrentMap + ".webp";
        // Glide shows the loading drawable until the image arrives; Glide.with(this) ties the
        // request to this fragment's lifecycle.
        Glide.with(this)
                .load(Uri.parse(thumbUrl))
                .placeholder(R.drawable.loading)
                .into(ImagePreview);

        // Declared final so the Save lambda can read the box's state when it runs.
        final CheckBox QuizModeSelection = convertView.findViewById(R.id.QuizModeSelection);
        // Reflects the current mode each time the dialog opens.
        if (QuizMode) { QuizModeSelection.setChecked(true); } else { QuizModeSelection.setChecked(false); }

        final RadioGroup PlayerSelection = convertView.findViewById(R.id.PlayerSelection);
        // The radio ids share names with the piece views but belong to the dialog layout:
        // R.id.Player1 stands for the game against the computer, Player2 to Player4 for that many
        // human players.
        if (PCPlayer) {
            PlayerSelection.check(R.id.Player1);
        } else if (NumberOfPlayers == 2) {
            PlayerSelection.check(R.id.Player2);
        } else if (NumberOfPlayers == 3) {
            PlayerSelection.check(R.id.Player3);
        } else if (NumberOfPlayers == 4) {
            PlayerSelection.check(R.id.Player4);
        }

        ImageButton ArrayLeft = convertView.findViewById(R.id.ArrayLeft);
        // Wraps from map 1 to the last available map, 19 online or 3 offline; any other map goes
        // one down.
        ArrayLeft.setOnClickListener(v -> {
            if (CurrentMap == 1) {
                CurrentMap = (internetTurnedOn) ? 19 : 3;
            } else {
                CurrentMap = CurrentMap - 1;
            }

            // Same asset-or-remote rule as above for the new number.
            thumbUrl = ((CurrentMap < 4) ? "file:///android_asset/adventure/map" : ServerAddress.of("https://images.example/gallery/adventure/thumbs/map")) + CurrentMap + ".webp";
            Glide.with(this)
                    .load(Uri.parse(thumbUrl))
                    .placeholder(R.drawable.loading)
                    .into(ImagePreview);

            // Counter refreshed to match the new map.
            CurrentMapText = (CurrentMap) + (internetTurnedOn ? "/19" : "/3");
            CurrentMapView.setText(CurrentMapText);
        });

        ImageButton ArrayRight = convertView.findViewById(R.id.ArrayRight);
        // Wraps to map 1 after 19, or after 3 while offline. For example, offline 3 goes to 1,
        // online 3 goes to 4.
        ArrayRight.setOnClickListener(v -> {
            if (CurrentMap == 19 || (CurrentMap == 3 && !internetTurnedOn)) {
                CurrentMap = 1;
            } else {
                CurrentMap = CurrentMap + 1;
            }
            // Same preview rule as the left arrow.
            thumbUrl = ((CurrentMap < 4) ? "file:///android_asset/adventure/map" : ServerAddress.of("https://images.example/gallery/adventure/thumbs/map")) + CurrentMap + ".webp";
            Glide.with(this)
                    .load(Uri.parse(thumbUrl))
                    .placeholder(R.drawable.loading)
                    .into(ImagePreview);

            CurrentMapText = (CurrentMap) + (internetTurnedOn ? "/19" : "/3");
            CurrentMapView.setText(CurrentMapText);
        });

        Button SaveButton = convertView.findViewById(R.id.SaveButton);
        // Save resets the game in a fixed order: dismiss, set piece visibility, clear animations,
        // reset state, reload tables, then measure after 500 ms.
        SaveButton.setOnClickListener(v -> {

            // Read from the dialog's box at tap time.
            QuizMode = QuizModeSelection.isChecked();

            // Any checked id other than Player2 to Player4, including none, selects the two-player
            // game against the computer.
            if (PlayerSelection.getCheckedRadioButtonId() == R.id.Player2) {
                NumberOfPlayers = 2;
                PCPlayer = false;
            } else if (PlayerSelection.getCheckedRadioButtonId() == R.id.Player3) {
                NumberOfPlayers = 3;
                PCPlayer = false;
            } else if (PlayerSelection.getCheckedRadioButtonId() == R.id.Player4) {
                NumberOfPlayers = 4;
                PCPlayer = false;
            } else {
                NumberOfPlayers = 2;
                PCPlayer = true;
            }

            // dialog holds the settings dialog here, unless another dialog was stored after it.
            if (dialog != null) {
                try {
                    dialog.dismiss();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }

            // Pieces 3 and 4 are shown or set to GONE to match the count; hidden pieces are still
            // reset and scaled, but loops over active players skip them.
            if (NumberOfPlayers == 4) {
                Players[3].setVisibility(View.VISIBLE);
                Players[4].setVisibility(View.VISIBLE);
                Players[3].animate().alpha(1.0f).setDuration(0).start();
                Players[4].animate().alpha(1.0f).setDuration(0).start();
            } else if (NumberOfPlayers == 3) {
                Players[3].setVisibility(View.VISIBLE);
                Players[4].setVisibility(View.GONE);
                Players[3].animate().alpha(1.0f).setDuration(0).start();
            } else {
                Players[3].setVisibility(View.GONE);
                Players[4].setVisibility(View.GONE);
            }

            // Removes translation and scale from the last game and hides all pieces at alpha 0
            // until AlphaAnimationFunction fades the active ones in.
            ClearAllAnimations();

            // All four slots are reset, not only the active ones, so a player count raised in a
            // later game starts from clean state.
            for (int i = 1; i < 5; i++) {
                PlayersPosition[i] = 0;

                PlayersIcons[i] = 999;

                PlayerCanMove[i] = true;

                PlayerWins[i] = false;
            }

            // A fresh game has no finishers.
            NumberOfWinners = 0;

            // Player 1 always opens a new game.
            CurrentPlayer = 1;

            // first_launch makes the pan after the zoom place the pieces and start the fade-in,
            // instead of checking a landing cell.
            MapState = "first_launch";

            // Must run before getScale, because SetImages and GenerateFutureMapXY read the tables
            // and sizes of the newly chosen map.
            SelectCoordinates();

            // delay for a split second to have the views ready
            new Handler().postDelayed(this::getScale, 500);
        });

        // Stored in the shared field before showing, so Save and CloseDialog can dismiss it.
        dialog = builder.create();

        dialog.show();

        // Same transparent background as the other dialogs.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Resets the game on the current map without changing the player count or quiz mode, in the
     * same order as the settings Save button: clear animations and state, reload tables, then
     * measure after 500 ms.
     */
    void FullscreenMode()
    {
        if (fullscreen) {
            FullscreenButton.setImageResource(R.drawable.fullscreen_on);
        } else {
            FullscreenButton.setImageResource(R.drawable.fullscreen_off);
        }

        // The zoom and positions of the last game must go before getScale starts a new zoom.
        ClearAllAnimations();

        // All four slots are reset, as in the Save handler.
        for (int i = 1; i < 5; i++) {
            PlayersPosition[i] = 0;

            PlayersIcons[i] = 999;

            PlayerCanMove[i] = true;

            PlayerWins[i] = false;
        }

        NumberOfWinners = 0;

        CurrentPlayer = 1;

        // Makes the first pan after the zoom place the pieces on cell 0.
        MapState = "first_launch";

        // Reloads the current map's tables before measuring.
        SelectCoordinates();

        // The delay gives the layout time to settle after the fullscreen change; getScale retries
        // by itself if the root view still has no height.
        new Handler().postDelayed(this::getScale, 500);
    }

    /**
     * Measures the root view and derives ScreenCenter, ProgramScale and BaseScale, then starts
     * SetImages. It polls every 500 ms until the view has a height, and stops quietly once the
     * fragment is detached.
     */
    void getScale() {

        if (getContext() == null || !isAdded()) {
            return;
        }

        try {

            // Height 0 means the first layout pass has not happened; measuring now would give
            // BaseScale 0 and a map of zero size.
            if (rootView.getHeight() == 0) {
                new Handler().postDelayed(this::getScale, 500);
            } else {

                // Centre of the root view, the point the current cell is panned to.
                ScreenCenterHeight = rootView.getHeight() / 2;
                ScreenCenterWidth = rootView.getWidth() / 2;

                // Landscape fits the map's height to the view and zooms 2x on extra-large screens,
                // 2.5x on others. For example, a 1080-pixel-high view on map 2 (design height 850)
                // gives BaseScale 1080 / 850 ≈ 1.27.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) { // Landscape
                    if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==
                            Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                        ProgramScale = 2;
                    } else {
                        ProgramScale = 2.5f;
                    }
                    // CurrentMap - 1 turns the 1-based map number into an index of the size
                    // arrays.
                    BaseScale = (float) rootView.getHeight() / MapHeight[CurrentMap - 1];
                } else {
                    // Portrait fits the width. For example, a 1080-pixel-wide view on map 1 (width
                    // 1520) gives BaseScale ≈ 0.711; at zoom 2 the start cell's x of 1328 lands
                    // about 1887 pixels right of the map's drawn corner.
                    ProgramScale = 2;
                    BaseScale = (float) rootView.getWidth() / MapWidth[CurrentMap - 1];
                }

                // Loading starts only after BaseScale is known, since SetImages sizes the map and
                // pieces from it.
                SetImages();
            }
        } catch (NullPointerException e) {
            // A view missing during teardown is retried later instead of crashing; the context
            // check above ends the retries once the fragment is gone.
            new Handler().postDelayed(this::getScale, 500);
        }
    }

    /**
     * Drags the map and the active pieces together while keeping the zoomed map over the whole
     * container. Returning true from ACTION_DOWN keeps later MOVE and UP events of the gesture
     * coming to this listener.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Offsets are taken once per gesture; each MOVE then places the views at the raw
                // finger position plus these offsets.
                MapdX = Map.getX() - event.getRawX();
                MapdY = Map.getY() - event.getRawY();

                // Only active pieces are tracked; hidden pieces keep their place.
                for (int i = 1; i <= NumberOfPlayers; i++) {
                    PlayersdX[i] = Players[i].getX() - event.getRawX();
                    PlayersdY[i] = Players[i].getY() - event.getRawY();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves only while the map lies inside its limits: x and y at most 0, and at least
                // the container size minus the zoomed map size. The zoomed size is the layout size
                // times ProgramScale because the pivot is the top-left corner.
                if (Map.getX() <= 0 && Map.getY() <= 0 && Map.getX() >= (AdventureContainer.getWidth() - Map.getWidth() * ProgramScale)
                        && Map.getY() >= (AdventureContainer.getHeight() - Map.getHeight() * ProgramScale)) {
                    // Duration 0 applies the position at once through the animator, which the
                    // clamps below can cancel.
                    Map.animate().x(event.getRawX() + MapdX).y(event.getRawY() + MapdY).setDuration(0).start();

                    for (int i = 1; i <= NumberOfPlayers; i++) {
                        Players[i].animate().x(event.getRawX() + PlayersdX[i]).y(event.getRawY() + PlayersdY[i]).setDuration(0).start();
                    }
                }

                // Past the left limit: the map is pinned at x = 0 and each piece is placed by how
                // far the map moved. Map.getX() - MapdX + PlayersdX[i] equals the piece's start x
                // plus the map's moved distance; a map that started at -300 and now sits at 0
                // moved 300, so a piece that started at 500 goes to 800.
                if (Map.getX() > 0) {
                    Map.animate().cancel();
                    Map.setX(0);

                    for (int i = 1; i <= NumberOfPlayers; i++) {
                        Players[i].animate().cancel();
                        Players[i].setX(Map.getX() - MapdX + PlayersdX[i]);
                        Players[i].setY(Map.getY() - MapdY + PlayersdY[i]);
                    }
                }

                // Same pinning at the top edge, with y = 0.
                if (Map.getY() > 0) {
                    Map.animate().cancel();
                    Map.setY(0);

                    for (int i = 1; i <= NumberOfPlayers; i++) {
                        Players[i].animate().cancel();
                        Players[i].setX(Map.getX() - MapdX + PlayersdX[i]);
                        Players[i].setY(Map.getY() - MapdY + PlayersdY[i]);
                    }
                }

                // Past the right limit the map is placed one pixel inside it, so the bounds check
                // above accepts the next MOVE. For example, a 1080-wide container and a 1080-wide
                // map zoomed 2x give the limit -1080, and x becomes -1079.
                if (Map.getX() < (AdventureContainer.getWidth() - Map.getWidth() * ProgramScale)) {
                    Map.animate().cancel();
                    Map.setX(AdventureContainer.getWidth() - Map.getWidth() * ProgramScale + 1);

                    for (int i = 1; i <= NumberOfPlayers; i++) {
                        Players[i].animate().cancel();
                        Players[i].setX(Map.getX() - MapdX + PlayersdX[i]);
                        Players[i].setY(Map.getY() - MapdY + PlayersdY[i]);
                    }
                }

                // Same correction for the bottom edge, using heights.
                if (Map.getY() < (AdventureContainer.getHeight() - Map.getHeight() * ProgramScale)) {
                    Map.animate().cancel();
                    Map.setY(AdventureContainer.getHeight() - Map.getHeight() * ProgramScale + 1);

                    for (int i = 1; i <= NumberOfPlayers; i++) {
                        Players[i].animate().cancel();
                        Players[i].setX(Map.getX() - MapdX + PlayersdX[i]);
                        Players[i].setY(Map.getY() - MapdY + PlayersdY[i]);
                    }
                }

                break;
            case MotionEvent.ACTION_UP:
                // Stops any position change still pending when the finger lifts.
                Map.animate().cancel();

                for (int i = 1; i <= NumberOfPlayers; i++) {
                    Players[i].animate().cancel();
                }
                break;
            // Other actions, such as ACTION_CANCEL, are not consumed.
            default:
                return false;
        }
        return true;
    }

    /**
     * Shows the success dialog that MyDialogBuilder builds for these keys, after the first win
     * once the invite dialog was already shown; it returns early when the fragment is detached.
     */
    void showSuccessDialog() {

        if (getContext() == null || !isAdded()) {
            return;
        }

        MyDialogBuilder mMyDialogBuilder = new MyDialogBuilder();
        // Stored in the shared field, like every dialog here.
        dialog = mMyDialogBuilder.getMyDialog(getContext(), getLayoutInflater(), "native_puzzles", "success", "", getFragmentManager());
        dialog.show();

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * End of every reset: runs 500 ms after the pieces start fading in and allows the first roll
     * and fragment switching.
     */
    private void OnAlphaAnimationEnd() {
        Cube.setEnabled(true);
        playerActivity.CanSwitchFragment = true;
    }

    /**
     * Walks the current player one cell per call: bumps its position, animates the piece there
     * over 200 ms, and from the end action calls itself until PlayerMove is used up; then it pans
     * the map and places all pieces. For example, a roll of 3 runs three steps, about 600 ms,
     * before the pan, and HandleMapState runs when the pan ends.
     */
    private void PlayerMoveAnimationFunction() {
        if (getContext() == null || !isAdded()) {
            return;
        }
        // Always one cell forward; HandleMapState relies on this by setting a jump target minus
        // one before calling here.
        PlayersPosition[CurrentPlayer] += 1;
        boolean OtherPlayerOnTheSameCell = false;
        // If the new cell holds another active piece, that piece is moved to start at the cell's x
        // and this one to end at it, so the two stand side by side; alone, this piece is centred
        // on x. Subtracting PlayerHeight puts a piece's bottom on the cell point.
        for (int i=1; i<=NumberOfPlayers; i++){
            if(CurrentPlayer != i && PlayersPosition[CurrentPlayer] == PlayersPosition[i]){
                OtherPlayerOnTheSameCell = true;
                Players[i].animate().x(Map.getX() + CurrentCoordinates
                        [PlayersPosition[CurrentPlayer]][0] * BaseScale * ProgramScale)
                        .y(Map.getY() + CurrentCoordinates[PlayersPosition[CurrentPlayer]][1]
                                * BaseScale * ProgramScale - PlayerHeight)
                        .setDuration(200).start();
            }
        }
        // Half the width centres a lone piece; the full width places this piece left of a piece
        // already on the cell.
        int Multiplier;
        if(!OtherPlayerOnTheSameCell) Multiplier = PlayerWidth/2;
        else Multiplier = PlayerWidth;
        // Screen x is the map's drawn corner plus design x times BaseScale times ProgramScale,
        // minus the offset; the same formula with y gives the piece's top.
        Players[CurrentPlayer].animate().x(Map.getX() + CurrentCoordinates[PlayersPosition[CurrentPlayer]][0]
                * BaseScale * ProgramScale - Multiplier).y(Map.getY() + CurrentCoordinates
                [PlayersPosition[CurrentPlayer]][1] * BaseScale * ProgramScale - PlayerHeight)
                .setDuration(200).withEndAction(() -> {
                    // Decrements after each step; at 0 or below the walk ends. A jump calls in
                    // with PlayerMove at 0, so it takes exactly one step and leaves it at -1.
                    PlayerMove -= 1;
                    if(PlayerMove > 0){
                        PlayerMoveAnimationFunction();
                    } else{
                        // GenerateFutureMapXY runs first so that PlayerToMapMoveAnimationFunction,
                        // which reads the same target, places the pieces where the map will stop.
                        GenerateFutureMapXY();
                        MapMoveAnimationFunction();
                        PlayerToMapMoveAnimationFunction();
                    }
        }).start();
    }

    /**
     * Moves each active piece over 500 ms to its cell relative to the map's target, so the pieces
     * ride along with the pan. Pieces sharing a cell get offsets from a counter kept over the
     * whole loop: first sharer left of the point, second right, third centred and half a height
     * higher, fourth centred and half a height lower. The counter is not reset per cell, so two
     * pairs on different cells take slots 1-2 and 3-4.
     */
    private void PlayerToMapMoveAnimationFunction() {
        int PlayersOnTheSameCell = 0, TemporaryMultiplierHeight = 0,
                TemporaryMultiplierWidth = 0;
        // i runs over active players only; hidden pieces keep their place.
        for(int i=1; i<=NumberOfPlayers; i++){
            boolean OtherPlayerOnTheSameCell = false;
            for (int j=1; j<=NumberOfPlayers; j++){
                if(i!=j && PlayersPosition[i] == PlayersPosition[j]){
                    OtherPlayerOnTheSameCell = true;
                    PlayersOnTheSameCell += 1;
                    break;
                }
            }
            if(OtherPlayerOnTheSameCell){
                // Width offset PlayerWidth puts the piece's right edge on the point; 0 puts its
                // left edge there.
                if(PlayersOnTheSameCell == 1){
                    TemporaryMultiplierWidth = PlayerWidth;
                    TemporaryMultiplierHeight = PlayerHeight;
                } else if(PlayersOnTheSameCell == 2){
                    TemporaryMultiplierWidth = 0;
                    TemporaryMultiplierHeight = PlayerHeight;
                } else if(PlayersOnTheSameCell == 3){
                    TemporaryMultiplierWidth = PlayerWidth/2;
                    TemporaryMultiplierHeight = (int)(PlayerHeight*1.5);
                } else if(PlayersOnTheSameCell == 4){
                    TemporaryMultiplierWidth = PlayerWidth/2;
                    TemporaryMultiplierHeight = PlayerHeight/2;
                }
            } else{
                // A piece alone stands centred with its bottom on the cell point.
                TemporaryMultiplierWidth = PlayerWidth/2;
                TemporaryMultiplierHeight = PlayerHeight;
            }
            // Checked per piece, since the fragment may be detached while earlier animations run.
            if (getContext() != null && isAdded()) {
                Players[i].animate().x(FutureMapCoordinateX + CurrentCoordinates[PlayersPosition[i]][0]
                        * BaseScale * ProgramScale - TemporaryMultiplierWidth).y(FutureMapCoordinateY +
                        CurrentCoordinates[PlayersPosition[i]][1] * BaseScale * ProgramScale -
                        TemporaryMultiplierHeight).setDuration(500).withEndAction(() -> {
                            // Every piece's end action runs this, but only the first to finish
                            // still sees first_launch, so the fade-in starts once per reset.
                            if(MapState.equals("first_launch")){
                                MapState = "scroll_to_went_player";
                                AlphaAnimationFunction();
                            }
                }).start();
            }
        }
    }

    /**
     * Zooms the map to ProgramScale over 1000 ms around its current pivot, then OnMapScaleEnd
     * carries on. All four pieces are doubled whatever ProgramScale is, hidden ones included, and
     * only the map's end action continues the chain.
     */
    private void ScaleAnimationFunction(){
        if (getContext() != null && isAdded()) {
            Map.animate().scaleX(ProgramScale).scaleY(ProgramScale).setDuration(1000)
                    .withEndAction(this::OnMapScaleEnd).start();
            for (int i = 1; i < 5; i++) {
                Players[i].animate().scaleX(2).scaleY(2).setDuration(1000).start();
            }
        }
    }

    /**
     * Loads the cell table and the special-cell lists for CurrentMap. All list values are cell
     * indices into the table built here, so each must be below its length; map 1's table has 74
     * cells, so its indices run 0 to 73. A CurrentMap outside 1 to 19 matches no case and leaves
     * the previous map's tables in place.
     */
    private void SelectCoordinates(){
        switch (CurrentMap){
            case 1: {
                // On map 1, landing on 17 sends the piece back to 14 and landing on 39 forward to
                // 46; cells 10, 21, 32 and 58 roll again, and 16, 29, 37, 41, 49 and 62 cost a
                // turn.
                CurrentCoordinates = InitMap1Coordinates();
                MapAdditionalMoves = new int[]{10, 21, 32, 58};
                MapLostMoves = new int[]{16, 29, 37, 41, 49, 62};
                MapMoveFrom = new int[]{17, 30, 39, 53, 56, 65};
                MapMoveTo = new int[]{14, 26, 46, 50, 59, 63};
                break;
            } case 2: {
                // Map 2 has 44 cells; a jump from cell 1 goes forward to 5 right after the start.
                CurrentCoordinates = InitMap2Coordinates();
                MapAdditionalMoves = new int[]{11, 29, 33};
                MapLostMoves = new int[]{2, 6, 9, 17, 18, 32, 39};
                MapMoveFrom = new int[]{1, 8, 20, 23, 26, 27, 36, 38};
                MapMoveTo = new int[]{5, 24, 14, 28, 34, 7, 25, 22};
                break;
            } case 3: {
                // Map 3 has 65 cells and only one extra-roll cell, 18.
                CurrentCoordinates = InitMap3Coordinates();
                MapAdditionalMoves = new int[]{18};
                MapLostMoves = new int[]{3, 12, 15, 49, 51, 58};
                MapMoveFrom = new int[]{26, 37};
                MapMoveTo = new int[]{24, 40};
                break;
            } case 4: {
                // Map 4 has 85 cells; lost-turn cell 82 sits two cells before the finish at 84.
                CurrentCoordinates = InitMap4Coordinates();
                MapAdditionalMoves = new int[]{23, 33, 38};
                MapLostMoves = new int[]{7, 16, 27, 47, 53, 59, 67, 79, 82};
                MapMoveFrom = new int[]{11, 40, 43, 45, 49, 61, 70, 76};
                MapMoveTo = new int[]{28, 50, 35, 31, 60, 75, 74, 73};
                break;
            } case 5: {
                // Map 5 has 80 cells and 13 lost-turn cells; its highest listed index is
                // extra-roll cell 69.
                CurrentCoordinates = InitMap5Coordinates();
                MapAdditionalMoves = new int[]{3, 35, 69};
                MapLostMoves = new int[]{7, 11, 17, 21, 23, 27, 28, 29, 32, 40, 45, 49, 67};
                MapMoveFrom = new int[]{15, 19, 25, 54, 62};
                MapMoveTo = new int[]{22, 26, 36, 58, 59};
                break;
            } case 6: {
                // Map 6 has 70 cells; its highest listed index is lost-turn cell 63.
                CurrentCoordinates = InitMap6Coordinates();
                MapAdditionalMoves = new int[]{6, 14, 27, 48};
                MapLostMoves = new int[]{10, 17, 36, 54, 63};
                MapMoveFrom = new int[]{13, 32, 53};
                MapMoveTo = new int[]{23, 44, 46};
                break;
            } case 7: {
                // Map 7 has 65 cells; the jump from 62 goes back to 45, near the finish at 64.
                CurrentCoordinates = InitMap7Coordinates();
                MapAdditionalMoves = new int[]{10, 30, 42, 56};
                MapLostMoves = new int[]{28, 34, 38, 58};
                MapMoveFrom = new int[]{17, 27, 37, 52, 62};
                MapMoveTo = new int[]{14, 25, 43, 57, 45};
                break;
            } case 8: {
                // Map 8 has 73 cells; lost-turn cell 68 lies four cells before the finish at 72.
                CurrentCoordinates = InitMap8Coordinates();
                MapAdditionalMoves = new int[]{10, 21, 32, 44};
                MapLostMoves = new int[]{16, 29, 37, 54, 62, 68};
                MapMoveFrom = new int[]{17, 31, 39, 51, 56};
                MapMoveTo = new int[]{14, 27, 46, 48, 59};
                break;
            } case 9: {
                // Map 9 has 168 cells; its highest listed index is lost-turn cell 164, and
                // OnDiceRolled keeps rolls from ending on cell 136.
                CurrentCoordinates = InitMap9Coordinates();
                MapAdditionalMoves = new int[]{7, 24, 34, 49, 54, 65, 91, 108, 119, 123, 157};
                MapLostMoves = new int[]{20, 27, 41, 43, 52, 70, 77, 81, 84, 95, 112, 115,
                        117, 131, 138, 151, 164};
                MapMoveFrom = new int[]{11, 36, 46, 56, 100, 120, 145};
                MapMoveTo = new int[]{14, 40, 44, 59, 102, 122, 149};
                break;
            } case 10: {
                // Map 10 has 211 cells; two jumps, from 55 and from 77, both lead to cell 58, and
                // jump 89 sends a piece back to 48. OnDiceRolled keeps rolls off cells 71, 100 and
                // 142 here.
                CurrentCoordinates = InitMap10Coordinates();
                MapAdditionalMoves = new int[]{13, 23, 35, 46, 97, 157, 183, 198};
                MapLostMoves = new int[]{6, 18, 30, 40, 64, 105, 113, 126, 132, 136, 147, 153,
                        160, 167, 185, 193, 204};
                MapMoveFrom = new int[]{26, 55, 77, 87, 89, 91, 108, 110, 118, 140, 148, 162,
                        173, 176, 189, 203};
                MapMoveTo = new int[]{29, 58, 58, 83, 48, 94, 81, 114, 115, 137, 151, 165, 170,
                        179, 192, 175};
                break;
            } case 11: {
                // Map 11 has the longest lists, 25 jumps among them, on a 215-cell table; its
                // highest listed index, 205, stays well inside. Rolls never end on cell 158.
                CurrentCoordinates = InitMap11Coordinates();
                MapAdditionalMoves = new int[]{7, 13, 25, 31, 45, 52, 73, 86, 109, 122, 125,
                        132, 139, 154, 164, 181, 183};
                MapLostMoves = new int[]{16, 35, 65, 70, 81, 89, 104, 115, 129, 157, 176, 185,
                        198, 205};
                MapMoveFrom = new int[]{4, 9, 20, 34, 37, 42, 48, 60, 64, 67, 77, 84, 92, 96, 99,
                        112, 120, 136, 143, 148, 160, 169, 178, 193, 201};
                MapMoveTo = new int[]{5, 12, 18, 32, 36, 44, 53, 62, 55, 69, 79, 85, 90, 95, 100,
                        111, 123, 135, 146, 147, 159, 172, 177, 196, 200};
                break;
            } case 12: {
                // Map 12 has 100 cells; the jump from 60 goes forward to 74, the one from 83 back
                // to 51.
                CurrentCoordinates = InitMap12Coordinates();
                MapAdditionalMoves = new int[]{65, 85};
                MapLostMoves = new int[]{11, 18, 27, 29, 44, 47, 55, 64, 69, 80, 94};
                MapMoveFrom = new int[]{16, 21, 37, 50, 60, 68, 83};
                MapMoveTo = new int[]{12, 25, 31, 54, 74, 59, 51};
                break;
            } case 13: {
                // Map 13 has 100 cells; the jump from 84 leads forward to 88, and lost-turn cell
                // 96 lies three cells before the finish.
                CurrentCoordinates = InitMap13Coordinates();
                MapAdditionalMoves = new int[]{10, 62};
                MapLostMoves = new int[]{9, 22, 34, 46, 53, 56, 61, 71, 75, 76, 77, 82, 92, 96};
                MapMoveFrom = new int[]{5, 18, 32, 41, 48, 58, 84};
                MapMoveTo = new int[]{14, 31, 23, 51, 43, 54, 88};
                break;
            } case 14: {
                // Map 14 has 75 cells; a piece landing on 6 goes back to cell 1.
                CurrentCoordinates = InitMap14Coordinates();
                MapAdditionalMoves = new int[]{30};
                MapLostMoves = new int[]{9, 16, 25, 32, 42, 48, 61, 67};
                MapMoveFrom = new int[]{6, 11, 18, 45, 54, 62, 64};
                MapMoveTo = new int[]{1, 15, 23, 34, 58, 49, 68};
                break;
            } case 15: {
                // Map 15 has 87 cells; jumps 4 to 9, 10 to 11 and 12 to 13 all move forward.
                CurrentCoordinates = InitMap15Coordinates();
                MapAdditionalMoves = new int[]{18, 74};
                MapLostMoves = new int[]{14, 20, 33, 43, 49, 77};
                MapMoveFrom = new int[]{4, 10, 12, 28, 39, 45, 55, 63, 67};
                MapMoveTo = new int[]{9, 11, 13, 26, 36, 48, 58, 60, 71};
                break;
            } case 16: {
                // Map 16 has 100 cells and mixes directions: 8 goes on to 13, while 19 goes back
                // to 7 and 86 back to 54.
                CurrentCoordinates = InitMap16Coordinates();
                MapAdditionalMoves = new int[]{89};
                MapLostMoves = new int[]{5, 16, 24, 29, 42, 45, 48, 52, 56, 61, 70, 74, 88};
                MapMoveFrom = new int[]{8, 15, 19, 25, 36, 43, 55, 58, 62, 68, 80, 86, 93};
                MapMoveTo = new int[]{13, 17, 7, 29, 41, 23, 51, 40, 65, 64, 84, 54, 78};
                break;
            } case 17: {
                // Map 17 has 88 cells; the jump from 83 lands on 86, one cell before the finish at
                // 87.
                CurrentCoordinates = InitMap17Coordinates();
                MapAdditionalMoves = new int[]{35};
                MapLostMoves = new int[]{8, 15, 21, 25, 29, 37, 43, 51, 56, 71, 75, 77, 80};
                MapMoveFrom = new int[]{5, 18, 34, 39, 49, 53, 61, 67, 78, 83};
                MapMoveTo = new int[]{1, 27, 30, 44, 24, 57, 45, 72, 69, 86};
                break;
            } case 18: {
                // Map 18 has 70 cells; its highest listed index is jump cell 65, which leads back
                // to 56.
                CurrentCoordinates = InitMap18Coordinates();
                MapAdditionalMoves = new int[]{6, 15, 34};
                MapLostMoves = new int[]{12, 19, 41, 53, 60};
                MapMoveFrom = new int[]{5, 29, 40, 65};
                MapMoveTo = new int[]{9, 25, 50, 56};
                break;
            } case 19: {
                // Map 19 has 57 cells; adjacent cells 48 and 49 both give another roll.
                CurrentCoordinates = InitMap19Coordinates();
                MapAdditionalMoves = new int[]{48, 49};
                MapLostMoves = new int[]{4, 10, 21, 32, 45};
                MapMoveFrom = new int[]{2, 18, 23, 38, 53};
                MapMoveTo = new int[]{5, 36, 7, 41, 50};
                break;
            }
        }
    }

    /**
     * Loads the full map with the preview as thumbnail, sizes the map to its design size times
     * BaseScale, picks and loads an icon for each of the four pieces, then schedules the zoom
     * after 500 ms. For example, portrait map 1 at BaseScale 0.711 gives a 1080 x 853 map before
     * the zoom.
     */
    private void SetImages() {
        if (getContext() != null && isAdded()) {
            try {
                String PhotoMap;
                // Same rule as the settings preview: bundled assets below map 4, a remote address
                // from ServerAddress.of above.
                if (CurrentMap < 4) {
                    PhotoMap = "file:///android_asset/adventure/map" + CurrentMap + ".webp";
                } else {
                    PhotoMap = ServerAddress.of("https://content.example/gallery/adventure/maps/map")
                            + CurrentMap + ".webp";
                }
                // override(Integer.MIN_VALUE) is Glide's original-size marker, so the map is
                // decoded at full resolution instead of being sized down to the view before the 2x
                // zoom.
                Glide.with(this).load(Uri.parse(PhotoMap)).thumbnail(Glide.with(this)
                        .load(Uri.parse(thumbUrl))).apply(new RequestOptions()
                        .override(Integer.MIN_VALUE)).into(Map);
                // Layout size in view pixels; the zoom later scales this layout, not the bitmap.
                // Math.round gives 853 for 1200 * 0.7105.
                Map.getLayoutParams().height = Math.round(MapHeight[CurrentMap - 1] * BaseScale);
                Map.getLayoutParams().width = Math.round(MapWidth[CurrentMap - 1] * BaseScale);
                for (int i = 1; i < 5; i++) {
                    // Each piece gets its icon number from GenerateNewPos, which receives the
                    // whole icon array including picks made earlier in this loop; resets set slots
                    // 1 to 4 to 999 first.
                    PlayersIcons[i] = globalVariable.GenerateNewPos(PlayersIcons, 8, PlayersIcons.length);
                    PhotoMap = "file:///android_asset/math_icons/math_icon" + PlayersIcons[i] + ".webp";
                    Glide.with(this).load(Uri.parse(PhotoMap)).apply(new RequestOptions()
                            .override(Integer.MIN_VALUE)).into(Players[i]);
                    // Piece height scales with the board: 100 design pixels times BaseScale, 71
                    // pixels at BaseScale 0.711.
                    Players[i].getLayoutParams().height = Math.round(BaseScale * 100);
                }
            } catch (NullPointerException ex) {
                // views are not ready yet, try again later
                new Handler().postDelayed(this::SetImages, 500);
            }
            // Scheduled even when a NullPointerException scheduled a retry of SetImages; the zoom
            // also does not wait for Glide to finish loading the map.
            new Handler().postDelayed(this::ScaleAnimationFunction, 500);
        }
    }

    /**
     * Acts once per question: hides the panel, then either walks the already rolled PlayerMove or
     * passes the turn. The visibility guard turns a second pending call, from a second tap during
     * the pause, into a no-op.
     */
    private void OnAnswerChecked(final int AnswerNumber){
        if (QuizContainer.getVisibility() != View.VISIBLE) {
            return;
        }
        // Hidden first, so the guard above rejects any later call for this question.
        QuizContainer.setVisibility(View.GONE);
        // A correct answer walks the roll; a wrong one hands the turn to the next player without
        // moving.
        if(UserAnswer == AnswerNumber){
            PlayerMoveAnimationFunction();
        }
        else{
            NextPlayerMove();
        }
    }

    /**
     * Rolls 1 to 6, fits the roll to the board, shows the face, then moves, lets the computer
     * gamble, or shows a question. For example, on map 2 (44 cells, last index 43) a player on 40
     * who rolls 6 moves 3 and stops exactly on the finish.
     */
    private void OnDiceRolled() {
        Random random = new Random();
        // nextInt(6) gives 0 to 5, so the roll is 1 to 6.
        PlayerMove = random.nextInt(6) + 1;
        // Clamps so the piece never passes the last cell; HandleMapState then sees an exact
        // landing on the finish.
        if (PlayersPosition[CurrentPlayer] + PlayerMove > CurrentCoordinates.length - 1) {
            PlayerMove = CurrentCoordinates.length - 1 - PlayersPosition[CurrentPlayer];
        } else if ((CurrentMap == 9 && PlayersPosition[CurrentPlayer] + PlayerMove == 136)
                || (CurrentMap == 11 && PlayersPosition[CurrentPlayer] + PlayerMove == 158)
                || (CurrentMap == 10 && (PlayersPosition[CurrentPlayer] + PlayerMove == 71
                || PlayersPosition[CurrentPlayer] + PlayerMove == 100
                || PlayersPosition[CurrentPlayer] + PlayerMove == 142))) {
            // The condition above keeps rolls off map 9 cell 136, map 11 cell 158 and map 10 cells
            // 71, 100 and 142: a roll of 1 becomes 2, any other loses 1. From 133 on map 9, a 3
            // becomes 2 and stops on 135; from 135, a 1 becomes 2 and stops on 137.
            if (PlayerMove == 1) {
                PlayerMove = 2;
            } else {
                PlayerMove -= 1;
            }
        }
        // Only faces 1 to 6 have images; for any other value the die keeps showing the rolling
        // drawable.
        switch (PlayerMove) {
            case 1:
                Cube.setImageResource(R.drawable.dice_1);
                break;
            case 2:
                Cube.setImageResource(R.drawable.dice_2);
                break;
            case 3:
                Cube.setImageResource(R.drawable.dice_3);
                break;
            case 4:
                Cube.setImageResource(R.drawable.dice_4);
                break;
            case 5:
                Cube.setImageResource(R.drawable.dice_5);
                break;
            case 6:
                Cube.setImageResource(R.drawable.dice_6);
                break;
        }
        // Without quiz mode every roll is walked at once.
        if (!QuizMode) {
            PlayerMoveAnimationFunction();
        }
        else if(PCPlayer && CurrentPlayer == 2){
            // The computer player answers no questions: when nextInt(4) returns 0, one time in
            // four, it loses the roll, otherwise it moves.
            if(random.nextInt(4) == 0){
                NextPlayerMove();
            } else{
                PlayerMoveAnimationFunction();
            }
        }
        else{
            // A human in quiz mode answers first; the roll waits in PlayerMove until
            // OnAnswerChecked.
            GenerateQuestions();
            QuizContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Continues the turn after every pan started by MapMoveAnimationFunction, according to
     * MapState. Apart from OnAlphaAnimationEnd after a reset, only this method enables the die
     * again, so every turn path ends by panning the map through that method.
     */
    private void HandleMapState(){
        switch (MapState){
            // Switches to landing checks and gives the die to the player.
            case "new_game": {
                MapState = "scroll_to_went_player";
                Cube.setEnabled(true);
                playerActivity.CanSwitchFragment = true;
                break;
            }
            // Reached after NextPlayerMove pans to the next player. The state is switched first so
            // the coming move's pan checks the landing cell; the computer rolls at once, a human
            // gets the die back.
            case "scroll_to_next_player": {
                MapState = "scroll_to_went_player";
                if(PCPlayer && CurrentPlayer == 2){
                    CubeAnimation();
                } else{
                    Cube.setEnabled(true);
                    playerActivity.CanSwitchFragment = true;
                }
                break;
            }
            // After the zoom: places the pieces on the start cell, and their end action moves on
            // to the fade-in.
            case "first_launch": {
                GenerateFutureMapXY();
                PlayerToMapMoveAnimationFunction();
                break;
            }
            // After a move: waits 500 ms, then checks the landing cell in the order jump, extra
            // roll, finish, lost turn. The first match wins, so a cell in two lists acts as the
            // earlier one.
            case "scroll_to_went_player": {
                // Posted through a Handler created on the UI thread, so the check runs there.
                new Handler().postDelayed(() -> {
                    boolean A_B_Found = false;
                    // Only the first matching jump entry is used.
                    for (int i = 0; i < MapMoveFrom.length; i++) {
                        if (PlayersPosition[CurrentPlayer] == MapMoveFrom[i]) {
                            A_B_Found = true;
                            // Target minus one, because PlayerMoveAnimationFunction adds one
                            // before animating; with PlayerMove already at 0 it takes that single
                            // step. Its pan comes back here in the same state, so a jump target
                            // that is itself special is handled in turn.
                            PlayersPosition[CurrentPlayer] = MapMoveTo[i] - 1;
                            PlayerMoveAnimationFunction();
                            break;
                        }
                    }
                    // Reached only when no jump matched.
                    if (!A_B_Found) {
                        for (int j : MapAdditionalMoves) {
                            if (PlayersPosition[CurrentPlayer] == j) {
                                A_B_Found = true;
                                // The extra roll leaves CurrentPlayer unchanged, so the same
                                // player, or the computer, rolls again and no hand-over happens.
                                if(PCPlayer && CurrentPlayer == 2){
                                    CubeAnimation();
                                } else{
                                    Cube.setEnabled(true);
                                    playerActivity.CanSwitchFragment = true;
                                }
                                break;
                            }
                        }
                    }
                    if (!A_B_Found) {
                        // Finish reached: only the first finisher triggers points, an ad when one
                        // is ready and ads are not paid off, and the invite or success dialog;
                        // later finishers are only counted.
                        if (PlayersPosition[CurrentPlayer] == CurrentCoordinates.length - 1) {
                            PlayerWins[CurrentPlayer] = true;
                            NumberOfWinners += 1;
                            if (NumberOfWinners == 1) {
                                // Points are recorded through GlobalClass under the adventure key.
                                globalVariable.setGamePoints("adventure");
                                if(!globalVariable.getNoAdsPayment()) {
                                    // A ready ad is shown and dropped, and its dismissal loads the
                                    // next. Without one, a load starts for later and the dialog
                                    // path runs instead.
                                    if (mInterstitialAd != null) {
                                        mInterstitialAd.show(getActivity());
                                        mInterstitialAd = null;
                                    } else {
                                        LoadAds();
                                        // The invite dialog comes once per fragment life; later
                                        // first wins show the success dialog.
                                        if(InviteSent){
                                            showSuccessDialog();
                                        } else{
                                            InviteSent = true;
                                            // The activity shows the invite dialog.
                                            playerActivity.ShowInviteDialog();
                                        }
                                    }
                                } else if(InviteSent){
                                    showSuccessDialog();
                                } else{
                                    InviteSent = true;
                                    playerActivity.ShowInviteDialog();
                                }
                            }
                        }
                        // The game goes on until all but one player finished: with three players
                        // the second finisher ends it, with two the first does.
                        if (!(NumberOfWinners == NumberOfPlayers - 1)) {
                            // A lost-turn cell only sets the flag; NextPlayerMove then skips this
                            // player once. A finisher is checked too, but winners are skipped
                            // anyway.
                            for (int ID : MapLostMoves) {
                                if (PlayersPosition[CurrentPlayer] == ID) {
                                    PlayerCanMove[CurrentPlayer] = false;
                                    break;
                                }
                            }
                            // The turn passes even after a lost-turn landing; the skip takes
                            // effect on this player's next turn.
                            NextPlayerMove();
                        } else{
                            // The game is over: the lock goes back so the user can leave it.
                            playerActivity.CanSwitchFragment = true;
                            // Two-player games end without reopening settings; with more players
                            // the settings dialog opens, where Save starts a new game.
                            if(NumberOfPlayers > 2) showSettingsDialog();
                        }
                    }
                }, 500);
                break;
            }
        }
    }

    /**
     * Moves the pivot to the top-left corner once the zoom ends, so getX and getY give the zoomed
     * map's drawn corner, as every position formula assumes. The drawn map shifts when the pivot
     * changes, and the pan that follows moves it to the computed target.
     */
    private void OnMapScaleEnd() {
        Map.setPivotX(0.0f);
        Map.setPivotY(0.0f);
        // Piece sizes are read only now, after layout, from piece 1.
        PlayerHeight = Players[1].getHeight();
        PlayerWidth = Players[1].getWidth();
        // The first pan runs with MapState first_launch, so HandleMapState places the pieces on
        // cell 0.
        MapMoveAnimationFunction();
    }

    /**
     * Initializes the Mobile Ads SDK and requests one interstitial, whose result arrives later in
     * mInterstitialAd. It runs on creation without the no-ads purchase, when a win finds no ad
     * ready, and after each ad is dismissed; it does nothing while the fragment is detached.
     */
    private void LoadAds(){
        if(getActivity() != null) {
            // The empty callback ignores the initialization result; the load below starts without
            // waiting for it.
            MobileAds.initialize(getActivity(), initializationStatus -> {
            });

            // A plain request with no extra options.
            AdRequest adRequest = new AdRequest.Builder().build();

            InterstitialAd.load(getActivity(), "ca-app-pub-0000000000000000/0000000000" /*ad unit id*/, adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // A failed load leaves no ad; the next win starts another load.
                    mInterstitialAd = null;
                }

                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    // Kept until the next first win shows it.
                    mInterstitialAd = interstitialAd;
                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() { //load the next ad once this one is dismissed
                            // Loading again only after dismissal keeps each ad shown once and
                            // another ready for a later win.
                            LoadAds();
                        }
                    });
                }
            });
        }
    }
    /**
     * Pans the map to the current player's cell and hands control to HandleMapState when the pan
     * ends, so callers set MapState first, since it decides what follows.
     */
    private void MapMoveAnimationFunction(){
    	if(getContext() != null && isAdded() == true){
			GenerateFutureMapXY();
			// x() and y() set the view's absolute position rather than an offset, over 500 ms.
			// HandleMapState runs only after the movement finishes.
			Map.animate().x(FutureMapCoordinateX).y(FutureMapCoordinateY).setDuration(500L)
					.withEndAction(() -> HandleMapState()).start();
    	}
	}

    //passes the move to the next player who may move and has not won; a player who had to skip gets the move back for later
    private void NextPlayerMove(){
        // Tries at most NumberOfPlayers + 1 players. A blocked player gets the flag back and is
        // passed over, so it misses exactly one turn. With two players, if player 1 ends a turn
        // and player 2 is blocked, player 2 is freed and skipped and player 1 moves again.
        for(int ii =0; ii<=NumberOfPlayers; ++ii){
            // Wraps from the last active player to player 1.
            ++CurrentPlayer;
            if(CurrentPlayer>NumberOfPlayers){CurrentPlayer=1;}

            if(PlayerCanMove[CurrentPlayer] == true && PlayerWins[CurrentPlayer] == false){
                break;
            }
            // Runs only for a blocked or finished player; for a blocked player this ends the skip.
            PlayerCanMove[CurrentPlayer] = true;
        }

        // Makes HandleMapState, after the pan, give the die to the new player or roll for the
        // computer.
        MapState = "scroll_to_next_player";
        // Fresh target for the new player, which PlayerToMapMoveAnimationFunction reads too.
        GenerateFutureMapXY();
        MapMoveAnimationFunction();
        // Pieces move with the pan, so all of them stay on their cells.
        PlayerToMapMoveAnimationFunction();
    }

    /**
     * Fades in the active pieces after a reset; hidden pieces stay at alpha 0 from
     * ClearAllAnimations.
     */
    private void AlphaAnimationFunction() {
        if (getContext() != null && isAdded()) {
            for (int i = 1; i <= NumberOfPlayers; i++) {
                // Active pieces only; the loop stops at NumberOfPlayers.
                Players[i].animate().alpha(1).setDuration(500).start();
            }
            // The 500 ms delay matches the fade duration, so OnAlphaAnimationEnd runs once the
            // pieces are fully shown.
            new Handler().postDelayed(() -> OnAlphaAnimationEnd(), 500);
        }
    }

    /**
     * Marks a wrong tap red and the correct answer green, writes the result into the question
     * text, and decides the move 1.5 s later. Russian reads SelectedQuestion - 1001 and other
     * locales SelectedQuestion - 1, matching how GenerateQuestions drew the number, so the locale
     * must not change between the two calls.
     */
    private void CheckAnswer() {
        int CorrectAnswer;
        // The same locale test as GenerateQuestions picks the table.
        if (globalVariable.getCurrentLocale().equals("ru")) {
            CorrectAnswer = QuizAnswersRu[SelectedQuestion - 1001];
        } else {
            CorrectAnswer = QuizAnswersEn[SelectedQuestion - 1];
        }
        // A correct tap changes only the text; the correct button turns green below either way.
        if (UserAnswer == CorrectAnswer) {
            QuestionText.setText(R.string.puzzle_success_text);
        } else {
            QuestionText.setText(R.string.quiz_failure_text);
            // Only a wrong tap turns its own button red.
            switch (UserAnswer) {
                case 1:
                    Answer1Button.setBackgroundResource(R.drawable.button_bg_red);
                    break;
                case 2:
                    Answer2Button.setBackgroundResource(R.drawable.button_bg_red);
                    break;
                case 3:
                    Answer3Button.setBackgroundResource(R.drawable.button_bg_red);
                    break;
                case 4:
                    Answer4Button.setBackgroundResource(R.drawable.button_bg_red);
                    break;
            }
        }
        // The correct answer is always shown in green, so a wrong tap shows both colours.
        switch (CorrectAnswer) {
            case 1:
                Answer1Button.setBackgroundResource(R.drawable.button_bg_green);
                break;
            case 2:
                Answer2Button.setBackgroundResource(R.drawable.button_bg_green);
                break;
            case 3:
                Answer3Button.setBackgroundResource(R.drawable.button_bg_green);
                break;
            case 4:
                Answer4Button.setBackgroundResource(R.drawable.button_bg_green);
                break;
        }
        int finalCorrectAnswer = CorrectAnswer;
        // The highlight stays visible for 1.5 s before OnAnswerChecked receives the correct
        // answer.
        int finalUserAnswer = UserAnswer;
        new Handler().postDelayed(() -> {
            // A tap on another answer during the pause schedules a second CheckAnswer and
            // runnable; restoring UserAnswer makes this runnable judge its own tap, and the panel
            // check in OnAnswerChecked turns the later runnable into a no-op.
            UserAnswer = finalUserAnswer;
            OnAnswerChecked(finalCorrectAnswer);
        }, 1500);
    }

    /**
     * Returns the map and all four pieces to their layout position and scale 1 at once, and hides
     * the pieces. It runs before every reset so the next zoom starts at scale 1 from the layout
     * position.
     */
    private void ClearAllAnimations() {
        // Clearing translation undoes the x and y set by drags and pans, which are stored as
        // translation from the layout position.
        Map.animate().translationX(0).translationY(0).scaleX(1).scaleY(1).setDuration(0).start();
        for (int i = 1; i < 5; i++) {
            // Alpha 0 hides each piece until the fade-in after the zoom.
            Players[i].animate().translationX(0).translationY(0).scaleX(1).scaleY(1).alpha(0).setDuration(0).start();
        }
    }

    /**
     * Starts a roll: blocks fragment switching, shows the animated die, disables the die button
     * and runs OnDiceRolled 500 ms later. Used for a human's tap and for the computer player's
     * turns alike.
     */
    private void CubeAnimation() {
        if (getContext() != null && isAdded()) {
            try {
                // Fragment switching stays blocked until the die is handed back or the game ends.
                playerActivity.CanSwitchFragment = false;
                // The decoded die resource is cached on disk, and the cross-fade blends it in over
                // the last face.
                Glide.with(this)
                        .load(R.drawable.dice)
                        .transition(new DrawableTransitionOptions().crossFade())
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(Cube);
                // Disabling the die stops a second tap from starting another roll before
                // OnDiceRolled runs.
                Cube.setEnabled(false);
                // The face image set in OnDiceRolled replaces the rolling drawable.
                new Handler().postDelayed(() -> OnDiceRolled(), 500);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Picks a random question for the current locale and fills the text and answer buttons from
     * string resources named question_N and answer_N_k, resetting every button background. A name
     * without a resource gives id 0, and getString then throws Resources.NotFoundException, so
     * each number in the drawn ranges needs its strings.
     */
    private void GenerateQuestions() {
        if (getContext() != null && isAdded()) {
            int QuestionID;
            int AnswerID;
            String Question;
            // A new Random per call.
            Random rand = new Random();
            if (globalVariable.getCurrentLocale().equals("ru")) {
                // nextInt(1033) returns 0 to 1032, so Russian numbers run 1001 to 2033.
                SelectedQuestion = rand.nextInt(1033) + 1001;
                QuestionID = getResources().getIdentifier("question_" + SelectedQuestion, "string", getContext().getPackageName());
                // Russian questions start with their quiz name in quotes on its own line, taken
                // from GlobalClass.
                Question = "\"" + globalVariable.getCurrentQuizName(SelectedQuestion) + "\"\n" + getResources().getString(QuestionID);
            } else {
                // English numbers run 1 to 639.
                SelectedQuestion = rand.nextInt(639) + 1;
                QuestionID = getResources().getIdentifier("question_" + SelectedQuestion, "string", getContext().getPackageName());
                Question = getResources().getString(QuestionID);
            }
            QuestionText.setText(Question);
            // The answer resource name joins the question number and the button number, for
            // example answer_12_3 for the third button of question 12.
            AnswerID = getResources().getIdentifier("answer_" + SelectedQuestion + "_1", "string", getContext().getPackageName());
            Answer1Button.setText(AnswerID);
            Answer1Button.setBackgroundResource(R.drawable.button_bg);
            AnswerID = getResources().getIdentifier("answer_" + SelectedQuestion + "_2", "string", getContext().getPackageName());
            Answer2Button.setText(AnswerID);
            Answer2Button.setBackgroundResource(R.drawable.button_bg);
            AnswerID = getResources().getIdentifier("answer_" + SelectedQuestion + "_3", "string", getContext().getPackageName());
            Answer3Button.setText(AnswerID);
            Answer3Button.setBackgroundResource(R.drawable.button_bg);
            // Russian questions above 1108 have only three answers
            if (globalVariable.getCurrentLocale().equals("ru") && SelectedQuestion > 1108) {
                // Hidden, the fourth button cannot be tapped, so the answer stays 1 to 3 for these
                // questions.
                Answer4Button.setVisibility(View.GONE);
            } else {
                Answer4Button.setVisibility(View.VISIBLE);
                AnswerID = getResources().getIdentifier("answer_" + SelectedQuestion + "_4", "string", getContext().getPackageName());
                Answer4Button.setText(AnswerID);
                Answer4Button.setBackgroundResource(R.drawable.button_bg);
            }
        }
    }

    /**
     * Computes the map position that puts the current player's cell at the centre of the root
     * view, then clamps it so the zoomed map still covers the container. Portrait, 1080-pixel root
     * and container, map 1 start x 1328, BaseScale 0.711, zoom 2: x = 540 − 1887 ≈ −1347; since
     * −1347 + 2160 = 813 is below 1080, x becomes 1080 − 2160 = −1080.
     */
    private void GenerateFutureMapXY() {
        // Subtracting the container's offset turns a root position into a container position,
        // since the map is placed inside the container.
        FutureMapCoordinateX = ScreenCenterWidth - CurrentCoordinates[PlayersPosition[CurrentPlayer]][0] * BaseScale * ProgramScale - AdventureContainer.getX();
        // A positive value would show a gap at the left, so the map is pinned at 0.
        if (FutureMapCoordinateX > 0) {
            FutureMapCoordinateX = 0;
        } else {
            // The map ending short of the container's right side is pinned so its right edge meets
            // the container's.
            if (FutureMapCoordinateX + Map.getWidth() * ProgramScale < AdventureContainer.getWidth()) {
                FutureMapCoordinateX = AdventureContainer.getWidth() - Map.getWidth() * ProgramScale;
            }
        }

        // Same rule vertically, with ScreenCenterHeight and heights.
        FutureMapCoordinateY = ScreenCenterHeight - CurrentCoordinates[PlayersPosition[CurrentPlayer]][1] * BaseScale * ProgramScale - AdventureContainer.getY();
        if (FutureMapCoordinateY > 0) {
            FutureMapCoordinateY = 0;
        } else {
            // The map ending short of the container's bottom is pinned so its bottom meets the
            // container's.
            if (FutureMapCoordinateY + Map.getHeight() * ProgramScale < AdventureContainer.getHeight()) {
                FutureMapCoordinateY = AdventureContainer.getHeight() - Map.getHeight() * ProgramScale;
            }
        }
    }

    /**
     * Builds map 1's 74 cells in design pixels of its 1520 x 1200 image; index 0 is the start and
     * 73 the finish that HandleMapState tests. Every SelectCoordinates call for map 1 builds a new
     * array.
     */
    private int[][] InitMap1Coordinates(){
        //full coordinates
        int[][] coordinates1 = new int[74][2];

        // Start cell: pieces stand here after every reset, and the first pan centres on it.
        coordinates1[0][0]=1328;
        coordinates1[0][1]=190;

        coordinates1[1][0]=1258;
        coordinates1[1][1]=245;

        coordinates1[2][0]=1180;
        coordinates1[2][1]=275;

        coordinates1[3][0]=1115;
        coordinates1[3][1]=215;

        coordinates1[4][0]=1048;
        coordinates1[4][1]=155;

        coordinates1[5][0]=965;
        coordinates1[5][1]=135;

        coordinates1[6][0]=895;
        coordinates1[6][1]=190;

        coordinates1[7][0]=838;
        coordinates1[7][1]=260;

        coordinates1[8][0]=790;
        coordinates1[8][1]=335;

        coordinates1[9][0]=755;
        coordinates1[9][1]=415;

        // Cell 10 is an extra-roll cell on this map.
        coordinates1[10][0]=823;
        coordinates1[10][1]=470;

        coordinates1[11][0]=903;
        coordinates1[11][1]=500;

        coordinates1[12][0]=988;
        coordinates1[12][1]=490;

        coordinates1[13][0]=1070;
        coordinates1[13][1]=460;

        coordinates1[14][0]=1148;
        coordinates1[14][1]=420;

        coordinates1[15][0]=1225;
        coordinates1[15][1]=375;

        coordinates1[16][0]=1310;
        coordinates1[16][1]=355;

        // Cell 17 is a jump source; a piece landing here continues to cell 14.
        coordinates1[17][0]=1340;
        coordinates1[17][1]=435;

        coordinates1[18][0]=1370;
        coordinates1[18][1]=520;

        coordinates1[19][0]=1360;
        coordinates1[19][1]=605;

        coordinates1[20][0]=1282;
        coordinates1[20][1]=645;

        coordinates1[21][0]=1198;
        coordinates1[21][1]=675;

        coordinates1[22][0]=1108;
        coordinates1[22][1]=660;

        coordinates1[23][0]=1018;
        coordinates1[23][1]=665;

        coordinates1[24][0]=945;
        coordinates1[24][1]=720;

        coordinates1[25][0]=950;
        coordinates1[25][1]=810;

        coordinates1[26][0]=1035;
        coordinates1[26][1]=840;

        coordinates1[27][0]=1125;
        coordinates1[27][1]=835;

        coordinates1[28][0]=1210;
        coordinates1[28][1]=825;

        coordinates1[29][0]=1290;
        coordinates1[29][1]=865;

        coordinates1[30][0]=1263;
        coordinates1[30][1]=950;

        coordinates1[31][0]=1205;
        coordinates1[31][1]=1020;

        coordinates1[32][0]=1130;
        coordinates1[32][1]=1060;

        coordinates1[33][0]=1040;
        coordinates1[33][1]=1055;

        coordinates1[34][0]=955;
        coordinates1[34][1]=1025;

        coordinates1[35][0]=868;
        coordinates1[35][1]=1045;

        coordinates1[36][0]=785;
        coordinates1[36][1]=1065;

        coordinates1[37][0]=695;
        coordinates1[37][1]=1085;

        coordinates1[38][0]=608;
        coordinates1[38][1]=1090;

        // Cell 39 jumps forward to cell 46.
        coordinates1[39][0]=575;
        coordinates1[39][1]=1005;

        coordinates1[40][0]=635;
        coordinates1[40][1]=940;

        coordinates1[41][0]=685;
        coordinates1[41][1]=865;

        coordinates1[42][0]=735;
        coordinates1[42][1]=795;

        coordinates1[43][0]=730;
        coordinates1[43][1]=705;

        coordinates1[44][0]=648;
        coordinates1[44][1]=675;

        coordinates1[45][0]=560;
        coordinates1[45][1]=700;

        coordinates1[46][0]=505;
        coordinates1[46][1]=775;

        coordinates1[47][0]=458;
        coordinates1[47][1]=845;

        coordinates1[48][0]=415;
        coordinates1[48][1]=925;

        coordinates1[49][0]=375;
        coordinates1[49][1]=1005;

        coordinates1[50][0]=325;
        coordinates1[50][1]=1075;

        coordinates1[51][0]=240;
        coordinates1[51][1]=1100;

        coordinates1[52][0]=165;
        coordinates1[52][1]=1050;

        coordinates1[53][0]=185;
        coordinates1[53][1]=965;

        coordinates1[54][0]=225;
        coordinates1[54][1]=885;

        coordinates1[55][0]=225;
        coordinates1[55][1]=795;

        coordinates1[56][0]=185;
        coordinates1[56][1]=715;

        coordinates1[57][0]=155;
        coordinates1[57][1]=630;

        coordinates1[58][0]=203;
        coordinates1[58][1]=560;

        coordinates1[59][0]=290;
        coordinates1[59][1]=555;

        coordinates1[60][0]=380;
        coordinates1[60][1]=540;

        coordinates1[61][0]=460;
        coordinates1[61][1]=510;

        coordinates1[62][0]=538;
        coordinates1[62][1]=465;

        coordinates1[63][0]=600;
        coordinates1[63][1]=410;

        coordinates1[64][0]=635;
        coordinates1[64][1]=330;

        coordinates1[65][0]=665;
        coordinates1[65][1]=245;



        coordinates1[66][0]=593;
        coordinates1[66][1]=195;

        coordinates1[67][0]=500;
        coordinates1[67][1]=195;

        coordinates1[68][0]=430;
        coordinates1[68][1]=250;

        coordinates1[69][0]=370;
        coordinates1[69][1]=315;

        coordinates1[70][0]=305;
        coordinates1[70][1]=380;

        coordinates1[71][0]=220;
        coordinates1[71][1]=395;

        coordinates1[72][0]=178;
        coordinates1[72][1]=320;

        coordinates1[73][0]=130;
        // Finish cell, index 73; OnDiceRolled clamps each roll so no piece passes it.
        coordinates1[73][1]=245;

        return coordinates1;
    }

    /**
     * Map 2's 44 cells, indices 0 to 43, on its 1200 x 850 image; all x values stay below 1200 and
     * all y values below 850.
     */
    private int[][] InitMap2Coordinates(){
        //full coordinates
        int[][] coordinates2 = new int[44][2];

        // Start cell of map 2; cell 1 right after it is a jump to cell 5.
        coordinates2[0][0]=1095;
        coordinates2[0][1]=775;

        coordinates2[1][0]=1055;
        coordinates2[1][1]=685;

        coordinates2[2][0]=1100;
        coordinates2[2][1]=610;

        coordinates2[3][0]=1042;
        coordinates2[3][1]=555;

        coordinates2[4][0]=963;
        coordinates2[4][1]=563;

        coordinates2[5][0]=895;
        coordinates2[5][1]=615;


        coordinates2[6][0]=810;
        coordinates2[6][1]=600;

        coordinates2[7][0]=733;
        coordinates2[7][1]=547;

        coordinates2[8][0]=650;
        coordinates2[8][1]=562;

        coordinates2[9][0]=590;
        coordinates2[9][1]=620;

        coordinates2[10][0]=650;
        coordinates2[10][1]=680;

        coordinates2[11][0]=610;
        coordinates2[11][1]=755;

        coordinates2[12][0]=532;
        coordinates2[12][1]=785;

        coordinates2[13][0]=450;
        coordinates2[13][1]=770;

        coordinates2[14][0]=385;
        coordinates2[14][1]=727;

        coordinates2[15][0]=303;
        coordinates2[15][1]=735;

        coordinates2[16][0]=220;
        coordinates2[16][1]=737;

        coordinates2[17][0]=115;
        coordinates2[17][1]=735;

        coordinates2[18][0]=125;
        coordinates2[18][1]=620;


        coordinates2[19][0]=157;
        coordinates2[19][1]=538;

        coordinates2[20][0]=238;
        coordinates2[20][1]=490;

        coordinates2[21][0]=320;
        coordinates2[21][1]=450;

        coordinates2[22][0]=385;
        coordinates2[22][1]=390;

        coordinates2[23][0]=472;
        coordinates2[23][1]=377;

        coordinates2[24][0]=555;
        coordinates2[24][1]=360;

        coordinates2[25][0]=645;
        coordinates2[25][1]=353;


        coordinates2[26][0]=730;
        coordinates2[26][1]=373;

        coordinates2[27][0]=800;
        coordinates2[27][1]=418;

        coordinates2[28][0]=878;
        coordinates2[28][1]=405;

        coordinates2[29][0]=975;
        coordinates2[29][1]=400;

        coordinates2[30][0]=1072;
        coordinates2[30][1]=370;

        coordinates2[31][0]=1107;
        coordinates2[31][1]=295;

        coordinates2[32][0]=1075;
        coordinates2[32][1]=205;

        coordinates2[33][0]=970;
        coordinates2[33][1]=185;

        coordinates2[34][0]=750;
        coordinates2[34][1]=155;

        coordinates2[35][0]=665;
        coordinates2[35][1]=167;

        coordinates2[36][0]=575;
        coordinates2[36][1]=155;


        coordinates2[37][0]=487;
        coordinates2[37][1]=125;

        coordinates2[38][0]=405;
        coordinates2[38][1]=143;

        coordinates2[39][0]=313;
        coordinates2[39][1]=124;

        coordinates2[40][0]=232;
        coordinates2[40][1]=95;

        coordinates2[41][0]=150;
        coordinates2[41][1]=90;

        coordinates2[42][0]=90;
        coordinates2[42][1]=155;

        // Finish of map 2, index 43.
        coordinates2[43][0]=115;
        coordinates2[43][1]=250;

        return coordinates2;
    }

    /**
     * Map 3's 65 cells, indices 0 to 64, on its 1200 x 830 image; the last map loaded from bundled
     * assets, so it is offered without the internet check.
     */
    private int[][] InitMap3Coordinates() {
        int[][] pointsCoordinates = new int[65][2];
        // Start cell; every entry below writes x to [i][0] and y to [i][1].
        pointsCoordinates[0][0] = 280;
        pointsCoordinates[0][1] = 320;
        pointsCoordinates[1][0] = 398;
        pointsCoordinates[1][1] = 337;
        pointsCoordinates[2][0] = 463;
        pointsCoordinates[2][1] = 356;
        pointsCoordinates[3][0] = 500;
        pointsCoordinates[3][1] = 425;
        pointsCoordinates[4][0] = 475;
        pointsCoordinates[4][1] = 490;
        pointsCoordinates[5][0] = 392;
        pointsCoordinates[5][1] = 590;
        pointsCoordinates[6][0] = 325;
        pointsCoordinates[6][1] = 593;
        pointsCoordinates[7][0] = 268;
        pointsCoordinates[7][1] = 555;
        pointsCoordinates[8][0] = 225;
        pointsCoordinates[8][1] = 500;
        pointsCoordinates[9][0] = 187;
        pointsCoordinates[9][1] = 450;
        pointsCoordinates[10][0] = 125;
        pointsCoordinates[10][1] = 445;
        pointsCoordinates[11][0] = 67;
        pointsCoordinates[11][1] = 475;
        pointsCoordinates[12][0] = 50;
        pointsCoordinates[12][1] = 537;
        pointsCoordinates[13][0] = 55;
        pointsCoordinates[13][1] = 605;
        pointsCoordinates[14][0] = 227;
        pointsCoordinates[14][1] = 740;
        pointsCoordinates[15][0] = 290;
        pointsCoordinates[15][1] = 713;
        pointsCoordinates[16][0] = 345;
        pointsCoordinates[16][1] = 675;
        pointsCoordinates[17][0] = 402;
        pointsCoordinates[17][1] = 645;
        pointsCoordinates[18][0] = 472;
        pointsCoordinates[18][1] = 642;
        pointsCoordinates[19][0] = 525;
        pointsCoordinates[19][1] = 680;
        pointsCoordinates[20][0] = 572;
        pointsCoordinates[20][1] = 730;
        pointsCoordinates[21][0] = 630;
        pointsCoordinates[21][1] = 760;
        pointsCoordinates[22][0] = 695;
        pointsCoordinates[22][1] = 760;
        pointsCoordinates[23][0] = 758;
        pointsCoordinates[23][1] = 738;
        pointsCoordinates[24][0] = 812;
        pointsCoordinates[24][1] = 700;
        pointsCoordinates[25][0] = 845;
        pointsCoordinates[25][1] = 642;
        pointsCoordinates[26][0] = 840;
        pointsCoordinates[26][1] = 562;
        pointsCoordinates[27][0] = 805;
        pointsCoordinates[27][1] = 510;
        pointsCoordinates[28][0] = 748;
        pointsCoordinates[28][1] = 473;
        pointsCoordinates[29][0] = 683;
        pointsCoordinates[29][1] = 453;
        pointsCoordinates[30][0] = 623;
        pointsCoordinates[30][1] = 425;
        pointsCoordinates[31][0] = 570;
        pointsCoordinates[31][1] = 385;
        pointsCoordinates[32][0] = 530;
        pointsCoordinates[32][1] = 330;
        pointsCoordinates[33][0] = 505;
        pointsCoordinates[33][1] = 270;
        pointsCoordinates[34][0] = 510;
        pointsCoordinates[34][1] = 205;
        pointsCoordinates[35][0] = 550;
        pointsCoordinates[35][1] = 155;
        pointsCoordinates[36][0] = 620;
        pointsCoordinates[36][1] = 125;
        pointsCoordinates[37][0] = 670;
        pointsCoordinates[37][1] = 162;
        pointsCoordinates[38][0] = 658;
        pointsCoordinates[38][1] = 225;
        pointsCoordinates[39][0] = 660;
        pointsCoordinates[39][1] = 285;
        pointsCoordinates[40][0] = 720;
        pointsCoordinates[40][1] = 260;
        pointsCoordinates[41][0] = 768;
        pointsCoordinates[41][1] = 213;
        pointsCoordinates[42][0] = 797;
        pointsCoordinates[42][1] = 152;
        pointsCoordinates[43][0] = 815;
        pointsCoordinates[43][1] = 90;
        pointsCoordinates[44][0] = 862;
        pointsCoordinates[44][1] = 47;
        pointsCoordinates[45][0] = 927;
        pointsCoordinates[45][1] = 49;
        pointsCoordinates[46][0] = 990;
        pointsCoordinates[46][1] = 63;
        pointsCoordinates[47][0] = 1047;
        pointsCoordinates[47][1] = 100;
        pointsCoordinates[48][0] = 1075;
        pointsCoordinates[48][1] = 155;
        pointsCoordinates[49][0] = 1070;
        pointsCoordinates[49][1] = 220;
        pointsCoordinates[50][0] = 1022;
        pointsCoordinates[50][1] = 280;
        pointsCoordinates[51][0] = 915;
        pointsCoordinates[51][1] = 465;
        pointsCoordinates[52][0] = 975;
        pointsCoordinates[52][1] = 442;
        pointsCoordinates[53][0] = 1023;
        pointsCoordinates[53][1] = 395;
        pointsCoordinates[54][0] = 1073;
        pointsCoordinates[54][1] = 355;
        pointsCoordinates[55][0] = 1133;
        pointsCoordinates[55][1] = 370;
        pointsCoordinates[56][0] = 1155;
        pointsCoordinates[56][1] = 430;
        pointsCoordinates[57][0] = 1125;
        pointsCoordinates[57][1] = 485;
        pointsCoordinates[58][0] = 1065;
        pointsCoordinates[58][1] = 513;
        pointsCoordinates[59][0] = 1002;
        pointsCoordinates[59][1] = 533;
        pointsCoordinates[60][0] = 942;
        pointsCoordinates[60][1] = 558;
        pointsCoordinates[61][0] = 905;
        pointsCoordinates[61][1] = 607;
        pointsCoordinates[62][0] = 895;
        pointsCoordinates[62][1] = 673;
        pointsCoordinates[63][0] = 920;
        pointsCoordinates[63][1] = 730;
        // Finish of map 3, index 64.
        pointsCoordinates[64][0] = 960;
        pointsCoordinates[64][1] = 760;
        return pointsCoordinates;
    }

    /**
     * Map 4's 85 cells, indices 0 to 84, on its 1650 x 1200 image; the first map whose image is
     * loaded remotely.
     */
    private int[][] InitMap4Coordinates() {
        int[][] pointsCoordinates = new int[85][2];
        pointsCoordinates[0][0] = 155;
        pointsCoordinates[0][1] = 994;
        pointsCoordinates[1][0] = 224;
        pointsCoordinates[1][1] = 974;
        pointsCoordinates[2][0] = 264;
        pointsCoordinates[2][1] = 960;
        pointsCoordinates[3][0] = 344;
        pointsCoordinates[3][1] = 964;
        pointsCoordinates[4][0] = 399;
        pointsCoordinates[4][1] = 977;
        pointsCoordinates[5][0] = 453;
        pointsCoordinates[5][1] = 988;
        pointsCoordinates[6][0] = 506;
        pointsCoordinates[6][1] = 992;
        pointsCoordinates[7][0] = 603;
        pointsCoordinates[7][1] = 976;
        pointsCoordinates[8][0] = 666;
        pointsCoordinates[8][1] = 916;
        pointsCoordinates[9][0] = 715;
        pointsCoordinates[9][1] = 884;
        pointsCoordinates[10][0] = 779;
        pointsCoordinates[10][1] = 870;
        pointsCoordinates[11][0] = 833;
        pointsCoordinates[11][1] = 882;
        pointsCoordinates[12][0] = 904;
        pointsCoordinates[12][1] = 896;
        pointsCoordinates[13][0] = 962;
        pointsCoordinates[13][1] = 902;
        pointsCoordinates[14][0] = 1022;
        pointsCoordinates[14][1] = 907;
        pointsCoordinates[15][0] = 1092;
        pointsCoordinates[15][1] = 960;
        pointsCoordinates[16][0] = 1155;
        pointsCoordinates[16][1] = 964;
        pointsCoordinates[17][0] = 1242;
        pointsCoordinates[17][1] = 967;
        pointsCoordinates[18][0] = 1339;
        pointsCoordinates[18][1] = 947;
        pointsCoordinates[19][0] = 1422;
        pointsCoordinates[19][1] = 899;
        pointsCoordinates[20][0] = 1460;
        pointsCoordinates[20][1] = 824;
        pointsCoordinates[21][0] = 1455;
        pointsCoordinates[21][1] = 772;
        pointsCoordinates[22][0] = 1417;
        pointsCoordinates[22][1] = 714;
        pointsCoordinates[23][0] = 1370;
        pointsCoordinates[23][1] = 689;
        pointsCoordinates[24][0] = 1315;
        pointsCoordinates[24][1] = 678;
        pointsCoordinates[25][0] = 1212;
        pointsCoordinates[25][1] = 659;
        pointsCoordinates[26][0] = 1143;
        pointsCoordinates[26][1] = 659;
        pointsCoordinates[27][0] = 1029;
        pointsCoordinates[27][1] = 689;
        pointsCoordinates[28][0] = 949;
        pointsCoordinates[28][1] = 719;
        pointsCoordinates[29][0] = 831;
        pointsCoordinates[29][1] = 674;
        pointsCoordinates[30][0] = 732;
        pointsCoordinates[30][1] = 683;
        pointsCoordinates[31][0] = 637;
        pointsCoordinates[31][1] = 659;
        pointsCoordinates[32][0] = 515;
        pointsCoordinates[32][1] = 660;
        pointsCoordinates[33][0] = 436;
        pointsCoordinates[33][1] = 637;
        pointsCoordinates[34][0] = 363;
        pointsCoordinates[34][1] = 654;
        pointsCoordinates[35][0] = 313;
        pointsCoordinates[35][1] = 675;
        pointsCoordinates[36][0] = 260;
        pointsCoordinates[36][1] = 693;
        pointsCoordinates[37][0] = 192;
        pointsCoordinates[37][1] = 655;
        pointsCoordinates[38][0] = 123;
        pointsCoordinates[38][1] = 638;
        pointsCoordinates[39][0] = 111;
        pointsCoordinates[39][1] = 562;
        pointsCoordinates[40][0] = 158;
        pointsCoordinates[40][1] = 537;
        pointsCoordinates[41][0] = 250;
        pointsCoordinates[41][1] = 500;
        pointsCoordinates[42][0] = 309;
        pointsCoordinates[42][1] = 503;
        pointsCoordinates[43][0] = 379;
        pointsCoordinates[43][1] = 483;
        pointsCoordinates[44][0] = 475;
        pointsCoordinates[44][1] = 446;
        pointsCoordinates[45][0] = 546;
        pointsCoordinates[45][1] = 430;
        pointsCoordinates[46][0] = 546;
        pointsCoordinates[46][1] = 376;
        pointsCoordinates[47][0] = 485;
        pointsCoordinates[47][1] = 351;
        pointsCoordinates[48][0] = 447;
        pointsCoordinates[48][1] = 285;
        pointsCoordinates[49][0] = 316;
        pointsCoordinates[49][1] = 362;
        pointsCoordinates[50][0] = 217;
        pointsCoordinates[50][1] = 345;
        pointsCoordinates[51][0] = 137;
        pointsCoordinates[51][1] = 343;
        pointsCoordinates[52][0] = 106;
        pointsCoordinates[52][1] = 277;
        pointsCoordinates[53][0] = 98;
        pointsCoordinates[53][1] = 203;
        pointsCoordinates[54][0] = 161;
        pointsCoordinates[54][1] = 128;
        pointsCoordinates[55][0] = 230;
        pointsCoordinates[55][1] = 113;
        pointsCoordinates[56][0] = 295;
        pointsCoordinates[56][1] = 107;
        pointsCoordinates[57][0] = 369;
        pointsCoordinates[57][1] = 100;
        pointsCoordinates[58][0] = 434;
        pointsCoordinates[58][1] = 115;
        pointsCoordinates[59][0] = 500;
        pointsCoordinates[59][1] = 132;
        pointsCoordinates[60][0] = 560;
        pointsCoordinates[60][1] = 132;
        pointsCoordinates[61][0] = 657;
        pointsCoordinates[61][1] = 122;
        pointsCoordinates[62][0] = 772;
        pointsCoordinates[62][1] = 120;
        pointsCoordinates[63][0] = 860;
        pointsCoordinates[63][1] = 137;
        pointsCoordinates[64][0] = 949;
        pointsCoordinates[64][1] = 131;
        pointsCoordinates[65][0] = 1027;
        pointsCoordinates[65][1] = 143;
        pointsCoordinates[66][0] = 1119;
        pointsCoordinates[66][1] = 143;
        pointsCoordinates[67][0] = 1228;
        pointsCoordinates[67][1] = 136;
        pointsCoordinates[68][0] = 1311;
        pointsCoordinates[68][1] = 128;
        pointsCoordinates[69][0] = 1361;
        pointsCoordinates[69][1] = 124;
        pointsCoordinates[70][0] = 1429;
        pointsCoordinates[70][1] = 121;
        pointsCoordinates[71][0] = 1495;
        pointsCoordinates[71][1] = 153;
        pointsCoordinates[72][0] = 1530;
        pointsCoordinates[72][1] = 211;
        pointsCoordinates[73][0] = 1544;
        pointsCoordinates[73][1] = 270;
        pointsCoordinates[74][0] = 1540;
        pointsCoordinates[74][1] = 341;
        pointsCoordinates[75][0] = 1478;
        pointsCoordinates[75][1] = 431;
        pointsCoordinates[76][0] = 1387;
        pointsCoordinates[76][1] = 517;
        pointsCoordinates[77][0] = 1292;
        pointsCoordinates[77][1] = 552;
        pointsCoordinates[78][0] = 1211;
        pointsCoordinates[78][1] = 568;
        pointsCoordinates[79][0] = 1115;
        pointsCoordinates[79][1] = 579;
        pointsCoordinates[80][0] = 1026;
        pointsCoordinates[80][1] = 571;
        pointsCoordinates[81][0] = 949;
        pointsCoordinates[81][1] = 556;
        pointsCoordinates[82][0] = 877;
        pointsCoordinates[82][1] = 508;
        pointsCoordinates[83][0] = 853;
        pointsCoordinates[83][1] = 425;
        // Finish of map 4, index 84.
        pointsCoordinates[84][0] = 841;
        pointsCoordinates[84][1] = 360;
        return pointsCoordinates;
    }

    /**
     * Map 5's 80 cells, indices 0 to 79, on its 1650 x 1200 image.
     */
    private int[][] InitMap5Coordinates() {
        int[][] pointsCoordinates = new int[80][2];
        pointsCoordinates[0][0] = 436;
        pointsCoordinates[0][1] = 226;
        pointsCoordinates[1][0] = 513;
        pointsCoordinates[1][1] = 202;
        pointsCoordinates[2][0] = 603;
        pointsCoordinates[2][1] = 208;
        pointsCoordinates[3][0] = 676;
        pointsCoordinates[3][1] = 214;
        pointsCoordinates[4][0] = 770;
        pointsCoordinates[4][1] = 222;
        pointsCoordinates[5][0] = 848;
        pointsCoordinates[5][1] = 230;
        pointsCoordinates[6][0] = 940;
        pointsCoordinates[6][1] = 230;
        pointsCoordinates[7][0] = 1040;
        pointsCoordinates[7][1] = 226;
        pointsCoordinates[8][0] = 1136;
        pointsCoordinates[8][1] = 227;
        pointsCoordinates[9][0] = 1228;
        pointsCoordinates[9][1] = 226;
        pointsCoordinates[10][0] = 1311;
        pointsCoordinates[10][1] = 230;
        pointsCoordinates[11][0] = 1385;
        pointsCoordinates[11][1] = 245;
        pointsCoordinates[12][0] = 1448;
        pointsCoordinates[12][1] = 294;
        pointsCoordinates[13][0] = 1401;
        pointsCoordinates[13][1] = 352;
        pointsCoordinates[14][0] = 1366;
        pointsCoordinates[14][1] = 392;
        pointsCoordinates[15][0] = 1323;
        pointsCoordinates[15][1] = 452;
        pointsCoordinates[16][0] = 1265;
        pointsCoordinates[16][1] = 507;
        pointsCoordinates[17][0] = 1173;
        pointsCoordinates[17][1] = 591;
        pointsCoordinates[18][0] = 1069;
        pointsCoordinates[18][1] = 583;
        pointsCoordinates[19][0] = 1019;
        pointsCoordinates[19][1] = 538;
        pointsCoordinates[20][0] = 1058;
        pointsCoordinates[20][1] = 490;
        pointsCoordinates[21][0] = 1106;
        pointsCoordinates[21][1] = 410;
        pointsCoordinates[22][0] = 1047;
        pointsCoordinates[22][1] = 379;
        pointsCoordinates[23][0] = 928;
        pointsCoordinates[23][1] = 361;
        pointsCoordinates[24][0] = 834;
        pointsCoordinates[24][1] = 351;
        pointsCoordinates[25][0] = 747;
        pointsCoordinates[25][1] = 362;
        pointsCoordinates[26][0] = 662;
        pointsCoordinates[26][1] = 339;
        pointsCoordinates[27][0] = 578;
        pointsCoordinates[27][1] = 327;
        pointsCoordinates[28][0] = 472;
        pointsCoordinates[28][1] = 358;
        pointsCoordinates[29][0] = 347;
        pointsCoordinates[29][1] = 408;
        pointsCoordinates[30][0] = 261;
        pointsCoordinates[30][1] = 429;
        pointsCoordinates[31][0] = 182;
        pointsCoordinates[31][1] = 463;
        pointsCoordinates[32][0] = 123;
        pointsCoordinates[32][1] = 493;
        pointsCoordinates[33][0] = 169;
        pointsCoordinates[33][1] = 522;
        pointsCoordinates[34][0] = 204;
        pointsCoordinates[34][1] = 547;
        pointsCoordinates[35][0] = 265;
        pointsCoordinates[35][1] = 576;
        pointsCoordinates[36][0] = 344;
        pointsCoordinates[36][1] = 587;
        pointsCoordinates[37][0] = 444;
        pointsCoordinates[37][1] = 528;
        pointsCoordinates[38][0] = 526;
        pointsCoordinates[38][1] = 477;
        pointsCoordinates[39][0] = 593;
        pointsCoordinates[39][1] = 491;
        pointsCoordinates[40][0] = 664;
        pointsCoordinates[40][1] = 554;
        pointsCoordinates[41][0] = 767;
        pointsCoordinates[41][1] = 541;
        pointsCoordinates[42][0] = 809;
        pointsCoordinates[42][1] = 588;
        pointsCoordinates[43][0] = 877;
        pointsCoordinates[43][1] = 636;
        pointsCoordinates[44][0] = 964;
        pointsCoordinates[44][1] = 628;
        pointsCoordinates[45][0] = 1034;
        pointsCoordinates[45][1] = 668;
        pointsCoordinates[46][0] = 1111;
        pointsCoordinates[46][1] = 704;
        pointsCoordinates[47][0] = 1190;
        pointsCoordinates[47][1] = 728;
        pointsCoordinates[48][0] = 1268;
        pointsCoordinates[48][1] = 746;
        pointsCoordinates[49][0] = 1404;
        pointsCoordinates[49][1] = 763;
        pointsCoordinates[50][0] = 1476;
        pointsCoordinates[50][1] = 828;
        pointsCoordinates[51][0] = 1470;
        pointsCoordinates[51][1] = 928;
        pointsCoordinates[52][0] = 1397;
        pointsCoordinates[52][1] = 1000;
        pointsCoordinates[53][0] = 1275;
        pointsCoordinates[53][1] = 1047;
        pointsCoordinates[54][0] = 1198;
        pointsCoordinates[54][1] = 971;
        pointsCoordinates[55][0] = 1096;
        pointsCoordinates[55][1] = 897;
        pointsCoordinates[56][0] = 1026;
        pointsCoordinates[56][1] = 935;
        pointsCoordinates[57][0] = 1055;
        pointsCoordinates[57][1] = 1030;
        pointsCoordinates[58][0] = 988;
        pointsCoordinates[58][1] = 1069;
        pointsCoordinates[59][0] = 916;
        pointsCoordinates[59][1] = 1102;
        pointsCoordinates[60][0] = 861;
        pointsCoordinates[60][1] = 1108;
        pointsCoordinates[61][0] = 775;
        pointsCoordinates[61][1] = 1096;
        pointsCoordinates[62][0] = 696;
        pointsCoordinates[62][1] = 1081;
        pointsCoordinates[63][0] = 661;
        pointsCoordinates[63][1] = 1123;
        pointsCoordinates[64][0] = 560;
        pointsCoordinates[64][1] = 1082;
        pointsCoordinates[65][0] = 437;
        pointsCoordinates[65][1] = 1089;
        pointsCoordinates[66][0] = 330;
        pointsCoordinates[66][1] = 1074;
        pointsCoordinates[67][0] = 191;
        pointsCoordinates[67][1] = 1035;
        pointsCoordinates[68][0] = 140;
        pointsCoordinates[68][1] = 934;
        pointsCoordinates[69][0] = 172;
        pointsCoordinates[69][1] = 849;
        pointsCoordinates[70][0] = 250;
        pointsCoordinates[70][1] = 821;
        pointsCoordinates[71][0] = 336;
        pointsCoordinates[71][1] = 811;
        pointsCoordinates[72][0] = 417;
        pointsCoordinates[72][1] = 820;
        pointsCoordinates[73][0] = 489;
        pointsCoordinates[73][1] = 819;
        pointsCoordinates[74][0] = 546;
        pointsCoordinates[74][1] = 831;
        pointsCoordinates[75][0] = 601;
        pointsCoordinates[75][1] = 848;
        pointsCoordinates[76][0] = 664;
        pointsCoordinates[76][1] = 851;
        pointsCoordinates[77][0] = 706;
        pointsCoordinates[77][1] = 808;
        pointsCoordinates[78][0] = 713;
        pointsCoordinates[78][1] = 755;
        // Finish of map 5, index 79.
        pointsCoordinates[79][0] = 710;
        pointsCoordinates[79][1] = 703;
        return pointsCoordinates;
    }

    /**
     * Map 6's 70 cells, indices 0 to 69, on its 1520 x 1200 image.
     */
    private int[][] InitMap6Coordinates() {
        int[][] pointsCoordinates = new int[70][2];
        pointsCoordinates[0][0] = 1359;
        pointsCoordinates[0][1] = 1017;
        pointsCoordinates[1][0] = 1155;
        pointsCoordinates[1][1] = 1070;
        pointsCoordinates[2][0] = 1108;
        pointsCoordinates[2][1] = 989;
        pointsCoordinates[3][0] = 1062;
        pointsCoordinates[3][1] = 913;
        pointsCoordinates[4][0] = 989;
        pointsCoordinates[4][1] = 873;
        pointsCoordinates[5][0] = 904;
        pointsCoordinates[5][1] = 886;
        pointsCoordinates[6][0] = 819;
        pointsCoordinates[6][1] = 948;
        pointsCoordinates[7][0] = 746;
        pointsCoordinates[7][1] = 1010;
        pointsCoordinates[8][0] = 661;
        pointsCoordinates[8][1] = 1006;
        pointsCoordinates[9][0] = 580;
        pointsCoordinates[9][1] = 974;
        pointsCoordinates[10][0] = 482;
        pointsCoordinates[10][1] = 1005;
        pointsCoordinates[11][0] = 403;
        pointsCoordinates[11][1] = 1067;
        pointsCoordinates[12][0] = 329;
        pointsCoordinates[12][1] = 1113;
        pointsCoordinates[13][0] = 238;
        pointsCoordinates[13][1] = 1105;
        pointsCoordinates[14][0] = 166;
        pointsCoordinates[14][1] = 1041;
        pointsCoordinates[15][0] = 100;
        pointsCoordinates[15][1] = 968;
        pointsCoordinates[16][0] = 81;
        pointsCoordinates[16][1] = 884;
        pointsCoordinates[17][0] = 95;
        pointsCoordinates[17][1] = 782;
        pointsCoordinates[18][0] = 153;
        pointsCoordinates[18][1] = 679;
        pointsCoordinates[19][0] = 223;
        pointsCoordinates[19][1] = 619;
        pointsCoordinates[20][0] = 307;
        pointsCoordinates[20][1] = 612;
        pointsCoordinates[21][0] = 345;
        pointsCoordinates[21][1] = 700;
        pointsCoordinates[22][0] = 360;
        pointsCoordinates[22][1] = 796;
        pointsCoordinates[23][0] = 427;
        pointsCoordinates[23][1] = 855;
        pointsCoordinates[24][0] = 518;
        pointsCoordinates[24][1] = 824;
        pointsCoordinates[25][0] = 604;
        pointsCoordinates[25][1] = 769;
        pointsCoordinates[26][0] = 685;
        pointsCoordinates[26][1] = 721;
        pointsCoordinates[27][0] = 777;
        pointsCoordinates[27][1] = 694;
        pointsCoordinates[28][0] = 863;
        pointsCoordinates[28][1] = 732;
        pointsCoordinates[29][0] = 959;
        pointsCoordinates[29][1] = 789;
        pointsCoordinates[30][0] = 1068;
        pointsCoordinates[30][1] = 761;
        pointsCoordinates[31][0] = 1109;
        pointsCoordinates[31][1] = 672;
        pointsCoordinates[32][0] = 1163;
        pointsCoordinates[32][1] = 606;
        pointsCoordinates[33][0] = 1248;
        pointsCoordinates[33][1] = 596;
        pointsCoordinates[34][0] = 1338;
        pointsCoordinates[34][1] = 586;
        pointsCoordinates[35][0] = 1403;
        pointsCoordinates[35][1] = 528;
        pointsCoordinates[36][0] = 1434;
        pointsCoordinates[36][1] = 445;
        pointsCoordinates[37][0] = 1437;
        pointsCoordinates[37][1] = 342;
        pointsCoordinates[38][0] = 1425;
        pointsCoordinates[38][1] = 210;
        pointsCoordinates[39][0] = 1376;
        pointsCoordinates[39][1] = 124;
        pointsCoordinates[40][0] = 1304;
        pointsCoordinates[40][1] = 85;
        pointsCoordinates[41][0] = 1225;
        pointsCoordinates[41][1] = 127;
        pointsCoordinates[42][0] = 1178;
        pointsCoordinates[42][1] = 214;
        pointsCoordinates[43][0] = 1158;
        pointsCoordinates[43][1] = 314;
        pointsCoordinates[44][0] = 1077;
        pointsCoordinates[44][1] = 359;
        pointsCoordinates[45][0] = 1010;
        pointsCoordinates[45][1] = 306;
        pointsCoordinates[46][0] = 975;
        pointsCoordinates[46][1] = 208;
        pointsCoordinates[47][0] = 922;
        pointsCoordinates[47][1] = 119;
        pointsCoordinates[48][0] = 830;
        pointsCoordinates[48][1] = 85;
        pointsCoordinates[49][0] = 747;
        pointsCoordinates[49][1] = 111;
        pointsCoordinates[50][0] = 697;
        pointsCoordinates[50][1] = 177;
        pointsCoordinates[51][0] = 694;
        pointsCoordinates[51][1] = 254;
        pointsCoordinates[52][0] = 725;
        pointsCoordinates[52][1] = 327;
        pointsCoordinates[53][0] = 784;
        pointsCoordinates[53][1] = 392;
        pointsCoordinates[54][0] = 792;
        pointsCoordinates[54][1] = 486;
        pointsCoordinates[55][0] = 749;
        pointsCoordinates[55][1] = 596;
        pointsCoordinates[56][0] = 664;
        pointsCoordinates[56][1] = 645;
        pointsCoordinates[57][0] = 580;
        pointsCoordinates[57][1] = 654;
        pointsCoordinates[58][0] = 489;
        pointsCoordinates[58][1] = 660;
        pointsCoordinates[59][0] = 416;
        pointsCoordinates[59][1] = 615;
        pointsCoordinates[60][0] = 389;
        pointsCoordinates[60][1] = 533;
        pointsCoordinates[61][0] = 409;
        pointsCoordinates[61][1] = 445;
        pointsCoordinates[62][0] = 469;
        pointsCoordinates[62][1] = 381;
        pointsCoordinates[63][0] = 523;
        pointsCoordinates[63][1] = 297;
        pointsCoordinates[64][0] = 541;
        pointsCoordinates[64][1] = 204;
        pointsCoordinates[65][0] = 508;
        pointsCoordinates[65][1] = 123;
        pointsCoordinates[66][0] = 433;
        pointsCoordinates[66][1] = 81;
        pointsCoordinates[67][0] = 369;
        pointsCoordinates[67][1] = 142;
        pointsCoordinates[68][0] = 335;
        pointsCoordinates[68][1] = 235;
        // Finish of map 6, index 69.
        pointsCoordinates[69][0] = 148;
        pointsCoordinates[69][1] = 321;
        return pointsCoordinates;
    }

    /**
     * Map 7's 65 cells, indices 0 to 64, on its 1520 x 1200 image.
     */
    private int[][] InitMap7Coordinates(){
        // The x and y notes on the first entries show the pair order every table uses: [i][0] is
        // x, [i][1] is y.
        var ScreenCoordinatesSamsungGalaxyS8 = new int [65][2];

        ScreenCoordinatesSamsungGalaxyS8[0][0]  = 227; //x
        ScreenCoordinatesSamsungGalaxyS8[0][1]  = 961; //y
        ScreenCoordinatesSamsungGalaxyS8[1][0]  = 312; //x
        ScreenCoordinatesSamsungGalaxyS8[1][1] = 908; //y, etc
        ScreenCoordinatesSamsungGalaxyS8[2][0]  = 394; //x //index
        ScreenCoordinatesSamsungGalaxyS8[2][1] = 953; //y
        ScreenCoordinatesSamsungGalaxyS8[3][0]  = 445;
        ScreenCoordinatesSamsungGalaxyS8[3][1]  = 1028;
        ScreenCoordinatesSamsungGalaxyS8[4][0]  = 498;
        ScreenCoordinatesSamsungGalaxyS8[4][1]  = 1096;
        ScreenCoordinatesSamsungGalaxyS8[5][0]  = 597;
        ScreenCoordinatesSamsungGalaxyS8[5][1]  = 1108;
        ScreenCoordinatesSamsungGalaxyS8[6][0]  = 655;
        ScreenCoordinatesSamsungGalaxyS8[6][1]  = 1041;
        ScreenCoordinatesSamsungGalaxyS8[7][0]  = 673;
        ScreenCoordinatesSamsungGalaxyS8[7][1]  = 961;
        ScreenCoordinatesSamsungGalaxyS8[8][0]  = 652;
        ScreenCoordinatesSamsungGalaxyS8[8][1]  = 878;
        ScreenCoordinatesSamsungGalaxyS8[9][0]  = 587;
        ScreenCoordinatesSamsungGalaxyS8[9][1]  = 817;
        ScreenCoordinatesSamsungGalaxyS8[10][0]  = 503;
        ScreenCoordinatesSamsungGalaxyS8[10][1]  = 775;
        ScreenCoordinatesSamsungGalaxyS8[11][0]  = 421;
        ScreenCoordinatesSamsungGalaxyS8[11][1]  = 750;
        ScreenCoordinatesSamsungGalaxyS8[12][0]  = 331;
        ScreenCoordinatesSamsungGalaxyS8[12][1]  = 734;
        ScreenCoordinatesSamsungGalaxyS8[13][0]  = 248;
        ScreenCoordinatesSamsungGalaxyS8[13][1] = 714;
        ScreenCoordinatesSamsungGalaxyS8[14][0]  = 166;
        ScreenCoordinatesSamsungGalaxyS8[14][1]  = 668;
        ScreenCoordinatesSamsungGalaxyS8[15][0]  = 116;
        ScreenCoordinatesSamsungGalaxyS8[15][1]  = 588;
        ScreenCoordinatesSamsungGalaxyS8[16][0]  = 100;
        ScreenCoordinatesSamsungGalaxyS8[16][1]  = 500;
        ScreenCoordinatesSamsungGalaxyS8[17][0]  = 116;
        ScreenCoordinatesSamsungGalaxyS8[17][1]  = 398;
        ScreenCoordinatesSamsungGalaxyS8[18][0]  = 153;
        ScreenCoordinatesSamsungGalaxyS8[18][1]  = 300;
        ScreenCoordinatesSamsungGalaxyS8[19][0]  = 218;
        ScreenCoordinatesSamsungGalaxyS8[19][1]  = 209;
        ScreenCoordinatesSamsungGalaxyS8[20][0]  = 301;
        ScreenCoordinatesSamsungGalaxyS8[20][1]  = 146;
        ScreenCoordinatesSamsungGalaxyS8[21][0]  = 386;
        ScreenCoordinatesSamsungGalaxyS8[21][1]  = 110;
        ScreenCoordinatesSamsungGalaxyS8[22][0]  = 481;
        ScreenCoordinatesSamsungGalaxyS8[22][1]  = 115;
        ScreenCoordinatesSamsungGalaxyS8[23][0]  = 529;
        ScreenCoordinatesSamsungGalaxyS8[23][1]  = 189;
        ScreenCoordinatesSamsungGalaxyS8[24][0]  = 502;
        ScreenCoordinatesSamsungGalaxyS8[24][1]  = 267;
        ScreenCoordinatesSamsungGalaxyS8[25][0]  = 484;
        ScreenCoordinatesSamsungGalaxyS8[25][1]  = 363;
        ScreenCoordinatesSamsungGalaxyS8[26][0]  = 492;
        ScreenCoordinatesSamsungGalaxyS8[26][1]  = 454;
        ScreenCoordinatesSamsungGalaxyS8[27][0]  = 533;
        ScreenCoordinatesSamsungGalaxyS8[27][1]  = 542;
        ScreenCoordinatesSamsungGalaxyS8[28][0]  = 611;
        ScreenCoordinatesSamsungGalaxyS8[28][1]  = 598;
        ScreenCoordinatesSamsungGalaxyS8[29][0]  = 685;
        ScreenCoordinatesSamsungGalaxyS8[29][1]  = 628;
        ScreenCoordinatesSamsungGalaxyS8[30][0]  = 767;
        ScreenCoordinatesSamsungGalaxyS8[30][1]  = 670;
        ScreenCoordinatesSamsungGalaxyS8[31][0]  = 833;
        ScreenCoordinatesSamsungGalaxyS8[31][1]  = 724;
        ScreenCoordinatesSamsungGalaxyS8[32][0]  = 871;
        ScreenCoordinatesSamsungGalaxyS8[32][1]  = 806;
        ScreenCoordinatesSamsungGalaxyS8[33][0]  = 879;
        ScreenCoordinatesSamsungGalaxyS8[33][1]  = 901;
        ScreenCoordinatesSamsungGalaxyS8[34][0]  = 900;
        ScreenCoordinatesSamsungGalaxyS8[34][1]  = 998;
        ScreenCoordinatesSamsungGalaxyS8[35][0]  = 968;
        ScreenCoordinatesSamsungGalaxyS8[35][1]  = 1064;
        ScreenCoordinatesSamsungGalaxyS8[36][0]  = 1053;
        ScreenCoordinatesSamsungGalaxyS8[36][1] = 1088;
        ScreenCoordinatesSamsungGalaxyS8[37][0]  = 1134;
        ScreenCoordinatesSamsungGalaxyS8[37][1]  = 1092;
        ScreenCoordinatesSamsungGalaxyS8[38][0]  = 1220;
        ScreenCoordinatesSamsungGalaxyS8[38][1]  = 1089;
        ScreenCoordinatesSamsungGalaxyS8[39][0]  = 1305;
        ScreenCoordinatesSamsungGalaxyS8[39][1]  = 1040;
        ScreenCoordinatesSamsungGalaxyS8[40][0]  = 1370;
        ScreenCoordinatesSamsungGalaxyS8[40][1]  = 978;
        ScreenCoordinatesSamsungGalaxyS8[41][0]  = 1418;
        ScreenCoordinatesSamsungGalaxyS8[41][1]  = 901;
        ScreenCoordinatesSamsungGalaxyS8[42][0]  = 1417;
        ScreenCoordinatesSamsungGalaxyS8[42][1]  = 806;
        ScreenCoordinatesSamsungGalaxyS8[43][0]  = 1346;
        ScreenCoordinatesSamsungGalaxyS8[43][1]  = 738;
        ScreenCoordinatesSamsungGalaxyS8[44][0]  = 1247;
        ScreenCoordinatesSamsungGalaxyS8[44][1]  = 712;
        ScreenCoordinatesSamsungGalaxyS8[45][0]  = 1157;
        ScreenCoordinatesSamsungGalaxyS8[45][1] = 706;
        ScreenCoordinatesSamsungGalaxyS8[46][0]  = 1072;
        ScreenCoordinatesSamsungGalaxyS8[46][1]  = 699;
        ScreenCoordinatesSamsungGalaxyS8[47][0]  = 990;
        ScreenCoordinatesSamsungGalaxyS8[47][1]  = 678;
        ScreenCoordinatesSamsungGalaxyS8[48][0]  = 915;
        ScreenCoordinatesSamsungGalaxyS8[48][1]  = 644;
        ScreenCoordinatesSamsungGalaxyS8[49][0]  = 867;
        ScreenCoordinatesSamsungGalaxyS8[49][1]  = 576;
        ScreenCoordinatesSamsungGalaxyS8[50][0]  = 883;
        ScreenCoordinatesSamsungGalaxyS8[50][1]  = 491;
        ScreenCoordinatesSamsungGalaxyS8[51][0]  = 913;
        ScreenCoordinatesSamsungGalaxyS8[51][1]  = 405;
        ScreenCoordinatesSamsungGalaxyS8[52][0]  = 894;
        ScreenCoordinatesSamsungGalaxyS8[52][1]  = 318;
        ScreenCoordinatesSamsungGalaxyS8[53][0]  = 818;
        ScreenCoordinatesSamsungGalaxyS8[53][1]  = 275;
        ScreenCoordinatesSamsungGalaxyS8[54][0]  = 732;
        ScreenCoordinatesSamsungGalaxyS8[54][1]  = 251;
        ScreenCoordinatesSamsungGalaxyS8[55][0]  = 729;
        ScreenCoordinatesSamsungGalaxyS8[55][1]  = 165;
        ScreenCoordinatesSamsungGalaxyS8[56][0]  = 822;
        ScreenCoordinatesSamsungGalaxyS8[56][1]  = 137;
        ScreenCoordinatesSamsungGalaxyS8[57][0]  = 919;
        ScreenCoordinatesSamsungGalaxyS8[57][1]  = 149;
        ScreenCoordinatesSamsungGalaxyS8[58][0]  = 1010;
        ScreenCoordinatesSamsungGalaxyS8[58][1]  = 179;
        ScreenCoordinatesSamsungGalaxyS8[59][0]  = 1062;
        ScreenCoordinatesSamsungGalaxyS8[59][1]  = 238;
        ScreenCoordinatesSamsungGalaxyS8[60][0]  = 1092;
        ScreenCoordinatesSamsungGalaxyS8[60][1]  = 321;
        ScreenCoordinatesSamsungGalaxyS8[61][0]  = 1113;
        ScreenCoordinatesSamsungGalaxyS8[61][1]  = 409;
        ScreenCoordinatesSamsungGalaxyS8[62][0]  = 1182;
        ScreenCoordinatesSamsungGalaxyS8[62][1]  = 463;
        ScreenCoordinatesSamsungGalaxyS8[63][0]  = 1267;
        ScreenCoordinatesSamsungGalaxyS8[63][1]  = 438;
        // Finish of map 7, index 64.
        ScreenCoordinatesSamsungGalaxyS8[64][0]  = 1352;
        ScreenCoordinatesSamsungGalaxyS8[64][1]  = 355;

        return ScreenCoordinatesSamsungGalaxyS8;
    }

    /**
     * Map 8's 73 cells, indices 0 to 72, on its 1520 x 1200 image.
     */
    private int[][] InitMap8Coordinates(){
        var ScreenCoordinatesSamsungGalaxyS8Map8 = new int [73][2];

        ScreenCoordinatesSamsungGalaxyS8Map8[0][0]  = 300; //x
        ScreenCoordinatesSamsungGalaxyS8Map8[0][1]  = 1089; //y
        ScreenCoordinatesSamsungGalaxyS8Map8[1][0]  = 361; //x
        ScreenCoordinatesSamsungGalaxyS8Map8[1][1] = 1026; //y, etc
        ScreenCoordinatesSamsungGalaxyS8Map8[2][0]  = 449; //x //index
        ScreenCoordinatesSamsungGalaxyS8Map8[2][1] = 1015; //y
        ScreenCoordinatesSamsungGalaxyS8Map8[3][0]  = 535;
        ScreenCoordinatesSamsungGalaxyS8Map8[3][1]  = 1039;
        ScreenCoordinatesSamsungGalaxyS8Map8[4][0]  = 622;
        ScreenCoordinatesSamsungGalaxyS8Map8[4][1]  = 1040;
        ScreenCoordinatesSamsungGalaxyS8Map8[5][0]  = 711;
        ScreenCoordinatesSamsungGalaxyS8Map8[5][1]  = 1022;
        ScreenCoordinatesSamsungGalaxyS8Map8[6][0]  = 797;
        ScreenCoordinatesSamsungGalaxyS8Map8[6][1]  = 1000;
        ScreenCoordinatesSamsungGalaxyS8Map8[7][0]  = 884;
        ScreenCoordinatesSamsungGalaxyS8Map8[7][1]  = 992;
        ScreenCoordinatesSamsungGalaxyS8Map8[8][0]  = 970;
        ScreenCoordinatesSamsungGalaxyS8Map8[8][1]  = 1013;
        ScreenCoordinatesSamsungGalaxyS8Map8[9][0]  = 1048;
        ScreenCoordinatesSamsungGalaxyS8Map8[9][1]  = 1047;
        ScreenCoordinatesSamsungGalaxyS8Map8[10][0]  = 1133;
        ScreenCoordinatesSamsungGalaxyS8Map8[10][1]  = 1074;
        ScreenCoordinatesSamsungGalaxyS8Map8[11][0]  = 1224;
        ScreenCoordinatesSamsungGalaxyS8Map8[11][1]  = 1082;
        ScreenCoordinatesSamsungGalaxyS8Map8[12][0]  = 1311;
        ScreenCoordinatesSamsungGalaxyS8Map8[12][1]  = 1066;
        ScreenCoordinatesSamsungGalaxyS8Map8[13][0]  = 1374;
        ScreenCoordinatesSamsungGalaxyS8Map8[13][1]  = 1001;
        ScreenCoordinatesSamsungGalaxyS8Map8[14][0]  = 1392;
        ScreenCoordinatesSamsungGalaxyS8Map8[14][1]  = 913;
        ScreenCoordinatesSamsungGalaxyS8Map8[15][0]  = 1400;
        ScreenCoordinatesSamsungGalaxyS8Map8[15][1]  = 824;
        ScreenCoordinatesSamsungGalaxyS8Map8[16][0]  = 1337;
        ScreenCoordinatesSamsungGalaxyS8Map8[16][1]  = 757;
        ScreenCoordinatesSamsungGalaxyS8Map8[17][0]  = 1261;
        ScreenCoordinatesSamsungGalaxyS8Map8[17][1] = 804;
        ScreenCoordinatesSamsungGalaxyS8Map8[18][0]  = 1173;
        ScreenCoordinatesSamsungGalaxyS8Map8[18][1]  = 827;
        ScreenCoordinatesSamsungGalaxyS8Map8[19][0]  = 1090;
        ScreenCoordinatesSamsungGalaxyS8Map8[19][1]  = 794;
        ScreenCoordinatesSamsungGalaxyS8Map8[20][0]  = 1074;
        ScreenCoordinatesSamsungGalaxyS8Map8[20][1]  = 710;
        ScreenCoordinatesSamsungGalaxyS8Map8[21][0] = 1103;
        ScreenCoordinatesSamsungGalaxyS8Map8[21][1]  = 628;
        ScreenCoordinatesSamsungGalaxyS8Map8[22][0]  = 1184;
        ScreenCoordinatesSamsungGalaxyS8Map8[22][1]  = 588;
        ScreenCoordinatesSamsungGalaxyS8Map8[23][0]  = 1273;
        ScreenCoordinatesSamsungGalaxyS8Map8[23][1]  = 587;
        ScreenCoordinatesSamsungGalaxyS8Map8[24][0]  = 1347;
        ScreenCoordinatesSamsungGalaxyS8Map8[24][1]  = 542;
        ScreenCoordinatesSamsungGalaxyS8Map8[25][0]  = 1377;
        ScreenCoordinatesSamsungGalaxyS8Map8[25][1]  = 459;
        ScreenCoordinatesSamsungGalaxyS8Map8[26][0]  = 1370;
        ScreenCoordinatesSamsungGalaxyS8Map8[26][1]  = 372;
        ScreenCoordinatesSamsungGalaxyS8Map8[27][0]  = 1357;
        ScreenCoordinatesSamsungGalaxyS8Map8[27][1]  = 289;
        ScreenCoordinatesSamsungGalaxyS8Map8[28][0]  = 1401;
        ScreenCoordinatesSamsungGalaxyS8Map8[28][1] = 212;
        ScreenCoordinatesSamsungGalaxyS8Map8[29][0]  = 1363;
        ScreenCoordinatesSamsungGalaxyS8Map8[29][1] = 130;
        ScreenCoordinatesSamsungGalaxyS8Map8[30][0]  = 1278;
        ScreenCoordinatesSamsungGalaxyS8Map8[30][1]  = 121;
        ScreenCoordinatesSamsungGalaxyS8Map8[31][0]  = 1219;
        ScreenCoordinatesSamsungGalaxyS8Map8[31][1]  = 190;
        ScreenCoordinatesSamsungGalaxyS8Map8[32][0]  = 1148;
        ScreenCoordinatesSamsungGalaxyS8Map8[32][1]  = 140;
        ScreenCoordinatesSamsungGalaxyS8Map8[33][0]  = 1058;
        ScreenCoordinatesSamsungGalaxyS8Map8[33][1]  = 147;
        ScreenCoordinatesSamsungGalaxyS8Map8[34][0]  = 970;
        ScreenCoordinatesSamsungGalaxyS8Map8[34][1]  = 162;
        ScreenCoordinatesSamsungGalaxyS8Map8[35][0]  = 881;
        ScreenCoordinatesSamsungGalaxyS8Map8[35][1]  = 180;
        ScreenCoordinatesSamsungGalaxyS8Map8[36][0]  = 800;
        ScreenCoordinatesSamsungGalaxyS8Map8[36][1]  = 214;
        ScreenCoordinatesSamsungGalaxyS8Map8[37][0]  = 710;
        ScreenCoordinatesSamsungGalaxyS8Map8[37][1] = 230;
        ScreenCoordinatesSamsungGalaxyS8Map8[38][0]  = 625;
        ScreenCoordinatesSamsungGalaxyS8Map8[38][1]  = 234;
        ScreenCoordinatesSamsungGalaxyS8Map8[39][0]  = 542;
        ScreenCoordinatesSamsungGalaxyS8Map8[39][1]  = 214;
        ScreenCoordinatesSamsungGalaxyS8Map8[40][0]  = 599;
        ScreenCoordinatesSamsungGalaxyS8Map8[40][1]  = 144;
        ScreenCoordinatesSamsungGalaxyS8Map8[41][0]  = 518;
        ScreenCoordinatesSamsungGalaxyS8Map8[41][1]  = 103;
        ScreenCoordinatesSamsungGalaxyS8Map8[42][0]  = 429;
        ScreenCoordinatesSamsungGalaxyS8Map8[42][1]  = 96;
        ScreenCoordinatesSamsungGalaxyS8Map8[43][0]  = 340;
        ScreenCoordinatesSamsungGalaxyS8Map8[43][1]  = 114;
        ScreenCoordinatesSamsungGalaxyS8Map8[44][0]  = 258;
        ScreenCoordinatesSamsungGalaxyS8Map8[44][1]  = 150;
        ScreenCoordinatesSamsungGalaxyS8Map8[45][0]  = 334;
        ScreenCoordinatesSamsungGalaxyS8Map8[45][1]  = 198;
        ScreenCoordinatesSamsungGalaxyS8Map8[46][0]  = 405;
        ScreenCoordinatesSamsungGalaxyS8Map8[46][1] = 256;
        ScreenCoordinatesSamsungGalaxyS8Map8[47][0]  = 321;
        ScreenCoordinatesSamsungGalaxyS8Map8[47][1]  = 293;
        ScreenCoordinatesSamsungGalaxyS8Map8[48][0]  = 230;
        ScreenCoordinatesSamsungGalaxyS8Map8[48][1]  = 294;
        ScreenCoordinatesSamsungGalaxyS8Map8[49][0]  = 149;
        ScreenCoordinatesSamsungGalaxyS8Map8[49][1]  = 326;
        ScreenCoordinatesSamsungGalaxyS8Map8[50][0]  = 141;
        ScreenCoordinatesSamsungGalaxyS8Map8[50][1]  = 415;
        ScreenCoordinatesSamsungGalaxyS8Map8[51][0]  = 227;
        ScreenCoordinatesSamsungGalaxyS8Map8[51][1]  = 441;
        ScreenCoordinatesSamsungGalaxyS8Map8[52][0] = 319;
        ScreenCoordinatesSamsungGalaxyS8Map8[52][1]  = 439;
        ScreenCoordinatesSamsungGalaxyS8Map8[53][0]  = 406;
        ScreenCoordinatesSamsungGalaxyS8Map8[53][1]  = 437;
        ScreenCoordinatesSamsungGalaxyS8Map8[54][0]  = 449;
        ScreenCoordinatesSamsungGalaxyS8Map8[54][1]  = 513;
        ScreenCoordinatesSamsungGalaxyS8Map8[55][0]  = 433;
        ScreenCoordinatesSamsungGalaxyS8Map8[55][1]  = 600;
        ScreenCoordinatesSamsungGalaxyS8Map8[56][0]  = 378;
        ScreenCoordinatesSamsungGalaxyS8Map8[56][1]  = 671;
        ScreenCoordinatesSamsungGalaxyS8Map8[57][0]  = 303;
        ScreenCoordinatesSamsungGalaxyS8Map8[57][1] = 721;
        ScreenCoordinatesSamsungGalaxyS8Map8[58][0]  = 226;
        ScreenCoordinatesSamsungGalaxyS8Map8[58][1]  = 681;
        ScreenCoordinatesSamsungGalaxyS8Map8[59][0]  = 240;
        ScreenCoordinatesSamsungGalaxyS8Map8[59][1] = 590;
        ScreenCoordinatesSamsungGalaxyS8Map8[60][0]  = 152;
        ScreenCoordinatesSamsungGalaxyS8Map8[60][1]  = 589;
        ScreenCoordinatesSamsungGalaxyS8Map8[61][0]  = 92;
        ScreenCoordinatesSamsungGalaxyS8Map8[61][1]  = 657;
        ScreenCoordinatesSamsungGalaxyS8Map8[62][0]  = 106;
        ScreenCoordinatesSamsungGalaxyS8Map8[62][1]  = 745;
        ScreenCoordinatesSamsungGalaxyS8Map8[63][0]  = 160;
        ScreenCoordinatesSamsungGalaxyS8Map8[63][1]  = 817;
        ScreenCoordinatesSamsungGalaxyS8Map8[64][0]  = 232;
        ScreenCoordinatesSamsungGalaxyS8Map8[64][1]  = 873;
        ScreenCoordinatesSamsungGalaxyS8Map8[65][0]  = 312;
        ScreenCoordinatesSamsungGalaxyS8Map8[65][1]  = 834;
        ScreenCoordinatesSamsungGalaxyS8Map8[66][0]  = 399;
        ScreenCoordinatesSamsungGalaxyS8Map8[66][1]  = 811;
        ScreenCoordinatesSamsungGalaxyS8Map8[67][0]  = 479;
        ScreenCoordinatesSamsungGalaxyS8Map8[67][1]  = 846;
        ScreenCoordinatesSamsungGalaxyS8Map8[68][0]  = 544;
        ScreenCoordinatesSamsungGalaxyS8Map8[68][1]  = 902;
        ScreenCoordinatesSamsungGalaxyS8Map8[69][0]  = 632;
        ScreenCoordinatesSamsungGalaxyS8Map8[69][1]  = 898;
        ScreenCoordinatesSamsungGalaxyS8Map8[70][0]  = 706;
        ScreenCoordinatesSamsungGalaxyS8Map8[70][1]  = 849;
        ScreenCoordinatesSamsungGalaxyS8Map8[71][0]  = 768;
        ScreenCoordinatesSamsungGalaxyS8Map8[71][1]  = 790;
        // Finish of map 8, index 72.
        ScreenCoordinatesSamsungGalaxyS8Map8[72][0]  = 776;
        ScreenCoordinatesSamsungGalaxyS8Map8[72][1]  = 691;

        return ScreenCoordinatesSamsungGalaxyS8Map8;
    }

    /**
     * Map 9's 168 cells, indices 0 to 167, on its 1710 x 1200 image; cells sit closer together
     * here than on the smaller maps.
     */
    private int[][] InitMap9Coordinates(){
        var ScreenCoordinatesSamsungGalaxyS8Map9 = new int [168][2];

        ScreenCoordinatesSamsungGalaxyS8Map9[0][0]  = 203; //x
        ScreenCoordinatesSamsungGalaxyS8Map9[0][1]  = 1156; //y
        ScreenCoordinatesSamsungGalaxyS8Map9[1][0]  = 256; //x
        ScreenCoordinatesSamsungGalaxyS8Map9[1][1] = 1170; //y, etc
        ScreenCoordinatesSamsungGalaxyS8Map9[2][0]  = 299; //x //index
        ScreenCoordinatesSamsungGalaxyS8Map9[2][1] = 1170; //y
        ScreenCoordinatesSamsungGalaxyS8Map9[3][0]  = 341;
        ScreenCoordinatesSamsungGalaxyS8Map9[3][1]  = 1162;
        ScreenCoordinatesSamsungGalaxyS8Map9[4][0]  = 381;
        ScreenCoordinatesSamsungGalaxyS8Map9[4][1]  = 1144;
        ScreenCoordinatesSamsungGalaxyS8Map9[5][0]  = 417;
        ScreenCoordinatesSamsungGalaxyS8Map9[5][1]  = 1118;
        ScreenCoordinatesSamsungGalaxyS8Map9[6][0]  = 456;
        ScreenCoordinatesSamsungGalaxyS8Map9[6][1]  = 1097;
        ScreenCoordinatesSamsungGalaxyS8Map9[7][0]  = 497;
        ScreenCoordinatesSamsungGalaxyS8Map9[7][1]  = 1087;
        ScreenCoordinatesSamsungGalaxyS8Map9[8][0]  = 539;
        ScreenCoordinatesSamsungGalaxyS8Map9[8][1]  = 1085;
        ScreenCoordinatesSamsungGalaxyS8Map9[9][0]  = 585;
        ScreenCoordinatesSamsungGalaxyS8Map9[9][1]  = 1093;
        ScreenCoordinatesSamsungGalaxyS8Map9[10][0]  = 627;
        ScreenCoordinatesSamsungGalaxyS8Map9[10][1]  = 1109;
        ScreenCoordinatesSamsungGalaxyS8Map9[11][0]  = 661;
        ScreenCoordinatesSamsungGalaxyS8Map9[11][1]  = 1131;
        ScreenCoordinatesSamsungGalaxyS8Map9[12][0]  = 700;
        ScreenCoordinatesSamsungGalaxyS8Map9[12][1]  = 1150;
        ScreenCoordinatesSamsungGalaxyS8Map9[13][0]  = 742;
        ScreenCoordinatesSamsungGalaxyS8Map9[13][1]  = 1163;
        ScreenCoordinatesSamsungGalaxyS8Map9[14][0]  = 786;
        ScreenCoordinatesSamsungGalaxyS8Map9[14][1]  = 1171;
        ScreenCoordinatesSamsungGalaxyS8Map9[15][0]  = 829;
        ScreenCoordinatesSamsungGalaxyS8Map9[15][1]  = 1172;
        ScreenCoordinatesSamsungGalaxyS8Map9[16][0]  = 872;
        ScreenCoordinatesSamsungGalaxyS8Map9[16][1]  = 1171;
        ScreenCoordinatesSamsungGalaxyS8Map9[17][0]  = 917;
        ScreenCoordinatesSamsungGalaxyS8Map9[17][1] = 1168;
        ScreenCoordinatesSamsungGalaxyS8Map9[18][0]  = 960;
        ScreenCoordinatesSamsungGalaxyS8Map9[18][1]  = 1163;
        ScreenCoordinatesSamsungGalaxyS8Map9[19][0]  = 1001;
        ScreenCoordinatesSamsungGalaxyS8Map9[19][1]  = 1151;
        ScreenCoordinatesSamsungGalaxyS8Map9[20][0]  = 1039;
        ScreenCoordinatesSamsungGalaxyS8Map9[20][1]  = 1129;
        ScreenCoordinatesSamsungGalaxyS8Map9[21][0] = 1066;
        ScreenCoordinatesSamsungGalaxyS8Map9[21][1]  = 1095;
        ScreenCoordinatesSamsungGalaxyS8Map9[22][0]  = 1093;
        ScreenCoordinatesSamsungGalaxyS8Map9[22][1]  = 1060;
        ScreenCoordinatesSamsungGalaxyS8Map9[23][0]  = 1124;
        ScreenCoordinatesSamsungGalaxyS8Map9[23][1]  = 1031;
        ScreenCoordinatesSamsungGalaxyS8Map9[24][0]  = 1165;
        ScreenCoordinatesSamsungGalaxyS8Map9[24][1]  = 1013;
        ScreenCoordinatesSamsungGalaxyS8Map9[25][0]  = 1207;
        ScreenCoordinatesSamsungGalaxyS8Map9[25][1]  = 1007;
        ScreenCoordinatesSamsungGalaxyS8Map9[26][0]  = 1250;
        ScreenCoordinatesSamsungGalaxyS8Map9[26][1]  = 1011;
        ScreenCoordinatesSamsungGalaxyS8Map9[27][0]  = 1288;
        ScreenCoordinatesSamsungGalaxyS8Map9[27][1]  = 1034;
        ScreenCoordinatesSamsungGalaxyS8Map9[28][0]  = 1316;
        ScreenCoordinatesSamsungGalaxyS8Map9[28][1] = 1066;
        ScreenCoordinatesSamsungGalaxyS8Map9[29][0]  = 1336;
        ScreenCoordinatesSamsungGalaxyS8Map9[29][1] = 1106;
        ScreenCoordinatesSamsungGalaxyS8Map9[30][0]  = 1363;
        ScreenCoordinatesSamsungGalaxyS8Map9[30][1]  = 1140;
        ScreenCoordinatesSamsungGalaxyS8Map9[31][0]  = 1401;
        ScreenCoordinatesSamsungGalaxyS8Map9[31][1]  = 1162;
        ScreenCoordinatesSamsungGalaxyS8Map9[32][0]  = 1443;
        ScreenCoordinatesSamsungGalaxyS8Map9[32][1]  = 1170;
        ScreenCoordinatesSamsungGalaxyS8Map9[33][0]  = 1487;
        ScreenCoordinatesSamsungGalaxyS8Map9[33][1]  = 1169;
        ScreenCoordinatesSamsungGalaxyS8Map9[34][0]  = 1528;
        ScreenCoordinatesSamsungGalaxyS8Map9[34][1]  = 1150;
        ScreenCoordinatesSamsungGalaxyS8Map9[35][0]  = 1561;
        ScreenCoordinatesSamsungGalaxyS8Map9[35][1]  = 1123;
        ScreenCoordinatesSamsungGalaxyS8Map9[36][0]  = 1580;
        ScreenCoordinatesSamsungGalaxyS8Map9[36][1]  = 1083;
        ScreenCoordinatesSamsungGalaxyS8Map9[37][0]  = 1579;
        ScreenCoordinatesSamsungGalaxyS8Map9[37][1]  = 1040;
        ScreenCoordinatesSamsungGalaxyS8Map9[38][0]  = 1566;
        ScreenCoordinatesSamsungGalaxyS8Map9[38][1]  = 995;
        ScreenCoordinatesSamsungGalaxyS8Map9[39][0]  = 1541;
        ScreenCoordinatesSamsungGalaxyS8Map9[39][1] = 962;
        ScreenCoordinatesSamsungGalaxyS8Map9[40][0]  = 1516;
        ScreenCoordinatesSamsungGalaxyS8Map9[40][1]  = 929;
        ScreenCoordinatesSamsungGalaxyS8Map9[41][0]  = 1485;
        ScreenCoordinatesSamsungGalaxyS8Map9[41][1]  = 897;
        ScreenCoordinatesSamsungGalaxyS8Map9[42][0]  = 1453;
        ScreenCoordinatesSamsungGalaxyS8Map9[42][1]  = 866;
        ScreenCoordinatesSamsungGalaxyS8Map9[43][0]  = 1422;
        ScreenCoordinatesSamsungGalaxyS8Map9[43][1]  = 837;
        ScreenCoordinatesSamsungGalaxyS8Map9[44][0]  = 1386;
        ScreenCoordinatesSamsungGalaxyS8Map9[44][1]  = 811;
        ScreenCoordinatesSamsungGalaxyS8Map9[45][0]  = 1346;
        ScreenCoordinatesSamsungGalaxyS8Map9[45][1] = 795;
        ScreenCoordinatesSamsungGalaxyS8Map9[46][0]  = 1303;
        ScreenCoordinatesSamsungGalaxyS8Map9[46][1]  = 792;
        ScreenCoordinatesSamsungGalaxyS8Map9[47][0]  = 1265;
        ScreenCoordinatesSamsungGalaxyS8Map9[47][1]  = 815;
        ScreenCoordinatesSamsungGalaxyS8Map9[48][0]  = 1245;
        ScreenCoordinatesSamsungGalaxyS8Map9[48][1]  = 851;
        ScreenCoordinatesSamsungGalaxyS8Map9[49][0]  = 1209;
        ScreenCoordinatesSamsungGalaxyS8Map9[49][1]  = 877;
        ScreenCoordinatesSamsungGalaxyS8Map9[50][0]  = 1169;
        ScreenCoordinatesSamsungGalaxyS8Map9[50][1]  = 890;
        ScreenCoordinatesSamsungGalaxyS8Map9[51][0]  = 1126;
        ScreenCoordinatesSamsungGalaxyS8Map9[51][1]  = 891;
        ScreenCoordinatesSamsungGalaxyS8Map9[52][0]  = 1082;
        ScreenCoordinatesSamsungGalaxyS8Map9[52][1]  = 880;
        ScreenCoordinatesSamsungGalaxyS8Map9[53][0]  = 1043;
        ScreenCoordinatesSamsungGalaxyS8Map9[53][1]  = 862;
        ScreenCoordinatesSamsungGalaxyS8Map9[54][0] = 1004;
        ScreenCoordinatesSamsungGalaxyS8Map9[54][1]  = 845;
        ScreenCoordinatesSamsungGalaxyS8Map9[55][0]  = 961;
        ScreenCoordinatesSamsungGalaxyS8Map9[55][1]  = 839;
        ScreenCoordinatesSamsungGalaxyS8Map9[56][0]  = 917;
        ScreenCoordinatesSamsungGalaxyS8Map9[56][1]  = 845;
        ScreenCoordinatesSamsungGalaxyS8Map9[57][0]  = 878;
        ScreenCoordinatesSamsungGalaxyS8Map9[57][1] = 860;
        ScreenCoordinatesSamsungGalaxyS8Map9[58][0]  = 833;
        ScreenCoordinatesSamsungGalaxyS8Map9[58][1]  = 883;
        ScreenCoordinatesSamsungGalaxyS8Map9[59][0]  = 799;
        ScreenCoordinatesSamsungGalaxyS8Map9[59][1] = 906;
        ScreenCoordinatesSamsungGalaxyS8Map9[60][0]  = 757;
        ScreenCoordinatesSamsungGalaxyS8Map9[60][1]  = 921;
        ScreenCoordinatesSamsungGalaxyS8Map9[61][0]  = 718;
        ScreenCoordinatesSamsungGalaxyS8Map9[61][1]  = 938;
        ScreenCoordinatesSamsungGalaxyS8Map9[62][0]  = 675;
        ScreenCoordinatesSamsungGalaxyS8Map9[62][1]  = 948;
        ScreenCoordinatesSamsungGalaxyS8Map9[63][0]  = 634;
        ScreenCoordinatesSamsungGalaxyS8Map9[63][1]  = 956;
        ScreenCoordinatesSamsungGalaxyS8Map9[64][0]  = 592;
        ScreenCoordinatesSamsungGalaxyS8Map9[64][1]  = 956;
        ScreenCoordinatesSamsungGalaxyS8Map9[65][0]  = 549;
        ScreenCoordinatesSamsungGalaxyS8Map9[65][1]  = 954;
        ScreenCoordinatesSamsungGalaxyS8Map9[66][0]  = 506;
        ScreenCoordinatesSamsungGalaxyS8Map9[66][1]  = 945;
        ScreenCoordinatesSamsungGalaxyS8Map9[67][0]  = 468;
        ScreenCoordinatesSamsungGalaxyS8Map9[67][1]  = 929;
        ScreenCoordinatesSamsungGalaxyS8Map9[68][0]  = 431;
        ScreenCoordinatesSamsungGalaxyS8Map9[68][1]  = 909;
        ScreenCoordinatesSamsungGalaxyS8Map9[69][0]  = 395;
        ScreenCoordinatesSamsungGalaxyS8Map9[69][1]  = 884;
        ScreenCoordinatesSamsungGalaxyS8Map9[70][0]  = 366;
        ScreenCoordinatesSamsungGalaxyS8Map9[70][1]  = 853;
        ScreenCoordinatesSamsungGalaxyS8Map9[71][0]  = 346;
        ScreenCoordinatesSamsungGalaxyS8Map9[71][1]  = 815;
        ScreenCoordinatesSamsungGalaxyS8Map9[72][0]  = 335;
        ScreenCoordinatesSamsungGalaxyS8Map9[72][1]  = 772;
        ScreenCoordinatesSamsungGalaxyS8Map9[73][0]  = 331;
        ScreenCoordinatesSamsungGalaxyS8Map9[73][1]  = 729;
        ScreenCoordinatesSamsungGalaxyS8Map9[74][0] = 329;
        ScreenCoordinatesSamsungGalaxyS8Map9[74][1]  = 686;
        ScreenCoordinatesSamsungGalaxyS8Map9[75][0]  = 321;
        ScreenCoordinatesSamsungGalaxyS8Map9[75][1]  = 644;
        ScreenCoordinatesSamsungGalaxyS8Map9[76][0]  = 308;
        ScreenCoordinatesSamsungGalaxyS8Map9[76][1]  = 605;
        ScreenCoordinatesSamsungGalaxyS8Map9[77][0]  = 289;
        ScreenCoordinatesSamsungGalaxyS8Map9[77][1]  = 564;
        ScreenCoordinatesSamsungGalaxyS8Map9[78][0]  = 265;
        ScreenCoordinatesSamsungGalaxyS8Map9[78][1]  = 527;
        ScreenCoordinatesSamsungGalaxyS8Map9[79][0]  = 244;
        ScreenCoordinatesSamsungGalaxyS8Map9[79][1] = 488;
        ScreenCoordinatesSamsungGalaxyS8Map9[80][0] = 226;
        ScreenCoordinatesSamsungGalaxyS8Map9[80][1] = 449;
        ScreenCoordinatesSamsungGalaxyS8Map9[81][0]  = 227;
        ScreenCoordinatesSamsungGalaxyS8Map9[81][1]  = 404;
        ScreenCoordinatesSamsungGalaxyS8Map9[82][0]  = 241;
        ScreenCoordinatesSamsungGalaxyS8Map9[82][1]  = 363;
        ScreenCoordinatesSamsungGalaxyS8Map9[83][0] = 243;
        ScreenCoordinatesSamsungGalaxyS8Map9[83][1] = 321;
        ScreenCoordinatesSamsungGalaxyS8Map9[84][0] = 235;
        ScreenCoordinatesSamsungGalaxyS8Map9[84][1]  = 277;
        ScreenCoordinatesSamsungGalaxyS8Map9[85][0]  = 242;
        ScreenCoordinatesSamsungGalaxyS8Map9[85][1] = 234;
        ScreenCoordinatesSamsungGalaxyS8Map9[86][0] = 283;
        ScreenCoordinatesSamsungGalaxyS8Map9[86][1] = 219;
        ScreenCoordinatesSamsungGalaxyS8Map9[87][0]  = 326;
        ScreenCoordinatesSamsungGalaxyS8Map9[87][1]  = 220;
        ScreenCoordinatesSamsungGalaxyS8Map9[88][0]  = 368;
        ScreenCoordinatesSamsungGalaxyS8Map9[88][1]  = 225;
        ScreenCoordinatesSamsungGalaxyS8Map9[89][0] = 408;
        ScreenCoordinatesSamsungGalaxyS8Map9[89][1] = 240;
        ScreenCoordinatesSamsungGalaxyS8Map9[90][0] = 443;
        ScreenCoordinatesSamsungGalaxyS8Map9[90][1] = 269;
        ScreenCoordinatesSamsungGalaxyS8Map9[91][0] = 473;
        ScreenCoordinatesSamsungGalaxyS8Map9[91][1] = 301;
        ScreenCoordinatesSamsungGalaxyS8Map9[92][0] = 494;
        ScreenCoordinatesSamsungGalaxyS8Map9[92][1] = 339;
        ScreenCoordinatesSamsungGalaxyS8Map9[93][0]  = 499;
        ScreenCoordinatesSamsungGalaxyS8Map9[93][1] = 382;
        ScreenCoordinatesSamsungGalaxyS8Map9[94][0]  = 499;
        ScreenCoordinatesSamsungGalaxyS8Map9[94][1] = 426;
        ScreenCoordinatesSamsungGalaxyS8Map9[95][0] = 511;
        ScreenCoordinatesSamsungGalaxyS8Map9[95][1] = 467;
        ScreenCoordinatesSamsungGalaxyS8Map9[96][0] = 542;
        ScreenCoordinatesSamsungGalaxyS8Map9[96][1] = 497;
        ScreenCoordinatesSamsungGalaxyS8Map9[97][0] = 582;
        ScreenCoordinatesSamsungGalaxyS8Map9[97][1] = 511;
        ScreenCoordinatesSamsungGalaxyS8Map9[98][0] = 626;
        ScreenCoordinatesSamsungGalaxyS8Map9[98][1] = 520;
        ScreenCoordinatesSamsungGalaxyS8Map9[99][0] = 668;
        ScreenCoordinatesSamsungGalaxyS8Map9[99][1] = 527;
        ScreenCoordinatesSamsungGalaxyS8Map9[100][0] = 708;
        ScreenCoordinatesSamsungGalaxyS8Map9[100][1] = 543;
        ScreenCoordinatesSamsungGalaxyS8Map9[101][0] = 745;
        ScreenCoordinatesSamsungGalaxyS8Map9[101][1] = 565;
        ScreenCoordinatesSamsungGalaxyS8Map9[102][0] = 781;
        ScreenCoordinatesSamsungGalaxyS8Map9[102][1] = 606;
        ScreenCoordinatesSamsungGalaxyS8Map9[103][0] = 824;
        ScreenCoordinatesSamsungGalaxyS8Map9[103][1] = 616;
        ScreenCoordinatesSamsungGalaxyS8Map9[104][0] = 873;
        ScreenCoordinatesSamsungGalaxyS8Map9[104][1] = 620;
        ScreenCoordinatesSamsungGalaxyS8Map9[105][0] = 919;
        ScreenCoordinatesSamsungGalaxyS8Map9[105][1] = 618;
        ScreenCoordinatesSamsungGalaxyS8Map9[106][0] = 950;
        ScreenCoordinatesSamsungGalaxyS8Map9[106][1] = 583;
        ScreenCoordinatesSamsungGalaxyS8Map9[107][0] = 990;
        ScreenCoordinatesSamsungGalaxyS8Map9[107][1] = 567;
        ScreenCoordinatesSamsungGalaxyS8Map9[108][0] = 1032;
        ScreenCoordinatesSamsungGalaxyS8Map9[108][1] = 565;
        ScreenCoordinatesSamsungGalaxyS8Map9[109][0] = 1074;
        ScreenCoordinatesSamsungGalaxyS8Map9[109][1] = 572;
        ScreenCoordinatesSamsungGalaxyS8Map9[110][0] = 1117;
        ScreenCoordinatesSamsungGalaxyS8Map9[110][1] = 583;
        ScreenCoordinatesSamsungGalaxyS8Map9[111][0] = 1151;
        ScreenCoordinatesSamsungGalaxyS8Map9[111][1] = 616;
        ScreenCoordinatesSamsungGalaxyS8Map9[112][0] = 1194;
        ScreenCoordinatesSamsungGalaxyS8Map9[112][1] = 631;
        ScreenCoordinatesSamsungGalaxyS8Map9[113][0] = 1237;
        ScreenCoordinatesSamsungGalaxyS8Map9[113][1] = 643;
        ScreenCoordinatesSamsungGalaxyS8Map9[114][0] = 1283;
        ScreenCoordinatesSamsungGalaxyS8Map9[114][1] = 649;
        ScreenCoordinatesSamsungGalaxyS8Map9[115][0] = 1327;
        ScreenCoordinatesSamsungGalaxyS8Map9[115][1] = 647;
        ScreenCoordinatesSamsungGalaxyS8Map9[116][0] = 1372;
        ScreenCoordinatesSamsungGalaxyS8Map9[116][1] = 636;
        ScreenCoordinatesSamsungGalaxyS8Map9[117][0] = 1412;
        ScreenCoordinatesSamsungGalaxyS8Map9[117][1] = 617;
        ScreenCoordinatesSamsungGalaxyS8Map9[118][0] = 1449;
        ScreenCoordinatesSamsungGalaxyS8Map9[118][1] = 582;
        ScreenCoordinatesSamsungGalaxyS8Map9[119][0] = 1483;
        ScreenCoordinatesSamsungGalaxyS8Map9[119][1] = 559;
        ScreenCoordinatesSamsungGalaxyS8Map9[120][0] = 1517;
        ScreenCoordinatesSamsungGalaxyS8Map9[120][1] = 528;
        ScreenCoordinatesSamsungGalaxyS8Map9[121][0] = 1558;
        ScreenCoordinatesSamsungGalaxyS8Map9[121][1] = 512;
        ScreenCoordinatesSamsungGalaxyS8Map9[122][0] = 1598;
        ScreenCoordinatesSamsungGalaxyS8Map9[122][1] = 497;
        ScreenCoordinatesSamsungGalaxyS8Map9[123][0] = 1633;
        ScreenCoordinatesSamsungGalaxyS8Map9[123][1] = 474;
        ScreenCoordinatesSamsungGalaxyS8Map9[124][0] = 1656;
        ScreenCoordinatesSamsungGalaxyS8Map9[124][1] = 438;
        ScreenCoordinatesSamsungGalaxyS8Map9[125][0] = 1671;
        ScreenCoordinatesSamsungGalaxyS8Map9[125][1] = 397;
        ScreenCoordinatesSamsungGalaxyS8Map9[126][0] = 1680;
        ScreenCoordinatesSamsungGalaxyS8Map9[126][1] = 354;
        ScreenCoordinatesSamsungGalaxyS8Map9[127][0] = 1682;
        ScreenCoordinatesSamsungGalaxyS8Map9[127][1] = 310;
        ScreenCoordinatesSamsungGalaxyS8Map9[128][0] = 1678;
        ScreenCoordinatesSamsungGalaxyS8Map9[128][1] = 268;
        ScreenCoordinatesSamsungGalaxyS8Map9[129][0] = 1663;
        ScreenCoordinatesSamsungGalaxyS8Map9[129][1] = 229;
        ScreenCoordinatesSamsungGalaxyS8Map9[130][0] = 1628;
        ScreenCoordinatesSamsungGalaxyS8Map9[130][1] = 204;
        ScreenCoordinatesSamsungGalaxyS8Map9[131][0] = 1585;
        ScreenCoordinatesSamsungGalaxyS8Map9[131][1] = 192;
        ScreenCoordinatesSamsungGalaxyS8Map9[132][0] = 1543;
        ScreenCoordinatesSamsungGalaxyS8Map9[132][1] = 187;
        ScreenCoordinatesSamsungGalaxyS8Map9[133][0] = 1498;
        ScreenCoordinatesSamsungGalaxyS8Map9[133][1] = 185;
        ScreenCoordinatesSamsungGalaxyS8Map9[134][0] = 1456;
        ScreenCoordinatesSamsungGalaxyS8Map9[134][1] = 180;
        ScreenCoordinatesSamsungGalaxyS8Map9[135][0] = 1415;
        ScreenCoordinatesSamsungGalaxyS8Map9[135][1] = 169;
        // Cell 136: OnDiceRolled adjusts any roll that would end here, and no jump of map 9
        // targets it, so pieces only pass over it.
        ScreenCoordinatesSamsungGalaxyS8Map9[136][0] = 1372;
        ScreenCoordinatesSamsungGalaxyS8Map9[136][1] = 156;
        ScreenCoordinatesSamsungGalaxyS8Map9[137][0] = 1332;
        ScreenCoordinatesSamsungGalaxyS8Map9[137][1] = 139;
        ScreenCoordinatesSamsungGalaxyS8Map9[138][0] = 1297;
        ScreenCoordinatesSamsungGalaxyS8Map9[138][1] = 117;
        ScreenCoordinatesSamsungGalaxyS8Map9[139][0] = 1256;
        ScreenCoordinatesSamsungGalaxyS8Map9[139][1] = 96;
        ScreenCoordinatesSamsungGalaxyS8Map9[140][0] = 1217;
        ScreenCoordinatesSamsungGalaxyS8Map9[140][1] = 79;
        ScreenCoordinatesSamsungGalaxyS8Map9[141][0] = 1177;
        ScreenCoordinatesSamsungGalaxyS8Map9[141][1] = 68;
        ScreenCoordinatesSamsungGalaxyS8Map9[142][0] = 1135;
        ScreenCoordinatesSamsungGalaxyS8Map9[142][1] = 69;
        ScreenCoordinatesSamsungGalaxyS8Map9[143][0] = 1091;
        ScreenCoordinatesSamsungGalaxyS8Map9[143][1] = 77;
        ScreenCoordinatesSamsungGalaxyS8Map9[144][0] = 1049;
        ScreenCoordinatesSamsungGalaxyS8Map9[144][1] = 89;
        ScreenCoordinatesSamsungGalaxyS8Map9[145][0] = 1007;
        ScreenCoordinatesSamsungGalaxyS8Map9[145][1] = 99;
        ScreenCoordinatesSamsungGalaxyS8Map9[146][0] = 963;
        ScreenCoordinatesSamsungGalaxyS8Map9[146][1] = 101;
        ScreenCoordinatesSamsungGalaxyS8Map9[147][0] = 920;
        ScreenCoordinatesSamsungGalaxyS8Map9[147][1] = 97;
        ScreenCoordinatesSamsungGalaxyS8Map9[148][0] = 876;
        ScreenCoordinatesSamsungGalaxyS8Map9[148][1] = 91;
        ScreenCoordinatesSamsungGalaxyS8Map9[149][0] = 832;
        ScreenCoordinatesSamsungGalaxyS8Map9[149][1] = 82;
        ScreenCoordinatesSamsungGalaxyS8Map9[150][0] = 786;
        ScreenCoordinatesSamsungGalaxyS8Map9[150][1] = 72;
        ScreenCoordinatesSamsungGalaxyS8Map9[151][0] = 744;
        ScreenCoordinatesSamsungGalaxyS8Map9[151][1] = 58;
        ScreenCoordinatesSamsungGalaxyS8Map9[152][0] = 701;
        ScreenCoordinatesSamsungGalaxyS8Map9[152][1] = 55;
        ScreenCoordinatesSamsungGalaxyS8Map9[153][0] = 656;
        ScreenCoordinatesSamsungGalaxyS8Map9[153][1] = 57;
        ScreenCoordinatesSamsungGalaxyS8Map9[154][0] = 612;
        ScreenCoordinatesSamsungGalaxyS8Map9[154][1] = 62;
        ScreenCoordinatesSamsungGalaxyS8Map9[155][0] = 568;
        ScreenCoordinatesSamsungGalaxyS8Map9[155][1] = 77;
        ScreenCoordinatesSamsungGalaxyS8Map9[156][0] = 523;
        ScreenCoordinatesSamsungGalaxyS8Map9[156][1] = 81;
        ScreenCoordinatesSamsungGalaxyS8Map9[157][0] = 480;
        ScreenCoordinatesSamsungGalaxyS8Map9[157][1] = 80;
        ScreenCoordinatesSamsungGalaxyS8Map9[158][0] = 438;
        ScreenCoordinatesSamsungGalaxyS8Map9[158][1] = 65;
        ScreenCoordinatesSamsungGalaxyS8Map9[159][0] = 395;
        ScreenCoordinatesSamsungGalaxyS8Map9[159][1] = 54;
        ScreenCoordinatesSamsungGalaxyS8Map9[160][0] = 351;
        ScreenCoordinatesSamsungGalaxyS8Map9[160][1] = 55;
        ScreenCoordinatesSamsungGalaxyS8Map9[161][0] = 307;
        ScreenCoordinatesSamsungGalaxyS8Map9[161][1] = 64;
        ScreenCoordinatesSamsungGalaxyS8Map9[162][0] = 263;
        ScreenCoordinatesSamsungGalaxyS8Map9[162][1] = 80;
        ScreenCoordinatesSamsungGalaxyS8Map9[163][0] = 225;
        ScreenCoordinatesSamsungGalaxyS8Map9[163][1] = 103;
        ScreenCoordinatesSamsungGalaxyS8Map9[164][0] = 185;
        ScreenCoordinatesSamsungGalaxyS8Map9[164][1] = 127;
        ScreenCoordinatesSamsungGalaxyS8Map9[165][0] = 143;
        ScreenCoordinatesSamsungGalaxyS8Map9[165][1] = 143;
        ScreenCoordinatesSamsungGalaxyS8Map9[166][0] = 98;
        ScreenCoordinatesSamsungGalaxyS8Map9[166][1] = 155;
        // Finish of map 9, index 167.
        ScreenCoordinatesSamsungGalaxyS8Map9[167][0] = 47;
        ScreenCoordinatesSamsungGalaxyS8Map9[167][1] = 157;

        return ScreenCoordinatesSamsungGalaxyS8Map9;
    }

    // on renvoie un tableau contenant ts les points de la map 10
    private int[][] InitMap10Coordinates(){

        // Map 10's 211 cells, indices 0 to 210, on its 1720 x 1200 image, each written as one line
        // of x then y.
        int[][] listeCoordonnees = new int[211][2];


        listeCoordonnees[0][0] = 594; listeCoordonnees[0][1] = 430;
        listeCoordonnees[1][0] = 596; listeCoordonnees[1][1] = 377;
        listeCoordonnees[2][0] = 597; listeCoordonnees[2][1] = 332;
        listeCoordonnees[3][0] = 601; listeCoordonnees[3][1] = 289;
        listeCoordonnees[4][0] = 603; listeCoordonnees[4][1] = 243;
        listeCoordonnees[5][0] = 608; listeCoordonnees[5][1] = 199;
        listeCoordonnees[6][0] = 619; listeCoordonnees[6][1] = 156;
        listeCoordonnees[7][0] = 637; listeCoordonnees[7][1] = 113;
        listeCoordonnees[8][0] = 662; listeCoordonnees[8][1] = 77;
        listeCoordonnees[9][0] = 697; listeCoordonnees[9][1] = 51;
        listeCoordonnees[10][0] = 738; listeCoordonnees[10][1] = 34;
        listeCoordonnees[11][0] = 784; listeCoordonnees[11][1] = 31;
        listeCoordonnees[12][0] = 828; listeCoordonnees[12][1] = 36;
        listeCoordonnees[13][0] = 865; listeCoordonnees[13][1] = 60;
        listeCoordonnees[14][0] = 879; listeCoordonnees[14][1] = 105;
        listeCoordonnees[15][0] = 867; listeCoordonnees[15][1] = 148;
        listeCoordonnees[16][0] = 851; listeCoordonnees[16][1] = 187;
        listeCoordonnees[17][0] = 841; listeCoordonnees[17][1] = 231;
        listeCoordonnees[18][0] = 850; listeCoordonnees[18][1] = 274;

        listeCoordonnees[19][0] = 888; listeCoordonnees[19][1] = 298;
        listeCoordonnees[20][0] = 931; listeCoordonnees[20][1] = 307;
        listeCoordonnees[21][0] = 977; listeCoordonnees[21][1] = 306;
        listeCoordonnees[22][0] = 1021; listeCoordonnees[22][1] = 299;
        listeCoordonnees[23][0] = 1059; listeCoordonnees[23][1] = 279;
        listeCoordonnees[24][0] = 1089; listeCoordonnees[24][1] = 243;
        listeCoordonnees[25][0] = 1110; listeCoordonnees[25][1] = 204;
        listeCoordonnees[26][0] = 1136; listeCoordonnees[26][1] = 167;
        listeCoordonnees[27][0] = 1164; listeCoordonnees[27][1] = 134;
        listeCoordonnees[28][0] = 1203; listeCoordonnees[28][1] = 111;
        listeCoordonnees[29][0] = 1244; listeCoordonnees[29][1] = 99;
        listeCoordonnees[30][0] = 1289; listeCoordonnees[30][1] = 93;
        listeCoordonnees[31][0] = 1335; listeCoordonnees[31][1] = 89;
        listeCoordonnees[32][0] = 1379; listeCoordonnees[32][1] = 83;
        listeCoordonnees[33][0] = 1422; listeCoordonnees[33][1] = 77;
        listeCoordonnees[34][0] = 1466; listeCoordonnees[34][1] = 66;
        listeCoordonnees[35][0] = 1508; listeCoordonnees[35][1] = 49;
        listeCoordonnees[36][0] = 1551; listeCoordonnees[36][1] = 34;
        listeCoordonnees[37][0] = 1594; listeCoordonnees[37][1] = 25;
        listeCoordonnees[38][0] = 1639; listeCoordonnees[38][1] = 27;
        listeCoordonnees[39][0] = 1677; listeCoordonnees[39][1] = 44;
        listeCoordonnees[40][0] = 1697; listeCoordonnees[40][1] = 84;
        listeCoordonnees[41][0] = 1701; listeCoordonnees[41][1] = 128;
        listeCoordonnees[42][0] = 1688; listeCoordonnees[42][1] = 169;
        listeCoordonnees[43][0] = 1669; listeCoordonnees[43][1] = 209;
        listeCoordonnees[44][0] = 1645; listeCoordonnees[44][1] = 248;
        listeCoordonnees[45][0] = 1617; listeCoordonnees[45][1] = 282;
        listeCoordonnees[46][0] = 1582; listeCoordonnees[46][1] = 312;
        listeCoordonnees[47][0] = 1547; listeCoordonnees[47][1] = 337;
        listeCoordonnees[48][0] = 1509; listeCoordonnees[48][1] = 359;
        listeCoordonnees[49][0] = 1468; listeCoordonnees[49][1] = 371;
        listeCoordonnees[50][0] = 1423; listeCoordonnees[50][1] = 381;
        listeCoordonnees[51][0] = 1381; listeCoordonnees[51][1] = 392;
        listeCoordonnees[52][0] = 1335; listeCoordonnees[52][1] = 395;
        listeCoordonnees[53][0] = 1291; listeCoordonnees[53][1] = 402;
        listeCoordonnees[54][0] = 1246; listeCoordonnees[54][1] = 403;
        listeCoordonnees[55][0] = 1199; listeCoordonnees[55][1] = 406;
        listeCoordonnees[56][0] = 1155; listeCoordonnees[56][1] = 403;
        listeCoordonnees[57][0] = 1108; listeCoordonnees[57][1] = 401;
        listeCoordonnees[58][0] = 1066; listeCoordonnees[58][1] = 393;
        listeCoordonnees[59][0] = 1021; listeCoordonnees[59][1] = 379;
        listeCoordonnees[60][0] = 979; listeCoordonnees[60][1] = 363;
        listeCoordonnees[61][0] = 935; listeCoordonnees[61][1] = 352;
        listeCoordonnees[62][0] = 890; listeCoordonnees[62][1] = 345;
        listeCoordonnees[63][0] = 844; listeCoordonnees[63][1] = 350;
        listeCoordonnees[64][0] = 802; listeCoordonnees[64][1] = 365;
        listeCoordonnees[65][0] = 767; listeCoordonnees[65][1] = 394;
        listeCoordonnees[66][0] = 742; listeCoordonnees[66][1] = 433;
        listeCoordonnees[67][0] = 726; listeCoordonnees[67][1] = 474;
        listeCoordonnees[68][0] = 721; listeCoordonnees[68][1] = 520;
        listeCoordonnees[69][0] = 725; listeCoordonnees[69][1] = 565;
        listeCoordonnees[70][0] = 742; listeCoordonnees[70][1] = 608;
        // Cell 71, one of the three map-10 cells that OnDiceRolled keeps rolls from ending on.
        listeCoordonnees[71][0] = 772; listeCoordonnees[71][1] = 641;
        listeCoordonnees[72][0] = 811; listeCoordonnees[72][1] = 663;
        listeCoordonnees[73][0] = 856; listeCoordonnees[73][1] = 673;
        listeCoordonnees[74][0] = 903; listeCoordonnees[74][1] = 675;
        listeCoordonnees[75][0] = 947; listeCoordonnees[75][1] = 673;
        listeCoordonnees[76][0] = 993; listeCoordonnees[76][1] = 666;
        listeCoordonnees[77][0] = 1036; listeCoordonnees[77][1] = 657;
        listeCoordonnees[78][0] = 1082; listeCoordonnees[78][1] = 648;
        listeCoordonnees[79][0] = 1125; listeCoordonnees[79][1] = 638;
        listeCoordonnees[80][0] = 1170; listeCoordonnees[80][1] = 627;
        listeCoordonnees[81][0] = 1211; listeCoordonnees[81][1] = 613;
        listeCoordonnees[82][0] = 1253; listeCoordonnees[82][1] = 598;
        listeCoordonnees[83][0] = 1293; listeCoordonnees[83][1] = 577;
        listeCoordonnees[84][0] = 1331; listeCoordonnees[84][1] = 550;
        listeCoordonnees[85][0] = 1365; listeCoordonnees[85][1] = 521;
        listeCoordonnees[86][0] = 1403; listeCoordonnees[86][1] = 495;
        listeCoordonnees[87][0] = 1443; listeCoordonnees[87][1] = 476;
        listeCoordonnees[88][0] = 1488; listeCoordonnees[88][1] = 461;
        listeCoordonnees[89][0] = 1533; listeCoordonnees[89][1] = 459;
        listeCoordonnees[90][0] = 1571; listeCoordonnees[90][1] = 460;
        listeCoordonnees[91][0] = 1614; listeCoordonnees[91][1] = 473;
        listeCoordonnees[92][0] = 1652; listeCoordonnees[92][1] = 499;
        listeCoordonnees[93][0] = 1677; listeCoordonnees[93][1] = 532;
        listeCoordonnees[94][0] = 1693; listeCoordonnees[94][1] = 575;
        listeCoordonnees[95][0] = 1696; listeCoordonnees[95][1] = 617;
        listeCoordonnees[96][0] = 1692; listeCoordonnees[96][1] = 662;
        listeCoordonnees[97][0] = 1680; listeCoordonnees[97][1] = 705;
        listeCoordonnees[98][0] = 1656; listeCoordonnees[98][1] = 743;
        listeCoordonnees[99][0] = 1617; listeCoordonnees[99][1] = 764;
        listeCoordonnees[100][0] = 1576; listeCoordonnees[100][1] = 778;
        listeCoordonnees[101][0] = 1532; listeCoordonnees[101][1] = 784;
        listeCoordonnees[102][0] = 1488; listeCoordonnees[102][1] = 780;
        listeCoordonnees[103][0] = 1446; listeCoordonnees[103][1] = 770;
        listeCoordonnees[104][0] = 1404; listeCoordonnees[104][1] = 754;
        listeCoordonnees[105][0] = 1363; listeCoordonnees[105][1] = 738;
        listeCoordonnees[106][0] = 1320; listeCoordonnees[106][1] = 725;
        listeCoordonnees[107][0] = 1278; listeCoordonnees[107][1] = 716;
        listeCoordonnees[108][0] = 1231; listeCoordonnees[108][1] = 713;
        listeCoordonnees[109][0] = 1193; listeCoordonnees[109][1] = 719;
        listeCoordonnees[110][0] = 1148; listeCoordonnees[110][1] = 730;
        listeCoordonnees[111][0] = 1105; listeCoordonnees[111][1] = 745;
        listeCoordonnees[112][0] = 1065; listeCoordonnees[112][1] = 765;
        listeCoordonnees[113][0] = 1029; listeCoordonnees[113][1] = 794;
        listeCoordonnees[114][0] = 1006; listeCoordonnees[114][1] = 831;
        listeCoordonnees[115][0] = 1000; listeCoordonnees[115][1] = 876;
        listeCoordonnees[116][0] = 1012; listeCoordonnees[116][1] = 920;
        listeCoordonnees[117][0] = 1044; listeCoordonnees[117][1] = 951;
        listeCoordonnees[118][0] = 1084; listeCoordonnees[118][1] = 973;
        listeCoordonnees[119][0] = 1128; listeCoordonnees[119][1] = 984;
        listeCoordonnees[120][0] = 1170; listeCoordonnees[120][1] = 997;
        listeCoordonnees[121][0] = 1215; listeCoordonnees[121][1] = 1012;
        listeCoordonnees[122][0] = 1257; listeCoordonnees[122][1] = 1026;
        listeCoordonnees[123][0] = 1300; listeCoordonnees[123][1] = 1041;
        listeCoordonnees[124][0] = 1338; listeCoordonnees[124][1] = 1064;
        listeCoordonnees[125][0] = 1361; listeCoordonnees[125][1] = 1103;
        listeCoordonnees[126][0] = 1357; listeCoordonnees[126][1] = 1147;
        listeCoordonnees[127][0] = 1317; listeCoordonnees[127][1] = 1168;
        listeCoordonnees[128][0] = 1271; listeCoordonnees[128][1] = 1175;
        listeCoordonnees[129][0] = 1225; listeCoordonnees[129][1] = 1177;
        listeCoordonnees[130][0] = 1181; listeCoordonnees[130][1] = 1177;
        listeCoordonnees[131][0] = 1136; listeCoordonnees[131][1] = 1179;
        listeCoordonnees[132][0] = 1090; listeCoordonnees[132][1] = 1177;
        listeCoordonnees[133][0] = 1046; listeCoordonnees[133][1] = 1175;
        listeCoordonnees[134][0] = 1000; listeCoordonnees[134][1] = 1173;
        listeCoordonnees[135][0] = 957; listeCoordonnees[135][1] = 1161;
        listeCoordonnees[136][0] = 923; listeCoordonnees[136][1] = 1131;
        listeCoordonnees[137][0] = 893; listeCoordonnees[137][1] = 1096;
        listeCoordonnees[138][0] = 865; listeCoordonnees[138][1] = 1058;
        listeCoordonnees[139][0] = 825; listeCoordonnees[139][1] = 1042;
        listeCoordonnees[140][0] = 782; listeCoordonnees[140][1] = 1029;
        listeCoordonnees[141][0] = 736; listeCoordonnees[141][1] = 1026;
        listeCoordonnees[142][0] = 692; listeCoordonnees[142][1] = 1033;
        listeCoordonnees[143][0] = 647; listeCoordonnees[143][1] = 1049;
        listeCoordonnees[144][0] = 609; listeCoordonnees[144][1] = 1069;
        listeCoordonnees[145][0] = 571; listeCoordonnees[145][1] = 1094;
        listeCoordonnees[146][0] = 532; listeCoordonnees[146][1] = 1119;
        listeCoordonnees[147][0] = 492; listeCoordonnees[147][1] = 1139;
        listeCoordonnees[148][0] = 452; listeCoordonnees[148][1] = 1157;
        listeCoordonnees[149][0] = 407; listeCoordonnees[149][1] = 1168;
        listeCoordonnees[150][0] = 359; listeCoordonnees[150][1] = 1169;
        listeCoordonnees[151][0] = 318; listeCoordonnees[151][1] = 1163;
        listeCoordonnees[152][0] = 276; listeCoordonnees[152][1] = 1143;
        listeCoordonnees[153][0] = 240; listeCoordonnees[153][1] = 1117;
        listeCoordonnees[154][0] = 213; listeCoordonnees[154][1] = 1077;
        listeCoordonnees[155][0] = 195; listeCoordonnees[155][1] = 1039;
        listeCoordonnees[156][0] = 185; listeCoordonnees[156][1] = 995;
        listeCoordonnees[157][0] = 175; listeCoordonnees[157][1] = 951;
        listeCoordonnees[158][0] = 161; listeCoordonnees[158][1] = 908;
        listeCoordonnees[159][0] = 138; listeCoordonnees[159][1] = 868;
        listeCoordonnees[160][0] = 106; listeCoordonnees[160][1] = 836;
        listeCoordonnees[161][0] = 70; listeCoordonnees[161][1] = 807;
        listeCoordonnees[162][0] = 38; listeCoordonnees[162][1] = 775;
        listeCoordonnees[163][0] = 21; listeCoordonnees[163][1] = 733;
        listeCoordonnees[164][0] = 20; listeCoordonnees[164][1] = 690;
        listeCoordonnees[165][0] = 36; listeCoordonnees[165][1] = 645;
        listeCoordonnees[166][0] = 63; listeCoordonnees[166][1] = 610;
        listeCoordonnees[167][0] = 105; listeCoordonnees[167][1] = 595;
        listeCoordonnees[168][0] = 150; listeCoordonnees[168][1] = 588;
        listeCoordonnees[169][0] = 194; listeCoordonnees[169][1] = 581;
        listeCoordonnees[170][0] = 235; listeCoordonnees[170][1] = 562;
        listeCoordonnees[171][0] = 269; listeCoordonnees[171][1] = 529;
        listeCoordonnees[172][0] = 293; listeCoordonnees[172][1] = 494;
        listeCoordonnees[173][0] = 300; listeCoordonnees[173][1] = 449;
        listeCoordonnees[174][0] = 295; listeCoordonnees[174][1] = 403;
        listeCoordonnees[175][0] = 270; listeCoordonnees[175][1] = 372;
        listeCoordonnees[176][0] = 232; listeCoordonnees[176][1] = 356;
        listeCoordonnees[177][0] = 191; listeCoordonnees[177][1] = 340;
        listeCoordonnees[178][0] = 150; listeCoordonnees[178][1] = 326;
        listeCoordonnees[179][0] = 107; listeCoordonnees[179][1] = 304;
        listeCoordonnees[180][0] = 71; listeCoordonnees[180][1] = 279;
        listeCoordonnees[181][0] = 44; listeCoordonnees[181][1] = 244;
        listeCoordonnees[182][0] = 25; listeCoordonnees[182][1] = 204;
        listeCoordonnees[183][0] = 26; listeCoordonnees[183][1] = 156;
        listeCoordonnees[184][0] = 43; listeCoordonnees[184][1] = 115;
        listeCoordonnees[185][0] = 77; listeCoordonnees[185][1] = 86;
        listeCoordonnees[186][0] = 118; listeCoordonnees[186][1] = 66;
        listeCoordonnees[187][0] = 161; listeCoordonnees[187][1] = 57;
        listeCoordonnees[188][0] = 206; listeCoordonnees[188][1] = 56;
        listeCoordonnees[189][0] = 254; listeCoordonnees[189][1] = 56;
        listeCoordonnees[190][0] = 298; listeCoordonnees[190][1] = 55;
        listeCoordonnees[191][0] = 343; listeCoordonnees[191][1] = 56;
        listeCoordonnees[192][0] = 387; listeCoordonnees[192][1] = 55;
        listeCoordonnees[193][0] = 433; listeCoordonnees[193][1] = 58;
        listeCoordonnees[194][0] = 476; listeCoordonnees[194][1] = 66;
        listeCoordonnees[195][0] = 518; listeCoordonnees[195][1] = 86;
        listeCoordonnees[196][0] = 547; listeCoordonnees[196][1] = 119;
        listeCoordonnees[197][0] = 553; listeCoordonnees[197][1] = 164;
        listeCoordonnees[198][0] = 542; listeCoordonnees[198][1] = 209;
        listeCoordonnees[199][0] = 518; listeCoordonnees[199][1] = 247;
        listeCoordonnees[200][0] = 485; listeCoordonnees[200][1] = 278;
        listeCoordonnees[201][0] = 449; listeCoordonnees[201][1] = 306;
        listeCoordonnees[202][0] = 414; listeCoordonnees[202][1] = 334;
        listeCoordonnees[203][0] = 385; listeCoordonnees[203][1] = 369;
        listeCoordonnees[204][0] = 372; listeCoordonnees[204][1] = 409;
        listeCoordonnees[205][0] = 374; listeCoordonnees[205][1] = 454;
        listeCoordonnees[206][0] = 391; listeCoordonnees[206][1] = 494;
        listeCoordonnees[207][0] = 422; listeCoordonnees[207][1] = 526;
        listeCoordonnees[208][0] = 462; listeCoordonnees[208][1] = 548;
        listeCoordonnees[209][0] = 503; listeCoordonnees[209][1] = 561;
        // Finish of map 10, index 210.
        listeCoordonnees[210][0] = 564; listeCoordonnees[210][1] = 565;

        return listeCoordonnees;
    }

/**
 * This class is both the fragment and the click and touch listener for its own views. The two
 * table builders below return fixed point data for maps 11 and 12.
 */
    // Point table for map 11, one {x, y} pair per entry.
    private int[][] InitMap11Coordinates()
    {
        // 215 cells, indices 0 to 214, on the 1710 x 1200 image; the largest table of all maps.
        int[][] ret = new int[215][2];
        ret[0][0] = 861;
        ret[0][1] = 42;
        ret[1][0] = 893;
        ret[1][1] = 88;
        ret[2][0] = 930;
        ret[2][1] = 109;
        ret[3][0] = 973;
        ret[3][1] = 124;
        ret[4][0] = 1015;
        ret[4][1] = 137;
        ret[5][0] = 1057;
        ret[5][1] = 144;
        ret[6][0] = 1101;
        ret[6][1] = 152;
        ret[7][0] = 1143;
        ret[7][1] = 154;
        ret[8][0] = 1189;
        ret[8][1] = 156;
        ret[9][0] = 1231;
        ret[9][1] = 147;
        ret[10][0] = 1274;
        ret[10][1] = 142;
        ret[11][0] = 1318;
        ret[11][1] = 132;
        ret[12][0] = 1360;
        ret[12][1] = 125;
        ret[13][0] = 1405;
        ret[13][1] = 119;
        ret[14][0] = 1448;
        ret[14][1] = 120;
        ret[15][0] = 1490;
        ret[15][1] = 131;
        ret[16][0] = 1529;
        ret[16][1] = 151;
        ret[17][0] = 1566;
        ret[17][1] = 174;
        ret[18][0] = 1597;
        ret[18][1] = 204;
        ret[19][0] = 1623;
        ret[19][1] = 240;
        ret[20][0] = 1642;
        ret[20][1] = 278;
        ret[21][0] = 1653;
        ret[21][1] = 321;
        ret[22][0] = 1657;
        ret[22][1] = 364;
        ret[23][0] = 1653;
        ret[23][1] = 409;
        ret[24][0] = 1637;
        ret[24][1] = 449;
        ret[25][0] = 1610;
        ret[25][1] = 483;
        ret[26][0] = 1573;
        ret[26][1] = 507;
        ret[27][0] = 1531;
        ret[27][1] = 516;
        ret[28][0] = 1488;
        ret[28][1] = 513;
        ret[29][0] = 1446;
        ret[29][1] = 498;
        ret[30][0] = 1413;
        ret[30][1] = 468;
        ret[31][0] = 1383;
        ret[31][1] = 436;
        ret[32][0] = 1353;
        ret[32][1] = 406;
        ret[33][0] = 1323;
        ret[33][1] = 376;
        ret[34][0] = 1284;
        ret[34][1] = 350;
        ret[35][0] = 1243;
        ret[35][1] = 334;
        ret[36][0] = 1203;
        ret[36][1] = 328;
        ret[37][0] = 1158;
        ret[37][1] = 325;
        ret[38][0] = 1114;
        ret[38][1] = 327;
        ret[39][0] = 1073;
        ret[39][1] = 340;
        ret[40][0] = 1038;
        ret[40][1] = 366;
        ret[41][0] = 1020;
        ret[41][1] = 404;
        ret[42][0] = 1019;
        ret[42][1] = 448;
        ret[43][0] = 1033;
        ret[43][1] = 489;
        ret[44][0] = 1050;
        ret[44][1] = 530;
        ret[45][0] = 1066;
        ret[45][1] = 569;
        ret[46][0] = 1088;
        ret[46][1] = 608;
        ret[47][0] = 1123;
        ret[47][1] = 636;
        ret[48][0] = 1164;
        ret[48][1] = 650;
        ret[49][0] = 1205;
        ret[49][1] = 667;
        ret[50][0] = 1234;
        ret[50][1] = 696;
        ret[51][0] = 1269;
        ret[51][1] = 726;
        ret[52][0] = 1305;
        ret[52][1] = 747;
        ret[53][0] = 1348;
        ret[53][1] = 756;
        ret[54][0] = 1390;
        ret[54][1] = 748;
        ret[55][0] = 1417;
        ret[55][1] = 714;
        ret[56][0] = 1439;
        ret[56][1] = 678;
        ret[57][0] = 1468;
        ret[57][1] = 641;
        ret[58][0] = 1507;
        ret[58][1] = 622;
        ret[59][0] = 1550;
        ret[59][1] = 614;
        ret[60][0] = 1591;
        ret[60][1] = 631;
        ret[61][0] = 1612;
        ret[61][1] = 669;
        ret[62][0] = 1606;
        ret[62][1] = 713;
        ret[63][0] = 1585;
        ret[63][1] = 749;
        ret[64][0] = 1555;
        ret[64][1] = 782;
        ret[65][0] = 1522;
        ret[65][1] = 811;
        ret[66][0] = 1491;
        ret[66][1] = 844;
        ret[67][0] = 1481;
        ret[67][1] = 884;
        ret[68][0] = 1494;
        ret[68][1] = 928;
        ret[69][0] = 1507;
        ret[69][1] = 968;
        ret[70][0] = 1518;
        ret[70][1] = 1011;
        ret[71][0] = 1515;
        ret[71][1] = 1056;
        ret[72][0] = 1499;
        ret[72][1] = 1095;
        ret[73][0] = 1463;
        ret[73][1] = 1120;
        ret[74][0] = 1424;
        ret[74][1] = 1135;
        ret[75][0] = 1381;
        ret[75][1] = 1143;
        ret[76][0] = 1337;
        ret[76][1] = 1146;
        ret[77][0] = 1294;
        ret[77][1] = 1145;
        ret[78][0] = 1249;
        ret[78][1] = 1140;
        ret[79][0] = 1207;
        ret[79][1] = 1132;
        ret[80][0] = 1165;
        ret[80][1] = 1116;
        ret[81][0] = 1130;
        ret[81][1] = 1090;
        ret[82][0] = 1098;
        ret[82][1] = 1061;
        ret[83][0] = 1066;
        ret[83][1] = 1030;
        ret[84][0] = 1036;
        ret[84][1] = 998;
        ret[85][0] = 1009;
        ret[85][1] = 965;
        ret[86][0] = 985;
        ret[86][1] = 928;
        ret[87][0] = 968;
        ret[87][1] = 888;
        ret[88][0] = 956;
        ret[88][1] = 845;
        ret[89][0] = 953;
        ret[89][1] = 803;
        ret[90][0] = 956;
        ret[90][1] = 759;
        ret[91][0] = 965;
        ret[91][1] = 716;
        ret[92][0] = 979;
        ret[92][1] = 673;
        ret[93][0] = 989;
        ret[93][1] = 631;
        ret[94][0] = 981;
        ret[94][1] = 588;
        ret[95][0] = 959;
        ret[95][1] = 551;
        ret[96][0] = 927;
        ret[96][1] = 520;
        ret[97][0] = 887;
        ret[97][1] = 498;
        ret[98][0] = 848;
        ret[98][1] = 487;
        ret[99][0] = 804;
        ret[99][1] = 482;
        ret[100][0] = 761;
        ret[100][1] = 485;
        ret[101][0] = 718;
        ret[101][1] = 491;
        ret[102][0] = 679;
        ret[102][1] = 511;
        ret[103][0] = 654;
        ret[103][1] = 547;
        ret[104][0] = 649;
        ret[104][1] = 591;
        ret[105][0] = 670;
        ret[105][1] = 629;
        ret[106][0] = 700;
        ret[106][1] = 658;
        ret[107][0] = 734;
        ret[107][1] = 688;
        ret[108][0] = 758;
        ret[108][1] = 721;
        ret[109][0] = 779;
        ret[109][1] = 761;
        ret[110][0] = 787;
        ret[110][1] = 803;
        ret[111][0] = 785;
        ret[111][1] = 850;
        ret[112][0] = 777;
        ret[112][1] = 890;
        ret[113][0] = 759;
        ret[113][1] = 931;
        ret[114][0] = 728;
        ret[114][1] = 961;
        ret[115][0] = 687;
        ret[115][1] = 971;
        ret[116][0] = 644;
        ret[116][1] = 962;
        ret[117][0] = 610;
        ret[117][1] = 934;
        ret[118][0] = 600;
        ret[118][1] = 890;
        ret[119][0] = 601;
        ret[119][1] = 845;
        ret[120][0] = 609;
        ret[120][1] = 801;
        ret[121][0] = 614;
        ret[121][1] = 760;
        ret[122][0] = 616;
        ret[122][1] = 715;
        ret[123][0] = 601;
        ret[123][1] = 677;
        ret[124][0] = 561;
        ret[124][1] = 654;
        ret[125][0] = 520;
        ret[125][1] = 640;
        ret[126][0] = 479;
        ret[126][1] = 643;
        ret[127][0] = 438;
        ret[127][1] = 661;
        ret[128][0] = 408;
        ret[128][1] = 692;
        ret[129][0] = 385;
        ret[129][1] = 730;
        ret[130][0] = 370;
        ret[130][1] = 771;
        ret[131][0] = 358;
        ret[131][1] = 812;
        ret[132][0] = 349;
        ret[132][1] = 857;
        ret[133][0] = 344;
        ret[133][1] = 900;
        ret[134][0] = 348;
        ret[134][1] = 942;
        ret[135][0] = 378;
        ret[135][1] = 973;
        ret[136][0] = 421;
        ret[136][1] = 979;
        ret[137][0] = 465;
        ret[137][1] = 978;
        ret[138][0] = 507;
        ret[138][1] = 980;
        ret[139][0] = 547;
        ret[139][1] = 1001;
        ret[140][0] = 562;
        ret[140][1] = 1043;
        ret[141][0] = 549;
        ret[141][1] = 1085;
        ret[142][0] = 521;
        ret[142][1] = 1118;
        ret[143][0] = 478;
        ret[143][1] = 1131;
        ret[144][0] = 435;
        ret[144][1] = 1138;
        ret[145][0] = 392;
        ret[145][1] = 1140;
        ret[146][0] = 348;
        ret[146][1] = 1132;
        ret[147][0] = 309;
        ret[147][1] = 1115;
        ret[148][0] = 273;
        ret[148][1] = 1087;
        ret[149][0] = 246;
        ret[149][1] = 1056;
        ret[150][0] = 222;
        ret[150][1] = 1017;
        ret[151][0] = 205;
        ret[151][1] = 979;
        ret[152][0] = 193;
        ret[152][1] = 936;
        ret[153][0] = 186;
        ret[153][1] = 893;
        ret[154][0] = 184;
        ret[154][1] = 850;
        ret[155][0] = 200;
        ret[155][1] = 808;
        ret[156][0] = 230;
        ret[156][1] = 775;
        ret[157][0] = 263;
        ret[157][1] = 748;
        // Cell 158, where OnDiceRolled keeps rolls from ending.
        ret[158][0] = 296;
        ret[158][1] = 717;
        ret[159][0] = 327;
        ret[159][1] = 688;
        ret[160][0] = 351;
        ret[160][1] = 650;
        ret[161][0] = 373;
        ret[161][1] = 611;
        ret[162][0] = 383;
        ret[162][1] = 571;
        ret[163][0] = 375;
        ret[163][1] = 527;
        ret[164][0] = 345;
        ret[164][1] = 494;
        ret[165][0] = 307;
        ret[165][1] = 477;
        ret[166][0] = 265;
        ret[166][1] = 464;
        ret[167][0] = 224;
        ret[167][1] = 456;
        ret[168][0] = 180;
        ret[168][1] = 441;
        ret[169][0] = 143;
        ret[169][1] = 416;
        ret[170][0] = 114;
        ret[170][1] = 386;
        ret[171][0] = 97;
        ret[171][1] = 346;
        ret[172][0] = 87;
        ret[172][1] = 303;
        ret[173][0] = 85;
        ret[173][1] = 259;
        ret[174][0] = 97;
        ret[174][1] = 216;
        ret[175][0] = 114;
        ret[175][1] = 175;
        ret[176][0] = 135;
        ret[176][1] = 140;
        ret[177][0] = 171;
        ret[177][1] = 112;
        ret[178][0] = 206;
        ret[178][1] = 89;
        ret[179][0] = 250;
        ret[179][1] = 78;
        ret[180][0] = 292;
        ret[180][1] = 73;
        ret[181][0] = 339;
        ret[181][1] = 73;
        ret[182][0] = 378;
        ret[182][1] = 87;
        ret[183][0] = 418;
        ret[183][1] = 111;
        ret[184][0] = 446;
        ret[184][1] = 141;
        ret[185][0] = 472;
        ret[185][1] = 178;
        ret[186][0] = 483;
        ret[186][1] = 219;
        ret[187][0] = 482;
        ret[187][1] = 265;
        ret[188][0] = 467;
        ret[188][1] = 304;
        ret[189][0] = 435;
        ret[189][1] = 332;
        ret[190][0] = 398;
        ret[190][1] = 357;
        ret[191][0] = 372;
        ret[191][1] = 392;
        ret[192][0] = 393;
        ret[192][1] = 431;
        ret[193][0] = 434;
        ret[193][1] = 437;
        ret[194][0] = 478;
        ret[194][1] = 429;
        ret[195][0] = 519;
        ret[195][1] = 415;
        ret[196][0] = 553;
        ret[196][1] = 389;
        ret[197][0] = 578;
        ret[197][1] = 349;
        ret[198][0] = 586;
        ret[198][1] = 309;
        ret[199][0] = 599;
        ret[199][1] = 266;
        ret[200][0] = 623;
        ret[200][1] = 228;
        ret[201][0] = 662;
        ret[201][1] = 207;
        ret[202][0] = 704;
        ret[202][1] = 207;
        ret[203][0] = 730;
        ret[203][1] = 237;
        ret[204][0] = 726;
        ret[204][1] = 280;
        ret[205][0] = 731;
        ret[205][1] = 323;
        ret[206][0] = 762;
        ret[206][1] = 355;
        ret[207][0] = 804;
        ret[207][1] = 364;
        ret[208][0] = 843;
        ret[208][1] = 343;
        ret[209][0] = 868;
        ret[209][1] = 307;
        ret[210][0] = 879;
        ret[210][1] = 264;
        ret[211][0] = 878;
        ret[211][1] = 222;
        ret[212][0] = 870;
        ret[212][1] = 179;
        ret[213][0] = 852;
        ret[213][1] = 141;
        // Finish of map 11, index 214.
        ret[214][0] = 813;
        ret[214][1] = 103;
        return ret;
    }

    // Point table for map 12, one {x, y} pair per entry.
    private int[][] InitMap12Coordinates()
    {
        // Map 12's 100 cells, indices 0 to 99, on its 1560 x 1200 image; all x values stay below
        // 1480.
        int[][] ret = new int[100][2];
        ret[0][0] = 1395;
        ret[0][1] = 1081;
        ret[1][0] = 1341;
        ret[1][1] = 1064;
        ret[2][0] = 1283;
        ret[2][1] = 1065;
        ret[3][0] = 1230;
        ret[3][1] = 1072;
        ret[4][0] = 1131;
        ret[4][1] = 1092;
        ret[5][0] = 1064;
        ret[5][1] = 1103;
        ret[6][0] = 994;
        ret[6][1] = 1115;
        ret[7][0] = 928;
        ret[7][1] = 1122;
        ret[8][0] = 857;
        ret[8][1] = 1126;
        ret[9][0] = 792;
        ret[9][1] = 1130;
        ret[10][0] = 723;
        ret[10][1] = 1132;
        ret[11][0] = 647;
        ret[11][1] = 1135;
        ret[12][0] = 566;
        ret[12][1] = 1115;
        ret[13][0] = 496;
        ret[13][1] = 1101;
        ret[14][0] = 442;
        ret[14][1] = 1090;
        ret[15][0] = 392;
        ret[15][1] = 1072;
        ret[16][0] = 344;
        ret[16][1] = 1058;
        ret[17][0] = 293;
        ret[17][1] = 1037;
        ret[18][0] = 242;
        ret[18][1] = 1007;
        ret[19][0] = 208;
        ret[19][1] = 978;
        ret[20][0] = 174;
        ret[20][1] = 938;
        ret[21][0] = 149;
        ret[21][1] = 901;
        ret[22][0] = 114;
        ret[22][1] = 839;
        ret[23][0] = 97;
        ret[23][1] = 788;
        ret[24][0] = 81;
        ret[24][1] = 733;
        ret[25][0] = 75;
        ret[25][1] = 676;
        ret[26][0] = 71;
        ret[26][1] = 619;
        ret[27][0] = 81;
        ret[27][1] = 547;
        ret[28][0] = 146;
        ret[28][1] = 418;
        ret[29][0] = 201;
        ret[29][1] = 362;
        ret[30][0] = 239;
        ret[30][1] = 335;
        ret[31][0] = 281;
        ret[31][1] = 304;
        ret[32][0] = 375;
        ret[32][1] = 226;
        ret[33][0] = 423;
        ret[33][1] = 204;
        ret[34][0] = 473;
        ret[34][1] = 194;
        ret[35][0] = 523;
        ret[35][1] = 186;
        ret[36][0] = 573;
        ret[36][1] = 186;
        ret[37][0] = 643;
        ret[37][1] = 248;
        ret[38][0] = 789;
        ret[38][1] = 184;
        ret[39][0] = 857;
        ret[39][1] = 210;
        ret[40][0] = 904;
        ret[40][1] = 237;
        ret[41][0] = 958;
        ret[41][1] = 253;
        ret[42][0] = 1023;
        ret[42][1] = 262;
        ret[43][0] = 1095;
        ret[43][1] = 265;
        ret[44][0] = 1153;
        ret[44][1] = 282;
        ret[45][0] = 1224;
        ret[45][1] = 271;
        ret[46][0] = 1284;
        ret[46][1] = 264;
        ret[47][0] = 1427;
        ret[47][1] = 347;
        ret[48][0] = 1459;
        ret[48][1] = 401;
        ret[49][0] = 1477;
        ret[49][1] = 437;
        ret[50][0] = 1458;
        ret[50][1] = 637;
        ret[51][0] = 1439;
        ret[51][1] = 677;
        ret[52][0] = 1413;
        ret[52][1] = 712;
        ret[53][0] = 1377;
        ret[53][1] = 744;
        ret[54][0] = 1311;
        ret[54][1] = 818;
        ret[55][0] = 1245;
        ret[55][1] = 857;
        ret[56][0] = 1070;
        ret[56][1] = 921;
        ret[57][0] = 1013;
        ret[57][1] = 930;
        ret[58][0] = 952;
        ret[58][1] = 931;
        ret[59][0] = 876;
        ret[59][1] = 917;
        ret[60][0] = 805;
        ret[60][1] = 905;
        ret[61][0] = 755;
        ret[61][1] = 874;
        ret[62][0] = 679;
        ret[62][1] = 904;
        ret[63][0] = 603;
        ret[63][1] = 940;
        ret[64][0] = 525;
        ret[64][1] = 954;
        ret[65][0] = 486;
        ret[65][1] = 895;
        ret[66][0] = 431;
        ret[66][1] = 842;
        ret[67][0] = 382;
        ret[67][1] = 803;
        ret[68][0] = 304;
        ret[68][1] = 710;
        ret[69][0] = 284;
        ret[69][1] = 644;
        ret[70][0] = 287;
        ret[70][1] = 575;
        ret[71][0] = 315;
        ret[71][1] = 501;
        ret[72][0] = 348;
        ret[72][1] = 457;
        ret[73][0] = 384;
        ret[73][1] = 432;
        ret[74][0] = 424;
        ret[74][1] = 411;
        ret[75][0] = 511;
        ret[75][1] = 395;
        ret[76][0] = 571;
        ret[76][1] = 416;
        ret[77][0] = 627;
        ret[77][1] = 410;
        ret[78][0] = 697;
        ret[78][1] = 383;
        ret[79][0] = 751;
        ret[79][1] = 372;
        ret[80][0] = 807;
        ret[80][1] = 361;
        ret[81][0] = 878;
        ret[81][1] = 351;
        ret[82][0] = 942;
        ret[82][1] = 351;
        ret[83][0] = 1063;
        ret[83][1] = 393;
        ret[84][0] = 1168;
        ret[84][1] = 469;
        ret[85][0] = 1128;
        ret[85][1] = 617;
        ret[86][0] = 1055;
        ret[86][1] = 726;
        ret[87][0] = 952;
        ret[87][1] = 678;
        ret[88][0] = 883;
        ret[88][1] = 676;
        ret[89][0] = 819;
        ret[89][1] = 676;
        ret[90][0] = 754;
        ret[90][1] = 671;
        ret[91][0] = 653;
        ret[91][1] = 660;
        ret[92][0] = 598;
        ret[92][1] = 651;
        ret[93][0] = 543;
        ret[93][1] = 649;
        ret[94][0] = 454;
        ret[94][1] = 619;
        ret[95][0] = 608;
        ret[95][1] = 531;
        ret[96][0] = 659;
        ret[96][1] = 542;
        ret[97][0] = 717;
        ret[97][1] = 575;
        ret[98][0] = 781;
        ret[98][1] = 603;
        // Finish of map 12, index 99.
        ret[99][0] = 857;
        ret[99][1] = 620;
        return ret;
    }

    private int[][] InitMap13Coordinates() {
        // Map 13's 100 cells, indices 0 to 99, on its 1560 x 1200 image.
        int Coordinates[][] = new int[100][2];
        Coordinates[0][0] = 1426;
        Coordinates[0][1] = 176;
        Coordinates[1][0] = 1275;
        Coordinates[1][1] = 146;
        Coordinates[2][0] = 1205;
        Coordinates[2][1] = 157;
        Coordinates[3][0] = 1150;
        Coordinates[3][1] = 163;
        Coordinates[4][0] = 1097;
        Coordinates[4][1] = 170;
        Coordinates[5][0] = 1013;
        Coordinates[5][1] = 170;
        Coordinates[6][0] = 935;
        Coordinates[6][1] = 170;
        Coordinates[7][0] = 875;
        Coordinates[7][1] = 172;
        Coordinates[8][0] = 809;
        Coordinates[8][1] = 205;
        Coordinates[9][0] = 730;
        Coordinates[9][1] = 153;
        Coordinates[10][0] = 651;
        Coordinates[10][1] = 143;
        Coordinates[11][0] = 588;
        Coordinates[11][1] = 129;
        Coordinates[12][0] = 517;
        Coordinates[12][1] = 127;
        Coordinates[13][0] = 449;
        Coordinates[13][1] = 127;
        Coordinates[14][0] = 379;
        Coordinates[14][1] = 109;
        Coordinates[15][0] = 322;
        Coordinates[15][1] = 85;
        Coordinates[16][0] = 250;
        Coordinates[16][1] = 81;
        Coordinates[17][0] = 163;
        Coordinates[17][1] = 114;
        Coordinates[18][0] = 124;
        Coordinates[18][1] = 202;
        Coordinates[19][0] = 56;
        Coordinates[19][1] = 288;
        Coordinates[20][0] = 142;
        Coordinates[20][1] = 429;
        Coordinates[21][0] = 57;
        Coordinates[21][1] = 568;
        Coordinates[22][0] = 64;
        Coordinates[22][1] = 647;
        Coordinates[23][0] = 210;
        Coordinates[23][1] = 640;
        Coordinates[24][0] = 97;
        Coordinates[24][1] = 768;
        Coordinates[25][0] = 103;
        Coordinates[25][1] = 846;
        Coordinates[26][0] = 222;
        Coordinates[26][1] = 874;
        Coordinates[27][0] = 110;
        Coordinates[27][1] = 952;
        Coordinates[28][0] = 60;
        Coordinates[28][1] = 1017;
        Coordinates[29][0] = 86;
        Coordinates[29][1] = 1089;
        Coordinates[30][0] = 160;
        Coordinates[30][1] = 1112;
        Coordinates[31][0] = 244;
        Coordinates[31][1] = 1105;
        Coordinates[32][0] = 350;
        Coordinates[32][1] = 1077;
        Coordinates[33][0] = 425;
        Coordinates[33][1] = 1022;
        Coordinates[34][0] = 465;
        Coordinates[34][1] = 961;
        Coordinates[35][0] = 628;
        Coordinates[35][1] = 988;
        Coordinates[36][0] = 696;
        Coordinates[36][1] = 1030;
        Coordinates[37][0] = 790;
        Coordinates[37][1] = 1067;
        Coordinates[38][0] = 887;
        Coordinates[38][1] = 1083;
        Coordinates[39][0] = 986;
        Coordinates[39][1] = 1092;
        Coordinates[40][0] = 1110;
        Coordinates[40][1] = 1080;
        Coordinates[41][0] = 1246;
        Coordinates[41][1] = 892;
        Coordinates[42][0] = 1364;
        Coordinates[42][1] = 997;
        Coordinates[43][0] = 1443;
        Coordinates[43][1] = 984;
        Coordinates[44][0] = 1480;
        Coordinates[44][1] = 889;
        Coordinates[45][0] = 1498;
        Coordinates[45][1] = 808;
        Coordinates[46][0] = 1511;
        Coordinates[46][1] = 725;
        Coordinates[47][0] = 1508;
        Coordinates[47][1] = 649;
        Coordinates[48][0] = 1501;
        Coordinates[48][1] = 540;
        Coordinates[49][0] = 1482;
        Coordinates[49][1] = 451;
        Coordinates[50][0] = 1454;
        Coordinates[50][1] = 373;
        Coordinates[51][0] = 1402;
        Coordinates[51][1] = 317;
        Coordinates[52][0] = 1293;
        Coordinates[52][1] = 304;
        Coordinates[53][0] = 1234;
        Coordinates[53][1] = 329;
        Coordinates[54][0] = 1153;
        Coordinates[54][1] = 366;
        Coordinates[55][0] = 1089;
        Coordinates[55][1] = 383;
        Coordinates[56][0] = 993;
        Coordinates[56][1] = 345;
        Coordinates[57][0] = 844;
        Coordinates[57][1] = 379;
        Coordinates[58][0] = 768;
        Coordinates[58][1] = 369;
        Coordinates[59][0] = 701;
        Coordinates[59][1] = 363;
        Coordinates[60][0] = 633;
        Coordinates[60][1] = 368;
        Coordinates[61][0] = 484;
        Coordinates[61][1] = 307;
        Coordinates[62][0] = 517;
        Coordinates[62][1] = 361;
        Coordinates[63][0] = 440;
        Coordinates[63][1] = 420;
        Coordinates[64][0] = 360;
        Coordinates[64][1] = 361;
        Coordinates[65][0] = 373;
        Coordinates[65][1] = 228;
        Coordinates[66][0] = 293;
        Coordinates[66][1] = 156;
        Coordinates[67][0] = 234;
        Coordinates[67][1] = 248;
        Coordinates[68][0] = 222;
        Coordinates[68][1] = 403;
        Coordinates[69][0] = 239;
        Coordinates[69][1] = 481;
        Coordinates[70][0] = 311;
        Coordinates[70][1] = 523;
        Coordinates[71][0] = 393;
        Coordinates[71][1] = 555;
        Coordinates[72][0] = 427;
        Coordinates[72][1] = 620;
        Coordinates[73][0] = 391;
        Coordinates[73][1] = 744;
        Coordinates[74][0] = 523;
        Coordinates[74][1] = 798;
        Coordinates[75][0] = 612;
        Coordinates[75][1] = 882;
        Coordinates[76][0] = 676;
        Coordinates[76][1] = 889;
        Coordinates[77][0] = 752;
        Coordinates[77][1] = 892;
        Coordinates[78][0] = 858;
        Coordinates[78][1] = 889;
        Coordinates[79][0] = 936;
        Coordinates[79][1] = 884;
        Coordinates[80][0] = 1006;
        Coordinates[80][1] = 862;
        Coordinates[81][0] = 1075;
        Coordinates[81][1] = 829;
        Coordinates[82][0] = 1149;
        Coordinates[82][1] = 768;
        Coordinates[83][0] = 1191;
        Coordinates[83][1] = 720;
        Coordinates[84][0] = 1224;
        Coordinates[84][1] = 658;
        Coordinates[85][0] = 1244;
        Coordinates[85][1] = 478;
        Coordinates[86][0] = 1216;
        Coordinates[86][1] = 418;
        Coordinates[87][0] = 1145;
        Coordinates[87][1] = 439;
        Coordinates[88][0] = 1040;
        Coordinates[88][1] = 477;
        Coordinates[89][0] = 898;
        Coordinates[89][1] = 471;
        Coordinates[90][0] = 813;
        Coordinates[90][1] = 437;
        Coordinates[91][0] = 706;
        Coordinates[91][1] = 420;
        Coordinates[92][0] = 564;
        Coordinates[92][1] = 534;
        Coordinates[93][0] = 577;
        Coordinates[93][1] = 624;
        Coordinates[94][0] = 630;
        Coordinates[94][1] = 673;
        Coordinates[95][0] = 709;
        Coordinates[95][1] = 710;
        Coordinates[96][0] = 888;
        Coordinates[96][1] = 726;
        Coordinates[97][0] = 1053;
        Coordinates[97][1] = 671;
        Coordinates[98][0] = 1013;
        Coordinates[98][1] = 566;
        // Finish of map 13, index 99.
        Coordinates[99][0] = 786;
        Coordinates[99][1] = 608;
        return Coordinates;
    }

    private int[][] InitMap14Coordinates() {
        // Map 14's 75 cells, indices 0 to 74, on its 1560 x 1200 image.
        int Coordinates[][] = new int[75][2];
        Coordinates[0][0] = 1361;
        Coordinates[0][1] = 1105;
        // Cell 1, the target of the jump from cell 6.
        Coordinates[1][0] = 1279;
        Coordinates[1][1] = 1074;
        Coordinates[2][0] = 1204;
        Coordinates[2][1] = 1082;
        Coordinates[3][0] = 1131;
        Coordinates[3][1] = 1080;
        Coordinates[4][0] = 1062;
        Coordinates[4][1] = 1088;
        Coordinates[5][0] = 991;
        Coordinates[5][1] = 1083;
        Coordinates[6][0] = 918;
        Coordinates[6][1] = 1078;
        Coordinates[7][0] = 838;
        Coordinates[7][1] = 1086;
        Coordinates[8][0] = 761;
        Coordinates[8][1] = 1090;
        Coordinates[9][0] = 681;
        Coordinates[9][1] = 1093;
        Coordinates[10][0] = 594;
        Coordinates[10][1] = 1038;
        Coordinates[11][0] = 533;
        Coordinates[11][1] = 1055;
        Coordinates[12][0] = 441;
        Coordinates[12][1] = 1076;
        Coordinates[13][0] = 335;
        Coordinates[13][1] = 1080;
        Coordinates[14][0] = 231;
        Coordinates[14][1] = 1068;
        Coordinates[15][0] = 139;
        Coordinates[15][1] = 1045;
        Coordinates[16][0] = 106;
        Coordinates[16][1] = 958;
        Coordinates[17][0] = 126;
        Coordinates[17][1] = 850;
        Coordinates[18][0] = 204;
        Coordinates[18][1] = 790;
        Coordinates[19][0] = 282;
        Coordinates[19][1] = 793;
        Coordinates[20][0] = 368;
        Coordinates[20][1] = 802;
        Coordinates[21][0] = 443;
        Coordinates[21][1] = 802;
        Coordinates[22][0] = 521;
        Coordinates[22][1] = 811;
        Coordinates[23][0] = 584;
        Coordinates[23][1] = 815;
        Coordinates[24][0] = 657;
        Coordinates[24][1] = 819;
        Coordinates[25][0] = 725;
        Coordinates[25][1] = 822;
        Coordinates[26][0] = 795;
        Coordinates[26][1] = 833;
        Coordinates[27][0] = 866;
        Coordinates[27][1] = 835;
        Coordinates[28][0] = 936;
        Coordinates[28][1] = 841;
        Coordinates[29][0] = 1023;
        Coordinates[29][1] = 840;
        Coordinates[30][0] = 1086;
        Coordinates[30][1] = 845;
        Coordinates[31][0] = 1160;
        Coordinates[31][1] = 846;
        Coordinates[32][0] = 1243;
        Coordinates[32][1] = 828;
        Coordinates[33][0] = 1325;
        Coordinates[33][1] = 817;
        Coordinates[34][0] = 1394;
        Coordinates[34][1] = 782;
        Coordinates[35][0] = 1469;
        Coordinates[35][1] = 731;
        Coordinates[36][0] = 1514;
        Coordinates[36][1] = 669;
        Coordinates[37][0] = 1521;
        Coordinates[37][1] = 595;
        Coordinates[38][0] = 1476;
        Coordinates[38][1] = 547;
        Coordinates[39][0] = 1401;
        Coordinates[39][1] = 543;
        Coordinates[40][0] = 1318;
        Coordinates[40][1] = 519;
        Coordinates[41][0] = 1258;
        Coordinates[41][1] = 544;
        Coordinates[42][0] = 1160;
        Coordinates[42][1] = 580;
        Coordinates[43][0] = 997;
        Coordinates[43][1] = 605;
        Coordinates[44][0] = 905;
        Coordinates[44][1] = 596;
        Coordinates[45][0] = 837;
        Coordinates[45][1] = 587;
        Coordinates[46][0] = 756;
        Coordinates[46][1] = 571;
        Coordinates[47][0] = 652;
        Coordinates[47][1] = 574;
        Coordinates[48][0] = 579;
        Coordinates[48][1] = 584;
        Coordinates[49][0] = 506;
        Coordinates[49][1] = 600;
        Coordinates[50][0] = 432;
        Coordinates[50][1] = 599;
        Coordinates[51][0] = 360;
        Coordinates[51][1] = 590;
        Coordinates[52][0] = 285;
        Coordinates[52][1] = 589;
        Coordinates[53][0] = 202;
        Coordinates[53][1] = 563;
        Coordinates[54][0] = 122;
        Coordinates[54][1] = 529;
        Coordinates[55][0] = 82;
        Coordinates[55][1] = 473;
        Coordinates[56][0] = 87;
        Coordinates[56][1] = 392;
        Coordinates[57][0] = 131;
        Coordinates[57][1] = 335;
        Coordinates[58][0] = 180;
        Coordinates[58][1] = 299;
        Coordinates[59][0] = 247;
        Coordinates[59][1] = 266;
        Coordinates[60][0] = 316;
        Coordinates[60][1] = 263;
        Coordinates[61][0] = 375;
        Coordinates[61][1] = 296;
        Coordinates[62][0] = 452;
        Coordinates[62][1] = 317;
        Coordinates[63][0] = 535;
        Coordinates[63][1] = 334;
        Coordinates[64][0] = 611;
        Coordinates[64][1] = 337;
        Coordinates[65][0] = 705;
        Coordinates[65][1] = 322;
        Coordinates[66][0] = 772;
        Coordinates[66][1] = 298;
        Coordinates[67][0] = 842;
        Coordinates[67][1] = 270;
        Coordinates[68][0] = 900;
        Coordinates[68][1] = 291;
        Coordinates[69][0] = 986;
        Coordinates[69][1] = 313;
        Coordinates[70][0] = 1072;
        Coordinates[70][1] = 335;
        Coordinates[71][0] = 1157;
        Coordinates[71][1] = 347;
        Coordinates[72][0] = 1241;
        Coordinates[72][1] = 359;
        Coordinates[73][0] = 1335;
        Coordinates[73][1] = 343;
        // Finish of map 14, index 74.
        Coordinates[74][0] = 1479;
        Coordinates[74][1] = 303;
        return Coordinates;
    }

    private int[][] InitMap15Coordinates() {
        // Map 15's 87 cells, indices 0 to 86, on its 1560 x 1200 image.
        int Coordinates[][] = new int[87][2];
        Coordinates[0][0] = 106;
        Coordinates[0][1] = 1112;
        Coordinates[1][0] = 203;
        Coordinates[1][1] = 1051;
        Coordinates[2][0] = 286;
        Coordinates[2][1] = 1032;
        Coordinates[3][0] = 370;
        Coordinates[3][1] = 1026;
        Coordinates[4][0] = 455;
        Coordinates[4][1] = 1034;
        Coordinates[5][0] = 541;
        Coordinates[5][1] = 1042;
        Coordinates[6][0] = 620;
        Coordinates[6][1] = 1060;
        Coordinates[7][0] = 699;
        Coordinates[7][1] = 1077;
        Coordinates[8][0] = 784;
        Coordinates[8][1] = 1089;
        Coordinates[9][0] = 866;
        Coordinates[9][1] = 1105;
        Coordinates[10][0] = 952;
        Coordinates[10][1] = 1114;
        Coordinates[11][0] = 1033;
        Coordinates[11][1] = 1120;
        Coordinates[12][0] = 1121;
        Coordinates[12][1] = 1124;
        Coordinates[13][0] = 1205;
        Coordinates[13][1] = 1126;
        Coordinates[14][0] = 1289;
        Coordinates[14][1] = 1115;
        Coordinates[15][0] = 1367;
        Coordinates[15][1] = 1079;
        Coordinates[16][0] = 1428;
        Coordinates[16][1] = 1017;
        Coordinates[17][0] = 1452;
        Coordinates[17][1] = 936;
        Coordinates[18][0] = 1435;
        Coordinates[18][1] = 850;
        Coordinates[19][0] = 1367;
        Coordinates[19][1] = 796;
        Coordinates[20][0] = 1280;
        Coordinates[20][1] = 785;
        Coordinates[21][0] = 1191;
        Coordinates[21][1] = 804;
        Coordinates[22][0] = 1108;
        Coordinates[22][1] = 838;
        Coordinates[23][0] = 1023;
        Coordinates[23][1] = 874;
        Coordinates[24][0] = 940;
        Coordinates[24][1] = 902;
        Coordinates[25][0] = 852;
        Coordinates[25][1] = 916;
        Coordinates[26][0] = 770;
        Coordinates[26][1] = 922;
        Coordinates[27][0] = 682;
        Coordinates[27][1] = 921;
        Coordinates[28][0] = 597;
        Coordinates[28][1] = 900;
        Coordinates[29][0] = 513;
        Coordinates[29][1] = 878;
        Coordinates[30][0] = 433;
        Coordinates[30][1] = 858;
        Coordinates[31][0] = 351;
        Coordinates[31][1] = 839;
        Coordinates[32][0] = 267;
        Coordinates[32][1] = 810;
        Coordinates[33][0] = 192;
        Coordinates[33][1] = 770;
        Coordinates[34][0] = 131;
        Coordinates[34][1] = 714;
        Coordinates[35][0] = 97;
        Coordinates[35][1] = 642;
        Coordinates[36][0] = 141;
        Coordinates[36][1] = 570;
        Coordinates[37][0] = 227;
        Coordinates[37][1] = 557;
        Coordinates[38][0] = 317;
        Coordinates[38][1] = 576;
        Coordinates[39][0] = 399;
        Coordinates[39][1] = 606;
        Coordinates[40][0] = 484;
        Coordinates[40][1] = 636;
        Coordinates[41][0] = 560;
        Coordinates[41][1] = 661;
        Coordinates[42][0] = 641;
        Coordinates[42][1] = 689;
        Coordinates[43][0] = 724;
        Coordinates[43][1] = 707;
        Coordinates[44][0] = 809;
        Coordinates[44][1] = 715;
        Coordinates[45][0] = 899;
        Coordinates[45][1] = 713;
        Coordinates[46][0] = 985;
        Coordinates[46][1] = 702;
        Coordinates[47][0] = 1071;
        Coordinates[47][1] = 689;
        Coordinates[48][0] = 1152;
        Coordinates[48][1] = 662;
        Coordinates[49][0] = 1236;
        Coordinates[49][1] = 633;
        Coordinates[50][0] = 1314;
        Coordinates[50][1] = 599;
        Coordinates[51][0] = 1391;
        Coordinates[51][1] = 554;
        Coordinates[52][0] = 1449;
        Coordinates[52][1] = 487;
        Coordinates[53][0] = 1410;
        Coordinates[53][1] = 412;
        Coordinates[54][0] = 1319;
        Coordinates[54][1] = 389;
        Coordinates[55][0] = 1227;
        Coordinates[55][1] = 391;
        Coordinates[56][0] = 1140;
        Coordinates[56][1] = 400;
        Coordinates[57][0] = 1050;
        Coordinates[57][1] = 419;
        Coordinates[58][0] = 962;
        Coordinates[58][1] = 434;
        Coordinates[59][0] = 879;
        Coordinates[59][1] = 449;
        Coordinates[60][0] = 794;
        Coordinates[60][1] = 463;
        Coordinates[61][0] = 712;
        Coordinates[61][1] = 472;
        Coordinates[62][0] = 621;
        Coordinates[62][1] = 482;
        Coordinates[63][0] = 536;
        Coordinates[63][1] = 482;
        Coordinates[64][0] = 446;
        Coordinates[64][1] = 485;
        Coordinates[65][0] = 362;
        Coordinates[65][1] = 484;
        Coordinates[66][0] = 283;
        Coordinates[66][1] = 468;
        Coordinates[67][0] = 209;
        Coordinates[67][1] = 441;
        Coordinates[68][0] = 142;
        Coordinates[68][1] = 385;
        Coordinates[69][0] = 105;
        Coordinates[69][1] = 302;
        Coordinates[70][0] = 94;
        Coordinates[70][1] = 216;
        Coordinates[71][0] = 164;
        Coordinates[71][1] = 163;
        Coordinates[72][0] = 245;
        Coordinates[72][1] = 135;
        Coordinates[73][0] = 328;
        Coordinates[73][1] = 150;
        Coordinates[74][0] = 415;
        Coordinates[74][1] = 172;
        Coordinates[75][0] = 495;
        Coordinates[75][1] = 209;
        Coordinates[76][0] = 571;
        Coordinates[76][1] = 231;
        Coordinates[77][0] = 657;
        Coordinates[77][1] = 243;
        Coordinates[78][0] = 751;
        Coordinates[78][1] = 254;
        Coordinates[79][0] = 837;
        Coordinates[79][1] = 253;
        Coordinates[80][0] = 927;
        Coordinates[80][1] = 254;
        Coordinates[81][0] = 1011;
        Coordinates[81][1] = 254;
        Coordinates[82][0] = 1094;
        Coordinates[82][1] = 247;
        Coordinates[83][0] = 1176;
        Coordinates[83][1] = 235;
        Coordinates[84][0] = 1250;
        Coordinates[84][1] = 208;
        Coordinates[85][0] = 1330;
        Coordinates[85][1] = 174;
        // Finish of map 15, index 86.
        Coordinates[86][0] = 1429;
        Coordinates[86][1] = 140;
        return Coordinates;
    }

    private int[][] InitMap16Coordinates() {
        // Map 16's 100 cells, indices 0 to 99, on its 1560 x 1200 image.
        int Coordinates[][] = new int[100][2];
        Coordinates[0][0] = 1370;
        Coordinates[0][1] = 1079;
        Coordinates[1][0] = 1297;
        Coordinates[1][1] = 1101;
        Coordinates[2][0] = 1197;
        Coordinates[2][1] = 1104;
        Coordinates[3][0] = 1116;
        Coordinates[3][1] = 1097;
        Coordinates[4][0] = 1046;
        Coordinates[4][1] = 1090;
        Coordinates[5][0] = 959;
        Coordinates[5][1] = 1084;
        Coordinates[6][0] = 882;
        Coordinates[6][1] = 1091;
        Coordinates[7][0] = 804;
        Coordinates[7][1] = 1092;
        Coordinates[8][0] = 724;
        Coordinates[8][1] = 1100;
        Coordinates[9][0] = 666;
        Coordinates[9][1] = 1088;
        Coordinates[10][0] = 607;
        Coordinates[10][1] = 1084;
        Coordinates[11][0] = 503;
        Coordinates[11][1] = 1099;
        Coordinates[12][0] = 383;
        Coordinates[12][1] = 1081;
        Coordinates[13][0] = 313;
        Coordinates[13][1] = 1065;
        Coordinates[14][0] = 227;
        Coordinates[14][1] = 1088;
        Coordinates[15][0] = 127;
        Coordinates[15][1] = 1100;
        Coordinates[16][0] = 55;
        Coordinates[16][1] = 1048;
        Coordinates[17][0] = 221;
        Coordinates[17][1] = 895;
        Coordinates[18][0] = 330;
        Coordinates[18][1] = 912;
        Coordinates[19][0] = 408;
        Coordinates[19][1] = 933;
        Coordinates[20][0] = 492;
        Coordinates[20][1] = 941;
        Coordinates[21][0] = 574;
        Coordinates[21][1] = 930;
        Coordinates[22][0] = 679;
        Coordinates[22][1] = 909;
        Coordinates[23][0] = 761;
        Coordinates[23][1] = 904;
        Coordinates[24][0] = 861;
        Coordinates[24][1] = 901;
        Coordinates[25][0] = 942;
        Coordinates[25][1] = 908;
        Coordinates[26][0] = 1028;
        Coordinates[26][1] = 922;
        Coordinates[27][0] = 1099;
        Coordinates[27][1] = 933;
        Coordinates[28][0] = 1165;
        Coordinates[28][1] = 936;
        Coordinates[29][0] = 1280;
        Coordinates[29][1] = 899;
        Coordinates[30][0] = 1375;
        Coordinates[30][1] = 942;
        Coordinates[31][0] = 1465;
        Coordinates[31][1] = 898;
        Coordinates[32][0] = 1480;
        Coordinates[32][1] = 825;
        Coordinates[33][0] = 1456;
        Coordinates[33][1] = 754;
        Coordinates[34][0] = 1407;
        Coordinates[34][1] = 703;
        Coordinates[35][0] = 1297;
        Coordinates[35][1] = 692;
        Coordinates[36][0] = 1210;
        Coordinates[36][1] = 698;
        Coordinates[37][0] = 1137;
        Coordinates[37][1] = 716;
        Coordinates[38][0] = 1062;
        Coordinates[38][1] = 732;
        Coordinates[39][0] = 991;
        Coordinates[39][1] = 730;
        Coordinates[40][0] = 914;
        Coordinates[40][1] = 710;
        Coordinates[41][0] = 830;
        Coordinates[41][1] = 688;
        Coordinates[42][0] = 750;
        Coordinates[42][1] = 724;
        Coordinates[43][0] = 661;
        Coordinates[43][1] = 735;
        Coordinates[44][0] = 497;
        Coordinates[44][1] = 750;
        Coordinates[45][0] = 391;
        Coordinates[45][1] = 748;
        Coordinates[46][0] = 292;
        Coordinates[46][1] = 758;
        Coordinates[47][0] = 172;
        Coordinates[47][1] = 740;
        Coordinates[48][0] = 82;
        Coordinates[48][1] = 701;
        Coordinates[49][0] = 65;
        Coordinates[49][1] = 632;
        Coordinates[50][0] = 100;
        Coordinates[50][1] = 576;
        Coordinates[51][0] = 157;
        Coordinates[51][1] = 535;
        Coordinates[52][0] = 232;
        Coordinates[52][1] = 515;
        Coordinates[53][0] = 309;
        Coordinates[53][1] = 529;
        Coordinates[54][0] = 427;
        Coordinates[54][1] = 562;
        Coordinates[55][0] = 510;
        Coordinates[55][1] = 559;
        Coordinates[56][0] = 607;
        Coordinates[56][1] = 527;
        Coordinates[57][0] = 695;
        Coordinates[57][1] = 489;
        Coordinates[58][0] = 797;
        Coordinates[58][1] = 443;
        Coordinates[59][0] = 888;
        Coordinates[59][1] = 502;
        Coordinates[60][0] = 928;
        Coordinates[60][1] = 559;
        Coordinates[61][0] = 993;
        Coordinates[61][1] = 580;
        Coordinates[62][0] = 1236;
        Coordinates[62][1] = 565;
        Coordinates[63][0] = 1307;
        Coordinates[63][1] = 552;
        Coordinates[64][0] = 1377;
        Coordinates[64][1] = 548;
        Coordinates[65][0] = 1464;
        Coordinates[65][1] = 549;
        Coordinates[66][0] = 1497;
        Coordinates[66][1] = 389;
        Coordinates[67][0] = 1439;
        Coordinates[67][1] = 364;
        Coordinates[68][0] = 1345;
        Coordinates[68][1] = 374;
        Coordinates[69][0] = 1259;
        Coordinates[69][1] = 389;
        Coordinates[70][0] = 1148;
        Coordinates[70][1] = 435;
        Coordinates[71][0] = 1074;
        Coordinates[71][1] = 450;
        Coordinates[72][0] = 1009;
        Coordinates[72][1] = 453;
        Coordinates[73][0] = 950;
        Coordinates[73][1] = 439;
        Coordinates[74][0] = 998;
        Coordinates[74][1] = 378;
        Coordinates[75][0] = 942;
        Coordinates[75][1] = 350;
        Coordinates[76][0] = 888;
        Coordinates[76][1] = 323;
        Coordinates[77][0] = 800;
        Coordinates[77][1] = 328;
        Coordinates[78][0] = 716;
        Coordinates[78][1] = 359;
        Coordinates[79][0] = 661;
        Coordinates[79][1] = 383;
        Coordinates[80][0] = 553;
        Coordinates[80][1] = 403;
        Coordinates[81][0] = 485;
        Coordinates[81][1] = 409;
        Coordinates[82][0] = 420;
        Coordinates[82][1] = 413;
        Coordinates[83][0] = 354;
        Coordinates[83][1] = 408;
        Coordinates[84][0] = 286;
        Coordinates[84][1] = 406;
        Coordinates[85][0] = 230;
        Coordinates[85][1] = 376;
        Coordinates[86][0] = 159;
        Coordinates[86][1] = 364;
        Coordinates[87][0] = 72;
        Coordinates[87][1] = 296;
        Coordinates[88][0] = 190;
        Coordinates[88][1] = 233;
        Coordinates[89][0] = 283;
        Coordinates[89][1] = 242;
        Coordinates[90][0] = 350;
        Coordinates[90][1] = 242;
        Coordinates[91][0] = 420;
        Coordinates[91][1] = 245;
        Coordinates[92][0] = 481;
        Coordinates[92][1] = 255;
        Coordinates[93][0] = 554;
        Coordinates[93][1] = 247;
        Coordinates[94][0] = 642;
        Coordinates[94][1] = 204;
        Coordinates[95][0] = 703;
        Coordinates[95][1] = 224;
        Coordinates[96][0] = 766;
        Coordinates[96][1] = 245;
        Coordinates[97][0] = 825;
        Coordinates[97][1] = 245;
        Coordinates[98][0] = 890;
        Coordinates[98][1] = 233;
        // Finish of map 16, index 99.
        Coordinates[99][0] = 968;
        Coordinates[99][1] = 204;
        return Coordinates;
    }

    /**
     * Map 17's 88 cells, indices 0 to 87, on its 1200 x 920 image; all x values stay below 1200
     * and all y values below 920.
     */
    private int[][] InitMap17Coordinates(){
        //full coordinates
        int[][] coordinates17 = new int[88][2];

        coordinates17[0][0]=978;
        coordinates17[0][1]=820;
        coordinates17[1][0]=910;
        coordinates17[1][1]=840;
        coordinates17[2][0]=862;
        coordinates17[2][1]=847;
        coordinates17[3][0]=785;
        coordinates17[3][1]=844;
        coordinates17[4][0]=736;
        coordinates17[4][1]=825;
        coordinates17[5][0]=653;
        coordinates17[5][1]=785;
        coordinates17[6][0]=590;
        coordinates17[6][1]=824;
        coordinates17[7][0]=434;
        coordinates17[7][1]=803;
        coordinates17[8][0]=429;
        coordinates17[8][1]=737;
        coordinates17[9][0]=513;
        coordinates17[9][1]=681;
        coordinates17[10][0]=586;
        coordinates17[10][1]=753;
        coordinates17[11][0]=367;
        coordinates17[11][1]=787;
        coordinates17[12][0]=384;
        coordinates17[12][1]=650;
        coordinates17[13][0]=452;
        coordinates17[13][1]=614;
        coordinates17[14][0]=556;
        coordinates17[14][1]=650;
        coordinates17[15][0]=530;
        coordinates17[15][1]=793;
        coordinates17[16][0]=355;
        coordinates17[16][1]=847;
        coordinates17[17][0]=306;
        coordinates17[17][1]=801;

        coordinates17[18][0]=249;
        coordinates17[18][1]=794;
        coordinates17[19][0]=212;
        coordinates17[19][1]=836;
        coordinates17[20][0]=103;
        coordinates17[20][1]=861;
        coordinates17[21][0]=101;
        coordinates17[21][1]=775;
        coordinates17[22][0]=140;
        coordinates17[22][1]=690;
        coordinates17[23][0]=73;
        coordinates17[23][1]=562;
        coordinates17[24][0]=92;
        coordinates17[24][1]=511;

        coordinates17[25][0]=198;
        coordinates17[25][1]=493;

        coordinates17[26][0]=220;
        coordinates17[26][1]=568;
        coordinates17[27][0]=245;
        coordinates17[27][1]=630;

        coordinates17[28][0]=351;
        coordinates17[28][1]=594;

        coordinates17[29][0]=394;
        coordinates17[29][1]=572;

        coordinates17[30][0]=484;
        coordinates17[30][1]=569;

        coordinates17[31][0]=563;
        coordinates17[31][1]=595;

        coordinates17[32][0]=607;
        coordinates17[32][1]=615;

        coordinates17[33][0]=648;
        coordinates17[33][1]=636;

        coordinates17[34][0]=710;
        coordinates17[34][1]=661;

        coordinates17[35][0]=914;
        coordinates17[35][1]=670;

        coordinates17[36][0]=964;
        coordinates17[36][1]=613;

        coordinates17[37][0]=1082;
        coordinates17[37][1]=567;

        coordinates17[38][0]=1077;
        coordinates17[38][1]=494;

        coordinates17[39][0]=949;
        coordinates17[39][1]=551;

        coordinates17[40][0]=831;
        coordinates17[40][1]=481;

        coordinates17[41][0]=736;
        coordinates17[41][1]=495;

        coordinates17[42][0]=680;
        coordinates17[42][1]=520;

        coordinates17[43][0]=617;
        coordinates17[43][1]=524;

        coordinates17[44][0]=588;
        coordinates17[44][1]=480;

        coordinates17[45][0]=542;
        coordinates17[45][1]=453;
        coordinates17[46][0]=459;
        coordinates17[46][1]=461;

        coordinates17[47][0]=380;
        coordinates17[47][1]=489;

        coordinates17[48][0]=321;
        coordinates17[48][1]=504;

        coordinates17[49][0]=253;
        coordinates17[49][1]=493;

        coordinates17[50][0]=236;
        coordinates17[50][1]=398;

        coordinates17[51][0]=199;
        coordinates17[51][1]=360;

        coordinates17[52][0]=153;
        coordinates17[52][1]=342;

        coordinates17[53][0]=67;
        coordinates17[53][1]=304;

        coordinates17[54][0]=53;
        coordinates17[54][1]=210;

        coordinates17[55][0]=109;
        coordinates17[55][1]=138;

        coordinates17[56][0]=182;
        coordinates17[56][1]=114;

        coordinates17[57][0]=213;
        coordinates17[57][1]=195;
        coordinates17[58][0]=270;
        coordinates17[58][1]=278;

        coordinates17[59][0]=324;
        coordinates17[59][1]=303;

        coordinates17[60][0]=386;
        coordinates17[60][1]=239;

        coordinates17[61][0]=487;
        coordinates17[61][1]=183;

        coordinates17[62][0]=536;
        coordinates17[62][1]=244;

        coordinates17[63][0]=522;
        coordinates17[63][1]=323;

        coordinates17[64][0]=553;
        coordinates17[64][1]=359;

        coordinates17[65][0]=612;
        coordinates17[65][1]=341;

        coordinates17[66][0]=659;
        coordinates17[66][1]=330;

        coordinates17[67][0]=702;
        coordinates17[67][1]=332;

        coordinates17[68][0]=758;
        coordinates17[68][1]=339;

        coordinates17[69][0]=805;
        coordinates17[69][1]=353;

        coordinates17[70][0]=868;
        coordinates17[70][1]=383;

        coordinates17[71][0]=925;
        coordinates17[71][1]=405;
        coordinates17[72][0]=1010;
        coordinates17[72][1]=400;

        coordinates17[73][0]=1077;
        coordinates17[73][1]=376;

        coordinates17[74][0]=1135;
        coordinates17[74][1]=339;

        coordinates17[75][0]=1126;
        coordinates17[75][1]=278;
        coordinates17[76][0]=1027;
        coordinates17[76][1]=258;

        coordinates17[77][0]=935;
        coordinates17[77][1]=284;

        coordinates17[78][0]=867;
        coordinates17[78][1]=269;


        coordinates17[79][0]=836;
        coordinates17[79][1]=223;

        coordinates17[80][0]=763;
        coordinates17[80][1]=199;

        coordinates17[81][0]=653;
        coordinates17[81][1]=207;

        coordinates17[82][0]=582;
        coordinates17[82][1]=186;

        coordinates17[83][0]=677;
        coordinates17[83][1]=156;

        coordinates17[84][0]=792;
        coordinates17[84][1]=111;

        coordinates17[85][0]=866;
        coordinates17[85][1]=88;

        coordinates17[86][0]=951;
        coordinates17[86][1]=105;

        // Finish of map 17, index 87; the jump from 83 ends one cell before it, on 86.
        coordinates17[87][0]=1076;
        coordinates17[87][1]=153;



        return coordinates17;
    }

    /**
     * Map 18's 70 cells, indices 0 to 69, on its 1520 x 1200 image.
     */
    private int[][] InitMap18Coordinates(){
        //full coordinates
        int[][] coordinates18 = new int[70][2];

        coordinates18[0][0]=214;
        coordinates18[0][1]=1063;

        coordinates18[1][0]=264;
        coordinates18[1][1]=1013;

        coordinates18[2][0]=351;
        coordinates18[2][1]=1024;

        coordinates18[3][0]=433;
        coordinates18[3][1]=1060;

        coordinates18[4][0]=509;
        coordinates18[4][1]=1074;

        coordinates18[5][0]=589;
        coordinates18[5][1]=1057;

        coordinates18[6][0]=655;
        coordinates18[6][1]=996;

        coordinates18[7][0]=697;
        coordinates18[7][1]=924;

        coordinates18[8][0]=700;
        coordinates18[8][1]=836;

        coordinates18[9][0]=652;
        coordinates18[9][1]=775;

        coordinates18[10][0]=566;
        coordinates18[10][1]=755;

        coordinates18[11][0]=487;
        coordinates18[11][1]=764;

        coordinates18[12][0]=411;
        coordinates18[12][1]=765;

        coordinates18[13][0]=330;
        coordinates18[13][1]=768;

        coordinates18[14][0]=237;
        coordinates18[14][1]=762;

        coordinates18[15][0]=161;
        coordinates18[15][1]=740;

        coordinates18[16][0]=101;
        coordinates18[16][1]=686;

        coordinates18[17][0]=72;
        coordinates18[17][1]=627;

        coordinates18[18][0]=56;
        coordinates18[18][1]=551;

        coordinates18[19][0]=72;
        coordinates18[19][1]=427;

        coordinates18[20][0]=102;
        coordinates18[20][1]=335;

        coordinates18[21][0]=128;
        coordinates18[21][1]=263;

        coordinates18[22][0]=186;
        coordinates18[22][1]=209;

        coordinates18[23][0]=250;
        coordinates18[23][1]=167;

        coordinates18[24][0]=322;
        coordinates18[24][1]=141;

        coordinates18[25][0]=398;
        coordinates18[25][1]=134;

        coordinates18[26][0]=474;
        coordinates18[26][1]=143;

        coordinates18[27][0]=536;
        coordinates18[27][1]=186;

        coordinates18[28][0]=550;
        coordinates18[28][1]=274;

        coordinates18[29][0]=534;
        coordinates18[29][1]=366;

        coordinates18[30][0]=587;
        coordinates18[30][1]=433;

        coordinates18[31][0]=676;
        coordinates18[31][1]=442;

        coordinates18[32][0]=741;
        coordinates18[32][1]=496;

        coordinates18[33][0]=784;
        coordinates18[33][1]=560;

        coordinates18[34][0]=812;
        coordinates18[34][1]=646;

        coordinates18[35][0]=806;
        coordinates18[35][1]=726;


        coordinates18[36][0]=807;
        coordinates18[36][1]=808;

        coordinates18[37][0]=795;
        coordinates18[37][1]=897;

        coordinates18[38][0]=811;
        coordinates18[38][1]=978;

        coordinates18[39][0]=859;
        coordinates18[39][1]=1037;

        coordinates18[40][0]=942;
        coordinates18[40][1]=1065;

        coordinates18[41][0]=1045;
        coordinates18[41][1]=1079;

        coordinates18[42][0]=1159;
        coordinates18[42][1]=1093;

        coordinates18[43][0]=1244;
        coordinates18[43][1]=1095;

        coordinates18[44][0]=1315;
        coordinates18[44][1]=1079;

        coordinates18[45][0]=1377;
        coordinates18[45][1]=1044;

        coordinates18[46][0]=1420;
        coordinates18[46][1]=969;

        coordinates18[47][0]=1430;
        coordinates18[47][1]=893;

        coordinates18[48][0]=1414;
        coordinates18[48][1]=815;

        coordinates18[49][0]=1363;
        coordinates18[49][1]=743;





        coordinates18[50][0]=1301;
        coordinates18[50][1]=687;

        coordinates18[51][0]=1246;
        coordinates18[51][1]=650;

        coordinates18[52][0]=1182;
        coordinates18[52][1]=611;

        coordinates18[53][0]=1099;
        coordinates18[53][1]=567;

        coordinates18[54][0]=1031;
        coordinates18[54][1]=531;

        coordinates18[55][0]=957;
        coordinates18[55][1]=502;

        coordinates18[56][0]=884;
        coordinates18[56][1]=470;

        coordinates18[57][0]=821;
        coordinates18[57][1]=436;

        coordinates18[58][0]=758;
        coordinates18[58][1]=393;

        coordinates18[59][0]=725;
        coordinates18[59][1]=313;

        coordinates18[60][0]=759;
        coordinates18[60][1]=182;

        coordinates18[61][0]=840;
        coordinates18[61][1]=124;

        coordinates18[62][0]=919;
        coordinates18[62][1]=116;

        coordinates18[63][0]=969;
        coordinates18[63][1]=169;

        coordinates18[64][0]=996;
        coordinates18[64][1]=241;

        coordinates18[65][0]=1007;
        coordinates18[65][1]=313;

        coordinates18[66][0]=1039;
        coordinates18[66][1]=380;

        coordinates18[67][0]=1107;
        coordinates18[67][1]=413;

        coordinates18[68][0]=1197;
        coordinates18[68][1]=401;

        // Finish of map 18, index 69.
        coordinates18[69][0]=1264;
        coordinates18[69][1]=355;



        return coordinates18;
    }

    /**
     * Map 19's 57 cells, indices 0 to 56, on its 1200 x 920 image; all x values stay below 1200
     * and all y values below 920.
     */
    private int[][] InitMap19Coordinates(){
        //full coordinates
        int[][] coordinates19 = new int[57][2];

        coordinates19[0][0]=268;
        coordinates19[0][1]=862;

        coordinates19[1][0]=341;
        coordinates19[1][1]=860;

        coordinates19[2][0]=406;
        coordinates19[2][1]=868;

        coordinates19[3][0]=469;
        coordinates19[3][1]=868;

        coordinates19[4][0]=536;
        coordinates19[4][1]=869;

        coordinates19[5][0]=596;
        coordinates19[5][1]=866;

        coordinates19[6][0]=663;
        coordinates19[6][1]=865;

        coordinates19[7][0]=726;
        coordinates19[7][1]=872;

        coordinates19[8][0]=789;
        coordinates19[8][1]=879;

        coordinates19[9][0]=852;
        coordinates19[9][1]=886;

        coordinates19[10][0]=916;
        coordinates19[10][1]=888;

        coordinates19[11][0]=977;
        coordinates19[11][1]=893;

        coordinates19[12][0]=1042;
        coordinates19[12][1]=891;

        coordinates19[13][0]=1098;
        coordinates19[13][1]=865;

        coordinates19[14][0]=1141;
        coordinates19[14][1]=817;

        coordinates19[15][0]=1162;
        coordinates19[15][1]=755;

        coordinates19[16][0]=1164;
        coordinates19[16][1]=692;

        coordinates19[17][0]=1145;
        coordinates19[17][1]=632;


        coordinates19[18][0]=1111;
        coordinates19[18][1]=581;

        coordinates19[19][0]=1055;
        coordinates19[19][1]=545;

        coordinates19[20][0]=989;
        coordinates19[20][1]=541;

        coordinates19[21][0]=931;
        coordinates19[21][1]=563;

        coordinates19[22][0]=869;
        coordinates19[22][1]=588;

        coordinates19[23][0]=806;
        coordinates19[23][1]=601;

        coordinates19[24][0]=743;
        coordinates19[24][1]=587;

        coordinates19[25][0]=690;
        coordinates19[25][1]=557;


        coordinates19[26][0]=652;
        coordinates19[26][1]=502;

        coordinates19[27][0]=639;
        coordinates19[27][1]=442;

        coordinates19[28][0]=637;
        coordinates19[28][1]=375;

        coordinates19[29][0]=659;
        coordinates19[29][1]=317;


        coordinates19[30][0]=703;
        coordinates19[30][1]=266;

        coordinates19[31][0]=759;
        coordinates19[31][1]=238;

        coordinates19[32][0]=825;
        coordinates19[32][1]=231;

        coordinates19[33][0]=890;
        coordinates19[33][1]=240;

        coordinates19[34][0]=952;
        coordinates19[34][1]=254;

        coordinates19[35][0]=1014;
        coordinates19[35][1]=254;

        coordinates19[36][0]=1073;
        coordinates19[36][1]=234;

        coordinates19[37][0]=1121;
        coordinates19[37][1]=196;

        coordinates19[38][0]=1124;
        coordinates19[38][1]=128;

        coordinates19[39][0]=1091;
        coordinates19[39][1]=78;

        coordinates19[40][0]=1032;
        coordinates19[40][1]=45;

        coordinates19[41][0]=967;
        coordinates19[41][1]=29;

        coordinates19[42][0]=904;
        coordinates19[42][1]=26;


        coordinates19[43][0]=842;
        coordinates19[43][1]=30;

        coordinates19[44][0]=781;
        coordinates19[44][1]=39;

        coordinates19[45][0]=717;
        coordinates19[45][1]=55;

        coordinates19[46][0]=661;
        coordinates19[46][1]=78;

        coordinates19[47][0]=605;
        coordinates19[47][1]=110;

        coordinates19[48][0]=554;
        coordinates19[48][1]=150;



        // Cell 49, the second of the two adjacent extra-roll cells 48 and 49.
        coordinates19[49][0]=205;
        coordinates19[49][1]=479;

        coordinates19[50][0]=159;
        coordinates19[50][1]=515;

        coordinates19[51][0]=113;
        coordinates19[51][1]=550;

        coordinates19[52][0]=70;
        coordinates19[52][1]=596;

        coordinates19[53][0]=38;
        coordinates19[53][1]=672;

        coordinates19[54][0]=41;
        coordinates19[54][1]=737;

        coordinates19[55][0]=54;
        coordinates19[55][1]=808;

        // Finish of map 19, index 56.
        coordinates19[56][0]=91;
        coordinates19[56][1]=868;

        return coordinates19;
    }
}
