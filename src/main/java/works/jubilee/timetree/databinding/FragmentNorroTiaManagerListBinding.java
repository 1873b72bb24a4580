/*
 * Abstract binding for the fragment_public_calendar_manager_list layout, holding four view fields,
 * a fragment variable and a view model variable. The views arrive through the constructor and stay
 * final. FragmentNorroTiaManagerListBindingImpl implements the abstract setters: it stores the
 * value, marks it dirty and schedules a rebind. The static inflate and bind overloads pass this
 * layout id to DataBindingUtil or ViewDataBinding.bind and cast the result.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.publiccalendarmanagerlist.NorroTiaManagerListFragment;
import works.jubilee.timetree.ui.publiccalendarmanagerlist.NorroTiaManagerListFragmentViewModel;

public abstract class FragmentNorroTiaManagerListBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout actionRootContainer;

  @NonNull
  public final IconTextView back;

  /**
   * Found by id in the Impl's id table; no binding expression in the Impl touches it, so its
   * adapter has to be set from outside the binding.
   */
  @NonNull
  public final RecyclerView organizerList;

  @NonNull
  public final TextView title;

  /**
   * In the Impl this fragment is the target of the back button's click listener; getFragment reads
   * it back.
   */
  @Bindable
  protected NorroTiaManagerListFragment mFragment;

  /**
   * In the Impl this view model supplies the title count, the text colour and the invite click.
   */
  @Bindable
  protected NorroTiaManagerListFragmentViewModel mViewModel;

  /**
   * Passes the component, root and local field count up to ViewDataBinding unchanged, then stores
   * each view in the final field of the same name.
   */
  protected FragmentNorroTiaManagerListBinding(DataBindingComponent _bindingComponent,
      View _root, int _localFieldCount, RelativeLayout actionRootContainer, IconTextView back,
      RecyclerView organizerList, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionRootContainer = actionRootContainer;
    this.back = back;
    this.organizerList = organizerList;
    this.title = title;
  }

  /**
   * The Impl stores the fragment, sets its dirty bit and requests a rebind; null is allowed and
   * removes the back click listener on the next pass.
   */
  public abstract void setFragment(@Nullable NorroTiaManagerListFragment fragment);

  @Nullable
  public NorroTiaManagerListFragment getFragment() {
    return mFragment;
  }

  public abstract void setViewModel(@Nullable NorroTiaManagerListFragmentViewModel viewModel);

  @Nullable
  public NorroTiaManagerListFragmentViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Convenience overload that supplies DataBindingUtil's default component.
   */
  @NonNull
  public static FragmentNorroTiaManagerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the manager list layout under root, attaching only if asked, and casts the result to
   * this type.
   */
  @NonNull
  public static FragmentNorroTiaManagerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (FragmentNorroTiaManagerListBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, works.jubilee.timetree.R.layout.fragment_public_calendar_manager_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNorroTiaManagerListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the returned root view is not attached to anything.
   */
  @NonNull
  public static FragmentNorroTiaManagerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (FragmentNorroTiaManagerListBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, works.jubilee.timetree.R.layout.fragment_public_calendar_manager_list, null, false, component);
  }

  public static FragmentNorroTiaManagerListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds a view that is already inflated from this layout and casts the result to this type.
   */
  public static FragmentNorroTiaManagerListBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (FragmentNorroTiaManagerListBinding)bind(component, view, works.jubilee.timetree.R.layout.fragment_public_calendar_manager_list);
  }
}
