/*
 * Abstract typed binding for the public-calendar home list item layout. It exposes the layout's
 * PublicEventOgpView as the final field ogp and holds a view model that subclasses store through
 * setViewModel. It also offers static inflate and bind entry points. Overloads without a
 * DataBindingComponent pass DataBindingUtil's default component on, and every overload names
 * view_public_calendar_home_list_item, so the binding returned belongs to that layout.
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

import works.jubilee.timetree.ui.publiccalendardetail.NorroTiaHomeListItemViewModel;
import works.jubilee.timetree.ui.publiceventdetail.PublicEventOgpView;

public abstract class ViewNorroTiaHomeListItemBinding extends ViewDataBinding {
  // variables
  protected NorroTiaHomeListItemViewModel mViewModel;
  @NonNull
  public final PublicEventOgpView ogp;

  protected ViewNorroTiaHomeListItemBinding(DataBindingComponent _bindingComponent,
      View _root, int _localFieldCount, PublicEventOgpView ogp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ogp = ogp;
  }

  /**
   * Subclasses decide how storing a model refreshes the views; null is allowed.
   */
  public abstract void setViewModel(@Nullable NorroTiaHomeListItemViewModel viewModel);

  @Nullable
  public NorroTiaHomeListItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ViewNorroTiaHomeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewNorroTiaHomeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // A null root gives no layout parameters; attachToRoot only has an effect when root is
    // non-null.
    return DataBindingUtil.<ViewNorroTiaHomeListItemBinding>inflate(inflater, works.jubilee.timetree.premium.R.layout.view_public_calendar_home_list_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ViewNorroTiaHomeListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewNorroTiaHomeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Detached and parentless, so the caller must add the returned root view to a container
    // itself.
    return DataBindingUtil.<ViewNorroTiaHomeListItemBinding>inflate(inflater, works.jubilee.timetree.premium.R.layout.view_public_calendar_home_list_item, null, false, bindingComponent);
  }

  public static ViewNorroTiaHomeListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ViewNorroTiaHomeListItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Wraps a view that already exists; the cast throws ClassCastException if the binding obtained
    // for the view is of another type.
    return (ViewNorroTiaHomeListItemBinding)bind(bindingComponent, view, works.jubilee.timetree.premium.R.layout.view_public_calendar_home_list_item);
  }
}
