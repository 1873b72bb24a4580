/*
 * Dialog with a title and a sub-message whose highlighted parts take an accent color. The
 * constructor inflates and binds the layout, then renders the sub-message once with a color read
 * from resources. setBaseColor re-tints the title and re-renders the sub-message from the same
 * string resource with the new color.
 */
package works.jubilee.timetree.ui.calendar;

import android.content.Context;
import android.widget.TextView;

import butterknife.ButterKnife;

import works.jubilee.timetree.ui.common.BaseDialog;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.OvenTextUtils;

public class RecommendInviteDialog extends BaseDialog {
    TextView mTitle;
    TextView mSubMessage;

    public RecommendInviteDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(2131427523);
        ButterKnife.bind(this);

        final int baseColor = AndroidCompatUtils.getResourceColor(context, 2131099786);
        updateSubMessageColor(baseColor);
    }

    @Override
    public void setBaseColor(int baseColor) {
        super.setBaseColor(baseColor);
        mTitle.setTextColor(baseColor);
        updateSubMessageColor(baseColor);
    }

    public void updateSubMessageColor(int baseColor) {
        final String message = getContext().getResources().getString(2131625453);
        mSubMessage.setText(OvenTextUtils.parseIOSHighlightText(message, baseColor));
    }
}
