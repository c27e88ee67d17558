/*
 * Walks the category screen, the book list and the authors screen through taps, back presses and
 * site links. The screens read their choices from the application, so the tests set the locale and
 * the selected types there and check the same values after each tap. Helpers imported from
 * MainScreenTest open activities, tap by a key, an id or a view, and follow a returned intent into
 * the started activity; a tap that starts nothing returns null. title reads the header fragment's
 * text, books lists what the book list holds, and siteLink resolves a web link through the
 * manifest's filters.
 */
package org.torrolia.www.magiclandru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.torrolia.www.magiclandru.MainScreenTest.app;
import static org.torrolia.www.magiclandru.MainScreenTest.dialogText;
import static org.torrolia.www.magiclandru.MainScreenTest.follow;
import static org.torrolia.www.magiclandru.MainScreenTest.idle;
import static org.torrolia.www.magiclandru.MainScreenTest.open;
import static org.torrolia.www.magiclandru.MainScreenTest.str;
import static org.torrolia.www.magiclandru.MainScreenTest.tap;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.torrolia.www.magiclandru.stubs.LocalServer;

import java.util.ArrayList;
import java.util.List;

/** Jobs 4-6: the category screen, the book list and the authors screen. */
@RunWith(RobolectricTestRunner.class)
public class BrowsingTest extends WithLocalServer {

    /**
     * Reads the title from the header fragment in R.id.headerFragment, so the activity must be an
     * AppCompatActivity with that fragment attached and its view created.
     */
    static String title(Activity a) {
        View header = ((AppCompatActivity) a).getSupportFragmentManager().findFragmentById(R.id.headerFragment).getView();
        return ((TextView) header.findViewById(R.id.BookTitle)).getText().toString();
    }

    /**
     * The generic return type of findViewById performs the cast to RecyclerView.
     */
    static RecyclerView list(Activity a, int id) { return a.findViewById(id); }

    /** Titles of the book list the screen shows. */
    static List<String> books(Activity a) {
        List<String> titles = new ArrayList<>();
        RecyclerView list = list(a, R.id.BookList);
        // Titles come from the app's books array, one for each adapter position, not from row
        // views, so rows that were never bound still count. The result is right only while the
        // adapter lists that array in order.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) titles.add(app().getBooksArray().get(i));
        return titles;
    }

    /**
     * Compares class names only, so the intent must name an explicit component.
     */
    static void assertOpens(Class<?> type, Intent intent) { assertEquals(type.getName(), intent.getComponent().getClassName()); }

    /** The site link as a browser hands it over, sent to the one activity whose filter takes it. */
    static Intent siteLink(String link) {
        // BROWSABLE is the category a browser adds, so only activities whose filters accept web
        // links can match.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        List<ResolveInfo> found = app().getPackageManager().queryIntentActivities(intent, 0);
        // The link serves as the failure message; no match or more than one match fails.
        assertEquals(link, 1, found.size());
        // Making the intent explicit lets follow start exactly the resolved activity.
        return intent.setClassName(app(), found.get(0).activityInfo.name);
    }

    @Test
    public void categoryScreenOpensEachChoiceAndStepsBack() throws Exception {
        // Reads from right to left: open the main screen, tap "Read", then start the intent that
        // tap returns.
        TypesActivity types = (TypesActivity) follow(tap(open(MainActivity.class), "Read"));
        assertEquals(str(R.string.select_type_text), title(types));
        // Hidden here; the button appears only once the locale is "ru", further down.
        assertEquals(View.GONE, types.findViewById(R.id.CustomBooksButton).getVisibility());
        // There are no bookmarks yet, so the button starts nothing and shows a message dialog
        // instead.
        assertNull(tap(types, "bookmarked"));
        assertEquals(str(R.string.no_bookmarked_books_text), dialogText());
        // Each pair is the tapped key and the search type the app must record for it.
        String[][] choices = {{"popular", "Popular"}, {"all", "All"}};
        for (String[] choice : choices) {
            // Opens a fresh category screen each time, because the tapped one has already sent its
            // intent.
            ShowBooksActivity shown = (ShowBooksActivity) follow(tap(open(TypesActivity.class), choice[0]));
            assertEquals(choice[1], app().getSearchSelectedType());
            assertFalse(books(shown).isEmpty());
        }
        assertOpens(PlayerActivity.class, tap(open(TypesActivity.class), "Play"));
        assertOpens(ByAuthorActivity.class, tap(open(TypesActivity.class), "byauthor"));

        for (String topic : new String[]{"animals", "travel", "princes", "heroes", "friendship", "main"}) {
            types = open(TypesActivity.class);
            // "bytype" switches the same screen to its topic menu and changes the title, starting
            // no activity.
            assertNull(tap(types, "bytype"));
            assertEquals(str(R.string.by_type_text), title(types));
            ShowBooksActivity shown = (ShowBooksActivity) follow(tap(types, topic));
            assertEquals("ByType", app().getSearchSelectedType());
            // The tapped topic key is stored as the selected type.
            assertEquals(topic, app().getTypesActivitySelectedType());
            assertFalse(topic, books(shown).isEmpty());
        }

        types = open(TypesActivity.class);
        tap(types, "bytype");
        // The first back press leaves the topic menu; the second starts the main screen.
        types.onBackPressed();
        assertEquals(str(R.string.select_type_text), title(types));
        // The same button carries "popular" on the top menu and a topic key in the topic menu, so
        // its description tells which menu is showing.
        assertEquals("popular", types.findViewById(R.id.PopularVsAnimalsButton).getContentDescription());
        types.onBackPressed();
        // The looper is drained before the started intent is read, in case the back press's
        // navigation was posted.
        idle();
        assertOpens(MainActivity.class, org.robolectric.Shadows.shadowOf(types).getNextStartedActivity());

        app().setCurrentLocale("ru");
        types = open(TypesActivity.class);
        assertEquals(View.VISIBLE, types.findViewById(R.id.CustomBooksButton).getVisibility());
        // "custom" stores the fixed collection name checked below as the selected type.
        ShowBooksActivity own = (ShowBooksActivity) follow(tap(types, "custom"));
        assertEquals("Сказки о Пони", app().getTypesActivitySelectedType());
        assertFalse(books(own).isEmpty());
        for (String country : new String[]{"russian", "arabian", "world"}) {
            types = open(TypesActivity.class);
            // Like "bytype", "bycountry" opens a sub-menu in place and shows the by-country
            // container.
            assertNull(tap(types, "bycountry"));
            assertEquals(View.VISIBLE, types.findViewById(R.id.ByCountryContainer).getVisibility());
            assertEquals(types.getString(R.string.by_country_text), title(types));
            ShowBooksActivity shown = (ShowBooksActivity) follow(tap(types, country));
            assertEquals("ByCountry", app().getSearchSelectedType());
            assertFalse(country, books(shown).isEmpty());
        }
        types = open(TypesActivity.class);
        tap(types, "bycountry");
        // Back from the country menu hides its container and shows the topic container again.
        types.onBackPressed();
        assertEquals(View.GONE, types.findViewById(R.id.ByCountryContainer).getVisibility());
        assertEquals(View.VISIBLE, types.findViewById(R.id.TypesByTypeContainer).getVisibility());
    }

    @Test
    public void bookListShowsMarksAndOpensTalesByType() throws Exception {
        app().setCurrentLocale("en");
        // Seeds the marks: Rumpelstiltskin is half read at "3/10", and Thumbelina is read to the
        // end and listened to position "30".
        app().setCurrentPosition("Rumpelstiltskin", "read", "3/10");
        app().setGoalAchieved("Thumbelina", "readingfinished");
        app().setCurrentPosition("Thumbelina", "audio", "30");
        app().setMainActivitySelectedType("Read");
        app().setSearchSelectedType("All");
        ShowBooksActivity shown = open(ShowBooksActivity.class);
        assertEquals(str(R.string.all_books_text), title(shown));
        // The full "All" list holds 16 tales here.
        assertEquals(16, books(shown).size());
        // The waiting overlay must be gone once the list is loaded.
        assertEquals(View.GONE, shown.findViewById(R.id.WaitBackground).getVisibility());

        RecyclerView list = list(shown, R.id.BookList);
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Thumbelina", ((TextView) row.findViewById(R.id.BookTitle)).getText().toString());
        // A finished reading shows the full mark, and a started listening shows the half mark.
        assertEquals(View.VISIBLE, row.findViewById(R.id.ReadingFullReady).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.ListeningHalfReady).getVisibility());
        // a recycled row: Thumbelina's holder rebound to Rumpelstiltskin (reading started, not listened)
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(1);
        // Binding position 0 into the holder that showed Thumbelina proves that binding also hides
        // marks. If binding only ever showed marks, Thumbelina's marks would stay visible.
        list.getAdapter().bindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.ReadingHalfReady).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.ReadingFullReady).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.ListeningHalfReady).getVisibility());

        // The playlist button toggles the playlist: the first tap shows it and the second hides
        // it.
        tap(shown, R.id.PlaylistButton);
        assertEquals(View.VISIBLE, shown.findViewById(R.id.PlayList).getVisibility());
        tap(shown, R.id.PlaylistButton);
        assertEquals(View.GONE, shown.findViewById(R.id.PlayList).getVisibility());

        // With "Read" selected, a row opens the reader and records the tapped title as the book
        // taken from the list.
        assertOpens(ReadActivity.class, tap(shown, list.findViewHolderForAdapterPosition(0).itemView));
        assertEquals("Rumpelstiltskin", app().getBookNameFromList());
        // The same list opens the player under "Audio" and the YouTube screen under "Video".
        app().setMainActivitySelectedType("Audio");
        shown = open(ShowBooksActivity.class);
        assertOpens(PlayerActivity.class, tap(shown, list(shown, R.id.BookList).findViewHolderForAdapterPosition(1).itemView));
        app().setMainActivitySelectedType("Video");
        shown = open(ShowBooksActivity.class);
        Intent video = tap(shown, list(shown, R.id.BookList).findViewHolderForAdapterPosition(0).itemView);
        assertOpens(YoutubeActivity.class, video);
        // The "link" extra carries the first row's video id.
        assertEquals("vid00000002", video.getStringExtra("link"));

        app().setSearchSelectedType("ByType");
        app().setTypesActivitySelectedType("heroes");
        shown = open(ShowBooksActivity.class);
        // Back from a list reached by topic returns to the category screen, in its topic menu and
        // showing the topic's button.
        shown.onBackPressed();
        idle();
        TypesActivity types = (TypesActivity) follow(org.robolectric.Shadows.shadowOf(shown).getNextStartedActivity());
        // CurrentWindow names the menu the category screen is showing.
        assertEquals("bytype", types.CurrentWindow);
        assertEquals("heroes", types.findViewById(R.id.AllVsHeroesButton).getContentDescription());
    }

    @Test
    public void linksOpenTheMatchingList() {
        app().setCurrentLocale("en");
        // An explicit intent carrying a site URL as its data; the "princesses" tag selects the
        // "princes" topic and its three tales, in order.
        Intent tag = new Intent(Intent.ACTION_VIEW, Uri.parse("https://magicland.example/tag/princesses"), app(), ShowBooksActivity.class);
        ShowBooksActivity shown = open(ShowBooksActivity.class, tag);
        assertEquals(List.of("Thumbelina", "The Little Prince", "The Nutcracker"), books(shown));
        assertEquals("princes", app().getTypesActivitySelectedType());

        // A path with no "tag" segment selects by its slug; this one yields only Rumpelstiltskin.
        Intent author = new Intent(Intent.ACTION_VIEW, Uri.parse("https://magicland.example/grimms-fairy-tales"), app(), ShowBooksActivity.class);
        shown = open(ShowBooksActivity.class, author);
        assertEquals(List.of("Rumpelstiltskin"), books(shown));
    }

    @Test
    public void eachSiteLinkOpensOneScreenAndATopicLinkItsTitle() throws Exception {
        String site = "https://magicland.example";
        // siteLink checks that each link matches exactly one activity filter; the path decides
        // which screen that is.
        assertOpens(MainActivity.class, siteLink(site + "/"));
        // An invite link that wraps an encoded tale link still opens the main screen.
        assertOpens(MainActivity.class, siteLink(site + "/invite?link=" + Uri.encode(site + "/fairytales/rumpelstiltskin")));
        assertOpens(MainActivity.class, siteLink(str(R.string.invite_url)));
        assertOpens(ShowBooksActivity.class, siteLink(site + "/tag/animals"));
        assertOpens(ByAuthorActivity.class, siteLink(site + "/authors"));
        assertOpens(ReadActivity.class, siteLink(site + "/category/skazki-suteeva"));
        assertOpens(ReadActivity.class, siteLink(site + "/fairytales/teremok"));
        assertOpens(PlayerActivity.class, siteLink(site + "/games"));
        assertOpens(VideoGalleryActivity.class, siteLink(site + "/video"));

        app().setCurrentLocale("en");
        app().setSearchSelectedType("All");
        // Following the link runs the list with the animals topic: its title and 4 tales.
        ShowBooksActivity shown = (ShowBooksActivity) follow(siteLink(site + "/tag/animals"));
        assertEquals(str(R.string.animal_books), title(shown));
        assertEquals(4, books(shown).size());
        shown = (ShowBooksActivity) follow(siteLink(site + "/tag/princesses"));
        assertEquals(str(R.string.princess_books), title(shown));
    }

    @Test
    public void authorsOfTheLanguageListTheirTales() throws Exception {
        app().setCurrentLocale("en");
        ByAuthorActivity authors = (ByAuthorActivity) follow(tap(open(TypesActivity.class), "byauthor"));
        assertEquals(str(R.string.by_author_text), title(authors));
        RecyclerView list = list(authors, R.id.AuthorList);
        // One row for each entry of the English author array.
        assertEquals(authors.EnAuthorArray.length, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        // Row 1 is Hans Christian Andersen.
        assertEquals("Hans Christian Andersen", ((TextView) row.findViewById(R.id.BookTitle)).getText().toString());
        // Tapping an author opens a list titled with that name and holding that author's tales.
        ShowBooksActivity shown = (ShowBooksActivity) follow(tap(authors, row));
        assertEquals("Hans Christian Andersen", title(shown));
        assertEquals(List.of("Thumbelina"), books(shown));

        app().setCurrentLocale("ru");
        authors = open(ByAuthorActivity.class);
        assertEquals(authors.RuAuthorArray.length, list(authors, R.id.AuthorList).getAdapter().getItemCount());
        // Each Russian author is checked through the app directly, not through the screen:
        // selecting the name and rebuilding the book info must give a non-empty list.
        app().setSearchSelectedType("ByAuthor");
        for (String name : authors.RuAuthorArray) {
            app().setTypesActivitySelectedType(name);
            app().CreateFullAdditionalBooksInfo();
            assertFalse(name, app().BooksArrayIsEmpty());
        }
    }
}
