/*
 * Robolectric tests that drive the application object directly. Each test sets the selection state
 * (main type, search type, types-screen value and locale), rebuilds the catalogue, then checks the
 * parallel arrays it fills, the progress and points counters, the locale kept in shared
 * preferences and the own-book table. The list helper fixes the call order these checks depend on:
 * the three selectors first, then CreateFullAdditionalBooksInfo, then a copy of the titles.
 */
package org.torrolia.www.magiclandru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** The catalogue, progress, points, locale and own-book rules of GlobalClass that its callers rely on. */
@RunWith(RobolectricTestRunner.class)
public class GlobalClassTest {

    /**
     * All calls below read and write state on this one object, so each test sets the locale it
     * needs before building lists.
     */
    private final GlobalClass app = (GlobalClass) RuntimeEnvironment.getApplication();

    /**
     * Returns a copy because getBooksArray hands back the same list object on every rebuild (see
     * the assertSame below). Without the copy, a kept result would change under the next call.
     */
    private List<String> list(String main, String search, String types) {
        app.setMainActivitySelectedType(main);
        app.setSearchSelectedType(search);
        app.setTypesActivitySelectedType(types);
        app.CreateFullAdditionalBooksInfo();
        return new ArrayList<>(app.getBooksArray());
    }

    @Test
    public void catalogueFiltersPickTheRowsOfTheCurrentLocalesTable() {
        app.setCurrentLocale("ru");
        // Kept only to compare its identity after several rebuilds.
        ArrayList<String> playlist = app.getBooksArray();
        List<String> all = list("Read", "All", "main");
        assertTrue(all.contains("Теремок") && !all.contains("Thumbelina"));
        // Titles and images are parallel arrays, so their lengths match for any filter.
        assertEquals(all.size(), app.getBooksImageArray().size());
        assertEquals(20, list("Read", "Popular", "").size());
        // ByAuthor matches the whole author string passed as the third selector.
        assertEquals(Arrays.asList("Сказка о царе Салтане"), list("Read", "ByAuthor", "Пушкин Александр Сергеевич"));
        List<String> princes = list("Read", "ByType", "princes");
        // the tag anywhere in the comma-joined list, and only whole tags
        assertTrue(princes.contains("Дюймовочка") && princes.contains("Иван-царевич и серый волк"));
        assertFalse(princes.contains("Теремок"));
        assertEquals(Arrays.asList("Али-Баба и сорок разбойников"), list("Read", "ByCountry", "arabian"));
        // The lowercase word still finds "Теремок", so search does not depend on case. In English,
        // "thumb" finds "Thumbelina" from only part of the title.
        assertEquals(Arrays.asList("Теремок"), list("Read", "Search", "теремок"));
        assertEquals(Arrays.asList("Теремок"), list("Video", "All", ""));
        // PlayerService keeps the first list it got: the same object is refilled
        assertSame(playlist, app.getBooksArray());

        app.setCurrentLocale("en");
        assertEquals(Arrays.asList("Thumbelina"), list("Read", "Search", "thumb"));
        app.setCurrentLocale("hi");
        // In the hi table a title joins a Devanagari name to the English one, as in "थम्बलीना
        // thumbelina", so a Latin search word finds it.
        assertTrue(list("Read", "Search", "thumbelina").get(0).startsWith("थम्बलीना"));
    }

    @Test
    public void bookmarksAndProgressShowInTheListAndFeedThePoints() {
        app.setCurrentLocale("ru");
        app.setBookNameFromList("Теремок");
        // Works on the book chosen by setBookNameFromList. As the asserts show, 27 sets its
        // bookmark to "1" and 28 clears it.
        app.updateBookmark(27);
        assertEquals("1", app.getBookmarkedBook("Теремок"));
        assertTrue(app.getBookmarkedBooksCount());
        assertEquals(Arrays.asList("Теремок"), list("Read", "Bookmarked", ""));
        app.updateBookmark(28);
        assertTrue(list("Read", "Bookmarked", "").isEmpty());

        // A reading position is stored as "page/total", and only the page comes back: "3/12" reads
        // as 3. The audio position "75" reads as 75.
        app.setCurrentPosition("Дюймовочка", "read", "3/12");
        app.setCurrentPosition("Дюймовочка", "audio", "75");
        assertEquals(3, app.getReadingPos("Дюймовочка"));
        assertEquals(75, app.getAudioPos("Дюймовочка"));
        app.setGoalAchieved("Теремок", "readingfinished");
        // The same goal for the same tale is repeated, yet the reading points stay at 1.
        app.setGoalAchieved("Теремок", "readingfinished");
        app.setGoalAchieved("Теремок", "listeningfinished");
        assertTrue(app.getReadingFinished("Теремок") && app.getListeningFinished("Теремок"));
        assertEquals(1, app.getReadingPoints());
        assertEquals(1, app.getListenPoints());

        List<String> titles = list("Read", "All", "");
        int started = titles.indexOf("Дюймовочка"), done = titles.indexOf("Теремок");
        // The status arrays follow the title order. "2" marks a tale that was started, "1" one
        // that was finished and "0" one that was not touched.
        assertEquals("2", app.getBooksReadingFinishedArray()[started]);
        assertEquals("2", app.getBooksListeningFinishedArray()[started]);
        assertEquals("1", app.getBooksReadingFinishedArray()[done]);
        assertEquals("0", app.getBooksReadingFinishedArray()[titles.indexOf("Питер Пэн")]);
    }

    @Test
    public void gamePointsAddUpAndFiftyAreWithdrawn() {
        // Eleven calls are only asserted to reach at least 50, so the points per call are not
        // pinned down here.
        for (int i = 0; i < 11; i++) app.setGamePoints("math");
        int points = app.getGamePoints();
        assertTrue(points >= 50);
        app.withdrawGamePoints();
        assertEquals(points - 50, app.getGamePoints());
        app.setVideoPoints();
        assertEquals(1, app.getVideoPoints());
    }

    @Test
    public void localeIsStoredWhereMyContextWrapperReadsIt() {
        // The default locale is restored afterwards so the wrapped locale does not carry over into
        // later tests.
        Locale before = Locale.getDefault();
        try {
            app.setCurrentLocale("ru");
            assertEquals("ru", app.getSharedPreferences("myPrefs", Context.MODE_PRIVATE).getString("CurrentLocale", ""));
            Context wrapped = MyContextWrapper.wrap(app);
            assertEquals("ru", wrapped.getResources().getConfiguration().getLocales().get(0).getLanguage());
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void ownBooksAreInsertedUpdatedListedAndDeleted() {
        // Returns the id of the row it inserted or found.
        String id = app.UpdateBookInDB("my tale.txt", "/sdcard/my tale.txt", "1", "empty", "full", "false", "0", "ru");
        // Sets the page to "4/9"; only the "4" is listed back below.
        app.setCustomBookCurrentPage(id, "4/9");
        // the same book opened again keeps its row and its page
        assertEquals(id, app.UpdateBookInDB("my tale.txt", "/sdcard/my tale.txt", "1", "текст", "full", "true", "3", "ru"));
        // The same file in another locale gets its own row.
        String other = app.UpdateBookInDB("my tale.txt", "/sdcard/my tale.txt", "1", "text", "full", "false", "0", "en");
        assertFalse(id.equals(other));

        // The result holds one list per column, with one entry per book in each list: 0 is names,
        // 2 is pages, 3 is text, 6 is the seventh argument's value and 8 is ids.
        ArrayList<ArrayList> books = app.GetOwnBooksFromDB();
        assertEquals(Arrays.asList("my tale.txt", "my tale.txt"), books.get(0));
        assertEquals("4", books.get(2).get(0));
        assertEquals("текст", books.get(3).get(0));
        assertEquals("3", books.get(6).get(0));
        assertEquals(Arrays.asList(id, other), books.get(8));
        // Built from the name with its extension dropped and the space turned into an underscore,
        // then the locale and "full": "my tale.txt", ru, full gives "my_tale_ru_full_".
        assertEquals("my_tale_ru_full_", app.GetOwnBookAudioUrl(id));

        // Only the given id's row goes; the row for the other locale stays.
        app.DeleteOwnCustomBook(id);
        assertEquals(1, app.CheckOwnBooksInDB());
        assertEquals(Arrays.asList(other), app.GetOwnBooksFromDB().get(8));
    }
}
