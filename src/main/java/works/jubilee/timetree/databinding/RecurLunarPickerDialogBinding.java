/*
 * Binds a dialog layout with a LinearLayout root to its RecurSelectionView and two text views.
 * bind looks up the three children by id in order and throws, naming the first one absent. inflate
 * builds the layout detached, optionally adds it to parent, and then binds it.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import works.jubilee.timetree.ui.eventedit.RecurSelectionView;

public final class RecurLunarPickerDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecurSelectionView freqSelector;

    @NonNull
    public final TextView information;

    @NonNull
    public final TextView untilDateText;

    private RecurLunarPickerDialogBinding(@NonNull LinearLayout rootView,
            @NonNull RecurSelectionView freqSelector, @NonNull TextView information,
            @NonNull TextView untilDateText) {
        this.rootView = rootView;
        this.freqSelector = freqSelector;
        this.information = information;
        this.untilDateText = untilDateText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecurLunarPickerDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecurLunarPickerDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false here so the inflater only borrows parent's layout params; a true
        // attachToParent with a null parent fails at addView.
        View root = inflater.inflate(LayoutIds.dialog_recur_lunar_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecurLunarPickerDialogBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        missingId: {
            id = ViewIds.freq_selector;
            // findChildViewById is generic, so its result is assigned without an explicit cast. A
            // view of another type under this id would fail here with ClassCastException rather
            // than hit the null check.
            RecurSelectionView freqSelector = ViewBindings.findChildViewById(rootView, id);
            if (freqSelector == null) {
                break missingId;
            }

            id = ViewIds.information;
            TextView information = ViewBindings.findChildViewById(rootView, id);
            if (information == null) {
                break missingId;
            }

            id = ViewIds.until_date_text;
            TextView untilDateText = ViewBindings.findChildViewById(rootView, id);
            if (untilDateText == null) {
                break missingId;
            }

            // The root must be a LinearLayout or this cast throws; it is reached only once all
            // three lookups have succeeded.
            return new RecurLunarPickerDialogBinding((LinearLayout) rootView, freqSelector,
                    information, untilDateText);
        }
        // Example: if freq_selector and information exist but until_date_text does not, id is
        // ViewIds.until_date_text and the message names that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
