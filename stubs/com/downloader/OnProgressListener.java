// Small working replacement for the PRDownloader library: progress callback, run on the main
// thread.
package com.downloader;

public interface OnProgressListener {
    void onProgress(Progress progress);
}
