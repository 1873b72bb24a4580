package works.jubilee.timetree.ui.dialog;

import android.widget.TextView;

/**
 * 人を招待する時に表示する、メッセージの書き方ガイド
 */
class InviteeMessageGuideDialog extends BaseDialog {

    /**
     * The title takes the same colour as the positive button.
     */
    @Override
    public void setPositiveTextColor(int color) {
        super.setPositiveTextColor(color);
        mTitleView.setTextColor(color);
    }

    TextView mTitleView;
    TextView mMessageView;

    protected InviteeMessageGuideDialog() {
        super(null);
    }
}
