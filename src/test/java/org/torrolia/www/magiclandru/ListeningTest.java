/*
 * Robolectric tests of the audio player screen together with PlayerService, which each test binds
 * to the screen. The tale audio is fetched from a local stub server, and its request log shows
 * which files were fetched. Three shadows stand in for the media session service, so transport
 * controls sent from a controller reach the service's session callback. Player state lives in
 * PlayerService's static fields and in the process-wide LocalBroadcastManager, so setUp resets
 * those fields and tearDown destroys the service and drops the broadcast manager. Timing uses two
 * loops: waitFor lets background threads run in real time while draining the main looper without
 * moving its clock, and runUntil moves the clock forward in 100 ms steps.
 */
package org.torrolia.www.magiclandru;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaController;
import org.robolectric.util.ReflectionHelpers;
import org.torrolia.www.magiclandru.service.PlayerService;
import org.torrolia.www.magiclandru.stubs.LocalServer;

import java.io.File;
import java.time.Duration;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ListeningTest.RoutedSession.class, ListeningTest.RoutedController.class, ListeningTest.RoutedControls.class})
public class ListeningTest extends WithLocalServer {

    /**
     * Robolectric has no media session service. These three shadows do its part, as the system does between
     * a controller and the session of its token: transport controls reach the session's callback on its
     * handler, and a controller reads the metadata and session activity the session set.
     */
    @Implements(MediaSession.class)
    public static class RoutedSession {
        /**
         * Keys compare by identity, so a controller finds its session only through the very token
         * object that session returned. The map is static and shared by every session in the run.
         */
        static final Map<MediaSession.Token, RoutedSession> byToken = new IdentityHashMap<>();
        @RealObject MediaSession session;
        MediaSession.Callback callback;
        Handler handler;
        MediaMetadata metadata;
        PendingIntent activity;

        @Implementation
        protected void setCallback(MediaSession.Callback callback, Handler handler) {
            this.callback = callback;
            this.handler = handler != null ? handler : new Handler(Looper.getMainLooper());
            byToken.put(session.getSessionToken(), this);
        }

        @Implementation
        protected void setMetadata(MediaMetadata metadata) {
            this.metadata = metadata;
        }

        @Implementation
        protected void setSessionActivity(PendingIntent activity) {
            this.activity = activity;
        }
    }

    @Implements(MediaController.class)
    public static class RoutedController extends ShadowMediaController {
        @RealObject MediaController controller;

        @Implementation
        protected MediaMetadata getMetadata() {
            // Reads what the session set, found through this controller's token.
            return RoutedSession.byToken.get(controller.getSessionToken()).metadata;
        }

        @Implementation
        protected PendingIntent getSessionActivity() {
            return RoutedSession.byToken.get(controller.getSessionToken()).activity;
        }
    }

    @Implements(className = "android.media.session.MediaController$TransportControls")
    public static class RoutedControls {
        @RealObject Object controls;

        private void send(Consumer<MediaSession.Callback> command) {
            // "this$0" is the field through which a Java inner class reaches its outer instance;
            // here it is the controller that created these controls.
            MediaController controller = ReflectionHelpers.getField(controls, "this$0");
            RoutedSession s = RoutedSession.byToken.get(controller.getSessionToken());
            // The command is posted, not run at once, so the callback runs only when the session's
            // looper is idled, as the click helper does.
            s.handler.post(() -> command.accept(s.callback));
        }

        /**
         * Only these five commands are routed; the player tests send no other transport controls.
         */
        @Implementation protected void play() { send(MediaSession.Callback::onPlay); }
        @Implementation protected void pause() { send(MediaSession.Callback::onPause); }
        @Implementation protected void stop() { send(MediaSession.Callback::onStop); }
        @Implementation protected void skipToNext() { send(MediaSession.Callback::onSkipToNext); }
        @Implementation protected void skipToPrevious() { send(MediaSession.Callback::onSkipToPrevious); }
    }

    private GlobalClass app;
    // Built on the first open and destroyed in tearDown, so every player screen in one test binds
    // the same service.
    private ServiceController<PlayerService> service;

    @Before
    public void setUp() {
        app = (GlobalClass) RuntimeEnvironment.getApplication();
        // The English catalogue supplies the titles asserted below.
        app.setCurrentLocale("en");
        // These static fields outlive a test, so each test starts from a stopped player with no
        // tale.
        PlayerService.PlayerStatus = "stopped";
        PlayerService.CurrentFairyTale = "nothing";
        PlayerService.UserClick = false;
        // Clears the stub server's log so the audio request counts cover only this test.
        LocalServer.clearRequests();
    }

    @After
    public void tearDown() {
        if (service != null) service.destroy();
        // one process is one app: the next test's app gets its own broadcast manager
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
    }

    /** The book list's choice of an audio tale, then the player's intent; the activity binds the service. */
    private PlayerActivity openPlayer(String tale) {
        app.setMainActivitySelectedType("Audio");
        app.setSearchSelectedType("All");
        // Rebuilt after the selectors so the player steps through the Audio list.
        app.CreateFullAdditionalBooksInfo();
        app.setBookNameFromList(tale);
        return open(new Intent(app, PlayerActivity.class));
    }

    private PlayerActivity open(Intent intent) {
        // The first call creates the service and registers its binder with the shadow application.
        // Every later PlayerActivity's bindService then connects to this same instance.
        if (service == null) {
            service = Robolectric.buildService(PlayerService.class).create();
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayerService.class),
                    service.get().onBind(new Intent(app, PlayerService.class)));
        }
        // After setup, idle runs what the lifecycle steps posted to the main looper.
        PlayerActivity a = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        idle();
        return a;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(android.app.Activity a, int id) {
        // performClick returns true only when the view has a click listener, so the assert fails
        // for a view with no handler.
        assertTrue(a.findViewById(id).performClick());
        idle();
    }

    /** Waits (without moving the clock) for the background checks and downloads. */
    private static void waitFor(BooleanSupplier cond) throws InterruptedException {
        // At most 300 rounds of 10 ms, about 3 s of real time. The final assert turns a timeout
        // into a test failure.
        for (int i = 0; i < 300 && !cond.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(cond.getAsBoolean());
    }

    /** Lets the clock run in 100 ms steps (the player loads and plays on its own threads) until cond holds. */
    private static void runUntil(BooleanSupplier cond, long ms) throws InterruptedException {
        // ms is simulated time: 8000 allows up to 80 steps. The 10 ms sleep in each step gives the
        // player's own threads real time to keep up with the moved clock.
        for (long t = 0; t < ms && !cond.getAsBoolean(); t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue(cond.getAsBoolean());
    }

    private void play(PlayerActivity a) throws InterruptedException {
        click(a, R.id.play);
        // Returns only once the service reports "playing".
        waitFor(() -> PlayerService.PlayerStatus.equals("playing"));
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int shown(android.app.Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    private static long audioRequests(String path) {
        // Matches on the end of each request, so a suffix like ".mp3" counts every audio fetch.
        return LocalServer.requests().stream().filter(r -> r.toString().endsWith(path)).count();
    }

    private String dialogMessage() {
        // Fails unless the latest dialog is still showing.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return ((TextView) d.findViewById(R.id.OneMessageText)).getText().toString();
    }

    @Test
    public void playPauseSeekStopNextPreviousAndListenedMark() throws Exception {
        // With auto-play off, the player stays on this tale when it ends instead of moving on.
        app.setAutoPlay("false");
        PlayerActivity a = openPlayer("Rumpelstiltskin");
        assertEquals("Rumpelstiltskin", text(a, R.id.BookTitleOnPlayer));
        play(a);
        assertEquals(View.VISIBLE, shown(a, R.id.pause));
        // The stub audio is shown as one second long.
        assertEquals("00:01", text(a, R.id.AudioDuration));
        // The tale is fetched once, from its path under the audio host.
        waitFor(() -> audioRequests("/audio-cdn.example/englishfairytales/grimms-fairy-tales/rumpelstiltskin.mp3") == 1);
        // played to its end: the position reaches 1 s and past 90 % the tale counts as listened
        runUntil(() -> text(a, R.id.AudioPosition).equals("00:01") && app.getListeningFinished("Rumpelstiltskin"), 8000);
        // Finishing the tale gives exactly one listen point.
        assertEquals(1, app.getListenPoints());
        app.CreateFullAdditionalBooksInfo();
        // Rumpelstiltskin is first in the audio list (the wrap below relies on that too), so its
        // status sits at index 0.
        assertEquals("1", app.getBooksListeningFinishedArray()[0]);

        click(a, R.id.pause);
        assertEquals("paused", PlayerService.PlayerStatus);
        assertEquals(View.VISIBLE, shown(a, R.id.play));
        // Pausing saves the position in whole seconds: the tale ended at 1 s, so 1 is saved.
        assertEquals(1, app.getAudioPos("Rumpelstiltskin"));
        // opened again, the player shows the saved position
        PlayerActivity b = openPlayer("Rumpelstiltskin");
        assertEquals("00:01", text(b, R.id.AudioPosition));
        // a drag of the seek bar to 0 moves the player, so stop saves 0
        SeekBar seek = b.findViewById(R.id.SeekBar);
        // Passing true as fromUser makes this count as the user's drag.
        shadowOf(seek).getOnSeekBarChangeListener().onProgressChanged(seek, 0, true);
        idle();
        click(b, R.id.stop);
        assertEquals("stopped", PlayerService.PlayerStatus);
        assertEquals(0, app.getAudioPos("Rumpelstiltskin"));
        // previous from the first tale wraps to the last, next from the last to the first
        click(b, R.id.skip_to_previous);
        assertEquals("The Wind`s Tale", text(b, R.id.BookTitleOnPlayer));
        click(b, R.id.skip_to_next);
        assertEquals("Rumpelstiltskin", text(b, R.id.BookTitleOnPlayer));
        click(b, R.id.skip_to_next);
        assertEquals("Thumbelina", text(b, R.id.BookTitleOnPlayer));
    }

    @Test
    public void sleepTimerRunningOutWhileTheTaleLoadsKeepsThePlayerSilent() throws Exception {
        PlayerActivity a = openPlayer("Thumbelina");
        // The timer is set to one minute. Moving the clock 59.5 s puts its end half a second into
        // the step after play, while the tale is still loading.
        click(a, R.id.TimerButton);
        Dialog timer = ShadowDialog.getLatestDialog();
        ((EditText) timer.findViewById(R.id.TimerMinutes)).setText("1");
        timer.findViewById(R.id.SaveButton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(59500));
        play(a);
        // This 1 s step crosses the 60 s mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(0, app.getTimerRemain());
        assertEquals("stopped", PlayerService.PlayerStatus);
        // Six more simulated seconds, longer than the one-second tale, give it time to end and
        // move on if it were going to.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        // nothing went on playing to the end and on to the next tale
        assertEquals("Thumbelina", text(a, R.id.BookTitleOnPlayer));
        // Only one audio file was fetched, so no next tale was loaded.
        waitFor(() -> audioRequests(".mp3") == 1);
    }

    @Test
    public void playlistSwitchesTheTaleAndTogglesAgain() throws Exception {
        PlayerActivity a = openPlayer("Thumbelina");
        ListView list = a.findViewById(R.id.PlayList);
        click(a, R.id.PlaylistButton);
        assertEquals(View.VISIBLE, list.getVisibility());
        // The English audio list has 16 entries.
        assertEquals(16, list.getAdapter().getCount());
        // Item 4 is "The Fox and the Grapes". Picking it hides the list, and playback starts
        // within the following 500 ms.
        list.performItemClick(list.getAdapter().getView(4, null, list), 4, 4);
        idle();
        assertEquals(View.GONE, list.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitFor(() -> PlayerService.PlayerStatus.equals("playing"));
        assertEquals("The Fox and the Grapes", text(a, R.id.BookTitleOnPlayer));
        waitFor(() -> audioRequests("/englishfairytales/aesops-fables/the-fox-and-the-grapes.mp3") == 1);
        // The same button shows the list again after a pick.
        click(a, R.id.PlaylistButton);
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void skipsStepFromTheTaleThePlayerShows() throws Exception {
        // a tale opened and left unplayed, then another: the skips start from the one shown
        openPlayer("Rumpelstiltskin");
        PlayerActivity a = openPlayer("Thumbelina");
        // From Thumbelina, next is Little Red Riding Hood and previous is Rumpelstiltskin, in that
        // list order, whatever was opened earlier.
        click(a, R.id.skip_to_next);
        assertEquals("Little Red Riding Hood", text(a, R.id.BookTitleOnPlayer));
        PlayerActivity b = openPlayer("Thumbelina");
        click(b, R.id.skip_to_previous);
        assertEquals("Rumpelstiltskin", text(b, R.id.BookTitleOnPlayer));
    }

    @Test
    public void pauseWhileTheTaleLoadsHoldsAndATalePickedThenPlays() throws Exception {
        PlayerActivity a = openPlayer("Thumbelina");
        play(a);
        // The pause comes right after the status turns "playing", while the tale is still loading.
        click(a, R.id.pause);
        // Six simulated seconds pass, well past the one-second tale.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        // paused while loading, it did not play on to its end and the next tale
        assertEquals("Thumbelina", text(a, R.id.BookTitleOnPlayer));
        assertFalse(app.getListeningFinished("Thumbelina"));
        waitFor(() -> audioRequests(".mp3") == 1);

        // After playing again, a tale picked from the list is fetched within 3 s of simulated time
        // and shown.
        play(a);
        ListView list = a.findViewById(R.id.PlayList);
        click(a, R.id.PlaylistButton);
        list.performItemClick(list.getAdapter().getView(4, null, list), 4, 4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        runUntil(() -> audioRequests("/the-fox-and-the-grapes.mp3") == 1, 3000);
        assertEquals("The Fox and the Grapes", text(a, R.id.BookTitleOnPlayer));
    }

    @Test
    public void hindiListChoosesBetweenHindiAndEnglishTales() throws Exception {
        app.setCurrentLocale("hi");
        // With Hindi books on, the playlist button first asks through a dialog which list to show.
        // CustomButton1 gives the 16-tale list.
        app.setHindiBooks("true");
        app.setAutoPlay("false");
        PlayerActivity a = openPlayer("थम्बलीना thumbelina");
        ListView list = a.findViewById(R.id.PlayList);
        click(a, R.id.PlaylistButton);
        assertEquals(View.GONE, list.getVisibility());
        ShadowDialog.getLatestDialog().findViewById(R.id.CustomButton1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(16, list.getAdapter().getCount());
        // Index 0 is skipped when it is the tale already chosen, so the click always switches
        // tale.
        int k = list.getAdapter().getItem(0).equals(app.getBookNameFromList()) ? 1 : 0;
        String tale = (String) list.getAdapter().getItem(k);
        list.performItemClick(list.getAdapter().getView(k, null, list), k, k);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitFor(() -> PlayerService.PlayerStatus.equals("playing"));
        assertEquals(tale, text(a, R.id.BookTitleOnPlayer));
        // The fetched path is the tale's getFileUrl value under englishfairytales.
        waitFor(() -> audioRequests("/englishfairytales/" + app.getFileUrl(tale) + ".mp3") == 1);

        click(a, R.id.PlaylistButton);
        // CustomButton2 pauses playback and shows the current book list, which holds the Hindi
        // titles.
        ShadowDialog.getLatestDialog().findViewById(R.id.CustomButton2).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("paused", PlayerService.PlayerStatus);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertTrue(app.getBooksArray().contains("थम्बलीना thumbelina"));
        assertEquals(app.getBooksArray().size(), list.getAdapter().getCount());
    }

    @Test
    public void sleepTimerStepsAndAutoPlay() throws Exception {
        PlayerActivity a = openPlayer("Thumbelina");
        click(a, R.id.TimerButton);
        Dialog timer = ShadowDialog.getLatestDialog();
        TextView minutes = timer.findViewById(R.id.TimerMinutes);
        // Auto-play starts checked in the timer dialog.
        assertTrue(((CheckBox) timer.findViewById(R.id.AutoPlaySelection)).isChecked());
        // Thirteen presses of "more" give 180 minutes; eleven presses of "less" then give 15.
        for (int i = 0; i < 13; i++) timer.findViewById(R.id.TimerMoreButton).performClick();
        assertEquals("180", minutes.getText().toString());
        for (int i = 0; i < 11; i++) timer.findViewById(R.id.TimerLessButton).performClick();
        assertEquals("15", minutes.getText().toString());
        timer.findViewById(R.id.SaveButton).performClick();
        idle();
        assertFalse(timer.isShowing());
        // The 15 minutes are kept as 180 units, 12 per minute.
        assertEquals(15 * 12, app.getTimerRemain());
        assertEquals("true", app.getAutoPlay());

        // auto-play: at the end of the tale the next one starts
        play(a);
        // With auto-play on, the end of Thumbelina starts Little Red Riding Hood.
        runUntil(() -> text(a, R.id.BookTitleOnPlayer).equals("Little Red Riding Hood"), 10000);
        waitFor(() -> audioRequests("/perraults-fairy-tales/little-red-riding-hood.mp3") == 1);
        click(a, R.id.pause);
        // 15 minutes after saving the timer runs out and stops playback
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(880));
        assertTrue(app.getTimerRemain() > 0);
        play(a);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals(0, app.getTimerRemain());
        assertEquals("stopped", PlayerService.PlayerStatus);
        assertEquals(View.VISIBLE, shown(a, R.id.play));
    }

    @Test
    public void downloadPlaysTheLocalCopyAndDeleteRemovesIt() throws Exception {
        // External storage is reported mounted, so the download path is open.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        app.setAutoPlay("false");
        PlayerActivity a = openPlayer("Thumbelina");
        assertEquals(View.VISIBLE, shown(a, R.id.DownloadButton));
        assertEquals(View.INVISIBLE, shown(a, R.id.DeleteButton));
        click(a, R.id.DownloadButton);
        // The download asks for the write permission under request code 23. The result is then
        // delivered to the activity by hand after the grant.
        assertEquals(23, shadowOf(a).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        a.onRequestPermissionsResult(23, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        assertEquals(View.INVISIBLE, shown(a, R.id.DownloadButton));
        assertEquals(View.VISIBLE, shown(a, R.id.DeleteButton));
        // The copy is kept under the app's external files directory at
        // fairytales/collection/tale.mp3, while it is fetched from the englishfairytales path.
        File copy = new File(a.getExternalFilesDir(null), "fairytales/andersens-fairy-tales/thumbelina.mp3");
        // The stub returns this file, so a complete copy has exactly its length.
        long size = new File("stubs/server-data/files/audio-cdn.example/tale.mp3").length();
        // The download is done once the copy is full length and its dialog is closed.
        waitFor(() -> copy.length() == size && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, audioRequests("/englishfairytales/andersens-fairy-tales/thumbelina.mp3"));

        // the downloaded tale plays from the local copy
        play(a);
        runUntil(() -> app.getListeningFinished("Thumbelina"), 8000);
        // Still one audio request in total, so playback read the local copy.
        assertEquals(1, audioRequests(".mp3"));
        click(a, R.id.pause);

        click(a, R.id.DeleteButton);
        // Delete removes the file, swaps the buttons back and shows the delete message.
        assertFalse(copy.exists());
        assertEquals(View.VISIBLE, shown(a, R.id.DownloadButton));
        assertEquals(View.INVISIBLE, shown(a, R.id.DeleteButton));
        assertEquals(app.getString(R.string.delete_book_text), dialogMessage());
    }

    @Test
    public void notificationShowsTheTaleAndReturnsThroughTheSplash() throws Exception {
        app.setAutoPlay("false");
        PlayerActivity a = openPlayer("Thumbelina");
        play(a);
        // The service's foreground notification names the playing tale and carries three actions.
        Notification n = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals("Thumbelina", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(3, n.actions.length);
        // the user went on to another book, then taps the notification
        app.setBookNameFromList("Peter Pan");
        // The notification's content intent goes through the splash screen. After 3 s the splash
        // finishes and opens the player.
        n.contentIntent.send();
        Intent splashIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(PlayerSplashActivity.class.getName(), splashIntent.getComponent().getClassName());
        PlayerSplashActivity splash = Robolectric.buildActivity(PlayerSplashActivity.class, splashIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(splash.isFinishing());
        Intent back = shadowOf(splash).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), back.getComponent().getClassName());
        PlayerActivity restored = open(back);
        // The restored player shows the tale being played, not the book chosen since.
        assertEquals("Thumbelina", text(restored, R.id.BookTitleOnPlayer));
        assertEquals(View.VISIBLE, shown(restored, R.id.pause));
        assertEquals("playing", PlayerService.PlayerStatus);
    }

    @Test
    public void playWithoutNetworkShowsTheNoInternetDialog() throws Exception {
        PlayerActivity a = openPlayer("Thumbelina");
        // The server is stopped while the address still names its port, so the fetch cannot
        // connect.
        LocalServer.stop();
        System.setProperty(LocalServer.PROPERTY, "http://127.0.0.1:" + LocalServer.port());
        try {
            click(a, R.id.play);
            waitFor(() -> ShadowDialog.getLatestDialog() != null);
            assertEquals(app.getString(R.string.no_internet_notification), dialogMessage());
            assertEquals("stopped", PlayerService.PlayerStatus);
        } finally {
            // Restarted so that later tests have their server back.
            LocalServer.start();
        }
    }

    @Test
    public void gameGridPagesOpenAGameAndBackReturns() throws Exception {
        PlayerActivity a = openPlayer("Thumbelina");
        // Each of the six buttons holds one game per page, and its content description names the
        // game on the current page.
        int[] buttons = {R.id.QuizVsPaintButton, R.id.AqueductVsColoringButton, R.id.AnimalsVsCreateBookButton,
                R.id.AdventureVsAlphabetButton, R.id.ShotVsPuzzlesButton, R.id.WordsVsChildPuzzlesButton};
        String[][] pages = {{"quiz", "aqueduct", "animals", "adventure", "shot", "words"},
                {"paint", "coloring", "custom_book", "alphabet", "puzzles", "child_puzzles"}};
        for (int page = 0; page < 2; page++) {
            // The second page is reached through the switch button.
            if (page == 1) click(a, R.id.SwitchGamesButton);
            for (int i = 0; i < buttons.length; i++) {
                assertEquals(pages[page][i], a.findViewById(buttons[i]).getContentDescription().toString());
            }
            // The math button shows only on the second page.
            assertEquals(page == 0 ? View.GONE : View.VISIBLE, shown(a, R.id.MathButton));
            // the first button opens its game in the container with its title in the header; Back returns
            click(a, R.id.QuizVsPaintButton);
            assertEquals(View.GONE, shown(a, R.id.SelectGameGrid));
            assertEquals(View.VISIBLE, shown(a, R.id.FragmentContainer));
            assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.FragmentContainer)
                    instanceof QuizFragment == (page == 0));
            assertEquals(a.getString(page == 0 ? R.string.quiz_game_text : R.string.paint_game_text), text(a, R.id.BookTitle));
            // Back from a game returns to the grid and its select-game title.
            a.onBackPressed();
            idle();
            assertEquals(View.VISIBLE, shown(a, R.id.SelectGameGrid));
            assertEquals(View.GONE, shown(a, R.id.FragmentContainer));
            assertEquals(a.getString(R.string.select_game_text), text(a, R.id.BookTitle));
        }
        // Back from the grid itself starts the book list and finishes the player.
        a.onBackPressed();
        assertEquals(ShowBooksActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
