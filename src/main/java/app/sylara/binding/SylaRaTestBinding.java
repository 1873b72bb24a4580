/*
 * Abstract data-binding class for the CalendarLayouts.vertical_calendar_test layout, exposing its
 * buttons, toolbar, barrier, root ConstraintLayout and SylaRaView as final fields set once by the
 * constructor. The bind and inflate overloads without a component fill in DataBindingUtil's
 * default component and forward to the deprecated overloads. Those pass the layout id to
 * ViewDataBinding's own bind or inflate and cast the result to this type. SylaRaTestBindingImpl
 * supplies the view instances.
 */
package app.sylara.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import works.jubilee.timetree.components.verticalcalendar.CalendarLayouts;
import works.jubilee.timetree.sylara.SylaRaView;

public abstract class SylaRaTestBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton fiveDays;

  @NonNull
  public final MaterialButton fourDays;

  @NonNull
  public final Barrier group;

  @NonNull
  public final MaterialButton oneDay;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final MaterialButton threeDays;

  @NonNull
  public final MaterialButton today;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final MaterialButton twoDays;

  @NonNull
  public final SylaRaView sylaRa;

  /**
   * _localFieldCount is handed to ViewDataBinding as the number of observable local fields it
   * tracks; the subclass passes 0.
   */
  protected SylaRaTestBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton fiveDays, MaterialButton fourDays, Barrier group,
      MaterialButton oneDay, ConstraintLayout root, MaterialButton threeDays, MaterialButton today,
      MaterialToolbar toolbar, MaterialButton twoDays, SylaRaView sylaRa) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fiveDays = fiveDays;
    this.fourDays = fourDays;
    this.group = group;
    this.oneDay = oneDay;
    this.root = root;
    this.threeDays = threeDays;
    this.today = today;
    this.toolbar = toolbar;
    this.twoDays = twoDays;
    this.sylaRa = sylaRa;
  }

  public static SylaRaTestBinding bind(@NonNull View root) {
    return bind(root, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SylaRaTestBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SylaRaTestBinding bind(@NonNull View root, Object component) {
    // The cast holds only for a view inflated from CalendarLayouts.vertical_calendar_test.
    return (SylaRaTestBinding)bind(component, root, CalendarLayouts.vertical_calendar_test);
  }

  @Deprecated
  @NonNull
  public static SylaRaTestBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return (SylaRaTestBinding)inflate(inflater, CalendarLayouts.vertical_calendar_test, root, attachToRoot, component);
  }

  @NonNull
  public static SylaRaTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SylaRaTestBinding inflate(@NonNull LayoutInflater inflater,
      Object component) {
    // With a null parent and attachToRoot false, the layout's root comes back detached, so the
    // caller must add binding.getRoot() to a hierarchy itself.
    return (SylaRaTestBinding)inflate(inflater, CalendarLayouts.vertical_calendar_test, null, false, component);
  }
}
