/*
 * Binds the success popup layout to typed references. inflate builds the view tree and hands its
 * root to bind, which looks up the one required child, the message text view, and returns a holder
 * only when it is found. The root LinearLayout is stored twice, as rootView and rootContainer, so
 * both name the same object. A missing message view ends binding with a NullPointerException that
 * names the resource, so no partly filled binding is ever returned.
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

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

public final class CreateEventSuccessPopupBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView message;

    @NonNull
    public final LinearLayout rootContainer;

    private CreateEventSuccessPopupBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView message,
            @NonNull LinearLayout rootContainer) {
        this.rootView = rootView;
        this.message = message;
        this.rootContainer = rootContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static CreateEventSuccessPopupBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is created detached and gets no layout params from a parent.
        return CreateEventSuccessPopupBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static CreateEventSuccessPopupBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParentRoot) {
        // The parent, when given, only supplies layout params here; attaching happens below, and
        // passing true with a null parent throws at addView.
        View root = inflater.inflate(LayoutIds.view_create_event_success_popup, parent, false);
        if (attachToParentRoot) {
            parent.addView(root);
        }
        return CreateEventSuccessPopupBinding.bind(root);
    }

    @NonNull
    public static CreateEventSuccessPopupBinding bind(@NonNull View rootView) {
        int id = ViewIds.message;
        // The search covers the root's descendants but not the root itself, which is why
        // rootContainer below is cast from rootView instead of being looked up.
        TextView message = ViewBindings.findChildViewById(rootView, id);
        if (message == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        LinearLayout rootContainer = (LinearLayout) rootView;

        return new CreateEventSuccessPopupBinding((LinearLayout) rootView, message, rootContainer);
    }
}
