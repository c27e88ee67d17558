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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import org.torrolia.www.magiclandru.data.InternetCheck;
import org.torrolia.www.magiclandru.data.MyDialogBuilder;

public class AdventureFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {


    private float MapdX, MapdY;
    private float[] PlayersdX = {999, 0, 0, 0, 0}, PlayersdY = {999, 0, 0, 0, 0};

    private View rootView;

    private float BaseScale, ProgramScale;
    private int ScreenCenterHeight, ScreenCenterWidth;

    private ImageView Map;

    private ConstraintLayout AdventureContainer, QuizContainer;
    private ImageView Cube;
    private TextView QuestionText;
    private Button Answer1Button, Answer2Button, Answer3Button, Answer4Button;

    private GlobalClass globalVariable;
    private PlayerActivity playerActivity;
    private ImageButton FullscreenButton;
    public boolean fullscreen = false;

    private int CurrentMap = 1, UserAnswer;
    private AlertDialog dialog;
    private String MapState = "first_launch", CurrentMapText;

    private int[] PlayersPosition = {999, 0, 0, 0, 0},
            PlayersIcons = {999, 999, 999, 999, 999};

    private boolean[] PlayerCanMove = {
            true,
            true,
            true,
            true,
            true,
    }, PlayerWins = {
            false,
            false,
            false,
            false,
            false,
    };

    private ImageView[] Players = new ImageView[5];

    private String thumbUrl = "file:///android_asset/adventure/map1.webp";
    private boolean internetTurnedOn = false;

    private boolean QuizMode = false;

    /**
     * Map sizes are indexed by CurrentMap - 1. CurrentMap runs from 1 to 19, giving 19 entries in
     * each array. PlayersIDs uses slot 0 as a placeholder so that player numbers are 1 to 4.
     */
    private int[] MapWidth = { 1520, 1200, 1200, 1650, 1650, 1520, 1520, 1520, 1710, 1720, 1710, 1560, 1560, 1560, 1560, 1560, 1200, 1520, 1200 },
            MapHeight = { 1200, 850,  830,  1200, 1200, 1200, 1200, 1200, 1200, 1200, 1200, 1200, 1200, 1200, 1200, 1200, 920,  1200, 920 },
            PlayersIDs = {
                    0,
                    R.id.Player1,
                    R.id.Player2,
                    R.id.Player3,
                    R.id.Player4,
            };

    private int NumberOfPlayers = 2;
    private int NumberOfWinners = 0;
    private boolean PCPlayer = true;

    private int CurrentPlayer = 1;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.adventure_fragment, container, false);

        // get parent activity
        globalVariable = (GlobalClass) getActivity().getApplicationContext();
        playerActivity = (PlayerActivity) getActivity();

        // check internet
        new InternetCheck(internet -> {
            if (internet) {
                internetTurnedOn = true;
            }
        });

        // get players
        for (int i = 1; i < PlayersIDs.length; i++) {
            Players[i] = rootView.findViewById(PlayersIDs[i]);
        }

        // With the default of two players neither branch runs, so players 3 and 4 keep the
        // visibility set in the layout.
        if (NumberOfPlayers == 4) {
            Players[3].setVisibility(View.VISIBLE);
            Players[4].setVisibility(View.VISIBLE);
        } else if (NumberOfPlayers == 3) {
            Players[3].setVisibility(View.VISIBLE);
        }

        AdventureContainer = rootView.findViewById(R.id.AdventureContainer);

        Map = rootView.findViewById(R.id.Map);
        Map.setOnTouchListener(this);

        ImageButton ShowGameSettings = rootView.findViewById(R.id.ShowGameSettings);
        ShowGameSettings.setOnClickListener(this);

        FullscreenButton = rootView.findViewById(R.id.FullscreenButton);
        FullscreenButton.setOnClickListener(this);

        Cube = rootView.findViewById(R.id.Cube);
        Cube.setOnClickListener(this);
        // The cube stays disabled until enabled elsewhere.
        Cube.setEnabled(false);

        QuizContainer = rootView.findViewById(R.id.QuizContainer);

        ImageButton RefreshButton = rootView.findViewById(R.id.RefreshButton);
        RefreshButton.setOnClickListener(this);

        QuestionText = rootView.findViewById(R.id.QuestionText);
        Answer1Button = rootView.findViewById(R.id.Answer1Button);
        Answer1Button.setOnClickListener(this);

        Answer2Button = rootView.findViewById(R.id.Answer2Button);
        Answer2Button.setOnClickListener(this);

        Answer3Button = rootView.findViewById(R.id.Answer3Button);
        Answer3Button.setOnClickListener(this);

        Answer4Button = rootView.findViewById(R.id.Answer4Button);
        Answer4Button.setOnClickListener(this);

        SelectCoordinates();

        // Check if the user has made the purchase
        if (!globalVariable.getNoAdsPayment()) { LoadAds(); }

        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (globalVariable.translateIdToIndex(v.getId())) {
            case 111:
                showSettingsDialog();
                break;
            case 72:
                // A player who has already won cannot roll again.
                if (!PlayerWins[CurrentPlayer]) { CubeAnimation(); }
                break;
            case 73:
                // The answer number is stored as the button's content description. It must be
                // integer text, or parseInt throws.
                UserAnswer = Integer.parseInt(v.getContentDescription().toString());
                CheckAnswer();
                break;
            case 71:
                GenerateQuestions();
                break;
            case 115:
                // Only leaving fullscreen is handled here. Entering it goes through the promo
                // dialog, and this fragment does not set the flag on that path.
                if (fullscreen) {
                    fullscreen = false;

                    playerActivity.updateFullscreenOption(false);

                    FullscreenMode();
                } else {
                    if (getContext() == null || !isAdded()) {
                        return;
                    }

                    MyDialogBuilder mMyDialogBuilder = new MyDialogBuilder();
                    dialog = mMyDialogBuilder.getMyDialog(getContext(), getLayoutInflater(), "adventure", "show_promo", "", getFragmentManager());

                    dialog.show();

                    // The window background is made transparent so only the inflated layout is
                    // visible.
                    if (dialog.getWindow() != null) {
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    }
                }
                break;
        }
    }

    void CloseDialog()
    {
        // The dialog field holds whichever dialog was shown last: settings, promo or success. Only
        // that one is dismissed.
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    private void showSettingsDialog()
    {
        // A dialog needs an attached context, so nothing is shown once the fragment is detached.
        if (getContext() == null || !isAdded()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View convertView = (View) getLayoutInflater().inflate(R.layout.adventure_settings, null);

        builder.setView(convertView);

        TextView CurrentMapView = convertView.findViewById(R.id.CurrentMapView);
        CurrentMapText = (CurrentMap) + (internetTurnedOn ? "/19" : "/3");
        CurrentMapView.setText(CurrentMapText);

        ImageView ImagePreview = convertView.findViewById(R.id.ImagePreview);
        // Maps 1 to 3 are bundled assets, and higher maps load from the network. This matches the
        // offline limit of 3 maps.
        thumbUrl = ((CurrentMap < 4) ? "file:///android_asset/adventure/map" : "https://images.example/gallery/adventure/thumbs/map") + CurrentMap + ".webp";
        Glide.with(this)
                .load(Uri.parse(thumbUrl))
                .placeholder(R.drawable.loading)
                .into(ImagePreview);

        final CheckBox QuizModeSelection = convertView.findViewById(R.id.QuizModeSelection);
        if (QuizMode) { QuizModeSelection.setChecked(true); } else { QuizModeSelection.setChecked(false); }

        final RadioGroup PlayerSelection = convertView.findViewById(R.id.PlayerSelection);
        // The Player1 choice stands for a game against the computer, which the Save handler stores
        // as two players with PCPlayer set.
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
        ArrayLeft.setOnClickListener(v -> {
            // Moving left from map 1 wraps to the last map available: 19 when online, 3 offline.
            if (CurrentMap == 1) {
                CurrentMap = (internetTurnedOn) ? 19 : 3;
            } else {
                CurrentMap = CurrentMap - 1;
            }

            thumbUrl = ((CurrentMap < 4) ? "file:///android_asset/adventure/map" : "https://images.example/gallery/adventure/thumbs/map") + CurrentMap + ".webp";
            Glide.with(this)
                    .load(Uri.parse(thumbUrl))
                    .placeholder(R.drawable.loading)
                    .into(ImagePreview);

            CurrentMapText = (CurrentMap) + (internetTurnedOn ? "/19" : "/3");
            CurrentMapView.setText(CurrentMapText);
        });

        ImageButton ArrayRight = convertView.findViewById(R.id.ArrayRight);
        ArrayRight.setOnClickListener(v -> {
            // Moving right wraps to map 1 after map 19, or after map 3 when offline.
            if (CurrentMap == 19 || (CurrentMap == 3 && !internetTurnedOn)) {
                CurrentMap = 1;
            } else {
                CurrentMap = CurrentMap + 1;
            }
            thumbUrl = ((CurrentMap < 4) ? "file:///android_asset/adventure/map" : "https://images.example/gallery/adventure/thumbs/map") + CurrentMap + ".webp";
            Glide.with(this)
                    .load(Uri.parse(thumbUrl))
                    .placeholder(R.drawable.loading)
                    .into(ImagePreview);

            CurrentMapText = (CurrentMap) + (internetTurnedOn ? "/19" : "/3");
            CurrentMapView.setText(CurrentMapText);
        });

        Button SaveButton = convertView.findViewById(R.id.SaveButton);
        SaveButton.setOnClickListener(v -> {

            QuizMode = QuizModeSelection.isChecked();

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

            if (dialog != null) {
                try {
                    dialog.dismiss();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }

            if (NumberOfPlayers == 4) {
                Players[3].setVisibility(View.VISIBLE);
                Players[4].setVisibility(View.VISIBLE);
                // Alpha is set back to 1 with zero duration so the players appear at once.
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

            ClearAllAnimations();

            // This resets every player slot from 1 to 4, not just the active ones, so no stale
            // state remains if more players are chosen later.
            for (int i = 1; i < 5; i++) {
                PlayersPosition[i] = 0;

                PlayersIcons[i] = 999;

                PlayerCanMove[i] = true;

                PlayerWins[i] = false;
            }

            NumberOfWinners = 0;

            CurrentPlayer = 1;

            MapState = "first_launch";

            SelectCoordinates();

            // delay for a split second to have the views ready
            new Handler().postDelayed(this::getScale, 500);
        });

        dialog = builder.create();

        dialog.show();

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    void FullscreenMode()
    {
        if (fullscreen) {
            FullscreenButton.setImageResource(R.drawable.fullscreen_on);
        } else {
            FullscreenButton.setImageResource(R.drawable.fullscreen_off);
        }

        ClearAllAnimations();

        // Switching fullscreen restarts the game the same way saving settings does, because the
        // view size and scale change.
        for (int i = 1; i < 5; i++) {
            PlayersPosition[i] = 0;

            PlayersIcons[i] = 999;

            PlayerCanMove[i] = true;

            PlayerWins[i] = false;
        }

        NumberOfWinners = 0;

        CurrentPlayer = 1;

        MapState = "first_launch";

        new Handler().postDelayed(this::getScale, 500);
    }

    void getScale() {

        // This can run from a delayed post after the fragment has been detached, so it stops if
        // there is no context.
        if (getContext() == null || !isAdded()) {
            return;
        }

        try {

            // The view has no size until layout runs, so this retries every 500 ms until the
            // height is nonzero.
            if (rootView.getHeight() == 0) {
                new Handler().postDelayed(this::getScale, 500);
            } else {

                ScreenCenterHeight = rootView.getHeight() / 2;
                ScreenCenterWidth = rootView.getWidth() / 2;

                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) { // Landscape
                    if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==
                            Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                        ProgramScale = 2;
                    } else {
                        ProgramScale = 2.5f;
                    }
                    // In landscape the map's height fits the root view, and in portrait its width
                    // does. For example, a 1080-high root on map 1 (height 1200) gives BaseScale
                    // 0.9.
                    BaseScale = (float) rootView.getHeight() / MapHeight[CurrentMap - 1];
                } else {
                    ProgramScale = 2;
                    BaseScale = (float) rootView.getWidth() / MapWidth[CurrentMap - 1];
                }

                SetImages();
            }
        } catch (NullPointerException e) {
            new Handler().postDelayed(this::getScale, 500);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // These are offsets from the finger to each view. Moves add them back to the raw
                // touch point, so the views follow the finger without jumping.
                MapdX = Map.getX() - event.getRawX();
                MapdY = Map.getY() - event.getRawY();

                // Only active players are tracked, from index 1. Slot 0 is never used, and hidden
                // players 3 and 4 are not dragged.
                for (int i = 1; i <= NumberOfPlayers; i++) {
                    PlayersdX[i] = Players[i].getX() - event.getRawX();
                    PlayersdY[i] = Players[i].getY() - event.getRawY();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging happens only while the map lies inside its limits. The map is treated
                // as ProgramScale times its layout size: with a 1080-wide container, a 1000-wide
                // map and ProgramScale 2, x must stay between -920 and 0.
                if (Map.getX() <= 0 && Map.getY() <= 0 && Map.getX() >= (AdventureContainer.getWidth() - Map.getWidth() * ProgramScale)
                        && Map.getY() >= (AdventureContainer.getHeight() - Map.getHeight() * ProgramScale)) {
                    Map.animate().x(event.getRawX() + MapdX).y(event.getRawY() + MapdY).setDuration(0).start();

                    for (int i = 1; i <= NumberOfPlayers; i++) {
                        Players[i].animate().x(event.getRawX() + PlayersdX[i]).y(event.getRawY() + PlayersdY[i]).setDuration(0).start();
                    }
                }

                if (Map.getX() > 0) {
                    Map.animate().cancel();
                    Map.setX(0);

                    for (int i = 1; i <= NumberOfPlayers; i++) {
                        Players[i].animate().cancel();
                        // Each player is set to the map's new position plus the offset it had from
                        // the map at ACTION_DOWN, since MapdX and PlayersdX were both taken
                        // against the same touch point.
                        Players[i].setX(Map.getX() - MapdX + PlayersdX[i]);
                        Players[i].setY(Map.getY() - MapdY + PlayersdY[i]);
                    }
                }

                if (Map.getY() > 0) {
                    Map.animate().cancel();
                    Map.setY(0);

                    for (int i = 1; i <= NumberOfPlayers; i++) {
                        Players[i].animate().cancel();
                        Players[i].setX(Map.getX() - MapdX + PlayersdX[i]);
                        Players[i].setY(Map.getY() - MapdY + PlayersdY[i]);
                    }
                }

                if (Map.getX() < (AdventureContainer.getWidth() - Map.getWidth() * ProgramScale)) {
                    Map.animate().cancel();
                    // The map is placed one pixel inside the limit, so the range check at the
                    // start of the next move still passes and dragging can go on.
                    Map.setX(AdventureContainer.getWidth() - Map.getWidth() * ProgramScale + 1);

                    for (int i = 1; i <= NumberOfPlayers; i++) {
                        Players[i].animate().cancel();
                        Players[i].setX(Map.getX() - MapdX + PlayersdX[i]);
                        Players[i].setY(Map.getY() - MapdY + PlayersdY[i]);
                    }
                }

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
                Map.animate().cancel();

                for (int i = 1; i <= NumberOfPlayers; i++) {
                    Players[i].animate().cancel();
                }
                break;
            // Other actions are reported as not handled.
            default:
                return false;
        }
        return true;
    }

    void showSuccessDialog() {

        if (getContext() == null || !isAdded()) {
            return;
        }

        MyDialogBuilder mMyDialogBuilder = new MyDialogBuilder();
        dialog = mMyDialogBuilder.getMyDialog(getContext(), getLayoutInflater(), "puzzles", "success", "", getFragmentManager());
        dialog.show();

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

}
