/*
 * Inflates the update assistant layout and keeps its swipe-to-refresh root together with the
 * RecyclerView found by id inside it.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import works.jubilee.timetree.R;

/**
 * Binding of activity_update_assistant: the pull-to-refresh layout and its event list.
 */
public final class ActivityUpdateAssistantBinding {
    @NonNull
    public final SwipeRefreshLayout pullToRefresh;
    @NonNull
    public final RecyclerView recyclerView;

    private ActivityUpdateAssistantBinding(@NonNull SwipeRefreshLayout root) {
        this.pullToRefresh = root;
        this.recyclerView = root.findViewById(R.id.recycler_view);
    }

    @NonNull
    public View getRoot() {
        return pullToRefresh;
    }

    @NonNull
    public static ActivityUpdateAssistantBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent and without attaching, so no layout params are made for the
        // root. The layout's root must be a SwipeRefreshLayout or the cast throws.
        return new ActivityUpdateAssistantBinding(
                (SwipeRefreshLayout) inflater.inflate(R.layout.activity_update_assistant, null, false));
    }
}
