/*
 * Describes one track as a set of values: title, artist, the drawable resource id of its picture,
 * the Uri to play, and the duration in milliseconds. Values are set once in the package-private
 * constructor and read through getters; Track has no setters.
 */
package org.torrolia.www.magiclandru.service;

import android.net.Uri;

/**
 * Holds the description of a track that PlayerService plays and shows in the media session.
 */
public class MusicRepository {

    static class Track {

        private String title;
        private String artist;
        private int bitmapResId;
        private Uri uri;
        private long duration; // in ms

        Track(String title, String artist, int bitmapResId, Uri uri, long duration) {
            this.title = title;
            this.artist = artist;
            this.bitmapResId = bitmapResId;
            this.uri = uri;
            this.duration = duration;
        }

        String getTitle() {
            return title;
        }

        String getArtist() {
            return artist;
        }

        int getBitmapResId() {
            return bitmapResId;
        }

        Uri getUri() {
            return uri;
        }

        long getDuration() {
            return duration;
        }
    }
}
