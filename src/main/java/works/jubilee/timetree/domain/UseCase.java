/*
 * Base for the use cases. Subclasses build the stream, and execute subscribes an observer on the
 * given schedulers while collecting the subscription, so dispose() can cancel every run at once.
 */
package works.jubilee.timetree.domain;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

public abstract class UseCase<T, Params>{

    private CompositeDisposable disposables = new CompositeDisposable();

    public abstract Observable<T> getUseCaseObservable(Params params);

    public void execute(final DisposableObserver<T> observer, Params params, Scheduler subscriberScheduler, Scheduler observerScheduler){
        Observable<T> observable = getUseCaseObservable(params)
                .subscribeOn(subscriberScheduler)
                .observeOn(observerScheduler);
        disposables.add(observable.subscribeWith(observer));
    }
    public void dispose(){
        // Once disposed, the CompositeDisposable stays disposed, so the observer from any later
        // execute call is disposed as soon as it is added.
        disposables.dispose();
    }
}
