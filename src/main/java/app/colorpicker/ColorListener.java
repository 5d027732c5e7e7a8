package app.colorpicker;

/**
 * Told the colour each time one is picked.
 */
public interface ColorListener {
    void onColorChanged(int color);
}
