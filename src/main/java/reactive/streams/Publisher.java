/*
 * A source of T items; subscribe accepts any Subscriber of T or of a supertype.
 */
package reactive.streams;

public interface Publisher<T> {
    void subscribe(Subscriber<? super T> subscriber);
}
