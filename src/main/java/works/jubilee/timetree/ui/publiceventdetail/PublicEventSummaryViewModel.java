/*
 * Binding model for a public event summary. It exposes colour, message text and an images flag,
 * and turns a detail tap into an InversePacket sent through the base class's onNext.
 */
package works.jubilee.timetree.ui.publiceventdetail;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import android.view.View;

import works.jubilee.timetree.ui.common.InverseBindingViewModel;

public class PublicEventSummaryViewModel extends InverseBindingViewModel {

    /**
     * Packet code sent by onDetailClick; subscribers compare against it to recognise a detail tap.
     */
    public static final int INVERSE_BINDING_DETAIL_CLICK = 1;

    public ObservableInt color = new ObservableInt();
    public ObservableField<String> message = new ObservableField<>();
    public ObservableBoolean existImages = new ObservableBoolean();

    @Override
    public void release() {
        super.release();
    }

    public void setColor(int color) {
        this.color.set(color);
    }

    public void onDetailClick(View view) {
        // Carries no payload; the code alone identifies the event.
        onNext(new InversePacket(INVERSE_BINDING_DETAIL_CLICK, null));
    }
}
