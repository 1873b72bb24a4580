/*
 * Binds the daily event screen, whose root is a FrameLayout, to four required children: a
 * LinearLayout container, the event RecyclerView, a ComposeView for stickers and a ViewStub for
 * the swipe guide. inflate builds the tree and passes the root to bind. bind resolves the children
 * in a fixed order inside a labeled block and reaches the constructor only when all four are
 * found. The first missing child stops the search and is reported by resource name in a
 * NullPointerException.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

public final class DailyEventBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout eventContainer;

    @NonNull
    public final RecyclerView eventList;

    @NonNull
    public final ComposeView stickerContainer;

    /**
     * Refers to the stub object itself, so after the stub is inflated and removed from the tree
     * this field still points at the detached stub.
     */
    @NonNull
    public final ViewStub viewSwipeGuideStub;

    private DailyEventBinding(
            @NonNull FrameLayout rootView,
            @NonNull LinearLayout eventContainer,
            @NonNull RecyclerView eventList,
            @NonNull ComposeView stickerContainer,
            @NonNull ViewStub viewSwipeGuideStub) {
        this.rootView = rootView;
        this.eventContainer = eventContainer;
        this.eventList = eventList;
        this.stickerContainer = stickerContainer;
        this.viewSwipeGuideStub = viewSwipeGuideStub;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DailyEventBinding inflate(@NonNull LayoutInflater inflater) {
        return DailyEventBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static DailyEventBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParentRoot) {
        // Passing the parent with attachToRoot false lets its layout params apply to the root
        // while leaving the add to the flag below; true with a null parent throws at addView.
        View root = inflater.inflate(LayoutIds.fragment_daily_event, parent, false);
        if (attachToParentRoot) {
            parent.addView(root);
        }
        return DailyEventBinding.bind(root);
    }

    @NonNull
    public static DailyEventBinding bind(@NonNull View rootView) {
        // On a missing view, id holds its id when the block is left.
        int id;
        // Every break skips the return, so leaving this block by falling out is the only path to
        // the throw below.
        missingId: {
            id = ViewIds.event_container;
            // The generic result is cast to the local's type on assignment, so a view with this id
            // but of another class throws ClassCastException instead of being reported as missing.
            LinearLayout eventContainer = ViewBindings.findChildViewById(rootView, id);
            if (eventContainer == null) {
                break missingId;
            }

            id = ViewIds.event_list;
            RecyclerView eventList = ViewBindings.findChildViewById(rootView, id);
            if (eventList == null) {
                break missingId;
            }

            id = ViewIds.sticker_container;
            ComposeView stickerContainer = ViewBindings.findChildViewById(rootView, id);
            if (stickerContainer == null) {
                break missingId;
            }

            id = ViewIds.view_swipe_guide_stub;
            ViewStub viewSwipeGuideStub = ViewBindings.findChildViewById(rootView, id);
            if (viewSwipeGuideStub == null) {
                break missingId;
            }

            // The FrameLayout cast runs only after all four children were found, so a root of
            // another type fails with ClassCastException at this point.
            return new DailyEventBinding((FrameLayout) rootView, eventContainer, eventList,
                    stickerContainer, viewSwipeGuideStub);
        }
        // getResourceName turns the numeric id left by the break into a readable resource name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
