/*
 * Robolectric tests of the shared header, the settings dialog and the language each screen is
 * built in. They drive screens through static helpers from MainScreenTest and BrowsingTest: open
 * builds a screen, tap clicks a view and returns the intent it started, and follow opens the
 * activity such an intent names. A tap that only shows a dialog returns null, and dialog and
 * dialogText read that latest dialog. The class extends WithLocalServer, and the contact form's
 * request is read back from LocalServer's request log.
 */
package org.torrolia.www.magiclandru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.torrolia.www.magiclandru.BrowsingTest.assertOpens;
import static org.torrolia.www.magiclandru.BrowsingTest.books;
import static org.torrolia.www.magiclandru.BrowsingTest.title;
import static org.torrolia.www.magiclandru.MainScreenTest.app;
import static org.torrolia.www.magiclandru.MainScreenTest.awaitRequest;
import static org.torrolia.www.magiclandru.MainScreenTest.dialog;
import static org.torrolia.www.magiclandru.MainScreenTest.dialogText;
import static org.torrolia.www.magiclandru.MainScreenTest.follow;
import static org.torrolia.www.magiclandru.MainScreenTest.idle;
import static org.torrolia.www.magiclandru.MainScreenTest.open;
import static org.torrolia.www.magiclandru.MainScreenTest.str;
import static org.torrolia.www.magiclandru.MainScreenTest.tap;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.torrolia.www.magiclandru.stubs.LocalServer;

import java.util.List;

/** Jobs 7, 8 and 10: the header, the settings menu and the language wrapper. */
@RunWith(RobolectricTestRunner.class)
public class HeaderMenuTest extends WithLocalServer {

    /** Opens the settings menu from the header and taps one of its items. */
    static Intent menu(Activity a, int item) {
        // The items live in the dialog that the settings button opens, so the item is looked up in
        // the latest dialog and not in the activity.
        tap(a, R.id.SettingsButton);
        return tap(a, dialog().findViewById(item));
    }

    /**
     * Opens an item from the types screen's menu, then the screen named by the intent that item
     * started.
     */
    static Activity menuOnTypes(int item) throws Exception {
        return follow(menu(open(TypesActivity.class), item));
    }

    @Test
    public void headerTitlesBackAndBookButtons() throws Exception {
        MainActivity main = open(MainActivity.class);
        assertEquals(str(R.string.app_welcome_message), title(main));
        // The header's adventure button goes straight to the player, with the game named in the
        // SelectedGame extra.
        Intent game = tap(main, R.id.HeaderAdventureButton);
        assertOpens(PlayerActivity.class, game);
        assertEquals("adventure", game.getStringExtra("SelectedGame"));

        TypesActivity types = open(TypesActivity.class);
        assertEquals(str(R.string.select_type_text), title(types));
        // Choosing by type changes the types screen in place. The first Back therefore starts
        // nothing and only brings back the screen's own title, and the second Back leaves for the
        // main screen.
        MainScreenTest.tap(types, "bytype");
        assertNull(tap(types, R.id.BackButton));
        assertEquals(str(R.string.select_type_text), title(types));
        assertOpens(MainActivity.class, tap(types, R.id.BackButton));
        ByAuthorActivity authors = open(ByAuthorActivity.class);
        assertEquals(str(R.string.by_author_text), title(authors));
        assertOpens(TypesActivity.class, tap(authors, R.id.BackButton));
        app().setSearchSelectedType("Popular");
        ShowBooksActivity shown = open(ShowBooksActivity.class);
        assertEquals(str(R.string.popular_books_text), title(shown));
        // Back from the book list carries a CustomWindow extra.
        assertTrue(tap(shown, R.id.BackButton).hasExtra("CustomWindow"));

        app().setSearchSelectedType("All");
        app().setBookNameFromList("Rumpelstiltskin");
        ReadActivity read = open(ReadActivity.class);
        assertEquals("Rumpelstiltskin", title(read));
        // On the read screen itself the Read button is hidden, while audio and games both lead to
        // the player.
        assertEquals(View.GONE, read.findViewById(R.id.ReadButton).getVisibility());
        assertOpens(PlayerActivity.class, tap(read, R.id.AudioButton));
        read = open(ReadActivity.class);
        assertOpens(PlayerActivity.class, tap(read, R.id.PlayGamesButton));
        read = open(ReadActivity.class);
        // Video starts no activity for this tale; it shows the unavailable message instead.
        assertNull(tap(read, R.id.VideoButton));
        assertEquals(str(R.string.video_unavailable_text), dialogText());
        // Adding a bookmark shows a confirmation and reveals the remove button. The bookmarked
        // list then holds exactly this tale.
        assertNull(tap(read, R.id.AddBookmark));
        assertEquals(str(R.string.add_bookmark_text), dialogText());
        assertEquals(View.VISIBLE, read.findViewById(R.id.RemoveBookmark).getVisibility());
        assertOpens(ShowBooksActivity.class, tap(read, R.id.BackButton));
        Activity bookmarks = follow(MainScreenTest.tap(open(TypesActivity.class), "bookmarked"));
        assertEquals(str(R.string.bookmarked_books_text), title(bookmarks));
        assertEquals(List.of("Rumpelstiltskin"), books(bookmarks));
        read = open(ReadActivity.class);
        // Removing shows its own message and sets the stored mark back to "0".
        tap(read, R.id.RemoveBookmark);
        assertEquals(str(R.string.remove_bookmark_text), dialogText());
        assertEquals("0", app().getBookmarkedBook("Rumpelstiltskin"));
    }

    @Test
    public void settingsMenuItems() throws Exception {
        assertOpens(MainActivity.class, menu(open(TypesActivity.class), R.id.MenuHomeButton));
        // With Audio selected, the menu's read item switches the main type back to Read and goes
        // to the types screen.
        app().setMainActivitySelectedType("Audio");
        assertOpens(TypesActivity.class, menu(open(ShowBooksActivity.class), R.id.MenuReadText));
        assertEquals("Read", app().getMainActivitySelectedType());
        assertOpens(PlayerActivity.class, menu(open(TypesActivity.class), R.id.MenuAudioButton));
        TypesActivity types = open(TypesActivity.class);
        assertNull(menu(types, R.id.MenuVideoButton));
        assertEquals(str(R.string.video_unavailable_text), dialogText());
        tap(types, R.id.SettingsButton);
        // On this menu the bookmarks item is hidden.
        assertEquals(View.GONE, dialog().findViewById(R.id.MenuBookmarksButton).getVisibility());
        tap(types, dialog().findViewById(R.id.MenuCopyrightsButton));
        assertEquals(str(R.string.copyrights_message), dialogText());
        assertOpens(AchievementsActivity.class, menu(types, R.id.MenuAchievementsButton));

        // An empty word yields 16 results and "Prince" yields one. Both lists carry the
        // search-results title.
        for (String word : new String[]{"Prince", ""}) {
            types = open(TypesActivity.class);
            menu(types, R.id.MenuSearchButton);
            ((EditText) dialog().findViewById(R.id.SearchField)).setText(word);
            Activity found = follow(tap(types, dialog().findViewById(R.id.StartSearch)));
            assertEquals(str(R.string.search_results_text), title(found));
            assertEquals(word.isEmpty() ? 16 : 1, books(found).size());
        }

        // The log is cleared so the count below covers only this test's requests.
        LocalServer.clearRequests();
        menu(types = open(TypesActivity.class), R.id.MenuContactUsButton);
        // Sending with an empty message posts nothing, which is why exactly one request is counted
        // after the real message.
        dialog().findViewById(R.id.SendMessage).performClick();
        menu(types, R.id.MenuContactUsText);
        ((EditText) dialog().findViewById(R.id.MessageText)).setText("Hello there");
        dialog().findViewById(R.id.SendMessage).performClick();
        assertEquals(str(R.string.support_success_text), ((TextView) dialog().findViewById(R.id.SupportText)).getText().toString());
        // awaitRequest waits for the post to send_email.php and returns its fields; the message
        // field carries the typed text.
        assertEquals("Hello there", awaitRequest("/send_email.php").get("message"));
        assertEquals(1, LocalServer.requests().size());

        // The review item opens the market page for this package and records that a review was
        // offered; the invite item records its own flag.
        Intent review = menu(types, R.id.MenuReviewUsButton);
        assertEquals("market://details?id=org.torrolia.www.magiclandru", review.getDataString());
        assertTrue(app().getReviewStatus());
        Intent invite = menu(types, R.id.MenuInviteText);
        // The invite intent wraps another intent, and that inner intent carries the invite text.
        assertEquals(str(R.string.invite_url), ((Intent) invite.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(app().getInviteStatus());

        // With English current, the language dialog offers Hindi and Russian. Choosing Russian
        // restarts the main screen, stores "ru" and rebuilds the book list from the Russian table.
        app().setCurrentLocale("en");
        assertNull(menu(types, R.id.MenuLanguageButton));
        assertEquals(str(R.string.hindi_language_text), ((Button) dialog().findViewById(R.id.CustomButton1)).getText().toString());
        assertEquals(str(R.string.russian_language_text), ((Button) dialog().findViewById(R.id.CustomButton2)).getText().toString());
        assertOpens(MainActivity.class, tap(types, dialog().findViewById(R.id.CustomButton2)));
        assertEquals("ru", app().getSharedPreferences("myPrefs", 0).getString("CurrentLocale", ""));
        assertTrue(app().getBooksArray().contains("Теремок"));
    }

    @Test
    public void screensFollowTheStoredLanguage() throws Exception {
        // Before any choice the screens are built in English.
        assertEquals("en", open(MainActivity.class).getResources().getConfiguration().getLocales().get(0).getLanguage());
        MainActivity main = open(MainActivity.class);
        // The main screen's menu uses the text item for language, where the types screen uses the
        // button item.
        menu(main, R.id.MenuLanguageText);
        tap(main, dialog().findViewById(R.id.CustomButton2));
        assertEquals("ru", app().getCurrentLocale());
        // Every screen opened after the choice has resources in the stored locale.
        for (Class<? extends Activity> screen : List.of(MainActivity.class, TypesActivity.class, ShowBooksActivity.class, ByAuthorActivity.class)) {
            assertEquals(screen.getSimpleName(), "ru", open(screen).getResources().getConfiguration().getLocales().get(0).getLanguage());
        }
        // The main screen recreates itself in place and starts no new activity.
        assertNull("the main screen recreates itself", shadowOf(main).getNextStartedActivity());
        MainActivity ru = open(MainActivity.class);
        // byCd finds a view by its content description, so the same "Read" lookup works in any
        // language.
        assertEquals("Читать", ((TextView) MainScreenTest.byCd(ru, "Read")).getText().toString());
        assertEquals("Добро пожаловать в Волшебную страну сказок!", title(ru));
        assertEquals("Выбери, что почитать", title(follow(tap(ru, "Read"))));
    }
}
