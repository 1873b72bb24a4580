/*
 * Abstract data-binding base for the ad placeholder layout, holding eight plain views and one
 * ShimmerFrameLayout found in it. It declares no binding variables, so only view references are
 * exposed. The three undeprecated factories pass the library's default binding component to the
 * deprecated overloads. Those overloads inflate or bind the view_ad_placeholder layout through
 * ViewDataBinding and cast the result to this type.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

import works.jubilee.timetree.LayoutIds;

public abstract class ViewAdPlaceholderBinding extends ViewDataBinding {
  @NonNull
  public final View description;

  @NonNull
  public final View descriptionSpace;

  @NonNull
  public final View icon;

  @NonNull
  public final View iconText;

  @NonNull
  public final View iconTextSpace;

  @NonNull
  public final View image;

  @NonNull
  public final ShimmerFrameLayout shimmer;

  @NonNull
  public final View title;

  @NonNull
  public final View titleSpace;

  protected ViewAdPlaceholderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View description, View descriptionSpace, View icon, View iconText, View iconTextSpace,
      View image, ShimmerFrameLayout shimmer, View title, View titleSpace) {
    // The local field count goes to ViewDataBinding unchanged; the views are stored as given.
    super(_bindingComponent, _root, _localFieldCount);
    this.description = description;
    this.descriptionSpace = descriptionSpace;
    this.icon = icon;
    this.iconText = iconText;
    this.iconTextSpace = iconTextSpace;
    this.image = image;
    this.shimmer = shimmer;
    this.title = title;
    this.titleSpace = titleSpace;
  }

  @NonNull
  public static ViewAdPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; attachToRoot is passed through unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewAdPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent and no attaching, so the returned root stays detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps an already inflated view instead of inflating a new one; unlike the inflate methods, it
   * is not marked non-null.
   */
  public static ViewAdPlaceholderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewAdPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast relies on the library returning a binding made for view_ad_placeholder, since that
    // layout id is what is passed.
    return (ViewAdPlaceholderBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.view_ad_placeholder, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ViewAdPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ViewAdPlaceholderBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.view_ad_placeholder, null, false, component);
  }

  @Deprecated
  public static ViewAdPlaceholderBinding bind(@NonNull View view, @Nullable Object component) {
    // Binding by layout id lets the library pick the binding class registered for
    // view_ad_placeholder.
    return (ViewAdPlaceholderBinding)ViewDataBinding.bind(component, view, LayoutIds.view_ad_placeholder);
  }
}
