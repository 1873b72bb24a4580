/*
 * EditText that offers each pre-IME key to an optional listener before the input method handles
 * it; a true return consumes the key, and otherwise normal handling runs.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import androidx.appcompat.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;

public class InterceptKeyEditText extends AppCompatEditText {

    public interface OnKeyListener {
        boolean onPreImeKey(int keyCode);
    }
    private OnKeyListener mOnKeyListener;

    public InterceptKeyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (mOnKeyListener != null) {
            if (mOnKeyListener.onPreImeKey(keyCode)) return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }

    /**
     * Overloads View.setOnKeyListener with this class's own interface type; passing null restores
     * plain handling.
     */
    public void setOnKeyListener(OnKeyListener listener) {
        mOnKeyListener = listener;
    }
}
