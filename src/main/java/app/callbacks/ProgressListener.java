package app.callbacks;

/**
 * Told how far an upload has got, in whole percent.
 */
public interface ProgressListener {
    void onProgress(int percent);
}
