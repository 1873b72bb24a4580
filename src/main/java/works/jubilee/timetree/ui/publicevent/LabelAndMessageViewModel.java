/*
 * Backs a data-bound row that shows a label title and a message through observable fields. The
 * title and the message are each measured against a pixel width with a Paint to tell whether they
 * overflow. Any overflow turns on showExpandable, and an overflowing message also switches to left
 * gravity. setMessage, setMessageExpandable and setWidth all funnel into applyMessage, so they can
 * arrive in any order, and measuring runs once width, flag and text are all present.
 */
package works.jubilee.timetree.ui.publicevent;

import android.content.Context;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import works.jubilee.timetree.ui.common.InverseBindingViewModel;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.OvenTextUtils;

public class LabelAndMessageViewModel extends InverseBindingViewModel {
    public ObservableField<String> labelIcon;
    public ObservableField<String> labelTitle;
    public ObservableField<String> message;
    public ObservableInt messageColor;
    public ObservableBoolean messageExpandable;
    public ObservableInt messageGravity;
    public ObservableInt linkColor;
    public ObservableBoolean showExpandable;
    public ObservableBoolean showFullMessage;
    public ObservableBoolean showMessage;

    private Context context;
    private int messageWidth;

    public LabelAndMessageViewModel(Context context) {
        super();
        labelIcon = new ObservableField<>();
        labelTitle = new ObservableField<>();
        message = new ObservableField<>();
        messageColor = new ObservableInt();
        messageExpandable = new ObservableBoolean();
        messageGravity = new ObservableInt();
        linkColor = new ObservableInt();
        showExpandable = new ObservableBoolean();
        showFullMessage = new ObservableBoolean();
        // The message starts visible, while every other flag starts false.
        showMessage = new ObservableBoolean(true);

        this.context = context;

        int primaryTextColor = AndroidCompatUtils.getResourceColor(context, 2131099863);
        messageColor.set(primaryTextColor);
        messageGravity.set(Gravity.RIGHT);
    }

    @Override
    public void release() {
        super.release();
    }

    public void setLabel(final int callbackWidth, final String text) {
        labelTitle.set(text);
        // With zero width the title is stored but not measured, and showExpandable keeps its
        // value.
        if (callbackWidth == 0) {
            return;
        }

        if (!TextUtils.isEmpty(labelTitle.get())) {
            final Paint textPaint = new Paint();
            textPaint.setTextSize(context.getResources().getDimension(2131165669));
            textPaint.setSubpixelText(true);
            final int lines = OvenTextUtils.getLines(labelTitle.get(), callbackWidth, 2, textPaint);
            // showExpandable is only ever raised here and never cleared, so a later title that
            // fits keeps the control shown.
            if (lines > 1) {
                showExpandable.set(true);
            }
        }
    }

    public void setMessage(final String text) {
        applyMessage(text, messageExpandable.get());
    }

    public void setMessageExpandable(final boolean canExpandable) {
        applyMessage(message.get(), canExpandable);
    }

    public void setWidth(final int width) {
        messageWidth = width;
        applyMessage(message.get(), messageExpandable.get());
    }

    private void applyMessage(final String text, final boolean canExpandable) {
        message.set(text);
        messageExpandable.set(canExpandable);

        // Until the width is nonzero, expansion is allowed and the text is non-null, gravity and
        // showExpandable keep their last values.
        if (messageWidth == 0 || !messageExpandable.get() || message.get() == null) {
            return;
        }
        final Paint textPaint = new Paint();
        textPaint.setTextSize(context.getResources().getDimensionPixelSize(2131165669));
        // breakText counts the leading characters that fit in messageWidth. If 25 characters of a
        // 40-character message fit, printed is 25, so showExpandable turns true and gravity
        // becomes LEFT. If all 40 fit, gravity goes back to RIGHT.
        int printed = textPaint.breakText(message.get(), true, messageWidth, null);
        // ORed with the current value so that an overflow already found by setLabel is not undone.
        showExpandable.set(showExpandable.get() || printed < message.get().length());
        messageGravity.set(printed < message.get().length() ? Gravity.LEFT : Gravity.RIGHT);
    }

    public void OnExpandClick(final View v) {
        // Taps do nothing unless something overflowed, and the packet carries no payload.
        if (showExpandable.get()) {
            showFullMessage.set(true);
            onNext(new InversePacket(INVERSE_BINDING_EXPAND_CLICK, null));
        }
    }

    public static final int INVERSE_BINDING_EXPAND_CLICK = 1;
}
