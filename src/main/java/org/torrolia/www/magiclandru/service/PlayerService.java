/*
 * Runs a background Android audio player for fairy-tale books, built on ExoPlayer and exposed
 * through a MediaSession. The session callback does the real work: it resolves the selected book
 * to a local file or a remote URL in GetTrack, prepares the player, takes audio focus, and keeps
 * the media notification and foreground state in step. Progress, the selected book, saved
 * positions and timer state are kept in the shared GlobalClass application object and the public
 * static fields. Local "Broadcast" intents carry pause, stop, seek and sleep-timer commands in,
 * and position and song-info updates out. onCreate must run before any callback, because it builds
 * the player, session, audio focus request and factories that every other path uses.
 */
package org.torrolia.www.magiclandru.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.media.session.MediaButtonReceiver;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;

import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import org.torrolia.www.magiclandru.GlobalClass;
import org.torrolia.www.magiclandru.PlayerSplashActivity;
import org.torrolia.www.magiclandru.R;
import org.torrolia.www.magiclandru.data.InternetCheck;
import org.torrolia.www.magiclandru.data.ServerAddress;

public final class PlayerService extends Service {

    /**
     * Holds one of "stopped", "paused" or "playing", compared with equals everywhere. Being public
     * and static, it is the state other classes read. The callbacks branch on it to decide which
     * notification to post.
     */
    public static String PlayerStatus = "stopped";
    /**
     * Read and then reset to false by both skip methods. When true, onSkipToNext advances even
     * with autoplay off. In both skip methods it also keeps the new book's saved position instead
     * of resetting it to 0.
     */
    public static boolean UserClick = false;
    /**
     * Name of the current book, also used as the key for saved positions and goals. It is re-read
     * from globalVariable.getBookNameFromList in onCreate, onPlay and both skip methods, and the
     * skip methods overwrite it.
     */
    public static String CurrentFairyTale = "nothing";

    /**
     * Track length in milliseconds. GetTrack sets it from file metadata for own books and from the
     * "m:s" or "h:m:s" length string for catalog books. The 90 percent checks compare the player
     * position against it.
     */
    public static long SongDuration;
    /**
     * Last duration read for an own-book file. GetTrack prepares the player itself only when a
     * newly read duration differs from this value.
     */
    private static long OldSongDuration;
    private GlobalClass globalVariable;

    private final MediaMetadataCompat.Builder metadataBuilder = new MediaMetadataCompat.Builder();
    /**
     * One builder is reused for every state change, so each setState call replaces the previous
     * state while keeping these advertised actions.
     */
    private final PlaybackStateCompat.Builder stateBuilder = new PlaybackStateCompat.Builder()
            .setActions(
                    PlaybackStateCompat.ACTION_STOP |
                            PlaybackStateCompat.ACTION_PLAY |
                            PlaybackStateCompat.ACTION_PAUSE |
                            PlaybackStateCompat.ACTION_PLAY_PAUSE |
                            PlaybackStateCompat.ACTION_SKIP_TO_NEXT |
                            PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS);
    /**
     * True while a granted focus request is held, so onPlay does not request focus again. Cleared
     * on permanent focus loss, in onStop and when the sleep timer stops playback.
     */
    private boolean audioFocusRequested = false;
    /**
     * Built only on API 26 and above in onCreate. On older versions it stays null and the
     * listener-based request and abandon calls are used instead.
     */
    private AudioFocusRequest audioFocusRequest;
    /**
     * The same id goes to startForeground and to notify, so each update replaces the one player
     * notification rather than adding another.
     */
    private final int NOTIFICATION_ID = 404;
    private final String NOTIFICATION_DEFAULT_CHANNEL_ID = "default_channel";
    private Context appContext;
    private MediaSessionCompat mediaSession;
    /**
     * Ordered list of book names used by the skip methods to find neighbours. It is filled lazily
     * from globalVariable.getBooksArray when it is null or empty.
     */
    private ArrayList<String> BooksArray = new ArrayList<>();
    private ExtractorsFactory extractorsFactory;
    private DefaultDataSourceFactory dataSourceFactory;
    private SimpleExoPlayer exoPlayer;
    /**
     * Created without an explicit Looper, so it posts to the thread that constructed the service.
     */
    private Handler progressBarHandler = new Handler();
    private Notification newNotification;
    private AudioManager audioManager;

    /**
     * Variables for timer
     */
    private Handler newTimerHandler = new Handler();
    /**
     * Length of the sleep timer in 5-second ticks: requested minutes times 12.
     */
    private int NewTimer;
    /**
     * Ticks elapsed since the timer started. It starts at 999 so the first TimerUpdated broadcast
     * passes the "greater than 1" check. Because a new timer sets it to 0, further TimerUpdated
     * broadcasts are ignored until two ticks (about 10 seconds) have passed.
     */
    private int CurrentTimer = 999;

    /**
     * Set when playback was paused because another app took the audio focus.
     */
    private boolean PausedByAnotherApp = false;
    /**
     * Regaining focus resumes playback only when it was paused by a focus change. Any other change
     * (permanent or transient loss, or ducking) pauses playback if it is playing and marks it as
     * paused by another app. Only permanent loss clears audioFocusRequested, so the next onPlay
     * asks for focus again.
     */
    private AudioManager.OnAudioFocusChangeListener audioFocusChangeListener = focusChange -> {

        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                if (PausedByAnotherApp) {
                    PausedByAnotherApp = false;
                    // Goes through the full onPlay path, so the track is resolved again and the
                    // connectivity check runs again.
                    this.mediaSessionCallback.onPlay();
                }
                break;
            default:
                if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                    audioFocusRequested = false;
                }
                if (PlayerStatus.equals("playing")) {
                    PausedByAnotherApp = true;
                    this.mediaSessionCallback.onPause();
                }
                break;
        }
    };

    /**
     * Own realization of MediaSession.Callback.
     */
    private MediaSessionCompat.Callback mediaSessionCallback = new MediaSessionCompat.Callback() {

        // URI last given to the player. prepareToPlay compares against it so the same source is
        // not prepared twice, which keeps the current position on resume.
        private Uri currentUri;
        // Last state this callback reported. The skip methods reuse it to refresh the notification
        // without changing the play or pause state.
        int currentState = PlaybackStateCompat.STATE_STOPPED;

        @Override
        public void onPlay() {
            CurrentFairyTale = globalVariable.getBookNameFromList();
            if (BooksArray == null || BooksArray.isEmpty()) {
                BooksArray = globalVariable.getBooksArray();
            }

            // When resuming from pause, the paused notification is posted with startForeground
            // before the asynchronous connectivity check runs.
            if (PlayerStatus.equals("paused")) {
                newNotification = getNotification(PlaybackStateCompat.STATE_PAUSED);
                if (newNotification != null) {
                    startForeground(NOTIFICATION_ID, newNotification);
                }
                refreshNotificationAndForegroundStatus(PlaybackStateCompat.STATE_PAUSED);
            }

            /* Prepare Track */
            MusicRepository.Track track = GetTrack("onPlay");

            // Playback goes ahead when the URI contains neither remote host marker, or when the
            // check reports a connection. For example, a file URI plays offline. A remote URL
            // without a connection changes nothing and posts no new state.
            new InternetCheck(internet -> {

                if (!String.valueOf(track.getUri()).contains("audio-cdn") &&
                        !String.valueOf(track.getUri()).contains("books-mirror") ||
                        internet) {

                    // A player that is not yet playing needs focus, a foreground start and a
                    // source. One that already plays only has its reported state refreshed.
                    if (!exoPlayer.isPlaying()) {
                        if (!audioFocusRequested) {
                            int audioFocusResult;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                audioFocusResult = audioManager.requestAudioFocus(audioFocusRequest);
                            } else {
                                audioFocusResult = audioManager.requestAudioFocus(audioFocusChangeListener,
                                        AudioManager.STREAM_MUSIC,
                                        AudioManager.AUDIOFOCUS_GAIN);
                            }
                            // If focus is denied, the method returns before any state change, so
                            // the status stays as it was and nothing plays.
                            if (audioFocusResult != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) return;
                            audioFocusRequested = true;
                        }

                        /* Start service if not yet started */
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // On API 26 and above, startForegroundService requires a
                            // startForeground call soon after. The STATE_PLAYING refresh a few
                            // steps later makes that call.
                            startForegroundService(new Intent(appContext, PlayerService.class));
                        } else {
                            startService(new Intent(appContext, PlayerService.class));
                        }

                        updateMetadataFromTrack(track);
                        PlayerStatus = "playing";
                        currentState = PlaybackStateCompat.STATE_PLAYING;
                        refreshNotificationAndForegroundStatus(PlaybackStateCompat.STATE_PLAYING);

                        // For a URI that is already loaded, this does nothing, so a paused track
                        // resumes where it stopped.
                        prepareToPlay(track.getUri()); /* Prepare media player with new track */
                        mediaSession.setActive(true); /* Now service can handle external events, such
                         as media button press, from the mediaSession.*/
                        registerReceiver(becomingNoisyReceiver,
                                new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
                        exoPlayer.setPlayWhenReady(true);

                    } else {
                        PlayerStatus = "playing";
                        currentState = PlaybackStateCompat.STATE_PLAYING;
                        refreshNotificationAndForegroundStatus(PlaybackStateCompat.STATE_PLAYING);
                    }

                    // The position is reported as unknown at normal speed (1). Controllers get
                    // play state, not progress, from the session.
                    mediaSession.setPlaybackState(
                            stateBuilder.setState(PlaybackStateCompat.STATE_PLAYING,
                                    PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 1).build());
                    // Starts the once-per-second position task. onPause, onStop and the sleep
                    // timer remove it.
                    updateProgressBar();
                }

            });
        }

        @Override
        public void onPause() {

            // The position is saved in whole seconds as a string. For example, 125400 ms is saved
            // as "125".
            int position = (int) (exoPlayer.getCurrentPosition()) / 1000;
            globalVariable.setCurrentPosition(CurrentFairyTale,
                    "audio", String.valueOf(position));

            // playWhenReady is true only after onPlay started playback and registered the noisy
            // receiver, so this guard avoids unregistering a receiver that was never registered.
            if (exoPlayer.getPlayWhenReady()) {
                exoPlayer.setPlayWhenReady(false);
                unregisterReceiver(becomingNoisyReceiver);
            }
            PlayerStatus = "paused";
            mediaSession.setPlaybackState(
                    stateBuilder.setState(PlaybackStateCompat.STATE_PAUSED,
                            PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 1).build());
            currentState = PlaybackStateCompat.STATE_PAUSED;
            refreshNotificationAndForegroundStatus(PlaybackStateCompat.STATE_PAUSED);
            // Stops the position broadcasts while paused. onPlay posts the task again.
            progressBarHandler.removeCallbacks(mUpdateTimeTask);
        }

        @Override
        public void onSkipToNext() {

            if (BooksArray == null || BooksArray.isEmpty()) {
                BooksArray = globalVariable.getBooksArray();
            }

            // Applies the 90 percent rule. With SongDuration 600000 ms, a position of 550000 ms is
            // past 540000, so "0" is saved and the book restarts next time. A position of 300000
            // ms saves "300".
            final double dSONG_DUR = SongDuration;
            if (exoPlayer.getCurrentPosition() > 0.9 * dSONG_DUR) {
                globalVariable.setCurrentPosition(CurrentFairyTale,
                        "audio", "0");
            } else {
                int position = (int) (exoPlayer.getCurrentPosition()) / 1000;
                globalVariable.setCurrentPosition(CurrentFairyTale,
                        "audio", String.valueOf(position));
            }

            // An automatic advance (end of track, UserClick false) moves on only when the autoplay
            // setting is exactly "true". Otherwise the method ends after saving the position.
            if (!UserClick) {
                if (!globalVariable.getAutoPlay().equals("true")) {
                    return;
                }
            }

            // The step starts from the shown book, as onPlay re-reads the selection. The last key
            // wraps round to the first. If that book is not in BooksArray, it stays unchanged and
            // is reloaded.
            CurrentFairyTale = globalVariable.getBookNameFromList();
            // Example: with BooksArray [A, B, C] and current B, the flag is set at B and the next
            // iteration picks C.
            if (!globalVariable.getLastKey().equals(CurrentFairyTale)) {
                boolean GOT_FT_NUM = false;
                for (int i = 0; i < BooksArray.size(); i++) {
                    if (GOT_FT_NUM) {
                        CurrentFairyTale = BooksArray.get(i);
                        break;
                    }
                    if (BooksArray.get(i).equals(CurrentFairyTale)) {
                        GOT_FT_NUM = true;
                    }
                }
            } else {
                CurrentFairyTale = globalVariable.getFirstKey();
            }

            // The new selection is stored so onPlay, GetTrack and other screens read the same
            // book.
            globalVariable.setBookNameFromList(CurrentFairyTale);
            // An automatic advance starts the next book from 0. A user-initiated skip keeps that
            // book's saved position for prepareToPlay to seek to.
            if (!UserClick) {
                globalVariable.setCurrentPosition(CurrentFairyTale,
                        "audio", "0");
            }
            UserClick = false;

            // In this mode GetTrack never prepares the player itself. prepareToPlay at the end
            // loads the new URI.
            MusicRepository.Track track = GetTrack("onSkipToNext");
            updateMetadataFromTrack(track);

            // A paused player gets its notification re-posted through startForeground, so the
            // refresh below can leave it in place with the new metadata.
            if (PlayerStatus.equals("paused")) {
                newNotification = getNotification(PlaybackStateCompat.STATE_PAUSED);
                if (newNotification != null) {
                    startForeground(NOTIFICATION_ID, newNotification);
                }
            }
            // The refresh below uses currentState. Playing keeps the service in the foreground,
            // paused updates the notification, and stopped removes it.
            if (PlayerStatus.equals("stopped")) {
                currentState = PlaybackStateCompat.STATE_STOPPED;
            }
            refreshNotificationAndForegroundStatus(currentState);
            // Loads the new URI and seeks to its saved position. playWhenReady is left unchanged,
            // so playback continues on the new track, or the player stays paused.
            prepareToPlay(track.getUri());
        }

        @Override
        public void onSkipToPrevious() {

            if (BooksArray == null || BooksArray.isEmpty()) {
                BooksArray = globalVariable.getBooksArray();
            }

            // Same 90 percent rule as onSkipToNext, applied to the book being left.
            final double dSONG_DUR = SongDuration;
            if (exoPlayer.getCurrentPosition() > 0.9 * dSONG_DUR) {
                globalVariable.setCurrentPosition(CurrentFairyTale,
                        "audio", "0");
            } else {
                int position = (int) (exoPlayer.getCurrentPosition()) / 1000;
                globalVariable.setCurrentPosition(CurrentFairyTale,
                        "audio", String.valueOf(position));
            }

            // The step starts from the shown book. The first key wraps round to the last. Otherwise
            // the entry before it in BooksArray is taken.
            CurrentFairyTale = globalVariable.getBookNameFromList();
            if (!globalVariable.getFirstKey().equals(CurrentFairyTale)) {
                // Holds the entry seen just before the current one. If the current name is not
                // found, the loop ends and the name stays unchanged.
                String LastFT = "";
                for (int i = 0; i < BooksArray.size(); i++) {
                    if (BooksArray.get(i).equals(CurrentFairyTale)) {
                        CurrentFairyTale = LastFT;
                        break;
                    }
                    LastFT = BooksArray.get(i);
                }
            } else {
                CurrentFairyTale = globalVariable.getLastKey();
            }

            globalVariable.setBookNameFromList(CurrentFairyTale);
            // Unlike onSkipToNext, this method has no autoplay check, so it always moves back.
            if (!UserClick) {
                globalVariable.setCurrentPosition(CurrentFairyTale,
                        "audio", "0");
            }
            UserClick = false;

            MusicRepository.Track track = GetTrack("onSkipToPrevious");
            updateMetadataFromTrack(track);

            if (PlayerStatus.equals("paused")) {
                newNotification = getNotification(PlaybackStateCompat.STATE_PAUSED);
                if (newNotification != null) {
                    startForeground(NOTIFICATION_ID, newNotification);
                }
            }
            if (PlayerStatus.equals("stopped")) {
                currentState = PlaybackStateCompat.STATE_STOPPED;
            }
            refreshNotificationAndForegroundStatus(currentState);
            prepareToPlay(track.getUri());
        }

        @Override
        public void onStop() {

            // When stopping from pause, the stopped notification is first posted in the
            // foreground. The refresh then leaves the foreground and removes it.
            if (PlayerStatus.equals("paused")) {
                newNotification = getNotification(PlaybackStateCompat.STATE_STOPPED);
                if (newNotification != null) {
                    startForeground(NOTIFICATION_ID, newNotification);
                }
                refreshNotificationAndForegroundStatus(PlaybackStateCompat.STATE_STOPPED);
            }

            int position = (int) (exoPlayer.getCurrentPosition()) / 1000;
            globalVariable.setCurrentPosition(CurrentFairyTale,
                    "audio", String.valueOf(position));

            if (exoPlayer.getPlayWhenReady()) {
                exoPlayer.setPlayWhenReady(false);
                unregisterReceiver(becomingNoisyReceiver);
            }

            // Releases focus through the same API that requested it, so other apps can take over
            // audio.
            if (audioFocusRequested) {
                audioFocusRequested = false;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    audioManager.abandonAudioFocusRequest(audioFocusRequest);
                } else {
                    audioManager.abandonAudioFocus(audioFocusChangeListener);
                }
            }
            PlayerStatus = "stopped";
            // Deactivating the session stops media buttons from being routed here.
            mediaSession.setActive(false);
            mediaSession.setPlaybackState(
                    stateBuilder.setState(PlaybackStateCompat.STATE_STOPPED,
                            PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 1).build());
            currentState = PlaybackStateCompat.STATE_STOPPED;
            refreshNotificationAndForegroundStatus(PlaybackStateCompat.STATE_STOPPED);
            progressBarHandler.removeCallbacks(mUpdateTimeTask);
            // Ends the service, which leads to onDestroy. That saves the position again under the
            // 90 percent rule.
            stopSelf();
        }

        // Turns CurrentFairyTale into a Track. Own books (CheckCurrentOwnBookInDB) come from the
        // app's external files folder under /fairytales/, with the duration read from the file.
        // Catalog books are looked up in shared external storage, then the app folder, then a
        // remote URL chosen by locale, with the duration parsed from the stored length. Every path
        // sends a "SongInfo" local broadcast before returning.
        private MusicRepository.Track GetTrack(String method) {

            Uri uri;
            String author;
            File BK_FL;
            File SD_CARD_EXT = Environment.getExternalStorageDirectory();
            String rootFolder = "/fairytales/";
            File deviceFolder = appContext.getExternalFilesDir(null);

            if (globalVariable.CheckCurrentOwnBookInDB()) {
                uri = Uri.parse(ServerAddress.of("https://audio-cdn.example/englishfairytales/empty.mp3"));
                author = getResources().getString(R.string.my_fairy_tale_author_text);
                if (deviceFolder != null) {
                    String OWN_FOLDER = deviceFolder.getAbsolutePath() + rootFolder;
                    // Names with either label map to custom_fairy_tale_ plus the name's last
                    // character. For example, "My Own Fairy Tale 3" becomes
                    // custom_fairy_tale_3.mp3. Other names use the text before the first '.' as
                    // the lookup key for GetOwnBookAudioUrl, then append the last character and
                    // ".mp3".
                    if (CurrentFairyTale.contains("My Own Fairy Tale") ||
                            CurrentFairyTale.contains("Моя Сказка")) {
                        BK_FL = new File(OWN_FOLDER, "custom_fairy_tale_" +
                                (CurrentFairyTale.substring(CurrentFairyTale.length() - 1)) +
                                ".mp3");
                    } else {
                        String[] NM_arr = CurrentFairyTale.split("\\.");
                        BK_FL = new File(OWN_FOLDER, globalVariable
                                .GetOwnBookAudioUrl(NM_arr[0]) + CurrentFairyTale
                                .substring(CurrentFairyTale.length() - 1) + ".mp3");
                    }
                } else {
                    // Without an app external files folder, a fixed server URL and the previous
                    // SongDuration are returned early. The SongInfo broadcast is still sent.
                    uri = Uri.parse(ServerAddress.of("https://audio-cdn.example/englishfairytales/empty.mp3"));
                    author = getResources().getString(R.string.my_fairy_tale_author_text);
                    MusicRepository.Track track = new MusicRepository.Track(CurrentFairyTale,
                            author, R.drawable.icon_small, uri, SongDuration);

                    Intent SongInfoIntent = new Intent("Broadcast");
                    SongInfoIntent.putExtra("INTENT_TYPE", "SongInfo");
                    LocalBroadcastManager.getInstance(appContext).sendBroadcast(SongInfoIntent);

                    return track;
                }
                uri = Uri.fromFile(BK_FL);

                // The duration is read from the file's own metadata. The finally block releases
                // the retriever even when setDataSource or parsing throws, and the exception still
                // reaches the caller.
                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                try {
                    mediaMetadataRetriever.setDataSource(appContext, uri);
                    SongDuration = Long.parseLong(mediaMetadataRetriever
                            .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                } finally {
                    try {
                        mediaMetadataRetriever.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Only in onPlay, and only when the duration differs from the last own-book file,
                // is the player prepared here and sought to 0. Because currentUri is set as well,
                // the prepareToPlay that follows sees the same URI and skips its own seek to the
                // saved position.
                if (SongDuration != OldSongDuration) {
                    OldSongDuration = SongDuration;
                    if (method.equals("onPlay")) {
                        currentUri = uri;
                        ProgressiveMediaSource mediaSource =
                                new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
                                        .createMediaSource(MediaItem.fromUri(uri));
                        exoPlayer.prepare(mediaSource);
                        exoPlayer.seekTo(0);
                    }
                }

            } else {
                // The file URL is expected as "folder/name": the first segment picks the folder,
                // the second the file. For example, "tales/book1" resolves to
                // /fairytales/tales/book1.mp3 on external storage.
                globalVariable.setBookNameFromList(CurrentFairyTale);
                author = globalVariable.getAuthor(CurrentFairyTale);
                String fileUrl = globalVariable.getFileUrl(CurrentFairyTale);
                String[] fileUrlArr = fileUrl.split("/");
                String mainFolder = fileUrlArr[0];
                String bookName = fileUrlArr[1];
                String LOCAL_FOLDER = SD_CARD_EXT.getAbsolutePath() + rootFolder + mainFolder;
                BK_FL = new File(LOCAL_FOLDER, bookName + ".mp3");

                if (BK_FL.exists()) {
                    uri = Uri.fromFile(BK_FL);
                } else {
                    // Without an app folder, the shared-storage path is kept and checked again, so
                    // the code falls through to the remote URL.
                    if (deviceFolder != null) {
                        LOCAL_FOLDER = deviceFolder.getAbsolutePath() + rootFolder + mainFolder;
                        BK_FL = new File(LOCAL_FOLDER, bookName + ".mp3");
                    }
                    if (BK_FL.exists()) {
                        uri = Uri.fromFile(BK_FL);
                    } else {
                        // For Russian, nextInt(2) picks one of two hosts with equal chance on each
                        // call. Hindi uses its own folder only when getHindiBooks is "true". Every
                        // other case uses the English folder.
                        if (globalVariable.getCurrentLocale().equals("ru")) {
                            Random random = new Random();
                            if (random.nextInt(2) == 0) {
                                uri = Uri.parse(ServerAddress.of("https://books-mirror.example/books/") + fileUrl + ".mp3");
                            } else {
                                uri = Uri.parse(ServerAddress.of("https://audio-cdn.example/russianfairytales/")
                                        + fileUrl + ".mp3");
                            }
                        } else if (globalVariable.getCurrentLocale().equals("hi")
                                && globalVariable.getHindiBooks()
                                .equals("true")) {
                            uri = Uri.parse(ServerAddress.of("https://audio-cdn.example/hindifairytales/")
                                    + fileUrl + ".mp3");
                        } else {
                            uri = Uri.parse(ServerAddress.of("https://audio-cdn.example/englishfairytales/")
                                    + fileUrl + ".mp3");
                        }
                    }
                }

                // Converts the stored length to milliseconds. "12:34" gives (12*60+34)*1000 =
                // 754000, and "1:02:03" gives (3600+120+3)*1000 = 3723000. Any other number of
                // parts leaves SongDuration at the previous track's value.
                String LENGTH = globalVariable
                        .getCurrentLength(CurrentFairyTale);
                String[] LENGTH_ARR = LENGTH.split(":");
                if (LENGTH_ARR.length == 2) {
                    long min = Long.parseLong(LENGTH_ARR[0]);
                    long sec = Long.parseLong(LENGTH_ARR[1]);
                    SongDuration = (min * 60 + sec) * 1000;
                } else if (LENGTH_ARR.length == 3) {
                    long hri = Long.parseLong(LENGTH_ARR[0]);
                    long min = Long.parseLong(LENGTH_ARR[1]);
                    long sec = Long.parseLong(LENGTH_ARR[2]);
                    SongDuration = (hri * 3600 + min * 60 + sec) * 1000;
                }
            }

            // The broadcast carries only its type. Receivers read the new book and duration from
            // shared state.
            Intent SongInfoIntent = new Intent("Broadcast");
            SongInfoIntent.putExtra("INTENT_TYPE", "SongInfo");
            LocalBroadcastManager.getInstance(appContext).sendBroadcast(SongInfoIntent);

            return new MusicRepository.Track(CurrentFairyTale, author, R.drawable.icon_small,
                    uri, SongDuration);
        }

        /**
         * Prepare the MediaPlayer to play a track: set data source URI, if it is
         * different from the current one.
         */
        private void prepareToPlay(Uri uri) {
            // The saved position is in seconds and is multiplied to milliseconds for seekTo. For
            // Hindi books it is raised to at least 7 s, so a saved 3 seeks to 7000 ms.
            if (!uri.equals(currentUri)) {
                currentUri = uri;
                ProgressiveMediaSource mediaSource =
                        new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
                                .createMediaSource(MediaItem.fromUri(uri));
                exoPlayer.prepare(mediaSource);
                int pos = globalVariable.getAudioPos(CurrentFairyTale);
                if (globalVariable.getCurrentLocale().equals("hi")
                        && globalVariable.getHindiBooks()
                        .equals("true")
                        && pos < 7) pos = 7;
                exoPlayer.seekTo(pos * 1000);
            }
        }

        // The title fills both the title and album keys. The duration is in milliseconds, as
        // stored in the Track.
        private void updateMetadataFromTrack(MusicRepository.Track track) {
            metadataBuilder.putBitmap(MediaMetadataCompat.METADATA_KEY_ART,
                    BitmapFactory.decodeResource(getResources(), track.getBitmapResId()));
            metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, track.getTitle());
            metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, track.getTitle());
            metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, track.getArtist());
            metadataBuilder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, track.getDuration());
            mediaSession.setMetadata(metadataBuilder.build());
        }
    };


    @Override
    public IBinder onBind(Intent intent) {
        // Each bind returns a new binder whose only job is to hand out the session token.
        return new PlayerServiceBinder();
    }

    public class PlayerServiceBinder extends Binder {
        public MediaSessionCompat.Token getMediaSessionToken() {
            return mediaSession.getSessionToken();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The application object is cast to GlobalClass, so the app must use that class as its
        // Application.
        GlobalClass globalVariable = (GlobalClass) getApplicationContext();
        this.globalVariable = globalVariable;
        CurrentFairyTale = globalVariable.getBookNameFromList();

        /*
         * Create the notification channel and the audio focus request.
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String NOTIFICATION_DEFAULT_CHANNEL_NAME = getString(R.string.notification_channel_name);
            NotificationChannel notificationChannel =
                    new NotificationChannel(NOTIFICATION_DEFAULT_CHANNEL_ID,
                            NOTIFICATION_DEFAULT_CHANNEL_NAME,
                            NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
            AudioAttributes playbackAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();
            audioFocusRequest = new AudioFocusRequest
                    .Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setOnAudioFocusChangeListener(audioFocusChangeListener)
                    .setAcceptsDelayedFocusGain(false)
                    .setWillPauseWhenDucked(true)
                    .setAudioAttributes(playbackAttributes)
                    .build();
        }

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The flags let the session receive hardware media buttons and transport controls, which
        // reach mediaSessionCallback.
        mediaSession = new MediaSessionCompat(this, PlayerService.class.getSimpleName());
        mediaSession.setFlags(
                MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS |
                        MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        mediaSession.setCallback(mediaSessionCallback);
        appContext = getApplicationContext();

        Intent activityIntent = new Intent(appContext, PlayerSplashActivity.class);
        // The session activity opens PlayerSplashActivity when a controller or notification asks
        // for the player UI.
        mediaSession.setSessionActivity(PendingIntent.getActivity(appContext,
                0, activityIntent, 0));

        Intent mediaButtonIntent = new Intent(
                Intent.ACTION_MEDIA_BUTTON, null, appContext, MediaButtonReceiver.class);
        // Media button intents are routed to MediaButtonReceiver, which sends them on to
        // onStartCommand.
        mediaSession.setMediaButtonReceiver(
                PendingIntent.getBroadcast(appContext, 0, mediaButtonIntent, 0));

        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this);
        exoPlayer = new SimpleExoPlayer.Builder(this, renderersFactory)
                .setTrackSelector(new DefaultTrackSelector()).setLoadControl(new DefaultLoadControl()).build();

        exoPlayer.addListener(new Player.EventListener() {
            @Override
            public void onTimelineChanged(Timeline timeline, int reason) {
                Player.EventListener.super.onTimelineChanged(timeline, reason);
            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups,
                                        TrackSelectionArray trackSelections) {
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // When a track ends while meant to play, onSkipToNext runs with UserClick normally
                // false, so the autoplay setting decides whether the next book loads.
                if (playWhenReady && playbackState == Player.STATE_ENDED) {
                    mediaSessionCallback.onSkipToNext();
                }
            }

            @Override
            public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
                Player.EventListener.super.onPlaybackSuppressionReasonChanged(
                        playbackSuppressionReason);
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                Player.EventListener.super.onIsPlayingChanged(isPlaying);
            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
            }

            @Override
            public void onPositionDiscontinuity(int reason) {
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {
            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
            }

            @Override
            public void onSeekProcessed() {
            }

            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
            }
        });

        /* This factory is used to construct new data sources. */
        dataSourceFactory = new DefaultDataSourceFactory(appContext, "ua");
        /* This factory is used to construct container extractors. */
        extractorsFactory = new DefaultExtractorsFactory();

        // All four receivers listen on the same "Broadcast" action and pick their command by the
        // INTENT_TYPE extra. Each one also sees this service's own SongInfo and SeekBarCurrentPos
        // broadcasts and ignores them.
        LocalBroadcastManager.getInstance(appContext).registerReceiver(PauseServiceReceiver,
                new IntentFilter("Broadcast"));
        LocalBroadcastManager.getInstance(appContext).registerReceiver(StopServiceReceiver,
                new IntentFilter("Broadcast"));
        LocalBroadcastManager.getInstance(appContext).registerReceiver(NewPosReceiver,
                new IntentFilter("Broadcast"));
        LocalBroadcastManager.getInstance(appContext).registerReceiver(NewTimerReceiver,
                new IntentFilter("Broadcast"));
    }

    @Override
    public int onStartCommand(Intent startIntent, int flags, int startId) {
        // Passes media-button intents to the session callback. A null intent, as after a system
        // restart, returns START_STICKY_COMPATIBILITY.
        MediaButtonReceiver.handleIntent(mediaSession, startIntent);
        return startIntent == null ? Service.START_STICKY_COMPATIBILITY : Service.START_STICKY;
    }

    @Override
    public void onDestroy() {

        if (PlayerStatus.equals("paused")) {
            newNotification = getNotification(PlaybackStateCompat.STATE_STOPPED);
            if (newNotification != null) {
                startForeground(NOTIFICATION_ID, newNotification);
            }
            refreshNotificationAndForegroundStatus(PlaybackStateCompat.STATE_STOPPED);
        }

        // per is 0.9, so this is the same 90 percent rule used when skipping.
        double per = (double) 90 / 100;
        final double dSONG_DUR = SongDuration;

        if (exoPlayer.getCurrentPosition() > per * dSONG_DUR) {
            globalVariable.setCurrentPosition(CurrentFairyTale,
                    "audio", "0");
        } else {
            int position = (int) (exoPlayer.getCurrentPosition()) / 1000;
            globalVariable.setCurrentPosition(CurrentFairyTale,
                    "audio", String.valueOf(position));
        }
        // Receivers and handler callbacks are removed before the session and player are released,
        // so none of them runs against released objects afterwards.
        PlayerStatus = "stopped";
        LocalBroadcastManager.getInstance(appContext).unregisterReceiver(PauseServiceReceiver);
        LocalBroadcastManager.getInstance(appContext).unregisterReceiver(StopServiceReceiver);
        LocalBroadcastManager.getInstance(appContext).unregisterReceiver(NewPosReceiver);
        LocalBroadcastManager.getInstance(appContext).unregisterReceiver(NewTimerReceiver);
        progressBarHandler.removeCallbacks(mUpdateTimeTask);
        newTimerHandler.removeCallbacks(mUpdateTimer);
        super.onDestroy();
        mediaSession.release();
        exoPlayer.release();
    }

    /**
     * Send a broadcast intent with the position of the current playing track (time in seconds).
     */
    private void publishCurrentPos(Context context, int pos) {
        Intent currentPosIntent = new Intent("Broadcast");
        currentPosIntent.putExtra("INTENT_TYPE", "SeekBarCurrentPos");
        currentPosIntent.putExtra("CurrentPos", pos);
        LocalBroadcastManager.getInstance(context).sendBroadcast(currentPosIntent);
    }

    /**
     * Playing puts the service in the foreground and returns. Paused posts the notification and
     * calls stopForeground(false), which keeps it visible but lets the service be stopped. Stopped
     * calls stopForeground(true), which removes it.
     */
    private void refreshNotificationAndForegroundStatus(int playbackState) {
        boolean removeNotification = true;
        switch (playbackState) {
            case PlaybackStateCompat.STATE_PLAYING:
                startForeground(NOTIFICATION_ID, getNotification(playbackState));
                return;
            case PlaybackStateCompat.STATE_PAUSED:
                newNotification = getNotification(playbackState);
                if (newNotification != null) {
                    NotificationManagerCompat.from(PlayerService.this).notify(NOTIFICATION_ID, newNotification);
                }
                removeNotification = false;
                break;
            case PlaybackStateCompat.STATE_STOPPED:
                break;
        }
        stopForeground(removeNotification);
    }

    /**
     * Builds a media-style notification with previous, play/pause and next actions, each sent as a
     * media-button intent back into the session. The compact view shows only index 1, the
     * play/pause button. The cancel button sends ACTION_STOP. A NullPointerException while
     * building is logged to Crashlytics and null is returned, and the callers that post the result
     * check for null.
     */
    private Notification getNotification(int playbackState) {
        try {
            NotificationCompat.Builder builder = MediaStyleHelper.from(PlayerService.this, mediaSession);
            builder.addAction(
                    new NotificationCompat.Action(
                            android.R.drawable.ic_media_previous, getString(R.string.previous_fragment_cd),
                            MediaButtonReceiver.buildMediaButtonPendingIntent(
                                    PlayerService.this,
                                    PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS)));
            builder.addAction(
                    playbackState == PlaybackStateCompat.STATE_PLAYING ?
                            new NotificationCompat.Action(android.R.drawable.ic_media_pause,
                                    getString(R.string.pause),
                                    MediaButtonReceiver.buildMediaButtonPendingIntent(
                                            PlayerService.this,
                                            PlaybackStateCompat.ACTION_PLAY_PAUSE))
                            :
                            new NotificationCompat.Action(android.R.drawable.ic_media_play,
                                    getString(R.string.play),
                                    MediaButtonReceiver.buildMediaButtonPendingIntent(
                                            PlayerService.this,
                                            PlaybackStateCompat.ACTION_PLAY_PAUSE)));
            builder.addAction(
                    new NotificationCompat.Action(
                    android.R.drawable.ic_media_next, getString(R.string.next_fragment_cd),
                            MediaButtonReceiver.buildMediaButtonPendingIntent(
                                    PlayerService.this,
                                    PlaybackStateCompat.ACTION_SKIP_TO_NEXT)));
            builder.setStyle(new androidx.media.app.NotificationCompat.MediaStyle()
                    .setShowActionsInCompactView(1)
                    .setShowCancelButton(true)
                    .setCancelButtonIntent(
                            MediaButtonReceiver.buildMediaButtonPendingIntent(
                                    PlayerService.this, PlaybackStateCompat.ACTION_STOP))
                    .setMediaSession(mediaSession.getSessionToken()));
            builder.setSmallIcon(R.drawable.icon_notification);
            builder.setColor(ContextCompat.getColor(PlayerService.this, R.color.colorPrimaryDark));
            builder.setShowWhen(false);
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
            builder.setOnlyAlertOnce(true);
            builder.setChannelId(NOTIFICATION_DEFAULT_CHANNEL_ID);
            return builder.build();
        } catch (NullPointerException E) {
            FirebaseCrashlytics.getInstance().log("E/TAG: PlayerService NullPointerException");
            return null;
        }
    }

    /**
     * Pause the player, if user unplugs the headphones.
     */
    private final BroadcastReceiver becomingNoisyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Headphones unplugged: pausing here saves the position just as a user pause would.
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                mediaSessionCallback.onPause();
            }
        }
    };

    /**
     * Pauses playback on a "PauseService" broadcast.
     */
    private final BroadcastReceiver PauseServiceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String intentType = intent.getStringExtra("INTENT_TYPE");
            if (intentType != null) {
                // Matching ignores case, so "pauseservice" also pauses.
                if (intentType.equalsIgnoreCase("PauseService")) {
                    try {
                        mediaSessionCallback.onPause();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    /**
     * Stops the service on a "StopService" broadcast while paused or stopped.
     */
    private final BroadcastReceiver StopServiceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String intentType = intent.getStringExtra("INTENT_TYPE");
            if (intentType != null) {
                if (intentType.equalsIgnoreCase("StopService")) {
                    // A stop request during playback is ignored. Only a paused or stopped player
                    // is shut down.
                    if (PlayerStatus.equals("paused") || PlayerStatus.equals("stopped")) {
                        try {
                            mediaSessionCallback.onStop();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    };

    /**
     * Changes the player position on a "CurrentPosChanged" broadcast.
     */
    private final BroadcastReceiver NewPosReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String intentType = intent.getStringExtra("INTENT_TYPE");
            if (intentType != null) {
                if (intentType.equalsIgnoreCase("CurrentPosChanged")) {
                    // NewPos is in seconds, defaulting to 0. Hindi books are held to at least 7 s,
                    // as in prepareToPlay.
                    final int pos = intent.getIntExtra("NewPos", 0);
                    int seekPos = pos;
                    if (globalVariable.getCurrentLocale().equals("hi")
                            && globalVariable.getHindiBooks().equals("true") && pos < 7) {
                        seekPos = 7;
                    }
                    exoPlayer.seekTo(seekPos * 1000);
                }
            }
        }
    };

    /**
     * Handler for update time of music player.
     */
    private Runnable mUpdateTimeTask = new Runnable() {
        public void run() {
            try {

                // Once the position passes 90 percent of SongDuration, the book is marked
                // "listeningfinished". The check runs each tick until that goal is recorded.
                if (!globalVariable.getListeningFinished(CurrentFairyTale)) {

                    double per = (double) 90 / 100;
                    final double dSONG_DUR = SongDuration;

                    if (exoPlayer.getCurrentPosition() > per * dSONG_DUR) {
                        globalVariable.setGoalAchieved(CurrentFairyTale,
                                "listeningfinished");
                    }
                }
                int currentPosition = (int) (exoPlayer.getCurrentPosition()) / 1000;
                publishCurrentPos(appContext, currentPosition);
                // The task reposts itself every 1000 ms. An exception earlier in run skips this
                // repost, which ends the chain until updateProgressBar runs again.
                progressBarHandler.postDelayed(this, 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private void updateProgressBar() {
        try {
            // The first position broadcast arrives one second after playback starts.
            progressBarHandler.postDelayed(mUpdateTimeTask, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Timer service:
     * - Start timer with necessary value when we get service update via broadcast intent.
     * - Count 5-second ticks after that and compare with current timer value.
     * - Stop playback when the timer expires.
     */
    private final BroadcastReceiver NewTimerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String intentType = intent.getStringExtra("INTENT_TYPE");
            if (intentType != null) {
                if (intentType.equalsIgnoreCase("TimerUpdated")) {
                    if (CurrentTimer > 1) {
                        CurrentTimer = 0;
                        // Minutes become 5-second ticks. For example, 15 minutes gives 180 ticks,
                        // which is 900 s. A missing extra counts as 1 minute. The remaining value
                        // is stored in ticks.
                        NewTimer = intent.getIntExtra("NewTimer", 1) * 12;
                        globalVariable.setTimerRemain(NewTimer);
                        // Removing any pending tick first keeps a single timer chain running.
                        newTimerHandler.removeCallbacks(mUpdateTimer);
                        newTimerHandler.postDelayed(mUpdateTimer, 5000);
                    }
                }
            }
        }
    };

    /**
     * Each tick raises CurrentTimer and publishes the remaining ticks. At expiry the remaining
     * value is set to 0. If the player is playing, it saves the position, releases focus, reports
     * stopped and stops the service, as onStop does. Expiry while paused or stopped leaves
     * playback alone.
     */
    private Runnable mUpdateTimer = new Runnable() {
        public void run() {
            CurrentTimer++;
            // The pending callback is cleared before any repost, so a tick never runs twice.
            newTimerHandler.removeCallbacks(mUpdateTimer);
            if (CurrentTimer < NewTimer) {
                globalVariable.setTimerRemain(NewTimer - CurrentTimer);
                newTimerHandler.postDelayed(mUpdateTimer, 5000);
            } else {
                globalVariable.setTimerRemain(0);
                if (PlayerStatus.equals("playing")) {

                    int pos = (int) (exoPlayer.getCurrentPosition()) / 1000;
                    globalVariable.setCurrentPosition(CurrentFairyTale, "audio", String.valueOf(pos));

                    if (exoPlayer.getPlayWhenReady()) {
                        exoPlayer.setPlayWhenReady(false);
                        unregisterReceiver(becomingNoisyReceiver);
                    }

                    if (audioFocusRequested) {
                        audioFocusRequested = false;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            audioManager.abandonAudioFocusRequest(audioFocusRequest);
                        } else {
                            audioManager.abandonAudioFocus(audioFocusChangeListener);
                        }
                    }

                    PlayerStatus = "stopped";
                    mediaSession.setActive(false);
                    mediaSession.setPlaybackState(
                            stateBuilder.setState(PlaybackStateCompat.STATE_STOPPED,
                                    PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 1).build());
                    refreshNotificationAndForegroundStatus(PlaybackStateCompat.STATE_STOPPED);
                    progressBarHandler.removeCallbacks(mUpdateTimeTask);
                    stopSelf();
                }
            }
        }
    };
}
