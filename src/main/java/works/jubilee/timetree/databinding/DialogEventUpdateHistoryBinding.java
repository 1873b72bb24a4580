/*
 * Binds the update-history dialog layout to typed fields: a LinearLayout root holding a
 * RecyclerView list and a TextView title. inflate builds the layout and hands it to bind, which
 * looks up both children by id and fails fast if either is absent.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

public final class DialogEventUpdateHistoryBinding implements ViewBinding
{
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final RecyclerView updateHistoryList;
    @NonNull
    public final TextView updateHistoryTitle;
    
    private DialogEventUpdateHistoryBinding(@NonNull final LinearLayout rootView, @NonNull final RecyclerView updateHistoryList, @NonNull final TextView updateHistoryTitle) {
        this.rootView = rootView;
        this.updateHistoryList = updateHistoryList;
        this.updateHistoryTitle = updateHistoryTitle;
    }
    
    @NonNull
    public static DialogEventUpdateHistoryBinding bind(@NonNull final View view) {
        // id of the view currently looked up, reported if it is missing
        int id = ViewIds.update_history_list;
        // Lookups run in order and stop at the first missing view, so id names that view: if the
        // list is present but the title is not, the exception reports update_history_title.
        final RecyclerView recyclerView = (RecyclerView)ViewBindings.findChildViewById(view, id);
        if (recyclerView != null) {
            id = ViewIds.update_history_title;
            final TextView textView = (TextView)ViewBindings.findChildViewById(view, id);
            if (textView != null) {
                // The root itself must be a LinearLayout, otherwise this cast throws
                // ClassCastException.
                return new DialogEventUpdateHistoryBinding((LinearLayout)view, recyclerView, textView);
            }
        }
        final String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    
    @NonNull
    public static DialogEventUpdateHistoryBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        // Builds the layout with no parent, so no parent layout params apply to the root.
        return inflate(layoutInflater, null, false);
    }
    
    @NonNull
    public static DialogEventUpdateHistoryBinding inflate(@NonNull final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean attachToParent) {
        // Inflates against the parent for its layout params but never attaches here. Attaching is
        // done by addView only when asked, and that needs a non-null viewGroup.
        final View inflate = layoutInflater.inflate(LayoutIds.dialog_event_update_history, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
    
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
