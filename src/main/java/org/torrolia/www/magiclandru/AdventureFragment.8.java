package org.torrolia.www.magiclandru;

import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import java.util.Random;

/**
 * Board-game screen: players take turns rolling a die and moving along the cells of one of 19
 * maps. Players are numbered from 1, so every per-player array keeps index 0 unused.
 */
public class AdventureFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {

    private ImageView Map;

    private ImageView[] Players = new ImageView[5];

    /**
     * One row per cell, as x and y in unscaled map pixels. The last row is the finish cell, and
     * reaching it wins.
     */
    private int[][] CurrentCoordinates;

    private int CurrentMap = 1;

    private int PlayerMove;

    private int PlayerHeight, PlayerWidth;

    private float BaseScale;
    private float ProgramScale;

    private float FutureMapCoordinateX, FutureMapCoordinateY;

    /**
     * Drives HandleMapState. The values used are "first_launch", "new_game",
     * "scroll_to_next_player" and "scroll_to_went_player".
     */
    private String MapState = "first_launch";

    private boolean QuizMode = false;

    /**
     * These four arrays are reloaded by SelectCoordinates for the current map and hold cell
     * indices into CurrentCoordinates.
     */
    private int[] MapAdditionalMoves;
    private int[] MapLostMoves;
    /**
     * MapMoveFrom and MapMoveTo are paired by index. Landing on MapMoveFrom[i] carries the player
     * on to MapMoveTo[i].
     */
    private int[] MapMoveFrom, MapMoveTo;

    /**
     * Indexed by CurrentMap - 1, so CurrentMap must stay within 1..19.
     */
    private int[] MapWidth = new int[]{1520, 1200, 1200, 1650, 1650, 1520, 1520, 1520, 1710, 1720,
            1710, 1560, 1560, 1560, 1560, 1560, 1200, 1520, 1200};
    private int[] MapHeight = new int[]{1200, 850, 830, 1200, 1200, 1200, 1200, 1200, 1200, 1200,
            1200, 1200, 1200, 1200, 1200, 1200, 920, 1200, 920};

    /**
     * Index 0 is a placeholder. Positions 1..4 start on cell 0.
     */
    private int[] PlayersPosition = new int[]{999, 0, 0, 0, 0};// 1 number does't matter

    private int[] PlayersIcons = new int[]{999, 999, 999, 999, 999};

    private ConstraintLayout QuizContainer;

    private int UserAnswer;

    private boolean[] PlayerCanMove = new boolean[]{true, true, true, true, true};
    private boolean[] PlayerWins = new boolean[]{false, false, false, false, false};

    /**
     * With index 0 unused and arrays of length 5, at most 4 players fit.
     */
    private int NumberOfWinners = 0, NumberOfPlayers = 2;

    /**
     * When set, player 2 is the computer: its die is thrown automatically and, in quiz mode, it
     * never answers questions.
     */
    private boolean PCPlayer = true;

    private int CurrentPlayer = 1;

    private boolean InviteSent = false;

    private GlobalClass globalVariable;

    private PlayerActivity playerActivity;

    private InterstitialAd mInterstitialAd;

    private String thumbUrl = "file:///android_asset/adventure/map1.webp";

    private ImageView Cube;

    private void OnAlphaAnimationEnd() {
        Cube.setEnabled(true);
        playerActivity.CanSwitchFragment = true;
    }

    private void PlayerMoveAnimationFunction() {
        if (getContext() == null || !isAdded()) {
            return;
        }
        // Moves one cell per call. The end action recurses until PlayerMove steps are used up, 200
        // ms each.
        PlayersPosition[CurrentPlayer] += 1;
        boolean OtherPlayerOnTheSameCell = false;
        for (int i=1; i<=NumberOfPlayers; i++){
            // A player already on the target cell is placed at the cell point itself. The mover
            // then shifts a full icon width left instead of half, so both stay visible.
            if(CurrentPlayer != i && PlayersPosition[CurrentPlayer] == PlayersPosition[i]){
                OtherPlayerOnTheSameCell = true;
                // Screen x = map left + cell x × BaseScale × ProgramScale. For example, cell x 100
                // with BaseScale 0.5 and ProgramScale 2 lands 100 px right of the map edge.
                // Subtracting PlayerHeight puts the icon's bottom on the point.
                Players[i].animate().x(Map.getX() + CurrentCoordinates
                        [PlayersPosition[CurrentPlayer]][0] * BaseScale * ProgramScale)
                        .y(Map.getY() + CurrentCoordinates[PlayersPosition[CurrentPlayer]][1]
                                * BaseScale * ProgramScale - PlayerHeight)
                        .setDuration(200).start();
            }
        }
        int Multiplier;
        if(!OtherPlayerOnTheSameCell) Multiplier = PlayerWidth/2;
        else Multiplier = PlayerWidth;
        Players[CurrentPlayer].animate().x(Map.getX() + CurrentCoordinates[PlayersPosition[CurrentPlayer]][0]
                * BaseScale * ProgramScale - Multiplier).y(Map.getY() + CurrentCoordinates
                [PlayersPosition[CurrentPlayer]][1] * BaseScale * ProgramScale - PlayerHeight)
                .setDuration(200).withEndAction(() -> {
                    PlayerMove -= 1;
                    if(PlayerMove > 0){
                        PlayerMoveAnimationFunction();
                    } else{
                        // When the steps run out, the map recentres and every player is re-placed
                        // against the map's future position in parallel.
                        GenerateFutureMapXY();
                        MapMoveAnimationFunction();
                        PlayerToMapMoveAnimationFunction();
                    }
        }).start();
    }

    private void PlayerToMapMoveAnimationFunction() {
        // The shared-cell counter runs across all players, not per cell. Each player that shares
        // any cell takes the next offset: full width, then none, then half width raised 1.5 icons,
        // then half width raised half an icon.
        int PlayersOnTheSameCell = 0, TemporaryMultiplierHeight = 0,
                TemporaryMultiplierWidth = 0;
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
                TemporaryMultiplierWidth = PlayerWidth/2;
                TemporaryMultiplierHeight = PlayerHeight;
            }
            if (getContext() != null && isAdded()) {
                Players[i].animate().x(FutureMapCoordinateX + CurrentCoordinates[PlayersPosition[i]][0]
                        * BaseScale * ProgramScale - TemporaryMultiplierWidth).y(FutureMapCoordinateY +
                        CurrentCoordinates[PlayersPosition[i]][1] * BaseScale * ProgramScale -
                        TemporaryMultiplierHeight).setDuration(500).withEndAction(() -> {
                            // Only the first end action during the first launch sees
                            // "first_launch". It switches the state, so the intro alpha animation
                            // starts once.
                            if(MapState.equals("first_launch")){
                                MapState = "scroll_to_went_player";
                                AlphaAnimationFunction();
                            }
                }).start();
            }
        }
    }

    private void ScaleAnimationFunction(){
        if (getContext() != null && isAdded()) {
            Map.animate().scaleX(ProgramScale).scaleY(ProgramScale).setDuration(1000)
                    .withEndAction(this::OnScaleAnimationEnd).start();
            // Only players 1..4 are scaled. Index 0 is never used.
            for (int i = 1; i < 5; i++) {
                Players[i].animate().scaleX(2).scaleY(2).setDuration(1000).start();
            }
        }
    }

    private void SelectCoordinates(){
        switch (CurrentMap){
            case 1: {
                CurrentCoordinates = InitMap1Coordinates();
                MapAdditionalMoves = new int[]{10, 21, 32, 58};
                MapLostMoves = new int[]{16, 29, 37, 41, 49, 62};
                MapMoveFrom = new int[]{17, 30, 39, 53, 56, 65};
                MapMoveTo = new int[]{14, 26, 46, 50, 59, 63};
                break;
            } case 2: {
                CurrentCoordinates = InitMap2Coordinates();
                MapAdditionalMoves = new int[]{11, 29, 33};
                MapLostMoves = new int[]{2, 6, 9, 17, 18, 32, 39};
                MapMoveFrom = new int[]{1, 8, 20, 23, 26, 27, 36, 38};
                MapMoveTo = new int[]{5, 24, 14, 28, 34, 7, 25, 22};
                break;
            } case 3: {
                CurrentCoordinates = InitMap3Coordinates();
                MapAdditionalMoves = new int[]{18};
                MapLostMoves = new int[]{3, 12, 15, 49, 51, 58};
                MapMoveFrom = new int[]{26, 37};
                MapMoveTo = new int[]{24, 40};
                break;
            } case 4: {
                CurrentCoordinates = InitMap4Coordinates();
                MapAdditionalMoves = new int[]{23, 33, 38};
                MapLostMoves = new int[]{7, 16, 27, 47, 53, 59, 67, 79, 82};
                MapMoveFrom = new int[]{11, 40, 43, 45, 49, 61, 70, 76};
                MapMoveTo = new int[]{28, 50, 35, 31, 60, 75, 74, 73};
                break;
            } case 5: {
                CurrentCoordinates = InitMap5Coordinates();
                MapAdditionalMoves = new int[]{3, 35, 69};
                MapLostMoves = new int[]{7, 11, 17, 21, 23, 27, 28, 29, 32, 40, 45, 49, 67};
                MapMoveFrom = new int[]{15, 19, 25, 54, 62};
                MapMoveTo = new int[]{22, 26, 36, 58, 59};
                break;
            } case 6: {
                CurrentCoordinates = InitMap6Coordinates();
                MapAdditionalMoves = new int[]{6, 14, 27, 48};
                MapLostMoves = new int[]{10, 17, 36, 54, 63};
                MapMoveFrom = new int[]{13, 32, 53};
                MapMoveTo = new int[]{23, 44, 46};
                break;
            } case 7: {
                CurrentCoordinates = InitMap7Coordinates();
                MapAdditionalMoves = new int[]{10, 30, 42, 56};
                MapLostMoves = new int[]{28, 34, 38, 58};
                MapMoveFrom = new int[]{17, 27, 37, 52, 62};
                MapMoveTo = new int[]{14, 25, 43, 57, 45};
                break;
            } case 8: {
                CurrentCoordinates = InitMap8Coordinates();
                MapAdditionalMoves = new int[]{10, 21, 32, 44};
                MapLostMoves = new int[]{16, 29, 37, 54, 62, 68};
                MapMoveFrom = new int[]{17, 31, 39, 51, 56};
                MapMoveTo = new int[]{14, 27, 46, 48, 59};
                break;
            } case 9: {
                CurrentCoordinates = InitMap9Coordinates();
                MapAdditionalMoves = new int[]{7, 24, 34, 49, 54, 65, 91, 108, 119, 123, 157};
                MapLostMoves = new int[]{20, 27, 41, 43, 52, 70, 77, 81, 84, 95, 112, 115,
                        117, 131, 138, 151, 164};
                MapMoveFrom = new int[]{11, 36, 46, 56, 100, 120, 145};
                MapMoveTo = new int[]{14, 40, 44, 59, 102, 122, 149};
                break;
            } case 10: {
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
                CurrentCoordinates = InitMap12Coordinates();
                MapAdditionalMoves = new int[]{65, 85};
                MapLostMoves = new int[]{11, 18, 27, 29, 44, 47, 55, 64, 69, 80, 94};
                MapMoveFrom = new int[]{16, 21, 37, 50, 60, 68, 83};
                MapMoveTo = new int[]{12, 25, 31, 54, 74, 59, 51};
                break;
            } case 13: {
                CurrentCoordinates = InitMap13Coordinates();
                MapAdditionalMoves = new int[]{10, 62};
                MapLostMoves = new int[]{9, 22, 34, 46, 53, 56, 61, 71, 75, 76, 77, 82, 92, 96};
                MapMoveFrom = new int[]{5, 18, 32, 41, 48, 58, 84};
                MapMoveTo = new int[]{14, 31, 23, 51, 43, 54, 88};
                break;
            } case 14: {
                CurrentCoordinates = InitMap14Coordinates();
                MapAdditionalMoves = new int[]{30};
                MapLostMoves = new int[]{9, 16, 25, 32, 42, 48, 61, 67};
                MapMoveFrom = new int[]{6, 11, 18, 45, 54, 62, 64};
                MapMoveTo = new int[]{1, 15, 23, 34, 58, 49, 68};
                break;
            } case 15: {
                CurrentCoordinates = InitMap15Coordinates();
                MapAdditionalMoves = new int[]{18, 74};
                MapLostMoves = new int[]{14, 20, 33, 43, 49, 77};
                MapMoveFrom = new int[]{4, 10, 12, 28, 39, 45, 55, 63, 67};
                MapMoveTo = new int[]{9, 11, 13, 26, 36, 48, 58, 60, 71};
                break;
            } case 16: {
                CurrentCoordinates = InitMap16Coordinates();
                MapAdditionalMoves = new int[]{89};
                MapLostMoves = new int[]{5, 16, 24, 29, 42, 45, 48, 52, 56, 61, 70, 74, 88};
                MapMoveFrom = new int[]{8, 15, 19, 25, 36, 43, 55, 58, 62, 68, 80, 86, 93};
                MapMoveTo = new int[]{13, 17, 7, 29, 41, 23, 51, 40, 65, 64, 84, 54, 78};
                break;
            } case 17: {
                CurrentCoordinates = InitMap17Coordinates();
                MapAdditionalMoves = new int[]{35};
                MapLostMoves = new int[]{8, 15, 21, 25, 29, 37, 43, 51, 56, 71, 75, 77, 80};
                MapMoveFrom = new int[]{5, 18, 34, 39, 49, 53, 61, 67, 78, 83};
                MapMoveTo = new int[]{1, 27, 30, 44, 24, 57, 45, 72, 69, 86};
                break;
            } case 18: {
                CurrentCoordinates = InitMap18Coordinates();
                MapAdditionalMoves = new int[]{6, 15, 34};
                MapLostMoves = new int[]{12, 19, 41, 53, 60};
                MapMoveFrom = new int[]{5, 29, 40, 65};
                MapMoveTo = new int[]{9, 25, 50, 56};
                break;
            } case 19: {
                CurrentCoordinates = InitMap19Coordinates();
                MapAdditionalMoves = new int[]{48, 49};
                MapLostMoves = new int[]{4, 10, 21, 32, 45};
                MapMoveFrom = new int[]{2, 18, 23, 38, 53};
                MapMoveTo = new int[]{5, 36, 7, 41, 50};
                break;
            }
        }
    }

    private void SetImages() {
        if (getContext() != null && isAdded()) {
            try {
                String PhotoMap;
                // Maps 1 to 3 are bundled assets. Higher maps are loaded from the network.
                if (CurrentMap < 4) {
                    PhotoMap = "file:///android_asset/adventure/map" + CurrentMap + ".webp";
                } else {
                    PhotoMap = "https://content.example/gallery/adventure/maps/map"
                            + CurrentMap + ".webp";
                }
                Glide.with(this).load(Uri.parse(PhotoMap)).K0(Glide.with(this)
                        .load(Uri.parse(thumbUrl))).apply(new RequestOptions()
                        .X(Integer.MIN_VALUE)).into(Map);
                // The view is sized to the map's pixel size times BaseScale. For example, map 1 at
                // BaseScale 0.5 becomes 760 × 600.
                Map.getLayoutParams().height = Math.round(MapHeight[CurrentMap - 1] * BaseScale);
                Map.getLayoutParams().width = Math.round(MapWidth[CurrentMap - 1] * BaseScale);
                for (int i = 1; i < 5; i++) {
                    PlayersIcons[i] = globalVariable.GenerateNewPos(PlayersIcons, 8, PlayersIcons.length);
                    PhotoMap = "file:///android_asset/math_icons/math_icon" + PlayersIcons[i] + ".webp";
                    Glide.with(this).load(Uri.parse(PhotoMap)).apply(new RequestOptions()
                            .X(Integer.MIN_VALUE)).into(Players[i]);
                    // For example, BaseScale 0.5 gives 50 px icons before the 2x scale animation.
                    Players[i].getLayoutParams().height = Math.round(BaseScale * 100);
                }
            } catch (NullPointerException ex) {
                // views are not ready yet, try again later
                new Handler().postDelayed(this::SetImages, 500);
            }
            // Every SetImages call posts one scale animation, including each retry after a
            // NullPointerException.
            new Handler().postDelayed(this::ScaleAnimationFunction, 500);
        }
    }

    private void OnAnswerChecked(final int AnswerNumber){
        QuizContainer.setVisibility(View.GONE);
        // A correct answer moves the player by the rolled amount. A wrong one passes the turn
        // without moving.
        if(UserAnswer == AnswerNumber){
            PlayerMoveAnimationFunction();
        }
        else{
            NextPlayerMove();
        }
    }

    private void OnDiceRolled() {
        Random random = new Random();
        // The result is 1..6.
        PlayerMove = random.nextInt(6) + 1;
        // Clamps the move so it never passes the finish cell. For example, at cell 60 with 65
        // cells (last index 64), a roll of 6 becomes 4.
        if (PlayersPosition[CurrentPlayer] + PlayerMove > CurrentCoordinates.length - 1) {
            PlayerMove = CurrentCoordinates.length - 1 - PlayersPosition[CurrentPlayer];
        } else if ((CurrentMap == 9 && PlayersPosition[CurrentPlayer] + PlayerMove == 136)
                || (CurrentMap == 11 && PlayersPosition[CurrentPlayer] + PlayerMove == 158)
                || (CurrentMap == 10 && (PlayersPosition[CurrentPlayer] + PlayerMove == 71
                || PlayersPosition[CurrentPlayer] + PlayerMove == 100
                || PlayersPosition[CurrentPlayer] + PlayerMove == 142))) {
            if (PlayerMove == 1) {
                PlayerMove = 2;
            } else {
                PlayerMove -= 1;
            }
        }
        // Shows the final, possibly adjusted, move count rather than the raw roll.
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
        if (!QuizMode) {
            PlayerMoveAnimationFunction();
        }
        else if(PCPlayer && CurrentPlayer == 2){
            if(random.nextInt(4) == 0){
                NextPlayerMove();
            } else{
                PlayerMoveAnimationFunction();
            }
        }
        else{
            GenerateQuestions();
            QuizContainer.setVisibility(View.VISIBLE);
        }
    }

    private void HandleMapState(){
        switch (MapState){
            case "new_game": {
                MapState = "scroll_to_went_player";
                Cube.setEnabled(true);
                playerActivity.CanSwitchFragment = true;
                break;
            }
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
            case "first_launch": {
                GenerateFutureMapXY();
                PlayerToMapMoveAnimationFunction();
                break;
            }
            case "scroll_to_went_player": {
                // Waits 500 ms after movement ends before resolving the cell effect. The checks
                // run in order: jump, extra roll, then finish or lost turn.
                new Handler().postDelayed(() -> {
                    boolean A_B_Found = false;
                    for (int i = 0; i < MapMoveFrom.length; i++) {
                        if (PlayersPosition[CurrentPlayer] == MapMoveFrom[i]) {
                            A_B_Found = true;
                            // Set one cell short because PlayerMoveAnimationFunction adds one
                            // first. PlayerMove is already zero here, so the animation stops after
                            // this single step.
                            PlayersPosition[CurrentPlayer] = MapMoveTo[i] - 1;
                            PlayerMoveAnimationFunction();
                            break;
                        }
                    }
                    if (!A_B_Found) {
                        // An extra-roll cell gives the same player another turn. The computer
                        // player rolls again automatically.
                        for (int j : MapAdditionalMoves) {
                            if (PlayersPosition[CurrentPlayer] == j) {
                                A_B_Found = true;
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
                        // Reaching the last index is a win.
                        if (PlayersPosition[CurrentPlayer] == CurrentCoordinates.length - 1) {
                            PlayerWins[CurrentPlayer] = true;
                            NumberOfWinners += 1;
                            // Points, the ad and the invite or success dialog happen only for the
                            // first winner.
                            if (NumberOfWinners == 1) {
                                globalVariable.setGamePoints("adventure");
                                if(!globalVariable.getNoAdsPayment()) {
                                    if (mInterstitialAd != null) {
                                        mInterstitialAd.show(getActivity());
                                    } else {
                                        LoadAds();
                                        if(InviteSent){
                                            showSuccessDialog();
                                        } else{
                                            InviteSent = true;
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
                        // Turns continue until only one player has not finished. Lost-turn cells
                        // are checked only while the game goes on.
                        if (!(NumberOfWinners == NumberOfPlayers - 1)) {
                            for (int ID : MapLostMoves) {
                                if (PlayersPosition[CurrentPlayer] == ID) {
                                    PlayerCanMove[CurrentPlayer] = false;
                                    break;
                                }
                            }
                            NextPlayerMove();
                        } else{
                            // In a two-player game nothing follows the end of play here.
                            if(NumberOfPlayers > 2) showSettingsDialog();
                        }
                    }
                }, 500);
                break;
            }
        }
    }

    /**
     * A zero pivot makes scaling grow from the top-left corner. The coordinate math relies on this
     * by adding scaled offsets to Map.getX() and Map.getY().
     */
    private void OnMapScaleEnd() {
        Map.setPivotX(0.0f);
        Map.setPivotY(0.0f);
        // Read after the scale animation so the measured icon size is available for the offsets.
        PlayerHeight = Players[1].getHeight();
        PlayerWidth = Players[1].getWidth();
        MapMoveAnimationFunction();
    }
}
