/*
 * Fills either the even or the odd rows of an area in a flat ARGB pixel array from run-length
 * codes read nibble by nibble out of a ParsableBitArray. The low two bits of each code pick one of
 * the four entries in colors, which must be filled before decodeRows runs.
 */
package app.image;

import androidx.media3.common.util.ParsableBitArray;

import android.graphics.Rect;

import java.util.Arrays;

public final class PixelRunDecoder {
    public int[] palette;
    public int areaWidth;
    public int areaHeight;
    public boolean areaSet;
    public boolean colorsSet;
    public Rect area;
    public final int[] colors = new int[4];
    public int evenOffset = -1;
    public int oddOffset = -1;

    /**
     * Any out-of-range index falls back to table[0].
     */
    public static int colorAt(int index, int[] table) {
        if (index < 0 || index >= table.length) {
            return table[0];
        }
        return table[index];
    }

    public static int withAlpha(int color, int alpha) {
        // Scales a 4-bit alpha to 8 bits (15 * 17 = 255) and puts it in the top byte of color.
        return color & 0x00FFFFFF | (alpha * 17 << 24);
    }

    public final void decodeRows(ParsableBitArray bits, boolean evenRows, Rect areaRect, int[] out) {
        int width = areaRect.width();
        int height = areaRect.height();
        
        // Pass 1 (even rows) or Pass 2 (odd rows)
        int y = evenRows ? 0 : 1;
        int offset = y * width;
        while (true) {
            int x = 0;
            
            while (true) {
                int runLength;
                int colorIndex;
                
                int code = 0;
                int limit = 1;
                while (true) {
                    // Stops once code reaches limit (4, 16, then 64) or after the fourth nibble;
                    // nibble 7 gives colour index 3 and run 1, while nibbles 1 then 0 give code
                    // 16, colour 0 and run 4.
                    if (code >= limit || limit > 64) {
                        // پایان کد و محاسبه طول تکرار
                        colorIndex = code & 3;
                        runLength = code < 4 ? width : code >> 2;
                        break;
                    }

                    // colorIndex -1 never indexes colors, because decoding stops here.
                    if (bits.bitsLeft() < 4) {
                        // اگر بیت کافی نداشت، بدون خطا از رمزگشایی خارج می‌شویم
                        colorIndex = -1; 
                        runLength = 0;
                        return;
                    }

                    // استخراج ۴ بیت بعدی
                    code = (code << 4) | bits.readBits(4);
                    
                    // ضرب در چهار
                    limit = limit << 2; 
                }

                // منطق قطعی‌سازی لبه‌ها در انتهای ردیف (Bounds Clipping)
                int remainingSpace = width - x;
                // The code-0 run of width, like any long run, is cut at the row end so it never
                // spills into the next row.
                int actualDrawLength = Math.min(runLength, remainingSpace);
                
                // رندر به آرایه
                if (actualDrawLength > 0) {
                    int endOffset = offset + actualDrawLength;
                    Arrays.fill(out, offset, endOffset, colors[colorIndex]);
                    x += actualDrawLength;
                    offset = endOffset;
                }

                if (x >= width) {
                    y += 2;
                    if (y >= height) {
                        return;
                    }
                    offset = y * width;
                    // Each row starts on a byte boundary, so spare bits after its last run are
                    // skipped.
                    bits.byteAlign();
                    break;
                }
            }
        }
    }
}
