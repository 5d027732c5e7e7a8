package linc.com.amplituda;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import linc.com.amplituda.exceptions.AmplitudaException;

/**
 * Stand-in for Amplituda (com.github.lincollincol:amplituda, not served by the registries): the
 * loudness of an audio file as a list of amplitudes. The real library decodes the audio with
 * FFmpeg; this stand-in reads the file's bytes, one amplitude (0–100) for each block of
 * BLOCK_SIZE bytes, from the mean distance of its bytes to the middle value.
 */
public class Amplituda {
    static final int BLOCK_SIZE = 1024;

    private final Context context;

    public Amplituda(Context context) {
        this.context = context;
    }

    /** audio is a path or a file: URI of a local audio file. */
    public AmplitudaProcessingOutput<String> processAudio(String audio) {
        try {
            String path = audio.startsWith("file:") ? Uri.parse(audio).getPath() : audio;
            File file = new File(path);
            List<Integer> amplitudes = new ArrayList<>();
            try (InputStream in = new FileInputStream(file)) {
                byte[] block = new byte[BLOCK_SIZE];
                int read;
                while ((read = in.read(block)) > 0) {
                    long sum = 0;
                    for (int i = 0; i < read; i++) {
                        sum += Math.abs((block[i] & 0xff) - 128);
                    }
                    amplitudes.add((int) (sum * 100 / (128L * read)));
                }
            }
            return new AmplitudaProcessingOutput<>(new AmplitudaResult<>(audio, amplitudes), null);
        } catch (IOException | RuntimeException e) {
            return new AmplitudaProcessingOutput<>(null, new AmplitudaException("Can't read " + audio, e));
        }
    }
}
