package org.torrolia.www.magiclandru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.torrolia.www.magiclandru.stubs.LocalServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The cannon game, opened from the player's game grid (portrait: the target crosses the top, the cannon fires up).
 * The target bounces for ever, so every frame asks for the next one; Robolectric answers each such request at once
 * with a frame due now (moving the clock on by a frame), so idleFor/idle, which run every due task, never return.
 * The test's idle runs the tasks one at a time up to a set time instead.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class ShotGameTest extends WithLocalServer {

    private static GlobalClass app() {
        return (GlobalClass) RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper's tasks one by one up to ms from now; each frame moves the clock on by itself. */
    private static void idle(long ms) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = SystemClock.uptimeMillis() + ms;
        while (true) {
            long next = looper.getNextScheduledTaskTime().toMillis();
            if (next > end || next == 0 && looper.isIdle()) break;
            if (looper.isIdle()) ShadowSystemClock.advanceBy(Duration.ofMillis(next - SystemClock.uptimeMillis()));
            looper.runOneTask();
        }
        ShadowSystemClock.advanceBy(Duration.ofMillis(Math.max(0, end - SystemClock.uptimeMillis())));
    }

    /** Moves the clock in 10 ms steps until the condition holds (at most 5 s). */
    private static void idleUntil(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) idle(10);
        assertTrue(condition.getAsBoolean());
    }

    /** Main screen → "all games" → the player's grid (player service bound as a phone binds it) → Shot. */
    private static PlayerActivity openShot() {
        PlayerActivity player = PlayerHost.openGame(app(), "shot", ShotGameTest::idle);
        idle(1500);
        return player;
    }

    private static void touch(View v, int action) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, v.getWidth() / 2f, v.getHeight() / 2f, 0));
    }

    private static String result(Activity p) {
        return ((TextView) p.findViewById(R.id.ResultText)).getText().toString();
    }

    private static Dialog settings(Activity p) {
        p.findViewById(R.id.ShowGameSettings).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static void save(Dialog settings) {
        settings.findViewById(R.id.SaveButton).performClick();
        assertFalse(settings.isShowing());
    }

    /** Charges fully, waits until the target's x passes the test, releases, and lets the shot and its explosion end. */
    private static void fire(Activity p, BooleanSupplier targetAt) {
        View shot = p.findViewById(R.id.ShotButton);
        touch(shot, MotionEvent.ACTION_DOWN);
        idle(2000);
        assertEquals(203, ((SeekBar) p.findViewById(R.id.ShotStrength)).getProgress());
        idleUntil(targetAt);
        touch(shot, MotionEvent.ACTION_UP);
        idle(1500);
        assertEquals(View.GONE, p.findViewById(R.id.CannonBall).getVisibility());
    }

    @Test
    public void shotHitsAndMissesCountEveryFifthHitAddsPointsAndShowsTheAd() {
        PlayerActivity p = openShot();
        Dialog instructions = ShadowDialog.getLatestDialog();
        assertTrue(instructions.isShowing());
        assertEquals(app().getString(R.string.shot_instruction_text), ((TextView) instructions.findViewById(R.id.OneMessageText)).getText().toString());
        p.findViewById(R.id.InstructionsButton).performClick();
        assertNotSame(instructions, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        Dialog s = settings(p);
        s.findViewById(R.id.slow).performClick();
        save(s);
        View target = p.findViewById(R.id.Target), field = (View) target.getParent();
        int right = field.getWidth() - target.getWidth();
        // the cannon stands at the left edge and fires straight up: a target at the right edge is missed
        fire(p, () -> target.getX() >= right - 1);
        String label = app().getString(R.string.shot_result_text);
        assertEquals(label + " 0/1", result(p));

        int points = app().getGamePoints(), ads = ShadowLog.getLogsForTag("InterstitialAd").size();
        for (int hit = 1; hit <= 5; hit++) {
            // a target turning at the left edge is over the cannon when the ball arrives
            fire(p, () -> target.getX() < 1);
            assertEquals(label + " " + hit + "/" + (hit + 1), result(p));
            assertEquals(hit < 5 ? points : points + 5, app().getGamePoints());
        }
        assertEquals(ads + 1, ShadowLog.getLogsForTag("InterstitialAd").size());
    }

    /** Wall and fight exclude each other, and unticking either box turns its mode off. */
    @Test
    public void settingsWallAndFightTurnOnAndOff() {
        PlayerActivity p = openShot();
        View shield = p.findViewById(R.id.Shield), ball = p.findViewById(R.id.TargetBall);
        Dialog s = settings(p);
        s.findViewById(R.id.ShowWallSelection).performClick();
        save(s);
        assertEquals(View.VISIBLE, shield.getVisibility());
        s = settings(p);
        s.findViewById(R.id.ShowWallSelection).performClick();
        save(s);
        assertEquals(View.GONE, shield.getVisibility());

        s = settings(p);
        s.findViewById(R.id.ShowWallSelection).performClick();
        s.findViewById(R.id.FightSelection).performClick();
        assertFalse(((CheckBox) s.findViewById(R.id.ShowWallSelection)).isChecked());
        save(s);
        assertEquals(View.GONE, shield.getVisibility());
        // the dragon's ball flies at the cannon 2 s after Save
        idleUntil(() -> ball.getVisibility() == View.VISIBLE);

        s = settings(p);
        s.findViewById(R.id.FightSelection).performClick();
        save(s);
        idle(4000);
        for (int i = 0; i < 40; i++) {
            idle(100);
            assertEquals(View.GONE, ball.getVisibility());
        }
    }
}
