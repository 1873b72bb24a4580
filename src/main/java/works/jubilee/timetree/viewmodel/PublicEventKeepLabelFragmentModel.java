/*
 * Gathers a label and a calendar chosen on a keep screen and, on a create click, emits both
 * together in one Args object. setLabel also derives labelColor from the label.
 */
package works.jubilee.timetree.viewmodel;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import android.view.View;

import works.jubilee.timetree.db.Label;
import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.util.ColorUtils;

public class PublicEventKeepLabelFragmentModel extends InverseBindingViewModel
{
    public static final int INVERSE_BINDING_CREATE_CLICK = 1;

    public ObservableInt labelColor = new ObservableInt();
    public ObservableBoolean showScrollShadow = new ObservableBoolean();

    /**
     * Starts as (null, 0), which onCreateClick treats as unset. The same instance is updated in
     * place and emitted each time.
     */
    private Args args = new Args(null, 0);

    @Override
    public void complete()
    {
        super.complete();
    }

    public void setLabel(Label label)
    {
        // label must be non-null. A label whose id is 0 still counts as unset for onCreateClick.
        args.labelId = label.getId();
        labelColor.set(ColorUtils.getLabelColor(label));
    }

    public void setOvenCalendar(OvenCalendar ovenCalendar)
    {
        args.ovenCalendar = ovenCalendar;
    }

    public void setShowScrollShadow(boolean showScrollShadow)
    {
        if (this.showScrollShadow.get() != showScrollShadow) {
            this.showScrollShadow.set(showScrollShadow);
        }
    }

    public void onCreateClick(View view)
    {
        // Nothing is emitted until both setLabel with a non-zero id and setOvenCalendar with a
        // non-null calendar have run.
        if ((args.labelId != 0) && (args.ovenCalendar != null)) {
            emit(new InversePacket(INVERSE_BINDING_CREATE_CLICK, args));
        }
    }

    public class Args
    {
        public OvenCalendar ovenCalendar;
        public long labelId;

        Args(OvenCalendar ovenCalendar, long labelId)
        {
            this.ovenCalendar = ovenCalendar;
            this.labelId = labelId;
        }
    }
}
