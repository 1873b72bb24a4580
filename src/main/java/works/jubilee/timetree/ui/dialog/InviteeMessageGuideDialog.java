/*
 * A BaseDialog that inflates its guide layout, binds the title and message views, and tints the
 * title with the positive button colour.
 */
package works.jubilee.timetree.ui.dialog;

import android.content.Context;
import android.widget.TextView;

import butterknife.ButterKnife;

import works.jubilee.timetree.R;

/**
 * 人を招待する時に表示する、メッセージの書き方ガイド
 */
class InviteeMessageGuideDialog extends BaseDialog {

    @Override
    public void setPositiveTextColor(int color) {
        super.setPositiveTextColor(color);
        mTitleView.setTextColor(color);
    }

    TextView mTitleView;
    TextView mMessageView;

    /**
     * Passes a null context and binds nothing, so both view fields stay null.
     */
    protected InviteeMessageGuideDialog() {
        super(null);
    }

    InviteeMessageGuideDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_invitee_message_guide);
        ButterKnife.bind(this);
    }
}
