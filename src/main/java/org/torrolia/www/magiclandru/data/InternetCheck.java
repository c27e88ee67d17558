package org.torrolia.www.magiclandru.data;

import android.os.AsyncTask;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;

/**
 * Checks in the background whether the network answers and reports the result on the main
 * thread. The check starts as soon as the object is created; it tries to reach the app's server
 * (through the server address setting).
 */
public class InternetCheck extends AsyncTask<Void, Void, Boolean> {

    public interface Consumer {
        void accept(boolean internet);
    }

    private Consumer mConsumer;

    public InternetCheck(Consumer consumer) {
        this.mConsumer = consumer;
        execute();
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        try {
            URL url = new URL(ServerAddress.of("https://server.example/"));
            int port = url.getPort() != -1 ? url.getPort() : url.getDefaultPort();
            Socket mSocket = new Socket();
            mSocket.connect(new InetSocketAddress(url.getHost(), port), 1500);
            mSocket.close();
            return true;
        } catch (Exception ignored) {}
        return false;
    }

    @Override
    protected void onPostExecute(Boolean internet) {
        mConsumer.accept(internet);
    }
}
