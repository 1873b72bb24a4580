/*
 * Holds the color, action bar title, image flag and message for the event detail screen. It
 * reports a close tap to observers as an InversePacket with code INVERSE_BINDING_CLOSE_CLICK.
 */
package works.jubilee.timetree.ui.publiceventdetail;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import android.view.View;

import works.jubilee.timetree.ui.common.InverseBindingViewModel;

public class PublicEventDetailActivityModel extends InverseBindingViewModel {
    public static final int INVERSE_BINDING_CLOSE_CLICK = 1;

    public ObservableInt color = new ObservableInt();
    public ObservableField<String> actionBarTitle = new ObservableField<>();
    public ObservableBoolean showImage = new ObservableBoolean();
    public ObservableField<String> message = new ObservableField<>();

    public PublicEventDetailActivityModel() {
    }

    @Override
    public void release() {
        super.release();
    }

    /* View Click Event Listeners */

    public void onCloseClick(View view) {
        // The packet carries no payload; observers only need the code to know that close was
        // tapped.
        onNext(new InversePacket(INVERSE_BINDING_CLOSE_CLICK, null));
    }
}
