/*
 * Base for view models that push events back to their view. Subclasses call emit with a keyed
 * InversePacket, and observers of getChanges receive it until complete ends the stream.
 */
package works.jubilee.timetree.viewmodel;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class InverseBindingViewModel {

    private PublishSubject<InversePacket> subject = PublishSubject.create();

    InverseBindingViewModel() {}

    protected void complete() {
        subject.onComplete();
    }

    void emit(InversePacket packet) {
        subject.onNext(packet);
    }

    public Observable<InversePacket> getChanges() {
        return subject;
    }

    public class InversePacket {

        private int key;
        private Object value;

        InversePacket(int key, Object value) {
            this.key = key;
            this.value = value;
        }

        public int getKey() {
            return key;
        }

        public Object getValue() {
            // A null value is returned as an empty string, so getValue never returns null.
            return value == null ? "" : value;
        }

    }

}
