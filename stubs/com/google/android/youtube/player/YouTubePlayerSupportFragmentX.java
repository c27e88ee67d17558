// Stand-in for the YouTube Android Player API's fragment (com.google.android.youtube.player.
// YouTubePlayerSupportFragmentX) as an androidx Fragment. Nothing is streamed: the player keeps the cued
// list and index, lets time run while playing (each video lasts DURATION_MILLIS) and reports loading,
// start, playing, paused, stopped, seek, end and errors through the listeners, on the main thread.
// At the end of a video the playlist goes on with the next one, as the real player does.
package com.google.android.youtube.player;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class YouTubePlayerSupportFragmentX extends Fragment implements YouTubePlayer.Provider {

    /** How long every stand-in video lasts. */
    public static final int DURATION_MILLIS = 60000;

    private final Handler main = new Handler(Looper.getMainLooper());
    private Player player;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns an empty black frame, whereas the real fragment puts the player's view here, so
        // no video is ever drawn.
        FrameLayout view = new FrameLayout(inflater.getContext());
        view.setBackgroundColor(Color.BLACK);
        return view;
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        main.post(() -> {
            if (developerKey == null || developerKey.isEmpty()) {
                listener.onInitializationFailure(this, YouTubeInitializationResult.DEVELOPER_KEY_INVALID);
            } else if (!isAdded()) {
                listener.onInitializationFailure(this, YouTubeInitializationResult.INTERNAL_ERROR);
            } else {
                if (player != null) player.release();
                player = new Player();
                // wasRestored is always false here, while the real fragment passes true when it
                // restores a player after the activity is recreated.
                listener.onInitializationSuccess(this, player, false);
            }
        });
    }

    @Override
    public void onDestroy() {
        if (player != null) player.release();
        super.onDestroy();
    }

    private class Player implements YouTubePlayer {

        private List<String> ids = new ArrayList<>();
        private int index;
        private int position;
        private boolean loaded;
        private boolean started;
        private boolean playing;
        private boolean released;
        private long playStart;
        private OnFullscreenListener fullscreenListener;
        private PlaybackEventListener playbackListener;
        private PlayerStateChangeListener stateListener;
        private final Runnable endTask = this::videoEnded;

        private void playback(Consumer<PlaybackEventListener> event) {
            main.post(() -> {
                if (!released && playbackListener != null) event.accept(playbackListener);
            });
        }

        private void state(Consumer<PlayerStateChangeListener> event) {
            main.post(() -> {
                if (!released && stateListener != null) event.accept(stateListener);
            });
        }

        private void load(int timeMillis) {
            halt();
            started = false;
            position = Math.max(0, Math.min(timeMillis, DURATION_MILLIS));
            String id = ids.get(index);
            state(PlayerStateChangeListener::onLoading);
            loaded = id != null && !id.trim().isEmpty();
            if (loaded) state(l -> l.onLoaded(id));
            else state(l -> l.onError(ErrorReason.NOT_PLAYABLE));
        }

        // stops the clock without an event
        private void halt() {
            if (playing) position = getCurrentTimeMillis();
            playing = false;
            main.removeCallbacks(endTask);
        }

        private void videoEnded() {
            halt();
            position = DURATION_MILLIS;
            state(PlayerStateChangeListener::onVideoEnded);
            playback(PlaybackEventListener::onStopped);
            if (hasNext()) {
                index++;
                load(0);
                play();
            }
        }

        void release() {
            halt();
            released = true;
        }

        @Override
        public void cueVideos(List<String> videoIds, int startIndex, int timeMillis) {
            if (released) return;
            halt();
            ids = videoIds != null ? new ArrayList<>(videoIds) : new ArrayList<>();
            if (ids.isEmpty() || startIndex < 0 || startIndex >= ids.size()) {
                loaded = false;
                state(l -> l.onError(ErrorReason.EMPTY_PLAYLIST));
                return;
            }
            index = startIndex;
            load(timeMillis);
        }

        @Override
        public void play() {
            if (released || playing || !loaded) return;
            if (position >= DURATION_MILLIS) position = 0;
            playing = true;
            playStart = SystemClock.uptimeMillis();
            if (!started) {
                started = true;
                state(PlayerStateChangeListener::onVideoStarted);
            }
            playback(PlaybackEventListener::onPlaying);
            main.postDelayed(endTask, DURATION_MILLIS - position);
        }

        @Override
        public void pause() {
            if (!playing) return;
            halt();
            playback(PlaybackEventListener::onPaused);
        }

        @Override
        public boolean isPlaying() {
            return playing;
        }

        @Override
        public boolean hasNext() {
            return index < ids.size() - 1;
        }

        @Override
        public boolean hasPrevious() {
            return index > 0 && !ids.isEmpty();
        }

        @Override
        public void next() {
            if (released || !hasNext()) return;
            index++;
            load(0);
            play();
        }

        @Override
        public void previous() {
            if (released || !hasPrevious()) return;
            index--;
            load(0);
            play();
        }

        @Override
        public void seekToMillis(int milliSeconds) {
            if (released || !loaded) return;
            boolean wasPlaying = playing;
            halt();
            int target = Math.max(0, Math.min(milliSeconds, DURATION_MILLIS));
            position = target;
            playback(l -> l.onSeekTo(target));
            if (wasPlaying) {
                playing = true;
                playStart = SystemClock.uptimeMillis();
                main.postDelayed(endTask, DURATION_MILLIS - position);
            }
        }

        @Override
        public int getCurrentTimeMillis() {
            if (!playing) return position;
            return (int) Math.min(DURATION_MILLIS, position + (SystemClock.uptimeMillis() - playStart));
        }

        @Override
        public int getDurationMillis() {
            // Every loaded video reports the fixed DURATION_MILLIS, unlike the real player, which
            // gives the length of the actual video.
            return loaded ? DURATION_MILLIS : 0;
        }

        /**
         * Only passes the request on to the listener, while the real player also switches its view
         * in and out of fullscreen.
         */
        @Override
        public void setFullscreen(boolean fullscreen) {
            main.post(() -> {
                if (!released && fullscreenListener != null) fullscreenListener.onFullscreen(fullscreen);
            });
        }

        /**
         * Ignores the style, unlike the real player, which changes or hides its controls for
         * MINIMAL and CHROMELESS.
         */
        @Override
        public void setPlayerStyle(PlayerStyle style) {
        }

        @Override
        public void setOnFullscreenListener(OnFullscreenListener listener) {
            fullscreenListener = listener;
        }

        @Override
        public void setPlaybackEventListener(PlaybackEventListener listener) {
            playbackListener = listener;
        }

        @Override
        public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
            stateListener = listener;
        }
    }
}
