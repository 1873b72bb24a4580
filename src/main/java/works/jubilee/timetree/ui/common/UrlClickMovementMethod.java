/*
 * Extends link handling so touches on URL spans can go to a listener. On touch down, the clickable
 * span under the finger is selected. On touch up, a URLSpan is passed as a parsed Uri to the
 * registered listener, and every other span, or any span when no listener is set, runs its own
 * onClick. Touches outside any span clear the selection and fall through to LinkMovementMethod.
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

public class UrlClickMovementMethod extends LinkMovementMethod {

    public interface OnUrlClickListener {
        void onUrlClick(TextView textView, Uri url);
    }

    private OnUrlClickListener listener = null;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts view coordinates to layout coordinates: padding is subtracted and scroll is
            // added, e.g. a touch at x=50 with 10px padding and 30px scroll maps to 70.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // Finds the spans covering that character offset; only the first one is used when
            // spans overlap.
            ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);

            if (links.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    ClickableSpan span = links[0];
                    if (span instanceof URLSpan && listener != null) {
                        Uri uri = Uri.parse(((URLSpan) span).getURL());
                        listener.onUrlClick(widget, uri);
                    } else {
                        span.onClick(widget);
                    }
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(links[0]),
                            buffer.getSpanEnd(links[0]));
                }

                // Consumes the event, so the superclass never handles touches that land on a span.
                return true;
            } else {
                Selection.removeSelection(buffer);
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }

    @SuppressWarnings("unused")
    public void setOnUrlClickListener(OnUrlClickListener listener) {
        this.listener = listener;
    }
}
