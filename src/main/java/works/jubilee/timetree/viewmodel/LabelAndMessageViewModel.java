/*
 * Lays out a label and message row and decides whether to offer an expand control. The width and
 * text setters all call updateMessage, which measures the message with a Paint at the txt_s size.
 * When not every character fits the known width, it turns on showExpandable and left-aligns the
 * text. setLabelTitle can also turn it on when the title spans more than one line. onExpandClick
 * then shows the full message and emits an INVERSE_BINDING_EXPAND_CLICK packet.
 */
package works.jubilee.timetree.viewmodel;

import android.content.Context;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import works.jubilee.timetree.R;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.OvenTextUtils;

public class LabelAndMessageViewModel extends InverseBindingViewModel {

    public static final int INVERSE_BINDING_EXPAND_CLICK = 1;

    public ObservableField<String> labelIcon = new ObservableField<>();
    public ObservableField<String> labelTitle = new ObservableField<>();
    public ObservableField<String> message = new ObservableField<>();
    public ObservableInt messageColor = new ObservableInt();
    public ObservableBoolean messageExpandable = new ObservableBoolean();
    public ObservableInt messageGravity = new ObservableInt();
    public ObservableInt linkColor = new ObservableInt();
    public ObservableBoolean showExpandable = new ObservableBoolean();
    public ObservableBoolean showFullMessage = new ObservableBoolean();
    public ObservableBoolean showMessage = new ObservableBoolean(true);
    private Context context;
    private int messageWidth;

    public LabelAndMessageViewModel(Context context) {
        this.context = context;

        int linkColor = AndroidCompatUtils.getColor(context, R.color.text_f);
        messageColor.set(linkColor);
        // Right gravity is the default until a measurement finds that the message overflows.
        messageGravity.set(Gravity.RIGHT);
    }

    private void updateMessage(String message, boolean messageExpandable) {
        this.message.set(message);
        this.messageExpandable.set(messageExpandable);

        // Measuring needs a non-zero width from setMessageWidth, expansion turned on and a
        // message; otherwise only the two fields are stored.
        if (messageWidth != 0 && this.messageExpandable.get() && this.message.get() != null) {
            Paint textPaint = new Paint();
            textPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.txt_s));
            float breakWidth = textPaint.breakText(this.message.get(), true, messageWidth, null);

            int breakLength = (int) breakWidth;

            // breakText counts the characters that fit in messageWidth. For example, if 30
            // characters of a 45-character message fit, 30 < 45, so showExpandable turns on and
            // gravity becomes LEFT. The value is only ever ORed here, never reset.
            showExpandable.set(showExpandable.get() || breakLength < this.message.get().length());

            messageGravity.set(breakLength < this.message.get().length() ? Gravity.LEFT: Gravity.RIGHT);
        }
    }

    @Override
    public void complete() {
        super.complete();
    }

    public void setMessageWidth(int messageWidth) {
        this.messageWidth = messageWidth;
        updateMessage(message.get(), messageExpandable.get());
    }

    public void setLabelTitle(int labelTitleWidth, String title) {
        this.labelTitle.set(title);
        if (labelTitleWidth != 0 && !TextUtils.isEmpty(labelTitle.get())) {
            Paint textPaint = new Paint();
            textPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.txt_s));
            // A title reported as more than one line sets showExpandable; a shorter title leaves
            // it unchanged rather than clearing it.
            if (OvenTextUtils.getLineCount(labelTitle.get(), labelTitleWidth, 2, textPaint) > 1) {
                showExpandable.set(true);
            }
        }
    }

    public void onExpandClick(View view) {
        // Ignored unless expansion was offered, so no packet is emitted for a message that already
        // fits.
        if (showExpandable.get()) {
            showFullMessage.set(true);
            emit(new InverseBindingViewModel.InversePacket(INVERSE_BINDING_EXPAND_CLICK, null));
        }
    }

    public void setMessage(String message) {
        updateMessage(message, messageExpandable.get());
    }

    public void setMessageExpanded(boolean expanded) {
        updateMessage(message.get(), expanded);
    }

}
