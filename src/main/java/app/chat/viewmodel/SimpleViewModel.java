/*
 * An EmptyBaseViewModel subclass that declares no members of its own.
 */
package app.chat.viewmodel;

public final class SimpleViewModel extends EmptyBaseViewModel {
}
