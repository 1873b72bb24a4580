/*
 * View binding for the dialog_plus_one layout. bind finds four required child views by ID under
 * the given root, which it casts to LinearLayout. If any view is absent, bind throws a
 * NullPointerException naming the first missing ID. inflate creates the view tree, optionally adds
 * its root to a parent, and then calls bind.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.R;
import works.jubilee.timetree.ViewIds;
import works.jubilee.timetree.ui.common.IconTextView;

/**
 * A view binding class for the R.layout.dialog_plus_one layout file.
 */
public final class PlusOneDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialButton facebookButton;

    @NonNull
    public final IconTextView icon;

    @NonNull
    public final TextView subMessage;

    @NonNull
    public final TextView title;

    private PlusOneDialogBinding(@NonNull LinearLayout rootView,
            @NonNull MaterialButton facebookButton, @NonNull IconTextView icon,
            @NonNull TextView subMessage, @NonNull TextView title) {
        this.rootView = rootView;
        this.facebookButton = facebookButton;
        this.icon = icon;
        this.subMessage = subMessage;
        this.title = title;
    }

    @NonNull
    public static PlusOneDialogBinding bind(@NonNull View view) {
        // Holds the ID currently being looked up, so that after a failed lookup it names the
        // missing view.
        int id;
        // Each lookup is nested inside the previous one. Any null skips to the break with id still
        // set to the failing lookup; success returns from inside the block.
        missingId: {
            id = ViewIds.facebook_button;
            MaterialButton facebookButton = ViewBindings.findChildViewById(view, id);
            if (facebookButton != null) {
                id = ViewIds.icon;
                IconTextView icon = ViewBindings.findChildViewById(view, id);
                if (icon != null) {
                    id = ViewIds.sub_message;
                    TextView subMessage = ViewBindings.findChildViewById(view, id);
                    if (subMessage != null) {
                        id = ViewIds.title;
                        TextView title = ViewBindings.findChildViewById(view, id);
                        if (title != null) {
                            // The cast throws a ClassCastException if the given root is not a
                            // LinearLayout.
                            return new PlusOneDialogBinding((LinearLayout) view, facebookButton, icon, subMessage, title);
                        }
                    }
                }
            }
            break missingId;
        }
        // Converts the numeric ID into its full resource name, so the exception message is
        // readable.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static PlusOneDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent nothing is attached, and the root gets no layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlusOneDialogBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching, so the inflated root itself is
        // returned and added explicitly. With attachToParent true, parent must be non-null or
        // addView fails.
        View root = inflater.inflate(LayoutIds.dialog_plus_one, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
