/*
 * Copies the bytes behind a content Uri into the app's cache directory, so the data can then be
 * used as a plain File.
 */
package com.cytavan.hpamb.util;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    /**
     * Copies what the Uri points at into a file of the same name in the app's cache folder and
     * returns that file.
     */
    public static File from(Context context, Uri uri) throws IOException {
        // Two Uris with the same last path segment map to the same cache file, so a later copy
        // overwrites the earlier one.
        File file = new File(context.getCacheDir(), uri.getLastPathSegment());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8 KB chunks until read returns -1; both streams are closed on the way out,
            // also when a read or write throws.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
        return file;
    }
}
