/*
 * An AuthState carrying only an int index fixed at construction.
 */
package app.messaging;

public final class IndexedHolder extends AuthState {

    public final int index;

    public IndexedHolder(int index) {
        this.index = index;
    }
}
