/*
 * Relays key/value packets from views to a view model through an RxJava PublishSubject.
 * Subscribers receive only packets sent after they subscribe. release completes the stream, and
 * the next getObservable call replaces the completed subject with a fresh one.
 */
package works.jubilee.timetree.ui.common;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class InverseBindingViewModel {
    private PublishSubject<InversePacket> subject = PublishSubject.create();

    /**
     * A non-static inner class, so each packet needs an enclosing InverseBindingViewModel instance
     * to be created.
     */
    public class InversePacket {
        private int key;
        private Object value;

        public InversePacket(int key, Object value) {
            this.key = key;
            this.value = value;
        }

        public int getKey() {
            return key;
        }

        public Object getValue() {
            // A null value is reported as an empty string.
            return (value != null) ? value : "";
        }
    }

    protected void release() {
        subject.onComplete();
    }

    public Observable<InversePacket> getObservable() {
        if (subject.hasComplete()) {
            subject = PublishSubject.create();
        }
        return subject;
    }

    public void onNext(InversePacket bundle) {
        // Between release and the next getObservable call, packets go to a completed subject and
        // are dropped.
        subject.onNext(bundle);
    }
}
