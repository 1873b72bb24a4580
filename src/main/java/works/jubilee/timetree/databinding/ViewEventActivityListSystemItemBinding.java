/*
 * Declares the system-item row of the event activity list as a binding with three public views: a
 * root LinearLayout, a map attachment and an OGP attachment. Every static inflate and bind
 * overload ends in DataBindingUtil with one fixed layout id. The overloads without a
 * DataBindingComponent fill in the default one, and the parentless inflate passes a null root and
 * attachToRoot false.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import works.jubilee.timetree.ui.feed.MapAttachmentView;
import works.jubilee.timetree.ui.feed.OgpAttachmentView;

public abstract class ViewEventActivityListSystemItemBinding extends ViewDataBinding {
  public final LinearLayout activityContainer;
  public final MapAttachmentView map;
  public final OgpAttachmentView ogp;
  protected ViewEventActivityListSystemItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
      , LinearLayout activityContainer, MapAttachmentView map, OgpAttachmentView ogp
      ) {
    super(bindingComponent, root, localFieldCount);
    this.activityContainer = activityContainer;
    this.map = map;
    this.ogp = ogp;
  }
  public static ViewEventActivityListSystemItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  public static ViewEventActivityListSystemItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
    // With attachToRoot true the inflated view is added to root; when false, root only supplies
    // layout parameters.
    return DataBindingUtil.<ViewEventActivityListSystemItemBinding>inflate(inflater, 2131427681, root, attachToRoot, bindingComponent);
  }
  public static ViewEventActivityListSystemItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  public static ViewEventActivityListSystemItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ViewEventActivityListSystemItemBinding>inflate(inflater, 2131427681, null, false, bindingComponent);
  }
  public static ViewEventActivityListSystemItemBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static ViewEventActivityListSystemItemBinding bind(View view, DataBindingComponent bindingComponent) {
    // Wraps a view that already exists instead of inflating a new one, using the same layout id as
    // inflate.
    return (ViewEventActivityListSystemItemBinding) bind(bindingComponent, view, 2131427681);
  }
}
