package works.jubilee.timetree.ui.common;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A TextWatcher whose callbacks do nothing, so a listener overrides only the ones it needs.
 */
public abstract class TextWatcherAdapter implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
