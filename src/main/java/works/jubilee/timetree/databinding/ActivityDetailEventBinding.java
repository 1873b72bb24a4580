/*
 * Wraps the detail-event activity layout in one immutable object with typed, non-null references
 * to its views. The inflate overloads build the layout from LayoutIds.activity_detail_event and
 * pass its root to bind. bind looks up each child by id in a fixed order. It either returns a
 * filled instance or throws an exception that names the first id it could not find.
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

import works.jubilee.timetree.ui.common.DetectTouchEventFrameLayout;
import works.jubilee.timetree.ui.eventdetail.CustomMaterialToolBar;

public final class ActivityDetailEventBinding implements ViewBinding {
  @NonNull
  private final DetectTouchEventFrameLayout rootView;

  @NonNull
  public final TextView debugSyncStatus;

  @NonNull
  public final LinearLayout mainContainer;

  @NonNull
  public final DetectTouchEventFrameLayout rootContainer;

  @NonNull
  public final CustomMaterialToolBar toolbar;

  private ActivityDetailEventBinding(@NonNull DetectTouchEventFrameLayout rootView,
      @NonNull TextView debugSyncStatus, @NonNull LinearLayout mainContainer,
      @NonNull DetectTouchEventFrameLayout rootContainer,
      @NonNull CustomMaterialToolBar toolbar) {
    this.rootView = rootView;
    this.debugSyncStatus = debugSyncStatus;
    this.mainContainer = mainContainer;
    this.rootContainer = rootContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public DetectTouchEventFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetailEventBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // id is set before each lookup so that after a break it still holds the id of the absent view.
    // For example, if debug_sync_status is found but main_container is not, id equals
    // ViewIds.main_container and the message names that resource.
    missingId: {
      id = ViewIds.debug_sync_status;
      TextView debugSyncStatus = ViewBindings.findChildViewById(rootView, id);
      if (debugSyncStatus == null) {
        break missingId;
      }

      id = ViewIds.main_container;
      LinearLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      // This is the root itself rather than a child lookup, so it needs no id check; a root of
      // another type fails this cast with ClassCastException.
      DetectTouchEventFrameLayout rootContainer = (DetectTouchEventFrameLayout) rootView;

      id = ViewIds.toolbar;
      CustomMaterialToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityDetailEventBinding((DetectTouchEventFrameLayout) rootView, debugSyncStatus,
          mainContainer, rootContainer, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityDetailEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent together with false lets the inflater give root layout params that suit
    // parent without attaching it; attachment happens below only when asked. With attachToParent
    // true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(LayoutIds.activity_detail_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
