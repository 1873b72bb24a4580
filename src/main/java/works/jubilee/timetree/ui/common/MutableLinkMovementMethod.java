/*
 * Handles touches on linked text so that taps on URL spans can go to an optional listener as a
 * parsed Uri, while other clickable spans run their own onClick. A down event selects the span's
 * text range, an up event fires it, and either is consumed. A touch that hits no span clears the
 * selection and, like every other action, falls through to LinkMovementMethod.
 */
package works.jubilee.timetree.ui.common;

import android.net.Uri;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class MutableLinkMovementMethod extends LinkMovementMethod {
    public interface OnUrlClickListener {
        void onUrlClick(TextView widget, Uri uri);
    }

    /**
     * When null, URL spans fall back to their own onClick, like any other ClickableSpan.
     */
    private OnUrlClickListener listener = null;

    public void setOnUrlClickListener(OnUrlClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_DOWN) {
            // Converts the touch to layout coordinates: padding is removed and scroll added. For
            // example, x=50 with left padding 16 and scrollX 0 gives x=34.
            int x = (int) event.getX();
            int y = (int) event.getY();

            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // Only spans covering the exact character offset are found, and only the first of them
            // is used below.
            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    // The listener gets the URL string parsed as a Uri instead of the span opening
                    // it.
                    if (link[0] instanceof URLSpan && listener != null) {
                        Uri uri = Uri.parse(URLSpan.class.cast(link[0]).getURL());
                        listener.onUrlClick(widget, uri);
                    } else {
                        link[0].onClick(widget);
                    }
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(link[0]),
                            buffer.getSpanEnd(link[0]));
                }
                // Returning true consumes the event, so the superclass does not also act on it.
                return true;
            } else {
                Selection.removeSelection(buffer);
            }
        }
        // Moves, cancels and touches outside any span take the default LinkMovementMethod path.
        return super.onTouchEvent(widget, buffer, event);
    }
}
