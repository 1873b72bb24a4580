/*
 * Holds the views of the header item of an event activity list: text views with their containers
 * and icons for like, location, note and URL, plus a public-event container and its OGP view. It
 * defines no bound variables and no setters; the views are exposed as public final fields.
 * Instances come from an inflate overload, which builds the header layout, or from bind, which
 * wraps an existing view. Overloads without a component use DataBindingUtil's default.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.publiceventdetail.PublicEventOgpView;

public abstract class ViewEventActivityListHeaderItemBinding extends ViewDataBinding {
  /**
   * Each row pairs a LinearLayout container with a TextView. Like, location and URL also have an
   * IconTextView; note has no icon field.
   */
  public final TextView eventLike;

  public final LinearLayout eventLikeContainer;

  public final TextView eventLocation;

  public final LinearLayout eventLocationContainer;

  public final TextView eventNote;

  public final LinearLayout eventNoteContainer;

  public final TextView eventUrl;

  public final LinearLayout eventUrlContainer;

  public final IconTextView iconEventLike;

  public final IconTextView iconEventLocation;

  public final IconTextView iconEventUrl;

  public final LinearLayout publicEventContainer;

  public final PublicEventOgpView publicEventOgp;

  protected ViewEventActivityListHeaderItemBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView eventLike, LinearLayout eventLikeContainer,
      TextView eventLocation, LinearLayout eventLocationContainer, TextView eventNote,
      LinearLayout eventNoteContainer, TextView eventUrl, LinearLayout eventUrlContainer,
      IconTextView iconEventLike, IconTextView iconEventLocation, IconTextView iconEventUrl,
      LinearLayout publicEventContainer, PublicEventOgpView publicEventOgp) {
    // The thirteen views arrive already resolved. Because the fields are final, pointing a field
    // at a different view takes a new binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.eventLike = eventLike;
    this.eventLikeContainer = eventLikeContainer;
    this.eventLocation = eventLocation;
    this.eventLocationContainer = eventLocationContainer;
    this.eventNote = eventNote;
    this.eventNoteContainer = eventNoteContainer;
    this.eventUrl = eventUrl;
    this.eventUrlContainer = eventUrlContainer;
    this.iconEventLike = iconEventLike;
    this.iconEventLocation = iconEventLocation;
    this.iconEventUrl = iconEventUrl;
    this.publicEventContainer = publicEventContainer;
    this.publicEventOgp = publicEventOgp;
  }

  public static ViewEventActivityListHeaderItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ViewEventActivityListHeaderItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
    // With attachToRoot false, root only supplies layout parameters and the caller must add the
    // returned view.
    return DataBindingUtil.<ViewEventActivityListHeaderItemBinding>inflate(inflater, works.jubilee.timetree.R.layout.view_event_activity_list_header_item, root, attachToRoot, bindingComponent);
  }

  public static ViewEventActivityListHeaderItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ViewEventActivityListHeaderItemBinding inflate(LayoutInflater inflater,
      DataBindingComponent bindingComponent) {
    // Inflates with no parent, so the result is detached.
    return DataBindingUtil.<ViewEventActivityListHeaderItemBinding>inflate(inflater, works.jubilee.timetree.R.layout.view_event_activity_list_header_item, null, false, bindingComponent);
  }

  public static ViewEventActivityListHeaderItemBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ViewEventActivityListHeaderItemBinding bind(View view,
      DataBindingComponent bindingComponent) {
    // The cast is valid only for a view inflated from the header layout.
    return (ViewEventActivityListHeaderItemBinding)bind(bindingComponent, view, works.jubilee.timetree.R.layout.view_event_activity_list_header_item);
  }
}
