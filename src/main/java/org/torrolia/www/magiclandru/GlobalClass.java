package org.torrolia.www.magiclandru;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Xml;

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.text.PDFTextStripper;

import org.torrolia.www.magiclandru.data.magiclandruContract.magiclandru;
import org.torrolia.www.magiclandru.data.magiclandruDbHelper;
import org.xmlpull.v1.XmlPullParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Random;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The Application of the app. It holds every piece of state the screens share: the selection made
 * on the listing screens, the current book and the playlist built from the catalogue table of the
 * current language, the video lists, points and awards, settings and the user's own books.
 * What must survive a restart is kept in the SharedPreferences file "myPrefs" (MyContextWrapper
 * reads the "CurrentLocale" key from it directly) or in the SQLite tables of magiclandruDbHelper;
 * the selection, the lists and the sleep timer live in memory only.
 */
public class GlobalClass extends Application {

    private static final String PREFS_NAME = "myPrefs";

    // Collection of the in-house pony tales; its books are bought, not user-made
    private static final String PONY_AUTHOR = "Сказки о Пони";

    // Selection state of the listing screens
    private String MainActivitySelectedType = "Read";
    private String SearchSelectedType = "All";
    private String TypesActivitySelectedType = "main";
    private String BookNameFromList = "empty";

    // The playlist. PlayerService keeps the first reference it gets, so this one list object is
    // cleared and refilled, never replaced.
    private final ArrayList<String> BooksArray = new ArrayList<>();
    private final ArrayList<String> BooksImageArray = new ArrayList<>();
    private String[] BooksReadingFinishedArray = new String[0];
    private String[] BooksListeningFinishedArray = new String[0];
    // The first 20 books of the current table, for the random picks
    private final ArrayList<String> PopularBooks = new ArrayList<>();

    // Videos: parallel lists, index i is one video
    private final ArrayList<String> AllVideoTitles = new ArrayList<>();
    private final ArrayList<String> AllVideoImages = new ArrayList<>();
    private final ArrayList<String> Videos = new ArrayList<>();

    // Sleep timer in 5 second ticks
    private int TimerRemain = 0;

    // Locale is read on every screen, so it is cached here and written through to the preferences
    private String CurrentLocale;

    // Quizzes of the Russian books: the quiz name is the book title. The ranges follow each other
    // and cover every question 1001..2033 that the answer table holds.
    private final String[] RuQuizNames = {"Теремок", "Красная Шапочка", "Сказка о царе Салтане"};
    private final int[] RuQuizStart = {1001, 1011, 1021};
    private final int[] RuQuizEnd = {1010, 1020, 2033};
    // English quizzes are bounded by the counts in their names; QuizFragment compares these texts
    private final String[] EnQuizNames = {"Easy (10 questions)", "Medium (30 questions)", "Hard (50 questions)"};

    private HashMap<Integer, Integer> IdToIndex;

    private magiclandruDbHelper mDbHelper;
    private SharedPreferences prefs;
    private j.b.a.a.f_2 billing;

    @Override
    public void onCreate() {
        super.onCreate();
        prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        CurrentLocale = prefs.getString("CurrentLocale", "empty");
        mDbHelper = new magiclandruDbHelper(this);
    }

    public static GlobalClass get(Activity activity) {
        return (GlobalClass) activity.getApplication();
    }

    private SQLiteDatabase getDb() {
        return mDbHelper.getWritableDatabase();
    }

    // Catalogue table of the current language: ru - v1, hi with Hindi books - v4, otherwise v2
    private String getBooksTable() {
        if (getCurrentLocale().equals("ru"))
            return magiclandru.TABLE_NAME;
        else if (getCurrentLocale().equals("hi") && getHindiBooks().equals("true"))
            return magiclandru.TABLE_NAME_4;
        else
            return magiclandru.TABLE_NAME_2;
    }

    // ----------------------------------------------------------------------------------------
    // Selection and lists

    public void setMainActivitySelectedType(String type) { MainActivitySelectedType = type; }

    public String getMainActivitySelectedType() { return MainActivitySelectedType; }

    public void setSearchSelectedType(String type) { SearchSelectedType = type; }

    public String getSearchSelectedType() { return SearchSelectedType; }

    public void setTypesActivitySelectedType(String type) { TypesActivitySelectedType = type; }

    public String getTypesActivitySelectedType() { return TypesActivitySelectedType; }

    public void setBookNameFromList(String name) { BookNameFromList = name; }

    public String getBookNameFromList() { return BookNameFromList; }

    /**
     * Empties the cached lists. The selections stay: TypesActivity reads them right after this.
     */
    public void ClearAllInfo() {
        synchronized (BooksArray) {
            BooksArray.clear();
        }
        BooksImageArray.clear();
        BooksReadingFinishedArray = new String[0];
        BooksListeningFinishedArray = new String[0];
        PopularBooks.clear();
    }

    /**
     * Rebuilds the playlist and its parallel lists from the table of the current language,
     * filtered by the search selection, and the video lists from the books that have a video
     * (the gallery appends the server's videos after this).
     */
    public void CreateFullAdditionalBooksInfo() {
        String table = getBooksTable();
        String selection = null;
        String[] args = null;
        String limit = null;

        switch (SearchSelectedType) {
            case "Popular":
                limit = "20";
                break;
            case "Bookmarked":
                selection = "bookmark = '1'";
                break;
            case "ByAuthor":
                selection = "author = ?";
                args = new String[]{TypesActivitySelectedType};
                break;
            case "ByType":
                // The tag must be one whole item of the comma-joined type list
                selection = "(',' || type || ',') LIKE ?";
                args = new String[]{"%," + TypesActivitySelectedType + ",%"};
                break;
            case "ByCountry":
                selection = "country = ?";
                args = new String[]{TypesActivitySelectedType};
                break;
        }
        if (MainActivitySelectedType.equals("Video")) {
            selection = (selection == null ? "" : selection + " AND ") + "youtubeurl != 'no_video'";
        }

        ArrayList<String> titles = new ArrayList<>();
        ArrayList<String> images = new ArrayList<>();
        ArrayList<String> reading = new ArrayList<>();
        ArrayList<String> listening = new ArrayList<>();
        AllVideoTitles.clear();
        AllVideoImages.clear();
        Videos.clear();

        // Search compares in Java, since SQLite lower() folds Latin letters only
        String search = TypesActivitySelectedType.toLowerCase();

        Cursor cursor = getDb().query(table, new String[]{"title", "imageurl", "youtubeurl", "currenttxtpos",
                        "currentaudiopos", "readingfinished", "listeningfinished"},
                selection, args, null, null, "_id", limit);
        while (cursor.moveToNext()) {
            String title = cursor.getString(0);
            if (SearchSelectedType.equals("Search") && !title.toLowerCase().contains(search))
                continue;
            titles.add(title);
            images.add(cursor.getString(1));
            // "1" finished, "2" started, "0" not opened
            reading.add(cursor.getString(5).equals("1") ? "1" : getPageFromPos(cursor.getString(3)) > 1 ? "2" : "0");
            listening.add(cursor.getString(6).equals("1") ? "1" : parseIntOr(cursor.getString(4), 0) > 0 ? "2" : "0");
            if (!cursor.getString(2).equals("no_video")) {
                AllVideoTitles.add(title);
                AllVideoImages.add(cursor.getString(1));
                Videos.add(cursor.getString(2));
            }
        }
        cursor.close();

        synchronized (BooksArray) {
            BooksArray.clear();
            BooksArray.addAll(titles);
        }
        BooksImageArray.clear();
        BooksImageArray.addAll(images);
        BooksReadingFinishedArray = reading.toArray(new String[0]);
        BooksListeningFinishedArray = listening.toArray(new String[0]);

        PopularBooks.clear();
        cursor = getDb().query(table, new String[]{"title"}, null, null, null, null, "_id", "20");
        while (cursor.moveToNext()) {
            PopularBooks.add(cursor.getString(0));
        }
        cursor.close();
    }

    public ArrayList<String> getBooksArray() { return BooksArray; }

    public ArrayList<String> getBooksImageArray() { return BooksImageArray; }

    public String[] getBooksReadingFinishedArray() { return BooksReadingFinishedArray; }

    public String[] getBooksListeningFinishedArray() { return BooksListeningFinishedArray; }

    public boolean BooksArrayIsEmpty() { return BooksArray.isEmpty(); }

    public int getSize() { return BooksArray.size(); }

    public String getFirstKey() {
        synchronized (BooksArray) {
            return BooksArray.isEmpty() ? "empty" : BooksArray.get(0);
        }
    }

    public String getLastKey() {
        synchronized (BooksArray) {
            return BooksArray.isEmpty() ? "empty" : BooksArray.get(BooksArray.size() - 1);
        }
    }

    /**
     * A new book is picked when none is chosen yet or the current one is not in the new list.
     */
    public boolean GenerateRandomBook() {
        return BookNameFromList.equals("empty") || !BooksArray.contains(BookNameFromList);
    }

    // Callers pass 0..19; a shorter list wraps around
    public String getRandomPopularBook(int idx) {
        if (PopularBooks.isEmpty()) return "empty";
        return PopularBooks.get(idx % PopularBooks.size());
    }

    // Callers pass 0..199; a shorter list wraps around
    public String getRandomBook(int idx) {
        synchronized (BooksArray) {
            if (BooksArray.isEmpty()) return "empty";
            return BooksArray.get(idx % BooksArray.size());
        }
    }

    // ----------------------------------------------------------------------------------------
    // Per-book fields

    private String getBookField(String table, String column, String title, String def) {
        String result = def;
        Cursor cursor = getDb().query(table, new String[]{column}, "title = ?", new String[]{title},
                null, null, null, "1");
        if (cursor.moveToFirst()) result = cursor.getString(0);
        cursor.close();
        return result;
    }

    private String getBookField(String column, String title, String def) {
        return getBookField(getBooksTable(), column, title, def);
    }

    public boolean checkBookInDB(String title) {
        return getBookField("_id", title, null) != null;
    }

    // True for the in-house pony tales, which live in the Russian table only
    public boolean checkCustomBookInDB(String title) {
        return PONY_AUTHOR.equals(getBookField(magiclandru.TABLE_NAME, "author", title, ""));
    }

    public String getAuthor(String title) { return getBookField("author", title, ""); }

    // "author-folder/book-slug"; callers split it on "/"
    public String getFileUrl(String title) { return getBookField("fileurl", title, "empty/empty"); }

    public String getImageUrl(String title) { return getBookField("imageurl", title, "empty"); }

    public String getYoutubeUrl(String title) { return getBookField("youtubeurl", title, "no_video"); }

    public String getCurrentLength(String title) { return getBookField("length", title, "0:00"); }

    /**
     * Stores the app's author name that belongs to a site author slug (the fileurl folder) as the
     * type selection. An unknown slug is stored as it is.
     */
    public void setAuthorInAppName(String slug) {
        String author = slug;
        Cursor cursor = getDb().query(getBooksTable(), new String[]{"author"}, "fileurl LIKE ?",
                new String[]{slug + "/%"}, null, null, "_id", "1");
        if (cursor.moveToFirst()) author = cursor.getString(0);
        cursor.close();
        TypesActivitySelectedType = author;
    }

    // The title whose fileurl ends in the site slug of the book, or "empty"
    public String getBookNameBySlug(String slug) {
        String name = "empty";
        if (slug.endsWith("/")) slug = slug.substring(0, slug.length() - 1);
        Cursor cursor = getDb().query(getBooksTable(), new String[]{"title"}, "fileurl LIKE ?",
                new String[]{"%/" + slug}, null, null, "_id", "1");
        if (cursor.moveToFirst()) name = cursor.getString(0);
        cursor.close();
        return name;
    }

    // ----------------------------------------------------------------------------------------
    // Bookmarks and progress

    public String getBookmarkedBook(String title) { return getBookField("bookmark", title, "0"); }

    public boolean getBookmarkedBooksCount() {
        Cursor cursor = getDb().query(getBooksTable(), new String[]{"_id"}, "bookmark = '1'", null,
                null, null, null, "1");
        boolean found = cursor.moveToFirst();
        cursor.close();
        return found;
    }

    // 27 is the add button, 28 the remove button of the header
    public void updateBookmark(int button) {
        ContentValues values = new ContentValues();
        values.put("bookmark", button == 27 ? "1" : "0");
        getDb().update(getBooksTable(), values, "title = ?", new String[]{BookNameFromList});
    }

    // kind "audio": seconds; kind "read": "page/total"
    public void setCurrentPosition(String title, String kind, String value) {
        ContentValues values = new ContentValues();
        values.put(kind.equals("audio") ? "currentaudiopos" : "currenttxtpos", value);
        getDb().update(getBooksTable(), values, "title = ?", new String[]{title});
    }

    public int getReadingPos(String title) {
        return getPageFromPos(getBookField("currenttxtpos", title, "1"));
    }

    public int getAudioPos(String title) {
        return parseIntOr(getBookField("currentaudiopos", title, "0"), 0);
    }

    public boolean getReadingFinished(String title) {
        return getBookField("readingfinished", title, "0").equals("1");
    }

    public boolean getListeningFinished(String title) {
        return getBookField("listeningfinished", title, "0").equals("1");
    }

    /**
     * Marks the book read or listened to. The first time for a book it also earns a reading or a
     * listening point.
     */
    public void setGoalAchieved(String title, String column) {
        if (!column.equals("readingfinished") && !column.equals("listeningfinished")) return;
        if (getBookField(column, title, "1").equals("1")) return;

        ContentValues values = new ContentValues();
        values.put(column, "1");
        getDb().update(getBooksTable(), values, "title = ?", new String[]{title});

        addPoints(column.equals("readingfinished") ? "ReadingPoints" : "ListenPoints", 1);
    }

    // "p/T" or "p" gives p; anything else page 1
    private int getPageFromPos(String pos) {
        return parseIntOr(pos.split("/")[0], 1);
    }

    private int parseIntOr(String value, int def) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return def;
        }
    }

    // ----------------------------------------------------------------------------------------
    // Points and awards

    private synchronized void addPoints(String key, int amount) {
        prefs.edit().putInt(key, Math.max(0, prefs.getInt(key, 0) + amount)).apply();
    }

    public int getReadingPoints() { return prefs.getInt("ReadingPoints", 0); }

    public int getListenPoints() { return prefs.getInt("ListenPoints", 0); }

    public int getVideoPoints() { return prefs.getInt("VideoPoints", 0); }

    public int getGamePoints() { return prefs.getInt("GamePoints", 0); }

    public void setVideoPoints() { addPoints("VideoPoints", 1); }

    // Every won game earns the same; 50 points unlock one book
    public void setGamePoints(String game) { addPoints("GamePoints", 5); }

    public void withdrawGamePoints() { addPoints("GamePoints", -50); }

    // "x;y" of award i on the board, "0;0" while it lies in the tray
    public String getAwardsXY(int i) { return prefs.getString("AwardsXY" + i, "0;0"); }

    public void setAwardsXY(int i, float x, float y) {
        prefs.edit().putString("AwardsXY" + i, x + ";" + y).apply();
    }

    // ----------------------------------------------------------------------------------------
    // Settings and counters

    public boolean getReviewStatus() { return prefs.getBoolean("ReviewStatus", false); }

    public void setReviewStatus() { prefs.edit().putBoolean("ReviewStatus", true).apply(); }

    public boolean getInviteStatus() { return prefs.getBoolean("InviteStatus", false); }

    public void setInviteStatus() { prefs.edit().putBoolean("InviteStatus", true).apply(); }

    public int getLaunchCounter() { return prefs.getInt("LaunchCounter", 0); }

    public void setLaunchCounter() { prefs.edit().putInt("LaunchCounter", getLaunchCounter() + 1).apply(); }

    // "Remind later": the count starts again, so the prompts come back after more launches
    public void updateLaunchCounter() { prefs.edit().putInt("LaunchCounter", 0).apply(); }

    public String getHindiBooks() { return prefs.getString("HindiBooks", "true"); }

    public void setHindiBooks(String value) { prefs.edit().putString("HindiBooks", value).apply(); }

    public String getAutoPlay() { return prefs.getString("AutoPlay", "true"); }

    public void setAutoPlay(String value) { prefs.edit().putString("AutoPlay", value).apply(); }

    public int getTimerRemain() { return TimerRemain; }

    public void setTimerRemain(int ticks) { TimerRemain = ticks; }

    public synchronized int updateImageCounter() {
        int counter = prefs.getInt("ImageCounter", 0) + 1;
        prefs.edit().putInt("ImageCounter", counter).apply();
        return counter;
    }

    @SuppressWarnings("deprecation")
    public boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) return false;
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Cuts the text into parts of at most maxLen characters, each ending after a sentence end or a
     * space where there is one. There is always at least one part.
     */
    public ArrayList<String> splitString(String text, int maxLen) {
        ArrayList<String> parts = new ArrayList<>();
        if (maxLen <= 0) {
            parts.add(text);
            return parts;
        }
        int start = 0;
        while (text.length() - start > maxLen) {
            int end = start + maxLen;
            int cut = text.lastIndexOf(". ", end - 1);
            if (cut <= start) cut = text.lastIndexOf(' ', end - 1);
            cut = (cut <= start) ? end : cut + 1;
            parts.add(text.substring(start, cut));
            start = cut;
        }
        parts.add(text.substring(start));
        return parts;
    }

    /**
     * A random number in [0, range) that is not among the first count entries of used; 999 marks
     * an empty entry.
     */
    public int GenerateNewPos(int[] used, int range, int count) {
        Random random = new Random();
        ArrayList<Integer> free = new ArrayList<>();
        for (int value = 0; value < range; value++) {
            boolean taken = false;
            for (int i = 0; i < Math.min(count, used.length); i++) {
                if (used[i] == value) {
                    taken = true;
                    break;
                }
            }
            if (!taken) free.add(value);
        }
        if (free.isEmpty()) return random.nextInt(range);
        return free.get(random.nextInt(free.size()));
    }

    /**
     * One code for each view id of the whole app; the screens switch on these codes. An id not in
     * the table gives -1, which no switch uses.
     */
    public int translateIdToIndex(int viewId) {
        if (IdToIndex == null) {
            HashMap<Integer, Integer> map = new HashMap<>();
            // Header and settings menu
            putIds(map, 1, "BackButton");
            putIds(map, 2, "ExitButton");
            putIds(map, 3, "SettingsButton");
            putIds(map, 4, "MenuHomeButton", "MenuHomeText");
            putIds(map, 5, "MenuReadButton", "MenuReadText", "MenuVideoButton", "MenuVideoText");
            putIds(map, 6, "MenuAudioButton", "MenuAudioText");
            putIds(map, 7, "MenuSearchButton", "MenuSearchText");
            putIds(map, 8, "MenuContactUsButton", "MenuContactUsText");
            putIds(map, 9, "MenuReviewUsButton", "MenuReviewUsText");
            putIds(map, 10, "MenuBookmarksButton", "MenuBookmarksText");
            putIds(map, 11, "MenuAchievementsButton", "MenuAchievementsText");
            putIds(map, 12, "MenuRemoveAdsButton", "MenuRemoveAdsText");
            putIds(map, 13, "MenuLanguageButton", "MenuLanguageText");
            putIds(map, 14, "MenuInviteButton", "MenuInviteText");
            putIds(map, 15, "MenuCopyrightsButton", "MenuCopyrightsText");
            putIds(map, 20, "PlayGamesButton");
            putIds(map, 23, "ReadButton");
            putIds(map, 25, "AudioButton");
            putIds(map, 26, "VideoButton");
            putIds(map, 27, "AddBookmark");
            putIds(map, 28, "RemoveBookmark");
            // Game shortcuts open the game named by the view's content description
            putIds(map, 29, "HeaderAdventureButton", "HeaderAnimalsButton", "HeaderColoringButton",
                    "HeaderPuzzlesButton", "HeaderChildPuzzlesButton", "HeaderAllGamesButton",
                    "HeaderAllGamesButton2", "MenuPuzzlesButton", "MenuPuzzlesText");
            // Web puzzles
            putIds(map, 40, "Puzzles12", "Puzzles24", "Puzzles40", "Puzzles54");
            putIds(map, 41, "RotateButton");
            putIds(map, 42, "PreviewButton");
            putIds(map, 43, "PuzzleParts");
            putIds(map, 44, "BlockParts");
            putIds(map, 45, "LoadPuzzleFromGallery");
            putIds(map, 46, "LoadPuzzleFromCamera");
            putIds(map, 47, "StartPlayPuzzles");
            // Math
            putRange(map, 50, "Number", 0, 9, "");
            putIds(map, 51, "ClearAnswer");
            putIds(map, 52, "EnterAnswer");
            // Paint and coloring
            putIds(map, 60, "RedoButton");
            putIds(map, 61, "ClearButton");
            putIds(map, 62, "LineWidthButton");
            putIds(map, 63, "PencilBrushButton");
            putIds(map, 64, "PaintTypeButton");
            putIds(map, 65, "EraseButton");
            putRange(map, 66, "Color", 1, 24, "Button");
            putIds(map, 67, "ZoomInButton");
            putIds(map, 68, "ZoomOutButton");
            putIds(map, 69, "ShowPaintSettingsButton");
            // Native puzzles: only the first twelve get listeners
            putRange(map, 70, "Puzzle", 1, 12, "");
            putIds(map, 71, "RefreshButton");
            putIds(map, 72, "Cube");
            putRange(map, 73, "Answer", 1, 4, "Button");
            putIds(map, 74, "EasyGameButton", "MediumGameButton", "HardGameButton", "VeryHardGameButton");
            putRange(map, 75, "AqueductDetail", 1, 55, "");
            // Shot
            putIds(map, 76, "Cannon");
            putIds(map, 77, "ShotButton");
            putIds(map, 78, "CannonLeftUpButton");
            putIds(map, 79, "CannonRightDownButton");
            // Custom book
            putRange(map, 81, "MainHero", 1, 5, "Button");
            putRange(map, 82, "SecondaryHero", 1, 7, "Button");
            putIds(map, 83, "ListenButton");
            putIds(map, 84, "CreateCustomBook");
            putIds(map, 85, "LoadCustomBook");
            putIds(map, 86, "UploadFile");
            putIds(map, 87, "SelectAnotherFile");
            putIds(map, 88, "ReadTextFromFile");
            // Animals: slot N gives 99 + N for its button and both halves
            for (int n = 1; n <= 8; n++) {
                putIds(map, 99 + n, "Animal" + n + "Button", "Animal" + n + "Left", "Animal" + n + "Right");
            }
            putIds(map, 108, "ShowAnimalsButton");
            // Shared game controls
            putIds(map, 111, "ShowGameSettings");
            putIds(map, 112, "ArrayLeft");
            putIds(map, 113, "ArrayRight");
            putIds(map, 114, "SaveButton");
            putIds(map, 115, "FullscreenButton");
            putIds(map, 116, "InstructionsButton");
            IdToIndex = map;
        }
        Integer index = IdToIndex.get(viewId);
        return index == null ? -1 : index;
    }

    private void putIds(HashMap<Integer, Integer> map, int index, String... names) {
        for (String name : names) {
            int id = getResources().getIdentifier(name, "id", getPackageName());
            if (id != 0) map.put(id, index);
        }
    }

    private void putRange(HashMap<Integer, Integer> map, int index, String prefix, int from, int to, String suffix) {
        for (int n = from; n <= to; n++) {
            putIds(map, index, prefix + n + suffix);
        }
    }

    // ----------------------------------------------------------------------------------------
    // Locale

    public String getCurrentLocale() { return CurrentLocale; }

    // Takes the language from the system: Russian and Hindi as they are, any other English
    public void findCurrentLocale() {
        String language = Locale.getDefault().getLanguage();
        if (language.equals("ru")) setCurrentLocale("ru");
        else if (language.equals("hi")) setCurrentLocale("hi");
        else setCurrentLocale("en");
    }

    // MyContextWrapper reads this key of "myPrefs" when every screen is created
    public void setCurrentLocale(String locale) {
        CurrentLocale = locale;
        prefs.edit().putString("CurrentLocale", locale).commit();
    }

    // ----------------------------------------------------------------------------------------
    // Own books (table v3)

    /**
     * Saves an own book: the row with the same title, part and language is updated (its reading
     * page is kept), otherwise a new one is added. Returns the row id.
     */
    public String UpdateBookInDB(String title, String fileurl, String pages, String translatedtext,
                                 String globalpart, String audioexist, String audioparts, String language) {
        SQLiteDatabase db = getDb();
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("fileurl", fileurl);
        values.put("translatedtext", translatedtext);
        values.put("globalpart", globalpart);
        values.put("audioexist", audioexist);
        values.put("audioparts", audioparts);
        values.put("language", language);

        String id = null;
        Cursor cursor = db.query(magiclandru.TABLE_NAME_3, new String[]{"_id"},
                "title = ? AND globalpart = ? AND language = ?", new String[]{title, globalpart, language},
                null, null, null, "1");
        if (cursor.moveToFirst()) id = cursor.getString(0);
        cursor.close();

        if (id != null) {
            db.update(magiclandru.TABLE_NAME_3, values, "_id = ?", new String[]{id});
        } else {
            values.put("pages", pages);
            id = String.valueOf(db.insert(magiclandru.TABLE_NAME_3, null, values));
        }
        return id;
    }

    // Nine parallel lists: title, fileurl, page, translatedtext, globalpart, audioexist,
    // audioparts, language, id
    public ArrayList<ArrayList> GetOwnBooksFromDB() {
        String[] columns = {"title", "fileurl", "pages", "translatedtext", "globalpart", "audioexist",
                "audioparts", "language", "_id"};
        ArrayList<ArrayList> result = new ArrayList<>();
        for (int i = 0; i < columns.length; i++) {
            result.add(new ArrayList<String>());
        }
        Cursor cursor = getDb().query(magiclandru.TABLE_NAME_3, columns, null, null, null, null, "_id");
        while (cursor.moveToNext()) {
            for (int i = 0; i < columns.length; i++) {
                //noinspection unchecked
                result.get(i).add(cursor.getString(i));
            }
        }
        cursor.close();
        return result;
    }

    public void DeleteOwnCustomBook(String id) {
        getDb().delete(magiclandru.TABLE_NAME_3, "_id = ?", new String[]{id});
    }

    // Base of the audio file names, as CustomBookFragment saves them: base + part + ".mp3"
    public String GetOwnBookAudioUrl(String id) {
        String base = "";
        Cursor cursor = getDb().query(magiclandru.TABLE_NAME_3, new String[]{"title", "language", "globalpart"},
                "_id = ?", new String[]{id.trim()}, null, null, null, "1");
        if (cursor.moveToFirst()) {
            base = cursor.getString(0).replace(".txt", "").replace(".docx", "").replace(".pdf", "")
                    .replace(" ", "_") + "_" + cursor.getString(1) + "_" + cursor.getString(2) + "_";
        }
        cursor.close();
        return base;
    }

    // The reader saves "p/T"; the list reads a plain page number, so only p is stored
    public void setCustomBookCurrentPage(String id, String page) {
        ContentValues values = new ContentValues();
        values.put("pages", String.valueOf(getPageFromPos(page)));
        getDb().update(magiclandru.TABLE_NAME_3, values, "_id = ?", new String[]{id});
    }

    public int CheckOwnBooksInDB() {
        Cursor cursor = getDb().rawQuery("SELECT COUNT(*) FROM " + magiclandru.TABLE_NAME_3, null);
        int count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
        cursor.close();
        return count;
    }

    /**
     * Adds one audio part of an own book to the playlist as "name part". Part 1 starts a new
     * playlist of the own book and makes it the current book.
     */
    public void addCustomBookInArray(String name, int part) {
        String entry = name + " " + part;
        synchronized (BooksArray) {
            if (part == 1) {
                BooksArray.clear();
                BooksImageArray.clear();
                BookNameFromList = entry;
            }
            if (!BooksArray.contains(entry)) BooksArray.add(entry);
        }
    }

    // The current book is a generated tale or an uploaded book ("id. title part")
    public boolean CheckCurrentOwnBookInDB() {
        if (BookNameFromList.contains("My Own Fairy Tale") || BookNameFromList.contains("Моя Сказка"))
            return true;
        String id = BookNameFromList.split("\\.")[0];
        if (!id.matches("\\d+") || BookNameFromList.equals(id)) return false;
        // A catalogue title such as "3. Кристальная Империя" has the same form, so the rest of the
        // entry must be that row's title
        Cursor cursor = getDb().query(magiclandru.TABLE_NAME_3, new String[]{"title"}, "_id = ?",
                new String[]{id}, null, null, null, "1");
        boolean found = cursor.moveToFirst() && BookNameFromList.startsWith(id + ". " + cursor.getString(0) + " ");
        cursor.close();
        return found;
    }

    // Which of the four story templates the next generated tale follows
    public int getCurrentCustomBook() { return new Random().nextInt(4); }

    // ----------------------------------------------------------------------------------------
    // Reading files; each returns the text or "IOException"

    public String ReadTxt(String path) {
        StringBuilder text = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new FileReader(new File(path)))) {
            String line;
            while ((line = reader.readLine()) != null) {
                text.append(line).append('\n');
            }
        } catch (Exception e) {
            return "IOException";
        }
        return text.toString();
    }

    // The text of a .docx is in word/document.xml: runs of w:t, paragraphs w:p
    public String ReadDocx(String path) {
        StringBuilder text = new StringBuilder();
        try (ZipFile zip = new ZipFile(path)) {
            ZipEntry entry = zip.getEntry("word/document.xml");
            if (entry == null) return "IOException";
            try (InputStream in = zip.getInputStream(entry)) {
                XmlPullParser parser = Xml.newPullParser();
                parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
                parser.setInput(in, "UTF-8");
                int event = parser.getEventType();
                while (event != XmlPullParser.END_DOCUMENT) {
                    if (event == XmlPullParser.START_TAG && parser.getName().equals("w:t")) {
                        text.append(parser.nextText());
                    } else if (event == XmlPullParser.START_TAG && parser.getName().equals("w:tab")) {
                        text.append('\t');
                    } else if (event == XmlPullParser.END_TAG && parser.getName().equals("w:p")) {
                        text.append('\n');
                    }
                    event = parser.next();
                }
            }
        } catch (Exception e) {
            return "IOException";
        }
        return text.toString();
    }

    public String ReadPDF(String path) {
        PDFBoxResourceLoader.init(getApplicationContext());
        try (PDDocument document = PDDocument.load(new File(path))) {
            return new PDFTextStripper().getText(document);
        } catch (Exception e) {
            return "IOException";
        }
    }

    // ----------------------------------------------------------------------------------------
    // Videos

    public void addVideoAndImage(String title, String link, String screenshot) {
        AllVideoTitles.add(title);
        Videos.add(link);
        AllVideoImages.add(screenshot);
    }

    public ArrayList<String> getAllVideoTitles() { return AllVideoTitles; }

    public ArrayList<String> getAllVideoImages() { return AllVideoImages; }

    public ArrayList<String> getVideos() { return Videos; }

    public int getVideosSize() { return Videos.size(); }

    public String getVideosTitle(int i) {
        return (i >= 0 && i < AllVideoTitles.size()) ? AllVideoTitles.get(i) : "empty";
    }

    public int getVideosPosition(String link) {
        int position = Videos.indexOf(link);
        return position < 0 ? 0 : position;
    }

    // ----------------------------------------------------------------------------------------
    // Quiz and puzzles

    public ArrayList<String> getQuizNames() {
        ArrayList<String> names = new ArrayList<>();
        for (String name : getCurrentLocale().equals("ru") ? RuQuizNames : EnQuizNames) {
            names.add(name);
        }
        return names;
    }

    public boolean CheckQuizByName(String name) {
        for (String quiz : RuQuizNames) {
            if (quiz.equals(name)) return true;
        }
        return false;
    }

    public int getQuizStart(String name) {
        for (int i = 0; i < RuQuizNames.length; i++) {
            if (RuQuizNames[i].equals(name)) return RuQuizStart[i];
        }
        return 1001;
    }

    public int getQuizEnd(String name) {
        for (int i = 0; i < RuQuizNames.length; i++) {
            if (RuQuizNames[i].equals(name)) return RuQuizEnd[i];
        }
        return 1001;
    }

    // The quiz that a Russian question number belongs to
    public String getCurrentQuizName(int question) {
        for (int i = 0; i < RuQuizNames.length; i++) {
            if (question >= RuQuizStart[i] && question <= RuQuizEnd[i]) return RuQuizNames[i];
        }
        return RuQuizNames[RuQuizNames.length - 1];
    }

    // The highest part of pony puzzle 1..6 that is open; part 1 is always open
    public int getCurrentAllowedPuzzle(int puzzle) { return prefs.getInt("CurrentAllowedPuzzle" + puzzle, 1); }

    public void setCurrentAllowedPuzzle(int puzzle, int allowed) {
        prefs.edit().putInt("CurrentAllowedPuzzle" + puzzle, allowed).apply();
    }

    // ----------------------------------------------------------------------------------------
    // Firebase

    public String getFirebaseUid() { return prefs.getString("FirebaseUid", "empty"); }

    public void setFirebaseUid(String uid) { prefs.edit().putString("FirebaseUid", uid).apply(); }

    public String getFirebaseToken() { return prefs.getString("FirebaseToken", "empty"); }

    public void setFirebaseToken(String token) { prefs.edit().putString("FirebaseToken", token).apply(); }

    /**
     * Builds a short link to the site (kind "read": to the current book), and hands text plus
     * link to the host's share chooser. Without a short link the long
     * one is shared.
     */
    public void sendInviteWithDynamicLink(final Activity host, final String text, String kind) {
        String link = "https://magicland.example/";
        if (kind.equals("read")) {
            String[] fileUrl = getFileUrl(BookNameFromList).split("/");
            link += "fairytales/" + fileUrl[fileUrl.length - 1];
        }
        final String longLink = link;

        FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(Uri.parse(longLink))
                .setDomainUriPrefix("https://magicland.example/invite")
                .buildShortDynamicLink()
                .addOnSuccessListener(host, shortDynamicLink -> ShowInviteIntent(host, text + " " + shortDynamicLink.getShortLink()))
                .addOnFailureListener(host, e -> ShowInviteIntent(host, text + " " + longLink));
    }

    private void ShowInviteIntent(Activity host, String textToShare) {
        if (host instanceof ReadActivity) {
            ((ReadActivity) host).ShowIntent(textToShare);
        } else if (host instanceof PlayerActivity) {
            ((PlayerActivity) host).ShowIntent(textToShare);
        }
    }

    // ----------------------------------------------------------------------------------------
    // Payments

    public j.b.a.a.f_2 getBilling() {
        if (billing == null) {
            billing = new j.b.a.a.f_2(this);
        }
        return billing;
    }

    public boolean getNoAdsPayment() { return prefs.getBoolean("NoAdsPayment", false); }

    public void setNoAdsPayment() { prefs.edit().putBoolean("NoAdsPayment", true).apply(); }

    public void setCustomBookPayment(String title) {
        Set<String> paid = new HashSet<>(prefs.getStringSet("CustomBookPayment", new HashSet<>()));
        paid.add(title);
        prefs.edit().putStringSet("CustomBookPayment", paid).apply();
    }

    // The store price cached by UpdateInventory; empty while unknown
    public String getInAppProductsPrice(String sku) { return prefs.getString("Price_" + sku, ""); }

    /**
     * Loads the store inventory of the products the app sells ("no_ads", the pony books one by one
     * by their image name, and all of them together): owned ones are restored, prices cached.
     */
    public void UpdateInventory() {
        final ArrayList<String> skus = new ArrayList<>();
        final HashMap<String, String> skuTitles = new HashMap<>();
        skus.add("no_ads");
        skus.add("all_pony_books_part_1");
        Cursor cursor = getDb().query(magiclandru.TABLE_NAME, new String[]{"imageurl", "title"}, "author = ?",
                new String[]{PONY_AUTHOR}, null, null, "_id");
        while (cursor.moveToNext()) {
            skus.add(cursor.getString(0));
            skuTitles.put(cursor.getString(0), cursor.getString(1));
        }
        cursor.close();

        // The application-wide checkout (Checkout.forApplication), started for this one load
        final j.b.a.a.m checkout = j.b.a.a.m.b(getBilling());
        checkout.f();
        checkout.k("inapp", skus, new j.b.a.a.n0<j.b.a.a.y>() {
            @Override
            public void onSuccess(j.b.a.a.y product) {
                SharedPreferences.Editor editor = prefs.edit();
                for (String sku : skus) {
                    String price = product.d(sku);
                    if (price != null) editor.putString("Price_" + sku, price);
                }
                editor.apply();

                for (String sku : skus) {
                    if (!product.c(sku)) continue;
                    if (sku.equals("no_ads")) {
                        setNoAdsPayment();
                    } else if (sku.equals("all_pony_books_part_1")) {
                        for (String title : skuTitles.values()) setCustomBookPayment(title);
                    } else {
                        setCustomBookPayment(skuTitles.get(sku));
                    }
                }
                checkout.h();
            }

            @Override
            public void onError(int response, Exception e) {
                checkout.h();
            }
        });
    }
}
