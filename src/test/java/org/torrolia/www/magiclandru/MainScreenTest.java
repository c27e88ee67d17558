/*
 * Robolectric tests of the main screen: the Read and Audio buttons, the unavailable Video button,
 * the games and own-book buttons, the invite and review prompts tied to the launch counter, the
 * exit dialog, and the stats request sent on launch. Static helpers open activities, tap views by
 * content description or id, read the latest dialog's message, write preferences and poll the
 * local stub server. Each helper runs the main looper before it returns, so every assertion sees
 * the screen after all posted work has run.
 */
package org.torrolia.www.magiclandru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.torrolia.www.magiclandru.stubs.LocalServer;

import java.util.ArrayList;
import java.util.Map;

/** Jobs 1-3 and 9 of the main screen; its helpers serve BrowsingTest and HeaderMenuTest too. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends WithLocalServer {

    /**
     * Tests read and change app state through GlobalClass getters on the single Robolectric
     * application.
     */
    static GlobalClass app() { return (GlobalClass) RuntimeEnvironment.getApplication(); }

    /**
     * Runs every task queued on the main looper, so posted UI work and callbacks finish before the
     * next assertion.
     */
    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume; the idle() after it lets
        // work posted during those steps run.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    static <T extends Activity> T open(Class<T> type) { return open(type, new Intent(app(), type)); }

    /** Opens the activity the given intent names, as the system would. */
    static Activity follow(Intent intent) throws Exception {
        // The intent must name a component, or getComponent() returns null. asSubclass throws if
        // the named class is not an Activity.
        return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    static View byCd(Activity a, String cd) {
        ArrayList<View> found = new ArrayList<>();
        // Searches only under the content view. get(0) throws when nothing matches, and when
        // several views match, the first one found wins.
        a.findViewById(android.R.id.content).findViewsWithText(found, cd, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found.get(0);
    }

    /** Clicks the view and returns the activity it started (null if none). */
    static Intent tap(Activity a, View v) {
        v.performClick();
        idle();
        // getNextStartedActivity also takes the intent off the shadow's queue, so a later tap sees
        // only activities started after this one.
        return shadowOf(a).getNextStartedActivity();
    }

    static Intent tap(Activity a, String cd) { return tap(a, byCd(a, cd)); }

    static Intent tap(Activity a, int id) { return tap(a, a.findViewById(id)); }

    static Dialog dialog() { return ShadowDialog.getLatestDialog(); }

    /**
     * Assumes the latest dialog uses the one-message layout; any other dialog makes findViewById
     * return null.
     */
    static String dialogText() { return ((TextView) dialog().findViewById(R.id.OneMessageText)).getText().toString(); }

    static String str(int id) { return app().getString(id); }

    /**
     * commit() writes at once to the "myPrefs" file, so an activity opened next reads the new
     * value.
     */
    static void pref(String key, int value) { app().getSharedPreferences("myPrefs", 0).edit().putInt(key, value).commit(); }

    /**
     * Polls the stub server up to 100 times, 20 ms apart, which is about two seconds, because the
     * request is sent off the main thread. The path is matched by suffix, and the result is null
     * if no match arrives in time.
     */
    static Map<String, String> awaitRequest(String path) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (LocalServer.RecordedRequest r : LocalServer.requests()) if (r.path.endsWith(path)) return r.params();
            Thread.sleep(20);
        }
        return null;
    }

    @Test
    public void mainButtonsOpenTheirScreens() throws Exception {
        for (String type : new String[]{"Read", "Audio"}) {
            // A fresh activity is opened on each pass because tapping Read or Audio finishes the
            // current one.
            MainActivity main = open(MainActivity.class);
            Intent next = tap(main, type);
            assertEquals(TypesActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(type, app().getMainActivitySelectedType());
            assertTrue(main.isFinishing());
        }

        MainActivity main = open(MainActivity.class);
        // Video starts nothing: it only shows a message dialog and leaves the activity running, so
        // the same activity is reused for the games tap below.
        assertNull(tap(main, "Video"));
        assertEquals(str(R.string.video_unavailable_text), dialogText());
        assertFalse(main.isFinishing());

        Intent games = tap(main, "all_games");
        assertEquals(PlayerActivity.class.getName(), games.getComponent().getClassName());
        assertFalse(games.hasExtra("SelectedGame"));
        ArrayList<String> popular = new ArrayList<>();
        // The book chosen for the games screen must be one of the popular books at indexes 0 to
        // 19.
        for (int i = 0; i < 20; i++) popular.add(app().getRandomPopularBook(i));
        assertTrue(popular.contains(app().getBookNameFromList()));

        Intent own = tap(open(MainActivity.class), "custom_book");
        assertEquals(PlayerActivity.class.getName(), own.getComponent().getClassName());
        assertTrue(app().checkBookInDB(app().getBookNameFromList()));
    }

    @Test
    public void launchPromptsInviteOnSixthAndReviewFromTenth() {
        // The counter is stored as 4. The first open brings it to 5 and shows no prompt; the
        // second brings it to 6 and shows the invite.
        pref("LaunchCounter", 4);
        open(MainActivity.class);
        assertNull(ShadowDialog.getLatestDialog());

        MainActivity main = open(MainActivity.class);
        assertEquals(6, app().getLaunchCounter());
        assertEquals(str(R.string.invite_text), dialogText());
        Dialog invite = dialog();
        Intent chooser = tap(main, invite.findViewById(R.id.CustomButton2));
        assertFalse(invite.isShowing());
        assertTrue(app().getInviteStatus());
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(str(R.string.invite_url), share.getStringExtra(Intent.EXTRA_TEXT));

        // With 10 stored, the review prompt appears and the counter still reads 10. Its first
        // button (CustomButton1) then resets the counter to 0.
        pref("LaunchCounter", 10);
        main = open(MainActivity.class);
        assertEquals(str(R.string.review_text), dialogText());
        assertEquals(10, app().getLaunchCounter());
        tap(main, dialog().findViewById(R.id.CustomButton1));
        assertFalse(dialog().isShowing());
        assertEquals(0, app().getLaunchCounter());

        pref("LaunchCounter", 12);
        main = open(MainActivity.class);
        Intent store = tap(main, dialog().findViewById(R.id.CustomButton2));
        assertTrue(app().getReviewStatus());
        assertTrue(store.getDataString().startsWith("market://details?id="));
    }

    @Test
    public void exitDialogFromBackAndHeader() {
        MainActivity main = open(MainActivity.class);
        main.onBackPressed();
        idle();
        assertEquals(str(R.string.exit_text), dialogText());
        Dialog exit = dialog();
        // CustomButton1 is "No": it only closes the dialog. CustomButton2, used further down,
        // finishes the activity.
        exit.findViewById(R.id.CustomButton1).performClick();
        idle();
        assertFalse("No closes the dialog", exit.isShowing());
        assertFalse(main.isFinishing());

        tap(main, R.id.ExitButton);
        exit = dialog();
        assertEquals(str(R.string.exit_text), dialogText());
        exit.findViewById(R.id.CustomButton1).performClick();
        assertFalse(exit.isShowing());
        tap(main, R.id.ExitButton);
        dialog().findViewById(R.id.CustomButton2).performClick();
        assertTrue(main.isFinishing());

        main = open(MainActivity.class);
        main.onBackPressed();
        dialog().findViewById(R.id.CustomButton2).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void eachLaunchSendsStats() throws Exception {
        LocalServer.clearRequests();
        pref("ReadingPoints", 3);
        pref("GamePoints", 15);
        open(MainActivity.class);
        Map<String, String> stats = awaitRequest("/update_stats.php");
        // A null here means no stats request reached the server within the polling window.
        assertNotEquals(null, stats);
        assertEquals(app().getFirebaseUid(), stats.get("uid"));
        assertNotEquals("empty", stats.get("uid"));
        assertEquals("3", stats.get("readpoints"));
        assertEquals("15", stats.get("gamepoints"));
        // No own books are stored in this test, so the count sent is zero.
        assertEquals("0", stats.get("ownbooks"));
    }
}
