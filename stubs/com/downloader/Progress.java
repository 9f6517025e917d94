// Small working replacement for the PRDownloader library: bytes received so far and the total.
// When the server sends no length, totalBytes is Long.MAX_VALUE, so a percentage computed as
// currentBytes * 100 / totalBytes reads 0 instead of dividing by zero.
package com.downloader;

public class Progress {
    public long currentBytes;
    public long totalBytes;

    Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
