/*
 * Dialog that shows a caller-supplied message and one share button; the owner calls isShareClicked
 * after dismissal to tell a share from any other close.
 */
package works.jubilee.timetree.ui.globalsetting;

import android.content.Context;
import android.widget.TextView;

import butterknife.ButterKnife;

import works.jubilee.timetree.R;
import works.jubilee.timetree.ui.common.BaseDialog;
import works.jubilee.timetree.util.ShareUtils;

public class CheeringDialog extends BaseDialog {

    TextView mMessage;

    private boolean mIsShareClicked;

    public CheeringDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_cheering);
        // setContentView must run before bind, because binding looks up views in the inflated
        // content.
        ButterKnife.bind(this);
    }

    public void onFacebookClick() {
        mIsShareClicked = true;
        ShareUtils.openFacebookPage(getContext());
        dismiss();
    }

    public void setMessage(String message) {
        mMessage.setText(message);
    }

    public boolean isShareClicked() {
        return mIsShareClicked;
    }

}
