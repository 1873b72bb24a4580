/*
 * Binds a layout that consists of a single RadioButton with no child views, so the binding exposes
 * only that root through getRoot. inflate builds the view and bind wraps it after a cast.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import works.jubilee.timetree.R;

public final class ViewGenderSelectItemBinding implements ViewBinding {

    @NonNull
    private final RadioButton rootView;

    private ViewGenderSelectItemBinding(@NonNull RadioButton rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public RadioButton getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewGenderSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewGenderSelectItemBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_gender_select_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewGenderSelectItemBinding bind(@NonNull View rootView) {
        // A null root produces a NullPointerException with the message rootView instead of failing
        // inside the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Any root that is not a RadioButton fails this cast with ClassCastException.
        return new ViewGenderSelectItemBinding((RadioButton) rootView);
    }
}
