package linc.com.amplituda.callback;

import linc.com.amplituda.exceptions.AmplitudaException;

/** Stand-in for Amplituda's error callback. */
public interface AmplitudaErrorListener {
    void onError(AmplitudaException exception);
}
