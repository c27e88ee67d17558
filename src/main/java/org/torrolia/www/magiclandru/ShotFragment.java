/*
 * Runs a cannon shooting game on one screen: the player charges shot strength by holding a button,
 * aims and moves a cannon, and fires a ball along a precomputed path at a target sliding back and
 * forth. Touch input fills the coordinate lists in onTouch; ShotAnimationRunnable replays them
 * every 10 ms and tests overlap against the fight ball, the wall and the target in that order. The
 * target, wall and fight loops each restart themselves from their own end actions, and cancelling
 * a view's animator is what stops them. Shared flags (ShotStarted, ShowWallSelected,
 * FightSelected, the direction strings) tie the loops to the settings dialog, and every fifth hit
 * awards points and may show an interstitial ad or an invite dialog.
 */
package org.torrolia.www.magiclandru;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;

import org.torrolia.www.magiclandru.data.MyDialogBuilder;

/**
 * Serves as the touch listener for the shot, move and aim controls and as the click listener for
 * the settings, instructions, fullscreen and save buttons; both dispatch on
 * globalVariable.translateIdToIndex.
 */
public class ShotFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {

    /**
     * View references found once in onCreateView; TargetBall is the enemy projectile used only in
     * fight mode, and it is parked at x 0 and y equal to the root height while unused.
     */
    private ImageView Target, Shield, TargetBall, CannonBackground;
    private ImageButton Cannon, FullscreenButton;
    private ImageView CannonBoom;
    private ImageView TargetBoom;
    private SeekBar ShotStrength;
    private TextView ResultText;
    private CheckBox ShowWallSelection, FightSelection;
    private ImageView CannonBall;
    private AlertDialog dialog;
    // Target Velocity
    private int TargetSpeed = 1500; // Duration in ms for Target & Shield Animations (larger is slower)
    // Show Wall Selection
    private boolean ShowWallSelected = false;
    // Fight Selection
    private boolean FightSelected = false;
    /**
     * Shot charge: it climbs by 7 from 0 while the shot button is held and gets 100 added on
     * release, so a released shot uses 100 to 303; the portrait branch then divides it by 3.
     */
    private int StartVelocity;
    /**
     * True from button release until the ball hits something or leaves the screen; while set, both
     * the charging and the firing branches of the shot button do nothing, so only one ball flies
     * at a time.
     */
    private boolean ShotStarted = false;
    /**
     * Shared by both move buttons, so while one is held a press on the other does not start a
     * second animation.
     */
    private boolean MoveStarted = false;
    // Is Land or XLarge Device
    private boolean IsLandOrXLarge = false;
    // Variables for Shot trials and successes
    private int CorrectShotCounter = 0;
    /**
     * Incremented on each release that fires, before the flight starts, so the shown ratio is hits
     * over attempts including the shot in the air.
     */
    private int ShotAttemptsCounter = 0;
    // Targets Moving To Left Right Or Up Bottom
    private String TargetDirection;
    /**
     * "up" or "down" in the vertical layout and "left" or "right" otherwise; in fight mode the
     * wall is never shown, so this is only used while ShowWallSelected.
     */
    private String ShieldDirection;
    // Shot Animation Coordinates
    private int TotalShotTimeCounter;
    /**
     * Index into the two coordinate lists of the point currently shown; TotalShotTimeCounter
     * equals the list size after onTouch fills them.
     */
    private int CurrentShotTimeCounter;
    /**
     * Parallel lists: entry i of X and entry i of Y together form one position of the ball, one
     * every 0.3 simulated time units.
     */
    private ArrayList<Double> BoomCoordinatesX = new ArrayList<>();
    private ArrayList<Double> BoomCoordinatesY = new ArrayList<>();
    /**
     * Null until a load succeeds, and set back to null right after show, so each loaded ad is
     * shown at most once.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Keeps the invite dialog to one showing per fragment instance, however many five-hit
     * milestones follow.
     */
    private boolean InviteSent = false;
    /**
     * Obtained by casting the application context, so the application class in the manifest must
     * be GlobalClass or the cast in onCreateView throws.
     */
    private GlobalClass globalVariable;
    /**
     * Inflated layout whose width and height bound every movement and trajectory; many methods
     * re-post themselves while its height is still 0 before layout.
     */
    private View rootView;
    /**
     * Public so the hosting activity can read or set it; FullscreenMode redraws the icon from it
     * without changing it.
     */
    public boolean fullscreen = false;

    // Allow vector drawables from resources
    static {
        // AppCompatDelegate keeps this as a process-wide flag, so the static block turns on vector
        // drawable support for every view in the app once this class is loaded.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * A Handler built with no argument uses the looper of the thread creating the fragment, which
     * is the main thread here, so view updates from the runnable run on the UI thread.
     */
    private Handler ShotAnimationHandler = new Handler();
    /**
     * One frame of the shot: it either ends the flight on a collision or advances one step and
     * re-posts itself; a collision branch never re-posts, which is what stops the ball.
     */
    private Runnable ShotAnimationRunnable = new Runnable() {
        public void run() {
            // The double cast unboxes the stored Double before narrowing, because a Double object
            // cannot be cast straight to float.
            CannonBall.setX((float) (double) BoomCoordinatesX.get(CurrentShotTimeCounter));
            CannonBall.setY((float) (double) BoomCoordinatesY.get(CurrentShotTimeCounter));

            // Bounding boxes overlap only when each edge strictly passes the other's opposite
            // edge, so boxes that merely touch do not count; the fight ball is tested first so, in
            // fight mode, a shot that catches the ball in front of the target destroys the ball
            // rather than scoring.
            if (FightSelected &&
                    (CannonBall.getX()+CannonBall.getWidth()) > TargetBall.getX() &&
                    CannonBall.getX() < (TargetBall.getX()+TargetBall.getWidth()) &&
                    (CannonBall.getY()+CannonBall.getHeight()) > TargetBall.getY() &&
                    CannonBall.getY() < (TargetBall.getY()+TargetBall.getHeight())) {
                // Shot hits the target's ball
                Target.animate().cancel();
                TargetBall.animate().cancel();
                // The explosion is centred on the ball's last position: it fades in while growing
                // to five times its size over 300 ms, then fades out over another 300 ms.
                CannonBoom.setX(CannonBall.getX());
                CannonBoom.setY(CannonBall.getY());
                CannonBoom.animate()
                        .alpha(1f)
                        .scaleX(5)
                        .scaleY(5)
                        .setDuration(300)
                        .withEndAction(() -> CannonBoom.animate()
                                .alpha(0f)
                                .setDuration(300)
                                .withEndAction(() -> {
                                    // Resets scale instantly with a zero-length animation so the
                                    // next explosion starts from normal size; alpha stays 0 until
                                    // the next hit.
                                    CannonBoom.animate().scaleX(1).scaleY(1).setDuration(0).start();
                                    // The shot ball is parked off screen at the bottom so it
                                    // cannot overlap the flying cannon ball before
                                    // FightAnimationFunction places it again.
                                    TargetBall.setVisibility(View.GONE);
                                    TargetBall.setX(0);
                                    TargetBall.setY(rootView.getHeight());
                                    CannonBall.setVisibility(View.GONE);
                                    ShotStrength.setProgress(0);
                                    ShotStarted = false;
                                    // Target.animate().cancel() above stopped the target loop
                                    // without running its end action, so it has to be restarted
                                    // here; this also jumps the target to the opposite end.
                                    UpdateTargetAndShieldLocation();
                                    // The cancelled TargetBall animation skipped its own end
                                    // action, which normally schedules the next throw, so the
                                    // fight loop is restarted here.
                                    FightAnimationFunction();
                                }).start()
                        )
                        .start();
            } else if (ShowWallSelected &&
                    (CannonBall.getX()+CannonBall.getWidth()) > Shield.getX() &&
                    CannonBall.getX() < (Shield.getX()+Shield.getWidth()) &&
                    (CannonBall.getY()+CannonBall.getHeight()) > Shield.getY() &&
                    CannonBall.getY() < (Shield.getY()+Shield.getHeight())) {
                // Wrong Shot To Wall
                Target.animate().cancel();
                Shield.animate().cancel();
                CannonBoom.setX(CannonBall.getX());
                CannonBoom.setY(CannonBall.getY());
                CannonBoom.animate()
                        .alpha(1f)
                        .scaleX(5)
                        .scaleY(5)
                        .setDuration(300)
                        .withEndAction(() -> CannonBoom.animate()
                                .alpha(0f)
                                .setDuration(300)
                                .withEndAction(() -> {
                                    CannonBoom.animate().scaleX(1).scaleY(1).setDuration(0).start();
                                    CannonBall.setVisibility(View.GONE);
                                    ShotStrength.setProgress(0);
                                    ShotStarted = false;
                                    UpdateTargetAndShieldLocation();
                                }).start()
                        )
                        .start();
            } else if ((CannonBall.getX()+CannonBall.getWidth()) > Target.getX() &&
                    CannonBall.getX() < (Target.getX()+Target.getWidth()) &&
                    (CannonBall.getY()+CannonBall.getHeight()) > Target.getY() &&
                    CannonBall.getY() < (Target.getY()+Target.getHeight())) {
                // Correct Shot To Target
                Target.animate().cancel();
                // Only the animators the current mode is running are stopped; the target ball is
                // also hidden and parked so a throw in flight cannot hit the cannon after a
                // scoring shot.
                if (ShowWallSelected) {
                    Shield.animate().cancel();
                } else if (FightSelected) {
                    TargetBall.animate().cancel();
                    TargetBall.setVisibility(View.GONE);
                    TargetBall.setX(0);
                    TargetBall.setY(rootView.getHeight());
                }
                CannonBoom.setX(CannonBall.getX());
                CannonBoom.setY(CannonBall.getY());
                CannonBoom.animate()
                        .alpha(1f)
                        .scaleX(5)
                        .scaleY(5)
                        .setDuration(300)
                        .withEndAction(() -> CannonBoom.animate()
                                .alpha(0f)
                                .setDuration(300)
                                .withEndAction(() -> {
                                    CannonBoom.animate().scaleX(1).scaleY(1).setDuration(0).start();
                                    CannonBall.setVisibility(View.GONE);
                                    ShotStrength.setProgress(0);
                                    ShotStarted = false;
                                    UpdateTargetAndShieldLocation();
                                    if (FightSelected) {
                                        FightAnimationFunction();
                                    }
                                    // check if user has got another five shots correct
                                    ++CorrectShotCounter;
                                    // Builds text like "label 5/7": a string resource, then hits
                                    // over attempts, for example the fifth hit in seven shots.
                                    String result = getResources().getString(R.string.shot_result_text) + " " + CorrectShotCounter + "/" + ShotAttemptsCounter;
                                    ResultText.setText(result);
                                    // Runs on hits 5, 10, 15 and so on; a return inside this end
                                    // action only leaves the lambda, after the counter and text
                                    // have already been updated.
                                    if ((CorrectShotCounter%5)==0) {
                                        globalVariable.setGamePoints("shot");
                                        if (!globalVariable.getNoAdsPayment()) {
                                            // A loaded ad is consumed here; its dismissal callback
                                            // set in LoadAds starts loading the next one.
                                            if (mInterstitialAd != null) {
                                                mInterstitialAd.show(getActivity());
                                                mInterstitialAd = null;
                                            } else {
                                                // When no ad is ready, a new load is started for the
                                                // next milestone and the invite dialog is offered
                                                // once in its place.
                                                LoadAds();
                                                if (InviteSent) {
                                                    return;
                                                }
                                                InviteSent = true;
                                                PlayerActivity playerActivity = (PlayerActivity) getActivity();
                                                if (playerActivity == null) {
                                                    return;
                                                }
                                                playerActivity.ShowInviteDialog();
                                            }
                                        } else {
                                            // With ads switched off, the milestone can only lead
                                            // to the one-time invite dialog.
                                            if (InviteSent) {
                                                return;
                                            }
                                            InviteSent = true;
                                            PlayerActivity playerActivity = (PlayerActivity) getActivity();
                                            if (playerActivity == null) {
                                                return;
                                            }
                                            playerActivity.ShowInviteDialog();
                                        }
                                    }
                                }).start()
                        )
                        .start();
            } else {
                // No collision: advance one stored point and re-post after 10 ms, so a path of N
                // points plays in about N times 10 ms plus frame delays.
                CurrentShotTimeCounter++;
                if (CurrentShotTimeCounter < TotalShotTimeCounter) {
                    ShotAnimationHandler.postDelayed(this, 10);
                } else {
                    // Path used up without a hit: the ball disappears, the strength bar empties
                    // and the shot button accepts the next charge.
                    CannonBall.setVisibility(View.GONE);
                    ShotStrength.setProgress(0);
                    ShotStarted = false;
                }
            }
        }
    };

    /**
     * Stops the three looping movements; ViewPropertyAnimator does not run a withEndAction action
     * when it is cancelled, so none of the loops reschedule themselves after this.
     */
    void CancelRunnables() {
        Target.animate().cancel();
        TargetBall.animate().cancel();
        Shield.animate().cancel();
    }

    /**
     * Separate handler for the charge meter so removing its runnable on release does not touch the
     * shot animation.
     */
    private Handler ShotStrengthHandler = new Handler();
    /**
     * Charge meter: raises StartVelocity by 7 every 50 ms and stops re-posting itself once it is
     * 200 or more.
     */
    private Runnable ShotStrengthRunnable = new Runnable() {
        public void run() {
            // From 0 in steps of 7 the value goes 196, then 203, where the next tick stops, so a
            // full charge takes 29 ticks, about 1.45 s, and ends at 203.
            if (StartVelocity < 200) {
                // The bar's colour drawable changes at exactly 0, 70 and 140, which are 0, 10 and
                // 20 steps of 7; a different step size would skip these exact matches.
                if (StartVelocity == 0) {
                    ShotStrength.setProgressDrawable(getResources().getDrawable(R.drawable.shot_strength_light));
                } else if (StartVelocity == 70) {
                    ShotStrength.setProgressDrawable(getResources().getDrawable(R.drawable.shot_strength_medium));
                } else if (StartVelocity == 140) {
                    ShotStrength.setProgressDrawable(getResources().getDrawable(R.drawable.shot_strength_strong));
                }
                StartVelocity += 7;
                ShotStrength.setProgress(StartVelocity);
                ShotStrengthHandler.postDelayed(this, 50);
            }
        }
    };

    /**
     * Initialises the Mobile Ads SDK and loads one interstitial into mInterstitialAd; returns at
     * once when the fragment has no activity, because both calls need one.
     */
    private void LoadAds() {
        if (getActivity() == null) {
            return;
        }
        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this.getActivity(), initializationStatus -> {
        });
        // The ad unit string passed to load selects which interstitial is requested.
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(getActivity(),
                "ca-app-pub-0000000000000000/0000000000", adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // The mInterstitialAd reference will be null until an ad is loaded.
                mInterstitialAd = interstitialAd;
                // Reloading after dismissal keeps one ad ready for the next five-hit milestone.
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        LoadAds();
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Failure leaves no ad; the next milestone then calls LoadAds again and offers the
                // invite instead.
                mInterstitialAd = null;
            }
        });
    }

    /**
     * Applies the settings dialog's choices to the board: wall visibility, target picture in the
     * vertical layout, restart of the target, wall and fight loops, then closes the dialog.
     */
    private void SaveSettings() {
        if (getContext() == null || !isAdded()) {
            return;
        }
        // The running loops are cancelled first so their end actions do not flip the direction
        // strings while they are reset below.
        Target.animate().cancel();
        Shield.animate().cancel();
        if (ShowWallSelected) {
            Shield.setVisibility(View.VISIBLE);
        } else {
            Shield.setVisibility(View.GONE);
        }
        // Only the vertical layout swaps the target picture: a crossfaded dragon image sized to
        // 80sdp in fight mode, a 50sdp target image otherwise.
        if (IsLandOrXLarge) {
            if (FightSelected) {
                Target.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen._80sdp);
                // The dragon image is loaded without disk caching and sized to 80sdp pixels before
                // it is set on Target.
                Glide.with(this)
                        .load(R.drawable.shot_dragon)
                        .transition(new DrawableTransitionOptions().crossFade())
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .override(getResources().getDimensionPixelSize(R.dimen._80sdp))
                        .into(Target);
            } else {
                Target.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen._50sdp);
                Target.setImageResource(R.drawable.shot_target);
            }
            // The target jumps to the far end of its track and the direction is set to travel back
            // across the full range, for example from the bottom with "up" toward y 0; the wall
            // starts at the opposite end going the other way.
            if (!TargetDirection.equals("up")) {
                Target.setY(rootView.getHeight()-Target.getHeight());
                TargetDirection = "up";
                if (ShowWallSelected) {
                    Shield.setY(0);
                    ShieldDirection = "down";
                }
            } else {
                Target.setY(0);
                TargetDirection = "down";
                if (ShowWallSelected) {
                    Shield.setY(rootView.getHeight()-Shield.getHeight());
                    ShieldDirection = "up";
                }
            }
        } else {
            // Horizontal case of the same jump: x 0 with "right" toward the right edge, or the
            // right edge with "left" toward x 0.
            if (!TargetDirection.equals("right")) {
                Target.setX(0);
                TargetDirection = "right";
                if (ShowWallSelected) {
                    Shield.setX(rootView.getWidth()-Shield.getWidth());
                    ShieldDirection = "left";
                }
            } else {
                Target.setX(rootView.getWidth()-Target.getWidth());
                TargetDirection = "left";
                if (ShowWallSelected) {
                    Shield.setX(0);
                    ShieldDirection = "right";
                }
            }
        }
        // The target loop always restarts; the wall and fight loops start only for their modes,
        // and the settings dialog never leaves both modes on.
        TargetAnimationFunction();
        if (ShowWallSelected) {
            ShieldAnimationFunction();
        }
        if (FightSelected) {
            FightAnimationFunction();
        }
        // The dialog field holds whichever dialog was shown last, instructions or settings, so
        // this closes that one.
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fight mode enemy throw: after 2 s the ball appears at the target and flies over 1500 ms,
     * accelerating, to the centre point of the cannon as it was when the throw began; its end
     * action schedules the next throw while fight mode is on.
     */
    private void FightAnimationFunction() {
        // wait for 2 seconds
        new Handler().postDelayed(() -> {
            // The delayed action can run after the fragment is detached, so it stops when there is
            // no context.
            if (getContext() == null || !isAdded()) {
                return;
            }
            try {
                // The throw starts 10sdp below the target's top in the vertical layout and 22sdp
                // right of its left edge in the horizontal one.
                if (IsLandOrXLarge) {
                    TargetBall.setX(Target.getX());
                    TargetBall.setY(Target.getY()+getResources().getDimensionPixelSize(R.dimen._10sdp));
                } else {
                    TargetBall.setX(Target.getX()+getResources().getDimensionPixelSize(R.dimen._22sdp));
                    TargetBall.setY(Target.getY());
                }
                TargetBall.setVisibility(View.VISIBLE);
                // The ball's top-left corner heads for the cannon's centre, so if the cannon stays
                // put the final box overlaps the cannon; moving the cannon during the 1500 ms can
                // make it miss.
                TargetBall.animate()
                        .x(Cannon.getX() + Cannon.getWidth()/2f)
                        .y(Cannon.getY() + Cannon.getHeight()/2f)
                        .setInterpolator(new AccelerateInterpolator())
                        .setDuration(1500)
                        .withEndAction(() -> {
                            // A throw that ends on the cannon counts against the player: it stops
                            // the cannon's movement, the target and any flying shot, and shows the
                            // explosion at the ball.
                            if ((TargetBall.getX()+TargetBall.getWidth()) > Cannon.getX() &&
                                    TargetBall.getX() < (Cannon.getX()+Cannon.getWidth()) &&
                                    (TargetBall.getY()+TargetBall.getHeight()) > Cannon.getY() &&
                                    TargetBall.getY() < (Cannon.getY()+Cannon.getHeight())) {
                                // Correct Shot To Cannon
                                Cannon.animate().cancel();
                                Target.animate().cancel();
                                // Removing the runnable ends the player's shot in flight;
                                // ShotStarted stays true until the explosion finishes, so no new
                                // shot can start meanwhile.
                                ShotAnimationHandler.removeCallbacks(ShotAnimationRunnable);
                                CannonBall.setVisibility(View.GONE);
                                TargetBoom.setX(TargetBall.getX());
                                TargetBoom.setY(TargetBall.getY());
                                TargetBoom.animate()
                                        .alpha(1f)
                                        .scaleX(5)
                                        .scaleY(5)
                                        .setDuration(300)
                                        .withEndAction(() -> TargetBoom.animate()
                                                .alpha(0f)
                                                .setDuration(300)
                                                .withEndAction(() -> {
                                                    TargetBoom.animate().scaleX(1).scaleY(1).setDuration(0).start();
                                                    ShotStrength.setProgress(0);
                                                    ShotStarted = false;
                                                    UpdateTargetAndShieldLocation();
                                                })
                                                .start()
                                        )
                                        .start();
                            }
                            // Hit or miss, the ball is hidden and parked off the bottom edge
                            // before the next throw is scheduled.
                            TargetBall.setVisibility(View.GONE);
                            TargetBall.setX(0);
                            TargetBall.setY(rootView.getHeight());
                            // Turning fight mode off lets the current throw finish and then ends
                            // the chain here.
                            if (FightSelected) {
                                FightAnimationFunction();
                            }
                        }).start();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }, 2000);
    }

    /**
     * Sets the point the cannon rotates around once the cannon has been measured, retrying every
     * 500 ms while its height is 0 or a view is not ready.
     */
    private void SetCannonPivot() {
        if (getContext() == null || !isAdded()) {
            return;
        }
        try {
            // Before layout the cannon's height is 0, so pivot values would not be applied to the
            // laid-out view; re-posting waits for layout.
            if (Cannon.getHeight() == 0) {
                new Handler().postDelayed(this::SetCannonPivot, 500);
            } else {
                // The pivot uses different sdp offsets per layout because the cannon art differs;
                // aiming rotates the barrel around this point.
                if (IsLandOrXLarge) {
                    Cannon.setPivotX(getResources().getDimensionPixelSize(R.dimen._31sdp));
                    Cannon.setPivotY(getResources().getDimensionPixelSize(R.dimen._23sdp));
                } else {
                    Cannon.setPivotX(getResources().getDimensionPixelSize(R.dimen._30sdp));
                    Cannon.setPivotY(getResources().getDimensionPixelSize(R.dimen._65sdp));
                }
                // The instructions dialog is shown only after the pivot is set, which on creation
                // means after layout.
                showInstructions();
            }
        } catch (NullPointerException e) {
            // A missing view during setup is treated like an unmeasured one and retried after 500
            // ms.
            new Handler().postDelayed(this::SetCannonPivot, 500);
        }
    }

    /**
     * One leg of the target's back-and-forth: it moves to one end over TargetSpeed ms, flips the
     * direction in the end action and calls itself for the next leg.
     */
    private void TargetAnimationFunction() {
        if (getContext() == null || !isAdded()) {
            return;
        }
        try {
            // Both heights must be known, since the end point is the root size minus the target
            // size; otherwise it retries in 500 ms.
            if (rootView.getHeight() == 0 || Target.getHeight() == 0) {
                new Handler().postDelayed(this::TargetAnimationFunction, 500);
            } else {
                // "down" sends the target to y equal to root height minus target height, any other
                // value sends it to y 0; for example a 1000 px root and 100 px target gives legs
                // between 0 and 900.
                if (IsLandOrXLarge) {
                    float FinalY = 0;
                    if (TargetDirection.equals("down")) {
                        FinalY = rootView.getHeight() - Target.getHeight();
                    }
                    // TargetSpeed is read on every leg, so a speed picked in the settings dialog
                    // affects the next leg; the value is a duration, so a larger number is slower.
                    Target.animate()
                            .y(FinalY)
                            .setDuration(TargetSpeed)
                            .withEndAction(() -> {
                                // The flip happens only when a leg completes; a cancelled leg
                                // keeps its direction, which the reset code then reads.
                                if (TargetDirection.equals("up")) {
                                    TargetDirection = "down";
                                } else {
                                    TargetDirection = "up";
                                }
                                TargetAnimationFunction();
                            })
                            .start();
                } else {
                    // In the horizontal layout "right" sends the target to the right edge minus
                    // its width and any other value to x 0.
                    float FinalX = 0;
                    if (TargetDirection.equals("right")) {
                        FinalX = rootView.getWidth() - Target.getWidth();
                    }
                    Target.animate()
                            .x(FinalX)
                            .setDuration(TargetSpeed)
                            .withEndAction(() -> {
                                if (TargetDirection.equals("left")) {
                                    TargetDirection = "right";
                                } else {
                                    TargetDirection = "left";
                                }
                                TargetAnimationFunction();
                            })
                            .start();
                }
            }
        } catch (NullPointerException e) {
            // Retries if a view reference is not ready yet.
            new Handler().postDelayed(this::TargetAnimationFunction, 500);
        }
    }

    /**
     * Same back-and-forth as the target loop for the wall, with a fixed 1500 ms leg that does not
     * follow the speed setting.
     */
    private void ShieldAnimationFunction() {
        if (getContext() == null || !isAdded()) {
            return;
        }
        try {
            // Waits for layout of the root and wall, as the target loop does.
            if (rootView.getHeight() == 0 || Shield.getHeight() == 0) {
                new Handler().postDelayed(this::ShieldAnimationFunction, 500);
            } else {
                if (IsLandOrXLarge) {
                    float FinalY = 0;
                    if (ShieldDirection.equals("down")) {
                        FinalY = rootView.getHeight() - Shield.getHeight();
                    }
                    // The vertical-layout wall moves between y 0 and root height minus wall
                    // height.
                    Shield.animate()
                            .y(FinalY)
                            .setDuration(1500)
                            .withEndAction(() -> {
                                if (ShieldDirection.equals("up")) {
                                    ShieldDirection = "down";
                                } else {
                                    ShieldDirection = "up";
                                }
                                // The wall keeps going only while wall mode is on, so clearing the
                                // mode stops it at the end of the current leg.
                                if (ShowWallSelected) {
                                    ShieldAnimationFunction();
                                }
                            })
                            .start();
                } else {
                    float FinalX = 0;
                    if (ShieldDirection.equals("right")) {
                        FinalX = rootView.getWidth() - Shield.getWidth();
                    }
                    Shield.animate()
                            .x(FinalX)
                            .setDuration(1500)
                            .withEndAction(() -> {
                                if (ShieldDirection.equals("left")) {
                                    ShieldDirection = "right";
                                } else {
                                    ShieldDirection = "left";
                                }
                                if (ShowWallSelected) {
                                    ShieldAnimationFunction();
                                }
                            })
                            .start();
                }
            }
        } catch (NullPointerException e) {
            new Handler().postDelayed(this::ShieldAnimationFunction, 500);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the board, binds controls, picks vertical or horizontal movement from the
        // configuration and starts the target loop; the pivot and target loops wait for layout on
        // their own.
        rootView = inflater.inflate(R.layout.shot_fragment, container, false);

        // Requires an attached activity; the application object carries the id-to-index map, the
        // no-ads flag and the game points.
        globalVariable = (GlobalClass) getActivity().getApplicationContext();

        Target = rootView.findViewById(R.id.Target);
        Shield = rootView.findViewById(R.id.Shield);
        Cannon = rootView.findViewById(R.id.Cannon);
        // The cannon view itself takes touches so dragging on it aims the barrel; the on-screen
        // buttons below are touch-driven so press and release can be told apart.
        Cannon.setOnTouchListener(this);
        CannonBall = rootView.findViewById(R.id.CannonBall);
        TargetBall = rootView.findViewById(R.id.TargetBall);
        CannonBoom = rootView.findViewById(R.id.CannonBoom);
        TargetBoom = rootView.findViewById(R.id.TargetBoom);
        CannonBackground = rootView.findViewById(R.id.CannonBackground);

        // Shot Button
        ImageButton ShotButton = rootView.findViewById(R.id.ShotButton);
        ShotButton.setOnTouchListener(this);

        // Left Up Button
        ImageButton CannonLeftUpButton = rootView.findViewById(R.id.CannonLeftUpButton);
        CannonLeftUpButton.setOnTouchListener(this);

        // Right Down Button
        ImageButton CannonRightDownButton = rootView.findViewById(R.id.CannonRightDownButton);
        CannonRightDownButton.setOnTouchListener(this);

        // Settings Button
        ImageButton ShowSettings = rootView.findViewById(R.id.ShowGameSettings);
        ShowSettings.setOnClickListener(this);

        // Fullscreen Button
        FullscreenButton = rootView.findViewById(R.id.FullscreenButton);
        FullscreenButton.setOnClickListener(this);

        // Instructions Button
        ImageButton Instructions = rootView.findViewById(R.id.InstructionsButton);
        Instructions.setOnClickListener(this);

        // Shot Strength
        ShotStrength = rootView.findViewById(R.id.ShotStrength);
        ResultText = rootView.findViewById(R.id.ResultText);

        // Checking if this is a Land or XLarge device
        if ((getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) ||
                ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)==
                        Configuration.SCREENLAYOUT_SIZE_XLARGE)) {
            // Landscape or an extra-large screen switches every movement rule to the vertical
            // axis: target and wall move up and down and the cannon moves vertically.
            IsLandOrXLarge = true;
        }

        // Target and wall start in opposite directions, so with the wall on they sweep against
        // each other.
        if (IsLandOrXLarge) {
            TargetDirection = "up";
            ShieldDirection = "down";
        } else {
            TargetDirection = "right";
            ShieldDirection = "left";
        }

        // Both calls may find the layout unmeasured and re-post themselves every 500 ms until it
        // is.
        SetCannonPivot();
        TargetAnimationFunction();

        // Ads are loaded only for users without the no-ads purchase; LoadAds itself does not check
        // that flag.
        if (!globalVariable.getNoAdsPayment()) {
            LoadAds();
        }

        return rootView;
    }

    /**
     * Sets the fullscreen icon from the current flag without changing the flag; it returns early
     * when the fragment is detached.
     */
    void FullscreenMode() {
        if (getContext()==null || !isAdded()) {
            return;
        }
        if (fullscreen) {
            FullscreenButton.setImageResource(R.drawable.fullscreen_on);
        } else {
            FullscreenButton.setImageResource(R.drawable.fullscreen_off);
        }
    }

    /**
     * After each hit, moves the target to the far end of its track and restarts the target loop,
     * plus the wall when wall mode is on; unlike SaveSettings it does not change pictures or start
     * the fight loop.
     */
    private void UpdateTargetAndShieldLocation() {
        if (IsLandOrXLarge) {
            // A target heading anywhere but up is placed at the bottom with "up", otherwise at the
            // top with "down", so each restart covers the whole track.
            if (!TargetDirection.equals("up")) {
                Target.setY(rootView.getHeight()-Target.getHeight());
                TargetDirection = "up";
                if (ShowWallSelected) {
                    Shield.setY(0);
                    ShieldDirection = "down";
                }
            } else {
                Target.setY(0);
                TargetDirection = "down";
                if (ShowWallSelected) {
                    Shield.setY(rootView.getHeight()-Shield.getHeight());
                    ShieldDirection = "up";
                }
            }
        } else {
            if (!TargetDirection.equals("right")) {
                Target.setX(0);
                TargetDirection = "right";
                if (ShowWallSelected) {
                    Shield.setX(rootView.getWidth()-Shield.getWidth());
                    ShieldDirection = "left";
                }
            } else {
                Target.setX(rootView.getWidth()-Target.getWidth());
                TargetDirection = "left";
                if (ShowWallSelected) {
                    Shield.setX(0);
                    ShieldDirection = "right";
                }
            }
        }
        // Callers cancel the target animator first, so no earlier leg is still running when this
        // starts a new one.
        TargetAnimationFunction();
        // The wall is made visible again in case it was hidden, then its loop restarts.
        if (ShowWallSelected) {
            Shield.setVisibility(View.VISIBLE);
            ShieldAnimationFunction();
        }
    }

    @Override
    public void onClick(View v)
    {
        // Buttons are matched by the index the application object maps their id to rather than by
        // resource id.
        switch (globalVariable.translateIdToIndex(v.getId()))
        {
            case 111:
                showSettingsDialog();
                break;
            case 116:
                showInstructions();
                break;
            case 114:
                SaveSettings();
                break;
            case 115:
                // Toggles the flag and icon, then tells the hosting activity; the cast assumes the
                // host is PlayerActivity.
                PlayerActivity playerActivity = (PlayerActivity) getActivity();
                if (fullscreen) {
                    fullscreen = false;
                    FullscreenButton.setImageResource(R.drawable.fullscreen_off);
                } else {
                    fullscreen = true;
                    FullscreenButton.setImageResource(R.drawable.fullscreen_on);
                }
                // The activity can be null after detach, in which case only the local flag and
                // icon change.
                if (playerActivity!=null) {
                    playerActivity.updateFullscreenOption(fullscreen);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handles every control that needs press and release: charging and firing, moving the cannon
     * while held, and dragging to aim; it returns true for consumed events.
     */
    @Override
    public boolean onTouch (View v, MotionEvent event) {
        // Per-event scratch values; only the firing and moving branches use them.
        int everyMillisMainValue = 0;
        int xTo = 0;
        int yTo = 0;
        double BallVerticalAcceleration = 9.8;
        double currentX = 1;
        double currentY = 1;
        double TetTeta;
        double time = 0;
        int index = globalVariable.translateIdToIndex(v.getId());
        int action = event.getAction();
        // Only down, up and move events are consumed
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_MOVE) {
            return false;
        }
        // Unmatched indices fall through and still consume the event by returning true.
        switch (index)
        {
            // Shot Button
            case 77:
                switch(action)
                {
                    case MotionEvent.ACTION_DOWN:
                        // Pressing starts the charge meter from 0, unless a ball is still flying.
                        if (!ShotStarted) {
                            StartVelocity = 0;
                            ShotStrengthHandler.post(ShotStrengthRunnable);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // Release fires: it stops the meter, counts the attempt, builds the full
                        // path in the coordinate lists and starts the replay runnable.
                        if (!ShotStarted) {
                            ShotStarted = true;
                            ShotStrengthHandler.removeCallbacks(ShotStrengthRunnable);
                            // The attempt is counted before the flight, so the ratio shown during
                            // flight already includes it.
                            ShotAttemptsCounter++;
                            String result = getResources().getString(R.string.shot_result_text) + " " + CorrectShotCounter + "/" + ShotAttemptsCounter;
                            ResultText.setText(result);
                            // The 100 added here keeps a tap with no charge from firing a dead
                            // shot; the total ranges from 100 to 303.
                            StartVelocity += 100;
                            TotalShotTimeCounter = 0;
                            CurrentShotTimeCounter = 0;
                            BoomCoordinatesX.clear();
                            BoomCoordinatesY.clear();
                            // The vertical layout fires a gravity arc from a point 25sdp right and
                            // 8sdp below the cannon's corner; aiming keeps rotation between -60
                            // and 0 degrees, so the absolute value is the elevation.
                            if (IsLandOrXLarge) {
                                CannonBall.setX(Cannon.getX() + getResources().getDimensionPixelSize(R.dimen._25sdp));
                                CannonBall.setY(Cannon.getY() + getResources().getDimensionPixelSize(R.dimen._8sdp));
                                TetTeta = Cannon.getRotation();
                                TetTeta = Math.abs(TetTeta);
                                TetTeta = Math.toRadians(TetTeta);
                                // For example a charge of 70 gives 170; at 30 degrees that is
                                // about 147.2 across and 85 up per time unit.
                                double horizontal = StartVelocity * Math.cos(TetTeta);
                                double vertical = StartVelocity * Math.sin(TetTeta);
                                // calc x and y positions for each time step
                                // y = y0 - v*sin(teta)*t + (g*t^2)/2
                                // x = x0 + v*cos(teta)*t
                                while (currentY < rootView.getHeight() && currentX < rootView.getWidth()) {
                                    // Each step adds 0.3 time units; with the numbers above the
                                    // first point is 44.2 right and 25.5 minus 0.44, about 25.1,
                                    // above the start, and gravity of 9.8 brings the ball back
                                    // down after about 2 times 85 divided by 9.8, roughly 17.3
                                    // units.
                                    time += 0.3;
                                    currentX = CannonBall.getX() + horizontal * time;
                                    // Screen y grows downward, so upward speed is subtracted and
                                    // gravity added; the loop ends once the ball reaches the
                                    // bottom or right edge, and points above the top are kept.
                                    currentY = CannonBall.getY() - vertical * time + (BallVerticalAcceleration*time*time)/2;
                                    BoomCoordinatesX.add(currentX);
                                    BoomCoordinatesY.add(currentY);
                                    TotalShotTimeCounter++;
                                }
                            } else {
                                CannonBall.setX(Cannon.getX() + getResources().getDimensionPixelSize(R.dimen._15sdp));
                                CannonBall.setY(Cannon.getY() + getResources().getDimensionPixelSize(R.dimen._50sdp));
                                // The horizontal layout uses a third of the charge with integer
                                // division: 303 becomes 101, 100 becomes 33.
                                StartVelocity /= 3;
                                TetTeta = Cannon.getRotation();
                                // Rotation runs from -30 to 30; negative angles are moved into 330
                                // to 360, which leaves sine and cosine unchanged.
                                if (TetTeta < 0) {
                                    TetTeta = Cannon.getRotation() + 360f;
                                }
                                TetTeta = Math.abs(TetTeta);
                                TetTeta = Math.toRadians(TetTeta);
                                // Zero rotation points straight up, so sine gives the sideways
                                // part and cosine the upward part; at -30 degrees with speed 101
                                // that is about -50.5 sideways and 87.5 up.
                                double horizontal = StartVelocity * Math.sin(TetTeta);
                                double vertical = StartVelocity * Math.cos(TetTeta);
                                // calc x and y positions for each time step
                                // x = x0 + v*sin(teta)*t
                                // y = y0 - v*cos(teta)*t
                                while (currentY > 0 && currentX > 0 && currentX < rootView.getWidth()) {
                                    // No gravity here: the path is a straight line, for example
                                    // 15.15 px left and 26.2 px up per step with the numbers
                                    // above, until it reaches the top, left or right edge.
                                    time += 0.3;
                                    currentX = CannonBall.getX() + horizontal * time;
                                    currentY = CannonBall.getY() - vertical * time;
                                    BoomCoordinatesX.add(currentX);
                                    BoomCoordinatesY.add(currentY);
                                    TotalShotTimeCounter++;
                                }
                            }
                            // Paths always hold at least one point when the root is wider and
                            // taller than 1 px, because the positions start at 1 and pass the loop
                            // test on the first pass.
                            CannonBall.setVisibility(View.VISIBLE);
                            ShotAnimationHandler.post(ShotAnimationRunnable);
                            // The charge is reset only after the path is built, since both
                            // branches read it.
                            StartVelocity = 0;
                        }
                        break;
                }
                break;
            // Cannon Animation Buttons start
            case 78:
                switch(action)
                {
                    case MotionEvent.ACTION_UP:
                        // Releasing stops the cannon where it is and frees MoveStarted for the
                        // next press.
                        Cannon.animate().cancel();
                        MoveStarted = false;
                        break;
                    case MotionEvent.ACTION_DOWN:
                        // Holding moves the cannon to the start of its track at 1 px per ms, since
                        // the duration is the distance in pixels; a cannon already at the end gets
                        // a duration of 0.
                        if (!MoveStarted) {
                            MoveStarted = true;
                            if (IsLandOrXLarge) {
                                // The vertical distance is measured to the top of the cannon's
                                // background image rather than to the screen edge.
                                everyMillisMainValue = (int)Cannon.getY()-(int)CannonBackground.getY();
                                // move to the top of the background
                                Cannon.animate().y(CannonBackground.getY()).setDuration(everyMillisMainValue).start();
                            } else {
                                everyMillisMainValue = (int)Cannon.getX();
                                xTo = 0;
                                // move to the left edge
                                Cannon.animate().x(xTo).setDuration(everyMillisMainValue).start();
                            }
                        }
                        break;
                }
                break;
            case 79:
                switch(action)
                {
                    case MotionEvent.ACTION_UP:
                        Cannon.animate().cancel();
                        MoveStarted = false;
                        break;
                    case MotionEvent.ACTION_DOWN:
                        if (!MoveStarted) {
                            MoveStarted = true;
                            if (IsLandOrXLarge) {
                                // Distance to the bottom edge, also used as the duration, keeps
                                // the speed at 1 px per ms.
                                everyMillisMainValue = rootView.getHeight()-(int)Cannon.getY()-Cannon.getHeight();
                                yTo = rootView.getHeight()-Cannon.getHeight();
                                // move to the bottom edge
                                Cannon.animate().y(yTo).setDuration(everyMillisMainValue).start();
                            } else {
                                // Same for the horizontal layout, ending with the cannon's right
                                // side at the right edge.
                                everyMillisMainValue = rootView.getWidth()-(int)Cannon.getX()-Cannon.getWidth();
                                xTo = rootView.getWidth()-Cannon.getWidth();
                                // move to the right edge
                                Cannon.animate().x(xTo).setDuration(everyMillisMainValue).start();
                            }
                        }
                        break;
                }
                break;
            // Cannon Animation Buttons end
            case 76:
                switch(action)
                {
                    case MotionEvent.ACTION_DOWN:
                        // The press position becomes the reference point for the whole drag.
                        StartCannonMove = IsLandOrXLarge ? event.getY() : event.getX();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (IsLandOrXLarge) {
                            // Every move event compares against the press point, not the last
                            // event, so holding a finger above it keeps rotating 3 degrees per
                            // event until the limit.
                            if (event.getY() < StartCannonMove) {
                                // From 0 in steps of 3 the rotation reaches exactly -60 and then
                                // stops, so the vertical layout aims between -60 and 0 degrees.
                                if (Cannon.getRotation() > -60) {
                                    Cannon.setRotation(Cannon.getRotation() - 3);
                                }
                            } else if (event.getY() > StartCannonMove) {
                                if (Cannon.getRotation() < 0) {
                                    Cannon.setRotation(Cannon.getRotation() + 3);
                                }
                            }
                        } else {
                            if (event.getX() < StartCannonMove) {
                                // The horizontal layout allows -30 to 30 degrees, which the firing
                                // code turns into angles left and right of straight up.
                                if (Cannon.getRotation() > -30) {
                                    Cannon.setRotation(Cannon.getRotation() - 3);
                                }
                            } else if (event.getX() > StartCannonMove) {
                                if (Cannon.getRotation() < 30) {
                                    Cannon.setRotation(Cannon.getRotation() + 3);
                                }
                            }
                        }
                        break;
                }
                break;
        }
        // Returning true keeps the rest of the gesture coming to this listener, which the
        // press-and-drag handling needs.
        return true;
    }

    /**
     * Touch coordinate on the drag axis at the last press on the cannon; it is read only during
     * ACTION_MOVE.
     */
    private float StartCannonMove;

    /**
     * Builds the instructions dialog through MyDialogBuilder and keeps it in the dialog field, so
     * SaveSettings can dismiss it.
     */
    private void showInstructions() {
        if (getContext() == null || !isAdded()) {
            return;
        }
        // The same dialog field holds the settings dialog, so opening one replaces the reference
        // to the other.
        dialog = new MyDialogBuilder().getMyDialog(getContext(), getLayoutInflater(), "shot", "instructions", "", getFragmentManager());
        dialog.show();
        if (dialog.getWindow() != null) {
            // A transparent window background lets the dialog layout's own shape show without the
            // default frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Shows the settings form; the boxes and radio buttons write to the fields as soon as they
     * change, while the board is rearranged only when the save button reaches SaveSettings.
     */
    private void showSettingsDialog() {
        if (getContext() == null || !isAdded()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // Get the layout inflater
        LayoutInflater inflater = getLayoutInflater();
        // No parent is given because AlertDialog attaches the view itself.
        View dialogView = inflater.inflate(R.layout.shot_settings, null);
        builder.setView(dialogView);

        // Speed Selection
        RadioGroup SpeedSelection = dialogView.findViewById(R.id.SpeedSelection);
        RadioButton slow = dialogView.findViewById(R.id.slow);
        // TargetSpeed only ever holds 2000, 1500 or 1000, so exactly one radio button is
        // pre-checked.
        if (TargetSpeed==2000) {
            slow.setChecked(true);
        }
        RadioButton medium = dialogView.findViewById(R.id.medium);
        if (TargetSpeed==1500) {
            medium.setChecked(true);
        }
        RadioButton fast = dialogView.findViewById(R.id.fast);
        if (TargetSpeed==1000) {
            fast.setChecked(true);
        }

        // Show Wall Selection
        ShowWallSelection = dialogView.findViewById(R.id.ShowWallSelection);
        if (ShowWallSelected) {
            ShowWallSelection.setChecked(true);
        }
        // Fight Selection
        FightSelection = dialogView.findViewById(R.id.FightSelection);
        if (FightSelected) {
            FightSelection.setChecked(true);
        }
        // Each box sets its mode; checking one mode clears the other's flag and box, so this dialog never sets both modes.
        ShowWallSelection.setOnCheckedChangeListener((compoundButton, b) -> {
            ShowWallSelected = b;
            if (b) {
                FightSelected = false;
                FightSelection.setChecked(false);
            }
        });
        FightSelection.setOnCheckedChangeListener((compoundButton, b) -> {
            FightSelected = b;
            if (b) {
                ShowWallSelected = false;
                ShowWallSelection.setChecked(false);
            }
        });

        // Save Settings Button
        Button SaveButton = dialogView.findViewById(R.id.SaveButton);
        // The save button goes through onClick, where its index leads to SaveSettings.
        SaveButton.setOnClickListener(this);

        // The speed is stored at once and used by the next target leg, even if the dialog is
        // closed without saving.
        SpeedSelection.setOnCheckedChangeListener((radioGroup, i) -> {
            switch (i) {
                case R.id.slow:
                    TargetSpeed = 2000;
                    break;
                case R.id.medium:
                    TargetSpeed = 1500;
                    break;
                case R.id.fast:
                    TargetSpeed = 1000;
                    break;
            }
        });

        // Kept in the field so SaveSettings can dismiss it after applying the choices.
        dialog = builder.create();
        dialog.show();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

}
