/*
 * Dialog that reports a finished invite, with one information text and a positive button that has
 * no listener of its own.
 */
package works.jubilee.timetree.ui.dialog;

import android.content.Context;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.apache.commons.lang3.StringUtils;

public class InviteCompleteDialog extends BaseDialog {

    TextView mInformation;

    public InviteCompleteDialog(Context context) {
        super(context);

        setContentView(2131427488);

        ButterKnife.bind(this);

        setPositiveButton(2131624200, null);
    }

    @Override
    public void setPositiveTextColor(int color) {
        super.setPositiveTextColor(color);
        mInformation.setTextColor(color);
    }

    /**
     * For a non-empty name, the first string is formatted with it and followed by a newline, then
     * inserted into the outer message; for a null or empty name, an empty string is inserted
     * instead, so no name line appears.
     */
    public void showCompleteMessage(String calendarName) {
        String calendarText = StringUtils.isEmpty(calendarName) ? "" : getContext().getString(2131624129, calendarName) + "\n";
        mInformation.setText(getContext().getString(2131624768, calendarText));
    }
}
