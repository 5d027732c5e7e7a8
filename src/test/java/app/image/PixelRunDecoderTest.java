/*
 * Checks a run-length pixel decoder that works with a four-entry palette. decodeRows fills either
 * the even or the odd rows of an area from a bit stream, so the two calls together cover every
 * row. Two static helpers are checked on their own: one picks a palette colour by index, and the
 * other replaces a colour's alpha.
 */
package app.image;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Rect;

import androidx.media3.common.util.ParsableBitArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PixelRunDecoderTest {
    private static final int BLACK = 0xFF000000;
    private static final int RED = 0xFFFF0000;
    private static final int GREEN = 0xFF00FF00;
    private static final int BLUE = 0xFF0000FF;

    @Test
    public void decodesBothPassesOfASmallImage() {
        PixelRunDecoder decoder = new PixelRunDecoder();
        // The palette is written straight into the decoder's colors array, so run values 0 to 3
        // stand for BLACK, RED, GREEN and BLUE.
        System.arraycopy(new int[] {BLACK, RED, GREEN, BLUE}, 0, decoder.colors, 0, 4);
        int[] out = new int[8];
        // The area is four pixels wide and two rows high. Row 0 is out[0..3] and row 1 is
        // out[4..7], and each pass writes only its own row.
        Rect area = new Rect(0, 0, 4, 2);

        // Even rows: 0x9 is colour 1 twice, 0xF is colour 3 three times, clipped to the row's end.
        decoder.decodeRows(new ParsableBitArray(new byte[] {(byte) 0x9F}), true, area, out);
        // Odd rows: 0x0003 is below 4, so colour 3 fills the whole row.
        decoder.decodeRows(new ParsableBitArray(new byte[] {0x00, 0x03}), false, area, out);

        assertArrayEquals(new int[] {RED, RED, BLUE, BLUE, BLUE, BLUE, BLUE, BLUE}, out);
    }

    @Test
    public void colourHelpersKeepTheirRules() {
        assertEquals(GREEN, PixelRunDecoder.colorAt(2, new int[] {BLACK, RED, GREEN}));
        // An index past the end of the palette (7, with three entries) is expected to give entry
        // 0.
        assertEquals(BLACK, PixelRunDecoder.colorAt(7, new int[] {BLACK, RED, GREEN}));
        // The second argument replaces the alpha byte whatever the colour had: 0 gives 0x00 and 15
        // gives 0xFF.
        assertEquals(0x00123456, PixelRunDecoder.withAlpha(0xFF123456, 0));
        assertEquals(0xFF123456, PixelRunDecoder.withAlpha(0x00123456, 15));
    }
}
