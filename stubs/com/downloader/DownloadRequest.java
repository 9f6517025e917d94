// Small working replacement for the PRDownloader library: one download. start() fetches the URL
// with HttpURLConnection on a background thread into a temporary file in the target folder
// (created if needed), renames it to the final name on success and deletes it on failure.
// Progress, completion and errors are delivered on the main thread. An HTTP status of 400 or more
// is an error.
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadRequest {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private static final long PROGRESS_INTERVAL_MS = 100;

    private final String url;
    private final String dirPath;
    private final String fileName;
    private final PRDownloaderConfig config;
    private OnProgressListener progressListener;

    DownloadRequest(String url, String dirPath, String fileName, PRDownloaderConfig config) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
        this.config = config;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        this.progressListener = listener;
        return this;
    }

    public int start(final OnDownloadListener listener) {
        // Ids here count up from 1 across all requests, so starting the same url and file twice
        // gives two different ids. PRDownloader instead derives the id from the url, folder and
        // file name.
        final int id = NEXT_ID.getAndIncrement();
        final Handler main = new Handler(Looper.getMainLooper());
        final OnProgressListener progress = progressListener;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                download(main, progress, listener);
            }
        }, "PRDownloader-" + id);
        thread.setDaemon(true);
        thread.start();
        return id;
    }

    private void download(Handler main, OnProgressListener progress, OnDownloadListener listener) {
        File dir = new File(dirPath);
        File target = new File(dir, fileName);
        File temp = new File(dir, fileName + ".download");
        HttpURLConnection conn = null;
        try {
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            conn = connect(new URL(url));
            int code = conn.getResponseCode();
            if (code >= 400) {
                deliverError(main, listener, new Error(true, code));
                return;
            }
            long length = conn.getContentLengthLong();
            long total = length > 0 ? length : Long.MAX_VALUE;
            long done = 0;
            long lastPost = 0;
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(temp);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    long now = System.currentTimeMillis();
                    if (now - lastPost >= PROGRESS_INTERVAL_MS) {
                        lastPost = now;
                        deliverProgress(main, progress, done, total);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            deliverProgress(main, progress, done, total);
            if (target.exists() && !target.delete()) {
                throw new IOException("cannot replace " + target);
            }
            if (!temp.renameTo(target)) {
                throw new IOException("cannot rename " + temp + " to " + target);
            }
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onDownloadComplete();
                    }
                }
            });
        } catch (Exception e) {
            temp.delete();
            deliverError(main, listener, new Error(false, 0));
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private HttpURLConnection connect(URL url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(config.connectTimeout());
        conn.setReadTimeout(config.readTimeout());
        return conn;
    }

    private static void deliverProgress(Handler main, final OnProgressListener progress,
            long done, long total) {
        if (progress == null) {
            return;
        }
        final Progress value = new Progress(done, total);
        main.post(new Runnable() {
            @Override
            public void run() {
                progress.onProgress(value);
            }
        });
    }

    private static void deliverError(Handler main, final OnDownloadListener listener,
            final Error error) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(error);
                }
            }
        });
    }
}
