/*
 * Shows a dialog offering to open the Facebook page. The constructor inflates the layout before
 * binding views, and setBaseColor tints the bound title, so binding must already have run.
 */
package works.jubilee.timetree.ui.globalsetting;

import android.content.Context;
import android.widget.TextView;

import butterknife.ButterKnife;

import works.jubilee.timetree.ui.common.BaseDialog;
import works.jubilee.timetree.util.ShareUtils;

public class PlusOneDialog extends BaseDialog {

    TextView mTitle;

    public PlusOneDialog(Context context) {
        super(context);

        setContentView(2131427516);
        ButterKnife.bind(this);
    }

    /**
     * Facebookボタンを押した際
     */
    public void onFacebookButtonClick() {
        ShareUtils.openFacebookPage(getContext());
        // Closes the dialog right after the page is launched.
        dismiss();
    }

    @Override
    public void setBaseColor(int color) {
        super.setBaseColor(color);
        mTitle.setTextColor(color);
    }
}
