/*
 * Pushes a user's stats from a background thread. The constructor captures the uid, token and five
 * counts. doInBackground puts them all into one GET query, reads the response code to complete the
 * request, and disconnects in a finally block. Any exception is swallowed and yields null;
 * otherwise the result is "ready". The pre and post hooks only call the superclass.
 */
package org.torrolia.www.magiclandru.data;

import android.os.AsyncTask;

import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateStats extends AsyncTask<Void, Void, String> {

    private String mFirebaseUid;
    private String mFirebaseToken;
    private int mReadingPoints;
    private int mListenPoints;
    private int mVideoPoints;
    private int mGamePoints;
    private int OwnBooks;

    public UpdateStats(
            String firebaseUid,
            String firebaseToken,
            int mReadingPoints,
            int mListenPoints,
            int mVideoPoints,
            int mGamePoints,
            int ownBooks
    ) {
        this.mFirebaseUid = firebaseUid;
        this.mFirebaseToken = firebaseToken;
        this.mReadingPoints = mReadingPoints;
        this.mListenPoints = mListenPoints;
        this.mVideoPoints = mVideoPoints;
        this.mGamePoints = mGamePoints;
        this.OwnBooks = ownBooks;
    }

    @Override
    protected String doInBackground(Void... voids) {
        try {
            // The ints are written in decimal, so reading points 12 and game points 3 give
            // readpoints=12 and gamepoints=3, with parameters in the order shown.
            URL url = new URL(ServerAddress.of("https://server.example/wonderland/app_stats/update_stats.php?uid=")
                    + mFirebaseUid + "&readpoints=" + mReadingPoints + "&listenpoints=" + mListenPoints
                    + "&videopoints=" + mVideoPoints + "&gamepoints=" + mGamePoints + "&ownbooks="
                    + OwnBooks + "&token=" + mFirebaseToken);
            HttpURLConnection mConnection = (HttpURLConnection)url.openConnection();
            try {
                mConnection.connect();
                mConnection.getResponseCode();
            } finally {
                // The connection is released here even when connecting or reading the response
                // throws.
                mConnection.disconnect();
            }
            return "ready";
        } catch (Exception ignored) {}
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
