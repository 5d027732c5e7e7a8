package linc.com.amplituda;

import java.util.List;

/** Stand-in for Amplituda's result: the audio it came from and its amplitudes. */
public class AmplitudaResult<T> {
    private final T audioSource;
    private final List<Integer> amplitudes;

    AmplitudaResult(T audioSource, List<Integer> amplitudes) {
        this.audioSource = audioSource;
        this.amplitudes = amplitudes;
    }

    public T getAudioSource() {
        return audioSource;
    }

    public List<Integer> amplitudesAsList() {
        return amplitudes;
    }
}
