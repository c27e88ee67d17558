/*
 * Plays a list of YouTube videos, taken from the shared application object, in an embedded player
 * driven by custom play, pause, stop, previous, next, fullscreen and seek bar controls. onCreate
 * finds the views and calls ScreenLoaded, which starts player initialization and wires the
 * controls. onInitializationSuccess then cues the list at CurrentVideo and attaches the listeners.
 * While a video plays, a self-reposting one-second task keeps the seek bar and position text
 * current and awards video points once per video. CurrentVideo is kept in step with the player's
 * playlist by the next and previous handlers and by onVideoStarted, and survives recreation
 * through the saved instance state.
 */
package org.torrolia.www.magiclandru;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragmentX;

/**
 * YouTube video player. Also features fullscreen button and custom controls.
 */

public class YoutubeActivity extends AppCompatActivity implements YouTubePlayer.OnInitializedListener {
    /**
     * Passed to the player fragment's initialize call in ScreenLoaded; a failed initialization is
     * reported by onInitializationFailure as a toast.
     */
    public static String API_KEY = "YOUR_YOUTUBE_API_KEY";
    private GlobalClass globalVariable;
    /**
     * Obtained when the activity object is built, and used only in onCreate to look up the header
     * fragment.
     */
    private FragmentManager fm = getSupportFragmentManager();
    private HeaderFragment headerFragment;
    private YouTubePlayer mPlayer;
    /**
     * Index into the shared video list, and so into the cued playlist, of the video now shown; it
     * picks the title given to the header and the start index passed to cueVideos.
     */
    private int CurrentVideo = 0;
    private ImageButton playButton;
    private ImageButton pauseButton;
    private SeekBar mSeekBar;
    private TextView AudioPosition;
    private TextView AudioDuration;
    private Handler progressBarHandler = new Handler();
    /**
     * Playback position in whole seconds, the same unit as the seek bar's progress.
     */
    private int savedPosition = 0;
    /**
     * Set once the video has passed 80 percent of its length so points are awarded only once; it
     * is cleared whenever the current video changes.
     */
    private boolean videoFinished = false;
    private String BookNameFromList;
    /**
     * True when the current change of video came from the next or previous button, so
     * onVideoStarted does not advance CurrentVideo a second time. onVideoEnded and onError clear
     * it, so the player's own move to the next video is counted there.
     */
    private boolean UserAction = true;
    private boolean fullscreenTurnedOn = false;

    static {
        // Lets AppCompat load vector drawables from resources on older platform versions; it runs
        // once, when the class loads.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Updates seek bar maximum and duration text from the loaded video
     */
    private void UpdateSeekBarAndAudioDuration() {
        // The seek bar works in whole seconds, so the millisecond duration is divided by 1000 and
        // any fraction is dropped.
        int totalDuration = mPlayer.getDurationMillis()/1000;
        mSeekBar.setMax(totalDuration);

        /* Converting total progress value to hours, minutes and seconds */
        int time = totalDuration;
        // Splits the seconds into hours, minutes and seconds. For 3725 s: hours = 1, 125 s remain,
        // mins = 2, secs = 5, giving "1:02:05".
        int hours = time/3600;
        time = time-(hours*3600);
        int mins = time/60;
        time = time-(mins*60);
        int secs = time;

        String AudioTime = "";

        // The hours field appears only when non-zero, so a 65 s video reads "01:05" with minutes
        // always padded to two digits.
        if(hours != 0){
            AudioTime = AudioTime+hours+":";
        }

        if(mins < 10) {
            AudioTime = AudioTime + "0" + mins + ":";
        }else {
            AudioTime = AudioTime + mins + ":";
        }
        if(secs < 10){
            AudioTime = AudioTime + "0" + secs;
        }else {
            AudioTime = AudioTime + Integer.toString(secs);
        }

        AudioDuration.setText(AudioTime);
    }

    /**
     * Updates seek bar every second
     */
    private void UpdateSeekBarAndAudioPosition() {
        // Mirrors the duration formatting but uses savedPosition, which the update task and the
        // next and previous handlers keep in seconds.
        mSeekBar.setProgress(savedPosition);

        /* Converting total progress value to hours, minutes and seconds */
        int time = savedPosition;
        int hours = time/3600;
        time = time-(hours*3600);
        int mins = time/60;
        time = time-(mins*60);
        int secs = time;

        String AudioTime = "";

        if(hours != 0){
            AudioTime = AudioTime+hours+":";
        }

        if(mins < 10) {
            AudioTime = AudioTime + "0" + mins + ":";
        }else {
            AudioTime = AudioTime + mins + ":";
        }
        if(secs < 10){
            AudioTime = AudioTime + "0" + secs;
        }else {
            AudioTime = AudioTime + Integer.toString(secs);
        }

        AudioPosition.setText(AudioTime);
    }

    /**
     * Updates the Position of SeekBar
     * */
    private Runnable mUpdateTimeTask = new Runnable() {
        // Runs on the main thread through progressBarHandler and reposts itself every 1000 ms
        // until onPaused or onStopped removes it.
        public void run() {
            try {
                //Getting current audio Position
                savedPosition = mPlayer.getCurrentTimeMillis()/1000;
                UpdateSeekBarAndAudioPosition();
                // The repost comes before the 80 percent check, so a failure inside that check
                // does not stop the updates.
                progressBarHandler.postDelayed(this, 1000);
                if(!videoFinished) {
                    double currentTime = mPlayer.getCurrentTimeMillis();
                    double totalDuration = mPlayer.getDurationMillis();
                    // For a 300000 ms video the threshold is 240000 ms; the first tick after that
                    // sets videoFinished and calls setVideoPoints.
                    if (currentTime > (totalDuration * 0.8)) {
                        try {
                            videoFinished = true;
                            globalVariable.setVideoPoints();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                // An exception here, for example while mPlayer is still null, only logs the trace,
                // and the updates stop if it is thrown before the repost.
                e.printStackTrace();
            }
        }
    };

    /**
     * Wires the controls once the views exist. Any NullPointerException thrown while doing so is
     * caught at the end and the whole method is retried after 500 ms, so initialize and the
     * listeners may be set again on a retry.
     */
    private void ScreenLoaded(){
        final ImageButton prevButton = (ImageButton) findViewById(R.id.skip_to_previous);
        final ImageButton stopButton = (ImageButton) findViewById(R.id.stop);
        final ImageButton nextButton = (ImageButton) findViewById(R.id.skip_to_next);
        final ImageButton fullscreen = (ImageButton) findViewById(R.id.fullscreen);
        try {
            // With a single video there is nothing to step to, so both skip buttons are greyed out
            // and disabled.
            if(globalVariable.getVideosSize() == 1) {
                prevButton.post(() -> {
                    prevButton.setImageResource(R.drawable.previous_inactive);
                    prevButton.setEnabled(false);
                });
                nextButton.post(() -> {
                    nextButton.setImageResource(R.drawable.next_inactive);
                    nextButton.setEnabled(false);
                });
            }
            YouTubePlayerSupportFragmentX playerFragment = (YouTubePlayerSupportFragmentX) getSupportFragmentManager().findFragmentById(R.id.youtube_player_fragment);
            if(playerFragment != null) {
                // Initialization is asynchronous; mPlayer stays null until
                // onInitializationSuccess, which is why every handler below checks it first.
                playerFragment.initialize(API_KEY, this);
            }
            playButton.post(() -> {
                playButton.setOnClickListener(view -> {
                        if (mPlayer != null) {
                            if (!mPlayer.isPlaying()) {
                                mPlayer.play();
                                playButton.setVisibility(View.INVISIBLE);
                                pauseButton.setVisibility(View.VISIBLE);
                            }
                        }
                });
            });
            pauseButton.post(() -> {
                pauseButton.setOnClickListener(view -> {
                        if (mPlayer != null) {
                            if (mPlayer.isPlaying()) {
                                mPlayer.pause();
                                playButton.setVisibility(View.VISIBLE);
                                pauseButton.setVisibility(View.INVISIBLE);
                            }
                        }
                });
            });
            // Stop only pauses the player and resets the buttons; the position is kept, so play
            // resumes from the same point.
            stopButton.post(() -> {
                stopButton.setOnClickListener(view -> {
                        if (mPlayer != null) {
                            if (mPlayer.isPlaying()) {
                                mPlayer.pause();
                                playButton.setVisibility(View.VISIBLE);
                                pauseButton.setVisibility(View.INVISIBLE);
                            }
                        }
                });
            });
            nextButton.post(() -> {
                nextButton.setOnClickListener(view -> {
                        if (mPlayer != null) {
                            if (mPlayer.hasNext()) {
                                // Checks the shared list bound as well as the player's hasNext, so
                                // CurrentVideo cannot move past the last index.
                                if(CurrentVideo < globalVariable.getVideosSize()-1) {
                                    UserAction = true;
                                    mPlayer.next();
                                    // The player is paused straight after moving, so the new video
                                    // waits for the play button and the play button is shown.
                                    mPlayer.pause();
                                    CurrentVideo++;
                                    BookNameFromList = globalVariable.getVideosTitle(CurrentVideo);
                                    globalVariable.setBookNameFromList(BookNameFromList);
                                    AudioPosition.setText(R.string.startPos);
                                    // The position display and seek bar are reset to the start by
                                    // hand because the update task is not running while paused.
                                    savedPosition = 0;
                                    mSeekBar.setProgress(savedPosition);
                                    if(playButton.getVisibility() == View.GONE || playButton.getVisibility() == View.INVISIBLE) {
                                        playButton.setVisibility(View.VISIBLE);
                                        pauseButton.setVisibility(View.INVISIBLE);
                                    }
                                    videoFinished = false;
                                    headerFragment.FillInfo();
                                }
                            }
                        }
                });
            });
            prevButton.post(() -> {
                prevButton.setOnClickListener(view -> {
                        if (mPlayer != null) {
                            if (mPlayer.hasPrevious()) {
                                // Index 0 is the first video, so nothing happens there even if the
                                // player reports a previous entry.
                                if(CurrentVideo != 0) {
                                    UserAction = true;
                                    mPlayer.previous();
                                    mPlayer.pause();
                                    CurrentVideo--;
                                    // After a decrement from a non-zero index this wraps
                                    // CurrentVideo to 0 only if the shared list has shrunk below
                                    // it.
                                    if(CurrentVideo >= globalVariable.getVideosSize()){
                                        CurrentVideo = 0;
                                    }
                                    BookNameFromList = globalVariable.getVideosTitle(CurrentVideo);
                                    globalVariable.setBookNameFromList(BookNameFromList);
                                    AudioPosition.setText(R.string.startPos);
                                    savedPosition = 0;
                                    mSeekBar.setProgress(savedPosition);
                                    if(playButton.getVisibility() == View.GONE || playButton.getVisibility() == View.INVISIBLE) {
                                        playButton.setVisibility(View.VISIBLE);
                                        pauseButton.setVisibility(View.INVISIBLE);
                                    }
                                    videoFinished = false;
                                    headerFragment.FillInfo();
                                }
                            }
                        }
                });
            });
            fullscreen.post(() -> {
                fullscreen.setOnClickListener(view -> {
                        if (mPlayer != null) {
                            // Only turns fullscreen on; leaving it goes through the back key and
                            // mOnFullscreenListener.
                            mPlayer.setFullscreen(true);
                        }
                });
            });

            mSeekBar.post(() -> {
                mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Only drags by the user seek, because setProgress calls from the update
                        // task also fire this callback. Progress is in seconds, so a value of 90
                        // seeks to 90000 ms.
                        if ((mPlayer != null) && fromUser) {
                            mPlayer.seekToMillis(progress * 1000);
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                });
            });
        }catch (NullPointerException e){
            // Retries later, since a view or the shared object may not be ready yet; a new Handler
            // is made on each retry.
            new Handler().postDelayed(this::ScreenLoaded, 500);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Hands the wrapped context to the activity, so resources and configuration come through
        // MyContextWrapper.
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the header fragment only when it is attached, since a detached
        // fragment cannot handle them.
        HeaderFragment frag = (HeaderFragment) getSupportFragmentManager().findFragmentById(R.id.headerFragment);
        if (frag != null && frag.isAdded()) {
            frag.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * If in fullscreen mode, return to normal mode
     * Exit activity if it isn't in fullscreen mode
     */
    @Override
    public void onBackPressed() {
        // In fullscreen, back only leaves fullscreen and makes the play and pause buttons match
        // the player's state; the activity stays open.
        if(mPlayer != null && fullscreenTurnedOn){
            fullscreenTurnedOn = false;
            mPlayer.setFullscreen(false);
            if(mPlayer.isPlaying()) {
                playButton.setVisibility(View.INVISIBLE);
                pauseButton.setVisibility(View.VISIBLE);
            }else {
                playButton.setVisibility(View.VISIBLE);
                pauseButton.setVisibility(View.INVISIBLE);
            }
        }else {
            // Otherwise it returns to the video gallery, first setting the selected type to
            // "Video" and the search type to "All". FLAG_ACTIVITY_CLEAR_TOP reuses a gallery
            // already in the task, and finish closes this screen.
            Intent myIntent = new Intent(YoutubeActivity.this, VideoGalleryActivity.class);
            globalVariable.setMainActivitySelectedType("Video");
            globalVariable.setSearchSelectedType("All");
            myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(myIntent);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube);

        globalVariable = (GlobalClass) getApplicationContext();
        // The title of the current video is read before CurrentVideo is set; the next, previous
        // and auto-advance paths overwrite it.
        BookNameFromList = globalVariable.getBookNameFromList();

        Intent intent = getIntent();
        String link = intent.getStringExtra("link");

        // The starting index is found from the "link" extra, or restored after recreation.
        // onVideoStarted, next and previous keep it aligned with the player's playlist.
        CurrentVideo = globalVariable.getVideosPosition(link);
        if (savedInstanceState != null) {
            // A saved index takes priority over the one found from the link, so a rotation keeps
            // the video the user had moved to.
            CurrentVideo = savedInstanceState.getInt("CurrentVideo", CurrentVideo);
        }
        playButton = (ImageButton)findViewById(R.id.play);
        pauseButton = (ImageButton)findViewById(R.id.pause);
        AudioPosition = (TextView) findViewById(R.id.AudioPosition);
        AudioDuration = (TextView) findViewById(R.id.AudioDuration);
        mSeekBar = (SeekBar)findViewById(R.id.SeekBar);
        headerFragment = (HeaderFragment) fm.findFragmentById(R.id.headerFragment);

        // Must run after the views are looked up, because it posts work to playButton, pauseButton
        // and mSeekBar.
        ScreenLoaded();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate so the playlist is cued at the same video after recreation.
        outState.putInt("CurrentVideo", CurrentVideo);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Sends a local broadcast with action "Broadcast" and INTENT_TYPE "StopService"; only
        // receivers registered for that action in this process get it.
        Intent intent = new Intent("Broadcast");
        intent.putExtra("INTENT_TYPE", "StopService");
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    // LISTENERS

    /**
     * Switches the player style when fullscreen mode changes
     */
    YouTubePlayer.OnFullscreenListener mOnFullscreenListener = new YouTubePlayer.OnFullscreenListener() {
        @Override
        public void onFullscreen(boolean _isFullscreen) {
            // Tracks fullscreen so onBackPressed can tell whether to leave fullscreen or leave the
            // screen. The chromeless style hides the player's own controls, and fullscreen
            // restores them because the custom buttons are not visible there.
            fullscreenTurnedOn = _isFullscreen;
            if(!fullscreenTurnedOn){
                mPlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.CHROMELESS);

            }else {
                mPlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
            }
        }
    };

    /**
     * Stops and starts progressbar updater when playing state is changed in order to prevent
     * progressbar from starting new updater(callback) each time
     */
    YouTubePlayer.PlaybackEventListener mPlaybackEventListener = new YouTubePlayer.PlaybackEventListener() {

        @Override
        public void onBuffering(boolean arg0) {
        }

        @Override
        public void onPaused() {
            // Removing the task on pause and on stop, and posting it only in onPlaying, keeps a
            // single update loop running instead of stacking one per play event.
            progressBarHandler.removeCallbacks(mUpdateTimeTask);
        }

        @Override
        public void onPlaying() {
            // The first update comes one second after playback starts.
            updateProgressBar();
        }

        @Override
        public void onSeekTo(int arg0) {
        }

        @Override
        public void onStopped() {
            progressBarHandler.removeCallbacks(mUpdateTimeTask);
        }
    };

    YouTubePlayer.PlayerStateChangeListener mPlayerStateChangeListener = new YouTubePlayer.PlayerStateChangeListener() {

        @Override
        public void onAdStarted() {
        }

        @Override
        public void onError(YouTubePlayer.ErrorReason arg0) {
            // After an error or the end of a video, the next video the player starts on its own is
            // counted in onVideoStarted.
            UserAction = false;
        }

        @Override
        public void onLoaded(String arg0) {
            // When savedPosition is still 0, the position display is left at its starting text.
            if(savedPosition != 0){
                UpdateSeekBarAndAudioPosition();
            }
            UpdateSeekBarAndAudioDuration();
        }

        @Override
        public void onLoading() {
        }

        @Override
        public void onVideoEnded() {
            UserAction = false;
        }

        @Override
        public void onVideoStarted() {
            // Refreshes the duration for each new video, since the loaded one may differ in
            // length.
            UpdateSeekBarAndAudioDuration();
            if(!UserAction){
                // A video started without a button press is taken to be the next one in the
                // playlist, so the index advances and wraps to 0 past the last video. With 3
                // videos, index 2 becomes 0.
                CurrentVideo++;
                if(CurrentVideo >= globalVariable.getVideosSize()){
                    CurrentVideo = 0;
                }
                BookNameFromList = globalVariable.getVideosTitle(CurrentVideo);
                globalVariable.setBookNameFromList(BookNameFromList);
                headerFragment.FillInfo();
                videoFinished = false;
            }
        }
    };

    // INTERFACES IMPLEMENTATION

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider,
                                        YouTubeInitializationResult errorReason) {
        String errorMessage = errorReason.toString();
        // Shows the failure reason's text for a long toast; no player is set, so the control
        // handlers stay inactive.
        Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider,
                                        YouTubePlayer player, boolean wasRestored) {
        if (player == null) {
            return;
        }
        mPlayer = player;

        if (!wasRestored) {
            // On a fresh start the whole shared list is cued at CurrentVideo from 0 ms, which
            // keeps the player's playlist order equal to the shared list's indexes. On a restore
            // the player keeps its own state.
            mPlayer.cueVideos(globalVariable.getVideos(), CurrentVideo, 0);
        }

        /** Setting listeners **/
        mPlayer.setOnFullscreenListener(mOnFullscreenListener);
        // The playback listener starts and stops the one-second update task, and the state
        // listener keeps the duration, title and index current.
        mPlayer.setPlaybackEventListener(mPlaybackEventListener);
        mPlayer.setPlayerStateChangeListener(mPlayerStateChangeListener);

        // Chromeless unless already in fullscreen, matching the style the fullscreen listener
        // would choose.
        mPlayer.setPlayerStyle(!fullscreenTurnedOn ? YouTubePlayer.PlayerStyle.CHROMELESS
                : YouTubePlayer.PlayerStyle.DEFAULT);
    }
    /**
     * Function to update seekbar
     * */
    private void updateProgressBar() {
        try {
            // Any callback already queued is not removed here; onPaused and onStopped remove it.
            progressBarHandler.postDelayed(mUpdateTimeTask, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
