package org.torrolia.www.magiclandru;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.c_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.gms.ads.z.a_2;
import java.util.Random;

public class AdventureFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {

    private View rootView;
    private ImageView Map;
    private ConstraintLayout AdventureContainer;
    public boolean fullscreen = false;
    private ImageButton FullscreenButton;
    private String MapState = "first_launch";
    private int CurrentMap = 1;
    private String CurrentMapText;
    private c_2 dialog;
    private String thumbUrl = "file:///android_asset/adventure/map1.webp";
    private boolean internetTurnedOn = false;
    private GlobalClass globalVariable;
    private a_2 mInterstitialAd;
    private ConstraintLayout QuizContainer;
    private ImageView Cube;

    private float BaseScale;
    private float ProgramScale;
    private int ScreenCenterWidth;
    private int ScreenCenterHeight;
    private int[][] CurrentCoordinates;
    private float FutureMapCoordinateX;
    private float FutureMapCoordinateY;
    private float MapdX;
    private float MapdY;
    private int PlayerWidth;
    private int PlayerHeight;

    private boolean QuizMode = false;
    private int SelectedQuestion;
    private TextView QuestionText;
    private Button Answer1Button;
    private Button Answer2Button;
    private Button Answer3Button;
    private Button Answer4Button;
    private int UserAnswer;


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
    private int[] MapMoveFrom;
    private int[] MapMoveTo;
    private int[] MapAdditionalMoves;
    private int[] MapLostMoves;
    /**
     * MapWidth and MapHeight pair by index, with one width and height per map.
     */
    private int[] MapWidth = new int[]{1520, 1200, 1200, 1650, 1650, 1520, 1520, 1520, 1710, 1720, 1710, 1560, 1560, 1560, 1560, 1560, 1200, 1520, 1200};
    private int[] MapHeight = new int[]{1200, 850, 830, 1200, 1200, 1200, 1200, 1200, 1200, 1200, 1200, 1200, 1200, 1200, 1200, 1200, 920, 1200, 920};

    /**
     * Player arrays are indexed 1 to 4 and slot 0 is unused; 999 only fills that slot.
     */
    private int[] PlayersIDs = new int[]{0, R.id.Player1, R.id.Player2, R.id.Player3, R.id.Player4};
    private ImageView[] Players = new ImageView[5];
    /**
     * Each value is an index into CurrentCoordinates.
     */
    private int[] PlayersPosition = new int[]{999, 0, 0, 0, 0};
    private int[] PlayersIcons = new int[]{999, 999, 999, 999, 999};
    private boolean[] PlayerCanMove = new boolean[]{true, true, true, true, true};
    private boolean[] PlayerWins = new boolean[]{false, false, false, false, false};
    private int NumberOfWinners = 0;
    private int NumberOfPlayers = 2;
    private boolean PCPlayer = true;
    private int PlayerMove;
    private int CurrentPlayer = 1;
    private float[] PlayersdX = new float[]{999, 0, 0, 0, 0};
    private float[] PlayersdY = new float[]{999, 0, 0, 0, 0};
    private PlayerActivity playerActivity;
    private boolean InviteSent = false;

    static {
        // Set in the static initializer so it is on before any view of this class is inflated.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private void AlphaAnimationFunction() {
        // Delayed callbacks can arrive after the fragment is detached; without a context, resource
        // and view calls would fail.
        if (getContext() != null && isAdded()) {
            for (int i = 1; i <= NumberOfPlayers; i++) {
                // Only the active players fade in. Players left hidden by ClearAllAnimations stay
                // invisible.
                Players[i].animate().alpha(1).setDuration(500).start();
            }
            // The 500 ms delay matches the fade duration, so afterAlphaAnimation runs once the
            // pieces are fully shown.
            new Handler().postDelayed(() -> afterAlphaAnimation(), 500);
        }
    }

    private void CheckAnswer() {
        int CorrectAnswer;
        if (globalVariable.getCurrentLocale().equals("ru")) {
            // Russian questions are numbered from 1001, so question 1001 reads QuizAnswersRu[0];
            // GenerateQuestions draws 1001 to 2033, so this array needs at least 1033 entries,
            // each 1 to 4.
            CorrectAnswer = QuizAnswersRu[SelectedQuestion - 1001];
        } else {
            // English questions are numbered from 1, so question 1 reads QuizAnswersEn[0];
            // GenerateQuestions draws 1 to 639, so this array needs at least 639 entries.
            CorrectAnswer = QuizAnswersEn[SelectedQuestion - 1];
        }
        if (UserAnswer == CorrectAnswer) {
            QuestionText.setText(R.string.puzzle_success_text);
        } else {
            QuestionText.setText(R.string.quiz_failure_text);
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
        // This runs after the red mark, so on a wrong answer the user's choice shows red and the
        // correct one green. An answer outside 1 to 4 highlights no button.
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
        // The highlight stays visible for 1.5 s before afterAnswerChecked receives the correct
        // answer.
        new Handler().postDelayed(() -> afterAnswerChecked(finalCorrectAnswer), 1500);
    }

    private void ClearAllAnimations() {
        Map.animate().translationX(0).translationY(0).scaleX(1).scaleY(1).setDuration(0).start();
        // This loops over all four player slots, whatever NumberOfPlayers is, so every
        // Players[1..4] entry must be set. A duration of 0 makes the reset happen at once, and
        // alpha 0 hides every piece.
        for (int i = 1; i < 5; i++) {
            Players[i].animate().translationX(0).translationY(0).scaleX(1).scaleY(1).alpha(0).setDuration(0).start();
        }
    }

    private void CubeAnimation() {
        if (getContext() != null && isAdded()) {
            try {
                // Fragment switching is blocked while the die rolls.
                playerActivity.CanSwitchFragment = false;
                Glide.with(this)
                        .load(R.drawable.dice)
                        .transition(new DrawableTransitionOptions().crossFade())
                        .diskCacheStrategy(DiskCacheStrategy.d)
                        .into(Cube);
                // Disabling the die stops a second tap from starting another roll before
                // afterCubeAnimation runs.
                Cube.setEnabled(false);
                new Handler().postDelayed(() -> afterCubeAnimation(), 500);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    private void GenerateQuestions() {
        if (getContext() != null && isAdded()) {
            int QuestionID;
            int AnswerID;
            String Question;
            Random rand = new Random();
            if (globalVariable.getCurrentLocale().equals("ru")) {
                SelectedQuestion = rand.nextInt(1033) + 1001;
                // Question and answer strings are found by resource name, such as question_1001
                // and answer_1001_2. getIdentifier returns 0 for a name that does not exist, and
                // looking up 0 throws.
                QuestionID = getResources().getIdentifier("question_" + SelectedQuestion, "string", getContext().getPackageName());
                // In Russian, the quiz name is added in quotes above the question text.
                Question = "\"" + globalVariable.getCurrentQuizName(SelectedQuestion) + "\"\n" + getResources().getString(QuestionID);
            } else {
                SelectedQuestion = rand.nextInt(639) + 1;
                QuestionID = getResources().getIdentifier("question_" + SelectedQuestion, "string", getContext().getPackageName());
                Question = getResources().getString(QuestionID);
            }
            QuestionText.setText(Question);
            AnswerID = getResources().getIdentifier("answer_" + SelectedQuestion + "_1", "string", getContext().getPackageName());
            Answer1Button.setText(AnswerID);
            // Resetting the background clears the red or green mark left by the previous
            // CheckAnswer.
            Answer1Button.setBackgroundResource(R.drawable.button_bg);
            AnswerID = getResources().getIdentifier("answer_" + SelectedQuestion + "_2", "string", getContext().getPackageName());
            Answer2Button.setText(AnswerID);
            Answer2Button.setBackgroundResource(R.drawable.button_bg);
            AnswerID = getResources().getIdentifier("answer_" + SelectedQuestion + "_3", "string", getContext().getPackageName());
            Answer3Button.setText(AnswerID);
            Answer3Button.setBackgroundResource(R.drawable.button_bg);
            // Russian questions above 1108 have only three answers
            if (globalVariable.getCurrentLocale().equals("ru") && SelectedQuestion > 1108) {
                // When the fourth button is hidden, the user can only pick 1 to 3, so these
                // questions' stored answers must be 1 to 3.
                Answer4Button.setVisibility(View.GONE);
            } else {
                Answer4Button.setVisibility(View.VISIBLE);
                AnswerID = getResources().getIdentifier("answer_" + SelectedQuestion + "_4", "string", getContext().getPackageName());
                Answer4Button.setText(AnswerID);
                Answer4Button.setBackgroundResource(R.drawable.button_bg);
            }
        }
    }

    private void GenerateFutureMapXY() {
        // Moves the map so the current player's cell sits at the screen centre; the cell's [x, y]
        // is in map pixels and is scaled by BaseScale and ProgramScale.
        FutureMapCoordinateX = ScreenCenterWidth - CurrentCoordinates[PlayersPosition[CurrentPlayer]][0] * BaseScale * ProgramScale - AdventureContainer.getX();
        // A positive offset would leave a gap at the map's left edge, so it is pinned to 0.
        if (FutureMapCoordinateX > 0) {
            FutureMapCoordinateX = 0;
        } else {
            // The map's right edge must not end inside the container. For example, a container
            // width of 1000 and a scaled map width of 1520 give a lowest offset of -520, so a
            // computed -700 becomes -520.
            if (FutureMapCoordinateX + Map.getWidth() * ProgramScale < AdventureContainer.getWidth()) {
                FutureMapCoordinateX = AdventureContainer.getWidth() - Map.getWidth() * ProgramScale;
            }
        }

        // The vertical offset follows the same rule, using heights.
        FutureMapCoordinateY = ScreenCenterHeight - CurrentCoordinates[PlayersPosition[CurrentPlayer]][1] * BaseScale * ProgramScale - AdventureContainer.getY();
        if (FutureMapCoordinateY > 0) {
            FutureMapCoordinateY = 0;
        } else {
            if (FutureMapCoordinateY + Map.getHeight() * ProgramScale < AdventureContainer.getHeight()) {
                FutureMapCoordinateY = AdventureContainer.getHeight() - Map.getHeight() * ProgramScale;
            }
        }
    }
}
