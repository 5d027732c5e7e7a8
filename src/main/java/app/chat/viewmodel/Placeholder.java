/*
 * An empty final class with no fields or methods.
 */
package app.chat.viewmodel;

public final class Placeholder {
}
