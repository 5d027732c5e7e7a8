package app.callbacks;

/**
 * A screen showing messages, which the font dialog updates when a font is chosen there.
 */
public interface MessageFontListener {
}
