/*
 * Builds a small MPEG program stream in memory and runs PsExtractor over it, checking sniffing,
 * sample times, duration and seeking. programStream() writes 30 packs, each with a pack header
 * holding its SCR and one audio PES packet holding one MP3 frame with its PTS. inputAt() serves
 * the byte array as an extractor input from any offset, and readToEnd() keeps reading and reopens
 * the input wherever the extractor asks to seek. Output acts as both the extractor output and the
 * single track, so it receives the seek map and keeps only each sample's time.
 */
package app.mpeg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.media3.common.C;
import androidx.media3.common.DataReader;
import androidx.media3.common.Format;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.common.util.TimestampAdjuster;
import androidx.media3.extractor.DefaultExtractorInput;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.PositionHolder;
import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.TrackOutput;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PsExtractorTest {
    private static final int PACKS = 30;
    /** One 1152-sample MP3 frame at 44.1 kHz, in 90 kHz ticks. */
    private static final long FRAME_TICKS = 2351;
    private static final long FIRST_SCR = 90_000;
    /**
     * The first PTS is 9000 ticks (0.1 s) after the first SCR.
     */
    private static final long FIRST_PTS = 99_000;

    @Test
    public void readsPacketsDurationAndSeeks() throws IOException {
        byte[] stream = programStream();
        assertTrue(new PsExtractor().sniff(inputAt(stream, 0)));
        // Sniffing 64 zero bytes must fail, because no start code is found in them.
        assertFalse(new PsExtractor().sniff(inputAt(new byte[64], 0)));

        PsExtractor extractor = new PsExtractor();
        Output output = new Output();
        // The same Output object receives the track, the seek map and the samples.
        extractor.init(output);
        readToEnd(extractor, stream, 0, output);

        // Every pack's audio frame comes out at its PES time, counted from the first PTS.
        assertEquals(PACKS, output.sampleTimesUs.size());
        for (int k = 0; k < PACKS; k++) {
            assertEquals(sampleTimeUs(k), (long) output.sampleTimesUs.get(k));
        }
        // The duration runs from the first pack's SCR to the last one's.
        long durationUs = TimestampAdjuster.ptsToUs(FIRST_SCR + (PACKS - 1) * FRAME_TICKS)
                - TimestampAdjuster.ptsToUs(FIRST_SCR);
        assertEquals(durationUs, output.seekMap.getDurationUs());
        assertTrue(output.seekMap.isSeekable());

        // Seeking to frame 20 starts reading at a pack at most 0.1 s before it.
        long targetUs = sampleTimeUs(20) + 1_000;
        long position = output.seekMap.getSeekPoints(targetUs).first.position;
        extractor.seek(position, targetUs);
        // Only the times read after the seek are kept for the checks below.
        output.sampleTimesUs.clear();
        readToEnd(extractor, stream, position, output);
        long firstTimeUs = output.sampleTimesUs.get(0);
        assertTrue(firstTimeUs <= targetUs && firstTimeUs > targetUs - 100_000);
        // The last time must still be frame 29's, so reading after the seek went on to the end of
        // the stream.
        assertEquals(sampleTimeUs(PACKS - 1), (long) output.sampleTimesUs.get(output.sampleTimesUs.size() - 1));
    }

    private static long sampleTimeUs(int k) {
        // Times are counted from the first PTS. For k = 1: ptsToUs(101_351) − ptsToUs(99_000) =
        // 1_126_122 − 1_100_000 = 26_122 µs.
        return TimestampAdjuster.ptsToUs(FIRST_PTS + k * FRAME_TICKS) - TimestampAdjuster.ptsToUs(FIRST_PTS);
    }

    /** Packs of a pack header and one MPEG audio PES packet that holds one MP3 frame. */
    private static byte[] programStream() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int k = 0; k < PACKS; k++) {
            // The SCR advances by one frame's ticks per pack, so it stays in step with the PTS of
            // that pack's frame.
            long scr = FIRST_SCR + k * FRAME_TICKS;
            // The shifts and masks spread the 33-bit SCR over these header bytes.
            out.write(new byte[] {0, 0, 1, (byte) 0xBA,
                    (byte) (0x44 | (scr >> 27) & 0x38 | (scr >> 28) & 0x03), (byte) (scr >> 20),
                    (byte) ((scr >> 12) & 0xF8 | 0x04 | (scr >> 13) & 0x03), (byte) (scr >> 5),
                    (byte) ((scr << 3) & 0xF8 | 0x04), 0x01,
                    0x01, (byte) 0x89, (byte) 0xC3, (byte) 0xF8}, 0, 14);
            // MPEG-1 layer III, 128 kbit/s, 44.1 kHz: a 417-byte frame.
            byte[] frame = new byte[417];
            // Only the four header bytes are set; the rest of the 417-byte frame stays zero.
            frame[0] = (byte) 0xFF;
            frame[1] = (byte) 0xFB;
            frame[2] = (byte) 0x90;
            frame[3] = 0x64;
            long pts = FIRST_PTS + k * FRAME_TICKS;
            // The PES length counts the bytes after the length field: 3 header bytes, the 5 PTS
            // bytes and 417 frame bytes, so 425, written high byte first.
            int length = 3 + 5 + frame.length;
            out.write(new byte[] {0, 0, 1, (byte) 0xC0, (byte) (length >> 8), (byte) length,
                    (byte) 0x80, (byte) 0x80, 5,
                    (byte) (0x21 | (pts >> 29) & 0x0E), (byte) (pts >> 22),
                    (byte) ((pts >> 14) & 0xFE | 1), (byte) (pts >> 7), (byte) ((pts << 1) & 0xFE | 1)}, 0, 14);
            out.write(frame, 0, frame.length);
        }
        // A four-byte end code follows the last pack, so the stream is 30 × 445 + 4 = 13_354
        // bytes.
        out.write(new byte[] {0, 0, 1, (byte) 0xB9}, 0, 4);
        return out.toByteArray();
    }

    /** Reads until the end of the stream, following every seek the extractor asks for. */
    private static void readToEnd(Extractor extractor, byte[] stream, long position, Output output)
            throws IOException {
        DefaultExtractorInput input = inputAt(stream, position);
        PositionHolder seekPosition = new PositionHolder();
        int result;
        // Any other result means keep reading from the same input. Reading stops only at end of
        // input.
        while ((result = extractor.read(input, seekPosition)) != Extractor.RESULT_END_OF_INPUT) {
            if (result == Extractor.RESULT_SEEK) {
                // A seek request is served by opening a fresh input at the requested byte offset
                // of the same array.
                input = inputAt(stream, seekPosition.position);
            }
        }
    }

    private static DefaultExtractorInput inputAt(byte[] stream, long position) {
        // The offset is kept in a one-element array because the lambda cannot assign a captured
        // local.
        int[] offset = {(int) position};
        DataReader reader = (buffer, bufferOffset, length) -> {
            // Once the whole array has been handed out, the reader returns the end-of-input result
            // instead of a byte count.
            if (offset[0] == stream.length) {
                return C.RESULT_END_OF_INPUT;
            }
            int count = Math.min(length, stream.length - offset[0]);
            System.arraycopy(stream, offset[0], buffer, bufferOffset, count);
            offset[0] += count;
            return count;
        };
        // The input starts at the given position and is told the stream's full length.
        return new DefaultExtractorInput(reader, position, stream.length);
    }

    private static final class Output implements ExtractorOutput, TrackOutput {
        final List<Long> sampleTimesUs = new ArrayList<>();
        SeekMap seekMap;

        /**
         * One object serves every track id, so the sample times of any track land in the same
         * list.
         */
        @Override
        public TrackOutput track(int id, int type) {
            return this;
        }

        @Override
        public void endTracks() {}

        @Override
        public void seekMap(SeekMap seekMap) {
            this.seekMap = seekMap;
        }

        @Override
        public void format(Format format) {}

        @Override
        public int sampleData(DataReader input, int length, boolean allowEndOfInput, int sampleDataPart)
                throws IOException {
            // The sample bytes are read into a throwaway buffer only so the input moves past them;
            // the byte count read is returned.
            return input.read(new byte[length], 0, length);
        }

        @Override
        public void sampleData(ParsableByteArray data, int length, int sampleDataPart) {
            // Skipping moves the data past the sample bytes, which is all the extractor needs from
            // this call.
            data.skipBytes(length);
        }

        @Override
        public void sampleMetadata(long timeUs, int flags, int size, int offset, CryptoData cryptoData) {
            // Only the sample time is recorded; flags, size and offset are ignored.
            sampleTimesUs.add(timeUs);
        }
    }
}
