/*
 * View binding for the view_bottom_sheet_cta layout, whose ConstraintLayout root also serves as
 * bottomSheetRoot and which contains a submit MaterialButton. inflate creates the layout from the
 * LayoutResources ID, optionally attaches it, and calls bind; bind casts the root and then
 * searches for submit_button only, throwing a NullPointerException with the resource name if it is
 * missing.
 */
package works.jubilee.timetree.databinding;

import app.resources.LayoutResources;
import works.jubilee.timetree.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

public final class ViewBottomSheetCtaBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout bottomSheetRoot;

    @NonNull
    public final MaterialButton submitButton;

    private ViewBottomSheetCtaBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout bottomSheetRoot, @NonNull MaterialButton submitButton) {
        this.rootView = rootView;
        this.bottomSheetRoot = bottomSheetRoot;
        this.submitButton = submitButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewBottomSheetCtaBinding inflate(@NonNull LayoutInflater inflater) {
        return ViewBottomSheetCtaBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static ViewBottomSheetCtaBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Always inflated with attachToParent false; attaching happens through addView below and
        // needs a non-null parent.
        View root = inflater.inflate(LayoutResources.view_bottom_sheet_cta, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ViewBottomSheetCtaBinding.bind(root);
    }

    @NonNull
    public static ViewBottomSheetCtaBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The root itself is bottomSheetRoot, so no search is made for it and id is not yet
            // set; the cast throws ClassCastException if the root is not a ConstraintLayout.
            ConstraintLayout bottomSheetRoot = (ConstraintLayout) rootView;

            id = ViewIds.submit_button;
            MaterialButton submitButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            return new ViewBottomSheetCtaBinding((ConstraintLayout) rootView, bottomSheetRoot, submitButton);
        }
        // The only way here is a missing submit_button, so id always holds that ID at this point.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
