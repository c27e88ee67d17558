/*
 * Drives ReadActivity under Robolectric with native graphics and checks what the reader shows and
 * what it leaves behind in the application and its database. A tale is chosen either through the
 * shared GlobalClass state (locale and book name set before the activity is built), through a view
 * intent carrying a site link, or through intent extras that describe an own book. The open helper
 * waits for the reader's background text load and its delayed page counting before any check. The
 * tests then drive scrolling, the part switch, sharing and back navigation. They read the results
 * from the views, from the started intents, and from GlobalClass and the database after a pause.
 */
package org.torrolia.www.magiclandru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.torrolia.www.magiclandru.data.magiclandruDbHelper;

import java.time.Duration;
import java.util.ArrayList;

/** Reading a tale in ReadActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadingTest {

    /**
     * The single Robolectric application, shared by the reader and the test; whatever the test
     * sets on it before building the activity is what the reader picks up.
     */
    private final GlobalClass app = (GlobalClass) RuntimeEnvironment.getApplication();

    /** Opens the reader and lets the text thread and both page counts run. */
    private ActivityController<ReadActivity> open(Intent intent) throws Exception {
        // setup() drives create, start and resume, so the layout exists and the text load has
        // begun by the time the view is looked up.
        ActivityController<ReadActivity> controller = Robolectric.buildActivity(ReadActivity.class, intent).setup();
        TextView text = controller.get().findViewById(R.id.BookText);
        // Polls in real time, at most 250 passes of 20 ms (about 5 s), until text appears or the
        // activity finishes on its own; idling the looper on each pass runs whatever the loading
        // thread has posted back to the main thread.
        for (int i = 0; i < 250 && text.getText().length() == 0 && !controller.get().isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Moves the virtual clock 3 s so delayed main-thread work, such as the page counting, has
        // run before the caller asserts page labels.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return controller;
    }

    /**
     * Returns a bare intent with no extras, so the reader has only the locale and book name just
     * stored in the application to decide which tale to show.
     */
    private Intent tale(String locale, String title) {
        app.setCurrentLocale(locale);
        app.setBookNameFromList(title);
        return new Intent(app, ReadActivity.class);
    }

    private static String text(ReadActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    // the user drags the text to where it is scrolled
    private static void drag(ReadActivity activity, int scrollY) {
        ScrollView scroll = activity.findViewById(R.id.BookTextScrollView);
        // Scrolling alone sends no touch; the move event that follows it is what makes the reader
        // react to the new scroll position.
        scroll.scrollTo(0, scrollY);
        long now = SystemClock.uptimeMillis();
        scroll.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 10, 0));
    }

    @Test
    public void aTaleShowsItsDescriptionAndPagesAndCountsAsReadAtTheEnd() throws Exception {
        int points = app.getReadingPoints();
        // The reading points are read before opening, so the later check can require an increase
        // of exactly one.
        ActivityController<ReadActivity> controller = open(tale("ru", "Аленький цветочек"));
        ReadActivity activity = controller.get();

        assertTrue(text(activity, R.id.BookText).startsWith("Сказка о цветке.\n"));
        assertTrue(text(activity, R.id.BookText).contains("Аленький цветочек"));
        // The page label reads "current/total"; "1/1" means the whole tale fits on a single page.
        assertEquals("1/1", text(activity, R.id.CurrentPageView));
        assertEquals(View.GONE, activity.findViewById(R.id.WaitBackground).getVisibility());
        assertFalse(app.getReadingFinished("Аленький цветочек"));

        // With a single page, the top is also the end of the text, so dragging to 0 is enough to
        // count the tale as finished.
        drag(activity, 0);
        assertTrue(app.getReadingFinished("Аленький цветочек"));
        assertEquals(points + 1, app.getReadingPoints());
        // Pausing is what writes the position to the database; the row stores the page label
        // string itself, not a number.
        controller.pause();
        try (Cursor saved = new magiclandruDbHelper(app).getReadableDatabase()
                .rawQuery("SELECT currenttxtpos FROM magiclandru_v1 WHERE title = ?", new String[]{"Аленький цветочек"})) {
            assertTrue(saved.moveToFirst());
            assertEquals("1/1", saved.getString(0));
        }

        // These selections and the rebuilt info decide which list arrays
        // CreateFullAdditionalBooksInfo fills; the finished flag is then looked up at the tale's
        // index in the book array.
        app.setMainActivitySelectedType("Read");
        app.setSearchSelectedType("All");
        app.CreateFullAdditionalBooksInfo();
        assertEquals("1", app.getBooksReadingFinishedArray()[app.getBooksArray().indexOf("Аленький цветочек")]);
    }

    @Test
    public void aTaleWithAQuizOffersTheQuizGameInThePlayer() throws Exception {
        ReadActivity activity = open(tale("ru", "Теремок")).get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.GoToQuiz).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ShareBook).getVisibility());
        // The reader shows a one-message dialog announcing the quiz as soon as it opens, with no
        // user action needed.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(activity.getString(R.string.quiz_exist_text), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.OneMessageText)).getText().toString());

        activity.findViewById(R.id.GoToQuiz).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), next.getComponent().getClassName());
        // The quiz is not started directly; the player is started with the game name passed in the
        // SelectedGame extra.
        assertEquals("quiz", next.getStringExtra("SelectedGame"));
    }

    @Test
    public void shareSendsTheTalesInviteLinkToTheChooser() throws Exception {
        ReadActivity activity = open(tale("en", "Rumpelstiltskin")).get();

        activity.findViewById(R.id.ShareBook).performClick();
        // Idling lets the click's posted work run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String shared = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.startsWith("Read the tale Rumpelstiltskin in the Magic Land! https://magicland.example/invite?link="));
        // The invite address starts at the first "https" in the message, and its link query
        // parameter carries the tale's own page address, which the second half of the test opens.
        String link = Uri.parse(shared.substring(shared.indexOf("https"))).getQueryParameter("link");
        assertEquals("https://magicland.example/fairytales/rumpelstiltskin", link);

        // Clearing the book name means the title and text shown next can only come from the link.
        app.setBookNameFromList("empty");
        ReadActivity opened = open(new Intent(Intent.ACTION_VIEW, Uri.parse(link))).get();
        assertEquals("Rumpelstiltskin", text(opened, R.id.BookTitle));
        assertTrue(text(opened, R.id.BookText).contains("Once upon a time the heroes of this tale"));
    }

    @Test
    public void siteLinksOpenTheAuthorsListOrTheTale() throws Exception {
        app.setCurrentLocale("ru");
        app.setBookNameFromList("empty");
        // Built without the open helper because this reader hands off to the book list and
        // finishes, so there is no text to wait for.
        ReadActivity category = Robolectric.buildActivity(ReadActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://magicland.example/category/skazki-suteeva"))).setup().get();
        assertEquals(ShowBooksActivity.class.getName(), shadowOf(category).getNextStartedActivity().getComponent().getClassName());
        assertEquals("ByAuthor", app.getSearchSelectedType());
        assertEquals("Сутеев Владимир Григорьевич", app.getTypesActivitySelectedType());
        // The author link leaves the search type and the chosen author in the application for the
        // list screen to use.
        assertTrue(category.isFinishing());

        // A tale link that names no tale opens the whole list.
        ReadActivity noTale = Robolectric.buildActivity(ReadActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://magicland.example/fairytales/"))).setup().get();
        assertEquals(ShowBooksActivity.class.getName(), shadowOf(noTale).getNextStartedActivity().getComponent().getClassName());
        assertEquals("All", app.getSearchSelectedType());

        ReadActivity activity = open(new Intent(Intent.ACTION_VIEW, Uri.parse("https://magicland.example/fairytales/teremok"))).get();
        assertTrue(text(activity, R.id.BookText).contains("Теремок"));
        assertEquals("Теремок", text(activity, R.id.BookTitle));
        // A tale opened from a link finishes on back without starting any other screen, unlike a
        // tale chosen from the list.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void anOwnBookOpensAtItsSavedPageAndMovesBetweenParts() throws Exception {
        StringBuilder book = new StringBuilder();
        // 2500 words, with a full stop after every tenth one, come to about 21,600 characters,
        // more than twice the 10,000 passed to splitString below.
        for (int i = 0; i < 2500; i++) book.append("word").append(i).append(i % 10 == 9 ? ". " : " ");
        // The returned id is what the reader needs as BookID so that it can save the page back to
        // this row.
        String id = app.UpdateBookInDB("long.txt", "content://long", "1", book.toString(), "full", "false", "0", "en");
        Intent intent = new Intent(app, ReadActivity.class).putExtra("selectedFilePath", "/sdcard/long.txt")
                .putExtra("BookID", id).putExtra("TranslatedText", book.toString());

        // The same splitter the reader relies on, so each part can be compared with the shown text
        // exactly.
        ArrayList<String> parts = app.splitString(book.toString(), 10000);
        ActivityController<ReadActivity> controller = open(new Intent(intent).putExtra("CurrentPage", 1));
        ReadActivity activity = controller.get();
        // The total counts pages over all parts, and the test expects three equal parts; for
        // example, a label of "1/12" gives four pages per part.
        String[] label = text(activity, R.id.CurrentPageView).split("/");
        int total = Integer.parseInt(label[1]), perPart = total / 3;
        assertEquals("1", label[0]);
        assertTrue(total == 3 * perPart && perPart > 1);
        View switchParts = activity.findViewById(R.id.SwitchFragments);
        // The switch stays disabled until the end of a part is reached.
        assertFalse(switchParts.isEnabled());

        ScrollView scroll = activity.findViewById(R.id.BookTextScrollView);
        // The child's height minus the viewport's height is the largest scroll offset, so this
        // drags to the last page of the first part.
        drag(activity, scroll.getChildAt(0).getHeight() - scroll.getHeight());
        assertEquals(perPart + "/" + total, text(activity, R.id.CurrentPageView));
        assertTrue(switchParts.isEnabled());
        switchParts.performClick();
        // The part switch runs as delayed main-thread work; 400 ms of virtual time lets it finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(parts.get(1).equals(text(activity, R.id.BookText)));
        assertTrue(text(activity, R.id.CurrentPageView).startsWith((perPart + 1) + "/"));
        // On the second part the same button turns into the way back, which its content
        // description reflects.
        assertEquals("previous", switchParts.getContentDescription());
        switchParts.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(parts.get(0).equals(text(activity, R.id.BookText)));
        // Going back lands on the last page of the first part, not on its first page.
        assertEquals(perPart + "/" + total, text(activity, R.id.CurrentPageView));
        controller.pause();
        ArrayList<ArrayList> own = app.GetOwnBooksFromDB();
        // Column 8 of the own-book table holds the ids and column 2 holds the saved page, so the
        // row is found by id and the page is read from it.
        int row = own.get(8).indexOf(id);
        assertEquals(String.valueOf(perPart), own.get(2).get(row));

        // the custom book hands the saved page over again: the last page of the first part
        ReadActivity reopened = open(new Intent(intent).putExtra("CurrentPage", perPart)).get();
        assertTrue("a saved last page of a part opens that part", parts.get(0).equals(text(reopened, R.id.BookText)));
        assertEquals(perPart + "/" + total, text(reopened, R.id.CurrentPageView));
    }

    @Test
    public void anOwnBookLeftAtTheTopOfItsTallerSecondPartReopensThere() throws Exception {
        StringBuilder book = new StringBuilder();
        // 760 sentences of 13 characters make 9,880 characters, just under the 10,000 limit, so
        // the poem lines that follow begin in the next part.
        for (int i = 0; i < 760; i++) book.append("The fox ran. ");
        // The second part is a poem, a short line each, so it is taller than the first.
        for (int i = 0; i < 1200; i++) book.append("The owl sang.\n");
        String id = app.UpdateBookInDB("poem.txt", "content://poem", "1", book.toString(), "full", "false", "0", "en");
        Intent intent = new Intent(app, ReadActivity.class).putExtra("selectedFilePath", "/sdcard/poem.txt")
                .putExtra("BookID", id).putExtra("TranslatedText", book.toString());
        ArrayList<String> parts = app.splitString(book.toString(), 10000);
        // About 26,700 characters in all, split into exactly three parts.
        assertEquals(3, parts.size());

        ActivityController<ReadActivity> controller = open(new Intent(intent).putExtra("CurrentPage", 1));
        ReadActivity activity = controller.get();
        int perPart = Integer.parseInt(text(activity, R.id.CurrentPageView).split("/")[1]) / 3;
        ScrollView scroll = activity.findViewById(R.id.BookTextScrollView);
        drag(activity, scroll.getChildAt(0).getHeight() - scroll.getHeight());
        activity.findViewById(R.id.SwitchFragments).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(text(activity, R.id.CurrentPageView).startsWith((perPart + 1) + "/"));
        controller.pause();
        ArrayList<ArrayList> own = app.GetOwnBooksFromDB();
        // The saved page is stored as a string.
        int saved = Integer.parseInt((String) own.get(2).get(own.get(8).indexOf(id)));

        ReadActivity reopened = open(new Intent(intent).putExtra("CurrentPage", saved)).get();
        // the screen is drawn, which brings the reader's smooth scroll to its end
        View screen = reopened.getWindow().getDecorView();
        // The drawing target is a bitmap exactly the size of the window's root view.
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        assertTrue(parts.get(1).equals(text(reopened, R.id.BookText)));
        // A scroll offset of 0 shows the reader stayed at the top of the second part, even though
        // the poem makes that part taller than the first.
        assertEquals(0, ((ScrollView) reopened.findViewById(R.id.BookTextScrollView)).getScrollY());
        assertEquals((perPart + 1) + "/" + 3 * perPart, text(reopened, R.id.CurrentPageView));
    }

    @Test
    public void backGoesToTheBookListOrToThePlayerForAnOwnBook() throws Exception {
        ReadActivity tale = open(tale("en", "Rumpelstiltskin")).get();
        tale.onBackPressed();
        assertEquals(ShowBooksActivity.class.getName(), shadowOf(tale).getNextStartedActivity().getComponent().getClassName());
        assertTrue(tale.isFinishing());

        // An own book needs no database row to be shown; the text comes straight from the
        // TranslatedText extra.
        ReadActivity own = open(new Intent(app, ReadActivity.class).putExtra("selectedFilePath", "/sdcard/a.txt")
                .putExtra("BookID", "1").putExtra("CurrentPage", 1).putExtra("TranslatedText", "A short own tale.")).get();
        assertEquals("A short own tale.", text(own, R.id.BookText));
        own.onBackPressed();
        Intent next = shadowOf(own).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), next.getComponent().getClassName());
        // Back from an own book returns to the player, naming the custom_book game in the
        // SelectedGame extra.
        assertEquals("custom_book", next.getStringExtra("SelectedGame"));
    }
}
