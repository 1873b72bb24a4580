/*
 * Dialog whose bound button shares the app through ShareUtils and then closes the dialog;
 * setPositiveTextColor also tints the title.
 */
package works.jubilee.timetree.ui.dialog;

import android.content.Context;
import android.widget.TextView;

import butterknife.ButterKnife;

import works.jubilee.timetree.util.ShareUtils;

public class PlusOneDialog extends BaseDialog {

    TextView mTitle;

    public PlusOneDialog(Context context) {
        super(context);
        setContentView(2131427495);
        ButterKnife.bind(this);
    }

    @Override
    public void setPositiveTextColor(int baseColor) {
        super.setPositiveTextColor(baseColor);
        mTitle.setTextColor(baseColor);
    }

    /**
     * Runs from the bound click listener: it starts the app share first and only then dismisses
     * the dialog.
     */
    public void initViews() {
        ShareUtils.shareApp(getContext());
        dismiss();
    }
}
