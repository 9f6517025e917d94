// Small working replacement for the PRDownloader library: why a download failed, either an HTTP
// status of 400 or more from the server or a connection/IO failure.
package com.downloader;

public class Error {
    private final boolean serverError;
    private final int responseCode;

    Error(boolean serverError, int responseCode) {
        this.serverError = serverError;
        this.responseCode = responseCode;
    }

    public boolean isServerError() {
        return serverError;
    }

    public boolean isConnectionError() {
        return !serverError;
    }

    /** The HTTP status for a server error, otherwise 0. */
    public int getResponseCode() {
        return responseCode;
    }
}
