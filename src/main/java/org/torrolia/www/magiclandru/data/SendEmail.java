/*
 * Sends a support message from a background thread. The constructor stores the uid and message.
 * doInBackground URL-encodes the message as UTF-8 into a GET query, opens the connection, reads
 * the response code and always disconnects. It returns "ready", or null on any exception.
 */
package org.torrolia.www.magiclandru.data;

import android.os.AsyncTask;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class SendEmail extends AsyncTask<String, Integer, String> {

    private String mFirebaseUid;
    private String mMessage;

    public SendEmail(String mFirebaseUid, String mMessage) {
        this.mFirebaseUid = mFirebaseUid;
        this.mMessage = mMessage;
    }

    @Override
    protected String doInBackground(String... strings) {
        try {
            String encodedMessage = URLEncoder.encode(mMessage, "utf-8");
            URL url = new URL(ServerAddress.of("https://server.example/wonderland/mail/send_email.php?uid=") + mFirebaseUid + "&message=" + encodedMessage);
            HttpURLConnection mConnection = (HttpURLConnection)url.openConnection();
            try {
                mConnection.connect();
                // Reading the response code makes the request go out and complete, and the code's
                // value is ignored.
                mConnection.getResponseCode();
            } finally {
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
