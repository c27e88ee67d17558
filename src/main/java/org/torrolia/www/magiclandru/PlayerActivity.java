/*
 * Plays narrated fairy tales through a bound PlayerService and hosts a grid of mini-games that
 * open inside a fragment container under a header fragment. onCreate binds the service, and once
 * it connects, a MediaControllerCompat drives the transport buttons and flips play/pause from
 * playback-state callbacks. Position and track info arrive as local broadcasts on the "Broadcast"
 * action, told apart by an INTENT_TYPE extra, and the activity sends its own commands (seek,
 * pause, timer, stop) the same way. State is shared through the GlobalClass application object and
 * static PlayerService fields such as CurrentFairyTale, PlayerStatus and SongDuration. onCreate
 * must set CanSwitchFragment and restore the saved game before it calls ScreenLoaded, and the
 * receivers live only between onResume and onPause.
 */
package org.torrolia.www.magiclandru;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.util.ConcurrentModificationException;
import java.util.Random;

import org.torrolia.www.magiclandru.data.DownloadTask;
import org.torrolia.www.magiclandru.data.InternetCheck;
import org.torrolia.www.magiclandru.data.MyDialogBuilder;
import org.torrolia.www.magiclandru.service.PlayerService;
import org.torrolia.www.magiclandru.data.ServerAddress;

/**
 * Activity for the audio player plus game selection; game fragments are created once with the
 * activity and swapped in one shared container, so each game keeps its fields between switches.
 */
public class PlayerActivity extends AppCompatActivity {

    static {
        // Runs once when the class loads, before any instance exists, so vector drawables
        // referenced from resources can be inflated by every view in this activity.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * True while the header fragment is hidden for a game's fullscreen mode; it guards every
     * headerFragment.FillInfo call and is kept across recreation through the saved instance state.
     */
    private boolean fullscreen = false;
    /**
     * Mirrors whether the PlayList view is visible, so the playlist button and the Hindi/English
     * handlers can toggle it without querying the view.
     */
    private boolean PlaylistShown = false;
    private GlobalClass globalVariable;
    private ImageButton playButton;
    private ImageButton pauseButton;
    private TextView AudioPosition;
    private TextView AudioDuration;
    private TextView BookTitleOnPlayer;
    private SeekBar mSeekBar;
    private HeaderFragment headerFragment;
    private ConstraintLayout SelectGameGrid;
    private LinearLayout FragmentContainer;
    private ListView PlayList;
    private CheckBox AutoPlaySelection;
    private EditText TimerMinutes;
    private ImageButton DownloadButton;
    private ImageButton DeleteButton;
    /**
     * The four file fields below are filled by IsBookDownloaded for the current book and are then
     * reused by StartDownload and StartDelete, so those two depend on IsBookDownloaded having run
     * for the same book.
     */
    private File OldLocalAudioFile;
    private File NewAppSDPath;
    /**
     * Keeps its previous value, or stays null, when getExternalFilesDir returns null in
     * IsBookDownloaded.
     */
    private String NewAuthorSDPath;
    private File NewLocalAudioFile;
    /**
     * Result of splitting the book's file URL on "/": element 0 names the folder and element 1 the
     * file base name, so "author/tale" maps to fairytales/author/tale.mp3.
     */
    private String[] author_fairytale;
    private String file_url;
    /**
     * Minutes read from the timer dialog's text field; an empty or non-numeric entry counts as 0.
     */
    private int CurrentTimer;
    private AlertDialog dialog;
    private AlertDialog TimerAlertDialogLayout;
    /**
     * Shared by addFragment, replaceFragment and showHideFragment; fragmentTransaction is replaced
     * by a fresh transaction on every call.
     */
    private FragmentManager fragmentManager = getSupportFragmentManager();
    private FragmentTransaction fragmentTransaction;
    /**
     * Gate that makes game switches and back-to-grid exclusive: a Show*Click method clears it on
     * entry and sets it again either at once or after its delayed fragment setup, and
     * onBackPressed leaves the game only while it is true.
     */
    public boolean CanSwitchFragment = false;
    /**
     * False until the first game fragment has been added to the container; after that, game
     * switches use replace so only one game fragment sits in the container.
     */
    private boolean CanReplaceFragment = false;
    /**
     * Which of the two game-grid pages is shown; only the values 1 and 2 are used, flipped by
     * SwitchGamesClick.
     */
    private int CurrentGamesPage = 1;
    private MathFragment mathFragment = new MathFragment();
    private PuzzleFragment puzzleFragment = new PuzzleFragment();
    private PuzzleFragmentChild puzzleFragmentChild = new PuzzleFragmentChild();
    private ColoringFragment coloringFragment = new ColoringFragment();
    private PaintFragment paintFragment = new PaintFragment();
    private AlphabetFragment alphabetFragment = new AlphabetFragment();
    private AnimalsFragment animalsFragment = new AnimalsFragment();
    private WordsFragment wordsFragment = new WordsFragment();
    private PuzzleFragmentNative puzzleFragmentNative = new PuzzleFragmentNative();
    private AdventureFragment adventureFragment = new AdventureFragment();
    private CustomBookFragment customBookFragment = new CustomBookFragment();
    private AqueductFragment aqueductFragment = new AqueductFragment();
    private QuizFragment quizFragment = new QuizFragment();
    private ShotFragment shotFragment = new ShotFragment();
    /**
     * Key of the open game, matching the cases in SwitchGame, or "empty" while the selection grid
     * is shown; it is saved in the instance state and read back in onCreate.
     */
    public String current_fragment = "empty";
    /**
     * Sub-screen of the native puzzles game; the back handlers step "easy_game" or "medium_game"
     * to "advanced" and "advanced" to "main".
     */
    public String native_puzzles_current_window = "main";
    /**
     * Sub-screen of the custom book game; back returns from "create_custom_book" or
     * "load_custom_book" to "main".
     */
    public String custom_book_current_window = "main";
    public boolean puzzles_settings_opened = false;
    /**
     * Set in onCreate when the service is already running with a different tale than the selected
     * one; ScreenLoaded consumes it once by broadcasting a pause.
     */
    private boolean player_must_be_paused = false;
    /**
     * True when the activity was opened from a VIEW link; back from the grid then uses the default
     * behavior instead of opening ShowBooksActivity.
     */
    private boolean fromSite = false;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Binding objects: the connection is bound in onCreate and unbound in onDestroy, and the
     * callback is kept so onDestroy can unregister it from the controller.
     */
    ServiceConnection mServiceConnection;
    PlayerService.PlayerServiceBinder playerServiceBinder;
    private MediaControllerCompat.Callback mControllerCallback;

    /**
     * Handles the periodic position updates from the service; the position is in whole seconds,
     * the same unit as the seek bar maximum set by UpdateSeekBarAndAudioDuration, and a missing
     * extra reads as 0.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String intentType = intent.getStringExtra("INTENT_TYPE");
            // Both receivers are registered for the same "Broadcast" action, so each one filters
            // on INTENT_TYPE and ignores intents meant for the other.
            if (intentType != null && intentType.equalsIgnoreCase("SeekBarCurrentPos")) {
                int CurrentPos = intent.getIntExtra("CurrentPos", 0);
                UpdateSeekBarAndAudioPosition(CurrentPos);
            }
        }
    };

    /**
     * Handles the "SongInfo" broadcast that follows a track change: it refreshes duration, saved
     * position, header, title and the download/delete buttons for the book now in GlobalClass.
     */
    private BroadcastReceiver SongInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String intentType = intent.getStringExtra("INTENT_TYPE");
            if (intentType != null && intentType.equalsIgnoreCase("SongInfo")) {
                UpdateSeekBarAndAudioDuration();
                int SavedAudioPos = globalVariable.getAudioPos(globalVariable.getBookNameFromList());
                UpdateSeekBarAndAudioPosition(SavedAudioPos);
                if (!fullscreen) headerFragment.FillInfo();
                BookTitleOnPlayer.setText(globalVariable.getBookNameFromList());
                // Books from the user's own database have no downloadable file, so both file
                // buttons stay hidden.
                if (!globalVariable.CheckCurrentOwnBookInDB()) {
                    file_url = globalVariable.getFileUrl(globalVariable.getBookNameFromList());
                    author_fairytale = file_url.split("/");
                    // A URL without "/" splits into one element, which cannot form a folder and
                    // file name; checking the length first also keeps IsBookDownloaded from
                    // indexing element 1.
                    if (author_fairytale.length > 1) {
                        if (IsBookDownloaded()) {
                            DownloadButton.setVisibility(View.INVISIBLE);
                            DeleteButton.setVisibility(View.VISIBLE);
                        } else {
                            DownloadButton.setVisibility(View.VISIBLE);
                            DeleteButton.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        DownloadButton.setVisibility(View.INVISIBLE);
                        DeleteButton.setVisibility(View.INVISIBLE);
                    }
                } else {
                    DownloadButton.setVisibility(View.INVISIBLE);
                    DeleteButton.setVisibility(View.INVISIBLE);
                }
            }
        }
    };

    /**
     * Looks for the book's mp3 in two places, the shared external storage folder and the
     * app-specific external folder, and reports true if either exists; as a side effect it stores
     * both File objects and the new folder path for later download or delete. Requires
     * author_fairytale to hold at least two elements.
     */
    private boolean IsBookDownloaded() {
        String OldAuthorSDPath;
        OldAuthorSDPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/fairytales/" + author_fairytale[0];
        OldLocalAudioFile = new File(OldAuthorSDPath, author_fairytale[1] + ".mp3");
        // getExternalFilesDir returns null when the storage is unavailable; then NewAuthorSDPath
        // is not updated and the next line builds the file from whatever path it already holds.
        NewAppSDPath = getExternalFilesDir(null);
        if (NewAppSDPath != null) {
            NewAuthorSDPath = NewAppSDPath.getAbsolutePath() + "/fairytales/" + author_fairytale[0];
        }
        NewLocalAudioFile = new File(NewAuthorSDPath, author_fairytale[1] + ".mp3");
        return OldLocalAudioFile.exists() || NewLocalAudioFile.exists();
    }

    /**
     * Main screen setup run from onCreate: it picks a book if none is set, wires the transport
     * buttons, seek bar and playlist, sets the file buttons, reopens a restored or requested game,
     * loads ads and hides the wait overlay. A NullPointerException or
     * ConcurrentModificationException anywhere makes it retry the whole method 500 ms later, with
     * no limit on the number of retries.
     */
    private void ScreenLoaded() {
        try {
            // With no usable current book, the book list is rebuilt for audio across all types and
            // a random entry among the popular books is chosen.
            if (globalVariable.getBookNameFromList().equals("empty") || globalVariable.getBookNameFromList().equals("") || globalVariable.BooksArrayIsEmpty()) {
                globalVariable.setMainActivitySelectedType("Audio");
                globalVariable.setSearchSelectedType("All");
                globalVariable.CreateFullAdditionalBooksInfo();
                Random rand1 = new Random();
                // nextInt(20) yields an index from 0 to 19, so only the first twenty popular books
                // can be picked.
                int randomNum1 = rand1.nextInt(20);
                globalVariable.setBookNameFromList(globalVariable.getRandomPopularBook(randomNum1));
            }
            final ImageButton skipPrev = (ImageButton) findViewById(R.id.skip_to_previous);
            final ImageButton stop = (ImageButton) findViewById(R.id.stop);
            final ImageButton skipNext = (ImageButton) findViewById(R.id.skip_to_next);

            // The playlist size is checked once, 500 ms later; with exactly one book both skip
            // buttons switch to their inactive images and are disabled, and nothing here enables
            // them again.
            Handler handler = new Handler();
            handler.postDelayed(() -> {
                if (globalVariable.getSize() == 1) {
                    skipPrev.setImageResource(R.drawable.previous_inactive);
                    skipPrev.setEnabled(false);
                    skipNext.setImageResource(R.drawable.next_inactive);
                    skipNext.setEnabled(false);
                }
            }, 500);

            // Only user drags are forwarded: setProgress calls from UpdateSeekBarAndAudioPosition
            // report fromUser as false, so position updates from the service are not echoed back
            // as seeks. The new position is sent in seconds as a CurrentPosChanged broadcast, and
            // only once the controller is connected.
            mSeekBar.setOnSeekBarChangeListener(new
                                                        SeekBar.OnSeekBarChangeListener() {
                                                            @Override
                                                            public void onProgressChanged(SeekBar seekBar, int progress,
                                                                                          boolean fromUser) {
                                                                if (mediaController != null && fromUser) {
                                                                    Intent intent = new Intent("Broadcast");
                                                                    intent.putExtra("INTENT_TYPE", "CurrentPosChanged");
                                                                    intent.putExtra("NewPos", progress);
                                                                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                                                                }
                                                            }

                                                            @Override
                                                            public void onStartTrackingTouch(SeekBar seekBar) {
                                                            }

                                                            @Override
                                                            public void onStopTrackingTouch(SeekBar seekBar) {
                                                            }
                                                        }
            );
            Intent i = this.getIntent();
            // An "AppRestored" launch adopts the tale the service is already playing instead of
            // pausing it.
            if (i.hasExtra("AppRestored")) {
                globalVariable.setBookNameFromList(PlayerService.CurrentFairyTale);
            } else {
                // The service was playing a different tale than the one selected, so it is paused
                // once and the flag is cleared so later passes do not pause again.
                if (player_must_be_paused) {
                    Intent intent = new Intent("Broadcast");
                    intent.putExtra("INTENT_TYPE", "PauseService");
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                    player_must_be_paused = false;
                }
            }

            BookTitleOnPlayer.setText(globalVariable.getBookNameFromList());
            // Initial button state comes from the service's static status string; after that the
            // controller callback in onCreate keeps the buttons in sync.
            if (PlayerService.PlayerStatus.equals("playing")) {
                playButton.setVisibility(View.INVISIBLE);
                pauseButton.setVisibility(View.VISIBLE);
            } else {
                playButton.setVisibility(View.VISIBLE);
                pauseButton.setVisibility(View.INVISIBLE);
            }
            // Same button rule as in SongInfoReceiver: own books show neither button, a URL
            // without "/" shows neither, otherwise delete shows when a local copy exists and
            // download when it does not.
            if (globalVariable.CheckCurrentOwnBookInDB()) {
                DownloadButton.setVisibility(View.INVISIBLE);
                DeleteButton.setVisibility(View.INVISIBLE);
            } else {
                file_url = globalVariable.getFileUrl(globalVariable.getBookNameFromList());
                author_fairytale = file_url.split("/");
                if (author_fairytale.length > 1) {
                    if (IsBookDownloaded()) {
                        DownloadButton.setVisibility(View.INVISIBLE);
                        DeleteButton.setVisibility(View.VISIBLE);
                    } else {
                        DownloadButton.setVisibility(View.VISIBLE);
                        DeleteButton.setVisibility(View.INVISIBLE);
                    }
                } else {
                    DownloadButton.setVisibility(View.INVISIBLE);
                    DeleteButton.setVisibility(View.INVISIBLE);
                }
            }
            // Own database books start at once; other books first run an asynchronous connectivity
            // check and play when a local copy exists or the check reports a connection, otherwise
            // the no-internet dialog appears.
            playButton.setOnClickListener((View view) -> {
                if (mediaController != null) {
                    if (globalVariable.CheckCurrentOwnBookInDB()) {
                        mediaController.getTransportControls().play();
                    } else {
                        new InternetCheck(result -> {
                            // The URL is read again inside the callback because the selected book
                            // may have changed since the screen was set up, and IsBookDownloaded
                            // needs the current split.
                            file_url = globalVariable.getFileUrl(globalVariable.getBookNameFromList());
                            author_fairytale = file_url.split("/");
                            if ((author_fairytale.length > 1 && IsBookDownloaded()) || result) {
                                mediaController.getTransportControls().play();
                            } else {
                                showNoInternetDialog();
                            }
                        });
                    }
                }
            });
            pauseButton.setOnClickListener((View view) -> {
                if (mediaController != null) {
                    mediaController.getTransportControls().pause();
                }
            });
            stop.setOnClickListener((View view) -> {
                if (mediaController != null) {
                    mediaController.getTransportControls().stop();
                }
            });
            // Sets the shared static PlayerService.UserClick flag before asking for the next
            // track; skip-previous below does the same.
            skipNext.setOnClickListener((View view) -> {
                if (mediaController != null) {
                    PlayerService.UserClick = true;
                    mediaController.getTransportControls().skipToNext();
                }
            });
            skipPrev.setOnClickListener((View view) -> {
                if (mediaController != null) {
                    PlayerService.UserClick = true;
                    mediaController.getTransportControls().skipToPrevious();
                }
            });
            // The adapter wraps the books array from GlobalClass; changePlaylistBooks replaces it
            // with a new adapter after the list is rebuilt.
            ArrayAdapter<String> adapter1 = new ArrayAdapter<>(PlayerActivity.this, R.layout.playlist_item, globalVariable.getBooksArray());
            PlayList.setAdapter(adapter1);
            // The clicked row's text is the tale name. Picking a different tale pauses playback if
            // it is playing, then after 500 ms stores the new tale in GlobalClass and in the
            // service's static field and starts playing; picking the current tale only closes the
            // list.
            PlayList.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
                TextView txt20 = (TextView) view;
                String selected = txt20.getText().toString();
                if (!selected.equals(PlayerService.CurrentFairyTale)) {
                    if (PlayerService.PlayerStatus.equals("playing")) {
                        if (mediaController != null) {
                            mediaController.getTransportControls().pause();
                        }
                    }
                    // The switch is delayed 500 ms after the pause request, so the tale name is
                    // changed only after the pause has had time to take effect.
                    new Handler().postDelayed(() -> {
                        globalVariable.setBookNameFromList(selected);
                        if (!fullscreen) headerFragment.FillInfo();
                        PlayerService.CurrentFairyTale = selected;
                        if (mediaController != null) {
                            mediaController.getTransportControls().play();
                        }
                    }, 500);
                }
                PlayList.setVisibility(View.GONE);
                PlaylistShown = false;
            });
            // A non-empty key here came from the saved instance state, so the game is reopened:
            // fullscreen is left with the header shown, and replace is forced because the
            // container may already hold a fragment.
            if (!current_fragment.equals("empty")) {
                if (fullscreen) {
                    fullscreen = false;
                    showHideFragment(headerFragment, "show");
                    headerFragment.FillInfo();
                }
                CanReplaceFragment = true;
                SwitchGame();
            } else {
                // A fresh launch may name a game to open straight away; the value "all_games"
                // keeps the selection grid.
                if (i.hasExtra("SelectedGame")) {
                    if (!i.getStringExtra("SelectedGame").equals("all_games")) {
                        current_fragment = i.getStringExtra("SelectedGame");
                        SwitchGame();
                    }
                }
            }
            // Ads load and the wait overlay is hidden only when the whole setup above finished
            // without an exception.
            ShowAds();
            final ConstraintLayout WaitBackground = (ConstraintLayout) findViewById(R.id.WaitBackground);
            WaitBackground.setVisibility(View.GONE);
        } catch (NullPointerException e) {
            Handler handler = new Handler();
            handler.postDelayed(() -> ScreenLoaded(), 500);
        } catch (ConcurrentModificationException e) {
            // The same retry, but the exception message is also logged to Crashlytics.
            FirebaseCrashlytics.getInstance().log("E/TAG: " + e.getMessage());
            Handler handler = new Handler();
            handler.postDelayed(() -> ScreenLoaded(), 500);
        }
    }

    /**
     * Leaves fullscreen: the header is shown again and the open game is told to redraw in windowed
     * mode. Puzzles redraws through UpdatePuzzle, the others listed use FullscreenMode, and games
     * without a case here only get the header back.
     */
    private void SetFullscreenToOff() {
        fullscreen = false;
        showHideFragment(headerFragment, "show");
        switch (current_fragment) {
            case "native_puzzles":
                puzzleFragmentNative.fullscreen = false;
                puzzleFragmentNative.FullscreenMode();
                break;
            case "adventure":
                adventureFragment.fullscreen = false;
                adventureFragment.FullscreenMode();
                break;
            case "puzzles":
                puzzleFragment.fullscreen = false;
                puzzleFragment.UpdatePuzzle();
                break;
            case "child_puzzles":
                puzzleFragmentChild.fullscreen = false;
                puzzleFragmentChild.FullscreenMode();
                break;
            case "coloring":
                coloringFragment.fullscreen = false;
                coloringFragment.FullscreenMode();
                break;
            case "paint":
                paintFragment.fullscreen = false;
                paintFragment.FullscreenMode();
                break;
            case "shot":
                shotFragment.fullscreen = false;
                shotFragment.FullscreenMode();
                break;
            case "aqueduct":
                aqueductFragment.fullscreen = false;
                aqueductFragment.FullscreenMode();
                break;
        }
        headerFragment.FillInfo();
    }

    /**
     * Null until the service connection delivers a session token, and again after a disconnect or
     * a RemoteException, so every transport call checks it first.
     */
    public MediaControllerCompat mediaController;

    /**
     * Hides the grid and shows the container before dispatching on current_fragment; a key with no
     * case leaves the container visible and empty.
     */
    private void SwitchGame() {
        SelectGameGrid.setVisibility(View.GONE);
        FragmentContainer.setVisibility(View.VISIBLE);
        switch (current_fragment) {
            case "math":
                ShowMathClick();
                break;
            case "puzzles":
                ShowPuzzlesClick();
                break;
            case "child_puzzles":
                ShowChildPuzzlesClick();
                break;
            case "coloring":
                ShowColoringClick();
                break;
            case "paint":
                ShowPaintClick();
                break;
            case "alphabet":
                ShowAlphabetClick();
                break;
            case "animals":
                ShowAnimalsClick();
                break;
            case "words":
                ShowWordsClick();
                break;
            case "native_puzzles":
                ShowNativePuzzlesClick();
                break;
            case "adventure":
                ShowAdventureClick();
                break;
            case "custom_book":
                ShowCustomBookClick();
                break;
            case "aqueduct":
                ShowAqueductClick();
                break;
            case "quiz":
                ShowQuizClick();
                break;
            case "shot":
                ShowShotClick();
                break;
        }
    }

    /**
     * Builds the download URL from the locale, Russian, Hindi only when the Hindi book flag is
     * "true", else English, as base + file_url + ".mp3", and starts an asynchronous DownloadTask
     * into the app-specific folder. It relies on NewAuthorSDPath and NewLocalAudioFile set by
     * IsBookDownloaded for the same book. The buttons switch to delete at once, before the
     * download finishes.
     */
    private void StartDownload() {
        file_url = globalVariable.getFileUrl(globalVariable.getBookNameFromList());
        String url;
        // Locale "hi" with the Hindi flag "false" falls through to the English base, the same as
        // any other locale.
        if (globalVariable.getCurrentLocale().equals("ru")) {
            url = ServerAddress.of("https://audio-cdn.example/russianfairytales/") + file_url + ".mp3";
        } else {
            if (globalVariable.getCurrentLocale().equals("hi") && globalVariable.getHindiBooks().equals("true")) {
                url = ServerAddress.of("https://audio-cdn.example/hindifairytales/") + file_url + ".mp3";
            } else {
                url = ServerAddress.of("https://audio-cdn.example/englishfairytales/") + file_url + ".mp3";
            }
        }
        // When external storage is not mounted nothing is downloaded, the buttons are left as they
        // were and no message is shown.
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            NewAppSDPath = new File(NewAuthorSDPath);
            // mkdirs creates the author folder and any missing parents; its result is not checked,
            // so a failure surfaces only when DownloadTask writes.
            if (!NewAppSDPath.exists()) {
                NewAppSDPath.mkdirs();
            }
            DownloadTask downloadTask = new DownloadTask(PlayerActivity.this, NewLocalAudioFile, getResources().getString(R.string.download_text));
            downloadTask.execute(url);
            DownloadButton.setVisibility(View.INVISIBLE);
            DeleteButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Deletes the book's mp3 from both the shared and the app-specific folder, using the File
     * objects set by IsBookDownloaded. When File.delete reports failure or the file remains, it
     * tries Context.deleteFile with the bare name, which works on the app's internal files
     * directory. It then shows the download button and a confirmation dialog.
     */
    private void StartDelete() {
        if (OldLocalAudioFile.exists()) {
            boolean deleted = OldLocalAudioFile.delete();
            if (OldLocalAudioFile.exists() || !deleted) {
                deleteFile(OldLocalAudioFile.getName());
            }
        }
        if (NewLocalAudioFile.exists()) {
            boolean deleted = NewLocalAudioFile.delete();
            if (NewLocalAudioFile.exists() || !deleted) {
                deleteFile(NewLocalAudioFile.getName());
            }
        }
        DownloadButton.setVisibility(View.VISIBLE);
        DeleteButton.setVisibility(View.INVISIBLE);
        // Empty branch on purpose: no dialog is created while the activity is being destroyed or
        // finishing.
        if (isDestroyed() || isFinishing()) { //if activity is finishing then we can't create dialog to avoid handling leak
        } else {
            dialog = new MyDialogBuilder().getMyDialog(PlayerActivity.this, getLayoutInflater(), "usual", "delete_book", "", getSupportFragmentManager());
            dialog.show();
            if (dialog.getWindow() != null)
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Moves the seek bar to a position in seconds and shows it as M:SS padded to two digits, with
     * an hours field only when hours is nonzero. Example: 3725 gives hours 1, minutes (3725 -
     * 3600) / 60 = 2, seconds 3725 - 120 - 3600 = 5, shown as "1:02:05"; 65 gives "01:05".
     */
    private void UpdateSeekBarAndAudioPosition(int CurrentPos) {
        try {
            mSeekBar.setProgress(CurrentPos);
            final int HOUR = 3600;
            int hours, minutes, seconds;
            String audioTime = "";
            String hours_displayString = "";
            String minutes_displayString = "";
            String seconds_displayString = "";

            // Integer division drops the remainder at each step, so seconds is whatever is left
            // after whole hours and minutes are removed.
            hours = CurrentPos / HOUR;
            minutes = (CurrentPos - hours * HOUR) / 60;
            seconds = CurrentPos - minutes * 60 - hours * HOUR;

            if (hours != 0) {
                // Hours are not zero-padded, so 10 hours show as "10:" and 1 hour as "1:".
                hours_displayString = hours + ":";
            }
            if (minutes < 10) {
                minutes_displayString = "0" + minutes;
            } else {
                minutes_displayString = minutes + "";
            }
            if (seconds < 10) {
                seconds_displayString = "0" + seconds;
            } else {
                seconds_displayString = Integer.toString(seconds);
            }
            audioTime = hours_displayString + minutes_displayString + ":" + seconds_displayString;
            AudioPosition.setText(audioTime);
        } catch (NullPointerException e) {
            // The position is copied into a final local so the retry lambda can capture it; the
            // call repeats every 500 ms until the views exist.
            final int Position = CurrentPos;
            Handler handler = new Handler();
            handler.postDelayed(() -> UpdateSeekBarAndAudioPosition(Position), 500);
        }
    }

    /**
     * Sets the seek bar maximum and the duration label from the service's static SongDuration,
     * formatted like the position. The cast applies before the division, so the value is converted
     * and then integer-divided by 1000: 185400 ms gives 185 s, shown as "03:05". Positions and
     * maximum therefore share the seconds unit.
     */
    private void UpdateSeekBarAndAudioDuration() {
        try {
            final int HOUR = 3600;
            int hours, minutes, seconds;
            int TotalDuration = (int) PlayerService.SongDuration / 1000;
            mSeekBar.setMax(TotalDuration);
            String audioTime = "";
            String hours_displayString = "";
            String minutes_displayString = "";
            String seconds_displayString = "";

            hours = TotalDuration / HOUR;
            minutes = (TotalDuration - hours * HOUR) / 60;
            seconds = TotalDuration - minutes * 60 - hours * HOUR;

            if (hours != 0) {
                hours_displayString = hours + ":";
            }
            if (minutes < 10) {
                minutes_displayString = "0" + minutes;
            } else {
                minutes_displayString = minutes + "";
            }
            if (seconds < 10) {
                seconds_displayString = "0" + seconds;
            } else {
                seconds_displayString = Integer.toString(seconds);
            }
            audioTime = hours_displayString + minutes_displayString + ":" + seconds_displayString;
            AudioDuration.setText(audioTime);
        } catch (NullPointerException e) {
            // Retried every 500 ms while a view is still null.
            Handler handler = new Handler();
            handler.postDelayed(() -> UpdateSeekBarAndAudioDuration(), 500);
        }
    }

    /**
     * Commits an add into the shared container; commit is asynchronous, so the fragment's views
     * may not exist right after this returns, which is why several Show*Click methods wait before
     * calling into the fragment.
     */
    private void addFragment(Fragment fragment) {
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.FragmentContainer, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Any exception from the replace falls back to a plain add of the same fragment.
     */
    private void replaceFragment(Fragment fragment) {
        try {
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.FragmentContainer, fragment);
            fragmentTransaction.commit();
        } catch (Exception e) {
            addFragment(fragment);
        }
    }

    /**
     * Shows or hides a fragment with a fade; commitAllowingStateLoss lets the change commit even
     * after the activity state has been saved, at the cost of the change being lost if the
     * activity is restored. Any type other than "show" hides.
     */
    private void showHideFragment(final Fragment fragment, String type) {
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        if (type.equals("show")) {
            fragmentTransaction.show(fragment);
        } else {
            fragmentTransaction.hide(fragment);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Game opener pattern shared by the methods below: ignored while another switch is pending,
     * adds the fragment the first time and replaces afterwards, then sets the header title and
     * opens the gate again.
     */
    private void ShowMathClick() {
        if (CanSwitchFragment) {
            CanSwitchFragment = false;
            if (CanReplaceFragment) {
                replaceFragment(mathFragment);
            } else {
                addFragment(mathFragment);
                CanReplaceFragment = true;
            }
            headerFragment.UpdateTitleText(R.string.math_game_text);
            CanSwitchFragment = true;
        }
    }

    /**
     * Puzzles needs its view before UpdatePuzzle can run, so the call waits 1000 ms, and the gate
     * stays closed until then; a second tap within that second is ignored.
     */
    private void ShowPuzzlesClick() {
        if (CanSwitchFragment) {
            CanSwitchFragment = false;
            if (CanReplaceFragment) {
                replaceFragment(puzzleFragment);
            } else {
                addFragment(puzzleFragment);
                CanReplaceFragment = true;
            }
            headerFragment.UpdateTitleText(R.string.puzzles_game_text);
            new Handler().postDelayed(() -> {
                puzzleFragment.UpdatePuzzle();
                CanSwitchFragment = true;
            }, 1000);
        }
    }

    /**
     * Child puzzles rescales after the same 1000 ms wait, and only then reopens the gate.
     */
    private void ShowChildPuzzlesClick() {
        if (CanSwitchFragment) {
            CanSwitchFragment = false;
            if (CanReplaceFragment) {
                replaceFragment(puzzleFragmentChild);
            } else {
                addFragment(puzzleFragmentChild);
                CanReplaceFragment = true;
            }
            headerFragment.UpdateTitleText(R.string.child_puzzles_game_text);
            new Handler().postDelayed(() -> {
                puzzleFragmentChild.getScale();
                CanSwitchFragment = true;
            }, 1000);
        }
    }

    /**
     * Coloring creates its bitmap after the 1000 ms wait, then reopens the gate.
     */
    private void ShowColoringClick() {
        if (CanSwitchFragment) {
            CanSwitchFragment = false;
            if (CanReplaceFragment) {
                replaceFragment(coloringFragment);
            } else {
                addFragment(coloringFragment);
                CanReplaceFragment = true;
            }
            headerFragment.UpdateTitleText(R.string.coloring_game_text);
            new Handler().postDelayed(() -> {
                coloringFragment.NewBitmapImage();
                CanSwitchFragment = true;
            }, 1000);
        }
    }

    /**
     * Paint needs no delayed setup, so the gate reopens at once.
     */
    private void ShowPaintClick() {
        if (CanSwitchFragment) {
            CanSwitchFragment = false;
            if (CanReplaceFragment) {
                replaceFragment(paintFragment);
            } else {
                addFragment(paintFragment);
                CanReplaceFragment = true;
            }
            headerFragment.UpdateTitleText(R.string.paint_game_text);
            CanSwitchFragment = true;
        }
    }

    /**
     * Animals game: immediate title update and gate reopening, as for paint.
     */
    private void ShowAnimalsClick() {
        if (CanSwitchFragment) {
            CanSwitchFragment = false;
            if (CanReplaceFragment) {
                replaceFragment(animalsFragment);
            } else {
                addFragment(animalsFragment);
                CanReplaceFragment = true;
            }
            headerFragment.UpdateTitleText(R.string.animals_game_text);
            CanSwitchFragment = true;
        }
    }

    /**
     * Alphabet rescales after the 1000 ms wait, then reopens the gate.
     */
    private void ShowAlphabetClick() {
        if (CanSwitchFragment) {
            CanSwitchFragment = false;
            if (CanReplaceFragment) {
                replaceFragment(alphabetFragment);
            } else {
                addFragment(alphabetFragment);
                CanReplaceFragment = true;
            }
            headerFragment.UpdateTitleText(R.string.alphabet_game_text);
            new Handler().postDelayed(() -> {
                alphabetFragment.getScale();
                CanSwitchFragment = true;
            }, 1000);
        }
    }

    /**
     * Words game: immediate title update and gate reopening.
     */
    private void ShowWordsClick() {
        if (CanSwitchFragment) {
            CanSwitchFragment = false;
            if (CanReplaceFragment) {
                replaceFragment(wordsFragment);
            } else {
                addFragment(wordsFragment);
                CanReplaceFragment = true;
            }
            headerFragment.UpdateTitleText(R.string.words_game_text);
            CanSwitchFragment = true;
        }
    }

    /**
     * Native puzzles rescale after 1000 ms; getScale is also what the back handlers call to redraw
     * after changing native_puzzles_current_window.
     */
    private void ShowNativePuzzlesClick() {
        if (CanSwitchFragment) {
            CanSwitchFragment = false;
            if (CanReplaceFragment) {
                replaceFragment(puzzleFragmentNative);
            } else {
                addFragment(puzzleFragmentNative);
                CanReplaceFragment = true;
            }
            headerFragment.UpdateTitleText(R.string.native_puzzles_game_text);
            new Handler().postDelayed(() -> {
                puzzleFragmentNative.getScale();
                CanSwitchFragment = true;
            }, 1000);
        }
    }

    /**
     * Adventure game: the fragment is rescaled 1000 ms after it is added or replaced.
     */
    private void ShowAdventureClick() {
        if (CanSwitchFragment) {
            CanSwitchFragment = false;
            if (CanReplaceFragment) {
                replaceFragment(adventureFragment);
            } else {
                addFragment(adventureFragment);
                CanReplaceFragment = true;
            }
            headerFragment.UpdateTitleText(R.string.adventure_game_text);
            new Handler().postDelayed(() -> {
                adventureFragment.getScale();
            }, 1000);
        }
    }

    /**
     * Custom book game: immediate title update and gate reopening; its sub-screens are tracked in
     * custom_book_current_window.
     */
    private void ShowCustomBookClick() {
        if (CanSwitchFragment) {
            CanSwitchFragment = false;
            if (CanReplaceFragment) {
                replaceFragment(customBookFragment);
            } else {
                addFragment(customBookFragment);
                CanReplaceFragment = true;
            }
            headerFragment.UpdateTitleText(R.string.custom_book_game_text);
            CanSwitchFragment = true;
        }
    }

    /**
     * Aqueduct rescales after the 1000 ms wait, then reopens the gate.
     */
    private void ShowAqueductClick() {
        if (CanSwitchFragment) {
            CanSwitchFragment = false;
            if (CanReplaceFragment) {
                replaceFragment(aqueductFragment);
            } else {
                addFragment(aqueductFragment);
                CanReplaceFragment = true;
            }
            headerFragment.UpdateTitleText(R.string.aqueduct_game_text);
            new Handler().postDelayed(() -> {
                aqueductFragment.getScale();
                CanSwitchFragment = true;
            }, 1000);
        }
    }

    /**
     * Quiz game: immediate title update and gate reopening.
     */
    private void ShowQuizClick() {
        if (CanSwitchFragment) {
            CanSwitchFragment = false;
            if (CanReplaceFragment) {
                replaceFragment(quizFragment);
            } else {
                addFragment(quizFragment);
                CanReplaceFragment = true;
            }
            headerFragment.UpdateTitleText(R.string.quiz_game_text);
            CanSwitchFragment = true;
        }
    }

    /**
     * Shot game: immediate title update and gate reopening; its timed runnables are cancelled by
     * ShotBackFromHeader and when back leaves the game.
     */
    private void ShowShotClick() {
        if (CanSwitchFragment) {
            CanSwitchFragment = false;
            if (CanReplaceFragment) {
                replaceFragment(shotFragment);
            } else {
                addFragment(shotFragment);
                CanReplaceFragment = true;
            }
            headerFragment.UpdateTitleText(R.string.shot_game_text);
            CanSwitchFragment = true;
        }
    }

    /**
     * Fills the game grid for the current page. Six shared buttons each show the first game in
     * their name on page 1 and the second on page 2; math and native puzzles appear only on page
     * 2, native puzzles only for the Russian locale, and the new-badge image only on page 1.
     * LaunchGameClick uses each button's content description as the SwitchGame key, so the
     * description strings set here decide which game opens.
     */
    private void UpdateTypeImages() {
        try {
            final ImageView NewImage = (ImageView) findViewById(R.id.NewImage);
            final ImageButton QuizVsPaintButton = (ImageButton) findViewById(R.id.QuizVsPaintButton);
            final ImageButton AqueductVsColoringButton = (ImageButton) findViewById(R.id.AqueductVsColoringButton);
            final ImageButton AnimalsVsCreateBookButton = (ImageButton) findViewById(R.id.AnimalsVsCreateBookButton);
            final ImageButton AdventureVsAlphabetButton = (ImageButton) findViewById(R.id.AdventureVsAlphabetButton);
            final ImageButton ShotVsPuzzlesButton = (ImageButton) findViewById(R.id.ShotVsPuzzlesButton);
            final ImageButton WordsVsChildPuzzlesButton = (ImageButton) findViewById(R.id.WordsVsChildPuzzlesButton);
            final ImageButton MathButton = (ImageButton) findViewById(R.id.MathButton);
            final ImageButton NativePuzzlesButton = (ImageButton) findViewById(R.id.NativePuzzlesButton);
            final TextView QuizVsPaintText = (TextView) findViewById(R.id.QuizVsPaintText);
            final TextView AqueductVsColoringText = (TextView) findViewById(R.id.AqueductVsColoringText);
            final TextView AnimalsVsCreateBookText = (TextView) findViewById(R.id.AnimalsVsCreateBookText);
            final TextView AdventureVsAlphabetText = (TextView) findViewById(R.id.AdventureVsAlphabetText);
            final TextView ShotVsPuzzlesText = (TextView) findViewById(R.id.ShotVsPuzzlesText);
            final TextView WordsVsChildPuzzlesText = (TextView) findViewById(R.id.WordsVsChildPuzzlesText);
            final TextView MathText = (TextView) findViewById(R.id.MathText);
            final TextView NativePuzzlesText = (TextView) findViewById(R.id.NativePuzzlesText);

            if (CurrentGamesPage == 1) {
                // Glide loads the drawable asynchronously, showing the same inactive image while
                // loading and if loading fails.
                Glide.with(this)
                        .load(R.drawable.quiz)
                        .placeholder(R.drawable.custom_book_animals_inactive)
                        .error(R.drawable.custom_book_animals_inactive)
                        .into(QuizVsPaintButton);
                QuizVsPaintButton.setContentDescription(getResources().getString(R.string.quiz_game_cd));
                Glide.with(this)
                        .load(R.drawable.aqueduct)
                        .placeholder(R.drawable.custom_book_animals_inactive)
                        .error(R.drawable.custom_book_animals_inactive)
                        .into(AqueductVsColoringButton);
                AqueductVsColoringButton.setContentDescription(getResources().getString(R.string.aqueduct_game_cd));
                Glide.with(this)
                        .load(R.drawable.animals)
                        .placeholder(R.drawable.custom_book_animals_inactive)
                        .error(R.drawable.custom_book_animals_inactive)
                        .into(AnimalsVsCreateBookButton);
                AnimalsVsCreateBookButton.setContentDescription(getResources().getString(R.string.animals_game_cd));
                Glide.with(this)
                        .load(R.drawable.adventure)
                        .placeholder(R.drawable.custom_book_animals_inactive)
                        .error(R.drawable.custom_book_animals_inactive)
                        .into(AdventureVsAlphabetButton);
                AdventureVsAlphabetButton.setContentDescription(getResources().getString(R.string.adventure_game_cd));
                Glide.with(this)
                        .load(R.drawable.shot)
                        .placeholder(R.drawable.custom_book_animals_inactive)
                        .error(R.drawable.custom_book_animals_inactive)
                        .into(ShotVsPuzzlesButton);
                ShotVsPuzzlesButton.setContentDescription(getResources().getString(R.string.shot_game_cd));
                Glide.with(this)
                        .load(R.drawable.words)
                        .placeholder(R.drawable.custom_book_animals_inactive)
                        .error(R.drawable.custom_book_animals_inactive)
                        .into(WordsVsChildPuzzlesButton);
                WordsVsChildPuzzlesButton.setContentDescription(getResources().getString(R.string.words_game_cd));
                QuizVsPaintText.setText(R.string.quiz_game_text);
                AqueductVsColoringText.setText(R.string.aqueduct_game_text);
                AnimalsVsCreateBookText.setText(R.string.animals_game_text);
                AdventureVsAlphabetText.setText(R.string.adventure_game_text);
                ShotVsPuzzlesText.setText(R.string.shot_game_text);
                WordsVsChildPuzzlesText.setText(R.string.words_game_text);
                NewImage.setVisibility(View.VISIBLE);
                MathButton.setVisibility(View.GONE);
                MathText.setVisibility(View.GONE);
                NativePuzzlesButton.setVisibility(View.GONE);
                NativePuzzlesText.setVisibility(View.GONE);
            } else {
                Glide.with(this)
                        .load(R.drawable.paint)
                        .placeholder(R.drawable.custom_book_animals_inactive)
                        .error(R.drawable.custom_book_animals_inactive)
                        .into(QuizVsPaintButton);
                QuizVsPaintButton.setContentDescription(getResources().getString(R.string.paint_game_cd));
                Glide.with(this)
                        .load(R.drawable.coloring)
                        .placeholder(R.drawable.custom_book_animals_inactive)
                        .error(R.drawable.custom_book_animals_inactive)
                        .into(AqueductVsColoringButton);
                AqueductVsColoringButton.setContentDescription(getResources().getString(R.string.coloring_game_cd));
                Glide.with(this)
                        .load(R.drawable.custom_book)
                        .placeholder(R.drawable.custom_book_animals_inactive)
                        .error(R.drawable.custom_book_animals_inactive)
                        .into(AnimalsVsCreateBookButton);
                AnimalsVsCreateBookButton.setContentDescription(getResources().getString(R.string.custom_book_game_cd));
                Glide.with(this)
                        .load(R.drawable.alphabet)
                        .placeholder(R.drawable.custom_book_animals_inactive)
                        .error(R.drawable.custom_book_animals_inactive)
                        .into(AdventureVsAlphabetButton);
                AdventureVsAlphabetButton.setContentDescription(getResources().getString(R.string.alphabet_game_cd));
                Glide.with(this)
                        .load(R.drawable.puzzle)
                        .placeholder(R.drawable.custom_book_animals_inactive)
                        .error(R.drawable.custom_book_animals_inactive)
                        .into(ShotVsPuzzlesButton);
                ShotVsPuzzlesButton.setContentDescription(getResources().getString(R.string.puzzles_game_cd));
                Glide.with(this)
                        .load(R.drawable.child_puzzles)
                        .placeholder(R.drawable.custom_book_animals_inactive)
                        .error(R.drawable.custom_book_animals_inactive)
                        .into(WordsVsChildPuzzlesButton);
                WordsVsChildPuzzlesButton.setContentDescription(getResources().getString(R.string.child_puzzles_game_cd));
                QuizVsPaintText.setText(R.string.paint_game_text);
                AqueductVsColoringText.setText(R.string.coloring_game_text);
                AnimalsVsCreateBookText.setText(R.string.custom_book_game_text);
                AdventureVsAlphabetText.setText(R.string.alphabet_game_text);
                ShotVsPuzzlesText.setText(R.string.puzzles_game_text);
                WordsVsChildPuzzlesText.setText(R.string.child_puzzles_game_text);
                NewImage.setVisibility(View.GONE);
                MathButton.setVisibility(View.VISIBLE);
                MathText.setVisibility(View.VISIBLE);
                if (globalVariable.getCurrentLocale().equals("ru")) {
                    NativePuzzlesButton.setVisibility(View.VISIBLE);
                } else {
                    NativePuzzlesButton.setVisibility(View.GONE);
                }
                // The label follows the button, so it is hidden together with it outside the
                // Russian locale.
                NativePuzzlesText.setVisibility(NativePuzzlesButton.getVisibility());
            }
        } catch (NullPointerException e) {
            Handler handler = new Handler();
            handler.postDelayed(() -> UpdateTypeImages(), 500);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the banner unless the no-ads purchase is recorded, in which case the banner view is
     * hidden; MobileAds.initialize runs on each call to this method before the request is made.
     */
    private void ShowAds() {
        AdView mAdView1 = (AdView) findViewById(R.id.adView);
        if (!globalVariable.getNoAdsPayment()) {
            // Initialize the Mobile Ads SDK.
            MobileAds.initialize(this, initializationStatus -> {
            });
            // Load an ad into the AdMob banner view.
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            mAdView1.loadAd(adRequest);
        } else {
            mAdView1.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the book list after the Hindi/English choice has changed the Hindi flag, then after
     * 500 ms picks a random popular book from the first twenty, makes it the service's current
     * tale, replaces the playlist adapter and opens the list.
     */
    private void changePlaylistBooks() {
        globalVariable.setMainActivitySelectedType("Audio");
        globalVariable.setSearchSelectedType("All");
        globalVariable.CreateFullAdditionalBooksInfo();

        new Handler().postDelayed(() -> {
            Random rand1 = new Random();
            int randomNum1 = rand1.nextInt(20);
            globalVariable.setBookNameFromList(globalVariable.getRandomPopularBook(randomNum1));
            if (!fullscreen) headerFragment.FillInfo();
            PlayerService.CurrentFairyTale = globalVariable.getBookNameFromList();
            ArrayAdapter<String> adapter1 = new ArrayAdapter<>(PlayerActivity.this, R.layout.playlist_item, globalVariable.getBooksArray());
            PlayList.setAdapter(adapter1);
            PlayList.setVisibility(View.VISIBLE);
            PlaylistShown = true;
        }, 500);
    }

    /**
     * Forwards the user's choice on creating audio to the custom book fragment.
     */
    public void CreateAudioCustomBook(boolean Checked) {
        customBookFragment.ConfirmCreateAudioFromListview(Checked);
    }

    /**
     * Header back inside the custom book game; ignored while the fragment's wait dialog is
     * visible.
     */
    public void CustomBookBackFromHeader() {
        if (!customBookFragment.WaitDialogIsVisible) {
            custom_book_current_window = "main";
            customBookFragment.CloseCustomBook();
        }
    }

    /**
     * Closes the custom book game and returns to the grid, resetting both the game key and its
     * sub-screen.
     */
    public void CloseCustomBookFragment() {
        custom_book_current_window = "main";
        current_fragment = "empty";
        FragmentContainer.setVisibility(View.GONE);
        SelectGameGrid.setVisibility(View.VISIBLE);
        headerFragment.UpdateTitleText(R.string.select_game_text);
    }

    /**
     * Click handler for the grid buttons: the button's content description becomes the game key, a
     * SELECT_ITEM analytics event records it as the item name, and SwitchGame opens it.
     */
    public void LaunchGameClick(View view) {
        current_fragment = view.getContentDescription().toString();
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "id");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, current_fragment);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "game");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_ITEM, bundle);

        SwitchGame();
    }

    /**
     * Starts playback for callers outside this class; does nothing before the controller is
     * connected.
     */
    public void StartPlayer() {
        if (mediaController != null) {
            mediaController.getTransportControls().play();
        }
    }

    /**
     * Opens the system share chooser with the invite link as plain text.
     */
    public void ShowIntent(String inviteUrl) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, inviteUrl);
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.invite_message)));
    }

    /**
     * Shows the invite dialog unless the activity is being destroyed or finishing.
     */
    public void ShowInviteDialog() {
        if (isDestroyed() || isFinishing()) { //if activity is finishing then we can't create dialog to avoid handling leak
        } else {
            dialog = new MyDialogBuilder().getMyDialog(PlayerActivity.this, getLayoutInflater(), "usual", "send_game_invite", "", getSupportFragmentManager());
            dialog.show();
            if (dialog.getWindow() != null)
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Dismisses the invite dialog, then sends the game invite through GlobalClass.
     */
    public void InviteYesButtonClick(View view) {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        globalVariable.sendInviteWithDynamicLink(PlayerActivity.this, getString(R.string.invite_game_text_2), "game");
    }

    /**
     * Dismisses the invite dialog and shows the pending success dialog of whichever game asked for
     * it, native puzzles or adventure; other games get no follow-up.
     */
    public void RemindLaterButtonClick(View view) {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        if (current_fragment.equals("native_puzzles")) {
            puzzleFragmentNative.showSuccessDialog();
        } else {
            if (current_fragment.equals("adventure")) {
                adventureFragment.showSuccessDialog();
            }
        }
    }

    /**
     * Declining the promo closes the dialog and switches the adventure game to fullscreen: the
     * fragment flag is set first, the activity hides the header, and the fragment then applies the
     * mode.
     */
    public void GamePromoNoClick(View view) {
        adventureFragment.CloseDialog();
        adventureFragment.fullscreen = true;
        updateFullscreenOption(true);
        adventureFragment.FullscreenMode();
    }

    /**
     * Opens the store page through the market scheme and falls back to the web store page when no
     * app handles that scheme.
     */
    public void GamePromoYesClick(View view) {
        adventureFragment.CloseDialog();
        final String appPackageName = "com.example.adventure";
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * Asks for write permission with request code 22 when missing; onRequestPermissionsResult then
     * calls StartDelete if granted.
     */
    public void DeleteButtonClick(View view) {
        if (ContextCompat.checkSelfPermission(PlayerActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(PlayerActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 22);
        } else {
            StartDelete();
        }
    }

    /**
     * Same flow with request code 23, ending in StartDownload.
     */
    public void DownloadButtonClick(View view) {
        if (ContextCompat.checkSelfPermission(PlayerActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(PlayerActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 23);
        } else {
            StartDownload();
        }
    }

    /**
     * The custom book list items call these forwarders with the row position, and the fragment
     * does the work.
     */
    public void DeleteCustomBook(View view, boolean Checked) {
        customBookFragment.ConfirmDeleteFromListview(view, Checked);
    }

    public void CustomBookListening(int Position) {
        customBookFragment.ListeningFromListview(Position);
    }

    public void CustomBookCreateAudio(int Position) {
        customBookFragment.CreateAudioFromListview(Position);
    }

    public void CustomBookReading(int Position) {
        customBookFragment.ReadingFromListview(Position);
    }

    public void CustomBookDeleting(int Position) {
        customBookFragment.DeletingFromListview(Position);
    }

    public void CustomBookUploadFile(View view) {
        customBookFragment.ShowFilePicker();
    }

    public void CustomBookFromDB(View view) {
        customBookFragment.ShowExistingBooks(view);
    }

    /**
     * Toggles the playlist; for the Hindi locale, opening it first shows a dialog whose buttons
     * call EnglishPlaylistButtonClick or HindiPlaylistButtonClick.
     */
    public void PlaylistButtonClick(View view) {
        if (PlaylistShown) {
            PlayList.setVisibility(View.GONE);
            PlaylistShown = false;
        } else if (globalVariable.getCurrentLocale().equals("hi")) {
            // In Hindi the list opens through the choice of Hindi or English tales.
            dialog = new MyDialogBuilder().getMyDialog(PlayerActivity.this, getLayoutInflater(), "usual", "update_playlist", "", getSupportFragmentManager());
            dialog.show();
            if (dialog.getWindow() != null)
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } else {
            PlayList.setVisibility(View.VISIBLE);
            PlaylistShown = true;
        }
    }

    /**
     * Flips between grid pages 1 and 2 and redraws the buttons.
     */
    public void SwitchGamesClick(View view) {
        if (CurrentGamesPage == 1) {
            CurrentGamesPage = 2;
        } else {
            CurrentGamesPage = 1;
        }
        UpdateTypeImages();
    }

    /**
     * Cancels the shot game's scheduled runnables when leaving it from the header.
     */
    public void ShotBackFromHeader() {
        shotFragment.CancelRunnables();
    }

    /**
     * Choosing English while Hindi books are active pauses playback, clears the flag and rebuilds
     * the list with a new random book; if English is already active the list just opens.
     */
    public void EnglishPlaylistButtonClick(View view) {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        if (globalVariable.getHindiBooks().equals("true")) {
            if (PlayerService.PlayerStatus.equals("playing")) {
                if (mediaController != null) {
                    mediaController.getTransportControls().pause();
                }
            }
            globalVariable.setHindiBooks("false");
            changePlaylistBooks();
        } else {
            PlayList.setVisibility(View.VISIBLE);
            PlaylistShown = true;
        }
    }

    /**
     * Mirror of the English handler: switching to Hindi pauses, sets the flag and rebuilds, while
     * choosing Hindi again just opens the list.
     */
    public void HindiPlaylistButtonClick(View view) {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        if (globalVariable.getHindiBooks().equals("true")) {
            PlayList.setVisibility(View.VISIBLE);
            PlaylistShown = true;
        } else {
            if (PlayerService.PlayerStatus.equals("playing")) {
                if (mediaController != null) {
                    mediaController.getTransportControls().pause();
                }
            }
            globalVariable.setHindiBooks("true");
            changePlaylistBooks();
        }
    }

    /**
     * Header back inside native puzzles steps one level up, from easy or medium to advanced and
     * from advanced to main, then redraws; "main" stays as it is, and nothing changes while the
     * wait dialog is visible.
     */
    public void NativePuzzlesBackFromHeader() {
        if (!puzzleFragmentNative.WaitDialogIsVisible) {
            if (native_puzzles_current_window.equals("easy_game") || native_puzzles_current_window.equals("medium_game")) {
                native_puzzles_current_window = "advanced";
            } else {
                if (native_puzzles_current_window.equals("advanced")) {
                    native_puzzles_current_window = "main";
                }
            }
            puzzleFragmentNative.getScale();
        }
    }

    /**
     * Header back in the puzzles game closes its settings panel.
     */
    public void PuzzlesBackFromHeader() {
        puzzleFragment.CloseSettings();
    }

    /**
     * Builds and shows the sleep timer dialog with the autoplay checkbox, the remaining time and
     * plus/minus buttons in 15-minute steps. The remaining timer is stored as twelve units per
     * minute, and Save writes both settings back to GlobalClass.
     */
    public void TimerButtonClick(View view) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(PlayerActivity.this);
        final View timerDialog = getLayoutInflater().inflate(R.layout.timer_dialog, null);
        dialogBuilder.setView(timerDialog);
        AutoPlaySelection = (CheckBox) timerDialog.findViewById(R.id.AutoPlaySelection);
        if (globalVariable.getAutoPlay().equals("true")) {
            AutoPlaySelection.setChecked(true);
        } else {
            AutoPlaySelection.setChecked(false);
        }
        TimerMinutes = (EditText) timerDialog.findViewById(R.id.TimerMinutes);
        int TimerRemain = globalVariable.getTimerRemain();
        TextView TimerRemainText = (TextView) timerDialog.findViewById(R.id.TimerRemainText);
        TextView TimerRemainCounter = (TextView) timerDialog.findViewById(R.id.TimerRemainCounter);
        if (TimerRemain == 0) {
            TimerRemainText.setVisibility(View.GONE);
            TimerRemainCounter.setVisibility(View.GONE);
        } else {
            TimerRemainText.setVisibility(View.VISIBLE);
            TimerRemainCounter.setVisibility(View.VISIBLE);
            // Converts units to minutes, rounding up: 25 units give 2 whole minutes plus a
            // remainder of 1, shown as 3 minutes; 24 units give exactly 2.
            int Additional = TimerRemain % 12;
            int TimerRemainSimple = TimerRemain / 12;
            if (Additional != 0) TimerRemainSimple = TimerRemainSimple + 1;
            String one;
            String second = String.valueOf(TimerRemainSimple);
            // Only the last digit of the minute count picks the word form. 21 ends in 1 and uses
            // the single-minute string, 22 ends in 2 and uses the 2–4 string, and 30 ends in 0 and
            // uses the 5–9/0 string. Counts ending in 11 to 14 always use the 5–9/0 string.
            if (TimerRemainSimple > 9) {
                // For two or more digits only the final character is kept, so 23 gives "3".
                one = String.valueOf(second.charAt(String.valueOf(TimerRemainSimple).length() - 1));
            } else {
                one = second;
            }
            // The % 100 makes 112 behave like 12 as well.
            if (TimerRemainSimple % 100 >= 11 && TimerRemainSimple % 100 <= 14) one = "0";
            String Text = "";
            switch (one) {
                case "0":
                case "5":
                case "6":
                case "7":
                case "8":
                case "9":
                    Text = TimerRemainSimple + " " + getResources().getString(R.string.timer_567890_minutes_text);
                    break;
                case "1":
                    Text = TimerRemainSimple + " " + getResources().getString(R.string.timer_1_minute_text);
                    break;
                case "2":
                case "3":
                case "4":
                    Text = TimerRemainSimple + " " + getResources().getString(R.string.timer_234_minutes_text);
                    break;
            }
            TimerRemainCounter.setText(Text);
        }

        final ImageButton TimerLessButton = (ImageButton) timerDialog.findViewById(R.id.TimerLessButton);
        TimerLessButton.setOnClickListener((View view1) -> {
            // Empty or non-digit text counts as 0; 15 is subtracted only when at least 15 remains,
            // so 20 becomes 5 and 10 stays 10, and the field never goes below 0.
            CurrentTimer = (TimerMinutes.getText().toString().equals("") || !TimerMinutes.getText().toString().matches("[0-9]+")) ? 0 : Integer.parseInt(TimerMinutes.getText().toString());
            if (CurrentTimer >= 15) {
                int NewTime;
                NewTime = CurrentTimer - 15;
                TimerMinutes.setText(String.valueOf(NewTime));
            }
        });

        final ImageButton TimerMoreButton = (ImageButton) timerDialog.findViewById(R.id.TimerMoreButton);
        TimerMoreButton.setOnClickListener((View view1) -> {
            CurrentTimer = (TimerMinutes.getText().toString().equals("") || !TimerMinutes.getText().toString().matches("[0-9]+")) ? 0 : Integer.parseInt(TimerMinutes.getText().toString());
            // Adds 15 only up to 165, so the largest value reachable with the button is 180; at
            // 170 nothing happens.
            if (CurrentTimer <= 165) {
                int NewTime;
                NewTime = CurrentTimer + 15;
                TimerMinutes.setText(String.valueOf(NewTime));
            }
        });

        Button SaveButton = (Button) timerDialog.findViewById(R.id.SaveButton);
        // Saves autoplay as the strings "true" or "false" and the timer as minutes times twelve,
        // so 30 minutes store 360. Only a nonzero timer is broadcast to the service as
        // TimerUpdated in minutes; zero is stored but not broadcast.
        SaveButton.setOnClickListener((View view1) -> {
            if (AutoPlaySelection.isChecked()) {
                globalVariable.setAutoPlay("true");
            } else {
                globalVariable.setAutoPlay("false");
            }
            CurrentTimer = (TimerMinutes.getText().toString().equals("") || !TimerMinutes.getText().toString().matches("[0-9]+")) ? 0 : Integer.parseInt(TimerMinutes.getText().toString());
            globalVariable.setTimerRemain(CurrentTimer * 12);
            if (TimerAlertDialogLayout != null) {
                try {
                    TimerAlertDialogLayout.dismiss();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
            if (CurrentTimer != 0) {
                Intent intent = new Intent("Broadcast");
                intent.putExtra("INTENT_TYPE", "TimerUpdated");
                intent.putExtra("NewTimer", CurrentTimer);
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
            }
        });

        TimerAlertDialogLayout = dialogBuilder.create();
        TimerAlertDialogLayout.show();
        if (TimerAlertDialogLayout.getWindow() != null)
            TimerAlertDialogLayout.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Wraps the base context with MyContextWrapper before the activity uses it, so resources are
     * resolved through that wrapper.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }

    /**
     * Routes results by request code: 1 goes to the puzzles fragment, 2 to the custom book
     * fragment, and other codes are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) { //1 - puzzles fragment
            puzzleFragment.onActivityResult(requestCode, resultCode, data);
        } else {
            if (requestCode == 2) { //2 - custom book fragment
                customBookFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Back is handled by the first matching step: leave fullscreen; step native puzzles up from a
     * game or advanced screen; close a custom book sub-screen; close puzzle settings; leave the
     * open game for the grid; and from the grid either use the default back (link launch) or open
     * ShowBooksActivity and finish.
     */
    @Override
    public void onBackPressed() {
        if (fullscreen) {
            SetFullscreenToOff();
        } else {
            if (current_fragment.equals("native_puzzles") && (native_puzzles_current_window.equals("easy_game") || native_puzzles_current_window.equals("medium_game"))) {
                // Native puzzles ignores back while its wait dialog is visible.
                if (!puzzleFragmentNative.WaitDialogIsVisible) {
                    native_puzzles_current_window = "advanced";
                    puzzleFragmentNative.getScale();
                }
            } else {
                if (current_fragment.equals("native_puzzles") && native_puzzles_current_window.equals("advanced")) {
                    if (!puzzleFragmentNative.WaitDialogIsVisible) {
                        native_puzzles_current_window = "main";
                        puzzleFragmentNative.getScale();
                    }
                } else {
                    if (current_fragment.equals("custom_book") && (custom_book_current_window.equals("create_custom_book") || custom_book_current_window.equals("load_custom_book"))) {
                        if (!customBookFragment.WaitDialogIsVisible) {
                            custom_book_current_window = "main";
                            customBookFragment.CloseCustomBook();
                        }
                    } else {
                        if (current_fragment.equals("puzzles") && puzzles_settings_opened) {
                            puzzles_settings_opened = false;
                            puzzleFragment.CloseSettings();
                        } else {
                            if (!current_fragment.equals("empty")) {
                                // Back is ignored while a game switch is pending; the shot game's
                                // runnables are cancelled before it is left.
                                if (CanSwitchFragment) {
                                    if (current_fragment.equals("shot")) {
                                        shotFragment.CancelRunnables();
                                    }
                                    current_fragment = "empty";
                                    FragmentContainer.setVisibility(View.GONE);
                                    SelectGameGrid.setVisibility(View.VISIBLE);
                                    headerFragment.UpdateTitleText(R.string.select_game_text);
                                }
                            } else {
                                if (fromSite) {
                                    super.onBackPressed();
                                } else {
                                    // CLEAR_TOP reuses an existing ShowBooksActivity in the task
                                    // and closes the activities above it.
                                    Intent intent = new Intent(this, ShowBooksActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Order matters here: layout and GlobalClass first; link handling that may pick a book; the
     * check against the running service; view lookups; service binding; saved state restored
     * before ScreenLoaded so it can reopen the game; and CanSwitchFragment set before ScreenLoaded
     * because SwitchGame's openers do nothing while it is false.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        globalVariable = (GlobalClass) getApplicationContext();
        Intent intent = this.getIntent();
        String action = intent.getAction();
        Uri data = intent.getData();
        // A VIEW link with data starts from a random popular book, detecting the locale first if
        // it has not been set.
        if (Intent.ACTION_VIEW.equals(action) && data != null) {
            fromSite = true;
            if (globalVariable.getCurrentLocale().equals("empty")) {
                globalVariable.findCurrentLocale();
            }
            globalVariable.setMainActivitySelectedType("Audio");
            globalVariable.setSearchSelectedType("All");
            globalVariable.CreateFullAdditionalBooksInfo();
            Random rand1 = new Random();
            int randomNum1 = rand1.nextInt(20);
            globalVariable.setBookNameFromList(globalVariable.getRandomPopularBook(randomNum1));
        }
        if (globalVariable.isMyServiceRunning(PlayerService.class)) {
            // The service is already running a different tale than the one selected, so
            // ScreenLoaded will pause it once.
            if (!globalVariable.getBookNameFromList().equals(PlayerService.CurrentFairyTale)) {
                player_must_be_paused = true;
            }
        }
        playButton = (ImageButton) findViewById(R.id.play);
        pauseButton = (ImageButton) findViewById(R.id.pause);
        AudioPosition = (TextView) findViewById(R.id.AudioPosition);
        AudioDuration = (TextView) findViewById(R.id.AudioDuration);
        mSeekBar = (SeekBar) findViewById(R.id.SeekBar);
        // The header is a fragment declared in the layout, so it is found by id instead of being
        // added.
        headerFragment = (HeaderFragment) fragmentManager.findFragmentById(R.id.headerFragment);
        SelectGameGrid = (ConstraintLayout) findViewById(R.id.SelectGameGrid);
        FragmentContainer = (LinearLayout) findViewById(R.id.FragmentContainer);
        PlayList = (ListView) findViewById(R.id.PlayList);
        DownloadButton = (ImageButton) findViewById(R.id.DownloadButton);
        DeleteButton = (ImageButton) findViewById(R.id.DeleteButton);
        BookTitleOnPlayer = (TextView) findViewById(R.id.BookTitleOnPlayer);

        // On connection, a controller is built from the service's session token and its callback
        // keeps the play/pause buttons in step with the playback state; a RemoteException leaves
        // the controller null, so the transport buttons do nothing.
        mServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName,
                                           IBinder service) {
                playerServiceBinder = (PlayerService.PlayerServiceBinder) service;
                try {
                    mediaController = new MediaControllerCompat(PlayerActivity.this, playerServiceBinder.getMediaSessionToken());
                    mediaController.registerCallback(mControllerCallback = new MediaControllerCompat.Callback() {
                        @Override
                        public void onPlaybackStateChanged(@androidx.annotation.Nullable PlaybackStateCompat state) {
                            // Null states are ignored, leaving the buttons as they were.
                            if (state == null) {
                                return;
                            }
                            boolean playing = state.getState() == PlaybackStateCompat.STATE_PLAYING;
                            if (playing) {
                                playButton.setVisibility(View.INVISIBLE);
                                pauseButton.setVisibility(View.VISIBLE);
                            } else {
                                playButton.setVisibility(View.VISIBLE);
                                pauseButton.setVisibility(View.INVISIBLE);
                            }
                        }

                    });
                } catch (RemoteException e) {
                    mediaController = null;
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                playerServiceBinder = null;
                mediaController = null;
            }
        };
        // Binding goes through the application context, so onDestroy has to unbind through the
        // same context, which it does.
        getApplicationContext().bindService(new Intent(getApplicationContext(), PlayerService.class),
                mServiceConnection, Context.BIND_AUTO_CREATE);


        // Restores the open game and fullscreen flag saved by onSaveInstanceState; ScreenLoaded
        // then reopens that game.
        if(savedInstanceState != null) {
            current_fragment = savedInstanceState.getString("current_fragment");
            fullscreen = savedInstanceState.getBoolean("fullscreen");
        }

        CanSwitchFragment = true;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        ScreenLoaded();
    }

    /**
     * Tells the service to stop through a StopService broadcast, detaches the controller callback
     * and unbinds; this runs on every destruction of the activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Intent intent = new Intent("Broadcast");
        intent.putExtra("INTENT_TYPE", "StopService");
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
        if (mediaController != null && mControllerCallback != null) {
            mediaController.unregisterCallback(mControllerCallback);
        }
        getApplicationContext().unbindService(mServiceConnection);
    }

    /**
     * Both receivers are removed here and registered again in onResume, so position and song info
     * are received only while the activity is in the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(SongInfoReceiver);
    }

    /**
     * Dispatches permission results by code: 24 saves the paint picture, 25 generates custom book
     * text, 26 read then chains a write request as 27, 27 opens the file picker, 28 saves the
     * coloring picture and 29 opens the camera. An empty result array counts as a denial; most
     * denials show the generic no-permission dialog, while 26 and 29 show their own dialogs.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        //23 is for request Program download and 22 - Delete Program
        if (requestCode == 22) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                StartDelete();
                return;
            }
            showNoPermissionsDialog();
        } else {
            if (requestCode == 23) {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    StartDownload();
                    return;
                }
                showNoPermissionsDialog();
            } else {
                if (requestCode == 24) { //Request permission to write
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        paintFragment.SavePicture();
                        return;
                    }
                    showNoPermissionsDialog();
                } else {
                    if (requestCode == 25) {
                        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                            customBookFragment.GenerateCustomBookText();
                            return;
                        }
                        showNoPermissionsDialog();
                    } else {
                        if (requestCode == 26) { //Request permission to read
                            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                                // Read access alone is not enough for the file picker, so a
                                // missing write permission is requested next as code 27.
                                if (ContextCompat.checkSelfPermission(PlayerActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(PlayerActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 27);
                                } else {
                                    customBookFragment.ShowFilePicker();
                                }
                            } else {
                                if (isDestroyed() || isFinishing()) { //if activity is finishing then we can't create dialog to avoid handling leak
                                } else {
                                    dialog = new MyDialogBuilder().getMyDialog(PlayerActivity.this, getLayoutInflater(), "usual", "no_read_permissions", "", getSupportFragmentManager());
                                    dialog.show();
                                    if (dialog.getWindow() != null)
                                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                }
                            }
                        } else {
                            if (requestCode == 27) {
                                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                                    customBookFragment.ShowFilePicker();
                                } else {
                                    showNoPermissionsDialog();
                                }
                            } else {
                                if (requestCode == 28) { //Request permission to write
                                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                                        coloringFragment.SavePicture();
                                    } else {
                                        showNoPermissionsDialog();
                                    }
                                } else {
                                    if (requestCode == 29) { //Request open camera
                                        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                                            puzzleFragment.LaunchCamera();
                                        } else {
                                            if (isDestroyed() || isFinishing()) { //if activity is finishing then we can't create dialog to avoid handling leak
                                            } else {
                                                dialog = new MyDialogBuilder().getMyDialog(PlayerActivity.this, getLayoutInflater(), "usual", "no_camera_permissions", "", getSupportFragmentManager());
                                                dialog.show();
                                                if (dialog.getWindow() != null)
                                                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the no-internet dialog unless the activity is being destroyed or finishing; the dialog
     * is stored in the shared dialog field.
     */
    private void showNoInternetDialog() {
        if (isDestroyed() || isFinishing()) { //if activity is finishing then we can't create dialog to avoid handling leak
        } else {
            dialog = new MyDialogBuilder().getMyDialog(PlayerActivity.this, getLayoutInflater(), "usual", "no_internet", "", getSupportFragmentManager());
            dialog.show();
            if (dialog.getWindow() != null)
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Same guard and field for the generic no-permission dialog.
     */
    private void showNoPermissionsDialog() {
        if (isDestroyed() || isFinishing()) { //if activity is finishing then we can't create dialog to avoid handling leak
        } else {
            dialog = new MyDialogBuilder().getMyDialog(PlayerActivity.this, getLayoutInflater(), "usual", "no_permissions", "", getSupportFragmentManager());
            dialog.show();
            if (dialog.getWindow() != null)
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Registers both receivers for the same action, then refreshes the header, the duration and
     * the book's saved position, since broadcasts sent while paused were missed.
     */
    @Override
    public void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver,
                new IntentFilter("Broadcast"));

        LocalBroadcastManager.getInstance(this).registerReceiver(SongInfoReceiver,
                new IntentFilter("Broadcast"));

        if (!fullscreen) headerFragment.FillInfo();
        UpdateSeekBarAndAudioDuration();
        int SavedAudioPos = globalVariable.getAudioPos(globalVariable.getBookNameFromList());
        UpdateSeekBarAndAudioPosition(SavedAudioPos);
    }

    /**
     * Saves the open game key and fullscreen flag, which onCreate reads back on recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putString("current_fragment", current_fragment);
        savedInstanceState.putBoolean("fullscreen", fullscreen);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Entry point for game fragments to enter or leave fullscreen: hiding only hides the header,
     * while showing also refreshes its info, which was not updated while fullscreen was on.
     */
    public void updateFullscreenOption(boolean Enabled) {
        fullscreen = Enabled;
        if (Enabled) {
            showHideFragment(headerFragment, "hide");
        } else {
            showHideFragment(headerFragment, "show");
            headerFragment.FillInfo();
        }
    }

}
