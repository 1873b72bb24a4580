/*
 * Maps playback time to byte positions in a stream made of equal-size blocks that each hold the
 * same number of samples, so seeking needs no index. The constructor derives the block count from
 * the byte span and dataSource's block size, and derives the duration from that count.
 * getSeekPoints turns a time into a block index by arithmetic and returns one or two seek points.
 * Every block time comes from timeUsForBlock, which scales the block's first sample index by
 * dataSource's frameRateHz.
 */
package selvovio;

import com.google.android.exoplayer2.util.Util;

import com.google.android.exoplayer2.extractor.SeekPoint;
import od.z_2;

@Deprecated
final class FixedBlockSelvoVio implements z_2 {
    private final long blockCount;
    private final c_2 dataSource;
    private final long durationUs;
    private final long firstBlockPosition;
    private final int samplesPerBlock;

    public FixedBlockSelvoVio(c_2 dataSource, int samplesPerBlock, long firstBlockPosition, long lastBlockPosition) {
        this.dataSource = dataSource;
        this.samplesPerBlock = samplesPerBlock;
        this.firstBlockPosition = firstBlockPosition;
        // Integer division drops a trailing partial block; for example, a span of 10,000 bytes
        // with a blockSize of 1,024 gives 9 blocks.
        this.blockCount = (lastBlockPosition - firstBlockPosition) / dataSource.blockSize;
        this.durationUs = timeUsForBlock(this.blockCount);
    }

    @Override
    public boolean isSeekable() {
        return true;
    }

    @Override
    public long getDurationUs() {
        return this.durationUs;
    }

    // Returns the block at or before timeUs, plus the following block when timeUs lies between the two.
    @Override
    public z_2.a_2 getSeekPoints(long timeUs) {
        // The division floors to the block whose first sample is at or before timeUs, and the
        // clamp keeps that index within the blocks counted in the constructor.
        long targetBlock = Util.constrainValue((this.dataSource.frameRateHz * timeUs) / (this.samplesPerBlock * 1000000L), 0L, this.blockCount - 1);
        long blockPosition = this.firstBlockPosition + (this.dataSource.blockSize * targetBlock);
        long atBlockTimeUs = timeUsForBlock(targetBlock);
        SeekPoint targetSeekPoint = new SeekPoint(atBlockTimeUs, blockPosition);
        // For example, with frameRateHz 8000 and 1000 samples per block, timeUs 2,600,000 gives
        // block 20 at 2,500,000, which is earlier, so block 21 at 2,625,000 is added as well.
        if (atBlockTimeUs >= timeUs || targetBlock == this.blockCount - 1) {
            return new z_2.a_2(targetSeekPoint);
        }
        long nextBlock = targetBlock + 1;
        long nextBlockPosition = this.firstBlockPosition + (this.dataSource.blockSize * nextBlock);
        long nextBlockTimeUs = timeUsForBlock(nextBlock);
        SeekPoint nextSeekPoint = new SeekPoint(nextBlockTimeUs, nextBlockPosition);
        return new z_2.a_2(targetSeekPoint, nextSeekPoint);
    }

    private long timeUsForBlock(long block) {
        // Uses ExoPlayer's overflow-avoiding scaling; block 21 at 1000 samples per block and 8000
        // Hz gives 21000 * 1,000,000 / 8000 = 2,625,000.
        return Util.scaleLargeTimestamp(block * this.samplesPerBlock, 1000000L, this.dataSource.frameRateHz);
    }
}
