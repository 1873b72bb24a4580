/*
 * Typed binding for the powered-by-Google item layout. It exposes no views and no variables, so
 * callers use it only to create or attach the layout and reach its root through ViewDataBinding.
 * Each factory names view_powered_by_google_item, and the overloads without a DataBindingComponent
 * pass the default one on.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewPoweredByGoogleItemBinding extends ViewDataBinding {
  /**
   * Protected: instances come from a subclass through inflate or bind, not from callers.
   */
  protected ViewPoweredByGoogleItemBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ViewPoweredByGoogleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewPoweredByGoogleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // With root non-null and attachToRoot false, root still supplies layout parameters, but the
    // view is not added to it.
    return DataBindingUtil.<ViewPoweredByGoogleItemBinding>inflate(inflater, works.jubilee.timetree.premium.R.layout.view_powered_by_google_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ViewPoweredByGoogleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewPoweredByGoogleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With no parent, the root view's XML layout attributes are not turned into LayoutParams.
    return DataBindingUtil.<ViewPoweredByGoogleItemBinding>inflate(inflater, works.jubilee.timetree.premium.R.layout.view_powered_by_google_item, null, false, bindingComponent);
  }

  public static ViewPoweredByGoogleItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ViewPoweredByGoogleItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast throws ClassCastException if the binding obtained for the view is of another type.
    return (ViewPoweredByGoogleItemBinding)bind(bindingComponent, view, works.jubilee.timetree.premium.R.layout.view_powered_by_google_item);
  }
}
