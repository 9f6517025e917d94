// Small working replacement for the PRDownloader library: completion or error callback, run on the
// main thread.
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
