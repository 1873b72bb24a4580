/*
 * Observable state for the public event detail screen. The binding reads showImage to toggle the
 * image area and message for the text; release defers to RxEventBus.
 */
package works.jubilee.timetree.ui.publiceventdetail;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import works.jubilee.timetree.ui.common.RxEventBus;

public class PublicEventDetailViewModel extends RxEventBus {
    public ObservableBoolean showImage = new ObservableBoolean();
    public ObservableField<String> message = new ObservableField<>();

    @Override
    public void release() {
        super.release();
    }

}
