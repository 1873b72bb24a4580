/*
 * Typed handle on the fragment_global_menu_calendar layout. It exposes the layout's views as final
 * fields, plus one nested binding for the included header. Every static inflate and bind overload
 * ends in a deprecated variant that takes an explicit component. When no component is given, the
 * overloads supply DataBindingUtil's default. The class is abstract and declares no variables or
 * binding logic; a concrete subclass provides them.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.divider.MaterialDivider;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ui.globalmenu.RecyclerViewIndicatorView;

public abstract class GlobalMenuCalendarBinding extends ViewDataBinding {
  @NonNull
  public final MaterialDivider bannerBottomDivider;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final RecyclerView bannerList;

  @NonNull
  public final RecyclerView calendarList;

  @NonNull
  public final FrameLayout calendarNewButton;

  @NonNull
  public final RecyclerView calendarRecommendList;

  @NonNull
  public final LinearLayout container;

  /**
   * dummyHeader is a binding object, not a view, so the header's own views are reached through its
   * fields.
   */
  @NonNull
  public final GlobalMenuListHeaderBinding dummyHeader;

  @NonNull
  public final RecyclerViewIndicatorView indicator;

  /**
   * cyraNixList and cyraNixRecommendList are ComposeViews. Their content comes from setContent
   * calls made by whoever holds this binding, not from the layout file.
   */
  @NonNull
  public final ComposeView cyraNixList;

  @NonNull
  public final ComposeView cyraNixRecommendList;

  @NonNull
  public final MaterialDivider cyraNixRecommendListTopDivider;

  @NonNull
  public final NestedScrollView scrollView;

  protected GlobalMenuCalendarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialDivider bannerBottomDivider, FrameLayout bannerContainer, RecyclerView bannerList,
      RecyclerView calendarList, FrameLayout calendarNewButton, RecyclerView calendarRecommendList,
      LinearLayout container, GlobalMenuListHeaderBinding dummyHeader,
      RecyclerViewIndicatorView indicator, ComposeView cyraNixList,
      ComposeView cyraNixRecommendList,
      MaterialDivider cyraNixRecommendListTopDivider, NestedScrollView scrollView) {
    // The superclass records component, root and observed-field count first; the constructor then
    // stores each reference exactly as passed in.
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerBottomDivider = bannerBottomDivider;
    this.bannerContainer = bannerContainer;
    this.bannerList = bannerList;
    this.calendarList = calendarList;
    this.calendarNewButton = calendarNewButton;
    this.calendarRecommendList = calendarRecommendList;
    this.container = container;
    this.dummyHeader = dummyHeader;
    this.indicator = indicator;
    this.cyraNixList = cyraNixList;
    this.cyraNixRecommendList = cyraNixRecommendList;
    this.cyraNixRecommendListTopDivider = cyraNixRecommendListTopDivider;
    this.scrollView = scrollView;
  }

  @NonNull
  public static GlobalMenuCalendarBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // The default component makes this match the explicit-component overload. attachToRoot decides
    // whether the tree is added to root or only sized by it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GlobalMenuCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the caller has to place getRoot() in a hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static GlobalMenuCalendarBinding bind(@NonNull View view) {
    // Binds an already inflated view of this layout using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GlobalMenuCalendarBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // inflateInternal inflates this layout id and returns its binding, typed by inference from the
    // return type.
    return ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_global_menu_calendar, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static GlobalMenuCalendarBinding inflate(@NonNull LayoutInflater inflater,
      Object component) {
    // Equivalent to the four-argument form with a null parent and attachToRoot false.
    return ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_global_menu_calendar, null, false, component);
  }

  @Deprecated
  public static GlobalMenuCalendarBinding bind(@NonNull View view, Object component) {
    // The cast assumes the binding registered for this layout id is a GlobalMenuCalendarBinding.
    return (GlobalMenuCalendarBinding)ViewDataBinding.bind(component, view, LayoutIds.fragment_global_menu_calendar);
  }
}
