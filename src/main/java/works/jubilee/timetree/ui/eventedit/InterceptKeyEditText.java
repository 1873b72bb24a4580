/*
 * Offers each pre-IME key event to an optional listener before the input method or the default
 * handling sees it.
 */
package works.jubilee.timetree.ui.eventedit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class InterceptKeyEditText extends AppCompatEditText {

    private OnPreImeKeyListener mOnKeyListener;

    public InterceptKeyEditText (Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // A true return consumes the event, so the superclass never sees it; with no listener set,
        // every key falls through.
        if (mOnKeyListener != null && mOnKeyListener.onKey(keyCode)) {
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }

    public void setOnKeyListener(OnPreImeKeyListener l) {
        mOnKeyListener = l;
    }

    public interface OnPreImeKeyListener {
        boolean onKey(int keyCode);
    }
}
