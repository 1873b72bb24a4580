/*
 * A dialog that shows an optional loading message. The constructor sets the content layout, binds
 * the message and contents views through ButterKnife, and removes the contents background. After
 * that, setMessage updates the text and shows or hides it.
 */
package works.jubilee.timetree.ui.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.apache.commons.lang3.StringUtils;

import works.jubilee.timetree.util.AndroidCompatUtils;

public class LoadingDialog extends BaseDialog {

    /*
     * Variables
     */

    TextView mMessage;
    View mContents;

    public LoadingDialog(final Context context) {
        super(context);

        setContentView(2131427492);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // content.
        ButterKnife.bind(this);

        AndroidCompatUtils.setBackground(mContents, (Drawable) null);
    }

    @Override
    protected int getLayoutResId() {
        return 2131427468;
    }

    /**
     * Set the receiving message
     * <p>
     * Passing null or an empty string hides the message.
     *
     * @param message to display
     */
    public void setMessage(final String message) {
        mMessage.setText(message);
        mMessage.setVisibility(StringUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }
}
