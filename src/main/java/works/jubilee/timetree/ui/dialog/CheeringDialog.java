/*
 * Dialog that shows a message with a share action. It records whether that action was used, so the
 * hosting fragment can decide the outcome when the dialog closes.
 */
package works.jubilee.timetree.ui.dialog;

import android.content.Context;
import android.widget.TextView;

import butterknife.ButterKnife;

import works.jubilee.timetree.util.ShareUtils;

public class CheeringDialog extends BaseDialog {

    TextView mMessage;

    private boolean mIsShareClicked;

    public CheeringDialog(Context context) {
        super(context);

        setContentView(2131427469);
        ButterKnife.bind(this);
    }

    public void setMessage(String message) {
        mMessage.setText(message);
    }

    public void initViews() {
        // The flag is set before dismiss(), so it is already true when the dismiss callback reads
        // isShareClicked().
        mIsShareClicked = true;

        ShareUtils.a(getContext());

        dismiss();
    }

    public boolean isShareClicked() {
        return mIsShareClicked;
    }

}
