/*
 * Runs a find-the-animal game in which eight slots each show a random animal image from the
 * assets, one of those animals is also shown as the target, and the player taps a slot to guess
 * it. onCreateView wires the views to onClick, which turns a tap into either a guess or a new
 * deal. AddAnimalImages deals the images and picks the target. ShowAnimals plays the
 * shrink-and-restore animation and, for a single guess, hands off to CheckVictory when it ends.
 * All of them share UserCanClick, which is cleared when an animation or delayed deal starts and
 * set again in ShowAnimals' delayed step, so taps during a transition are dropped.
 */
package org.torrolia.www.magiclandru;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

/**
 * Registered as the click listener for every slot image, every left and right cover and the deal
 * button, so all taps go through onClick.
 */
public class AnimalsFragment extends Fragment implements View.OnClickListener {
    static {AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);}

    private TextView ResultText;
    private ImageView AnimalToFind;
    private ImageView AnimalBackground;
    private ImageButton[] AnimalButtons = new ImageButton[8];
    private int[] AnimalButtonsIDs = new int[]{R.id.Animal1Button, R.id.Animal2Button, R.id.Animal3Button, R.id.Animal4Button, R.id.Animal5Button, R.id.Animal6Button, R.id.Animal7Button, R.id.Animal8Button};
    private ImageView[] AnimalButtonsBackgrounds = new ImageView[8];
    private int[] AnimalButtonsBackgroundsIDs = new int[]{R.id.Animal1ButtonBackground, R.id.Animal2ButtonBackground, R.id.Animal3ButtonBackground, R.id.Animal4ButtonBackground, R.id.Animal5ButtonBackground, R.id.Animal6ButtonBackground, R.id.Animal7ButtonBackground, R.id.Animal8ButtonBackground};
    private ImageButton[] AnimalLeft = new ImageButton[8];
    private int[] AnimalLeftIDs = new int[]{R.id.Animal1Left, R.id.Animal2Left, R.id.Animal3Left, R.id.Animal4Left, R.id.Animal5Left, R.id.Animal6Left, R.id.Animal7Left, R.id.Animal8Left};
    private ImageButton[] AnimalRight = new ImageButton[8];
    private int[] AnimalRightIDs = new int[]{R.id.Animal1Right, R.id.Animal2Right, R.id.Animal3Right, R.id.Animal4Right, R.id.Animal5Right, R.id.Animal6Right, R.id.Animal7Right, R.id.Animal8Right};
    /**
     * Holds the animal number dealt to each slot, in slot order; the target is drawn from these
     * numbers.
     */
    private int[] CurrentAnimals = new int[8];
    /**
     * CorrectAnimal is the target's number and UserAnswer is the tapped slot's number;
     * CheckVictory compares the two.
     */
    private int CorrectAnimal = 0;
    private int UserAnswer = 0;
    /**
     * Counts correct guesses since the last reward; it goes back to 0 when it reaches 5.
     */
    private int CorrectAnimalCounter = 0;
    /**
     * Gates onClick; while false, every tap is ignored.
     */
    private boolean UserCanClick = true;
    /**
     * Limits the invite dialog to one showing per fragment instance.
     */
    private boolean InviteSent = false;
    /**
     * Holds a preloaded ad, or null until a load succeeds; it is cleared right after showing, so
     * each ad is shown once.
     */
    private InterstitialAd mInterstitialAd;

    private GlobalClass globalVariable;

    /**
     * Deals a new round by filling all eight slots, picking the target among them, loading its
     * image and applying one shared background. It does not touch UserCanClick; callers clear it
     * first and ShowAnimals restores it.
     */
    private void AddAnimalImages() {
        Random rand = new Random();

        // Select background continuous for all images
        int RandomBgNumber = rand.nextInt(3) + 1;

        // Fill current animals
        for (int i = 0; i < AnimalButtonsIDs.length; i++) {
            // Slot i draws from its own block of ten, so numbers never repeat across slots and a
            // number identifies its slot; for example i=3 with nextInt returning 4 gives 4+1+30=35
            // and loads animals/animal35.webp.
            int RandomAnimal = rand.nextInt(10) + 1 + (i * 10);
            CurrentAnimals[i] = RandomAnimal;
            // Without an attached activity the assets cannot be opened, so only CurrentAnimals is
            // updated; a missing file or null drawable is just logged.
            if (getActivity() != null) {
                try {
                    InputStream assetsImage = getActivity().getAssets().open("animals/animal" + RandomAnimal + ".webp");
                    Drawable d = Drawable.createFromStream(assetsImage, null);
                    AnimalButtons[i].setImageDrawable(d);
                    assetsImage.close();
                    // All three views of the slot carry the animal number as their content
                    // description, so onClick can read a tap on any of them back as an answer.
                    AnimalButtons[i].setContentDescription(String.valueOf(RandomAnimal));
                    AnimalLeft[i].setContentDescription(String.valueOf(RandomAnimal));
                    AnimalRight[i].setContentDescription(String.valueOf(RandomAnimal));
                } catch (IOException | NullPointerException ex) {
                    ex.printStackTrace();
                }
            }

            // Every slot background and, below, the screen background use the same drawn number,
            // so the whole round shares one look.
            switch (RandomBgNumber) {
                case 1:
                    AnimalButtonsBackgrounds[i].setImageResource(R.drawable.animal_bg_1);
                    break;
                case 2:
                    AnimalButtonsBackgrounds[i].setImageResource(R.drawable.animal_bg_2);
                    break;
                case 3:
                    AnimalButtonsBackgrounds[i].setImageResource(R.drawable.animal_bg_3);
                    break;
                default:
                    break;
            }
        }

        // Get correct animal number
        CorrectAnimal = CurrentAnimals[rand.nextInt((7 - 0) + 1) + 0];

        // Load correct animal image
        if (getActivity() != null) {
            try {
                // Uses the same path pattern as the slots, so the target image matches exactly one
                // slot.
                InputStream assetsImage = getActivity().getAssets().open("animals/animal" + CorrectAnimal + ".webp");
                Drawable d = Drawable.createFromStream(assetsImage, null);
                AnimalToFind.setImageDrawable(d);
                assetsImage.close();
            } catch (IOException | NullPointerException ex) {
                ex.printStackTrace();
            }
        }

        // Change screen background
        switch (RandomBgNumber) {
            case 1:
                AnimalBackground.setImageResource(R.drawable.animal_bg_1);
                break;
            case 2:
                AnimalBackground.setImageResource(R.drawable.animal_bg_2);
                break;
            case 3:
                AnimalBackground.setImageResource(R.drawable.animal_bg_3);
                break;
            default:
                break;
        }
    }
    /**
     * Runs once a guess animation ends. A wrong guess only shows a message, and clicks stay
     * enabled so the player can try again in the same round. A correct guess shows a message and
     * counts toward the reward.
     */
    private void CheckVictory() {
        if (UserAnswer != CorrectAnimal) {
            ResultText.setText(R.string.incorrect_animal_text);
        } else {
            ResultText.setText(R.string.correct_animal_text);

            // Count correct answers
            CorrectAnimalCounter += 1;
            // Every fifth correct answer awards game points and then either invites or tries to
            // show an ad.
            if (CorrectAnimalCounter == 5) {
                CorrectAnimalCounter = 0;

                // Add gamePoints
                globalVariable.setGamePoints("animals");

                // Players with the no-ads flag skip ads and only get the invite, at most once.
                if (globalVariable.getNoAdsPayment()) {
                    // Invite
                    if (!InviteSent) {
                        InviteSent = true;
                        PlayerActivity playerActivity = (PlayerActivity) getActivity();
                        if (playerActivity != null) {
                            playerActivity.ShowInviteDialog();
                        }
                    }
                } else {
                    // Show Ad
                    if (mInterstitialAd != null) {
                        // The ad is cleared after showing; the dismissal callback set in LoadAds
                        // fetches the next one.
                        mInterstitialAd.show(getActivity());
                        mInterstitialAd = null;
                    } else {
                        // No ad is ready yet, so a load is started for a later reward while this
                        // round goes on to the invite and a new deal.
                        LoadAds();

                        // Invite
                        if (!InviteSent) {
                            InviteSent = true;
                            PlayerActivity playerActivity = (PlayerActivity) getActivity();
                            if (playerActivity != null) {
                                playerActivity.ShowInviteDialog();
                            }
                        }

                        // Blocks taps during the 1500 ms pause before the next deal;
                        // ShowAnimals(999) re-enables them 1500 ms after the deal.
                        UserCanClick = false;
                        new Handler().postDelayed(() -> {
                            UserCanClick = false;
                            AddAnimalImages();
                            ShowAnimals(999);
                        }, 1500);
                    }
                }
            }  else {
                // Correct answers other than the fifth go straight to a new deal after the same
                // pause.
                UserCanClick = false;
                new Handler().postDelayed(() -> {
                    UserCanClick = false;
                    AddAnimalImages();
                    ShowAnimals(999);
                }, 1500);
            }
        }
    }
    /**
     * Initializes the Mobile Ads SDK and requests an interstitial. The result arrives
     * asynchronously, so mInterstitialAd may still be null when CheckVictory looks at it. Nothing
     * happens without an attached activity.
     */
    private void LoadAds() {
        if (getActivity() != null) {
            MobileAds.initialize(getActivity(), initializationStatus -> { });
            com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
            InterstitialAd.load(getActivity(),"ca-app-pub-0000000000000000/0000000000", adRequest, new com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError loadAdError) {
                    mInterstitialAd = null;
                }

                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    // Keeps the ad and, once it is dismissed, loads the next one, so after the
                    // first success an ad is usually ready.
                    mInterstitialAd = interstitialAd;
                    mInterstitialAd.setFullScreenContentCallback(new com.google.android.gms.ads.FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            LoadAds();
                        }
                    });
                }
            });
        }
    }
    /**
     * Plays the covers' animations. ID is either a slot index from 0 to 7 or 999 for all slots.
     * The first two animations shrink the width to 20% toward the left and right edges
     * respectively, with the height unchanged, and fill-after keeps them shrunk until the restore
     * animations run.
     */
    private void ShowAnimals(final int ID) {
        // Animation left and right
        ScaleAnimation scaleAnimation1 = new ScaleAnimation(1.0f, 0.2f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation1.setDuration(500);
        scaleAnimation1.setFillAfter(true);

        ScaleAnimation scaleAnimation2 = new ScaleAnimation(1.0f, 0.2f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation2.setDuration(500);
        scaleAnimation2.setFillAfter(true);

        // Back to normal
        ScaleAnimation scaleAnimation3 = new ScaleAnimation(0.2f, 1.0f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0.5f);
        // Restore animations grow the covers back from 20% to full width around the same edges,
        // taking 300 ms instead of 500.
        scaleAnimation3.setDuration(300);
        scaleAnimation3.setFillAfter(true);

        ScaleAnimation scaleAnimation4 = new ScaleAnimation(0.2f, 1.0f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation4.setDuration(300);
        scaleAnimation4.setFillAfter(true);

        // The 999 case is used after a deal, so all slots open together, and clicks come back 1500
        // ms later with no verdict.
        if (ID == 999) {
            // Set animation for all animal buttons
            for (int i = 0; i < AnimalButtonsIDs.length; i++) {
                AnimalLeft[i].startAnimation(scaleAnimation1);
                AnimalRight[i].startAnimation(scaleAnimation2);
            }

            // Reset all animal buttons
            new Handler().postDelayed(() -> {
                // All covers close again before clicks are re-enabled.
                for (int i = 0; i < AnimalButtonsIDs.length; i++) {
                    AnimalLeft[i].startAnimation(scaleAnimation3);
                    AnimalRight[i].startAnimation(scaleAnimation4);
                }

                // User can click again
                UserCanClick = true;
            }, 1500);
        } else {
            // Set animation for selected animal
            AnimalLeft[ID].startAnimation(scaleAnimation1);
            AnimalRight[ID].startAnimation(scaleAnimation2);

            // Reset selected animal button
            new Handler().postDelayed(() -> {
                // After 1500 ms the chosen slot closes, clicks are re-enabled, and only then is
                // the guess judged, so CheckVictory can disable clicks again for a new deal.
                AnimalLeft[ID].startAnimation(scaleAnimation3);
                AnimalRight[ID].startAnimation(scaleAnimation4);

                // User can click again
                UserCanClick = true;

                // Check if user won
                CheckVictory();
            }, 1500);
        }
    }
    @Override
    public void onClick(View v) {
        // The view ID is mapped through the global class; 100 to 107 are treated as slots 0 to 7
        // and 108 as a new deal.
        int ID = globalVariable.translateIdToIndex(v.getId());

        // Check if user can click
        if (UserCanClick) {
            switch (ID) {
                case 100:
                case 101:
                case 102:
                case 103:
                case 104:
                case 105:
                case 106:
                case 107:
                    // A view whose description is still "Animal Image" has not been given a number
                    // by AddAnimalImages yet, so taps before the first deal are ignored instead of
                    // failing in parseInt.
                    if (!v.getContentDescription().toString().equals("Animal Image")) {
                        // User cannot click while animation is not over
                        UserCanClick = false;

                        // Save currently clicked animal
                        UserAnswer = Integer.parseInt(v.getContentDescription().toString());

                        // Run animation for clicked animal
                        ID = ID - 100;
                        ShowAnimals(ID);
                    }
                    break;
                // Deals a fresh round on demand and reveals all slots. No round exists until this
                // path or CheckVictory calls AddAnimalImages.
                case 108:
                    // User cannot click while animation is not over
                    UserCanClick = false;

                    AddAnimalImages();
                    ShowAnimals(999);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.animals_fragment, container, false);

        // Set up global class
        globalVariable = (GlobalClass)getActivity().getApplicationContext();

        // globalVariable is set above from the application context, which is cast to GlobalClass;
        // onClick and CheckVictory rely on it.
        ResultText = view.findViewById(R.id.ResultText);
        AnimalToFind = view.findViewById(R.id.AnimalToFind);
        AnimalBackground = view.findViewById(R.id.AnimalBackground);
        Button ShowAnimalsButton = view.findViewById(R.id.ShowAnimalsButton);
        ShowAnimalsButton.setOnClickListener(this);

        for (int i = 0; i < AnimalButtonsIDs.length; i++) {
            AnimalButtons[i] = view.findViewById(AnimalButtonsIDs[i]);
            AnimalButtons[i].setOnClickListener(this);

            AnimalLeft[i] = view.findViewById(AnimalLeftIDs[i]);
            AnimalLeft[i].setOnClickListener(this);
            AnimalRight[i] = view.findViewById(AnimalRightIDs[i]);
            AnimalRight[i].setOnClickListener(this);

            AnimalButtonsBackgrounds[i] = view.findViewById(AnimalButtonsBackgroundsIDs[i]);
        }

        // Load Ads
        if (!globalVariable.getNoAdsPayment()) {
            // An ad is fetched ahead of time only for players without the no-ads flag.
            LoadAds();
        }

        return view;
    }
}
