/*
 * Dialog that hosts a CalendarSelectView under an info text line. The constructor inflates the
 * content, binds both fields, applies the event-loading flags and reloads the selector. The other
 * methods then adjust colors, the active menu, a preselected calendar and the look of the info
 * text.
 */
package works.jubilee.timetree.ui.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

import butterknife.ButterKnife;

import works.jubilee.timetree.ui.widget.CalendarSelectView;
import works.jubilee.timetree.util.AndroidCompatUtils;

public class CalendarSelectDialog extends BaseDialog {
    TextView mInfo;
    CalendarSelectView mCalendarSelectView;

    public CalendarSelectDialog(Context context, boolean ovenEventOnly, boolean ovenEventLoadAll) {
        super(context);

        setContentView(2131427504);
        // Binding has to follow setContentView, since the binder looks both views up in the
        // inflated content; every later use of the fields depends on it.
        ButterKnife.bind(this);

        // Both flags are set before reload(), so the reload already sees them.
        mCalendarSelectView.setOvenEventOnly(ovenEventOnly);
        mCalendarSelectView.setOvenEventLoadAll(ovenEventLoadAll);

        mCalendarSelectView.setCheckType(1);
        mCalendarSelectView.reload();
    }

    @Override
    protected int getLayoutResId() {
        return 2131427467;
    }

    @Override
    public void setPositiveTextColor(int color) {
        super.setPositiveTextColor(color);

        mInfo.setTextColor(color);

        mCalendarSelectView.setBaseColor(color);
    }

    public void setOnCalendarSelectedListener(CalendarSelectView.OnCalendarSelectedListener onCalendarSelectedListener) {
        mCalendarSelectView.setOnCalendarSelectedListener(onCalendarSelectedListener);
    }

    public void setSelectionMode(boolean isShared) {
        // true selects menu 1, false selects menu 0.
        mCalendarSelectView.selectMenu(isShared ? 1 : 0);
    }

    public void selectCalendar(boolean isShared, long id) {
        // Only one array holds the id: the second for a shared calendar, the first otherwise. For
        // example, (true, 7) passes [] and [7].
        if (isShared) mCalendarSelectView.setInitialSelection(new long[0], new long[]{id});
        else mCalendarSelectView.setInitialSelection(new long[]{id}, new long[0]);
    }

    public void initViews() {
        mInfo.setTextColor(AndroidCompatUtils.a(getContext(), 2131099876));
        // COMPLEX_UNIT_PX is used because getDimensionPixelSize already returns pixels; a scaled
        // unit would scale the size a second time.
        mInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(2131165401));
        mInfo.setTypeface(Typeface.DEFAULT);
    }

    public void setInfoText(int messageResId) {
        mInfo.setText(messageResId);
    }
}
