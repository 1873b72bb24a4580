/*
 * Inflates the daily-event fragment layout and finds four required children in it: an event
 * container, an event list, a Compose sticker container and a stub for the swipe guide. Both
 * inflate overloads lead into bind. bind looks up each child under the root in turn, and it either
 * builds the binding or throws NullPointerException naming the first ID it could not find. There
 * is no data binding or rebind cycle; callers use the public view fields directly and get the root
 * from getRoot.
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

public final class FragmentDailyEventBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the return type to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout eventContainer;

  @NonNull
  public final RecyclerView eventList;

  @NonNull
  public final ComposeView stickerContainer;

  @NonNull
  public final ViewStub viewSwipeGuideStub;

  private FragmentDailyEventBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout eventContainer, @NonNull RecyclerView eventList,
      @NonNull ComposeView stickerContainer, @NonNull ViewStub viewSwipeGuideStub) {
    this.rootView = rootView;
    this.eventContainer = eventContainer;
    this.eventList = eventList;
    this.stickerContainer = stickerContainer;
    this.viewSwipeGuideStub = viewSwipeGuideStub;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDailyEventBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the root's XML layout parameters are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDailyEventBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the returned view is the layout's own root, then
    // adds it by hand; a true attachToParent therefore requires a non-null parent, or addView
    // throws NullPointerException.
    View root = inflater.inflate(LayoutIds.fragment_daily_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDailyEventBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, reports its resource name.
    int id;
    // A failed lookup breaks out of this labeled block, skipping the constructor call; id still
    // holds the ID that failed when control reaches the code after the block.
    missingId: {
      id = ViewIds.event_container;
      LinearLayout eventContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (eventContainer == null) {
        break missingId;
      }

      id = ViewIds.event_list;
      RecyclerView eventList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (eventList == null) {
        break missingId;
      }

      id = ViewIds.sticker_container;
      ComposeView stickerContainer = (ComposeView) ViewBindings.findChildViewById(rootView, id);
      if (stickerContainer == null) {
        break missingId;
      }

      id = ViewIds.view_swipe_guide_stub;
      // A ViewStub is returned while it is still uninflated, so it must still be in the tree when
      // bind runs.
      ViewStub viewSwipeGuideStub = (ViewStub) ViewBindings.findChildViewById(rootView, id);
      if (viewSwipeGuideStub == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded. The cast throws ClassCastException if
      // rootView is not a FrameLayout.
      return new FragmentDailyEventBinding((FrameLayout) rootView, eventContainer, eventList,
          stickerContainer, viewSwipeGuideStub);
    }
    // Turns the numeric ID into its resource name so that the message names the missing view
    // instead of showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
