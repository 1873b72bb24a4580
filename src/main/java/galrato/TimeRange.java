/*
 * Immutable pair of start and end times in milliseconds, built through a Builder whose values
 * start at zero. The builder stores any pair it is given, with no ordering or sign check between
 * start and end.
 */
package galrato;

import zj.d_2;

public final class TimeRange {

    private final long startMs;
    private final long endMs;

    TimeRange(long startMs, long endMs) {
        this.startMs = startMs;
        this.endMs = endMs;
    }

    /**
     * Both times are 0 in this shared default.
     */
    private static final TimeRange defaultInstance = new TimeRange.Builder().build();

    public static TimeRange getDefaultInstance() {
        return defaultInstance;
    }

    @d_2(tag = 2)
    public long getEndMs() {
        return endMs;
    }

    @d_2(tag = 1)
    public long getStartMs() {
        return startMs;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        Builder() {
        }

        private long startMs = 0L;
        private long endMs = 0L;

        public Builder setEndMs(long value) {
            this.endMs = value;
            return this;
        }

        public Builder setStartMs(long value) {
            this.startMs = value;
            return this;
        }

        /**
         * The values are copied at build time, so later setter calls on this builder do not affect
         * a range that was already built.
         */
        public TimeRange build() {
            return new TimeRange(this.startMs, this.endMs);
        }

    }
}
