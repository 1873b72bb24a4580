package works.jubilee.timetree.domain;

import io.reactivex.observers.DisposableObserver;

/**
 * A DisposableObserver whose callbacks do nothing, so a use case's caller overrides only those it
 * handles.
 */
public abstract class DisposableObserverAdapter<T> extends DisposableObserver<T> {

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
