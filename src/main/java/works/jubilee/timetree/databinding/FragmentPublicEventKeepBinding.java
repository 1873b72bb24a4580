/*
 * Abstract binding for the fragment_public_event_keep layout, exposing eight views: an app bar, a
 * tab strip and pager, a sliding bottom menu and a submit area. Unlike the neighbouring bindings
 * it has one bindable variable, a view model, and no fragment variable. The views are final and
 * set once in the constructor. setViewModel is left to a concrete subclass, and getViewModel reads
 * the protected field back. The static inflate and bind overloads cast the binding created for
 * this layout to this type.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.appbar.AppBarLayout;
import works.jubilee.timetree.ui.publiccalendarsharecard.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import works.jubilee.timetree.ui.publiceventdetail.PublicEventKeepFragmentModel;
import works.jubilee.timetree.ui.searchevent.SlideBottomView;

public abstract class FragmentPublicEventKeepBinding extends ViewDataBinding {
  /**
   * A plain View with no narrower type.
   */
  @NonNull
  public final View bottomShadow;

  @NonNull
  public final SlideBottomView menu;

  @NonNull
  public final TextView menuTitle;

  @NonNull
  public final AppBarLayout ogpContainer;

  @NonNull
  public final TextView submit;

  @NonNull
  public final RelativeLayout submitContainer;

  /**
   * Typed as the TabLayout imported from the app's publiccalendarsharecard package.
   */
  @NonNull
  public final TabLayout tabView;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Returned by getViewModel; this class never assigns it, so it is null until a subclass stores a
   * value.
   */
  @Bindable
  protected PublicEventKeepFragmentModel mViewModel;

  /**
   * Hands the first three arguments to ViewDataBinding and stores the eight views in the fields of
   * the same name.
   */
  protected FragmentPublicEventKeepBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, View bottomShadow, SlideBottomView menu, TextView menuTitle,
      AppBarLayout ogpContainer, TextView submit, RelativeLayout submitContainer, TabLayout tabView,
      ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomShadow = bottomShadow;
    this.menu = menu;
    this.menuTitle = menuTitle;
    this.ogpContainer = ogpContainer;
    this.submit = submit;
    this.submitContainer = submitContainer;
    this.tabView = tabView;
    this.viewPager = viewPager;
  }

  public abstract void setViewModel(@Nullable PublicEventKeepFragmentModel viewModel);

  @Nullable
  public PublicEventKeepFragmentModel getViewModel() {
    return mViewModel;
  }

  /**
   * Convenience overload that supplies DataBindingUtil's default component.
   */
  @NonNull
  public static FragmentPublicEventKeepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates fragment_public_event_keep under root, attaching only if asked, and casts the result
   * to this type.
   */
  @NonNull
  public static FragmentPublicEventKeepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (FragmentPublicEventKeepBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, works.jubilee.timetree.R.layout.fragment_public_event_keep, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPublicEventKeepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching the returned root view.
   */
  @NonNull
  public static FragmentPublicEventKeepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (FragmentPublicEventKeepBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, works.jubilee.timetree.R.layout.fragment_public_event_keep, null, false, component);
  }

  public static FragmentPublicEventKeepBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds an already inflated view through ViewDataBinding.bind with this layout id and casts the
   * result.
   */
  public static FragmentPublicEventKeepBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (FragmentPublicEventKeepBinding)bind(component, view, works.jubilee.timetree.R.layout.fragment_public_event_keep);
  }
}
