/*
 * Robolectric tests that drive the adventure board game through its views and read the fragment's
 * private state by reflection. open() goes from the launcher activity through PlayerActivity to
 * the game and waits until the die is enabled; every test starts with it. idle() advances only the
 * main looper's virtual clock, so background work is waited for with real Thread.sleep calls.
 * roll(), settings() and playToTheEnd() build on these helpers, and assertions compare views
 * against fields such as PlayersPosition and CurrentPlayer. Requests seen by the local server are
 * inspected through LocalServer.
 */
package org.torrolia.www.magiclandru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.torrolia.www.magiclandru.service.PlayerService;
import org.torrolia.www.magiclandru.stubs.LocalServer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

/**
 * The board game (key "adventure") opened as a user opens it: main screen, "all games", the game grid's
 * adventure button. The die is random, so a test reads the face it shows and checks what follows from it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class AdventureTest extends WithLocalServer {

    /**
     * Indexed by die face, so DICE[n] is face n. Index 0 is unused, and because roll() checks only
     * from 1, a view with no drawable (res 0) never counts as a face.
     */
    private static final int[] DICE = {0, R.drawable.dice_1, R.drawable.dice_2, R.drawable.dice_3,
            R.drawable.dice_4, R.drawable.dice_5, R.drawable.dice_6};

    /**
     * Set by open() and shared by all helpers; each test calls open() first.
     */
    private GlobalClass app;
    private PlayerActivity player;
    private AdventureFragment game;
    private View cube;

    @After
    public void unpaid() {
        // @After runs even when a test fails, so the flag set by the no-ads test cannot reach the
        // next test.
        j.b.a.a.f_2.paidForTests = false;
    }

    private static void idle(long ms) {
        // Runs main-looper tasks due within ms of virtual time; no real time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void open() {
        app = (GlobalClass) RuntimeEnvironment.getApplication();
        // A launcher intent, as when the app is started from the home screen.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        idle(0);
        ArrayList<View> found = new ArrayList<>();
        main.getWindow().getDecorView().findViewsWithText(found, "all_games", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // The "all games" button is found by its content description, and the first match is
        // clicked.
        found.get(0).performClick();
        // Robolectric records the started activity instead of launching it, so the intent is taken
        // here and the activity is built by hand.
        Intent next = shadowOf(main).getNextStartedActivity();
        IBinder binder = Robolectric.buildService(PlayerService.class).create().get().onBind(next);
        // PlayerService is created directly and its binder registered, so PlayerActivity's
        // bindService call receives it.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayerService.class), binder);
        player = Robolectric.buildActivity(PlayerActivity.class, next).setup().get();
        idle(0);
        player.findViewById(R.id.AdventureVsAlphabetButton).performClick();
        idle(0);
        game = (AdventureFragment) player.getSupportFragmentManager().findFragmentById(R.id.FragmentContainer);
        cube = v(R.id.Cube);
        // Allows up to 8 s of virtual time for the game to enable the die.
        assertTrue("die enabled", waitDie(8000));
    }

    private boolean waitDie(int ms) {
        // Polls in 250 ms steps and returns the final state so the caller decides. For example, ms
        // 10000 allows at most 40 steps.
        for (int t = 0; t < ms && !cube.isEnabled(); t += 250) idle(250);
        return cube.isEnabled();
    }

    private View v(int id) {
        return game.getView().findViewById(id);
    }

    private Object get(String name) throws Exception {
        // Reads a private field of AdventureFragment by name; a wrong name throws
        // NoSuchFieldException.
        Field f = AdventureFragment.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(game);
    }

    private int[] pos() throws Exception {
        // Indexed by player number from 1; the settings test shows index 0 holding 999.
        return (int[]) get("PlayersPosition");
    }

    private int current() throws Exception {
        return (int) get("CurrentPlayer");
    }

    private static int res(View view) {
        // ImageView content if present, otherwise the background; the resource id it was created
        // from, or 0 when there is none.
        android.graphics.drawable.Drawable d = view instanceof ImageView ? ((ImageView) view).getDrawable() : view.getBackground();
        return d == null ? 0 : shadowOf(d).getCreatedFromResId();
    }

    /** Taps the die and returns the face it stops on. */
    private int roll() throws InterruptedException {
        assertTrue(cube.isEnabled());
        cube.performClick();
        // the rolling-die picture is decoded off the main thread; let it arrive before the roll ends
        for (int i = 0; i < 10; i++) {
            // A real sleep lets the background decoder run, since idle() only advances the main
            // looper.
            Thread.sleep(30);
            idle(0);
        }
        // Up to 1500 ms of virtual time in 100 ms steps, returning as soon as the die shows a face
        // picture.
        for (int t = 0; t < 1500; t += 100) {
            idle(100);
            for (int n = 1; n <= 6; n++) if (res(cube) == DICE[n]) return n;
        }
        throw new AssertionError("no die face");
    }

    /** Opens the settings, moves the map picker, ticks the choices and saves; the game restarts. */
    private Dialog settings(int mapSteps, boolean quiz, int playersRadio) {
        // mapSteps clicks on ArrayRight move the map picker; quiz ticks the quiz box; playersRadio
        // is the id of the radio button to pick.
        v(R.id.ShowGameSettings).performClick();
        idle(0);
        Dialog d = ShadowDialog.getLatestDialog();
        for (int i = 0; i < mapSteps; i++) d.findViewById(R.id.ArrayRight).performClick();
        if (quiz) d.findViewById(R.id.QuizModeSelection).performClick();
        d.findViewById(playersRadio).performClick();
        d.findViewById(R.id.SaveButton).performClick();
        waitRestart();
        return d;
    }

    /** Saving hides the pieces and starts the game again; it is ready when they have faded in. */
    private void waitRestart() {
        // Precondition: saving has just set Player1's alpha to 0. The method then waits up to 8 s
        // for it to reach 1, plus 600 ms to settle.
        assertEquals(0f, v(R.id.Player1).getAlpha(), 0.001f);
        for (int t = 0; t < 8000 && v(R.id.Player1).getAlpha() < 1; t += 250) idle(250);
        idle(600);
        assertTrue(cube.isEnabled());
    }

    @Test
    public void startShowsMap1ZoomedInWithPiecesOnTheFirstCell() throws Exception {
        open();
        ImageView map = (ImageView) v(R.id.Map);
        View root = game.getView();
        // Map 1 is shown at 2x zoom, with its height kept to the 1520:1200 picture ratio; a 760 px
        // wide root gives 600 px.
        assertEquals(2f, map.getScaleX(), 0.001f);
        assertEquals(root.getWidth(), map.getWidth());
        assertEquals(Math.round(1200f * root.getWidth() / 1520), map.getHeight());
        View p1 = v(R.id.Player1), p2 = v(R.id.Player2);
        assertEquals(1f, p1.getAlpha(), 0.001f);
        assertEquals(1f, p2.getAlpha(), 0.001f);
        assertEquals(View.GONE, v(R.id.Player3).getVisibility());
        // map 1, cell 0 is (1328, 190); two pieces on one cell stand side by side
        float x = map.getX() + 1328f * root.getWidth() / 1520 * 2;
        assertEquals(x, p2.getX(), 1f);
        // Player 2 stands on the cell point and player 1 sits one piece-width to its left.
        assertEquals(x - p1.getWidth(), p1.getX(), 1f);
        assertEquals(p1.getY(), p2.getY(), 0.5f);
        assertEquals(R.drawable.fullscreen_off, res(v(R.id.FullscreenButton)));
        assertTrue(player.CanSwitchFragment);
    }

    @Test
    public void rollMovesThePieceAndTheComputerAnswers() throws Exception {
        open();
        ImageView map = (ImageView) v(R.id.Map);
        float mapX = map.getX(), mapY = map.getY();
        boolean mapMoved = false;
        int n = roll();
        assertFalse(cube.isEnabled());
        // 200 ms per cell moved plus 1 s of margin; a roll of 4 waits 1800 ms.
        idle(200L * n + 1000);
        assertEquals(n, pos()[1]);
        assertEquals(2, current());
        // the computer (player 2) rolls by itself and hands the die back
        assertTrue(waitDie(10000));
        assertEquals(1, current());
        assertTrue(pos()[2] >= 1 && pos()[2] <= 6);
        // Four more rounds, checking before each roll whether the map has scrolled to follow the
        // pieces.
        for (int round = 0; round < 4; round++) {
            mapMoved |= map.getX() != mapX || map.getY() != mapY;
            roll();
            assertTrue(waitDie(15000));
        }
        assertTrue("map follows", mapMoved);
        View p = v(R.id.Player1);
        // After the map has followed, player 1's piece is still within the screen's width.
        assertTrue(p.getX() >= 0 && p.getX() < game.getView().getWidth());
    }

    @Test
    public void specialCellsFollowTheTables() throws Exception {
        open();
        settings(0, false, R.id.Player2);
        // The fragment's own tables: landing on MapMoveFrom[j] moves the piece to MapMoveTo[j],
        // MapAdditionalMoves cells give another roll, and MapLostMoves cells cost a turn.
        int[] from = (int[]) get("MapMoveFrom"), to = (int[]) get("MapMoveTo");
        int[] extra = (int[]) get("MapAdditionalMoves"), lost = (int[]) get("MapLostMoves");
        boolean jump = false, again = false, skipped = false;
        boolean[] canMove = {true, true, true};
        // Up to 200 rolls, stopping once all three rules have been seen.
        for (int r = 0; r < 200 && !(jump && again && skipped); r++) {
            // The expected landing cell is the current position plus the face shown.
            int p = current(), landing = pos()[p] + roll();
            // The die comes back unless the player has just won, which keeps it disabled.
            assertTrue(waitDie(12000) || ((boolean[]) get("PlayerWins"))[p]);
            if (((boolean[]) get("PlayerWins"))[p]) {
                // A win restarts the game, so the skipped-turn tracking starts fresh.
                settings(0, false, R.id.Player2);
                canMove = new boolean[]{true, true, true};
                continue;
            }
            int j = indexOf(from, landing);
            if (j >= 0) {
                assertEquals(to[j], pos()[p]);
                jump = true;
                // Later rules are checked on the cell the jump ends on.
                landing = to[j];
            } else {
                assertEquals(landing, pos()[p]);
            }
            if (indexOf(extra, landing) >= 0) {
                assertEquals(p, current());
                again = true;
                continue;
            }
            // a lost-turn cell makes its player miss the next turn once
            canMove[p] = indexOf(lost, landing) < 0;
            int next = p;
            for (int i = 0; i <= 2; i++) {
                // Alternates players with next % 2 + 1 (1 to 2, 2 to 1). A player marked as
                // missing a turn is passed over once and unmarked. For example, p = 1 with
                // canMove[2] false skips 2 and gives the die back to 1.
                next = next % 2 + 1;
                if (canMove[next]) break;
                canMove[next] = true;
                skipped = true;
            }
            assertEquals(next, current());
        }
        assertTrue(jump && again && skipped);
    }

    private static int indexOf(int[] a, int x) {
        for (int i = 0; i < a.length; i++) if (a[i] == x) return i;
        return -1;
    }

    @Test
    public void quizRightAnswerMovesWrongAnswerPasses() throws Exception {
        open();
        settings(0, true, R.id.Player2);
        // Indexed by question number minus 1, holding the right answer's button number from 1 to
        // 4.
        int[] answers = (int[]) get("QuizAnswersEn");
        int[] buttons = {0, R.id.Answer1Button, R.id.Answer2Button, R.id.Answer3Button, R.id.Answer4Button};
        for (int p = 1; p <= 2; p++) {
            int n = roll();
            assertEquals(View.VISIBLE, v(R.id.QuizContainer).getVisibility());
            String q = ((TextView) v(R.id.QuestionText)).getText().toString();
            // The question text reads "Question N"; N is the question number.
            int question = Integer.parseInt(q.replace("Question ", ""));
            assertTrue(question >= 1 && question <= 639);
            assertEquals("Answer " + question + ".4", ((TextView) v(R.id.Answer4Button)).getText().toString());
            // Player 1 picks the right answer. Player 2 picks right % 4 + 1, which is always
            // another button: 4 gives 1 and 2 gives 3.
            int right = answers[question - 1], pick = p == 1 ? right : right % 4 + 1;
            v(buttons[pick]).performClick();
            assertEquals(p == 1 ? "Well done!" : "Wrong answer.", ((TextView) v(R.id.QuestionText)).getText().toString());
            // The right button turns green whichever answer was picked; a wrong pick also turns
            // red.
            assertEquals(R.drawable.button_bg_green, res(v(buttons[right])));
            if (p == 2) assertEquals(R.drawable.button_bg_red, res(v(buttons[pick])));
            // Gives the quiz 1.6 s to close.
            idle(1600);
            assertEquals(View.GONE, v(R.id.QuizContainer).getVisibility());
            assertTrue(waitDie(10000));
            // A right answer moves the piece by the roll, and a wrong one leaves it on cell 0; the
            // turn then passes to the other player, since 3 - p swaps 1 and 2.
            assertEquals(p == 1 ? n : 0, pos()[p]);
            assertEquals(3 - p, current());
        }
    }

    @Test
    @Config(qualifiers = "ru-w411dp-h891dp")
    public void quizInRussianAsksFromTheRussianRange() throws Exception {
        open();
        assertEquals("ru", app.getCurrentLocale());
        settings(0, true, R.id.Player2);
        roll();
        // The Russian text puts the quoted quiz name on the first line and the question on the
        // second.
        String[] q = ((TextView) v(R.id.QuestionText)).getText().toString().split("\n");
        int question = Integer.parseInt(q[1].replace("Question ", ""));
        assertTrue(question >= 1001 && question <= 2033);
        assertEquals("\"" + app.getCurrentQuizName(question) + "\"", q[0]);
        // Russian questions run from 1001 to 2033, and those above 1108 show no fourth answer
        // button.
        assertEquals(question > 1108 ? View.GONE : View.VISIBLE, v(R.id.Answer4Button).getVisibility());
    }

    @Test
    public void settingsPickAServerMapAndFourPlayersAndRestart() throws Exception {
        open();
        // Waits up to 3 s of real time for internetTurnedOn, sleeping so background work can
        // finish.
        for (int t = 0; t < 3000 && !(boolean) get("internetTurnedOn"); t += 50) {
            Thread.sleep(50);
            idle(0);
        }
        roll();
        assertTrue(waitDie(10000));
        v(R.id.ShowGameSettings).performClick();
        idle(0);
        Dialog d = ShadowDialog.getLatestDialog();
        TextView shown = d.findViewById(R.id.CurrentMapView);
        assertEquals("1/19", shown.getText().toString());
        d.findViewById(R.id.ArrayLeft).performClick();
        // The map picker wraps around: left from 1 gives 19, and right goes back to 1.
        assertEquals("19/19", shown.getText().toString());
        d.findViewById(R.id.ArrayRight).performClick();
        // Cleared before moving to map 4, so only requests made from here on are checked.
        LocalServer.clearRequests();
        for (int i = 0; i < 3; i++) d.findViewById(R.id.ArrayRight).performClick();
        assertEquals("4/19", shown.getText().toString());
        d.findViewById(R.id.Player4).performClick();
        d.findViewById(R.id.SaveButton).performClick();
        assertFalse(d.isShowing());
        waitRestart();
        // Waits up to 3 s of real time for at least two requests: the map and its thumbnail.
        for (int i = 0; i < 3000 && LocalServer.requests().size() < 2; i += 50) Thread.sleep(50);
        String asked = LocalServer.requests().toString();
        assertTrue(asked, asked.contains("gallery/adventure/maps/map4.webp"));
        assertTrue(asked, asked.contains("gallery/adventure/thumbs/map4.webp"));
        assertEquals(View.VISIBLE, v(R.id.Player4).getVisibility());
        assertEquals(1f, v(R.id.Player4).getAlpha(), 0.001f);
        // Map 4 uses a 1650:1200 picture ratio.
        assertEquals(Math.round(1200f * game.getView().getWidth() / 1650), v(R.id.Map).getHeight());
        // The restart puts players 1 to 4 back on cell 0 with player 1 to move.
        assertEquals("[999, 0, 0, 0, 0]", java.util.Arrays.toString(pos()));
        assertEquals(1, current());
    }

    /** Plays the game to its end; the computer plays player 2. */
    private int playToTheEnd() throws Exception {
        // One step right selects map 2, with the Player1 radio button chosen.
        settings(1, false, R.id.Player1);
        boolean[] wins = (boolean[]) get("PlayerWins");
        // Taps the die whenever it is enabled, for up to 2400 ticks of 250 ms (600 s of virtual
        // time) until either player has won.
        for (int t = 0; t < 2400 && !wins[1] && !wins[2]; t++) {
            if (cube.isEnabled()) cube.performClick();
            idle(250);
        }
        // Leaves 2 s for the finish dialogs and the ad to appear.
        idle(2000);
        assertTrue(wins[1] || wins[2]);
        return wins[1] ? 1 : 2;
    }

    @Test
    public void finishGivesPointsShowsTheAdAndLetsTheUserLeave() throws Exception {
        open();
        int points = app.getGamePoints();
        ShadowLog.clear();
        int winner = playToTheEnd();
        // The winner's piece stands on cell 43 on this map.
        assertEquals(43, pos()[winner]);
        assertEquals(points + 5, app.getGamePoints());
        // The ad is detected by its log tag, which is why the log is cleared before playing.
        assertFalse("ad shown", ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
        assertFalse(cube.isEnabled());
        assertTrue(player.CanSwitchFragment);
        // Back leaves the game for the game grid.
        player.onBackPressed();
        assertEquals(View.VISIBLE, player.findViewById(R.id.SelectGameGrid).getVisibility());
    }

    @Test
    public void finishWithoutAdsShowsTheInviteThenTheSuccessDialog() throws Exception {
        // Set before open() so the app sees the no-ads payment from the start; unpaid() resets it.
        j.b.a.a.f_2.paidForTests = true;
        open();
        assertTrue(app.getNoAdsPayment());
        playToTheEnd();
        Dialog invite = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.invite_game_text_1), ((TextView) invite.findViewById(R.id.OneMessageText)).getText().toString());
        // The invite dialog's button opens a separate success dialog.
        invite.findViewById(R.id.CustomButton1).performClick();
        idle(0);
        Dialog success = ShadowDialog.getLatestDialog();
        assertTrue(success != invite && success.isShowing());
        assertEquals("Well done!", ((TextView) success.findViewById(R.id.OneMessageText)).getText().toString());
    }

    @Test
    public void fullscreenThroughThePromoAndBackLeavesIt() throws Exception {
        open();
        // The fullscreen button first shows a promo dialog, and its button switches fullscreen on.
        v(R.id.FullscreenButton).performClick();
        idle(0);
        Dialog promo = ShadowDialog.getLatestDialog();
        assertTrue(promo.isShowing());
        promo.findViewById(R.id.CustomButton1).performClick();
        idle(0);
        assertFalse(promo.isShowing());
        assertTrue(game.fullscreen);
        assertTrue(player.getSupportFragmentManager().findFragmentById(R.id.headerFragment).isHidden());
        assertEquals(R.drawable.fullscreen_on, res(v(R.id.FullscreenButton)));
        // Pieces are hidden while the layout changes and fade back in within 5 s.
        assertEquals(0f, v(R.id.Player1).getAlpha(), 0.001f);
        idle(5000);
        assertEquals(1f, v(R.id.Player1).getAlpha(), 0.001f);
        player.onBackPressed();
        idle(0);
        assertFalse(game.fullscreen);
        assertFalse(player.getSupportFragmentManager().findFragmentById(R.id.headerFragment).isHidden());
        assertEquals(R.drawable.fullscreen_off, res(v(R.id.FullscreenButton)));
        idle(5000);
        assertEquals(1f, v(R.id.Player1).getAlpha(), 0.001f);
    }

    @Test
    @Config(qualifiers = "w480dp-h891dp")
    public void draggingTheMapMovesItWithThePiecesWithinItsBounds() throws Exception {
        open();
        View map = v(R.id.Map), p1 = v(R.id.Player1);
        float mapX = map.getX(), mapY = map.getY(), pX = p1.getX();
        touch(map, MotionEvent.ACTION_DOWN, 200, 300);
        touch(map, MotionEvent.ACTION_MOVE, 260, 300);
        // A 60 px drag moves the map and the pieces by the same 60 px.
        assertEquals(mapX + 60, map.getX(), 0.5f);
        assertEquals(mapY, map.getY(), 0.5f);
        assertEquals(pX + 60, p1.getX(), 0.5f);
        touch(map, MotionEvent.ACTION_MOVE, 2000, 300);
        touch(map, MotionEvent.ACTION_UP, 2000, 300);
        // A drag far to the right stops the map at x 0, its left bound, and the piece keeps its
        // offset from the map (pX - mapX).
        assertEquals(0f, map.getX(), 0.5f);
        assertEquals(pX - mapX, p1.getX(), 0.5f);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, with no meta keys; the event is recycled after
        // dispatch, and 50 ms of idling lets the handlers run.
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
        idle(50);
    }
}
