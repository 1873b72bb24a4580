/*
 * Holds the label and calendar picked on a keep-label screen and sends them together to the
 * inverse-binding listener when the user submits. setCalendar and setLabel each fill part of one
 * shared Args object. onSubmitClick sends that object under INVERSE_BINDING_CREATE_CLICK only when
 * both parts are set.
 */
package works.jubilee.timetree.ui.publiceventdetail;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import android.view.View;

import works.jubilee.timetree.db.Label;
import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.ui.common.InverseBindingViewModel;
import works.jubilee.timetree.util.ColorUtils;

public class PublicEventKeepLabelFragmentModel extends InverseBindingViewModel<Object> {

    public static final int INVERSE_BINDING_CREATE_CLICK = 1;

    public ObservableInt labelColor = new ObservableInt();

    public ObservableBoolean showScrollShadow = new ObservableBoolean();

    /**
     * Starts with no calendar and a label id of 0, which onSubmitClick treats as nothing chosen.
     */
    private Args args = new Args(null, 0L);

    @Override
    public void release() {
        super.release();
    }

    public void showScrollShadow(boolean show) {
        if (showScrollShadow.get() != show) {
            this.showScrollShadow.set(show);
        }
    }

    public void setCalendar(OvenCalendar calendar) {
        args.ovenCalendar = calendar;
    }

    public void setLabel(Label label) {
        args.labelId = label.getId();
        // The bound color comes from the label itself, so each setLabel call updates the color and
        // the id together.
        labelColor.set(ColorUtils.getLabelColor(label));
    }

    public void onSubmitClick(View view) {
        // A label id of 0 counts as no label, so submit does nothing until setLabel has run with a
        // nonzero id and setCalendar with a calendar.
        if (args.labelId != 0 && args.ovenCalendar != null) {
            onNext(new InversePacket<>(INVERSE_BINDING_CREATE_CLICK, args));
        }
    }

    public class Args {
        public OvenCalendar ovenCalendar;
        public long labelId;

        Args(OvenCalendar calendar, long labelId) {
            this.ovenCalendar = calendar;
            this.labelId = labelId;
        }
    }
}
