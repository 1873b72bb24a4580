/*
 * Declares the binding for a list row made of a LinearLayout container, an IconTextView and a
 * TextView label, plus one bindable variable holding a MapIntentOption. Subclasses implement
 * setItem, and getItem returns the stored field. The static inflate overloads build the row from
 * its layout ID, and bind wraps a row that already exists; both go through ViewDataBinding.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.common.MapIntentChooser.MapIntentOption;

public abstract class MapIntentChooserListItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final IconTextView icon;

  @NonNull
  public final TextView label;

  /**
   * Null until a subclass's setItem assigns it. getItem returns it unchanged.
   */
  protected MapIntentOption mItem;

  protected MapIntentChooserListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout container, IconTextView icon, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.icon = icon;
    this.label = label;
  }

  public abstract void setItem(MapIntentOption item);

  public MapIntentOption getItem() {
    return mItem;
  }

  @NonNull
  public static MapIntentChooserListItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Passes the caller's parent and attach flag through and defaults only the binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MapIntentChooserListItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<MapIntentChooserListItemBinding>inflateInternal(inflater, LayoutIds.view_map_intent_chooser_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static MapIntentChooserListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MapIntentChooserListItemBinding inflate(@NonNull LayoutInflater inflater,
      Object component) {
    // Passes a null parent with no attach, so the root's XML layout params are not resolved
    // against a container.
    return ViewDataBinding.<MapIntentChooserListItemBinding>inflateInternal(inflater, LayoutIds.view_map_intent_chooser_list_item, null, false, component);
  }

  public static MapIntentChooserListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MapIntentChooserListItemBinding bind(@NonNull View view, Object component) {
    // The cast assumes the view was inflated from the row layout.
    return (MapIntentChooserListItemBinding) bind(component, view, LayoutIds.view_map_intent_chooser_list_item);
  }
}
