/*
 * Binds the memo tab view, rooted in a ConstraintLayout, to five required children: the memo
 * RecyclerView, its LinearLayout container, a TextView for the empty state, and an order-info row
 * with its description text. inflate builds the tree and passes the root to bind, which resolves
 * the children in a fixed order within a labeled block. The first missing child breaks out with
 * its id still set, and that id's resource name goes into a NullPointerException. Only a complete
 * set of five reaches the constructor.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

public final class HomeTabMemosBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView memoList;

    @NonNull
    public final LinearLayout memoListContainer;

    /**
     * Must exist in the layout even when hidden, since bind fails if it cannot find it by id.
     */
    @NonNull
    public final TextView noEvents;

    @NonNull
    public final LinearLayout orderInfo;

    @NonNull
    public final TextView orderInfoDescription;

    /**
     * Private, so every instance comes from bind with all five views already checked non-null.
     */
    private HomeTabMemosBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull RecyclerView memoList,
            @NonNull LinearLayout memoListContainer,
            @NonNull TextView noEvents,
            @NonNull LinearLayout orderInfo,
            @NonNull TextView orderInfoDescription) {
        this.rootView = rootView;
        this.memoList = memoList;
        this.memoListContainer = memoListContainer;
        this.noEvents = noEvents;
        this.orderInfo = orderInfo;
        this.orderInfoDescription = orderInfoDescription;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static HomeTabMemosBinding inflate(@NonNull LayoutInflater inflater) {
        return HomeTabMemosBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static HomeTabMemosBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParentRoot) {
        // The parent only supplies layout params; attaching happens below, and passing true with a
        // null parent throws at addView.
        View root = inflater.inflate(LayoutIds.view_home_tab_memos, parent, false);
        if (attachToParentRoot) {
            parent.addView(root);
        }
        return HomeTabMemosBinding.bind(root);
    }

    @NonNull
    public static HomeTabMemosBinding bind(@NonNull View rootView) {
        // On a missing view, id holds its id when the block is left.
        int id;
        // A break skips the remaining lookups and the return, so only the first missing view is
        // ever reported.
        missingId: {
            id = ViewIds.memo_list;
            // The found view is cast to RecyclerView on assignment, so a view of another class
            // with this id throws ClassCastException instead of the missing-view error.
            RecyclerView memoList = ViewBindings.findChildViewById(rootView, id);
            if (memoList == null) {
                break missingId;
            }

            id = ViewIds.memo_list_container;
            LinearLayout memoListContainer = ViewBindings.findChildViewById(rootView, id);
            if (memoListContainer == null) {
                break missingId;
            }

            // Lookup by id ignores visibility, so a gone or invisible view with this id still
            // satisfies the check.
            id = ViewIds.no_events;
            TextView noEvents = ViewBindings.findChildViewById(rootView, id);
            if (noEvents == null) {
                break missingId;
            }

            id = ViewIds.order_info;
            LinearLayout orderInfo = ViewBindings.findChildViewById(rootView, id);
            if (orderInfo == null) {
                break missingId;
            }

            id = ViewIds.order_info_description;
            TextView orderInfoDescription = ViewBindings.findChildViewById(rootView, id);
            if (orderInfoDescription == null) {
                break missingId;
            }

            // The ConstraintLayout cast runs after every child lookup, so a root of another type
            // fails here only once all five children were found.
            return new HomeTabMemosBinding((ConstraintLayout) rootView, memoList,
                    memoListContainer, noEvents, orderInfo, orderInfoDescription);
        }
        // Reached only by a break; the resource name gives a readable id in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
