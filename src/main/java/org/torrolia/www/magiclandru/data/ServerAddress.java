package org.torrolia.www.magiclandru.data;

/**
 * Points the server addresses the app builds at another server. When the system property
 * "magicland.server" is set (for example "http://127.0.0.1:8080"), "https://host/path" becomes
 * "<server>/host/path" (http:// likewise); other addresses, and every address while the property
 * is unset, are returned as written.
 */
public class ServerAddress {

    public static String of(String url) {
        String server = System.getProperty("magicland.server");
        if (server == null || server.isEmpty() || url == null) {
            return url;
        }
        if (url.startsWith("https://")) {
            return server + "/" + url.substring(8);
        }
        if (url.startsWith("http://")) {
            return server + "/" + url.substring(7);
        }
        return url;
    }
}
