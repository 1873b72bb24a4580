package works.jubilee.timetree.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import works.jubilee.timetree.R;

/**
 * Binding of action_bar_3, the action bar's custom view with a back button and a title.
 */
public final class ActionBarBinding3 {
    @NonNull
    public final View actionBack;
    @NonNull
    public final TextView actionTitle;

    private ActionBarBinding3(@NonNull View root) {
        this.actionBack = root.findViewById(R.id.action_back);
        this.actionTitle = root.findViewById(R.id.action_title);
    }

    @NonNull
    public static ActionBarBinding3 bind(@NonNull View root) {
        return new ActionBarBinding3(root);
    }
}
