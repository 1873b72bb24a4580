/*
 * Holds the four named views of the fragment_calendar layout as final fields and offers bind and
 * inflate factories for it. The short overloads add DataBindingUtil's default component and
 * delegate to the overloads that take a component. Those resolve the binding through
 * ViewDataBinding with the fragment_calendar id and cast it to this abstract type. The returned
 * subclass passes the views into the protected constructor.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import works.jubilee.timetree.LayoutIds;

public abstract class FragmentCalendarBinding extends ViewDataBinding {
  @NonNull
  public final MaterialCardView adContainer;

  @NonNull
  public final LinearLayout calendarViewContainer;

  @NonNull
  public final FrameLayout dropItem;

  @NonNull
  public final NestedScrollView scrollContainer;

  /**
   * Assigns the views unchanged and in the given order. None is checked here, so the non-null
   * annotations rely on the caller.
   */
  protected FragmentCalendarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCardView adContainer, LinearLayout calendarViewContainer, FrameLayout dropItem,
      NestedScrollView scrollContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
    this.calendarViewContainer = calendarViewContainer;
    this.dropItem = dropItem;
    this.scrollContainer = scrollContainer;
  }

  public static FragmentCalendarBinding bind(@NonNull View view) {
    // Binds a view already inflated from fragment_calendar, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup viewGroup, boolean attachToRoot) {
    // viewGroup may be null, in which case attachToRoot has no effect and no parent layout params
    // are applied.
    return inflate(inflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCalendarBinding bind(@NonNull View view, Object _bindingComponent) {
    return (FragmentCalendarBinding)bind(_bindingComponent, view, LayoutIds.fragment_calendar);
  }

  @Deprecated
  @NonNull
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup viewGroup, boolean attachToRoot, Object _bindingComponent) {
    return (FragmentCalendarBinding)inflateInternal(inflater, LayoutIds.fragment_calendar, viewGroup, attachToRoot, _bindingComponent);
  }

  @NonNull
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater,
      Object _bindingComponent) {
    // Inflates detached, with a null parent and attachToRoot false.
    return (FragmentCalendarBinding)inflateInternal(inflater, LayoutIds.fragment_calendar, null, false, _bindingComponent);
  }
}
