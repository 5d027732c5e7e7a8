/*
 * A BaseViewModel that adds nothing to its inherited dispatcher and mutex.
 */
package app.chat.viewmodel;

public final class EmptyViewModel extends BaseViewModel {
}
