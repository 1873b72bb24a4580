/*
 * Holds a color, message text and overview flag for an event summary section. Detail clicks are
 * reported as an inverse-binding packet with no payload.
 */
package works.jubilee.timetree.viewmodel;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import android.view.View;

public class PublicEventSummaryViewModel extends InverseBindingViewModel
{
    public static final int INVERSE_BINDING_DETAIL_CLICK = 1;

    public ObservableInt color = new ObservableInt();
    public ObservableField<String> message = new ObservableField<>();
    public ObservableBoolean showOverview = new ObservableBoolean();

    @Override
    public void complete()
    {
        super.complete();
    }

    public void setColor(int color)
    {
        this.color.set(color);
    }

    public void onDetailClick(View view)
    {
        emit(new InversePacket(INVERSE_BINDING_DETAIL_CLICK, null));
    }

}
