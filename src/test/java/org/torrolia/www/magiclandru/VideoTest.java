/*
 * Checks the video gallery and the video screen against the local server that WithLocalServer
 * starts for the class. The gallery asks the server for the list in the current locale and fills
 * its RecyclerView from the reply. A tapped row starts the video screen with the video's link and
 * records the title as the current book in GlobalClass. Playback is driven by the main looper's
 * virtual clock: the tests advance it and read the position label, the video points and the
 * current title, which moves on to the next video when one ends.
 */
package org.torrolia.www.magiclandru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.torrolia.www.magiclandru.stubs.LocalServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The video gallery and the YouTube screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoTest extends WithLocalServer {

    /**
     * The shared application, whose locale and selection state the gallery and video screen read.
     */
    private final GlobalClass app = (GlobalClass) RuntimeEnvironment.getApplication();

    /**
     * Each test starts from English, the video section and the full list, with the server's
     * request log emptied so the first recorded request belongs to this test.
     */
    @Before
    public void english() {
        app.setCurrentLocale("en");
        app.setMainActivitySelectedType("Video");
        app.setSearchSelectedType("All");
        LocalServer.clearRequests();
    }

    /** Opens the gallery and waits until its grid is filled. */
    private static VideoGalleryActivity gallery() throws Exception {
        VideoGalleryActivity gallery = Robolectric.buildActivity(VideoGalleryActivity.class).setup().get();
        // Polls in real time, up to 250 passes of 20 ms, until the downloaded list has given the
        // grid an adapter; the final second of virtual time lets the rows be laid out.
        for (int i = 0; i < 250 && gallery.recyclerView.getAdapter() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return gallery;
    }

    /**
     * Reads only the row views that are attached, so it reports what is laid out on screen, not
     * every item in the adapter.
     */
    private static List<String> rows(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.VideoTitle)).getText().toString());
        }
        return titles;
    }

    private static String text(YoutubeActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(YoutubeActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs the updates the click posts, such as the swap between play and pause.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theGalleryShowsTheServersVideosAndOpensTheTappedOne() throws Exception {
        VideoGalleryActivity gallery = gallery();

        // The locale is sent as the only query parameter.
        assertEquals("locale=en", LocalServer.requests().get(0).query);
        assertEquals(Arrays.asList("Rumpelstiltskin", "The Little Flowers", "The Flying Trunk", "The Fir Tree"), rows(gallery.recyclerView));
        // Image addresses are built from the server base held in the system property, followed by
        // the image path.
        assertEquals(System.getProperty(LocalServer.PROPERTY) + "/videos.example/screenshots/video2.webp", app.getAllVideoImages().get(2));

        gallery.recyclerView.getChildAt(2).performClick();
        Intent watch = shadowOf(gallery).getNextStartedActivity();
        assertEquals(YoutubeActivity.class.getName(), watch.getComponent().getClassName());
        assertEquals("sample-video-2", watch.getStringExtra("link"));
        // Tapping a row also stores its title as the current book, which the video screen reads.
        assertEquals("The Flying Trunk", app.getBookNameFromList());

        VideoGalleryActivity again = gallery();
        // Opening the gallery again still gives exactly four items.
        assertEquals(4, again.recyclerView.getAdapter().getItemCount());
        again.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void hindiShowsItsOwnListAndAnUnreachableServerLeavesTheListHeld() throws Exception {
        app.setCurrentLocale("hi");
        app.setHindiBooks("true");
        VideoGalleryActivity hindi = gallery();
        // The Hindi list needs no download, so the server sees no request at all.
        assertTrue(LocalServer.requests().isEmpty());
        assertEquals("इड़ा के जादुई फूल ida`s little flowers", rows(hindi.recyclerView).get(0));

        app.setCurrentLocale("en");
        // Nothing answers on port 1 of the loopback address, so the download fails and the gallery
        // shows only the list it already holds.
        System.setProperty(LocalServer.PROPERTY, "http://127.0.0.1:1");
        try {
            VideoGalleryActivity offline = gallery();
            assertEquals(Arrays.asList("Rumpelstiltskin"), rows(offline.recyclerView));
        } finally {
            // Runs even when an assertion fails, so later tests in the class get the local server
            // back.
            LocalServer.start();
        }
    }

    @Test
    public void watchingPlaysStepsAndAddsPointsOnceThenGoesOn() throws Exception {
        VideoGalleryActivity gallery = gallery();
        gallery.recyclerView.getChildAt(2).performClick();
        YoutubeActivity activity = Robolectric.buildActivity(YoutubeActivity.class, shadowOf(gallery).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View play = activity.findViewById(R.id.play), pause = activity.findViewById(R.id.pause);
        assertEquals("01:00", text(activity, R.id.AudioDuration));
        assertEquals(View.INVISIBLE, pause.getVisibility());

        int points = app.getVideoPoints();
        click(activity, R.id.play);
        assertEquals(View.VISIBLE, pause.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
        // After 50 s the label reads 49 seconds, one behind the clock; by then the one video point
        // has been added.
        assertEquals("00:49", text(activity, R.id.AudioPosition));
        assertEquals(points + 1, app.getVideoPoints());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        // Nine more seconds of watching add no second point.
        assertEquals(points + 1, app.getVideoPoints());
        assertEquals("The Flying Trunk", app.getBookNameFromList());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Past the 60-second length the player moves on to the next video in the list.
        assertEquals("The Fir Tree", app.getBookNameFromList());

        click(activity, R.id.pause);
        assertEquals(View.VISIBLE, play.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The new video has been playing for about a second before the pause, and the position
        // label shows it.
        assertEquals("00:01", text(activity, R.id.AudioPosition));
        // Going back from the first second of a video steps to the previous video in the list.
        click(activity, R.id.skip_to_previous);
        assertEquals("The Flying Trunk", app.getBookNameFromList());
        click(activity, R.id.skip_to_previous);
        assertEquals("The Little Flowers", app.getBookNameFromList());
        click(activity, R.id.skip_to_next);
        assertEquals("The Flying Trunk", app.getBookNameFromList());
        // Stepping to another video resets the position to zero.
        assertEquals("00:00", text(activity, R.id.AudioPosition));

        click(activity, R.id.fullscreen);
        // The first back only leaves fullscreen; the second one returns to the gallery.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertEquals(VideoGalleryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTalesVideoOpensThatTalesVideo() throws Exception {
        // Builds the list data that ShowBooksActivity shows, so its first row is a tale that has a
        // video.
        app.CreateFullAdditionalBooksInfo();
        ShowBooksActivity books = Robolectric.buildActivity(ShowBooksActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        books.recyclerView.getChildAt(0).performClick();
        Intent watch = shadowOf(books).getNextStartedActivity();
        assertEquals("vid00000002", watch.getStringExtra("link"));

        YoutubeActivity activity = Robolectric.buildActivity(YoutubeActivity.class, watch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("01:00", text(activity, R.id.AudioDuration));
        assertEquals("Rumpelstiltskin", text(activity, R.id.BookTitle));
        // Skipping to the next video is disabled when the video is opened from a tale.
        assertFalse(activity.findViewById(R.id.skip_to_next).isEnabled());
    }
}
