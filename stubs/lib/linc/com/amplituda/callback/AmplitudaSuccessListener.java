package linc.com.amplituda.callback;

import linc.com.amplituda.AmplitudaResult;

/** Stand-in for Amplituda's success callback. */
public interface AmplitudaSuccessListener<T> {
    void onSuccess(AmplitudaResult<T> result);
}
