package linc.com.amplituda.exceptions;

/** Stand-in for Amplituda's processing error. */
public class AmplitudaException extends Exception {
    public AmplitudaException(String message, Throwable cause) {
        super(message, cause);
    }
}
