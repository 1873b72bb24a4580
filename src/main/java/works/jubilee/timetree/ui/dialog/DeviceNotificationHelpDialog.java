/*
 * A help dialog whose layout is bound with Butter Knife in the constructor. initViews colours the
 * title with the base colour and renders the message string's highlighted parts in that colour.
 * setPositiveTextColor stores the colour and reruns initViews to reapply it.
 */
package works.jubilee.timetree.ui.dialog;

import android.content.Context;
import android.widget.TextView;

import butterknife.ButterKnife;

import works.jubilee.timetree.util.OvenTextUtils;

public class DeviceNotificationHelpDialog extends BaseDialog {

    TextView mTitle;

    TextView mMessage;

    private int mBaseColor;

    public DeviceNotificationHelpDialog(final Context context) {
        super(context);
        setContentView(2131427476);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        // On the first call from the constructor mBaseColor is still 0, so the views get their
        // real colour only once setPositiveTextColor runs.
        mTitle.setTextColor(mBaseColor);

        String message = getContext().getString(2131624299);
        mMessage.setText(OvenTextUtils.parseIOSHighlightText(message, mBaseColor));
    }

    @Override
    public void setPositiveTextColor(final int textColor) {
        super.setPositiveTextColor(textColor);
        // The field is set before initViews so the repaint uses the new colour.
        mBaseColor = textColor;
        initViews();
    }
}
