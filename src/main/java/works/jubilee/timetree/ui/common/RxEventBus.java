/*
 * Broadcasts key and value events to subscribers through one PublishSubject. release completes the
 * stream, and the next getObservable call starts a fresh subject.
 */
package works.jubilee.timetree.ui.common;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxEventBus {
    /**
     * Not final, because getObservable replaces it after completion. Subscribers see only the
     * events posted after they subscribe.
     */
    private PublishSubject<KeyValue> subject = PublishSubject.create();

    /**
     * Returns the event stream, recreating it once it has completed.
     */
    public Observable<KeyValue> getObservable() {
        if (subject.hasComplete()) {
            subject = PublishSubject.create();
        }
        return subject;
    }

    /**
     * event post
     *
     * @param keyValue
     */
    public void onNext(KeyValue keyValue) {
        subject.onNext(keyValue);
    }

    /**
     * subscribeしていたObservableをcompleteにする
     */
    protected void release() {
        subject.onComplete();
    }

    public static class KeyValue {
        private final int key;
        private final Object value;

        public KeyValue(int key, Object value) {
            this.key = key;
            this.value = value;
        }

        public int getKey() {
            return key;
        }

        public Object getValue() {
            // A null value reads back as an empty string, so callers never receive null.
            return value != null ? value : "";
        }
    }
}
