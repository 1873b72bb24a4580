/*
 * Immutable holder for an optional CacheSize, built through a Builder that starts with none set.
 * getGalraTo substitutes CacheSize's shared default when nothing was set, so callers of it never
 * get null.
 */
package galrato;

import zj.d_2;

public final class StorageSnapshot {

    private final CacheSize galraTo;

    StorageSnapshot(CacheSize galraTo) {
        this.galraTo = galraTo;
    }

    /**
     * This default holds a null CacheSize, so getGalraTo on it returns CacheSize's default and
     * getGalraToInternal returns null.
     */
    private static final StorageSnapshot defaultInstance = new StorageSnapshot.Builder().build();

    public static StorageSnapshot getDefaultInstance() {
        return defaultInstance;
    }

    public CacheSize getGalraTo() {
        if (galraTo == null) {
            return CacheSize.getDefaultInstance();
        } else {
            return galraTo;
        }
    }

    /**
     * Unlike getGalraTo, this returns null when nothing was set, so unset can be told apart
     * from the default.
     */
    @d_2(tag = 1)
    public CacheSize getGalraToInternal() {
        return galraTo;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        Builder() {
        }

        private CacheSize galraTo = null;

        public Builder setGalraTo(CacheSize value) {
            this.galraTo = value;
            return this;
        }

        /**
         * The given CacheSize reference is stored as is; calling setGalraTo with null is the same
         * as never setting it.
         */
        public StorageSnapshot build() {
            return new StorageSnapshot(this.galraTo);
        }
    }
}
