/*
 * Binds a layout whose root is a single TextView; bind has no children to look up, so it casts the
 * root, and rootView and colorTitle end up as the same object. inflate builds the view and passes
 * it to bind like the other bindings.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import works.jubilee.timetree.R;

public final class ViewColorPickerListTitleItemBinding implements ViewBinding {

    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView colorTitle;

    private ViewColorPickerListTitleItemBinding(@NonNull TextView rootView,
            @NonNull TextView colorTitle) {
        this.rootView = rootView;
        this.colorTitle = colorTitle;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewColorPickerListTitleItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewColorPickerListTitleItemBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_color_picker_list_title_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewColorPickerListTitleItemBinding bind(@NonNull View rootView) {
        // Fails with a NullPointerException whose message is rootView before any cast is
        // attempted.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // colorTitle is the root itself, so text set through colorTitle shows on the view getRoot
        // returns. A root that is not a TextView fails here with ClassCastException.
        TextView colorTitle = (TextView) rootView;

        return new ViewColorPickerListTitleItemBinding((TextView) rootView, colorTitle);
    }
}
