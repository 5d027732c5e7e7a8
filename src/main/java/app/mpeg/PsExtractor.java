/*
 * Parses an MPEG-2 program stream. sniff accepts input that begins with a pack header followed by
 * another start code prefix. read handles one unit per call: it skips pack and system headers and
 * routes each PES packet, by its stream id, to an AC-3, MPEG audio or H.262 reader that creates
 * tracks on the ExtractorOutput given to init, which must be called first. While the input length
 * is known and the duration scanner's d flag is clear, read instead jumps to the last and then the
 * first 20000 bytes to find timestamps after pack start codes, and derives a duration from them.
 * That duration selects a binary-search seek map or an unseekable one, which is published once.
 * seek resets the shared TimestampAdjuster, any active seeker and every stream reader.
 */
package app.mpeg;

import androidx.media3.extractor.DefaultExtractorInput;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.common.util.ParsableBitArray;
import androidx.media3.extractor.PositionHolder;
import androidx.media3.extractor.SeekMap.Unseekable;

import android.util.SparseArray;

import java.io.IOException;
import java.util.List;

import androidx.media3.extractor.BinarySearchSeeker.DefaultSeekTimestampConverter;
import com.google.common.collect.ImmutableList;
import app.mpeg.PsBinarySearchSeeker.PsScrSeeker;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.common.util.TimestampAdjuster;
import androidx.media3.extractor.BinarySearchSeeker;
import androidx.media3.extractor.ts.Ac3Reader;
import androidx.media3.extractor.ts.ElementaryStreamReader;
import androidx.media3.extractor.ts.H262Reader;
import androidx.media3.extractor.ts.MpegAudioReader;
import androidx.media3.extractor.ts.TsPayloadReader.TrackIdGenerator;

/** Extracts data from the MPEG-2 PS container format. */
public final class PsExtractor implements Extractor {
    /** Marks a time that is not set. */
    private static final long TIME_UNSET = -9223372036854775807L;

    /**
     * Holds the state of the duration scan at the end of read; its b adjuster, c buffer and g, h
     * and i values are filled in by the loops there.
     */
    public final PsDurationReader durationScanner;
    public ExtractorOutput extractorOutput;
    /**
     * Set only when a duration was found; read hands calls to it while a seek is pending, and seek
     * passes it each new target.
     */
    public BinarySearchSeeker seeker;
    public boolean seekMapSent;
    public final TimestampAdjuster timestampAdjuster;
    public final ParsableByteArray packetBuffer;
    /**
     * Maps a PES stream id, the low byte of the start code, to its PesReader. Streams with no
     * matching reader get no entry, so their packets are skipped whole.
     */
    public final SparseArray payloadReaders;
    /**
     * Once set, no new stream readers are created, and endTracks has already been called on the
     * output.
     */
    public boolean tracksEnded;
    public boolean hasAudioTrack;
    public boolean hasVideoTrack;
    /**
     * Input position at which the latest new stream reader was created; once both audio and video
     * exist, track discovery stops 8192 bytes past it.
     */
    public long trackFoundPosition;

    /** Creates a new extractor. */
    public PsExtractor() {
        // Built with a first sample timestamp of 0, which seek treats as a value that needs no
        // reset.
        this.timestampAdjuster = new TimestampAdjuster(0L);
        // Scratch space for start codes and header fields; reset gives it a larger array when a
        // PES packet is longer than its capacity.
        this.packetBuffer = new ParsableByteArray(4096);
        this.payloadReaders = new SparseArray();
        this.durationScanner = new PsDurationReader();
    }

    @Override
    public final void release() {}

    @Override
    public final void seek(long position, long timeUs) {
        // Reset the adjuster when it has no offset yet, or when its first sample timestamp is set,
        // non-zero and differs from the target. For example, after reset(5000000) a seek to
        // 2000000 resets again, while the initial first timestamp of 0 never forces a reset.
        TimestampAdjuster ta = this.timestampAdjuster;
        boolean first = !(ta.getTimestampOffsetUs() != TIME_UNSET);
        if (first) {
            first = true;
        } else {
            long firstTs = ta.getFirstSampleTimestampUs();
            if (firstTs == TIME_UNSET || firstTs == 0L) {
                first = false;
            } else {
                first = firstTs != timeUs;
            }
        }
        if (first) {
            ta.reset(timeUs);
        }
        BinarySearchSeeker s = this.seeker;
        if (s != null) {
            s.setSeekTargetUs(timeUs);
        }
        // Clears each reader's f flag, so the next packet with the second timestamp feeds the
        // adjuster again, and resets its elementary stream reader.
        for (int i = 0; i < this.payloadReaders.size(); i++) {
            PesReader track = (PesReader) this.payloadReaders.valueAt(i);
            track.f = false;
            track.a.seek();
        }
    }

    @Override
    public final void init(ExtractorOutput output) {
        this.extractorOutput = output;
    }

    @Override
    public final boolean sniff(ExtractorInput input) throws IOException {
        // A pack header is 14 bytes: a 4-byte start code, fixed marker bits in bytes 4 to 12, and
        // a stuffing length in the low 3 bits of byte 13.
        byte[] scratch = new byte[14];
        DefaultExtractorInput defaultInput = (DefaultExtractorInput) input;
        defaultInput.peekFully(scratch, 0, 14);
        // 442 is 0x000001BA, the pack start code, read here as a big-endian int.
        if (442
                == ((scratch[0] & 0xFF) << 24
                        | (scratch[1] & 0xFF) << 16
                        | (scratch[2] & 0xFF) << 8
                        | scratch[3] & 0xFF)) {
            // Each mask tests fixed bits. Byte 4 must have its top two bits equal to 01 and its
            // marker bit set.
            if ((scratch[4] & 0xC4) == 0x44
                    && (scratch[6] & 4) == 4
                    && (scratch[8] & 4) == 4
                    && (scratch[9] & 1) == 1
                    && (scratch[12] & 3) == 3) {
                // Skips the stuffing bytes after the 14 already peeked; for example, a byte 13 of
                // 0xFA gives 2. The next 3 bytes must then be the 0x000001 start code prefix.
                defaultInput.advancePeekPosition(scratch[13] & 7, false);
                defaultInput.peekFully(scratch, 0, 3);
                if (1
                        == ((scratch[0] & 0xFF) << 16
                                | (scratch[1] & 0xFF) << 8
                                | scratch[2] & 0xFF)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final List getSniffFailureDetails() {
        return ImmutableList.of();
    }

    @Override
    public final Extractor getUnderlyingImplementation() {
        return this;
    }

    @Override
    public final int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
        // init must have run before the first read.
        Assertions.checkStateNotNull(this.extractorOutput);
        long length = input.getLength();
        PsDurationReader scanner = this.durationScanner;
        // Packets are parsed when the length is unknown, so no duration scan is possible, or when
        // the scanner's d flag is set. Otherwise control falls to the duration scan below.
        if (length == -1L || scanner.d) {
            if (!this.seekMapSent) {
                this.seekMapSent = true;
                // Stays TIME_UNSET when no duration was found, which yields an unseekable map.
                long durationUs = scanner.i;
                if (durationUs != TIME_UNSET) {
                    ExtractorOutput extractorOutput = this.extractorOutput;
                    DefaultSeekTimestampConverter table = new DefaultSeekTimestampConverter();
                    PsDurationReader ds = scanner;
                    PsScrSeeker scrSeeker = new PsScrSeeker(ds.b);
                    BinarySearchSeeker seekerObj =
                            new PsBinarySearchSeeker(
                                    table,
                                    scrSeeker,
                                    durationUs,
                                    1L + durationUs,
                                    0L,
                                    length,
                                    188L,
                                    1000);
                    this.seeker = seekerObj;
                    extractorOutput.seekMap(seekerObj.getSeekMap());
                } else {
                    this.extractorOutput.seekMap(new Unseekable(durationUs));
                }
            }
            BinarySearchSeeker s = this.seeker;
            if (s != null) {
                // While a seek target is pending, the seeker handles the call and returns its own
                // result.
                if (s.isSeeking()) {
                    return this.seeker.handlePendingSeek(input, seekPosition);
                }
            }
            // Peeks restart at the current position. limit is the number of bytes left, or -1 when
            // the length is unknown. Fewer than 4 known bytes left, or end of input during the
            // peek, ends the stream with -1.
            input.resetPeekPosition();
            long limit = length != -1L ? length - input.getPeekPosition() : -1L;
            if (limit == -1L || limit >= 4L) {
                ParsableByteArray packetBuffer = this.packetBuffer;
                if (input.peekFully(packetBuffer.getData(), 0, 4, true)) {
                    packetBuffer.setPosition(0);
                    int nextStartCode = packetBuffer.readInt();
                    // The arithmetic shift keeps the top three bytes; the result equals 1 only
                    // when they are 00 00 01.
                    int startCodePrefix = (nextStartCode & 0xFFFFFF00) >> 8;
                    switch (nextStartCode) {
                        case 441 -> {} // end code: nothing more to read
                        case 442 -> {
                            // The 4-byte start code is already peeked, so this peek continues at
                            // offset 4, and index 9 holds header byte 13, the stuffing length.
                            // Skipping that value plus 14 drops the whole pack header; for
                            // example, stuffing of 3 skips 17 bytes. Returning 0 asks for another
                            // read call.
                            input.peekFully(packetBuffer.getData(), 0, 10);
                            packetBuffer.setPosition(9);
                            input.skipFully((packetBuffer.readUnsignedByte() & 7) + 14);
                            return 0;
                        }
                        // System header (0x1BB): bytes 4 and 5 hold its length, so it spans that
                        // value plus 6 bytes.
                        case 443 -> {
                            input.peekFully(packetBuffer.getData(), 0, 2);
                            packetBuffer.setPosition(0);
                            input.skipFully(packetBuffer.readUnsignedShort() + 6);
                            return 0;
                        }
                        default -> {
                            // Not a start code prefix: skip one byte and try again from the next
                            // offset.
                            if (startCodePrefix != 1) {
                                input.skipFully(1);
                                return 0;
                            }
                            int streamId = nextStartCode & 0xFF;
                            PesReader track =
                                    (PesReader) this.payloadReaders.get(streamId);
                            // Readers are only created until track discovery ends.
                            if (!this.tracksEnded) {
                                if (track == null) {
                                    ElementaryStreamReader reader = null;
                                    // Stream id 0xBD goes to the AC-3 reader, ids 0xC0 to 0xDF to
                                    // MPEG audio, and ids 0xE0 to 0xEF to H.262; any other id gets
                                    // no reader.
                                    if (streamId == 189) {
                                        reader = new Ac3Reader();
                                        this.hasAudioTrack = true;
                                        this.trackFoundPosition =
                                                input.getPosition();
                                    } else if ((nextStartCode & 0xE0)
                                            == 0xC0) {
                                        reader = new MpegAudioReader();
                                        this.hasAudioTrack = true;
                                        this.trackFoundPosition =
                                                input.getPosition();
                                    } else if ((nextStartCode & 0xF0)
                                            == 0xE0) {
                                        reader = new H262Reader();
                                        this.hasVideoTrack = true;
                                        this.trackFoundPosition =
                                                input.getPosition();
                                    }
                                    // Track ids start at the stream id and step by 256. Every
                                    // reader shares the extractor's TimestampAdjuster.
                                    if (reader != null) {
                                        TrackIdGenerator idGen =
                                                new TrackIdGenerator(streamId, 256);
                                        reader.createTracks(this.extractorOutput, idGen);
                                        TimestampAdjuster ta = this.timestampAdjuster;
                                        track = new PesReader(reader, ta);
                                        this.payloadReaders.put(streamId, track);
                                    }
                                }
                                // Discovery ends 8192 bytes after the latest new track once both
                                // audio and video exist, and otherwise after the first 1048576
                                // bytes. For example, a track found at 5000 with both kinds
                                // present ends discovery once the position passes 13192.
                                long foundLimit =
                                        (this.hasAudioTrack && this.hasVideoTrack)
                                                ? this.trackFoundPosition + 8_192L
                                                : 1_048_576L;
                                if (input.getPosition() > foundLimit) {
                                    this.tracksEnded = true;
                                    this.extractorOutput.endTracks();
                                }
                            }
                            // Bytes 4 and 5 hold the PES packet length, which excludes the 6 bytes
                            // of start code and length field; for example, 0x07EC (2028) gives
                            // 2034 bytes.
                            input.peekFully(packetBuffer.getData(), 0, 2);
                            packetBuffer.setPosition(0);
                            int packetLength = packetBuffer.readUnsignedShort() + 6;
                            if (track == null) {
                                input.skipFully(packetLength);
                            } else {
                                // The peeks consumed nothing, so readFully fetches the packet from
                                // its start code. Position 6 is the first byte after the length
                                // field.
                                packetBuffer.reset(packetLength);
                                byte[] buf = packetBuffer.getData();
                                input.readFully(buf, 0, packetLength);
                                packetBuffer.setPosition(6);
                                ElementaryStreamReader elementaryReader = track.a;
                                ParsableBitArray pbb = track.c;
                                // Copies 3 header bytes. The first is skipped, the next supplies
                                // the two flag bits stored in d and e, and the third is the header
                                // data length.
                                packetBuffer.readBytes(pbb.data, 0, 3);
                                pbb.setPosition(0);
                                pbb.skipBits(8);
                                track.d = pbb.readBit();
                                track.e = pbb.readBit();
                                pbb.skipBits(6);
                                int flagsLen = pbb.readBits(8);
                                // Reads that many header data bytes, so packetBuffer is left at
                                // the start of the payload.
                                packetBuffer.readBytes(pbb.data, 0, flagsLen);
                                pbb.setPosition(0);
                                TimestampAdjuster ta = track.b;
                                // g stays 0 when the packet carries no timestamp.
                                track.g = 0L;
                                if (track.d) {
                                    pbb.skipBits(4);
                                    // Assembles a 33-bit timestamp from fields of 3, 15 and 15
                                    // bits, skipping the marker bit after each; for example,
                                    // fields 1, 0 and 1 give (1 << 30) | 1 = 1073741825.
                                    long val = (long) pbb.readBits(3) << 30;
                                    pbb.skipBits(1);
                                    val |= (long) pbb.readBits(15) << 15;
                                    pbb.skipBits(1);
                                    val |= (long) pbb.readBits(15);
                                    pbb.skipBits(1);
                                    // When e is also set and f is clear, the next 33-bit value is
                                    // read and passed to the adjuster first. f is then set, so
                                    // this happens once per seek.
                                    if (!track.f && track.e) {
                                        pbb.skipBits(4);
                                        long pts2 = (long) pbb.readBits(3) << 30;
                                        pbb.skipBits(1);
                                        pts2 |= (long) pbb.readBits(15) << 15;
                                        pbb.skipBits(1);
                                        pts2 |= (long) pbb.readBits(15);
                                        pbb.skipBits(1);
                                        ta.adjustTsTimestamp(pts2);
                                        track.f = true;
                                    }
                                    // The first value, converted through the shared adjuster,
                                    // becomes the packet time.
                                    track.g = ta.adjustTsTimestamp(val);
                                }
                                // Each PES packet is fed as one whole unit: start it with its
                                // time, consume the payload, then finish it.
                                elementaryReader.packetStarted(track.g, 4);
                                elementaryReader.consume(packetBuffer);
                                elementaryReader.packetFinished(false);
                                // Restores the limit to the full array after reset narrowed it to
                                // the packet length. Later calls set the position up to index 9,
                                // and ParsableByteArray checks positions against the limit.
                                packetBuffer.setLimit(packetBuffer.getData().length);
                            }
                            return 0;
                        }
                    }
                }
            }
            // -1 reports end of input.
            return -1;
        }
        PsDurationReader ds = scanner;
        TimestampAdjuster scannerTaRef = ds.b;
        ParsableByteArray scanBuf = ds.c;
        // First scan: it runs once, over the last 20000 bytes, or the whole input if shorter. If
        // the input is not already there, the call returns 1 with the offset in seekPosition and
        // resumes from that offset; for example, a length of 15000 gives an offset of 0.
        if (!ds.f) {
            long iLength = input.getLength();
            int scanLen = (int) Math.min(20000L, iLength);
            long offset = iLength - (long) scanLen;
            if (input.getPosition() != offset) {
                seekPosition.position = offset;
                return 1;
            }
            scanBuf.reset(scanLen);
            input.resetPeekPosition();
            byte[] data = scanBuf.getData();
            input.peekFully(data, 0, scanLen);
            int begin = scanBuf.getPosition();
            // Starts at the last offset where four bytes remain and walks back, so the latest pack
            // start code with a timestamp wins.
            int firstPtsTs = scanBuf.limit() - 4;
            // Scans backwards from the end for a pack start code with a timestamp.
            for (int i = firstPtsTs; i >= begin; i--) {
                long result = PsDurationReader.b(i, data);
                if (result == 442L) {
                    scanBuf.setPosition(i + 4);
                    long candidatePts = PsDurationReader.c(scanBuf);
                    if (candidatePts != TIME_UNSET) {
                        ds.h = candidatePts;
                        ds.f = true;
                        return 0;
                    }
                }
            }
            // No timestamp was found: h is marked unset, but the scan is still marked done.
            ds.h = TIME_UNSET;
            ds.f = true;
            return 0;
        }
        // Without a last timestamp, the forward scan is not run; a(input) is called instead.
        if (ds.h == TIME_UNSET) {
            ds.a(input);
            return 0;
        }
        // Second scan: the first 20000 bytes from offset 0, returning 1 to move there first if
        // needed.
        if (!ds.e) {
            int scanLen = (int) Math.min(20000L, input.getLength());
            long scanLimit = 0L;
            if (input.getPosition() != scanLimit) {
                seekPosition.position = scanLimit;
                return 1;
            }
            scanBuf.reset(scanLen);
            input.resetPeekPosition();
            byte[] data = scanBuf.getData();
            input.peekFully(data, 0, scanLen);
            int end = scanBuf.limit();
            int firstPtsTs = scanBuf.getPosition();
            long firstScr = TIME_UNSET;
            // Scans forwards from the start for a pack start code with a timestamp.
            for (int i = firstPtsTs; i < end - 3; i++) {
                long result = PsDurationReader.b(i, data);
                if (result == 442L) {
                    scanBuf.setPosition(i + 4);
                    long candidatePts = PsDurationReader.c(scanBuf);
                    if (candidatePts != TIME_UNSET) {
                        firstScr = candidatePts;
                        break;
                    }
                }
            }
            // g keeps TIME_UNSET if no pack with a timestamp was found, which sends the next call
            // to a(input).
            ds.g = firstScr;
            ds.e = true;
            return 0;
        }
        if (ds.g == TIME_UNSET) {
            ds.a(input);
            return 0;
        }
        // The first timestamp is adjusted before the last. The greater-than-previous form lets a
        // last value that wrapped past the 33-bit range still come out after the first, so i holds
        // the span between them in microseconds.
        long scannerPtsTsUs = scannerTaRef.adjustTsTimestamp(ds.g);
        ds.i = scannerTaRef.adjustTsTimestampGreaterThanPreviousTimestamp(ds.h) - scannerPtsTsUs;
        ds.a(input);
        return 0;
    }
}
