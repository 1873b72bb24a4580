/*
 * Shows a completion dialog with an icon, a title and a message. The title and message views are
 * hidden whenever their text is empty.
 */
package works.jubilee.timetree.ui.common;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.apache.commons.lang3.StringUtils;

public class CommonCompleteDialog extends BaseDialog {
    IconTextView mIcon;
    TextView mTitle;
    TextView mMessage;

    public CommonCompleteDialog(Context context) {
        super(context);

        setContentView(2131427489);
        ButterKnife.bind(this);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
        // StringUtils.isEmpty is true for both null and "", so either one hides the view.
        if (StringUtils.isEmpty(title)) {
            mTitle.setVisibility(View.GONE);
        } else {
            mTitle.setVisibility(View.VISIBLE);
        }
    }

    public void setMessage(String message) {
        mMessage.setText(message);
        if (StringUtils.isEmpty(message)) {
            mMessage.setVisibility(View.GONE);
        } else {
            mMessage.setVisibility(View.VISIBLE);
        }
    }

    public void setIcon(String icon) {
        mIcon.setText(icon);
    }

    @Override
    public void setBaseColor(int color) {
        // The title and icon take the base color, but the message keeps its own color.
        super.setBaseColor(color);
        mIcon.setTextColor(color);
        mTitle.setTextColor(color);
    }
}
