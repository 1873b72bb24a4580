/*
 * Supplies shared RxJava transformers, one per reactive type, that start subscription work on the
 * io scheduler and deliver results on the Android main thread. A further transformer re-types a
 * list of calendar users as IUser. Each transformer is a static singleton built from a private
 * helper. The public apply methods return it through an unchecked generic cast, so callers can
 * pass it to compose. delayExecute runs a callback on the main thread after a delay, and logError
 * sends a throwable to debug logging, error logging or crash reporting depending on its type.
 */
package works.jubilee.timetree.util;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.CompletableTransformer;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.MaybeTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import works.jubilee.timetree.constant.throwable.AdLoadFailedException;
import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.model.IUser;
import works.jubilee.timetree.net.CommonError;

public class RxUtils {
    /**
     * Raw types let one instance serve every element type; the apply methods below cast it back to
     * the caller's T.
     */
    private static final SingleTransformer sSchedulersSingleTransformer = single -> scheduleSingle(single);
    private static final ObservableTransformer sSchedulersObservableTransformer = observable -> scheduleObservable(observable);
    private static final CompletableTransformer sSchedulersCompletableTransformer = completable -> scheduleCompletable(completable);
    private static final MaybeTransformer sSchedulersMaybeTransformer = maybe -> scheduleMaybe(maybe);
    private static final SingleTransformer<List<CalendarUser>, List<IUser>> sCastIUserTransformer = single -> castToIUsers(single);

    /**
     * subscribeOn sets where upstream work starts (the io pool), while observeOn moves every
     * downstream signal, errors included, onto the main thread; the same pairing is repeated for
     * each reactive type below.
     */
    private static SingleSource scheduleSingle(Single single) {
        return single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private static ObservableSource scheduleObservable(Observable observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private static CompletableSource scheduleCompletable(Completable completable) {
        return completable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private static MaybeSource scheduleMaybe(Maybe maybe) {
        return maybe.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Flattens the emitted list into single items, casts each to IUser and collects them again, so
     * order is kept and an empty list yields an empty list; an element that is not an IUser ends
     * the Single with a ClassCastException.
     */
    private static SingleSource castToIUsers(Single single) {
        return single.toObservable().flatMap(list -> Observable.fromIterable((Iterable<?>) list)).cast(IUser.class).toList();
    }

    /**
     * Returns the same shared instance on every call; the unchecked cast holds because the
     * transformer only reschedules and never changes the element type.
     */
    @SuppressWarnings("unchecked")
    public static <T> SingleTransformer<T, T> applySingleSchedulers() {
        return sSchedulersSingleTransformer;
    }

    @SuppressWarnings("unchecked")
    public static <T> ObservableTransformer<T, T> applyObservableSchedulers() {
        return sSchedulersObservableTransformer;
    }

    @SuppressWarnings("unchecked")
    public static CompletableTransformer applyCompletableSchedulers() {
        return sSchedulersCompletableTransformer;
    }

    @SuppressWarnings("unchecked")
    public static <T> MaybeTransformer<T, T> applyMaybeSchedulers() {
        return sSchedulersMaybeTransformer;
    }

    public static SingleTransformer<List<CalendarUser>, List<IUser>> applyCastIUser() {
        return sCastIUserTransformer;
    }

    /**
     * With a count of zero, intervalRange emits no items and only completes after the initial
     * delay of time milliseconds, so doOnComplete runs the callback once, on the main thread; the
     * subscription is not kept, so the delay cannot be cancelled.
     */
    public static void delayExecute(long time, Callback callback) {
        Observable.intervalRange(0, 0, time, time, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(callback::execute)
                .subscribe();
    }

    /**
     * Single-method callback that delayExecute invokes on the main thread.
     */
    public interface Callback {
        void execute();
    }

    /**
     * Wrappers are peeled in a fixed order, at most one layer each, so an UndeliverableException
     * wrapping a CommonError is handled as that CommonError and only logged with Logger.e.
     * Cancellations go to debug logging alone, ad load failures are recorded in Crashlytics but
     * logged at debug level, and every other throwable is both recorded and logged as an error.
     */
    public static void logError(Throwable t) {
        if (t instanceof OnErrorNotImplementedException) {
            t = t.getCause();
        }

        if (t instanceof UndeliverableException) {
            t = t.getCause();
        }

        if (t instanceof CancellationException) {
            Logger.d(t);
        } else if (t instanceof CommonError) {
            Logger.e(t);
        } else if (t instanceof TimeoutException) {
            Logger.e(t);
        } else if (t instanceof AdLoadFailedException) {
            FirebaseCrashlytics.getInstance().recordException(t);
            Logger.d(t);
        } else {
            FirebaseCrashlytics.getInstance().recordException(t);
            Logger.e(t);
        }
    }
}
