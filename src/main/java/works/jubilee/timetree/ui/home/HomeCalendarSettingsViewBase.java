/*
 * Makes a HomeCalendarSettingsView inject itself once from its constructor, by asking its holder's
 * Hilt component to run injectHomeCalendarSettingsView on it.
 */
package works.jubilee.timetree.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HomeCalendarSettingsViewBase extends HomeTimelineView {
  /**
   * This field has no initializer, so a true value set by an inject() call during the superclass
   * constructor is kept.
   */
  private boolean injected;

  HomeCalendarSettingsViewBase(final Context context, AttributeSet attributeSet,
      int defStyleAttr) {
    super(context, attributeSet, defStyleAttr);
    inject();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((HomeCalendarSettingsViewInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<HomeCalendarSettingsViewBase>unsafeCast(HomeCalendarSettingsViewBase.this)).generatedComponent()).injectHomeCalendarSettingsView((HomeCalendarSettingsView) UnsafeCasts.unsafeCast(this));
    }
  }

  /**
   * Re-declared abstract so each concrete subclass must supply reload and scrollTop.
   */
  @Override
  public abstract void reload();

  @Override
  public abstract void scrollTop();
}
