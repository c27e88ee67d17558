/*
 * Drives the app's purchase, ad and push paths under Robolectric against the local stub server
 * that WithLocalServer provides. A menu or exchange dialog leads through an arithmetic child check
 * to a store dialog, and each outcome is read from the latest shown dialog. Ads are checked
 * through the log lines the ad views write: a math game is opened straight in PlayerActivity and
 * won five times by reading the fragment's answer field. The push test calls the messaging
 * service's callbacks directly, then waits for the stub server to record a stats request carrying
 * the new token. Points and the no-ads state live on the one application object, so they build up
 * within a test.
 */
package org.torrolia.www.magiclandru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.torrolia.www.magiclandru.data.MyDialogBuilder;
import org.torrolia.www.magiclandru.service.MyFirebaseMessagingService;
import org.torrolia.www.magiclandru.stubs.LocalServer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;

/** Remove ads, buy the pony tales, ads and push messages. */
@RunWith(RobolectricTestRunner.class)
public class PurchasesAdsPushTest extends WithLocalServer {

    /**
     * The Robolectric application, cast so tests can read and set points, the no-ads payment and
     * the push token on it.
     */
    private final GlobalClass app = (GlobalClass) RuntimeEnvironment.getApplication();

    /**
     * Runs after every test, so a test that set the paid flag through removeAdsFromMenu(true)
     * cannot leave later tests paid.
     */
    @After
    public void unpaid() {
        j.b.a.a.f_2.paidForTests = false;
    }

    private static void idle() {
        // Runs every task already due on the main looper without moving its clock on, so work
        // posted by a click has finished before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Dialog dialog() {
        // Each helper reads the most recently shown dialog, so the flows rely on every click
        // putting its next dialog on top.
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private MainActivity openMenu() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // The settings button opens the menu as a dialog; callers reach its buttons through
        // dialog().
        main.findViewById(R.id.SettingsButton).performClick();
        idle();
        return main;
    }

    // Answers the shown "a + b =" child check: first wrongly, then rightly
    private void passChildCheck() {
        Dialog check = dialog();
        // The task is split on spaces, so operands sit at indexes 0 and 2: "3 + 4 =" gives sum 7.
        // The answer 8 must bring the red incorrect message, and 7 then passes the check.
        String[] task = text(check, R.id.ChildCheckTask).split(" ");
        int sum = Integer.parseInt(task[0]) + Integer.parseInt(task[2]);
        ((EditText) check.findViewById(R.id.ChildCheckAnswer)).setText(String.valueOf(sum + 1));
        check.findViewById(R.id.SendAnswer).performClick();
        TextView message = check.findViewById(R.id.ChildCheckText);
        assertEquals(check.getContext().getString(R.string.child_check_incorrect_answer), message.getText().toString());
        assertEquals(Color.RED, message.getCurrentTextColor());
        ((EditText) check.findViewById(R.id.ChildCheckAnswer)).setText(String.valueOf(sum));
        check.findViewById(R.id.SendAnswer).performClick();
        // Lets the dialog that follows a passed check appear before the caller reads it.
        idle();
    }

    private void removeAdsFromMenu(boolean paid) {
        openMenu();
        dialog().findViewById(R.id.MenuRemoveAdsButton).performClick();
        idle();
        passChildCheck();
        Dialog noAds = dialog();
        assertEquals("", text(noAds, R.id.RemoveAdsPrice)); // the store gives no price here
        // Set just before the buy click, so the store answer this click gets follows the test's
        // choice; false leads to payment_failed.
        j.b.a.a.f_2.paidForTests = paid;
        noAds.findViewById(R.id.RemoveAdsButton).performClick();
        idle();
    }

    @Test
    public void removeAdsEndsInPaymentFailedWhileTheStoreAnswersUnpaid() {
        removeAdsFromMenu(false);
        assertEquals(app.getString(R.string.payment_failed), text(dialog(), R.id.OneMessageText));
        assertFalse(app.getNoAdsPayment());
    }

    @Test
    public void removeAdsPaidStopsAdsAndHidesTheMenuItem() {
        removeAdsFromMenu(true);
        assertEquals(app.getString(R.string.payment_success), text(dialog(), R.id.OneMessageText));
        assertTrue(app.getNoAdsPayment());
        // The menu is opened again after a paid run, because the remove-ads entry is only checked
        // as GONE on a freshly built menu.
        openMenu();
        assertEquals(View.GONE, dialog().findViewById(R.id.MenuRemoveAdsButton).getVisibility());
    }

    @Test
    public void buyingAPonyTaleGoesThroughTheChildCheckToTheStore() {
        // Locale and book are set before MainActivity is built, so the buy dialog shows this
        // title.
        app.setCurrentLocale("ru");
        app.setBookNameFromList("3. Кристальная Империя");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // the exchange dialog has no way in from the app: it is shown here as its caller would
        Dialog exchange = new MyDialogBuilder().getMyDialog(main, main.getLayoutInflater(), "usual", "exchange_points", "", main.getSupportFragmentManager());
        exchange.show();
        exchange.findViewById(R.id.UnlockBookButton).performClick();
        idle();
        passChildCheck();
        Dialog buy = dialog();
        assertEquals("3. Кристальная Империя", text(buy, R.id.BookTitleText));
        buy.findViewById(R.id.BuyOneBookButton).performClick();
        idle();
        // The book purchase is expected to end in the same payment-failed message as the unpaid ad
        // removal.
        assertEquals(main.getString(R.string.payment_failed), text(dialog(), R.id.OneMessageText));
    }

    private static boolean logged(String tag, String message) {
        // Matches by substring, so a check for "ad shown" also matches "ad shown and dismissed".
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(message)) return true;
        }
        return false;
    }

    private MathFragment openMathGame() {
        // The service is bound first so that PlayerActivity's own bind gets a real binder; the
        // "SelectedGame" extra opens the math game without going through the grid.
        PlayerHost.bindPlayerService(app);
        Intent intent = new Intent(app, PlayerActivity.class).putExtra("SelectedGame", "math");
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        // Two seconds of looper time let the delayed start of the game fragment run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        for (Fragment f : player.getSupportFragmentManager().getFragments()) {
            if (f instanceof MathFragment) return (MathFragment) f;
        }
        throw new AssertionError("no math game");
    }

    private void winFiveTimes(MathFragment math) throws Exception {
        // CorrectAnswer is read again each round, since a new task follows each answer; its digits
        // are typed through buttons looked up by id name, so 12 clicks Number1 and then Number2.
        Field answer = MathFragment.class.getDeclaredField("CorrectAnswer");
        answer.setAccessible(true);
        View root = math.getView();
        for (int win = 0; win < 5; win++) {
            for (char digit : String.valueOf(answer.getInt(math)).toCharArray()) {
                root.findViewById(app.getResources().getIdentifier("Number" + digit, "id", app.getPackageName())).performClick();
            }
            root.findViewById(R.id.EnterAnswer).performClick();
            idle();
        }
    }

    @Test
    public void playerBannerAndGameInterstitialRunUnlessNoAdsIsPaid() throws Exception {
        MathFragment math = openMathGame();
        assertTrue(logged("AdView", "banner load requested"));
        assertEquals(View.VISIBLE, math.getActivity().findViewById(R.id.adView).getVisibility());
        winFiveTimes(math);
        // Five wins are expected to add five points; the second game makes 10 because points carry
        // over within the test.
        assertEquals(5, app.getGamePoints());
        assertTrue(logged("InterstitialAd", "ad shown and dismissed"));

        // The log is cleared so that the second half sees only lines from the paid run.
        ShadowLog.clear();
        app.setNoAdsPayment();
        math = openMathGame();
        assertEquals(View.GONE, math.getActivity().findViewById(R.id.adView).getVisibility());
        winFiveTimes(math);
        assertEquals(10, app.getGamePoints());
        assertFalse(logged("AdView", "banner load requested"));
        // The substring "ad shown" also covers the dismissed form, so any interstitial in the paid
        // run fails this check.
        assertFalse(logged("InterstitialAd", "ad shown"));
    }

    @Test
    public void pushIsLoggedAndANewTokenGoesOutWithTheNextLaunchsStats() throws Exception {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // The message goes straight to the callback with a sender, a one-entry data map and a
        // body, and each part must appear in the log.
        service.onMessageReceived(new RemoteMessage("sender-1", Collections.singletonMap("k", "v"), "Hello"));
        assertTrue(logged("my_log", "From: sender-1"));
        assertTrue(logged("my_log", "Message data payload: {k=v}"));
        assertTrue(logged("my_log", "Message Notification Body: Hello"));

        // This launch happens before the token arrives, so the token can reach the server only
        // with the following launch's stats.
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        service.onNewToken("token-42");
        assertEquals("token-42", app.getFirebaseToken());
        // Requests are cleared so that only calls from the second launch can match.
        LocalServer.clearRequests();
        Robolectric.buildActivity(MainActivity.class).setup();
        String sent = null;
        // Polls up to 50 times, running the looper and sleeping 50 ms each time, until the stub
        // server has recorded an update_stats.php request; the token parameter of the last such
        // request is the one kept.
        for (int i = 0; i < 50 && sent == null; i++) {
            idle();
            for (LocalServer.RecordedRequest r : LocalServer.requests()) {
                if (r.path.endsWith("update_stats.php")) sent = r.params().get("token");
            }
            if (sent == null) Thread.sleep(50);
        }
        assertEquals("token-42", sent);
    }
}
