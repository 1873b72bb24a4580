/*
 * Dialog that wraps a CalendarSelectView with an info line above it. The constructor inflates the
 * content, binds both fields and configures the picker before loading its calendar list, so the
 * other methods here act on a picker that is already set up. Color, initial tab, initial selection
 * and edit-mode styling are applied by the caller afterwards.
 */
package works.jubilee.timetree.ui.event;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

import butterknife.ButterKnife;

import works.jubilee.timetree.R;
import works.jubilee.timetree.ui.common.BaseDialog;
import works.jubilee.timetree.util.AndroidCompatUtils;

public class CalendarSelectDialog extends BaseDialog {

    TextView mInfo;
    CalendarSelectView mCalendarSelectView;

    public CalendarSelectDialog(Context context, boolean ovenEventOnly, boolean ovenEventLoadAll) {
        super(context);
        setContentView(R.layout.view_calendar_select_dialog);
        // Must follow setContentView, so the views exist when the two fields are bound.
        ButterKnife.bind(this);
        mCalendarSelectView.setOvenEventOnly(ovenEventOnly);
        mCalendarSelectView.setOvenEventLoadAll(ovenEventLoadAll);
        mCalendarSelectView.setCheckType(1);
        // The list is loaded only after both flags and the check type have been set.
        mCalendarSelectView.initCalendarList();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.view_dialog_light;
    }

    @Override
    public void setBaseColor(int color) {
        super.setBaseColor(color);
        mInfo.setTextColor(color);
        mCalendarSelectView.setBaseColor(color);
    }

    public void setInfoText(int textId) {
        mInfo.setText(textId);
    }

    public void setInitialSelectTab(boolean isLocal) {
        // Local selects tab 1; otherwise tab 0 is selected.
        mCalendarSelectView.selectTab(isLocal ? 1 : 0);
    }

    /**
     * The id goes into the first array for a non-local calendar and into the second for a local
     * one; the other array is left empty.
     */
    public void setInitialSelectCalendarId(boolean isLocal, long id) {
        if (isLocal) {
            mCalendarSelectView.setInitialSelectedCalendarIds(new long[]{}, new long[]{id});
        } else {
            mCalendarSelectView.setInitialSelectedCalendarIds(new long[]{id}, new long[]{});
        }
    }

    /**
     * Restyles the info line; its color replaces the one set by setBaseColor, so call this
     * afterwards.
     */
    public void setEditMode() {
        mInfo.setTextColor(AndroidCompatUtils.getResourceColor(getContext(), R.color.focused_green));
        mInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getContext().getResources().getDimensionPixelSize(R.dimen.text_normal_m));
        mInfo.setTypeface(Typeface.DEFAULT);
    }

    public void setOnCalendarSelectedListener(CalendarSelectView.OnCalendarSelectedListener l) {
        mCalendarSelectView.setOnCalendarSelectedListener(l);
    }

}
