/*
 * Shows one book as scrollable text split into parts, tracks a page number across the whole book
 * and saves it when the screen pauses. onCreate does one of three things: it takes the book chosen
 * in the app, resolves a site link to a book, or opens the book list instead. When it has a book,
 * it starts readText on a background thread, which loads a picked file, PDF, DOCX or bundled
 * asset, normalizes it, splits it into TextParts and hands off to ScreenLoaded on the UI thread.
 * ScreenLoaded shows the first part, an optional quiz dialog and ads, and 500 ms later
 * ScreenLoadedRunnable installs touch listeners and runs CountPagesTaskRunnable twice to measure
 * pages and restore the saved position. Every page number is the scroll offset divided by the
 * viewport height plus CurrentFragment times OldPagesOnFragment, and the scroll listener, both
 * arrow runnables and SwitchFragmentsClick all share these fields.
 */
package org.torrolia.www.magiclandru;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.torrolia.www.magiclandru.data.MyDialogBuilder;
import org.torrolia.www.magiclandru.data.magiclandruDbHelper;

public class ReadActivity extends AppCompatActivity {

    static {
        // Runs once when the class loads, turning on AppCompat's support for vector drawables
        // referenced from resources before any instance inflates its layout.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * The application object cast to GlobalClass; it holds locale, book names, reading positions
     * and the file readers used below.
     */
    private GlobalClass globalVariable;

    private ImageButton SwitchFragments;

    private TextView BookText, CurrentPageView;

    private ScrollView BookTextScrollView;

    private AlertDialog dialog;

    /**
     * Title of the book being read; it keys the database query, the saved position and the
     * reading-finished goal.
     */
    private String BookNameFromList;

    /**
     * Stays empty unless the intent carries selectedFilePath, in which case it names the custom
     * book whose page onPause stores.
     */
    private String BookID = "";

    /**
     * CurrentPage is 1-based across the whole book, CurrentFragment is a 0-based index into
     * TextParts, PagesOnFragment is the page count of the part on screen, OldPagesOnFragment is
     * the first part's count and is used as the page stride of every part, and CountPagesCounter
     * counts retries when a part measures zero pages.
     */
    private int CurrentPage = 1, CurrentFragment = 0, PagesOnFragment, OldPagesOnFragment, CountPagesCounter = 0,
            TotalPages;

    /**
     * Holds the label as "page/total", for example "8/12"; onPause saves it only once page
     * counting has filled it in.
     */
    private String CurrentPageText;

    public boolean ManuallyLoadedBook = false;

    /**
     * Stays false through the first counting pass so that only the second pass, posted 1000 ms
     * later, scrolls to the saved page.
     */
    private boolean MustBeScrooled = false;

    private ArrayList<String> TextParts;

    /**
     * Last state applied to the SwitchFragments button; starting at "unknown" makes the first real
     * state always apply, and later calls with an unchanged state return early.
     */
    private String SwitchFragmentsState = "unknown";

    /**
     * True when the screen was opened from an ACTION_VIEW link, which makes Back use the default
     * behaviour.
     */
    private boolean FromSite = false;

    /**
     * Set after any invite or share so that the book-finished dialog is shown at most once per
     * screen instance.
     */
    private boolean InviteSent = false;

    /**
     * Both handlers are created with the no-argument constructor while the activity is built on
     * the main thread, so their callbacks run on that thread and may touch views.
     */
    private Handler CountPagesHandler = new Handler();

    private Handler ScreenLoadedHandler = new Handler();

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }

    private Runnable readText = new Runnable() {
        @Override
        public void run() {
            StringBuilder text = new StringBuilder();
            String filename = null;
            String translatedtext = "";
            final Intent getintent = getIntent();

            // A picked file arrives with its path, book id, start page and optionally text that
            // has already been prepared.
            if (getintent.hasExtra("selectedFilePath")) {
                ManuallyLoadedBook = true;

                filename = getintent.getStringExtra("selectedFilePath");
                BookID = getintent.getStringExtra("BookID");
                CurrentPage = getintent.getIntExtra("CurrentPage", 1);

                // The value "empty" means no prepared text was passed, which leaves translatedtext
                // empty so the file is read below.
                if (!getintent.getStringExtra("TranslatedText").equals("empty")) {
                    translatedtext = getintent.getStringExtra("TranslatedText");
                }


            } else {
                // Bundled books are assets named from getFileUrl with hyphens turned into
                // underscores, for example "a-b" becomes "russian_language/a_b.txt".
                if (globalVariable.getCurrentLocale().equals("ru")) {
                    filename = "russian_language/" + globalVariable.getFileUrl(BookNameFromList)
                            .replace("-", "_") + ".txt";
                } else if (globalVariable.getCurrentLocale().equals("hi")
                        && globalVariable.getHindiBooks().equals("true")) {

                    filename = "hindi_language/empty.txt";
                } else {
                    filename = "english_language/" + globalVariable.getFileUrl(BookNameFromList)
                            .replace("-", "_") + ".txt";
                }
            }

            // The file is read only when no prepared text came with the intent.
            if (filename != null && translatedtext != null && translatedtext.equals("")) {
                // The extension is everything after the last dot, lower-cased, so "Book.PDF"
                // counts as "pdf"; a name with no dot yields the whole name and falls through to
                // plain-text reading.
                String extension = filename.substring(filename.lastIndexOf(".") + 1).toLowerCase();

                if (extension.equals("pdf")) {
                    text = new StringBuilder(globalVariable.ReadPDF(filename));

                    // The reader's failure result is the literal text "IOException", which is
                    // turned into an empty book here.
                    if (text.toString().equals("IOException")) {
                        text = new StringBuilder("");
                    }

                } else if (extension.equals("docx")) {
                    text = new StringBuilder(globalVariable.ReadDocx(filename));

                    if (text.toString().equals("IOException")) {
                        text = new StringBuilder("");
                    }

                } else {
                    BufferedReader reader = null;

                    try {
                        // Picked files come from the file system, while bundled books are opened
                        // from the APK assets.
                        if (ManuallyLoadedBook) {
                            reader = new BufferedReader(
                                    new FileReader(new File(filename)));
                        } else {
                            reader = new BufferedReader(
                                    new InputStreamReader(getAssets().open(filename)));
                        }

                        String line;

                        while ((line = reader.readLine()) != null) {
                            text.append(line).append('\n');
                        }

                    } catch (IOException e) {
                        // A partly read text is discarded
                        text.setLength(0);
                        e.printStackTrace();

                    } finally {
                        if (reader != null) {
                            try {
                                reader.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                if (!text.toString().equals("")) {
                    // Dashes become hyphens, all quote marks become backticks and the ellipsis
                    // becomes a dot; then any whitespace run, line breaks included, collapses to
                    // one space. For example, "«Hi» — ok…" followed by a line break becomes "`Hi`
                    // - ok. ".
                    translatedtext = text.toString().replace("—", "-").replace("\"", "`")
                            .replace("'", "`").replace("«", "`").replace("»", "`")
                            .replace("…", ".").replaceAll("\\s+", " ");
                }
            }

            // Russian bundled books get their catalogue description in front of the text.
            if (!ManuallyLoadedBook && globalVariable.getCurrentLocale().equals("ru")) {
                String DatabaseDescription = "";

                final magiclandruDbHelper mDbHelper = new magiclandruDbHelper(getApplicationContext());
                //Получить базу данных в режиме для работы
                final SQLiteDatabase db = mDbHelper.getReadableDatabase();

                // LIMIT 1 means the loop below runs at most once; with no matching title the
                // description stays empty and the text starts with "\n".
                Cursor cursor = db.rawQuery("SELECT * FROM magiclandru_v1 WHERE title = ? LIMIT 1;",
                        new String[]{String.valueOf(BookNameFromList)});

                if (cursor.moveToFirst()) {
                    do {
                        DatabaseDescription += cursor.getString(cursor.getColumnIndex("description"));
                    } while (cursor.moveToNext());
                }

                cursor.close();
                db.close();

                // Each element of TextParts is one part shown at a time in BookText; 10000 is the
                // size handed to splitString.
                TextParts = globalVariable.splitString(DatabaseDescription + "\n" + translatedtext, 10000);

            } else {
                if (translatedtext != null) {
                    TextParts = globalVariable.splitString(translatedtext, 10000);
                }
            }

            // Views may only be changed on the UI thread, so the rest of the setup is posted
            // there.
            runOnUiThread(() -> ScreenLoaded());
        }
    };

    /**
     * Shows the first part and, for Russian books that have a quiz, swaps the share button for the
     * quiz button and shows the quiz dialog. If anything it touches is still null, such as
     * TextParts, it retries every 500 ms until it succeeds.
     */
    private void ScreenLoaded() {
        try {
            BookText.setText(TextParts.get(0));

            if (globalVariable.getCurrentLocale().equals("ru")) {
                if (globalVariable.CheckQuizByName(BookNameFromList)) {
                    ImageButton ShareBook = (ImageButton) findViewById(R.id.ShareBook);
                    ImageButton GoToQuiz = (ImageButton) findViewById(R.id.GoToQuiz);

                    ShareBook.setVisibility(View.GONE);
                    GoToQuiz.setVisibility(View.VISIBLE);

                    // The loading thread can finish after the user has left, and a dialog must not
                    // be shown on a finishing activity.
                    if (!isDestroyed() && !isFinishing()) {
                        dialog = new MyDialogBuilder().
                                getMyDialog(this, getLayoutInflater(),
                                        "usual", "quiz_exist", "",
                                        getSupportFragmentManager());
                        dialog.show();

                        if (dialog.getWindow() != null) {
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        }
                    }
                }
            }

            ShowAds();

        } catch (NullPointerException e) {
            new Handler().postDelayed(() ->  ScreenLoaded(), 500);
        }
    }

    private void ShowAds() {
        AdView mAdView  = findViewById(R.id.adView);

        // Ads are requested only for users who have not paid to remove them; the ad view is hidden
        // otherwise.
        if (!globalVariable.getNoAdsPayment()) {
            MobileAds.initialize(this, initializationStatus -> {
            });
            mAdView.loadAd(new AdRequest.Builder().build());
        } else {
            mAdView.setVisibility(View.GONE);
        }

        // The touch listeners and page counting start 500 ms after the text is set, giving
        // BookText time to lay out the first part.
        ScreenLoadedHandler.postDelayed(ScreenLoadedRunnable, 500);
    }

    @Override
    public void onBackPressed() {
        // A screen opened from a link goes back to whatever launched it; otherwise Back reopens
        // the screen the book came from, with CLEAR_TOP and finish so this screen does not stay
        // underneath.
        if (FromSite) {
            super.onBackPressed();

        } else {
            Intent getintent;

            if (ManuallyLoadedBook) {
                getintent = new Intent(this, PlayerActivity.class);
                getintent.putExtra("SelectedGame", "custom_book");
            } else {
                getintent = new Intent(this, ShowBooksActivity.class);
            }

            getintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(getintent);
            finish();
        }
    }

    /**
     * Opens the quiz for the current book and closes this screen.
     */
    public void GoToQuizClick(View view) {
        Intent intent = new Intent(this, PlayerActivity.class);
        intent.putExtra("SelectedGame", "quiz");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Thread thread = null;

        setContentView(R.layout.activity_read);

        globalVariable = (GlobalClass) getApplicationContext(); //Получить переменные

        // A book can also be opened from a link to the site
        Intent intent = getIntent();
        String action = intent.getAction();
        Uri data = intent.getData();

        // A normal launch from inside the app reads the book name chosen earlier and starts
        // loading at once.
        if (!(Intent.ACTION_VIEW.equals(action) && data != null)) {
            BookNameFromList = globalVariable.getBookNameFromList();

            SwitchFragments = (ImageButton) this.findViewById(R.id.SwitchFragments);

            BookText = (TextView) this.findViewById(R.id.BookText);
            CurrentPageView = (TextView) this.findViewById(R.id.CurrentPageView);
            BookTextScrollView = (ScrollView) this.findViewById(R.id.BookTextScrollView);

            thread = new Thread(readText);
            thread.start();

            return;
        }

        FromSite = true;

        // A link can start the app cold, so the locale is found first when none has been chosen
        // yet.
        if (globalVariable.getCurrentLocale().equals("empty")) {
            globalVariable.findCurrentLocale();
        }

        globalVariable.setMainActivitySelectedType("Read");

        String site_url = data.toString();
        String book_slug;

        // A category link opens the book list filtered by the author slug in its last path
        // segment, or the full list when the link has no segment.
        if (site_url.contains("/category/")) {
            book_slug = data.getLastPathSegment();

            if (book_slug != null) {
                globalVariable.setSearchSelectedType("ByAuthor");
                globalVariable.setAuthorInAppName(book_slug);

            } else {
                globalVariable.setSearchSelectedType("All");
            }

            OpenBookList();
            return;

        } else {
            book_slug = null;

            // The slug is whatever follows the first "/fairytales/", for example "abc" in
            // ".../fairytales/abc"; a link that ends right after "/fairytales/" leaves no slug and
            // opens the list.
            if (site_url.contains("/fairytales/")) {
                String[] slug_parts = site_url.split("/fairytales/");

                if (slug_parts.length > 1) {
                    book_slug = slug_parts[1];
                }

            } else {
                // This takes the fourth "/"-separated piece after the first "storysite". A shorter
                // link opens the full book list instead.
                String[] slug_parts = site_url.split("storysite");

                if (slug_parts.length > 1 && slug_parts[1].split("/").length > 3) {
                    book_slug = slug_parts[1].split("/")[3];
                }
            }

            if (book_slug == null) {
                globalVariable.setSearchSelectedType("All");

                OpenBookList();
                return;
            }

            // The slug is turned into a title and stored globally before the header fragment fills
            // itself from the global state.
            BookNameFromList = globalVariable.getBookNameBySlug(book_slug);
            globalVariable.setBookNameFromList(BookNameFromList);

            // The book's presence in the custom-book table decides which search type the list
            // screen gets when the user goes back.
            if (globalVariable.checkCustomBookInDB(BookNameFromList)) {
                globalVariable.setSearchSelectedType("ByAuthor");
                globalVariable.setTypesActivitySelectedType("Сказки о Пони");

            } else {
                globalVariable.setSearchSelectedType("All");
            }

            // The global book info is built before FillInfo, which runs next and reads it.
            globalVariable.CreateFullAdditionalBooksInfo();

            HeaderFragment headerFragment =
                    (HeaderFragment) getSupportFragmentManager().findFragmentById(R.id.headerFragment);

            if (headerFragment != null) {
                headerFragment.FillInfo();
            }

            SwitchFragments = (ImageButton) this.findViewById(R.id.SwitchFragments);

            BookText = (TextView) this.findViewById(R.id.BookText);
            CurrentPageView = (TextView) this.findViewById(R.id.CurrentPageView);
            BookTextScrollView = (ScrollView) this.findViewById(R.id.BookTextScrollView);

            thread = new Thread(readText);
            thread.start();
        }
    }

    // Opens the book list in place of this screen, with the search type already set.
    private void OpenBookList() {
        Intent addintent = new Intent(this, ShowBooksActivity.class);
        addintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(addintent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        HeaderFragment headerFragment =
                (HeaderFragment) getSupportFragmentManager().findFragmentById(R.id.headerFragment);

        // Results go only to a header fragment that is attached, since an unattached one cannot
        // handle them.
        if (headerFragment != null && headerFragment.isAdded()) {
            headerFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The arrow runnables and the count runnable repost themselves, so their queues are
        // cleared here to stop them from touching views after the screen is gone.
        CountPagesHandler.removeCallbacksAndMessages(null);
        ScreenLoadedHandler.removeCallbacksAndMessages(null);
        ArrayTopTimerHandler.removeCallbacksAndMessages(null);
        ArrayBottomTimerHandler.removeCallbacksAndMessages(null);

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        // Announces the event to local listeners registered for the "Broadcast" action, with
        // INTENT_TYPE set to StopService.
        Intent intent = new Intent("Broadcast");
        intent.putExtra("INTENT_TYPE", "StopService");
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * Handles the invite button in the book-finished dialog; the invite text is
     * invite_book_part_1, the title, then invite_book_part_3.
     */
    public void InviteYesButtonClick(View view) {
        InviteSent = true;

        if (dialog != null) {
            try {
                dialog.dismiss();

            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        globalVariable.sendInviteWithDynamicLink(ReadActivity.this, getString(R.string.invite_book_part_1) +
                BookNameFromList + getString(R.string.invite_book_part_3), "read");
    }

    public void RemindLaterButtonClick(View view) {
        if (dialog != null) {
            try {
                dialog.dismiss();

            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shares from the toolbar button with invite_book_part_2 in front of the title; it also sets
     * InviteSent, so the finish dialog will not appear afterwards.
     */
    public void ShareBookClick(View view) {
        InviteSent = true;

        globalVariable.sendInviteWithDynamicLink(ReadActivity.this, getString(R.string.invite_book_part_2) +
                BookNameFromList + getString(R.string.invite_book_part_3), "read");
    }

    /**
     * Offers the given text to any app that accepts plain text through the system chooser.
     */
    public void ShowIntent(String urlToShare) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, urlToShare);
        sendIntent.setType("text/plain");

        startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.invite_message)));
    }

    private Handler ArrayTopTimerHandler = new Handler(), ArrayBottomTimerHandler = new Handler();

    private Runnable ArrayTopTimerRunnable = new Runnable() {
        public void run() {
            // Moves the text up by 20 px per tick.
            BookTextScrollView.smoothScrollBy(0, -20);

            // The scroll offset is turned into whole screens, and earlier parts are counted at the
            // first part's page count. For example, scrollY 1500, height 500, fragment 1 and
            // stride 4 give 3 + 4 + 1 = 8.
            CurrentPage = BookTextScrollView.getScrollY() / BookTextScrollView.getHeight() +
                    CurrentFragment * OldPagesOnFragment + 1;

            // When the computed page lies past this part's own page count, the label keeps its old
            // value.
            if (CurrentPage - CurrentFragment * OldPagesOnFragment > PagesOnFragment) {

            } else {
                CurrentPageText = CurrentPage + "/" + TotalPages;
                CurrentPageView.setText(CurrentPageText);
            }

            UpdateSwitchFragments("unknown");

            // Reaching the last or second-to-last page marks an asset book as read; the invite
            // dialog is only tried when that branch does not apply, and only for books of more
            // than 50 pages.
            if (!ManuallyLoadedBook && !globalVariable.getReadingFinished(BookNameFromList) &&
                    CurrentPage >= TotalPages - 1) {
                globalVariable.setGoalAchieved(BookNameFromList, "readingfinished");

            } else if (TotalPages > 50 &&
                    !ManuallyLoadedBook && !InviteSent && CurrentPage == TotalPages) {

                InviteSent = true;
                ShowBookFinishedDialog();
            }

            // Scrolls 20 px every 10 ms while the arrow is held, until ACTION_UP or ACTION_CANCEL
            // removes the callback.
            ArrayTopTimerHandler.postDelayed(this, 10);
        }
    };

    private Runnable ArrayBottomTimerRunnable = new Runnable() {
        public void run() {
            // Same steps as the top arrow, scrolling down by 20 px per tick.
            BookTextScrollView.smoothScrollBy(0, 20);

            CurrentPage = BookTextScrollView.getScrollY() / BookTextScrollView.getHeight() +
                    CurrentFragment * OldPagesOnFragment + 1;

            if (CurrentPage - CurrentFragment * OldPagesOnFragment > PagesOnFragment) {

            } else {
                CurrentPageText = CurrentPage + "/" + TotalPages;
                CurrentPageView.setText(CurrentPageText);
            }

            UpdateSwitchFragments("unknown");

            if (!ManuallyLoadedBook && !globalVariable.getReadingFinished(BookNameFromList) &&
                    CurrentPage >= TotalPages - 1) {
                globalVariable.setGoalAchieved(BookNameFromList, "readingfinished");

            } else if (TotalPages > 50 &&
                    !ManuallyLoadedBook && !InviteSent && CurrentPage == TotalPages) {

                InviteSent = true;
                ShowBookFinishedDialog();
            }

            // Reposts itself every 10 ms until ACTION_UP or ACTION_CANCEL on the bottom arrow
            // removes it.
            ArrayBottomTimerHandler.postDelayed(this, 10);
        }
    };

    private Runnable CountPagesTaskRunnable = new Runnable() {
        public void run() {
            ConstraintLayout WaitBackground = (ConstraintLayout) findViewById(R.id.WaitBackground);

            // Integer division drops the last partial screen; for example, a 2600 px text in a 600
            // px viewport gives 4. Text shorter than the viewport gives 0.
            PagesOnFragment = BookTextScrollView.getChildAt(0).getHeight() / BookTextScrollView.getHeight();

            // A zero measurement is retried up to twice, 1 s apart, and after that it is forced to
            // 1 so the divisions below never divide by zero.
            if (PagesOnFragment == 0 && CountPagesCounter < 2) {
                CountPagesCounter += 1;

                CountPagesHandler.postDelayed(CountPagesTaskRunnable, 1000);

            } else {
                if (PagesOnFragment == 0) {
                    PagesOnFragment = 1;
                }

                // Only the first part's count is the stride. The second pass may measure the part the
                // first pass opened, which keeps its own count in PagesOnFragment.
                if (CurrentFragment == 0) {
                    OldPagesOnFragment = PagesOnFragment;
                }

                if (!ManuallyLoadedBook) {
                    // Bundled books resume from the saved position; picked files keep the page
                    // passed in the intent.
                    CurrentPage = globalVariable.getReadingPos(BookNameFromList);
                }

                // This counts every part as tall as the first. With 4 pages and 3 parts the book
                // counts 12 pages, and only the last fragment's own count corrects this later.
                TotalPages = OldPagesOnFragment * TextParts.size();

                // The stride finds the part that holds the page; for example, page 10 with stride
                // 4 gives (10 - 1) / 4 = 2.
                CurrentFragment = (CurrentPage - 1) / OldPagesOnFragment;

                // A saved page at or beyond the computed total starts the book over.
                if (CurrentPage >= TotalPages) {
                    CurrentPage = 1;
                    CurrentFragment = 0;
                }

                // With more than one part, a position inside the last part also restarts at page
                // 1.
                if (TextParts.size() != 1 && CurrentFragment == TextParts.size() - 1) {
                    CurrentPage = 1;
                    CurrentFragment = 0;
                }

                UpdateSwitchFragments("unknown");

                // Part 0 is already on screen from ScreenLoaded, so only a later part needs its
                // text set.
                if (CurrentFragment > 0) {
                    BookText.setText(TextParts.get(CurrentFragment));
                }

                if (MustBeScrooled) {
                    // Scrolls to the page's offset inside its part; for example, page 10 in part 2
                    // with stride 4 scrolls 10 - 8 - 1 = 1 viewport down.
                    BookTextScrollView.smoothScrollBy(0, BookTextScrollView.getHeight() *
                            (CurrentPage - CurrentFragment * OldPagesOnFragment - 1));

                } else {
                    MustBeScrooled = true;
                }

                if (CurrentPage - CurrentFragment * OldPagesOnFragment > PagesOnFragment) {

                } else {
                    CurrentPageText = CurrentPage + "/" + TotalPages;
                    CurrentPageView.setText(CurrentPageText);
                }

                // Hides the waiting overlay once counting has a result.
                WaitBackground.setVisibility(View.GONE);
            }
        }
    };

    private Runnable ScreenLoadedRunnable = new Runnable() {
        public void run() {
            // Listeners are attached through post so that they are set after the view's pending
            // layout work.
            BookTextScrollView.post(() -> BookTextScrollView.setOnTouchListener((v, event) -> {
                // Dragging recomputes the page the same way the arrow runnables do.
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    CurrentPage = BookTextScrollView.getScrollY() / BookTextScrollView.getHeight() +
                            CurrentFragment * OldPagesOnFragment + 1;

                    if (CurrentPage - CurrentFragment * OldPagesOnFragment > PagesOnFragment) {

                    } else {
                        CurrentPageText = CurrentPage + "/" + TotalPages;
                        CurrentPageView.setText(CurrentPageText);
                    }

                    UpdateSwitchFragments("unknown");

                    if (!ManuallyLoadedBook && !globalVariable.getReadingFinished(BookNameFromList) &&
                            CurrentPage >= TotalPages - 1) {
                        globalVariable.setGoalAchieved(BookNameFromList, "readingfinished");

                    } else if (TotalPages > 50 &&
                            !ManuallyLoadedBook && !InviteSent && CurrentPage == TotalPages) {

                        InviteSent = true;
                        ShowBookFinishedDialog();
                    }
                }

                // Returning false leaves the touch to the ScrollView so that it still scrolls.
                return false;
            }));

            ImageButton ArrayTopButton = (ImageButton) findViewById(R.id.ArrayTopButton);

            ArrayTopButton.post(() -> ArrayTopButton.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // Pressing starts the repeating scroll at once, and lifting or
                            // cancelling the touch stops it.
                            ArrayTopTimerHandler.post(ArrayTopTimerRunnable);
                            break;

                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            ArrayTopTimerHandler.removeCallbacks(ArrayTopTimerRunnable);
                            break;
                    }

                    // Returning false lets the button keep its own press handling.
                    return false;
                }

            }));

            ImageButton ArrayBottomButton = (ImageButton) findViewById(R.id.ArrayBottomButton);

            ArrayBottomButton.post(() -> ArrayBottomButton.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            ArrayBottomTimerHandler.post(ArrayBottomTimerRunnable);
                            break;

                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            ArrayBottomTimerHandler.removeCallbacks(ArrayBottomTimerRunnable);
                            break;
                    }

                    return false;
                }

            }));

            // Counting runs twice: the first pass sets MustBeScrooled, and the pass 1000 ms later
            // measures the laid-out text again and scrolls to the saved page.
            CountPagesHandler.post(CountPagesTaskRunnable);
            CountPagesHandler.postDelayed(CountPagesTaskRunnable, 1000);
        }
    };

    /**
     * Asks the reader to send an invite once the book is finished, but only while the activity is
     * still alive.
     */
    private void ShowBookFinishedDialog() {
        if (!isDestroyed() && !isFinishing()) {
            dialog = new MyDialogBuilder().
                    getMyDialog(this, getLayoutInflater(),
                            "usual", "send_book_invite", "",
                            getSupportFragmentManager());
            dialog.show();

            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
    }

    /**
     * Sets the part-switch button to point forward, point back or be disabled. With "unknown", the
     * direction comes from the page: in part 0 the button stays inactive until the part's last
     * page, for example page 4 with 4 pages; in later parts it points back until that part's last
     * page and always points back in the final part. A single-part book only disables the button.
     */
    private void UpdateSwitchFragments(String direction) {
        if (TextParts.size() > 1) {
            if (direction.equals("unknown")) {
                if (CurrentFragment == 0) {
                    if (CurrentPage < PagesOnFragment) {
                        direction = "inactive";

                    } else {
                        direction = "right";
                    }

                } else if (CurrentPage - CurrentFragment * OldPagesOnFragment < PagesOnFragment ||
                        CurrentFragment == TextParts.size() - 1) {

                    direction = "left";

                } else {
                    direction = "right";
                }
            }

            // An unchanged state returns early, avoiding reloading the image and description on
            // every scroll tick.
            if (SwitchFragmentsState.equals(direction)) {
                return;
            }

            SwitchFragmentsState = direction;

            switch (direction) {
                case "left":
                    // SwitchFragmentsClick reads this content description; only the exact text
                    // "next" moves forward, and any other text moves back.
                    SwitchFragments.setContentDescription(getResources().getString(R.string.previous_fragment_cd));
                    SwitchFragments.setImageResource(R.drawable.array_left);
                    SwitchFragments.setEnabled(true);
                    break;

                case "right":
                    SwitchFragments.setContentDescription(getResources().getString(R.string.next_fragment_cd));
                    SwitchFragments.setImageResource(R.drawable.array_right);
                    SwitchFragments.setEnabled(true);
                    break;

                // The inactive state changes only the image and enabled flag, so the description
                // from the previous state stays.
                case "inactive":
                    SwitchFragments.setImageResource(R.drawable.array_right_off);
                    SwitchFragments.setEnabled(false);
                    break;
            }

        } else {
            SwitchFragments.setEnabled(false);
        }
    }

    public void SwitchFragmentsClick(View view) {
        Handler RefreshTextHandler;
        Runnable RefreshTextRunnable;

        // The direction is taken from the content description set in UpdateSwitchFragments.
        String direction = view.getContentDescription().toString();

        if (direction.equals("next")) {
            // After moving forward the button points back, so the state is set to "left" directly.
            direction = "left";

            CurrentFragment += 1;
            BookText.setText(TextParts.get(CurrentFragment));

            UpdateSwitchFragments(direction);

            RefreshTextHandler = new Handler();

            RefreshTextRunnable = new Runnable() {
                public void run() {
                    // The 300 ms delay below lets the new part lay out before its height is read
                    // here.
                    BookTextScrollView.fullScroll(View.FOCUS_UP);
                    PagesOnFragment = BookTextScrollView.getChildAt(0).getHeight() / BookTextScrollView.getHeight();
                    CurrentPage = CurrentFragment * OldPagesOnFragment + 1;
                    // The total is corrected from the newly shown part's own height; for example,
                    // stride 4 with 3 parts and a last part measuring 2 gives 4 * 2 + 2 = 10.
                    TotalPages = OldPagesOnFragment * (TextParts.size() - 1) + PagesOnFragment;
                    CurrentPageText = CurrentPage + "/" + TotalPages;
                    CurrentPageView.setText(CurrentPageText);
                }
            };

        } else {
            direction = "right";

            CurrentFragment -= 1;
            BookText.setText(TextParts.get(CurrentFragment));

            UpdateSwitchFragments(direction);

            RefreshTextHandler = new Handler();

            RefreshTextRunnable = new Runnable() {
                public void run() {
                    // Going back lands on the last page of the earlier part, which is assumed to
                    // have the stride's page count.
                    BookTextScrollView.fullScroll(View.FOCUS_DOWN);
                    PagesOnFragment = OldPagesOnFragment;
                    // For example, returning to part 0 with stride 4 gives page 4, and the total
                    // goes back to stride times the number of parts.
                    CurrentPage = (CurrentFragment + 1) * PagesOnFragment;
                    TotalPages = OldPagesOnFragment * TextParts.size();
                    CurrentPageText = CurrentPage + "/" + TotalPages;
                    CurrentPageView.setText(CurrentPageText);
                }
            };
        }

        RefreshTextHandler.postDelayed(RefreshTextRunnable, 300);
    }

    @Override
    public void onPause() {
        super.onPause();

        // The label is saved as "page/total"; picked files store it under BookID and bundled books
        // under the title, so reopening either resumes there.
        if (!TextUtils.isEmpty(CurrentPageText)) {
            if (ManuallyLoadedBook) {
                globalVariable.setCustomBookCurrentPage(BookID, CurrentPageText);
            } else {
                globalVariable.setCurrentPosition(BookNameFromList, "read", CurrentPageText);
            }
        }
    }
}
