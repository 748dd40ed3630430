/*
 * Maps a download url to a fixed file path in the app cache and streams an OkHttp response body
 * into that file. getDownloadFile works out the path from the url alone, so calling it later for
 * the same url finds the same file. writeResponseBodyToDisk uses that path for the bytes and
 * returns the absolute path, or an empty string on failure.
 */
package com.norvavel.develop.logic.utils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PathUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/**
 * Downloaded files: each url has one place in the app's cache (external when there is one, named
 * after the url's last segment), where a download is written.
 */
public class DownloadUtils {

    /**
     * Where the file of this url is kept.
     */
    public static String getDownloadFile(String url) {
        String name = url.substring(url.lastIndexOf('/') + 1);
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        // An empty external path means no usable external storage, so the internal cache is used
        // instead.
        String cache = PathUtils.getExternalAppCachePath();
        if (cache.isEmpty()) {
            cache = PathUtils.getInternalAppCachePath();
        }
        return cache + "/download/" + name;
    }

    /**
     * Writes the body to getDownloadFile(url); the file's path, or "" when writing failed.
     */
    public static String writeResponseBodyToDisk(ResponseBody body, String url) {
        File file = new File(getDownloadFile(url));
        File dir = file.getParentFile();
        if (!dir.exists() && !dir.mkdirs()) {
            return "";
        }
        // try-with-resources closes both streams on success and on failure; a file already at the
        // path is overwritten.
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            LogUtils.e(e);
            // The partly written file is removed, so the path never holds a truncated download
            // after a failure.
            file.delete();
            return "";
        }
    }
}
