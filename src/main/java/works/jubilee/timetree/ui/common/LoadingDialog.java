/*
 * A loading dialog built on the transparent base layout, showing a loading view with an optional
 * message. The constructor sets the content view, binds the views, then removes the contents
 * background. setMessageText updates the text and hides the message view when there is nothing to
 * show.
 */
package works.jubilee.timetree.ui.common;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.apache.commons.lang3.StringUtils;

import works.jubilee.timetree.util.AndroidCompatUtils;

@SuppressWarnings({"WeakerAccess", "unused"})
public class LoadingDialog extends BaseDialog {
    // view instances
    TextView mMessage;
    View mContents;

    public LoadingDialog(Context context) {
        super(context);
        setContentView(works.jubilee.timetree.R.layout.dialog_loading);
        ButterKnife.bind(this);
        // Must follow bind, because mContents is null until then.
        AndroidCompatUtils.setBackground(mContents, null);
    }

    @Override protected int getLayoutResId() {
        return works.jubilee.timetree.R.layout.dialog_base_transparent;
    }

    public void setMessageText(String text) {
        mMessage.setText(text);
        // StringUtils.isEmpty is true for both null and "", so either hides the view;
        // whitespace-only text stays visible.
        final int visibility = StringUtils.isEmpty(text) ? View.GONE : View.VISIBLE;
        mMessage.setVisibility(visibility);
    }
}
