/*
 * Gives typed references to a selectable row: a label TextView and a MaterialRadioButton inside a
 * LinearLayout. inflate builds the row and passes its root to bind. bind finds label, then
 * radio_button, and throws a NullPointerException naming the first missing id, so an instance
 * exists only when both views are present.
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

import com.google.android.material.radiobutton.MaterialRadioButton;
import works.jubilee.timetree.R;

public final class ViewSingleSelectTextItemBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView label;

    @NonNull
    public final MaterialRadioButton radioButton;

    private ViewSingleSelectTextItemBinding(@NonNull LinearLayout rootView,
            @NonNull TextView label, @NonNull MaterialRadioButton radioButton) {
        this.rootView = rootView;
        this.label = label;
        this.radioButton = radioButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSingleSelectTextItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewSingleSelectTextItemBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view the row's own root; addView does the attaching, which
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.view_single_select_text_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSingleSelectTextItemBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks here with id set to it. A row that has label but no
        // radio_button yields an exception naming R.id.radio_button.
        missingId: {
            id = R.id.label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = R.id.radio_button;
            MaterialRadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
            if (radioButton == null) {
                break missingId;
            }

            // The root must be a LinearLayout; any other class makes this cast throw
            // ClassCastException after both views were found.
            return new ViewSingleSelectTextItemBinding((LinearLayout) rootView, label,
                    radioButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
