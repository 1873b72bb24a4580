/*
 * A control handle with two operations: request takes a long item count, and cancel takes nothing.
 */
package reactive.streams;

public interface Subscription {
    void cancel();

    void request(long count);
}
