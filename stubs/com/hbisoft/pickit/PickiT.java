// Stand-in for the PickiT library (com.hbisoft.pickit.PickiT): turns a picked file: or content: Uri into a
// readable file path. A content Uri whose provider gives a readable file path (the _data column) answers
// that path; otherwise the content is copied into the app's cache under its display name (or
// "tempfile.<ext>" when it has none). The callbacks arrive on the main thread.
package com.hbisoft.pickit;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PickiT {

    private final Context context;
    private final PickiTCallbacks listener;
    private final Handler main = new Handler(Looper.getMainLooper());

    public PickiT(Context context, PickiTCallbacks listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * APILevel is ignored here, while the real library uses it to choose how to resolve the Uri.
     */
    public void getPath(Uri uri, int APILevel) {
        if (uri == null) {
            complete(null, false, false, false, "Uri is null");
            return;
        }
        String scheme = uri.getScheme();
        if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            String path = uri.getPath();
            if (path != null && new File(path).canRead()) complete(path, false, false, true, "");
            else complete(path, false, false, false, "File not readable: " + path);
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            String path = dataColumn(uri);
            if (path != null && new File(path).canRead()) {
                complete(path, false, false, true, "");
            } else {
                main.post(listener::PickiTonStartListener);
                new Thread(() -> copyToCache(uri)).start();
            }
        } else {
            complete(null, false, false, false, "Unsupported Uri: " + uri);
        }
    }

    private String dataColumn(Uri uri) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (column >= 0) return cursor.getString(column);
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    private String displayName(Uri uri) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int column = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (column >= 0) return cursor.getString(column);
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    private void copyToCache(Uri uri) {
        ContentResolver resolver = context.getContentResolver();
        String name = displayName(uri);
        if (name == null || name.isEmpty() || name.contains("/")) {
            String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
            name = "tempfile." + (extension != null ? extension : "txt");
        }
        File out = new File(context.getCacheDir(), name);
        try (InputStream in = resolver.openInputStream(uri); OutputStream os = new FileOutputStream(out)) {
            if (in == null) throw new IOException("No content at " + uri);
            long total = 0;
            try (AssetFileDescriptor fd = resolver.openAssetFileDescriptor(uri, "r")) {
                if (fd != null) total = fd.getLength();
            } catch (Exception ignored) {
            }
            byte[] buffer = new byte[8192];
            long done = 0;
            int read;
            int lastProgress = -1;
            while ((read = in.read(buffer)) != -1) {
                os.write(buffer, 0, read);
                done += read;
                if (total > 0) {
                    int progress = (int) (done * 100 / total);
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        main.post(() -> listener.PickiTonProgressUpdate(progress));
                    }
                }
            }
        } catch (Exception e) {
            complete(null, false, true, false, e.toString());
            return;
        }
        complete(out.getAbsolutePath(), false, true, true, "");
    }

    /**
     * wasDriveFile is always false here, while the real library uses it to report files that came
     * from Google Drive.
     */
    private void complete(String path, boolean wasDriveFile, boolean wasUnknownProvider, boolean wasSuccessful, String reason) {
        main.post(() -> listener.PickiTonCompleteListener(path, wasDriveFile, wasUnknownProvider, wasSuccessful, reason));
    }
}
