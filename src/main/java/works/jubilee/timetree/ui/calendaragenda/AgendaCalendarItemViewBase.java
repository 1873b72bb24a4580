/*
 * Base for a LinearLayout item view that receives its dependencies through Hilt when it is
 * constructed. The constructor calls inject(), which gets the component lazily through
 * componentManager() and passes this view to the component's injectAgendaCalendarItemView method.
 * The injected flag limits injection to one run per instance.
 */
package works.jubilee.timetree.ui.calendaragenda;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class AgendaCalendarItemViewBase extends LinearLayout implements GeneratedComponentManagerHolder {
  /** The ViewComponentManager managing the view's injection. */
  private ViewComponentManager componentManager;

  /** Flag to ensure that the view's injection has been performed. */
  private boolean injected;

  AgendaCalendarItemViewBase(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Injection is skipped in edit mode, where layout previews build the view without an
    // application component to inject from.
    if (!isInEditMode()) {
      inject();
    }
  }

  protected ViewComponentManager createComponentManager() {
    return new ViewComponentManager(this, false);
  }

  protected void inject() {
    if (!injected) {
      // The flag is set before injecting, so a repeated call from a subclass does nothing.
      injected = true;
      AgendaCalendarItemViewInjector injector = ((AgendaCalendarItemViewInjector) generatedComponent());
      injector.injectAgendaCalendarItemView(UnsafeCasts.unsafeCast(this));
    }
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
}
