/*
 * Gives typed references to a list row made of a ColorfulCheckBox and a name TextView inside a
 * LinearLayout. inflate builds the row, optionally adds it to a parent, and passes its root to
 * bind. bind finds check, then name, and throws a NullPointerException naming the first one
 * absent.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import works.jubilee.timetree.R;
import works.jubilee.timetree.colorfulcheckbox.ColorfulCheckBox;

public final class ViewCountReminderItemBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ColorfulCheckBox check;

    @NonNull
    public final TextView name;

    private ViewCountReminderItemBinding(@NonNull LinearLayout rootView,
            @NonNull ColorfulCheckBox check, @NonNull TextView name) {
        this.rootView = rootView;
        this.check = check;
        this.name = name;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewCountReminderItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewCountReminderItemBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // false keeps the returned View the row's own root, with the parent only supplying layout
        // params; addView then attaches it, which requires a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.view_count_reminder_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewCountReminderItemBinding bind(@NonNull View rootView) {
        int id;
        // A missing view breaks out of this block with id left at its id. If check is found but
        // name is not, the message names R.id.name; if check is missing, name is never searched
        // for.
        missingId: {
            id = R.id.check;
            ColorfulCheckBox check = ViewBindings.findChildViewById(rootView, id);
            if (check == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException after both
            // lookups succeed.
            return new ViewCountReminderItemBinding((LinearLayout) rootView, check, name);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
