/*
 * Contract for an action that takes no arguments and returns nothing.
 */
package app.callbacks;

public interface Callback {
    void run();
}
