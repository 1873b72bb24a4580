/*
 * Turns share, keep and like clicks into inverse-binding packets, each with its own code. Share
 * and keep carry no payload, while like also flips checkLike and sends its new value.
 */
package works.jubilee.timetree.viewmodel;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import android.view.View;

public class PublicEventMenuViewModel extends InverseBindingViewModel
{
    public static final int INVERSE_BINDING_SHARE_CLICK = 1;
    public static final int INVERSE_BINDING_KEEP_CLICK = 2;
    public static final int INVERSE_BINDING_LIKE_CLICK = 3;

    public ObservableBoolean checkLike = new ObservableBoolean();
    public ObservableInt color = new ObservableInt();

    @Override
    public void complete()
    {
        super.complete();
    }

    public void setColor(int color)
    {
        this.color.set(color);
    }

    public void onShareClick(View view)
    {
        emit(new InversePacket(INVERSE_BINDING_SHARE_CLICK, null));
    }

    public void onKeepClick(View view)
    {
        emit(new InversePacket(INVERSE_BINDING_KEEP_CLICK, null));
    }

    public void onLikeClick(View view)
    {
        // The toggle happens before emit, so the payload is the new state. A click while unchecked
        // sends true.
        this.checkLike.set(!this.checkLike.get());
        emit(new InversePacket(INVERSE_BINDING_LIKE_CLICK, this.checkLike.get()));
    }
}
