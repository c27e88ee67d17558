/*
 * Robolectric tests drive four games and the tale quiz through their screens on a paused main
 * looper, so every delay passes only through idle, which advances virtual time. Each game test
 * opens its game with openGame, taps views, then reads the outcome from ResultText or
 * QuestionText. Points come from GlobalClass and shown ads from log lines tagged InterstitialAd.
 * Both are captured just before the scored actions and checked as differences, because earlier
 * taps in the same test may already have changed them. The Aqueduct helper reads the fragment's
 * private correctRotation through reflection to know which angle each piece needs.
 */
package org.torrolia.www.magiclandru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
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
import org.torrolia.www.magiclandru.stubs.LocalServer;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * Animals, Aqueduct, Math and Quiz, each opened as a user does: the main screen's "all games" button opens the
 * player with its game grid, and the game's button there (page 2 for Math) starts the game.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class GamesTest extends WithLocalServer {

    /**
     * The cast requires the test application to be GlobalClass; any other class makes every helper
     * fail with ClassCastException.
     */
    private static GlobalClass app() {
        return (GlobalClass) RuntimeEnvironment.getApplication();
    }

    /**
     * Runs every main-looper task that falls due within ms of virtual time, so posted animations
     * and timed round changes happen without real waiting.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String str(int id) {
        return app().getString(id);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * ShadowLog keeps entries for the whole test, so this is a running total that callers compare
     * before and after the scored actions.
     */
    private static int adsShown() {
        return ShadowLog.getLogsForTag("InterstitialAd").size();
    }

    /** Main screen → "all games" → the player's grid → the game's button (switching to page 2 when it is there). */
    private static PlayerActivity openGame(String key) {
        // PlayerHost gets idle so it can let time pass between its own taps.
        PlayerActivity player = PlayerHost.openGame(app(), key, GamesTest::idle);
        idle(1500);
        return player;
    }

    private static Bitmap bitmap(View imageView) {
        // Works only while the ImageView holds a BitmapDrawable; any other drawable ends in
        // ClassCastException.
        return ((BitmapDrawable) ((ImageView) imageView).getDrawable()).getBitmap();
    }

    @Test
    public void animalsPickTheAskedAnimalEveryFifthRightAddsPointsAndShowsTheAd() {
        PlayerActivity p = openGame("animals");
        // slots and covers are parallel: tapping covers[i] answers with the animal shown in
        // slots[i].
        int[] slots = {R.id.Animal1Button, R.id.Animal2Button, R.id.Animal3Button, R.id.Animal4Button, R.id.Animal5Button, R.id.Animal6Button, R.id.Animal7Button, R.id.Animal8Button};
        int[] covers = {R.id.Animal1Left, R.id.Animal2Left, R.id.Animal3Left, R.id.Animal4Left, R.id.Animal5Left, R.id.Animal6Left, R.id.Animal7Left, R.id.Animal8Left};
        p.findViewById(R.id.ShowAnimalsButton).performClick();
        idle(1600);
        // slot i shows an animal of its own block i*10+1..i*10+10
        for (int i = 0; i < 8; i++) {
            int n = Integer.parseInt(p.findViewById(slots[i]).getContentDescription().toString());
            assertTrue(n > i * 10 && n <= i * 10 + 10);
        }
        int points = app().getGamePoints(), ads = adsShown();
        boolean wrongTried = false;
        for (int right = 1; right <= 5; right++) {
            // Pictures are compared by pixels with sameAs rather than by reference, so a slot and
            // the target count as equal whenever they look the same.
            Bitmap asked = bitmap(p.findViewById(R.id.AnimalToFind));
            if (!wrongTried) {
                // Runs only in the first round: the first slot whose picture differs from the
                // target is tapped once, and then wrongTried ends this loop and keeps later rounds
                // from repeating it.
                for (int i = 0; i < 8 && !wrongTried; i++) {
                    if (bitmap(p.findViewById(slots[i])).sameAs(asked)) continue;
                    p.findViewById(covers[i]).performClick();
                    idle(1600);
                    assertEquals(str(R.string.incorrect_animal_text), text(p, R.id.ResultText));
                    wrongTried = true;
                }
            }
            // tap the slots that look like the asked animal until the right one is found (pictures repeat every 24)
            boolean found = false;
            // A slot that looks right may still be the wrong animal, so found is set only when
            // ResultText reports success; failed look-alikes are passed over and the search goes
            // on.
            for (int i = 0; i < 8 && !found; i++) {
                if (!bitmap(p.findViewById(slots[i])).sameAs(asked)) continue;
                p.findViewById(covers[i]).performClick();
                idle(1600);
                found = text(p, R.id.ResultText).equals(str(R.string.correct_animal_text));
            }
            assertTrue("right answer " + right, found);
            // Rounds 1 to 4 leave the total unchanged and round 5 adds 5, e.g. 12, 12, 12, 12,
            // then 17.
            assertEquals(right < 5 ? points : points + 5, app().getGamePoints());
            // The 3.1 s wait lets the next round be laid out; it is skipped after the fifth round
            // so the check below sees the state right after the ad.
            if (right < 5) idle(3100);
        }
        assertTrue(wrongTried);
        assertEquals(ads + 1, adsShown());
        // after the ad no new round starts by itself
        String first = p.findViewById(slots[0]).getContentDescription().toString();
        idle(3500);
        assertEquals(first, p.findViewById(slots[0]).getContentDescription().toString());
    }

    /** Taps each piece until it lies as the path needs (the board's own correctRotation). Returns the taps made. */
    private static int solveAqueduct(PlayerActivity p, AqueductFragment game) throws Exception {
        // Depends on the field name; renaming correctRotation makes getDeclaredField throw
        // NoSuchFieldException.
        Field f = AqueductFragment.class.getDeclaredField("correctRotation");
        f.setAccessible(true);
        int[] correct = (int[]) f.get(game);
        ViewGroup board = p.findViewById(R.id.WholeContainer);
        int taps = 0;
        View last = null;
        for (int i = 0; i < board.getChildCount(); i++) {
            View piece = board.getChildAt(i);
            // Hidden children and those without a description are not pieces to turn, and neither
            // are those described as "999" or "0"; the remaining descriptions index correct.
            if (piece.getVisibility() != View.VISIBLE || piece.getContentDescription() == null) continue;
            String desc = piece.getContentDescription().toString();
            if (desc.equals("999") || desc.equals("0")) continue;
            last = piece;
            // Normalises the rounded rotation into 0..359, e.g. -90 gives 270 and 450 gives 90.
            // The loop ends only if repeated taps eventually reach the wanted angle.
            while (((Math.round(piece.getRotation()) % 360) + 360) % 360 != correct[Integer.parseInt(desc)]) {
                piece.performClick();
                idle(150);
                taps++;
            }
        }
        // When no piece needed turning, the last piece still gets four taps so the board receives
        // clicks; these leave it at its correct angle if each tap turns it a quarter.
        if (taps == 0) for (int k = 0; k < 4; k++) { last.performClick(); idle(150); }
        return taps;
    }

    @Test
    public void aqueductTurnedPiecesLetTheAnimalWalkEveryThirdBoardAddsPoints() throws Exception {
        PlayerActivity p = openGame("aqueduct");
        AqueductFragment game = (AqueductFragment) p.getSupportFragmentManager().findFragmentById(R.id.FragmentContainer);
        View animal = p.findViewById(R.id.AqueductDetail1);
        int points = app().getGamePoints(), ads = adsShown();
        for (int board = 1; board <= 3; board++) {
            assertEquals(str(R.string.aqueduct_text), text(p, R.id.ResultText));
            // The animal's position is recorded before solving, so the check after 12 s of virtual
            // time (200 * 60 ms) can show that it moved.
            float x = animal.getX(), y = animal.getY();
            solveAqueduct(p, game);
            assertEquals(str(R.string.correct_aqueduct_text), text(p, R.id.ResultText));
            idle(200 * 60);
            assertTrue(animal.getX() != x || animal.getY() != y);
            // Only the third board adds points, and only 5.
            assertEquals(board < 3 ? points : points + 5, app().getGamePoints());
            if (board < 3) {
                p.findViewById(R.id.RefreshButton).performClick();
                idle(500);
            }
        }
        assertEquals(ads + 1, adsShown());

        ViewGroup board = p.findViewById(R.id.WholeContainer);
        p.findViewById(R.id.ShowGameSettings).performClick();
        Dialog settings = ShadowDialog.getLatestDialog();
        settings.findViewById(R.id.VeryHardGameButton).performClick();
        idle(500);
        assertFalse(settings.isShowing());
        // portrait difficulty 11: nine rows of six lanes
        int block = (int) (p.findViewById(R.id.FragmentContainer).getHeight() * 0.8) / 9;
        assertEquals(block * 6, board.getLayoutParams().width);
        assertEquals(str(R.string.aqueduct_text), text(p, R.id.ResultText));

        p.findViewById(R.id.FullscreenButton).performClick();
        idle(600);
        // Fullscreen has to hide the header fragment and also set the game's own flag.
        assertTrue(p.getSupportFragmentManager().findFragmentById(R.id.headerFragment).isHidden());
        assertTrue(game.fullscreen);
    }

    private static int mathAnswer(PlayerActivity p) {
        int a = Integer.parseInt(text(p, R.id.Digit1Text)), b = Integer.parseInt(text(p, R.id.Digit2Text));
        switch (text(p, R.id.SignText)) {
            case "+": return a + b;
            case "-": return a - b;
            case "*": return a * b;
            // Division must be exact so the integer quotient is the true answer, e.g. 12 / 4 = 3,
            // while 7 / 2 fails the test; a zero divisor throws ArithmeticException.
            default: assertEquals(0, a % b); return a / b;
        }
    }

    private static void typeNumber(PlayerActivity p, int n) {
        int[] digits = {R.id.Number0, R.id.Number1, R.id.Number2, R.id.Number3, R.id.Number4, R.id.Number5, R.id.Number6, R.id.Number7, R.id.Number8, R.id.Number9};
        // Each decimal digit selects its button through c - '0', e.g. 15 taps Number1 then
        // Number5. A negative n would yield '-' and an index out of range, so typed answers must
        // not be negative.
        for (char c : String.valueOf(n).toCharArray()) p.findViewById(digits[c - '0']).performClick();
    }

    private static int visibleChildren(ViewGroup group) {
        int n = 0;
        // GONE and INVISIBLE children are left out, so the count matches only the pictures the
        // player can see.
        for (int i = 0; i < group.getChildCount(); i++) if (group.getChildAt(i).getVisibility() == View.VISIBLE) n++;
        return n;
    }

    @Test
    public void mathAnswersOnTheNumberPadSettingsChangeTheTasks() {
        PlayerActivity p = openGame("math");
        // addition up to 20 with counting pictures: one picture per unit of each number
        assertEquals("+", text(p, R.id.SignText));
        assertTrue(mathAnswer(p) <= 20);
        assertEquals(Integer.parseInt(text(p, R.id.Digit1Text)), visibleChildren(p.findViewById(R.id.mathContainer1)));
        assertEquals(Integer.parseInt(text(p, R.id.Digit2Text)), visibleChildren(p.findViewById(R.id.mathContainer2)));

        typeNumber(p, 7);
        assertEquals("7", text(p, R.id.AnswerText));
        p.findViewById(R.id.ClearAnswer).performClick();
        assertEquals("", text(p, R.id.AnswerText));
        // One more than the answer is always wrong, so the screen must report a mistake and clear
        // the typed answer.
        typeNumber(p, mathAnswer(p) + 1);
        p.findViewById(R.id.EnterAnswer).performClick();
        assertEquals(str(R.string.incorrect_math_text), text(p, R.id.ResultText));
        assertEquals("", text(p, R.id.AnswerText));

        // Captured only after the wrong answer, so the check below measures exactly the five right
        // answers.
        int points = app().getGamePoints(), ads = adsShown();
        for (int right = 1; right <= 5; right++) {
            typeNumber(p, mathAnswer(p));
            p.findViewById(R.id.EnterAnswer).performClick();
            assertEquals(str(R.string.correct_math_text), text(p, R.id.ResultText));
            idle(100);
        }
        assertEquals(points + 5, app().getGamePoints());
        assertEquals(ads + 1, adsShown());

        // settings: multiplication only, up to 10
        p.findViewById(R.id.ShowGameSettings).performClick();
        Dialog settings = ShadowDialog.getLatestDialog();
        // Tapping addition is expected to leave nothing selected: Save must then be refused with
        // the no-selection message and the dialog must stay open. Only after multiplication is
        // chosen does Save close it.
        settings.findViewById(R.id.AdditionSelection).performClick();
        settings.findViewById(R.id.SaveButton).performClick();
        assertEquals(str(R.string.no_math_selected_text), text(settings.findViewById(R.id.MathSettingsText)));
        assertTrue(settings.isShowing());
        settings.findViewById(R.id.MultiplicationSelection).performClick();
        settings.findViewById(R.id.radio10).performClick();
        settings.findViewById(R.id.SaveButton).performClick();
        assertFalse(settings.isShowing());
        assertEquals(str(R.string.start_math_text), text(p, R.id.ResultText));
        for (int task = 0; task < 5; task++) {
            assertEquals("*", text(p, R.id.SignText));
            assertTrue(mathAnswer(p) <= 10);
            assertEquals(Integer.parseInt(text(p, R.id.Digit2Text)), visibleChildren(p.findViewById(R.id.mathContainer2)));
            typeNumber(p, mathAnswer(p));
            p.findViewById(R.id.EnterAnswer).performClick();
            // Refresh follows every answer, so each task must begin again from the start message.
            p.findViewById(R.id.RefreshButton).performClick();
            assertEquals(str(R.string.start_math_text), text(p, R.id.ResultText));
        }
    }

    /**
     * Overload for views found in dialogs rather than in the activity.
     */
    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** Answers every question with the first button and returns how many were right, as the screen told. */
    private static int answerQuiz(PlayerActivity p, int questions) {
        int right = 0;
        for (int q = 0; q < questions; q++) {
            assertFalse(text(p, R.id.QuestionText).isEmpty());
            p.findViewById(R.id.Answer1Button).performClick();
            // a second tap while the answer shows counts nothing
            if (q == 0) p.findViewById(R.id.Answer2Button).performClick();
            if (text(p, R.id.QuestionText).equals(p.getString(R.string.puzzle_success_text))) right++;
            else assertEquals(p.getString(R.string.quiz_failure_text), text(p, R.id.QuestionText));
            // Waits 1.6 s so the next question replaces the result text.
            idle(1600);
        }
        return right;
    }

    private static String quizResult(PlayerActivity p, int right, int total) {
        // Builds the expected final text, e.g. with seven right: success line, then the correct
        // label with " 7", then the total label with " 10".
        return p.getString(R.string.puzzle_success_text) + "\n" + p.getString(R.string.quiz_finish_correct_text) + " " + right + "\n" + p.getString(R.string.quiz_finish_total_text) + " " + total;
    }

    @Test
    public void quizAnswersCountToTheResultPointsOnceThenRestart() {
        PlayerActivity p = openGame("quiz");
        ListView list = p.findViewById(R.id.QuizList);
        assertEquals(app().getQuizNames().size(), list.getAdapter().getCount());
        assertEquals("Easy (10 questions)", list.getAdapter().getItem(0));
        // Opens the first quiz, the one whose label was just checked.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(View.VISIBLE, p.findViewById(R.id.QuizContainer).getVisibility());
        int points = app().getGamePoints(), ads = adsShown();
        int right = answerQuiz(p, 10);
        assertEquals(quizResult(p, right, 10), text(p, R.id.QuestionText));
        assertEquals(points + 5, app().getGamePoints());
        // The ad is expected only after 2.1 s more, not at the moment the result appears.
        idle(2100);
        assertEquals(ads + 1, adsShown());
        // a tap after the end offers a restart and goes back to the list, without more points
        p.findViewById(R.id.Answer2Button).performClick();
        // After the 4 s wait the total must still be points + 5, so a finished quiz cannot award
        // points twice.
        idle(4000);
        assertEquals(points + 5, app().getGamePoints());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(str(R.string.try_again_text), text(ShadowDialog.getLatestDialog().findViewById(R.id.OneMessageText)));
    }

    @Test
    public void quizOfARussianTaleOpensFromTheReader() throws Exception {
        GlobalClass app = app();
        // Locale, reading mode, the book list and the chosen book are all set on the application
        // before the reader starts, since ReadActivity is built from that shared state.
        app.setCurrentLocale("ru");
        app.setMainActivitySelectedType("Read");
        app.CreateFullAdditionalBooksInfo();
        app.setBookNameFromList("Теремок");
        // The player service is bound before the reader is created.
        PlayerHost.bindPlayerService(app());
        ReadActivity reader = Robolectric.buildActivity(ReadActivity.class, new Intent(app, ReadActivity.class)).setup().get();
        // Polls up to 200 times, sleeping 20 ms of real time so background work can finish and
        // then running 20 ms of virtual time. That gives at most about 4 s before the button is
        // tapped regardless.
        for (int i = 0; i < 200 && reader.findViewById(R.id.GoToQuiz).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            idle(20);
        }
        reader.findViewById(R.id.GoToQuiz).performClick();
        // The player is built from the intent the reader's tap started, so it opens just as it
        // would from the reader.
        PlayerActivity p = Robolectric.buildActivity(PlayerActivity.class, shadowOf(reader).getNextStartedActivity()).setup().get();
        idle(1000);
        // the tale's quiz starts at once, questions 1001..1010 in order
        assertEquals(View.GONE, p.findViewById(R.id.QuizList).getVisibility());
        // The first question is looked up by resource name and must follow the quoted tale title
        // on its own line.
        assertEquals("\"Теремок\"\n" + str(app.getResources().getIdentifier("question_1001", "string", app.getPackageName())), text(p, R.id.QuestionText));
        int right = answerQuiz(p, 10);
        assertEquals(quizResult(p, right, 10), text(p, R.id.QuestionText));
    }
}
