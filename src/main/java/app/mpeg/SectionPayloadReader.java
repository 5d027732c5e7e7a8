package app.mpeg;

import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.common.util.TimestampAdjuster;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.ts.TsPayloadReader.TrackIdGenerator;

/** Reads payload data that is handed over packet by packet. */
public interface SectionPayloadReader {

    /**
     * @param timestampAdjuster Adjusts sample timestamps.
     * @param output The {@link ExtractorOutput} that receives the data.
     * @param trackIdGenerator Generates track ids.
     */
    void init(
            TimestampAdjuster timestampAdjuster,
            ExtractorOutput output,
            TrackIdGenerator trackIdGenerator);

    /**
     * Consumes the next packet.
     *
     * @param data The data for the next packet.
     */
    void consume(ParsableByteArray data);
}
