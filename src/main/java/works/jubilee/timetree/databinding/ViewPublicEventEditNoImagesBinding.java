/*
 * Declares the typed binding for the view_public_event_edit_no_images layout, which has no
 * variables; it only exposes the two LinearLayouts rightTop and rightBottom as fields. The inflate
 * overloads all go through DataBindingUtil.inflate with this layout id, and the bind overloads go
 * through ViewDataBinding.bind. When the caller gives no DataBindingComponent, the default one is
 * substituted.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public abstract class ViewPublicEventEditNoImagesBinding extends ViewDataBinding {
  public final LinearLayout rightBottom;

  public final LinearLayout rightTop;

  /**
   * The parameter order is rightBottom then rightTop; the subclass passes bindings[2] and
   * bindings[1] in that order, so the two must not be swapped.
   */
  protected ViewPublicEventEditNoImagesBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout rightBottom, LinearLayout rightTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rightBottom = rightBottom;
    this.rightTop = rightTop;
  }

  public static ViewPublicEventEditNoImagesBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ViewPublicEventEditNoImagesBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, DataBindingComponent bindingComponent) {
    // root supplies layout params for the inflated view; with attachToRoot true the view is also
    // added to root.
    return DataBindingUtil.<ViewPublicEventEditNoImagesBinding>inflate(inflater, works.jubilee.timetree.R.layout.view_public_event_edit_no_images, root, attachToRoot, bindingComponent);
  }

  public static ViewPublicEventEditNoImagesBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ViewPublicEventEditNoImagesBinding inflate(LayoutInflater inflater,
      DataBindingComponent bindingComponent) {
    // Inflated with no parent and attachToRoot false, so the caller must add the root view to a
    // container itself.
    return DataBindingUtil.<ViewPublicEventEditNoImagesBinding>inflate(inflater, works.jubilee.timetree.R.layout.view_public_event_edit_no_images, null, false, bindingComponent);
  }

  public static ViewPublicEventEditNoImagesBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ViewPublicEventEditNoImagesBinding bind(View view,
      DataBindingComponent bindingComponent) {
    // The cast succeeds only for a view inflated from this layout, whose id picks the binding
    // class.
    return (ViewPublicEventEditNoImagesBinding)bind(bindingComponent, view, works.jubilee.timetree.R.layout.view_public_event_edit_no_images);
  }
}
