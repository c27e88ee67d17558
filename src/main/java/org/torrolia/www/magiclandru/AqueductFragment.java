/*
 * Runs a tile-rotation puzzle in which a path of road and corner tiles leads from an animal on one
 * edge of a grid to a home on the opposite edge, with trees placed beside the path. getScale sizes
 * square cells from the root view's height and the difficulty, then SetAqueductDetails picks a
 * cross-axis cell for every step along the grid and calls LoadImage to place each tile from a
 * fixed pool of 55 image views. It records target angle, tile kind and walk position in parallel
 * arrays indexed by pool slot. A tap turns a tile by 90 degrees; once every inner slot matches its
 * target, AnimateAnimal walks the animal along the recorded path, and every third solved board
 * awards points and then shows an interstitial ad or an invite dialog. SetAqueductDetails must
 * fill a slot's array entries before the LoadImage call that uses that slot, because LoadImage
 * advances UsedDetails.
 */
package org.torrolia.www.magiclandru;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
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
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

/**
 * Serves as the click listener for every tile, the settings, refresh and fullscreen buttons and
 * the four buttons of the settings dialog, all of them dispatched in onClick.
 */
public class AqueductFragment extends Fragment implements View.OnClickListener {

    /**
     * Holds a loaded interstitial between a successful load and the next show; it is cleared right
     * after show, so each show needs a fresh load.
     */
    private InterstitialAd mInterstitialAd;
    static { AppCompatDelegate.setCompatVectorFromResourcesEnabled(true); }
    private GlobalClass globalVariable;
    private PlayerActivity playerActivity;
    /**
     * Toggled in onClick and passed to PlayerActivity; FullscreenMode reads it to pick the button
     * icon.
     */
    public boolean fullscreen=false;

    private View rootView;
    private ImageButton FullscreenButton;
    private ConstraintLayout WholeContainer;
    private AlertDialog dialog;
    private TextView ResultText;

    /**
     * Fixed pool of tile views; a board uses slots 0 to UsedDetails-1 and SetAqueductDetails hides
     * the rest.
     */
    private ImageView[] AqueductButtons= new ImageView[55];
    private int[] AqueductButtonsIDs = new int[]{
            R.id.AqueductDetail1,R.id.AqueductDetail2,R.id.AqueductDetail3,
            R.id.AqueductDetail4,R.id.AqueductDetail5,R.id.AqueductDetail6,R.id.AqueductDetail7,R.id.AqueductDetail8,R.id.AqueductDetail9,R.id.AqueductDetail10,
            R.id.AqueductDetail11,R.id.AqueductDetail12,R.id.AqueductDetail13,R.id.AqueductDetail14,R.id.AqueductDetail15,R.id.AqueductDetail16,R.id.AqueductDetail17,R.id.AqueductDetail18,R.id.AqueductDetail19,R.id.AqueductDetail20,
            R.id.AqueductDetail21,R.id.AqueductDetail22,R.id.AqueductDetail23,R.id.AqueductDetail24,R.id.AqueductDetail25,R.id.AqueductDetail26,R.id.AqueductDetail27,R.id.AqueductDetail28,R.id.AqueductDetail29,R.id.AqueductDetail30,
            R.id.AqueductDetail31,R.id.AqueductDetail32,R.id.AqueductDetail33,R.id.AqueductDetail34,R.id.AqueductDetail35,R.id.AqueductDetail36,R.id.AqueductDetail37,R.id.AqueductDetail38,R.id.AqueductDetail39,R.id.AqueductDetail40,
            R.id.AqueductDetail41,R.id.AqueductDetail42,R.id.AqueductDetail43,R.id.AqueductDetail44,R.id.AqueductDetail45,R.id.AqueductDetail46,R.id.AqueductDetail47,R.id.AqueductDetail48,R.id.AqueductDetail49,R.id.AqueductDetail50,
            R.id.AqueductDetail51,R.id.AqueductDetail52,R.id.AqueductDetail53,R.id.AqueductDetail54,R.id.AqueductDetail55
    };

    /**
     * Number of steps along the path axis: columns in landscape, rows in portrait. The sizing and
     * placement code handles 5, 7, 9 and 11.
     */
    private int difficulty=7;
    /**
     * Side of one square cell in pixels, set by getScale; every tile position is a multiple of it.
     */
    private int BlockSize;
    /**
     * Solved boards since the last reward; AnimateAnimal resets it to 0 on reaching 3.
     */
    private int CorrectAqueductCounter=0;
    /**
     * coordinates[index] is the path's cross-axis cell at step index, a row in landscape and a
     * column in portrait; with difficulty 7 it ranges over 0..3.
     */
    private int[] coordinates =  new int[11];
    /**
     * Target angle of each slot in degrees, a multiple of 90; 999 marks a slot cleared by the
     * reset in SetAqueductDetails.
     */
    private int[] correctRotation = new int[55];
    /**
     * Angle a slot has now; LoadImage randomizes it for rotatable tiles, trees are preset to 0 to
     * match their target, and onClick keeps it within 0..270.
     */
    private int[] currentRotation = new int[55];
    /**
     * Kind of each slot: 0 animal or home, 1 straight road, 2 corner, 3 tree; only the
     * straight-road value changes how onClick judges a match.
     */
    private int[] detailType = new int[55];
    /**
     * Pixel x,y of each path cell in walk order; entry 0 is the animal's start and the last entry
     * is the home's cell.
     */
    private int[][] animationCoordinates = new int[55][2];           //([index do detail][x,y])
    /**
     * Count of walk entries written to animationCoordinates for the current board.
     */
    private int animationCounter=0;
    /**
     * Next walk entry the animal moves to; it starts at 1 because entry 0 is where the animal
     * already stands, and it stays 1 until a walk begins.
     */
    private int currentAnimationCounter=1;
    /**
     * Number of pool slots filled so far, which is also the slot the next LoadImage call fills.
     */
    private int UsedDetails=0;
    /**
     * Set just before the invite dialog is shown and never cleared, so the invite appears at most
     * once per fragment instance.
     */
    private boolean InviteSent = false;

    /**
     * Moves the animal in slot 0 to one walk entry over 200 ms and recurses from the end action,
     * visiting entries 1 to animationCounter-2, so it stops next to the home instead of on it.
     * With animationCounter 5 it visits 1, 2 and 3.
     */
    private void AnimateAnimal(){
        // End actions can arrive after the fragment has been detached, and the reward code below
        // needs the activity.
        if(!isAdded()){return;}
        AqueductButtons[0].animate().x(animationCoordinates[currentAnimationCounter][0]).y(animationCoordinates[currentAnimationCounter][1])
                .setDuration(200).withEndAction(()->{
                    if(++currentAnimationCounter<animationCounter-1){
                        AnimateAnimal();
                    }else {
                        CorrectAqueductCounter++;
                        // Only every third solved board leads to points and an ad or invite.
                        if (CorrectAqueductCounter == 3) {
                            CorrectAqueductCounter = 0;
                            globalVariable.setGamePoints("aqueduct");
                            // When getNoAdsPayment is false, an ad is due: a ready ad is shown
                            // instead of the invite this round, and a missing one is requested for
                            // next time.
                            if(!globalVariable.getNoAdsPayment()){
                                if (mInterstitialAd != null) {
                                    mInterstitialAd.show(getActivity());
                                    // Dropping the shown ad makes the next reward request a new
                                    // one; the dismissal callback in LoadAds also starts a load.
                                    mInterstitialAd = null;
                                    return;
                                } else {
                                    LoadAds();
                                    // With no ad ready, the invite is shown instead, but only if
                                    // it has not been shown yet.
                                    if (InviteSent) {return;}
                                }
                            }else {if (InviteSent) {return;}}
                            // Marked before showing so later rewards skip the invite.
                            InviteSent = true;
                            playerActivity.ShowInviteDialog();
                        }
                    }
                }).start();
    }

    /**
     * Initializes the ads SDK and requests an interstitial; the result arrives asynchronously in
     * the callbacks, which store it in mInterstitialAd or leave that null, and a dismissed ad
     * triggers another load so one can be ready for the next reward.
     */
    private void LoadAds (){
        // The activity is the context for both initialize and load.
        if(getActivity()==null){return;}
        MobileAds.initialize(getActivity(), initializationStatus -> {});
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(getActivity(), "ca-app-pub-0000000000000000/0000000000", adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // A null value makes AnimateAnimal request another load at the next reward.
                mInterstitialAd = null;
            }
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Reloads after the user closes the ad, since the shown ad was already
                        // dropped in AnimateAnimal.
                        LoadAds();
                    }
                });
            }
        });
    }

    // ID: 1 = animal, 2 = home, 3 = tree, otherwise a rotatable drawable resource
    private void LoadImage(int ID, int Transit, int Vertical) {
        // SetAqueductDetails can run from delayed handlers after the fragment lost its activity.
        if (getActivity() == null) {
            return;
        }
        Random random = new Random();
        // Holds only this slot's constraints, applied to WholeContainer once they are set.
        ConstraintSet set = new ConstraintSet();

        try {
            // Transit is the left margin and Vertical the top margin from the container's top-left
            // corner, so they act as the tile's x and y in pixels.
            set.connect(AqueductButtonsIDs[UsedDetails], ConstraintSet.START, R.id.WholeContainer, ConstraintSet.START, Transit);
            set.connect(AqueductButtonsIDs[UsedDetails], ConstraintSet.TOP, R.id.WholeContainer, ConstraintSet.TOP, (Vertical));
            // Every tile is a BlockSize square, so tiles line up on the grid.
            set.constrainHeight(AqueductButtonsIDs[UsedDetails], BlockSize);
            set.constrainWidth(AqueductButtonsIDs[UsedDetails], BlockSize);
            set.applyTo(WholeContainer);

            if (ID == 1) {
                String imagePath = "";
                // Picks one of five animal images from the assets at random.
                switch (random.nextInt(5)) {
                    case 0:
                        imagePath = "animals/animal28.webp";
                        break;
                    case 1:
                        imagePath = "animals/animal29.webp";
                        break;
                    case 2:
                        imagePath = "animals/animal57.webp";
                        break;
                    case 3:
                        imagePath = "animals/animal61.webp";
                        break;
                    case 4:
                        imagePath = "animals/animal71.webp";
                        break;
                }
                // try-with-resources closes the asset stream once the drawable has been read.
                try (InputStream inputStream = getActivity().getAssets().open(imagePath)) {
                    Drawable d = Drawable.createFromStream(inputStream, null);
                    AqueductButtons[UsedDetails].setImageDrawable(d);
                } catch (IOException | NullPointerException ignored) {
                    // If the asset cannot be read, the whole board is rebuilt after 500 ms, which
                    // also resets UsedDetails.
                    new Handler().postDelayed(this::SetAqueductDetails, 500);
                }
            } else if (ID == 2) {
                AqueductButtons[UsedDetails].setImageResource(R.drawable.aqueduct_home);
            } else if (ID == 3) {
                int treeType = random.nextInt(5);
                switch (treeType) {
                    case 0:
                        AqueductButtons[UsedDetails].setImageResource(R.drawable.aqueduct_tree_1);
                        break;
                    case 1:
                        AqueductButtons[UsedDetails].setImageResource(R.drawable.aqueduct_tree_2);
                        break;
                    case 2:
                        AqueductButtons[UsedDetails].setImageResource(R.drawable.aqueduct_tree_3);
                        break;
                    case 3:
                        AqueductButtons[UsedDetails].setImageResource(R.drawable.aqueduct_tree_4);
                        break;
                    case 4:
                        AqueductButtons[UsedDetails].setImageResource(R.drawable.aqueduct_tree_5);
                        break;
                }
            } else {
                AqueductButtons[UsedDetails].setImageResource(ID);
            }

            // Fixed tiles get "999" so onClick ignores taps on them; rotatable tiles get their
            // slot number so onClick can find their entries in the arrays.
            if (ID == 1 || ID == 2 || ID == 3) {
                AqueductButtons[UsedDetails].setContentDescription("999");
            } else {
                AqueductButtons[UsedDetails].setContentDescription(String.valueOf(UsedDetails));
                // Random start angle of 0, 90, 180 or 270 degrees, stored so onClick can compare
                // it with the target; it may already equal the target.
                int rot = random.nextInt(4) * 90;
                currentRotation[UsedDetails] = rot;
                AqueductButtons[UsedDetails].animate().rotation(rot).start();
            }
            AqueductButtons[UsedDetails].requestLayout();
            AqueductButtons[UsedDetails].setVisibility(View.VISIBLE);
            // Advances to the next slot; callers set detailType and correctRotation for the new
            // UsedDetails before their next LoadImage call.
            UsedDetails++;
        }catch (NullPointerException ignored){
            // A null pointer during placement leads to a full rebuild after 500 ms.
            new Handler().postDelayed(this::SetAqueductDetails, 500);
        }
    }

    /**
     * Deals a new board: resets all 55 slots, then walks index from 0 to difficulty-1, choosing
     * coordinates[index] for each step and laying the tiles that join it to the previous step. In
     * landscape index is the column and coordinates the row; in portrait they swap, which is why
     * every position below is computed twice with x and y exchanged.
     */
    private void SetAqueductDetails() {
        // Read once for tile positions; the other checks below re-read the configuration and get
        // the same orientation during one build.
        int orientation = getResources().getConfiguration().orientation;

        // Hides every slot and marks its arrays with 999 so no entry from the previous board is
        // taken as a target.
        for (int i = 0; i < 55; i++) {
            AqueductButtons[UsedDetails].setContentDescription("0");
            AqueductButtons[i].setVisibility(View.GONE);
            correctRotation[i] = 999;
            currentRotation[i] = 999;
            animationCoordinates[i][0] = 0;
            animationCoordinates[i][1] = 0;
            detailType[i] = 999;
        }

        // Restarts slot filling at 0 and rewinds the walk for the new board.
        UsedDetails = 0;
        animationCounter = 0;
        currentAnimationCounter = 1;

        for (int index = 0; index < difficulty; index++) {
            // Only portrait with difficulty 11 skips steps 9 and 10: getScale gives that grid nine
            // rows, and step 8 acts as its last step.
            if(index>8){
                if(difficulty!=11){
                    continue;
                }else if(getResources().getConfiguration().orientation!=Configuration.ORIENTATION_LANDSCAPE){
                    continue;
                }
            }

            Random random = new Random();

            // The animal starts on the first or the last cross cell at random; the last cell is 2,
            // 3 or 4 for difficulty 5, 7 or 9, and 4 in landscape or 5 in portrait for difficulty
            // 11.
            if (index == 0) {
                if (random.nextInt(2) == 0) {
                    coordinates[0] = 0;
                } else {
                    if (difficulty == 5) {
                        coordinates[0] = 2;
                    } else if (difficulty == 7) {
                        coordinates[0] = 3;
                    } else if (difficulty == 9) {
                        coordinates[0] = 4;
                    } else if (difficulty == 11) {
                        if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE) {
                            coordinates[0] = 4;
                        }else{
                            coordinates[0] = 5;
                        }
                    }
                }
            }else if(index!=difficulty-1) {
                // The condition is false only for step 8 in portrait with difficulty 11, which is
                // the effective last step and goes to the edge opposite the animal.
                if((getResources().getConfiguration().orientation!=Configuration.ORIENTATION_PORTRAIT)||(difficulty!=11)||(index!=8)){
                    if (difficulty == 5) {
                        coordinates[index] = random.nextInt(3);
                    } else if (difficulty == 7) {
                        coordinates[index] = random.nextInt(4);
                    } else if (difficulty == 9) {
                        coordinates[index] = random.nextInt(5);
                    } else if (difficulty == 11) {
                        if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE) {
                            coordinates[index] = random.nextInt(5);
                        }else{
                            coordinates[index] = random.nextInt(6);
                        }
                    }
                }else{
                    if (coordinates[0] == 0) {
                        if (difficulty == 5) {
                            coordinates[index] = 2;
                        } else if (difficulty == 7) {
                            coordinates[index] = 3;
                        } else if (difficulty == 9) {
                            coordinates[index] = 4;
                        } else if (difficulty == 11) {
                            if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE) {
                                coordinates[index] = 4;
                            }else{
                                coordinates[index] = 5;
                            }
                        }
                    } else {
                        coordinates[index] = 0;
                    }
                }
            }else if (index == difficulty - 1) {
                // The final step takes the edge opposite the animal's start, so the home ends up
                // across the grid from the animal.
                if (coordinates[0] == 0) {
                    if (difficulty == 5) {
                        coordinates[index] = 2;
                    } else if (difficulty == 7) {
                        coordinates[index] = 3;
                    } else if (difficulty == 9) {
                        coordinates[index] = 4;
                    } else if (difficulty == 11) {
                        if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE) {
                            coordinates[index] = 4;
                        }else{
                            coordinates[index] = 5;
                        }
                    }
                } else {
                    coordinates[index] = 0;
                }
            }

            // Each step ends in one tile: the animal at step 0, the home on the last step, a
            // straight road when the cross cell is unchanged, or otherwise a run of corner and
            // road tiles followed by a corner.
            int ID;
            if(index==0){
                detailType[UsedDetails] = 0;
                ID = 1;
            }else if(((index==difficulty-1)||((getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT)&&(difficulty==11)&&(index==8)))&&(coordinates[index]==coordinates[index-1])){
                detailType[UsedDetails] = 0;
                ID = 2;
            }else if (coordinates[index] == coordinates[index - 1]) {
                detailType[UsedDetails] = 3;
                correctRotation[UsedDetails] = 0;
                currentRotation[UsedDetails] = 0;
                // A road on cross cell 0 gets one tree on cell 1 or 2, picked at random.
                if (coordinates[index] == 0) {
                    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        LoadImage(3, index * BlockSize, (random.nextInt(2) + 1) * BlockSize);
                    } else {
                        LoadImage(3, (random.nextInt(2) + 1) * BlockSize, index * BlockSize);
                    }
                } else if (((difficulty == 5) && (coordinates[index] == 2)) || ((difficulty == 7) && (coordinates[index] == 3)) || (((difficulty == 9)) && (coordinates[index] == 4)) || (((difficulty == 11) && (coordinates[index] == 4) && (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE))) || ((difficulty == 11) && (coordinates[index] == 5) && (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT))) {
                    if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
                        LoadImage(3, BlockSize * (coordinates[index] - random.nextInt(2) - 1), index * BlockSize);
                    } else {
                        LoadImage(3, index * BlockSize, BlockSize * (coordinates[index] - random.nextInt(2) - 1));
                    }
                } else {
                    // An inner road gets trees on both neighbouring cells; the second tree needs
                    // its entries set again because the first LoadImage advanced the slot.
                    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        LoadImage(3, index * BlockSize, BlockSize * (coordinates[index] - 1));
                    } else {
                        LoadImage(3, BlockSize * (coordinates[index] - 1), index * BlockSize);
                    }
                    detailType[UsedDetails] = 3;
                    correctRotation[UsedDetails] = 0;
                    currentRotation[UsedDetails] = 0;
                    if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
                        LoadImage(3, BlockSize * (coordinates[index] + 1), index * BlockSize);
                    } else {
                        LoadImage(3, index * BlockSize, BlockSize * (coordinates[index] + 1));
                    }
                }
                // The road's own slot comes after its trees; it lies along the path axis, so its
                // target is 0 in landscape and 90 in portrait.
                detailType[UsedDetails] = 1;
                if(orientation == Configuration.ORIENTATION_LANDSCAPE){
                    correctRotation[UsedDetails] = 0;
                }else{
                    correctRotation[UsedDetails] = 90;
                }
                ID=R.drawable.aqueduct_road;
            } else {
                // Target of the tile that ends this step's run; it stays 90 wherever the branches
                // below leave it unchanged.
                int angle = 90;

                // The path moves toward a lower cross cell; a tree goes just beyond the previous
                // cell when that cell is not on the far edge.
                if (coordinates[index] < coordinates[index - 1]) {
                    if ((((difficulty == 5) && (coordinates[index - 1] < 2)) || ((difficulty == 7) && (coordinates[index - 1] < 3)) || (((difficulty == 9)) && (coordinates[index - 1] < 4))) || (((difficulty == 11) && (coordinates[index - 1] < 4) && (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE))) || ((difficulty == 11) && (coordinates[index - 1] < 5) && (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT))) {
                        detailType[UsedDetails] = 3;
                        correctRotation[UsedDetails] = 0;
                        currentRotation[UsedDetails] = 0;
                        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            LoadImage(3, index * BlockSize, (coordinates[index - 1] + 1) * BlockSize);
                        } else {
                            LoadImage(3, BlockSize * (coordinates[index - 1] + 1), index * BlockSize);
                        }
                    }
                    // The run covers the cells from the previous cross cell down to one above the
                    // current one: first a corner with target 180, then straight roads. With
                    // previous 3 and current 1, a corner lands on 3, a road on 2, and the step's
                    // own tile lands on 1 after the loop.
                    for (int z = 0; z < (coordinates[index - 1] - coordinates[index]); z++) {
                        if (z == 0) {
                            detailType[UsedDetails] = 2;
                            correctRotation[UsedDetails] = 180;
                            ID = R.drawable.aqueduct_corner;
                        } else {
                            detailType[UsedDetails] = 1;
                            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                correctRotation[UsedDetails] = 90;
                            } else {
                                correctRotation[UsedDetails] = 0;
                            }
                            ID = R.drawable.aqueduct_road;
                        }
                        int x;
                        int y;
                        if(orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            x = index * BlockSize;
                            y = BlockSize * (coordinates[index - 1] - z);
                        }else{
                            x = BlockSize * (coordinates[index - 1] - z);
                            y = index * BlockSize;
                        }
                        // Each run tile becomes a walk entry in the order the animal passes it.
                        animationCoordinates[animationCounter][0] = x;
                        animationCoordinates[animationCounter][1] = y;
                        animationCounter++;
                        LoadImage(ID, x, y);
                    }
                    // In portrait the end tile targets 180 on the last step and 0 otherwise; in
                    // landscape it targets 270 on the last step and 0 otherwise.
                    if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
                        if ((index == difficulty - 1) || ((difficulty == 11) && (index == 8))) {
                            angle = 180;
                        } else {
                            angle = 0;
                        }
                    } else if (index == difficulty - 1) {
                        angle = 270;
                    } else {
                        angle = 0;
                    }
                } else {
                    // The path moves toward a higher cross cell; a tree goes just before the
                    // previous cell when that cell is not 0.
                    if (coordinates[index - 1] > 0) {
                        detailType[UsedDetails] = 3;
                        correctRotation[UsedDetails] = 0;
                        currentRotation[UsedDetails] = 0;
                        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            LoadImage(3, index * BlockSize, (coordinates[index - 1] - 1) * BlockSize);
                        } else {
                            LoadImage(3, (coordinates[index - 1] - 1) * BlockSize, index * BlockSize);
                        }
                    }
                    // Mirror of the run above, counting upward: with previous 0 and current 2, a
                    // corner lands on 0 and a road on 1.
                    for (int z = 0; z < (coordinates[index] - coordinates[index - 1]); z++) {
                        if (z == 0) {
                            detailType[UsedDetails] = 2;
                            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                correctRotation[UsedDetails] = 90;
                            } else {
                                correctRotation[UsedDetails] = 270;
                            }
                            ID = R.drawable.aqueduct_corner;
                        } else {
                            detailType[UsedDetails] = 1;
                            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                correctRotation[UsedDetails] = 90;
                            } else {
                                correctRotation[UsedDetails] = 0;
                            }
                            ID = R.drawable.aqueduct_road;
                        }
                        int x;
                        int y;
                        if(orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            x = index * BlockSize;
                            y = BlockSize * (coordinates[index - 1] + z);
                        }else{
                            x = BlockSize * (coordinates[index - 1] + z);
                            y = index * BlockSize;
                        }
                        animationCoordinates[animationCounter][0] = x;
                        animationCoordinates[animationCounter][1] = y;
                        animationCounter++;
                        LoadImage(ID, x, y);
                    }

                    // Moving upward, portrait changes the end target to 0 only on the last step
                    // and landscape to 270 only before the last step; the other cases keep 90.
                    if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
                        if ((index == difficulty - 1) || ((difficulty == 11) && (index == 8))) {
                            angle = 0;
                        }
                    } else {
                        if (index != difficulty - 1) { //jeśli nie ostatni
                            angle = 270;
                        }
                    }
                }

                // On the last step, or step 8 in portrait with difficulty 11, the end tile is the
                // home with the angle worked out above.
                if((index==(difficulty-1))||((orientation == Configuration.ORIENTATION_PORTRAIT)&&(difficulty==11)&&(index==8))){
                    detailType[UsedDetails] = 0;
                    correctRotation[UsedDetails] = angle;
                    ID = 2;
                }else {
                    detailType[UsedDetails] = 3;
                    // Moving downward with room below: a tree on the cell under the end tile,
                    // using the tree kind set just above.
                    if ((coordinates[index] < coordinates[index - 1]) && (coordinates[index] > 0)) {
                        correctRotation[UsedDetails] = 0;
                        currentRotation[UsedDetails] = 0;
                        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            LoadImage(3, index * BlockSize, (coordinates[index] - 1) * BlockSize);
                        } else {
                            LoadImage(3, (coordinates[index] - 1) * BlockSize, index * BlockSize);
                        }
                    } else if (coordinates[index] > coordinates[index - 1]) {
                        if ((((difficulty == 5) && (coordinates[index] < 2)) || ((difficulty == 7) && (coordinates[index] < 3)) || (((difficulty == 9)) && (coordinates[index] < 4))) || (((difficulty == 11) && (coordinates[index] < 4) && (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE))) || ((difficulty == 11) && (coordinates[index] < 5) && (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT))) {
                            correctRotation[UsedDetails] = 0;
                            currentRotation[UsedDetails] = 0;
                            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                LoadImage(3, index * BlockSize, (coordinates[index] + 1) * BlockSize);
                            } else {
                                LoadImage(3, (coordinates[index] + 1) * BlockSize, index * BlockSize);
                            }
                        }
                    }

                    // Set after any tree call so these entries belong to the corner's own slot.
                    detailType[UsedDetails] = 2;
                    correctRotation[UsedDetails] = angle;
                    ID = R.drawable.aqueduct_corner;
                }
            }

            // Places the step's own tile at cell (index, coordinates[index]) and records it as the
            // next walk entry; for step 0 this becomes entry 0, the animal's start.
            int x;
            int y;
            if(orientation == Configuration.ORIENTATION_LANDSCAPE) {
                x = index * BlockSize;
                y = coordinates[index] * BlockSize;
            }else{
                x = coordinates[index] * BlockSize;
                y = index * BlockSize;
            }
            animationCoordinates[animationCounter][0] = x;
            animationCoordinates[animationCounter][1] = y;
            animationCounter++;
            LoadImage(ID, x, y);
        }
    }

    /**
     * Shows a dialog with the four settings buttons, all handled by onClick; the dialog is kept in
     * a field so the difficulty branch can dismiss it.
     */
    private void showSettingsDialog(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
        View view = getLayoutInflater().inflate(R.layout.aqueduct_settings,null);
        builder.setView(view);
        Button EasyGameButton = view.findViewById(R.id.EasyGameButton);
        EasyGameButton.setOnClickListener(this);
        Button MediumGameButton = view.findViewById(R.id.MediumGameButton);
        MediumGameButton.setOnClickListener(this);
        Button HardGameButton = view.findViewById(R.id.HardGameButton);
        HardGameButton.setOnClickListener(this);
        Button VeryHardGameButton = view.findViewById(R.id.VeryHardGameButton);
        VeryHardGameButton.setOnClickListener(this);
        dialog = builder.create();
        dialog.show();
        if (dialog.getWindow()!= null) {
            // A transparent window background leaves only the inflated layout visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Swaps the fullscreen icon, then waits 500 ms so the layout can take its new size before
     * getScale measures rootView.
     */
    void FullscreenMode(){
        if(fullscreen){
            FullscreenButton.setImageResource(R.drawable.fullscreen_on);
        }else{
            FullscreenButton.setImageResource(R.drawable.fullscreen_off);
        }
        new Handler().postDelayed(this::getScale,500);
    }

    /**
     * Derives BlockSize and the container size from the root view height, then deals a new board.
     * In landscape the container is 70% of the height and the cell side is that divided by the
     * cross cell count; a 1000 px root with difficulty 7 gives 700 / 4 = 175 px cells and a 7 ×
     * 175 = 1225 px wide container.
     */
    void getScale(){
        if(getContext()==null){return;}
        if(!isAdded()){return;}
        int NewHeight;
        try {
            // A height of 0 means the view is not measured yet, so the whole method retries after
            // 500 ms.
            if (rootView.getHeight() == 0) {
                new Handler().postDelayed(this::getScale,500);
                return;
            }

            if(getResources().getConfiguration().orientation== Configuration.ORIENTATION_LANDSCAPE){
                NewHeight= (int) (rootView.getHeight()*0.7);
                // Only 5, 7, 9 and 11 are handled; any other difficulty keeps the previous
                // BlockSize.
                switch(difficulty){
                    case 5:BlockSize=(NewHeight/3);
                    break;
                    case 7:BlockSize=(NewHeight/4);
                    break;
                    case 9:BlockSize=NewHeight/5;
                    break;
                    case 11:BlockSize=NewHeight/5;
                }
                WholeContainer.getLayoutParams().height=NewHeight;
                WholeContainer.getLayoutParams().width = BlockSize * difficulty;
            }else{
                // In portrait the container is 80% of the height and the cells follow the path
                // axis; a 1500 px root with difficulty 11 gives 1200 / 9 = 133 px cells and a 6 ×
                // 133 = 798 px wide container.
                NewHeight= (int) (rootView.getHeight()*0.8);
                BlockSize=difficulty==11?NewHeight/9:NewHeight/difficulty;
                WholeContainer.getLayoutParams().height=NewHeight;
                switch(difficulty){
                    case 5:WholeContainer.getLayoutParams().width = BlockSize*3;
                    break;
                    case 7:WholeContainer.getLayoutParams().width = BlockSize*4;
                    break;
                    case 9:WholeContainer.getLayoutParams().width = BlockSize*5;
                    break;
                    case 11:WholeContainer.getLayoutParams().width = BlockSize*6;
                    break;

                }
            }

            // Every successful call deals a new board, so refresh, a difficulty change and a
            // fullscreen toggle all start a fresh puzzle.
            SetAqueductDetails();
        } catch (NullPointerException e1) {
            // A null view or layout parameter retries after 500 ms instead of failing.
            new Handler().postDelayed(this::getScale,500);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.aqueduct_fragment, container, false);
        // A cast to the wrong type throws ClassCastException, so the application must be a
        // GlobalClass and the host a PlayerActivity.
        globalVariable = (GlobalClass) getActivity().getApplicationContext();
        playerActivity = (PlayerActivity)getActivity();

        // Binds all 55 pool views from AqueductButtonsIDs, whose length matches the pool, and
        // routes their taps to onClick.
        for (int i=0;i<AqueductButtonsIDs.length;i++) {
            AqueductButtons[i] = rootView.findViewById(AqueductButtonsIDs[i]);
            AqueductButtons[i].setOnClickListener(this);
        }

        ImageButton GameSettingsButton = rootView.findViewById(R.id.ShowGameSettings);
        GameSettingsButton.setOnClickListener(this);
        ImageButton RefreshButton = rootView.findViewById(R.id.RefreshButton);
        RefreshButton.setOnClickListener(this);
        FullscreenButton = rootView.findViewById(R.id.FullscreenButton);
        FullscreenButton.setOnClickListener(this);
        ResultText = rootView.findViewById(R.id.ResultText);
        WholeContainer = rootView.findViewById(R.id.WholeContainer);

        // Preloads an interstitial so one can be ready when the third board is solved.
        if(!globalVariable.getNoAdsPayment()){
            LoadAds();
        }
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // GlobalClass maps the view id to a numeric code, and the switch dispatches on that code.
        int clickId = globalVariable.translateIdToIndex(v.getId());
        switch (clickId){

            case 111:
                showSettingsDialog(v);
                break;

            case 115:
                // Flips the flag, tells the activity, then updates the icon and re-runs sizing.
                fullscreen = !fullscreen;
                playerActivity.updateFullscreenOption(fullscreen);
                FullscreenMode();
                break;

            case 71:
                ResultText.setText(R.string.aqueduct_text);
                // Stops any running walk before getScale deals a new board.
                AqueductButtons[0].animate().cancel();
                getScale();
                break;

            case 74:
                // The difficulty comes from the pressed button's content description, which must
                // parse as an int.
                difficulty = Integer.parseInt(v.getContentDescription().toString());
                ResultText.setText(R.string.aqueduct_text);
                AqueductButtons[0].animate().cancel();
                getScale();
                if(dialog!=null) {
                    try {
                        dialog.dismiss();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
                break;

            case 75:
                if(!isAdded()){return;}
                // Fixed tiles carry "999" and do not rotate.
                if(v.getContentDescription().equals("999")){
                    return;
                }
                int element = Integer.parseInt(v.getContentDescription().toString());
                // Slot 0 holds the animal and is never rotated.
                if(element!=0) {
                    // Steps the stored angle 0, 90, 180, 270 and back to 0, matching the +90
                    // visual turn below.
                    if(!(currentRotation[element]==270)){
                        currentRotation[element] += 90;
                    }else{
                        currentRotation[element]=0;
                    }
                }else{
                    return;
                }

                // The view's rotation keeps growing past 360, while the stored angle wraps; the
                // check runs after the 100 ms turn and covers slots 1 to UsedDetails-2, leaving
                // out the animal in slot 0 and the home in the last slot.
                v.animate().rotation(v.getRotation()+90).setDuration(100).withEndAction(()-> {
                    boolean results = true;
                    for (int y = 1; y < UsedDetails - 1; y++) {
                        if (currentRotation[y] != correctRotation[y]) {

                            // a straight road also fits when turned by 180 degrees
                            if((detailType[y]==1)&&(currentRotation[y]-180)==correctRotation[y]){
                                // For example, a road with target 90 also passes at 270.
                                continue;
                            }

                            results = false;
                            break;
                        }
                    }
                    // a board whose walk has begun is not solved and counted again
                    if (results && currentAnimationCounter == 1) {
                        ResultText.setText(R.string.correct_aqueduct_text);
                        AqueductButtons[0].bringToFront();
                        AnimateAnimal();
                    }
                }).start();

                break;

            default:break;
        }
    }
}
