/*
 * A LinkMovementMethod that handles taps on ClickableSpans itself: on press it selects the span's
 * text range, and on release it opens the link. For a URLSpan with a registered UrlClickListener,
 * the parsed Uri goes to the listener instead of the span's own onClick. Touches that miss every
 * link clear the selection and fall through to LinkMovementMethod, as do all other actions.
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

public class TouchLinkMovementMethod extends LinkMovementMethod {
    private UrlClickListener listener = null;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Convert the touch position into text layout coordinates
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            // Adding the scroll offsets maps the point into content coordinates. For example, x
            // 120 with 16 px left padding and scrollX 40 becomes 144.
            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // A zero-width range at the touched offset finds the spans covering that character.
            // Only the first match is used when several overlap.
            ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);

            if (links.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    ClickableSpan clickableSpan = links[0];

                    if (clickableSpan instanceof URLSpan && listener != null) {
                        Uri uri = Uri.parse(((URLSpan) clickableSpan).getURL());
                        listener.onUrlClick(widget, uri);
                    } else {
                        clickableSpan.onClick(widget);
                    }
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(links[0]),
                            buffer.getSpanEnd(links[0]));
                }

                // Returning true consumes press and release on a link, so the superclass does not
                // also handle them.
                return true;
            } else {
                Selection.removeSelection(buffer);
            }
        }

        return super.onTouchEvent(widget, buffer, event);
    }

    public void setOnUrlClickListener(UrlClickListener listener) {
        this.listener = listener;
    }

    public interface UrlClickListener {
        void onUrlClick(TextView textView, Uri uri);
    }

}
