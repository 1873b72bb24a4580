/*
 * Binds a layout whose views are inflated straight into a caller-supplied parent, so that parent
 * serves as the binding's root. There is one inflate overload, and it requires a parent: the
 * layout's content is added to it, and bind then searches the parent for the eight views this
 * class exposes. bind returns an instance only when all eight are found; otherwise it throws with
 * the resource name of the first one missing. bind accepts any View and does not cast it, so the
 * root's type is never checked.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import works.jubilee.timetree.ui.common.IconTextView;

public final class EventAtTextBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whatever view bind received, here the caller's parent, not a
   * root the layout creates itself.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout detailContainer;

  @NonNull
  public final TextView endAtMain;

  @NonNull
  public final TextView endAtSub;

  @NonNull
  public final TextView eventAtMain;

  @NonNull
  public final TextView eventAtSub;

  @NonNull
  public final IconTextView separator;

  @NonNull
  public final TextView startAtMain;

  @NonNull
  public final TextView startAtSub;

  private EventAtTextBinding(@NonNull View rootView, @NonNull LinearLayout detailContainer,
      @NonNull TextView endAtMain, @NonNull TextView endAtSub, @NonNull TextView eventAtMain,
      @NonNull TextView eventAtSub, @NonNull IconTextView separator, @NonNull TextView startAtMain,
      @NonNull TextView startAtSub) {
    this.rootView = rootView;
    this.detailContainer = detailContainer;
    this.endAtMain = endAtMain;
    this.endAtSub = endAtSub;
    this.eventAtMain = eventAtMain;
    this.eventAtSub = eventAtSub;
    this.separator = separator;
    this.startAtMain = startAtMain;
    this.startAtSub = startAtSub;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EventAtTextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not enforced at runtime, so this check makes a null parent fail at once
    // with the argument's name instead of later inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The return value is ignored: with a non-null root this overload attaches the content to
    // parent and returns parent, so parent is what bind searches.
    inflater.inflate(LayoutIds.view_event_at_text, parent);
    // Because the parent is bound, the lookups can also reach any other children of parent that
    // use these ids.
    return bind(parent);
  }

  @NonNull
  public static EventAtTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Views are checked in field order, and the first one missing stops the rest.
      id = ViewIds.detail_container;
      LinearLayout detailContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailContainer == null) {
        break missingId;
      }

      id = ViewIds.end_at_main;
      TextView endAtMain = ViewBindings.findChildViewById(rootView, id);
      if (endAtMain == null) {
        break missingId;
      }

      id = ViewIds.end_at_sub;
      TextView endAtSub = ViewBindings.findChildViewById(rootView, id);
      if (endAtSub == null) {
        break missingId;
      }

      id = ViewIds.event_at_main;
      TextView eventAtMain = ViewBindings.findChildViewById(rootView, id);
      if (eventAtMain == null) {
        break missingId;
      }

      id = ViewIds.event_at_sub;
      TextView eventAtSub = ViewBindings.findChildViewById(rootView, id);
      if (eventAtSub == null) {
        break missingId;
      }

      id = ViewIds.separator;
      IconTextView separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = ViewIds.start_at_main;
      TextView startAtMain = ViewBindings.findChildViewById(rootView, id);
      if (startAtMain == null) {
        break missingId;
      }

      id = ViewIds.start_at_sub;
      TextView startAtSub = ViewBindings.findChildViewById(rootView, id);
      if (startAtSub == null) {
        break missingId;
      }

      return new EventAtTextBinding(rootView, detailContainer, endAtMain, endAtSub, eventAtMain,
          eventAtSub, separator, startAtMain, startAtSub);
    }
    // id holds the last id tried, which is the one that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
