/*
 * Shows fifteen award images across three pages of five that the user can drag onto a scene, and
 * restores where they were left. onCreate unlocks awards from the reading, listening and video
 * points held by GlobalClass and, one second later, reloads each award's stored "x;y" position.
 * onTouch moves an award with the finger and, on release, either keeps and stores its position or
 * snaps it back and clears the stored value. The arrow handlers change CurrentPage and then
 * refresh the backgrounds, award visibility and unavailable-award overlays, which all derive their
 * slots from CurrentPage.
 */
package org.torrolia.www.magiclandru;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.FragmentManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.Random;

public class AwardsActivity extends AppCompatActivity implements View.OnTouchListener {

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Award index i lives on page i / 5 + 1 in slot i % 5, so award 7 is slot 2 of page 2; every
     * other per-award array here uses the same index.
     */
    private ImageView[] AwardButtons = new ImageView[15];
    private int[] AwardButtonsIDs = {R.id.Award1Button, R.id.Award2Button, R.id.Award3Button, R.id.Award4Button, R.id.Award5Button, R.id.Award6Button, R.id.Award7Button, R.id.Award8Button, R.id.Award9Button, R.id.Award10Button, R.id.Award11Button, R.id.Award12Button, R.id.Award13Button, R.id.Award14Button, R.id.Award15Button};
    private ImageView[] AwardsBackgrounds = new ImageView[5];
    private int[] AwardsBackgroundsIDs = {R.id.Award1Background, R.id.Award2Background, R.id.Award3Background, R.id.Award4Background, R.id.Award5Background};
    /**
     * 1 when the award has been placed on the scene (dropped above the footer zone or restored
     * from a stored position), 0 while it sits in its page slot.
     */
    private int[] AwardsActive = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * 1 when the user's points unlock the award; onCreate fills it and
     * UpdateTransparentAwardBackground reads it for the current page.
     */
    private int[] AwardsAvailable = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Offset between the view's position and the finger's raw screen position, set on ACTION_DOWN
     * so the view keeps the same grip point while it moves.
     */
    private float dX, dY;
    private float[] AwardsX = new float[15];
    private float[] AwardsY = new float[15];
    /**
     * Y of the footer row of award slots, read in the delayed restore in onCreate; onTouch treats
     * drops within 100 px above it as back in the footer.
     */
    private float FooterY = 0;
    /**
     * Page number 1 to 3; the arrow handlers wrap it around in both directions.
     */
    private int CurrentPage = 1;
    private ImageView TransparentAward1Background;
    private ImageView TransparentAward2Background;
    private ImageView TransparentAward3Background;
    private ImageView TransparentAward4Background;
    private ImageView TransparentAward5Background;

    private GlobalClass globalVariable;

    /**
     * One random pick of 1 to 3 is made per call, so all five slot backgrounds show the same
     * drawable and the choice may change on every page turn.
     */
    private void UpdateAwardsBackgrounds() {
        // Set background
        Random rn = new Random();
        int Background = rn.nextInt(3) + 1;
        for (int i = 0; i < AwardsBackgroundsIDs.length; i++) {
            switch (Background) {
                case 1:
                    AwardsBackgrounds[i].setImageResource(R.drawable.animal_bg_1);
                    break;
                case 2:
                    AwardsBackgrounds[i].setImageResource(R.drawable.animal_bg_2);
                    break;
                case 3:
                    AwardsBackgrounds[i].setImageResource(R.drawable.animal_bg_3);
                    break;
            }
        }
    }

    /**
     * Awards of the current page are always shown in their slots; awards of other pages are shown
     * only when placed, and are raised to the front so they sit above the footer.
     */
    private void UpdateAwardsVisibility() {
        // Set visibility
        for (int p = 1; p < 4; p++) {
            for (int i = 0; i < 5; i++) {
                if (CurrentPage == p) {
                    // Just set as visible
                    AwardButtons[(p - 1) * 5 + i].setVisibility(View.VISIBLE);
                } else {
                    // Otherwise, depending on if it has been moved, will be visible or not
                    if (AwardsActive[(p - 1) * 5 + i] == 1) {
                        AwardButtons[(p - 1) * 5 + i].setVisibility(View.VISIBLE);
                        AwardButtons[(p - 1) * 5 + i].bringToFront();
                        AwardButtons[(p - 1) * 5 + i].invalidate();
                    } else {
                        AwardButtons[(p - 1) * 5 + i].setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Each of the five overlays covers one slot of the current page and is removed when that award
     * is unlocked, so locked awards look faded; with CurrentPage 2, the second overlay follows
     * AwardsAvailable[6].
     */
    private void UpdateTransparentAwardBackground() {

        if (AwardsAvailable[(CurrentPage - 1) * 5 + 0] == 1) {
            TransparentAward1Background.setVisibility(View.GONE);
        } else {
            TransparentAward1Background.setVisibility(View.VISIBLE);
        }
        if (AwardsAvailable[(CurrentPage - 1) * 5 + 1] == 1) {
            TransparentAward2Background.setVisibility(View.GONE);
        } else {
            TransparentAward2Background.setVisibility(View.VISIBLE);
        }
        if (AwardsAvailable[(CurrentPage - 1) * 5 + 2] == 1) {
            TransparentAward3Background.setVisibility(View.GONE);
        } else {
            TransparentAward3Background.setVisibility(View.VISIBLE);
        }
        if (AwardsAvailable[(CurrentPage - 1) * 5 + 3] == 1) {
            TransparentAward4Background.setVisibility(View.GONE);
        } else {
            TransparentAward4Background.setVisibility(View.VISIBLE);
        }
        if (AwardsAvailable[(CurrentPage - 1) * 5 + 4] == 1) {
            TransparentAward5Background.setVisibility(View.GONE);
        } else {
            TransparentAward5Background.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results arrive at the activity, so they are passed to the header fragment, but only
        // while it is found and attached.
        super.onActivityResult(requestCode, resultCode, data);
        // Forward the result to the header fragment
        FragmentManager frag = getSupportFragmentManager();
        HeaderFragment f = (HeaderFragment) frag.findFragmentById(R.id.headerFragment);
        if (f != null && f.isAdded()) {
            f.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Page 1 wraps to page 3; the three refreshes run after the page changes because each reads
     * CurrentPage.
     */
    public void ArrowLeftClick(View view) {
        if (CurrentPage == 1) {
            CurrentPage = 3;
        } else {
            CurrentPage = CurrentPage - 1;
        }
        UpdateAwardsBackgrounds();
        UpdateAwardsVisibility();
        UpdateTransparentAwardBackground();
    }

    /**
     * Page 3 wraps to page 1, mirroring ArrowLeftClick.
     */
    public void ArrowRightClick(View view) {
        if (CurrentPage == 3) {
            CurrentPage = 1;
        } else {
            CurrentPage = CurrentPage + 1;
        }
        UpdateAwardsBackgrounds();
        UpdateAwardsVisibility();
        UpdateTransparentAwardBackground();
    }

    @Override
    public void onBackPressed() {
        // Returns to AchievementsActivity; FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance in
        // the task and closes the activities above it.
        Intent myIntent = new Intent(this, AchievementsActivity.class);
        myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(myIntent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_awards);

        globalVariable = (GlobalClass) getApplicationContext();

        for (int i = 0; i < AwardButtonsIDs.length; i++) {
            AwardButtons[i] = (ImageView) findViewById(AwardButtonsIDs[i]);
            AwardButtons[i].setOnTouchListener(this);//to set the listener to enable touch on view
            // The content description carries the award index, which onTouch parses back to know
            // which award was dropped.
            AwardButtons[i].setContentDescription(String.valueOf(i));
        }

        for (int i = 0; i < AwardsBackgroundsIDs.length; i++) {
            AwardsBackgrounds[i] = (ImageView) findViewById(AwardsBackgroundsIDs[i]);
        }

        TransparentAward1Background = (ImageView) findViewById(R.id.TransparentAward1Background);
        TransparentAward2Background = (ImageView) findViewById(R.id.TransparentAward2Background);
        TransparentAward3Background = (ImageView) findViewById(R.id.TransparentAward3Background);
        TransparentAward4Background = (ImageView) findViewById(R.id.TransparentAward4Background);
        TransparentAward5Background = (ImageView) findViewById(R.id.TransparentAward5Background);

        // Awards rotate reading, listening, video across indices 0, 1, 2, 3, ..., with thresholds
        // 10, 40, 90, 165 and 265; for example, 100 reading points unlock indices 0, 3 and 6,
        // since 100 exceeds the first three limits.
        int readingPoints = globalVariable.getReadingPoints();
        if (readingPoints > 10) {
            AwardsAvailable[0] = 1;
        }
        if (readingPoints > 40) {
            AwardsAvailable[3] = 1;
        }
        if (readingPoints > 90) {
            AwardsAvailable[6] = 1;
        }
        if (readingPoints > 165) {
            AwardsAvailable[9] = 1;
        }
        if (readingPoints > 265) {
            AwardsAvailable[12] = 1;
        }
        int listeningPoints = globalVariable.getListenPoints();
        if (listeningPoints > 10) {
            AwardsAvailable[1] = 1;
        }
        if (listeningPoints > 40) {
            AwardsAvailable[4] = 1;
        }
        if (listeningPoints > 90) {
            AwardsAvailable[7] = 1;
        }
        if (listeningPoints > 165) {
            AwardsAvailable[10] = 1;
        }
        if (listeningPoints > 265) {
            AwardsAvailable[13] = 1;
        }
        int videoPoints = globalVariable.getVideoPoints();
        if (videoPoints > 10) {
            AwardsAvailable[2] = 1;
        }
        if (videoPoints > 40) {
            AwardsAvailable[5] = 1;
        }
        if (videoPoints > 90) {
            AwardsAvailable[8] = 1;
        }
        if (videoPoints > 165) {
            AwardsAvailable[11] = 1;
        }
        if (videoPoints > 265) {
            AwardsAvailable[14] = 1;
        }
        //Set awards to View that are not available as transparent
        UpdateTransparentAwardBackground();
        // Restore the award positions after a delay
        new Handler().postDelayed(() -> {
            // Runs 1000 ms after onCreate, so until then FooterY stays 0 and no award is marked
            // active.
            FooterY = AwardsBackgrounds[0].getY();
            // For each of the awards
            for (int i = 0; i < AwardButtonsIDs.length; i++) {
                // Get the stored X/Y position
                String XYText = globalVariable.getAwardsXY(i);
                // Split the text
                String[] XYArray = XYText.split(";");
                AwardsX[i] = Float.parseFloat(XYArray[0]);
                AwardsY[i] = Float.parseFloat(XYArray[1]);
                // Set the coordinates
                if (AwardsX[i] != 0f && AwardsY[i] != 0f) {
                    AwardButtons[i].setX(AwardsX[i]);
                    AwardButtons[i].setY(AwardsY[i]);
                    AwardsActive[i] = 1;
                }
            }
            // Update/Display awards background
            UpdateAwardsBackgrounds();
            // Update visibility
            UpdateAwardsVisibility();
        }, 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ask the service to stop
        Intent intent = new Intent("Broadcast");
        intent.putExtra("INTENT_TYPE", "StopService");
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
        localBroadcastManager.sendBroadcast(intent);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                //Get current position as start
                dX = view.getX() - event.getRawX();
                dY = view.getY() - event.getRawY();
                view.bringToFront();
                view.invalidate();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                //Just set each position
                view.animate().x(event.getRawX() + dX).y(event.getRawY() + dY).setDuration(0).start();
                break;
            }
            case MotionEvent.ACTION_UP: {
                // Reset animator
                view.animate().cancel();
                // View has been released, check if is in the correct position, get current awardNumber (String ContentDescription, transform to number)
                int Award = Integer.parseInt(view.getContentDescription().toString());
                // A drop above the footer zone places the award. With FooterY 1500, a release at Y
                // 1300 is not past 1400, so it is kept; a release at Y 1450 falls through to the
                // next checks.
                if (!(view.getY() > FooterY - 100)) {
                    AwardsActive[Award] = 1;
                    // Store the position
                    globalVariable.setAwardsXY(Award, view.getX(), view.getY());
                } else if (!(CurrentPage == 1 && Award < 5 || CurrentPage == 2 && Award > 4 && Award < 10 || CurrentPage == 3 && Award > 9)) {
                    AwardsActive[Award] = 1;
                    // Store the position
                    globalVariable.setAwardsXY(Award, view.getX(), view.getY());
                } else {
                    // Dropped in the footer zone of its own page, the award is unplaced, its
                    // stored position is set to the 0,0 marker, and its translation is cleared so
                    // it returns to the layout slot.
                    AwardsActive[Award] = 0;
                    // Clear the stored position
                    globalVariable.setAwardsXY(Award, 0, 0);
                    // Put back to the original position
                    view.animate().translationX(0).translationY(0).setDuration(0).start();
                }
                break;
            }
            default:
                // Other actions are reported as not handled.
                return false;
        }
        return true;
    }

}
