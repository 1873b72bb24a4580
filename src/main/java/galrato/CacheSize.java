/*
 * Immutable value holding a current and a maximum cache size in bytes, created through a Builder
 * whose fields start at zero. The constructors are package-private, so code outside the package
 * gets instances only from newBuilder or getDefaultInstance.
 */
package galrato;

import zj.d_2;

public final class CacheSize {

    private final long currentCacheSizeBytes;
    private final long maxCacheSizeBytes;

    CacheSize(long currentCacheSizeBytes, long maxCacheSizeBytes) {
        this.currentCacheSizeBytes = currentCacheSizeBytes;
        this.maxCacheSizeBytes = maxCacheSizeBytes;
    }

    /**
     * Built from an untouched Builder, so both sizes are 0, and the same object is returned by
     * every getDefaultInstance call.
     */
    private static final CacheSize defaultInstance = new CacheSize.Builder().build();

    public static CacheSize getDefaultInstance() {
        return defaultInstance;
    }

    @d_2(tag = 1)
    public long getCurrentCacheSizeBytes() {
        return currentCacheSizeBytes;
    }

    @d_2(tag = 2)
    public long getMaxCacheSizeBytes() {
        return maxCacheSizeBytes;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        Builder() {
        }

        private long currentCacheSizeBytes = 0L;
        private long maxCacheSizeBytes = 0L;

        public Builder setCurrentCacheSizeBytes(long value) {
            this.currentCacheSizeBytes = value;
            return this;
        }

        public Builder setMaxCacheSizeBytes(long value) {
            this.maxCacheSizeBytes = value;
            return this;
        }

        /**
         * The long values are copied here, so later setter calls on the same builder do not change
         * an instance that was already built.
         */
        public CacheSize build() {
            return new CacheSize(this.currentCacheSizeBytes, this.maxCacheSizeBytes);
        }
    }
}
