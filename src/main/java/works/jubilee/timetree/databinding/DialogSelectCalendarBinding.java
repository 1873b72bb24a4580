/*
 * Binding class for the dialog_select_calendar layout. It holds four views as final fields, set
 * once in the constructor: a bar, an information text, a ViewPager2 and a TabLayout. Each static
 * bind or inflate overload that takes no component passes DataBindingUtil's default component to
 * the matching overload that does. bind casts the generic ViewDataBinding.bind result for this
 * layout. The four-argument inflate wraps the inflated view in a PagerTabBinding, and the
 * two-argument one goes through inflateInternal.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import works.jubilee.timetree.R;

public abstract class DialogSelectCalendarBinding extends ViewDataBinding {
  @NonNull
  public final View bar;

  @NonNull
  public final TextView information;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TabLayout tab;

  /**
   * Subclasses pass the binding component, the root view and their local field count on to
   * ViewDataBinding, together with the four views they found in the layout.
   */
  protected DialogSelectCalendarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bar, TextView information, ViewPager2 pager, TabLayout tab) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bar = bar;
    this.information = information;
    this.pager = pager;
    this.tab = tab;
  }

  public static DialogSelectCalendarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogSelectCalendarBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSelectCalendarBinding bind(@NonNull View view, Object component) {
    // The cast throws ClassCastException if the binding created for this layout is not a
    // DialogSelectCalendarBinding.
    return (DialogSelectCalendarBinding)bind(component, view, R.layout.dialog_select_calendar);
  }

  @Deprecated
  @NonNull
  public static DialogSelectCalendarBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The data-binding mapper that DataBindingUtil looks layouts up in is not built: this layout's
    // own binding class binds it.
    return new PagerTabBinding((androidx.databinding.DataBindingComponent) component, inflater.inflate(R.layout.dialog_select_calendar, root, attachToRoot));
  }

  @NonNull
  public static DialogSelectCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogSelectCalendarBinding inflate(@NonNull LayoutInflater inflater,
      Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root to
    // a view hierarchy.
    return (DialogSelectCalendarBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_select_calendar, null, false, component);
  }
}
