/*
 * Dialog that confirms the user has joined a calendar. Its information text holds a completion
 * message that names the calendar when a name is given, and it takes the dialog's base color.
 */
package works.jubilee.timetree.ui.calendar;

import android.content.Context;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import org.apache.commons.lang3.StringUtils;

import works.jubilee.timetree.R;
import works.jubilee.timetree.ui.common.BaseDialog;

public class InviteCompleteDialog extends BaseDialog {

    public InviteCompleteDialog(Context context) {
        super(context);
        setContentView(R.layout.layout_join_calendar_complete);
        // Must follow setContentView so that mInformation can be found in the layout that was just
        // set.
        ButterKnife.bind(this);

        setPositiveButton(R.string.label_ok, null);
    }

    @Bind(R.id.information)
    TextView mInformation;

    @Override
    public void setBaseColor(int baseColor) {
        super.setBaseColor(baseColor);
        mInformation.setTextColor(baseColor);
    }

    public void setCalendarName(String calendarName) {
        // A null or empty name gives an empty insert, so no name line is added; otherwise the
        // formatted name line gets a trailing newline before it goes into the completion string.
        String line = StringUtils.isEmpty(calendarName) ? ""
                : getContext().getString(R.string.format_join_calendar_name, calendarName) + "\n";

        mInformation.setText(getContext().getString(R.string.label_join_calendar_complete, line));
    }

}
