/*
 * Streams a file as an OkHttp request body in 2048-byte chunks and reports upload progress as a
 * whole percent to a ProgressListener. writeTo computes the percent from bytes written against
 * file.length() and calls the listener only when the rounded value changes.
 */
package app.network.api;

import app.callbacks.ProgressListener;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.io.File;
import java.io.FileInputStream;
import okio.BufferedSink;

public final class FileRequestBody extends RequestBody {
    public final MediaType contentType;
    /**
     * Last reported percent; it starts at 0, so a leading 0% is never reported, and it is not
     * reset between writeTo calls.
     */
    public int lastPercent;
    public final File file;
    public final ProgressListener progressListener;

    public FileRequestBody(MediaType mediaType, File file, ProgressListener listener) {
        this.contentType = mediaType;
        this.file = file;
        this.progressListener = listener;
    }

    /** A body whose progress nobody follows. */
    public FileRequestBody(MediaType mediaType, File file) {
        this(mediaType, file, percent -> { });
    }

    @Override
    public final long contentLength() {
        return this.file.length();
    }

    @Override
    public final MediaType contentType() {
        return this.contentType;
    }

    @Override
    public final void writeTo(BufferedSink sink) {
        try {
            long length = this.file.length();
            byte[] buffer = new byte[2048];
            FileInputStream stream = new FileInputStream(this.file);
            long written = 0;
            try {
                while (true) {
                    int read = stream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    written += read;
                    sink.write(buffer, 0, read);
                    // Example: for a 5000-byte file the chunks give round(40.96) = 41, then 82,
                    // then 100; an empty file ends at the first read, so this division never runs.
                    int percent = Math.round((written * 100.0f) / length);
                    if (this.lastPercent != percent) {
                        this.lastPercent = percent;
                        this.progressListener.onProgress(percent);
                    }
                }
            } catch (Throwable e) {
                // Closes the stream on failure and keeps any close error as suppressed, so the
                // first error is the one rethrown.
                try {
                    stream.close();
                } catch (Throwable suppressed) {
                    e.addSuppressed(suppressed);
                }
                throw e;
            }
            stream.close();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows checked exceptions that the overridden method does not declare.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
