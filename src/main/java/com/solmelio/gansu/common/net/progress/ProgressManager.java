/*
 * Only a holder for the download Listener, which HttpRequest.execute calls after each buffer and
 * once more with done true.
 */
package com.solmelio.gansu.common.net.progress;

public class ProgressManager {

    /** A download's progress, reported to its Listener as the bytes arrive. */
    public static class DownloadProgress {

        public interface Listener {
            void onProgress(long bytesRead, long contentLength, boolean done);
        }
    }
}
