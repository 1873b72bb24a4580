/*
 * Binds a list item whose RelativeLayout root holds one required TextView for the account type.
 * inflate creates the item and passes its root to bind, which finds the text view or throws a
 * NullPointerException naming the missing resource before any binding is built.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

public final class ImportCalendarAccountTypeItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView accountType;

    private ImportCalendarAccountTypeItemBinding(
            @NonNull RelativeLayout rootView,
            @NonNull TextView accountType) {
        this.rootView = rootView;
        this.accountType = accountType;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ImportCalendarAccountTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
        return ImportCalendarAccountTypeItemBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static ImportCalendarAccountTypeItemBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParentRoot) {
        // With a parent given and the flag false, the item takes layout params from that parent
        // but stays detached, leaving attachment to the caller.
        View root = inflater.inflate(LayoutIds.view_import_calendar_account_type_item, parent, false);
        if (attachToParentRoot) {
            parent.addView(root);
        }
        return ImportCalendarAccountTypeItemBinding.bind(root);
    }

    @NonNull
    public static ImportCalendarAccountTypeItemBinding bind(@NonNull View rootView) {
        int id = ViewIds.account_type;
        // The search covers only the root's descendants, so this id must belong to a child, not to
        // the root itself.
        TextView accountType = ViewBindings.findChildViewById(rootView, id);
        if (accountType == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The RelativeLayout cast comes after the lookup, so a root of another type fails with
        // ClassCastException only once the text view was found.
        return new ImportCalendarAccountTypeItemBinding((RelativeLayout) rootView, accountType);
    }
}
