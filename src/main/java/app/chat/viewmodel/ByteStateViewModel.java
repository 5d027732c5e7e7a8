package app.chat.viewmodel;

public final class ByteStateViewModel extends androidx.lifecycle.Y_2 {
    /**
     * Starts at -1, not empty. genderData is the same instance.
     */
    public final androidx.lifecycle.E_2 genderLive = new androidx.lifecycle.E_2(Byte.valueOf((byte) -1));
    public final androidx.lifecycle.E_2 genderData = genderLive;
}
