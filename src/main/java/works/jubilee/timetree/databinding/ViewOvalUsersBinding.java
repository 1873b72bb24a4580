/*
 * Typed binding for the oval users layout, exposing nine views as final fields: a root
 * LinearLayout, two more LinearLayouts, four ImageViews and two plain Views. No variable is
 * declared, so the binding only gives direct access to views. inflate goes through DataBindingUtil
 * with view_oval_users. The one-argument bind builds ViewOvalUsersBindingImpl itself, while the
 * two-argument bind goes through ViewDataBinding.bind.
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
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class ViewOvalUsersBinding extends ViewDataBinding {
  @NonNull
  public final ImageView leftBottom;

  @NonNull
  public final LinearLayout leftContainer;

  @NonNull
  public final View leftSpace;

  @NonNull
  public final ImageView leftTop;

  @NonNull
  public final ImageView rightBottom;

  @NonNull
  public final LinearLayout rightContainer;

  @NonNull
  public final View rightSpace;

  @NonNull
  public final ImageView rightTop;

  @NonNull
  public final LinearLayout rootContainer;

  protected ViewOvalUsersBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView leftBottom, LinearLayout leftContainer, View leftSpace,
      ImageView leftTop, ImageView rightBottom, LinearLayout rightContainer, View rightSpace,
      ImageView rightTop, LinearLayout rootContainer) {
    // Parameters come in alphabetical order of field name, not slot order (the subclass passes
    // slots 4, 1, 3, 2, 8, 5, 7, 6, 0), so each view must go to the matching parameter.
    super(_bindingComponent, _root, _localFieldCount);
    this.leftBottom = leftBottom;
    this.leftContainer = leftContainer;
    this.leftSpace = leftSpace;
    this.leftTop = leftTop;
    this.rightBottom = rightBottom;
    this.rightContainer = rightContainer;
    this.rightSpace = rightSpace;
    this.rightTop = rightTop;
    this.rootContainer = rootContainer;
  }

  @NonNull
  public static ViewOvalUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewOvalUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // root may be null, in which case attachToRoot has no effect.
    return DataBindingUtil.<ViewOvalUsersBinding>inflate(inflater, works.jubilee.timetree.premium.R.layout.view_oval_users, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ViewOvalUsersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewOvalUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Detached with no parent; the caller must add the root view somewhere.
    return DataBindingUtil.<ViewOvalUsersBinding>inflate(inflater, works.jubilee.timetree.premium.R.layout.view_oval_users, null, false, bindingComponent);
  }

  /**
   * Passes a null DataBindingComponent straight to the implementation constructor, so it needs no
   * layout lookup and always returns a new ViewOvalUsersBindingImpl.
   */
  public static ViewOvalUsersBinding bind(@NonNull View view) {
    // The data-binding mapper that DataBindingUtil looks layouts up in is not built: this layout's
    // own binding class binds it.
    return new ViewOvalUsersBindingImpl(null, view);
  }

  public static ViewOvalUsersBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Unlike the one-argument form, this goes through ViewDataBinding.bind with the layout id and
    // casts the result.
    return (ViewOvalUsersBinding)bind(bindingComponent, view, works.jubilee.timetree.premium.R.layout.view_oval_users);
  }
}
