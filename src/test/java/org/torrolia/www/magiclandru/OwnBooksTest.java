/*
 * Robolectric tests of own books: picking a file, reading it or having it spoken and translated,
 * the list of stored books with its read, listen and delete buttons, and the error messages.
 * Requests go to the local stub server. Three shadows stand in for the media session: a play
 * command reaches the session's callback on the main looper, and a controller reads back the
 * metadata the session set. Helpers seed books straight into the app database, copy a stub mp3 for
 * each audio part, and tell the metadata retriever each part's length. Every test starts from
 * openOwnBookGame(), which binds a real PlayerService to the PlayerActivity, and then polls with
 * waitFor() while work runs in the background.
 */
package org.torrolia.www.magiclandru;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaMetadata;
import android.media.MediaMetadataRetriever;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.torrolia.www.magiclandru.service.PlayerService;
import org.torrolia.www.magiclandru.stubs.LocalServer;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Own books: a book made from the user's file (read, listen), the list of own books, and the mistakes the
 * code checks. Each test opens the player's game grid and taps the own-book game, as a user does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {OwnBooksTest.SessionShadow.class, OwnBooksTest.ControllerShadow.class, OwnBooksTest.ControlsShadow.class})
public class OwnBooksTest extends WithLocalServer {

    /** Robolectric has no media session service: "play" reaches the session's callback and a controller reads its metadata. */
    @Implements(MediaSession.class)
    public static class SessionShadow {
        /**
         * Both fields are static and outlive one test; each new session that sets a callback
         * replaces the old one.
         */
        static MediaSession.Callback callback;
        static MediaMetadata metadata;

        @Implementation
        protected void setCallback(MediaSession.Callback c, Handler h) {
            // A null callback is ignored, so the last real callback still gets play() after the
            // session clears its own.
            if (c != null) callback = c;
        }

        @Implementation
        protected void setMetadata(MediaMetadata m) {
            metadata = m;
        }
    }

    @Implements(MediaController.class)
    public static class ControllerShadow extends ShadowMediaController {
        @Implementation
        protected MediaMetadata getMetadata() {
            // Returns whatever metadata the session last set, so the activity sees the title and
            // length of the part being played.
            return SessionShadow.metadata;
        }
    }

    @Implements(className = "android.media.session.MediaController$TransportControls")
    public static class ControlsShadow {
        @Implementation
        protected void play() {
            // onPlay is posted, not called directly, so it runs on the next idle(). That keeps the
            // service's play logic on the main thread, as it would be on a device.
            new Handler(Looper.getMainLooper()).post(() -> SessionShadow.callback.onPlay());
        }
    }

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private GlobalClass app;
    private PlayerActivity player;

    @Before
    public void setUp() {
        app = (GlobalClass) RuntimeEnvironment.getApplication();
        // The tests compare against English texts, so the locale is fixed before any screen opens.
        app.setCurrentLocale("en");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // These service fields are static and survive from an earlier test, so they are reset to
        // the values assertPlaysFromGrid waits to see change.
        PlayerService.PlayerStatus = "stopped";
        PlayerService.CurrentFairyTale = "nothing";
        // The request log is shared by all tests; checks such as requested() must see only this
        // test's requests.
        LocalServer.clearRequests();
        // the broadcast manager is a process singleton; a new process has none from an earlier test's service
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
    }

    /** Opens the player's game grid and taps the own-book game on its second page. */
    private void openOwnBookGame() {
        PlayerService service = Robolectric.buildService(PlayerService.class).create().get();
        // Robolectric will not start the service on its own; this makes the activity's bindService
        // receive the binder of the service built here.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayerService.class),
                service.onBind(new Intent(app, PlayerService.class)));
        player = Robolectric.buildActivity(PlayerActivity.class, new Intent(app, PlayerActivity.class)).setup().get();
        idle();
        // Switches the grid to its second page, where the own-book game button is.
        player.findViewById(R.id.SwitchGamesButton).performClick();
        player.findViewById(R.id.AnimalsVsCreateBookButton).performClick();
        idle();
        // The own-book fragment must be showing its load button before any test goes on.
        assertEquals(View.VISIBLE, v(R.id.LoadCustomBook).getVisibility());
    }

    /** Taps "load" (or "another file", then "a new file" when own books exist); the picker's answer comes back as its result: the Uri, or cancelled when null. */
    private void pick(Uri uri) {
        // After a file has been loaded, the load button is hidden and "another file" is the way
        // back to the picker.
        v(v(R.id.LoadCustomBook).isShown() ? R.id.LoadCustomBook : R.id.SelectAnotherFile).performClick();
        idle();
        // With any own book stored, a dialog asks whether to use the list or a new file;
        // CustomButton2 picks a new file.
        if (app.CheckOwnBooksInDB() > 0) ShadowDialog.getLatestDialog().findViewById(R.id.CustomButton2).performClick(); // a new file
        idle();
        ShadowActivity.IntentForResult picker = shadowOf(player).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, picker.intent.getAction());
        // The chooser also sits in the plain started-activities queue; taking it off here means
        // later getNextStartedActivity checks see only newer intents.
        shadowOf(player).getNextStartedActivity();
        // A null Uri comes back as a cancelled result with no data, which is how the "no file"
        // case is tested.
        shadowOf(player).receiveResult(picker.intent, uri == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                uri == null ? null : new Intent().setData(uri));
        idle();
    }

    /** Taps "load" with own books stored, then "from my books" in the dialog: the own-books list. */
    private ListView openList() {
        // The precondition is that own books exist; otherwise no dialog appears and
        // getLatestDialog() fails.
        v(R.id.LoadCustomBook).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.CustomButton1).performClick();
        idle();
        return (ListView) v(R.id.PlayList);
    }

    private View v(int id) {
        // The search is limited to the fragment container, so ids that the fragments share with
        // the activity's own layout resolve to the fragment's view.
        return player.findViewById(R.id.FragmentContainer).findViewById(id);
    }

    private String text(int id) {
        return ((TextView) v(id)).getText().toString();
    }

    private static View row(ListView list, int i) {
        // Builds a fresh row from the adapter. Clicks on it run the adapter's listeners even
        // though the row is not attached to the list.
        return list.getAdapter().getView(i, null, list);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Polls for up to 30 seconds, running the main looper every 10 ms so results posted by
    // background threads are applied. On timeout, the failure message shows the file-name text,
    // which holds the app's status or error.
    private void waitFor(BooleanSupplier cond) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end && !cond.getAsBoolean()) {
            Thread.sleep(10);
            idle();
        }
        assertTrue("shown: " + text(R.id.FileNameText), cond.getAsBoolean());
    }

    private File txt(String name, String content) throws Exception {
        File f = tmp.newFile(name);
        Files.write(f.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    private static File audio(String name) {
        // Audio parts live under the app's external files directory in "fairytales/"; an empty
        // name gives the directory itself.
        return new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "fairytales/" + name);
    }

    /** An own book as the app stores it: its row and, when it has audio, its part files. */
    private String seed(String title, String part, String text, int parts, String lang) throws Exception {
        // The arguments are title, source Uri, current page "1", text, part, has-audio flag, part
        // count and language, in that order. The source is a real temp file holding "Words of
        // <title>.". parts > 0 marks the book as having audio.
        String id = app.UpdateBookInDB(title, Uri.fromFile(txt(title, "Words of " + title + ".")).toString(), "1", text,
                part, parts > 0 ? "true" : "false", String.valueOf(parts), lang);
        audio("").mkdirs();
        for (int i = 1; i <= parts; i++) {
            // Copies the stub mp3 once per part, named by the book's audio prefix plus the part
            // number. For example, seed("a tale.txt", "full", "empty", 2, "en") creates
            // a_tale_en_full_1.mp3 and a_tale_en_full_2.mp3.
            Files.copy(new File("stubs/server-data/speech-word.mp3").toPath(), audio(app.GetOwnBookAudioUrl(id) + i + ".mp3").toPath());
        }
        return id;
    }

    /** A phone reads each saved part's length from its file; Robolectric's retriever is told it. */
    private static void lengthOf(String... names) {
        for (String n : names) {
            // Each part is given a length of 1000 ms under the data source built from its file
            // Uri, which must be the same source the player passes to the retriever.
            ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(audio(n))),
                    MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        }
    }

    private static boolean requested(String path, String bodyPart) {
        // The path must match exactly, while bodyPart only has to appear in the body; an empty
        // bodyPart matches any request to that path.
        return LocalServer.requests().stream().anyMatch(r -> r.path.equals(path) && r.body.contains(bodyPart));
    }

    private void assertPlaysFromGrid(String entry) throws InterruptedException {
        // Waits for the service's status to become "playing". Entries are named "<id>. <title>
        // <part>", and the game grid must still be showing afterwards.
        waitFor(() -> PlayerService.PlayerStatus.equals("playing"));
        assertEquals(entry, app.getBookNameFromList());
        assertEquals(entry, PlayerService.CurrentFairyTale);
        assertEquals(View.VISIBLE, player.findViewById(R.id.SelectGameGrid).getVisibility());
    }

    @Test
    public void pickedFileIsTranslatedSpokenSavedAndPlayed() throws Exception {
        openOwnBookGame();
        Uri doc = Uri.parse("content://com.example.documents/document/7");
        shadowOf(app.getContentResolver()).registerInputStream(doc, new ByteArrayInputStream(
                "Once upon a time there was a fox. The fox was kind to every bird.".getBytes(StandardCharsets.UTF_8)));
        pick(doc);
        waitFor(() -> text(R.id.FileNameText).length() > 0); // PickiT copies the content first
        assertEquals("book from the internet", text(R.id.FileNameText));
        Spinner target = (Spinner) v(R.id.TranslateSelectionSpinner);
        assertEquals(View.VISIBLE, target.getVisibility());
        target.setSelection(4); // German
        idle();
        // Only part 1 gets a length, because playback starts from the first part.
        lengthOf("book_from_the_internet_de_full_1.mp3");
        v(R.id.UploadFile).performClick();

        assertPlaysFromGrid("1. book from the internet 1");
        assertTrue(requested("/app_stats/k.php", ""));
        assertTrue(requested("/language/translate/v2", "\"target\":\"de\""));
        assertTrue(requested("/v1beta1/text:synthesize", "de-DE"));
        ArrayList<ArrayList> books = app.GetOwnBooksFromDB();
        // GetOwnBooksFromDB returns one list per column, and get(0) is the first book's value.
        // Columns 0, 5, 6, 7 and 8 are the title, has-audio flag, part count, language and id.
        // Here the text was split into two spoken parts in German, with id 1.
        assertEquals("[book from the internet, true, 2, de, 1]", "[" + books.get(0).get(0) + ", " + books.get(5).get(0) + ", "
                + books.get(6).get(0) + ", " + books.get(7).get(0) + ", " + books.get(8).get(0) + "]");
        assertEquals("[1. book from the internet 1, 1. book from the internet 2]", app.getBooksArray().toString());
        assertTrue(audio("book_from_the_internet_de_full_1.mp3").length() > 0);
        assertTrue(audio("book_from_the_internet_de_full_2.mp3").length() > 0);
    }

    @Test
    public void docxReadInItsOwnLanguageOpensTheReader() throws Exception {
        File docx = tmp.newFile("Fox.docx");
        // A minimal .docx: a zip holding only word/document.xml with two paragraphs.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(docx))) {
            zip.putNextEntry(new ZipEntry("word/document.xml"));
            zip.write(("<w:document xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\"><w:body>"
                    + "<w:p><w:r><w:t>The fox sings.</w:t></w:r></w:p><w:p><w:r><w:t>The end.</w:t></w:r></w:p>"
                    + "</w:body></w:document>").getBytes(StandardCharsets.UTF_8));
        }
        openOwnBookGame();
        pick(Uri.fromFile(docx));
        // The shown name is the file name in lower case.
        assertEquals("fox.docx", text(R.id.FileNameText));
        v(R.id.ReadTextFromFile).performClick();

        waitFor(() -> shadowOf(player).peekNextStartedActivity() != null);
        Intent read = shadowOf(player).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        // Each paragraph is followed by a space, so the two paragraphs come out as "The fox sings.
        // The end. ".
        assertEquals("The fox sings. The end. ", read.getStringExtra("TranslatedText"));
        assertEquals(docx.getPath(), read.getStringExtra("selectedFilePath"));
        // A new book opens at page 1, and the stored id is passed so the reader can save its page.
        assertEquals(1, read.getIntExtra("CurrentPage", 0));
        assertEquals(app.GetOwnBooksFromDB().get(8).get(0), read.getStringExtra("BookID"));
        assertEquals("false", app.GetOwnBooksFromDB().get(5).get(0));
        // No translation is requested when the chosen target language is the book's own language.
        assertTrue(LocalServer.requests().stream().noneMatch(r -> r.path.contains("translate")));
    }

    @Test
    public void pdfReadInAnotherLanguageIsTranslatedForTheReader() throws Exception {
        // PDFBox on Android needs its resources loaded before any document is built.
        PDFBoxResourceLoader.init(app);
        File pdf = tmp.newFile("Owl.pdf");
        try (PDDocument doc = new PDDocument()) {
            PDPage page = new PDPage();
            doc.addPage(page);
            try (PDPageContentStream cs = new PDPageContentStream(doc, page)) {
                cs.beginText();
                cs.setFont(PDType1Font.HELVETICA, 12);
                cs.newLineAtOffset(50, 700);
                cs.showText("The owl reads a book.");
                cs.endText();
            }
            doc.save(pdf);
        }
        openOwnBookGame();
        pick(Uri.fromFile(pdf));
        assertEquals("owl.pdf", text(R.id.FileNameText));
        ((Spinner) v(R.id.TranslateSelectionSpinner)).setSelection(6); // French
        idle();
        v(R.id.ReadTextFromFile).performClick();

        waitFor(() -> shadowOf(player).peekNextStartedActivity() != null);
        Intent read = shadowOf(player).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        // Text taken from a PDF carries line breaks and spacing, so whitespace is collapsed before
        // comparing.
        assertEquals("The owl reads a book.", read.getStringExtra("TranslatedText").replaceAll("\\s+", " ").trim());
        assertTrue(requested("/language/translate/v2", "\"target\":\"fr\""));
        assertEquals("fr", app.GetOwnBooksFromDB().get(7).get(0));
    }

    @Test
    public void ownBooksListShowsEachBookAndReadsAtItsPage() throws Exception {
        // Book a has two audio parts and is saved at page 3 of 5; b is part 2 with translated text
        // and no audio; c has no audio, and its text holds "empty", like a's.
        String a = seed("a tale.txt", "full", "empty", 2, "en");
        app.setCustomBookCurrentPage(a, "3/5");
        seed("b tale.txt", "2", "Translated words.", 0, "de");
        seed("c tale.txt", "full", "empty", 0, "en");
        openOwnBookGame();
        ListView list = openList();

        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("a tale.txt", ((TextView) row(list, 0).findViewById(R.id.ListviewTitle)).getText().toString());
        assertEquals("b tale.txt, Part 2", ((TextView) row(list, 1).findViewById(R.id.ListviewTitle)).getText().toString());
        // b can be listened to because audio can be made from its text; c has neither audio parts
        // nor text, so its listen button is disabled.
        assertTrue(row(list, 1).findViewById(R.id.ListviewListenButton).isEnabled());
        assertFalse(row(list, 2).findViewById(R.id.ListviewListenButton).isEnabled());

        row(list, 0).findViewById(R.id.ListviewReadButton).performClick();
        idle();
        Intent read = shadowOf(player).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals(a, read.getStringExtra("BookID"));
        // The stored page "3/5" reaches the reader as page 3.
        assertEquals(3, read.getIntExtra("CurrentPage", 0));
        assertTrue(read.getStringExtra("selectedFilePath").endsWith("a tale.txt"));
    }

    @Test
    public void ownBookWithAudioPlaysFromTheList() throws Exception {
        String a = seed("a tale.txt", "full", "empty", 2, "en");
        lengthOf("a_tale_en_full_1.mp3");
        openOwnBookGame();
        row(openList(), 0).findViewById(R.id.ListviewListenButton).performClick();

        assertPlaysFromGrid(a + ". a tale.txt 1");
        // Every part of the book is queued in the player's list, one entry per part.
        assertEquals("[" + a + ". a tale.txt 1, " + a + ". a tale.txt 2]", app.getBooksArray().toString());
    }

    @Test
    public void ownBookWithoutAudioGetsItsAudioMade() throws Exception {
        String b = seed("b tale.txt", "2", "Translated words here.", 0, "de");
        // Part 1 is given a length in advance; the audio files are created only after the user
        // confirms.
        lengthOf("b_tale_de_2_1.mp3");
        openOwnBookGame();
        row(openList(), 0).findViewById(R.id.ListviewListenButton).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.CustomButton2).performClick(); // yes, make the audio

        assertPlaysFromGrid(b + ". b tale.txt 1");
        assertTrue(requested("/v1beta1/text:synthesize", "de-DE"));
        // Making the audio updates the book's row: the has-audio flag becomes "true" and the part
        // count 2, and both part files exist on disk.
        assertEquals("true", app.GetOwnBooksFromDB().get(5).get(0));
        assertEquals("2", app.GetOwnBooksFromDB().get(6).get(0));
        assertTrue(audio("b_tale_de_2_2.mp3").isFile());
    }

    @Test
    public void aTaleOfTheChosenHeroesIsSpokenWithItsSentencesApart() throws Exception {
        openOwnBookGame();
        // Choosing a hero brings up the listen button for a tale built from the chosen heroes.
        v(R.id.SecondaryHero1Button).performClick();
        lengthOf("custom_fairy_tale_1.mp3");
        v(R.id.ListenButton).performClick();

        assertPlaysFromGrid(app.getString(R.string.my_fairy_tale_name_text) + " 1");
        String spoken = LocalServer.requests().stream().filter(r -> r.path.equals("/v1beta1/text:synthesize")).findFirst().get().body;
        spoken = new JSONObject(spoken).getJSONObject("input").getString("text");
        // The spoken text must not start with a space, and no ".", "!" or "?" may be directly
        // followed by a letter, so every sentence is set apart by whitespace. (?s) lets "." match
        // across line breaks.
        assertFalse(spoken, spoken.startsWith(" ") || spoken.matches("(?s).*[.!?][A-Za-z].*"));
    }

    @Test
    public void deletingOwnBooksRemovesFilesAndRowsAndLeavesThePlayerOnAnotherCurrentBook() throws Exception {
        String a = seed("a tale.txt", "full", "empty", 2, "en");
        String b = seed("b tale.txt", "full", "empty", 1, "en");
        // Makes part 1 of a the current book, so deleting b must leave it current.
        app.addCustomBookInArray(a + ". a tale.txt", 1);
        openOwnBookGame();
        ListView list = openList();

        row(list, 1).findViewById(R.id.ListviewDeleteButton).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.CustomButton2).performClick(); // yes, delete b
        idle();
        // Deleting b removes its part file and its row, and the list refreshes to one row while
        // a's files stay.
        assertFalse(audio("b_tale_en_full_1.mp3").exists());
        assertEquals(1, app.CheckOwnBooksInDB());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(a + ". a tale.txt 1", app.getBookNameFromList());
        assertTrue(audio("a_tale_en_full_1.mp3").exists());

        row(list, 0).findViewById(R.id.ListviewDeleteButton).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.CustomButton2).performClick(); // yes, delete the current a
        idle();
        assertFalse(audio("a_tale_en_full_1.mp3").exists() || audio("a_tale_en_full_2.mp3").exists());
        assertEquals(0, app.CheckOwnBooksInDB());
        // Once the current book is deleted, no current own book is left in the database.
        assertFalse(app.CheckCurrentOwnBookInDB());
    }

    @Test
    public void noFileWrongFileAndEmptyFileShowTheirMessages() throws Exception {
        openOwnBookGame();
        // A cancelled pick shows both the file-type notice and the unreadable-file message.
        pick(null);
        assertEquals("Please choose a .txt, .docx or .pdf file.", text(R.id.NoticeText));
        assertEquals("Could not read the file. Please choose it again.", text(R.id.FileNameText));

        pick(Uri.fromFile(txt("song.rtf", "Words.")));
        assertEquals("Could not read the file. Please choose it again.", text(R.id.FileNameText));
        // An unsupported extension is rejected before the language choice is offered.
        assertEquals(View.GONE, v(R.id.LanguageSelectionSpinner).getVisibility());

        File empty = txt("empty.txt", "");
        pick(Uri.fromFile(empty));
        v(R.id.UploadFile).performClick();
        waitFor(() -> text(R.id.FileNameText).startsWith("The file cannot be read:"));
        // An empty .txt is accepted when picked and fails only on upload; the message ends with
        // its path, and the wait overlay is hidden again.
        assertEquals("The file cannot be read: " + empty.getPath(), text(R.id.FileNameText));
        assertEquals(View.GONE, player.findViewById(R.id.WaitBackground).getVisibility());
    }

    @Test
    public void listeningWithoutNetworkShowsTheNoInternetDialog() throws Exception {
        System.setProperty(LocalServer.PROPERTY, "http://127.0.0.1:1"); // nothing answers there
        try {
            openOwnBookGame();
            pick(Uri.fromFile(txt("fox.txt", "The fox runs home.")));
            v(R.id.UploadFile).performClick();
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.OneMessageText) != null
                    && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.OneMessageText)).getText().toString().startsWith("No internet"));
            assertEquals(View.GONE, player.findViewById(R.id.WaitBackground).getVisibility());
            // A failed request stores nothing in the database.
            assertEquals(0, app.CheckOwnBooksInDB());
        } finally {
            // Runs even when an assertion fails, so the stub server is started again before the
            // next test.
            LocalServer.start();
        }
    }

    @Test
    public void newFileAfterAFailedReadFromTheListAsksForLanguages() throws Exception {
        seed("a tale.txt", "full", "empty", 0, "en");
        // Column 1 holds the source Uri; deleting that file makes the later read from the list
        // fail.
        new File(Uri.parse(app.GetOwnBooksFromDB().get(1).get(0).toString()).getPath()).delete();
        openOwnBookGame();
        row(openList(), 0).findViewById(R.id.ListviewReadButton).performClick();
        idle();
        // A failed read starts no reader.
        assertNull(shadowOf(player).getNextStartedActivity());

        pick(Uri.fromFile(txt("new tale.txt", "A new tale.")));
        assertNull(shadowOf(player).getNextStartedActivity());
        assertEquals("new tale.txt", text(R.id.FileNameText));
        // A file picked after the failed read gets the normal flow, with its name shown and the
        // language choice offered.
        assertEquals(View.VISIBLE, v(R.id.LanguageSelectionSpinner).getVisibility());
    }
}
