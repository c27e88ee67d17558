/*
 * Checks that progress stored in the application appears as achievement points and as uncovered
 * awards, and that awards can be paged and dragged. Each test first writes progress straight into
 * the GlobalClass instance, then builds the screen with Robolectric and drives it with clicks and
 * synthetic touch events. Screen changes are checked through the intent each click queues, read
 * with getNextStartedActivity, rather than by running the next activity. The drag test rebuilds
 * AwardsActivity after destroying it, so a placed award's position has to be kept outside the
 * activity.
 */
package org.torrolia.www.magiclandru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.torrolia.www.magiclandru.stubs.LocalServer;

import java.time.Duration;

/** Achievements screen and awards board, reached from the header's settings menu. */
@RunWith(RobolectricTestRunner.class)
public class AwardsTest extends WithLocalServer {

    /**
     * The application object the activities run in; the progress written here is what the screens
     * read.
     */
    private final GlobalClass app = (GlobalClass) RuntimeEnvironment.getApplication();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Reading and listening points come from finishing tales, as the reader and the player record it
    private void finishTales(String column, int count) {
        // Selecting "All" and rebuilding the book info before the list is read makes index i refer
        // to the full list; a count larger than that list fails in get.
        app.setSearchSelectedType("All");
        app.CreateFullAdditionalBooksInfo();
        for (int i = 0; i < count; i++) app.setGoalAchieved(app.getBooksArray().get(i), column);
    }

    private AwardsActivity openAwards() {
        AwardsActivity awards = Robolectric.buildActivity(AwardsActivity.class).setup().get();
        // Advances the paused main looper's clock by 1.1 s, so tasks posted with a delay up to
        // that point have run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        return awards;
    }

    private static void touch(View view, int action, float y) {
        // The down time and the event time are equal; x is fixed at 100 and only y varies.
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 100, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        idle();
    }

    /**
     * Sends a down at y 300, a move to 300 + dy and an up there, so the view follows by dy; for
     * example, dy -150 lifts it 150 pixels.
     */
    private static void drag(View view, float dy) {
        touch(view, MotionEvent.ACTION_DOWN, 300);
        touch(view, MotionEvent.ACTION_MOVE, 300 + dy);
        touch(view, MotionEvent.ACTION_UP, 300 + dy);
    }

    private static int visibility(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    @Test
    public void settingsMenuOpensAchievementsWithThePointsAndItLeadsToAwards() {
        // Seeds 3 read tales, 2 listened tales, one video point and some game points, which the
        // screen must show as "3", "2", "1" and the app's game total.
        finishTales("readingfinished", 3);
        finishTales("listeningfinished", 2);
        app.setVideoPoints();
        app.setGamePoints("math");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.SettingsButton).performClick();
        idle();
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.MenuAchievementsButton).performClick();
        // The started activity is not created; the test builds it from the queued intent itself.
        Intent toAchievements = shadowOf(main).getNextStartedActivity();
        assertEquals(AchievementsActivity.class.getName(), toAchievements.getComponent().getClassName());

        AchievementsActivity achievements = Robolectric.buildActivity(AchievementsActivity.class, toAchievements).setup().get();
        idle();
        assertEquals("3", ((TextView) achievements.findViewById(R.id.ReadingPoints)).getText().toString());
        assertEquals("2", ((TextView) achievements.findViewById(R.id.ListeningPoints)).getText().toString());
        assertEquals("1", ((TextView) achievements.findViewById(R.id.VideoPoints)).getText().toString());
        assertEquals(String.valueOf(app.getGamePoints()), ((TextView) achievements.findViewById(R.id.GamePoints)).getText().toString());
        // Guards the equality above, which would also pass with zero points on both sides.
        assertTrue(app.getGamePoints() > 0);

        achievements.findViewById(R.id.AwardsButton).performClick();
        assertEquals(AwardsActivity.class.getName(), shadowOf(achievements).getNextStartedActivity().getComponent().getClassName());
        achievements.findViewById(R.id.BackButton).performClick();
        // getNextStartedActivity removes the intent it returns, so this intent is the one from the
        // back click, not the awards click.
        assertEquals(MainActivity.class.getName(), shadowOf(achievements).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void earnedAwardsAreUncoveredAndThePagesTurnAndWrap() {
        finishTales("readingfinished", 11);   // > 10: award 0
        finishTales("listeningfinished", 10); // exactly 10: award 1 not yet
        for (int i = 0; i < 41; i++) app.setVideoPoints(); // > 40: awards 2 and 5
        AwardsActivity awards = openAwards();
        // A cover that is GONE marks an earned award: awards 0 and 2 are uncovered, while 1 and 3
        // are still covered.
        assertEquals(View.GONE, visibility(awards, R.id.TransparentAward1Background));
        assertEquals(View.VISIBLE, visibility(awards, R.id.TransparentAward2Background));
        assertEquals(View.GONE, visibility(awards, R.id.TransparentAward3Background));
        assertEquals(View.VISIBLE, visibility(awards, R.id.TransparentAward4Background));

        awards.findViewById(R.id.ArrowRight).performClick(); // page 2: awards 5..9
        assertEquals(View.GONE, visibility(awards, R.id.TransparentAward1Background));
        assertEquals(View.VISIBLE, visibility(awards, R.id.TransparentAward2Background));
        // Each page shows only its own tray buttons, so the first award of page 1 becomes
        // INVISIBLE.
        assertEquals(View.VISIBLE, visibility(awards, R.id.Award6Button));
        assertEquals(View.INVISIBLE, visibility(awards, R.id.Award1Button));

        awards.findViewById(R.id.ArrowRight).performClick();
        awards.findViewById(R.id.ArrowRight).performClick(); // 3 wraps to 1
        assertEquals(View.VISIBLE, visibility(awards, R.id.Award1Button));
        awards.findViewById(R.id.ArrowLeft).performClick();  // 1 wraps to 3
        assertEquals(View.VISIBLE, visibility(awards, R.id.Award11Button));
        assertEquals(View.INVISIBLE, visibility(awards, R.id.Award6Button));
        // On page 3 the first cover stands for award 10, which has not been earned.
        assertEquals(View.VISIBLE, visibility(awards, R.id.TransparentAward1Background));

        awards.onBackPressed();
        Intent back = shadowOf(awards).getNextStartedActivity();
        // Back from the awards board leads to the achievements screen.
        assertEquals(AchievementsActivity.class.getName(), back.getComponent().getClassName());
    }

    @Test
    public void awardDraggedOntoTheBoardStaysThereAndGoesBackToItsTray() {
        finishTales("readingfinished", 11);
        // The controller is kept so the first instance can be taken through pause, stop and
        // destroy before a fresh instance is opened.
        ActivityController<AwardsActivity> first = Robolectric.buildActivity(AwardsActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        View award = first.get().findViewById(R.id.Award1Button);
        float trayY = award.getY();
        drag(award, -150);
        // Positions are compared to within half a pixel.
        assertEquals(trayY - 150, award.getY(), 0.5f);
        first.pause().stop().destroy();

        AwardsActivity again = openAwards();
        View placed = again.findViewById(R.id.Award1Button);
        // The new instance puts the award where the destroyed instance left it, so the position
        // outlived the activity.
        assertEquals(trayY - 150, placed.getY(), 0.5f);
        again.findViewById(R.id.ArrowRight).performClick();
        assertEquals(View.VISIBLE, placed.getVisibility()); // placed awards show on every page
        // Award 2's tray button belongs to page 1 and is hidden on page 2, unlike the placed
        // award.
        assertEquals(View.INVISIBLE, visibility(again, R.id.Award2Button));
        again.findViewById(R.id.ArrowLeft).performClick();

        drag(placed, 150);
        // Dragging 150 down brings the award back to its tray position.
        assertEquals(trayY, placed.getY(), 0.5f);
        // Award 0's stored position is an "x;y" string; the check only requires its two numbers to
        // add up to exactly 0.
        String[] xy = app.getAwardsXY(0).split(";");
        assertEquals(0f, Float.parseFloat(xy[0]) + Float.parseFloat(xy[1]), 0f);
    }
}
