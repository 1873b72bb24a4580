/*
 * Injects EventMonthlyCalendarView's members while the view is being constructed. Each constructor
 * calls inject right after the LinearLayout constructor returns, so fields are ready before the
 * subclass constructor body runs. inject reads generatedComponent, which goes through
 * componentManager; that creates the ViewComponentManager on first use and keeps it in a field.
 */
package works.jubilee.timetree.ui.event;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_EventMonthlyCalendarView extends LinearLayout implements GeneratedComponentManagerHolder {

  private ViewComponentManager componentManager;
  private boolean injected;

  // Constructors for Views that delegate to the super class.
  Hilt_EventMonthlyCalendarView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);

    inject();

  }

  @TargetApi(21)
  Hilt_EventMonthlyCalendarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr,
      int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);

    inject();

  }

  /**
   * Protected so a subclass can supply a different manager; componentManager calls it only while
   * its cached field is still null.
   */
  protected ViewComponentManager createComponentManager() {
    return new ViewComponentManager(this, false);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final ViewComponentManager componentManager() {
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  protected void inject() {
      // Both constructors and any subclass override can reach this method, and the flag keeps
      // injection to a single run.
      if (injected) {
          return;
      }

    injected = true;
    ((EventMonthlyCalendarViewSubcomponent) generatedComponent()).injectEventMonthlyCalendarView(UnsafeCasts.<EventMonthlyCalendarView>unsafeCast(this));

  }
}
