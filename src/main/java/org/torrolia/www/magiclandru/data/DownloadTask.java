/*
 * Downloads one URL into mTargetFile on a background thread while a modal progress dialog reports
 * the percentage. onPreExecute builds and shows the dialog, doInBackground copies the response in
 * 4096-byte chunks and publishes percentages, onProgressUpdate turns those into a 0–100 bar, and
 * onPostExecute closes the dialog. doInBackground returns "ready" on success and null on a non-200
 * answer or any exception. A null result is what makes onPostExecute delete the target file.
 * mProgressDialog is shared by the callbacks and exists only once onPreExecute has run.
 */
package org.torrolia.www.magiclandru.data;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the url given to execute() into the target file while a progress dialog shows the
 * message and the percentage. A partly written file is removed when the download fails.
 */
public class DownloadTask extends AsyncTask<String, Integer, String> {

    private Context mContext;
    private File mTargetFile;
    private String mMessage;
    private ProgressDialog mProgressDialog;

    public DownloadTask(Context context, File targetFile, String message) {
        this.mContext = context;
        this.mTargetFile = targetFile;
        this.mMessage = message;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setMessage(mMessage);
        // Indeterminate until the first progress update; with no Content-Length nothing is
        // published, so the dialog stays indeterminate.
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // The user cannot dismiss the dialog while the file is being written; only onPostExecute
        // closes it.
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    @Override
    protected String doInBackground(String... urls) {
        HttpURLConnection mConnection = null;
        try {
            // Only the first argument is used; an execute() call with no URL fails here and ends
            // in the catch, giving null.
            URL url = new URL(urls[0]);
            mConnection = (HttpURLConnection) url.openConnection();
            mConnection.connect();
            // A non-200 answer such as 404 returns null before the file is opened, and
            // onPostExecute then deletes any existing target file.
            if (mConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            // -1 when the server sends no length.
            int fileLength = mConnection.getContentLength();
            try (InputStream input = mConnection.getInputStream();
                 OutputStream output = new FileOutputStream(mTargetFile)) {
                byte[] data = new byte[4096];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // total is a long, so total * 100 cannot overflow. For example, fileLength
                    // 10000 after two full reads gives 8192 * 100 / 10000 = 81.
                    if (fileLength > 0) publishProgress((int) (total * 100 / fileLength));
                    output.write(data, 0, count);
                }
            }
            // The try-with-resources has already closed both streams by the time this value is
            // returned.
            return "ready";
        } catch (Exception ignored) {
        } finally {
            // Runs on every path, including the early returns and the caught exception.
            if (mConnection != null) mConnection.disconnect();
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.setMax(100);
        mProgressDialog.setProgress(progress[0]);
    }

    @Override
    protected void onPostExecute(String result) {
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        // Deletes a partly written file, and also one that existed before a failed request.
        if (result == null && mTargetFile.exists()) {
            mTargetFile.delete();
        }
    }
}
