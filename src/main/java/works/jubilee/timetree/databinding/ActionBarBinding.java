/*
 * Keeps an action bar view's root and its back and title TextViews, which are looked up once when
 * bind wraps the view.
 */
package works.jubilee.timetree.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import works.jubilee.timetree.R;

/**
 * Binding of the custom action bar view action_bar: its back text and its title.
 */
public final class ActionBarBinding {
    @NonNull
    public final View root;
    @NonNull
    public final TextView actionBack;
    @NonNull
    public final TextView actionTitle;

    /**
     * findViewById searches root and its descendants and gives null when no view has the id; each
     * field keeps what the lookup returned.
     */
    private ActionBarBinding(@NonNull View root) {
        this.root = root;
        this.actionBack = root.findViewById(R.id.action_back);
        this.actionTitle = root.findViewById(R.id.action_title);
    }

    @NonNull
    public static ActionBarBinding bind(@NonNull View root) {
        return new ActionBarBinding(root);
    }
}
