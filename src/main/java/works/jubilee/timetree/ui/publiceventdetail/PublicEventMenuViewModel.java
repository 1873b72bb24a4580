/*
 * Turns share, schedule and like taps into inverse-binding packets, each under its own code. Share
 * and schedule send no payload. checkLike and color are bound state set from outside.
 */
package works.jubilee.timetree.ui.publiceventdetail;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import android.view.View;

import works.jubilee.timetree.ui.common.InverseBindingViewModel;

public class PublicEventMenuViewModel extends InverseBindingViewModel<Object> {

    public static final int INVERSE_BINDING_SHARE_CLICK = 1;

    public static final int INVERSE_BINDING_SCHEDULED_CLICK = 2;

    public static final int INVERSE_BINDING_LIKE_CLICK = 3;

    public ObservableBoolean checkLike = new ObservableBoolean();

    public ObservableInt color = new ObservableInt();

    @Override
    public void release() {
        super.release();
    }

    public void setColor(int color) {
        this.color.set(color);
    }

    public void onShareClick(View view) {
        onNext(new InversePacket<>(INVERSE_BINDING_SHARE_CLICK, null));
    }

    public void onScheduledClick(View view) {
        onNext(new InversePacket<>(INVERSE_BINDING_SCHEDULED_CLICK, null));
    }

    public void onLikeClick(View view) {
        // The payload is the negation of checkLike, the state the tap asks for; checkLike itself
        // is not changed here, so the view keeps its state until the receiver updates it.
        onNext(new InversePacket<>(INVERSE_BINDING_LIKE_CLICK, !checkLike.get()));
    }
}
