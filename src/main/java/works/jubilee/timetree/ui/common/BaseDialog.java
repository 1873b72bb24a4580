/*
 * Dialog that hosts caller content inside a shared frame with optional positive and negative text
 * buttons. Construction drops the title, makes the window background transparent and inflates
 * getLayoutResId. It then caches the content container and both buttons. The setContentView
 * overloads put views into that container instead of replacing the frame. The button setters set
 * the text, show the button and attach a click handler that may dismiss or cancel before calling
 * the caller's listener.
 */
package works.jubilee.timetree.ui.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;
import app.res.ColorResources;
import timber.log.Timber;

public class BaseDialog extends Dialog {
    protected ViewGroup contents;
    protected TextView negativeButton;
    protected TextView positiveButton;

    public BaseDialog(Context context) {
        super(context);
        initViews();
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        initViews();
    }

    private void initViews() {
        // With no window nothing is inflated, so contents and both buttons stay null.
        if (getWindow() == null) {
            return;
        }
        // requestFeature has to come before any content is set, which is why it precedes the
        // layout inflation.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(ColorResources.transparent);
        // Calls super directly because this class's overrides route into contents, which does not
        // exist yet.
        super.setContentView(getLayoutResId());
        contents = findViewById(ViewIds.contents);
        negativeButton = findViewById(ViewIds.negative_button);
        positiveButton = findViewById(ViewIds.positive_button);
    }

    /**
     * A subclass may return another layout, but it needs views with the ids contents,
     * negative_button and positive_button, or those fields come back null.
     */
    protected int getLayoutResId() {
        return LayoutIds.dialog_base;
    }

    public void setBaseColor(int color) {
        // Only the positive button's text colour is changed.
        positiveButton.setTextColor(color);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflates with attachToRoot true, so the new views are added inside contents.
        LayoutInflater.from(getContext()).inflate(layoutResID, contents, true);
    }

    @Override
    public void setContentView(@NonNull View view) {
        contents.addView(view);
    }

    @Override
    public void setContentView(@NonNull View view, ViewGroup.LayoutParams params) {
        contents.addView(view, params);
    }

    public void setButton(int which, String text, boolean autoDismiss, OnClickListener listener) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                setupButton(which, positiveButton, text, autoDismiss, listener);
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                setupButton(which, negativeButton, text, autoDismiss, listener);
                break;
            // Only the positive and negative constants are handled. Any other value, such as the
            // neutral button, just logs a warning.
            default:
                Timber.w("%s is not supported", which);
        }
    }

    public void setNegativeButton(int stringResId, OnClickListener listener) {
        setNegativeButton(getContext().getString(stringResId), listener);
    }

    public void setNegativeButton(String text, OnClickListener listener) {
        // The convenience setters always pass autoDismiss true.
        setupButton(BUTTON_NEGATIVE, negativeButton, text, true, listener);
    }

    public void setPositiveButton(int stringResId, OnClickListener listener) {
        setPositiveButton(getContext().getString(stringResId), listener);
    }

    public void setPositiveButton(String text, OnClickListener listener) {
        setupButton(BUTTON_POSITIVE, positiveButton, text, true, listener);
    }

    private void onButtonClicked(boolean dismiss, int which, OnClickListener listener, Dialog dialog, View v) {
        if (dismiss) {
            // Positive dismisses and negative cancels, so a cancel listener on the dialog fires
            // only through the negative button.
            if (which == BUTTON_POSITIVE) {
                dismiss();
            } else if (which == BUTTON_NEGATIVE) {
                cancel();
            }
        }
        // The caller's listener runs after the dismiss or cancel, and receives this dialog and the
        // button constant.
        if (listener != null) {
            listener.onClick(dialog, which);
        }
    }

    private void setupButton(int which, TextView button, String title, boolean dismiss, OnClickListener listener) {
        button.setText(title);
        // A button becomes visible only once it is set up. Until then, the layout's own visibility
        // applies.
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(v -> {
            onButtonClicked(dismiss, which, listener, BaseDialog.this, v);
        });
    }
}
