/*
 * Holds one key and the two values that collided under it, and builds an IllegalArgumentException
 * whose message names both entries.
 */
package app.immutable;

//Internal class
final class DuplicateKeyError {

    private final Object key;
    private final Object firstValue;
    private final Object secondValue;

    DuplicateKeyError(Object key, Object firstValue, Object secondValue) {
        this.key = key;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    /**
     * Returns the exception without throwing it, so the caller must throw it; the message has the
     * form "Multiple entries with same key: k=a and k=b".
     */
    final IllegalArgumentException duplicateKeyError() {
        return new IllegalArgumentException(
            new StringBuilder().append("Multiple entries with same key: ").append(this.key).append("=").append(this.firstValue).append(" and ").append(this.key).append("=").append(this.secondValue).toString());
    }

}
