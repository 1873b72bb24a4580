/*
 * The consumer side, whose four callbacks take a Subscription, each item, completion and errors.
 */
package reactive.streams;

public interface Subscriber<T> {
    void onComplete();

    void onError(Throwable throwable);

    void onNext(T item);

    void onSubscribe(Subscription subscription);
}
