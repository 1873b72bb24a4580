/*
 * Combines Subscriber of T with Publisher of R, so one object takes in T items and emits R items.
 * It redeclares every inherited method.
 */
package reactive.streams;

public interface Processor<T, R> extends Subscriber<T>, Publisher<R> {
    @Override
    void subscribe(Subscriber<? super R> subscriber);

    @Override
    void onComplete();

    @Override
    void onError(Throwable throwable);

    @Override
    void onNext(T item);

    @Override
    void onSubscribe(Subscription subscription);
}
