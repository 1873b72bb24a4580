/*
 * Dialog with a title and a message view whose title text takes the base color set on it. It
 * passes null to BaseDialog when built.
 */
package works.jubilee.timetree.ui.calendar;

import android.widget.TextView;

import works.jubilee.timetree.ui.common.BaseDialog;

class InviteeMessageGuideDialog extends BaseDialog {
    TextView mTitleView;
    TextView mMessageView;

    @Override
    public void setBaseColor(int baseColor) {
        super.setBaseColor(baseColor);
        mTitleView.setTextColor(baseColor);
    }

    protected InviteeMessageGuideDialog() {
        super(null);
    }

}
