/*
 * Invite suggestion dialog whose sub-message is a fixed resource string drawn in one color. The
 * constructor colors it with a default resource color. setPositiveTextColor recolors both the
 * title and the sub-message, so the last call decides the color.
 */
package works.jubilee.timetree.ui.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.widget.TextView;

import butterknife.ButterKnife;

import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.OvenTextUtils;

public class RecommendInviteDialog extends BaseDialog {

    TextView mTitle;

    TextView mSubMessage;

    public RecommendInviteDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(2131427498);
        ButterKnife.bind(this);
        setSubMessageCount(AndroidCompatUtils.getColor(context, 2131099781));
    }

    @Override
    public void setPositiveTextColor(int baseColor) {
        super.setPositiveTextColor(baseColor);
        mTitle.setTextColor(baseColor);
        setSubMessageCount(baseColor);
    }

    /**
     * Rebuilds the text from the resource on each call, so calling it again only changes the
     * color.
     */
    public void setSubMessageCount(int baseColor) {
        Resources res = getContext().getResources();
        String message = res.getString(2131625203);
        mSubMessage.setText(OvenTextUtils.createColoredText(message, baseColor));
    }
}
