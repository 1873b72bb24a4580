/*
 * Builds a dialog with no title bar whose frame holds a content area and up to two text buttons,
 * negative and positive. Both constructors run initViews, which inflates the frame from
 * getLayoutResId and looks up those views once, so subclasses can swap the frame. The three
 * setContentView overrides then place caller content inside the content area instead of replacing
 * the frame. Button setters fill in the text, make the button visible and attach a click handler
 * that can dismiss the dialog before calling the listener with BUTTON_POSITIVE or BUTTON_NEGATIVE.
 */
package works.jubilee.timetree.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import works.jubilee.timetree.R;
import works.jubilee.timetree.util.Logger;

/*
 * ボタンを最大二つまで配置できる
 */
public class BaseDialog extends Dialog {
    /**
     * Found in initViews from the frame layout; they stay null if the dialog had no window at
     * construction.
     */
    private TextView mPositiveButton, mNegativeButton;
    private ViewGroup mContents;

    public BaseDialog(Context context) {
        super(context);
        initViews();
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        initViews();
    }

    /**
     * Read by initViews while the BaseDialog constructor runs, so an override executes before the
     * subclass's own fields are assigned and should return a constant.
     */
    protected int getLayoutResId() {
        return R.layout.lc_dialog_base;
    }

    /**
     * Subclasses override this to spread the colour further, and setBaseColor routes through it,
     * so an override also changes what setBaseColor does.
     */
    public void setPositiveTextColor(int textColor) {
        mPositiveButton.setTextColor(textColor);
    }

    /**
     * The screen's base colour, on the positive button.
     */
    public void setBaseColor(int color) {
        setPositiveTextColor(color);
    }

    public void setNegativeButton(int stringResId, OnClickListener listener) {
        setNegativeButton(getContext().getString(stringResId), listener);
    }

    /**
     * Lets the caller choose whether a click dismisses; only BUTTON_POSITIVE and BUTTON_NEGATIVE
     * map to a view, and any other value just logs a warning and changes nothing.
     */
    void setButton(final int which, final String text, final boolean dismiss,
            final OnClickListener listener) {
        switch (which) {
            case BUTTON_POSITIVE:
                setupButton(which, mPositiveButton, text, dismiss, listener);
                break;
            case BUTTON_NEGATIVE:
                setupButton(which, mNegativeButton, text, dismiss, listener);
                break;
            default:
                Logger.w("%s is not supported", which);
                break;
        }
    }

    /**
     * The public setters always pass dismiss as true, so the dialog closes before the listener
     * runs.
     */
    public void setNegativeButton(final String text, final OnClickListener listener) {
        setupButton(BUTTON_NEGATIVE, mNegativeButton, text, true, listener);
    }

    public void setPositiveButton(int stringResId, final OnClickListener listener) {
        setPositiveButton(getContext().getString(stringResId), listener);
    }

    public void setPositiveButton(final String text, final OnClickListener listener) {
        setupButton(BUTTON_POSITIVE, mPositiveButton, text, true, listener);
    }

    /**
     * Calling this again replaces both the text and the click handler, since a view keeps a single
     * OnClickListener.
     */
    private void setupButton(final int which, TextView button, final String text, final boolean dismiss,
            final OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        final BaseDialog dialog = this;
        button.setOnClickListener(v -> {
            // Dismiss comes first, so the listener runs on a dialog that is already closing; with
            // a null listener a click only closes it.
            if (dismiss) {
                dismiss();
            }
            if (listener != null) {
                listener.onClick(dialog, which);
            }
        });
    }

    private void initViews() {
        // getWindow() can be null here; then no layout is set and every view field stays null.
        if (getWindow() == null) return;
        // requestFeature has to run before any content view is set, which is why the frame is
        // inflated only after this.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.color.lc_dialog_background);

        // Calls super directly because this class's own setContentView overrides insert into
        // mContents, which does not exist yet at this point.
        super.setContentView(getLayoutResId());
        mContents = (ViewGroup) findViewById(R.id.contents);
        mNegativeButton = (TextView) findViewById(R.id.negative);
        mPositiveButton = (TextView) findViewById(R.id.positive);
    }

    /**
     * Inflates with attachToRoot true, so the new views become children of the content area and
     * the frame with its buttons stays in place.
     */
    @Override
    public void setContentView(int layoutResId) {
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(layoutResId, mContents, true);
    }

    @Override
    public void setContentView(View view) {
        mContents.addView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        mContents.addView(view, params);
    }
}
