/*
 * Builds one horizontally scrolling row of round swatches, one per entry of COLORS, each tagged
 * with its colour. A tap goes through pick, which stores the colour, redraws every swatch through
 * refresh so only the matching one gets the thick ring, and then calls the listener.
 * setSelectedColor takes the same path without the callback, and swatchOf finds a swatch again by
 * its tag.
 */
package app.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A row of colour swatches; tapping one picks its colour and tells the listener.
 */
public class ColorPaletteView extends HorizontalScrollView {
    /**
     * Every entry has alpha FF, so the transparent starting selection matches no swatch and none
     * is ringed at first.
     */
    public static final int[] COLORS = {
            0xFFFFFFFF, 0xFF000000, 0xFF9E9E9E, 0xFFE53935, 0xFFD81B60, 0xFF8E24AA, 0xFF5E35B1, 0xFF3949AB,
            0xFF1E88E5, 0xFF039BE5, 0xFF00ACC1, 0xFF00897B, 0xFF43A047, 0xFF7CB342, 0xFFFDD835, 0xFFFB8C00,
            0xFFF4511E, 0xFF6D4C41, 0xFF6750A4, 0xFF7D5260
    };

    /**
     * Holds the swatches and is the scroll view's only child.
     */
    private final LinearLayout row;
    private ColorListener listener;
    private int selected = Color.TRANSPARENT;

    public ColorPaletteView(Context context) {
        this(context, null);
    }

    public ColorPaletteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        addView(row);
        float density = getResources().getDisplayMetrics().density;
        // At density 2.0 a swatch is 72 px square, with an 8 px margin on every side.
        int size = (int) (36 * density);
        int margin = (int) (4 * density);
        for (int color : COLORS) {
            View swatch = new View(context);
            swatch.setTag(color);
            // Formats the int as eight hex digits, so 0xFF000000 gives "#FF000000".
            swatch.setContentDescription(String.format("#%08X", color));
            // The tag is a boxed Integer, and unboxing it gives back the swatch's colour.
            swatch.setOnClickListener(v -> pick((Integer) v.getTag()));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            row.addView(swatch, params);
        }
        refresh();
    }

    public void setColorListener(ColorListener listener) {
        this.listener = listener;
    }

    /** Marks the colour as picked without telling the listener. */
    public void setSelectedColor(int color) {
        selected = color;
        refresh();
    }

    public int getSelectedColor() {
        return selected;
    }

    /** The swatch of the colour, or null when the palette has none. */
    public View swatchOf(int color) {
        // findViewWithTag compares tags with equals, so an equal boxed Integer finds the swatch.
        return row.findViewWithTag(color);
    }

    /**
     * The listener is told even when the colour was already the picked one.
     */
    public void pick(int color) {
        setSelectedColor(color);
        if (listener != null) {
            listener.onColorChanged(color);
        }
    }

    /**
     * Gives each swatch a new oval drawable on every call. The picked colour gets a 3 dp ring of
     * one colour and the others a 1 dp ring of another, which is 6 px and 2 px at density 2.0. A
     * colour that is not in COLORS leaves every swatch with the thin ring.
     */
    private void refresh() {
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < row.getChildCount(); i++) {
            View swatch = row.getChildAt(i);
            int color = (Integer) swatch.getTag();
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(color);
            boolean isSelected = color == selected;
            circle.setStroke((int) ((isSelected ? 3 : 1) * density), isSelected ? 0xFF6750A4 : 0x33000000);
            swatch.setBackground(circle);
        }
    }
}
