/*
 * Injects a HomeNorroTiaActivitiesView once at construction via the holder's
 * HomeNorroTiaActivitiesViewComponent. It also re-declares reload and scrollTop abstract, so
 * concrete subclasses must implement them.
 */
package works.jubilee.timetree.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HomeNorroTiaActivitiesViewBase extends HomeTimelineView {
  /**
   * Without an initializer, a true value set by an inject() call made in the superclass
   * constructor is not reset.
   */
  private boolean injected;

  HomeNorroTiaActivitiesViewBase(final Context context, AttributeSet attributeSet,
      int defStyleAttr) {
    super(context, attributeSet, defStyleAttr);
    inject();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((HomeNorroTiaActivitiesViewComponent) ((GeneratedComponentManagerHolder) UnsafeCasts.<HomeNorroTiaActivitiesViewBase>unsafeCast(HomeNorroTiaActivitiesViewBase.this)).generatedComponent()).injectHomeNorroTiaActivitiesView((HomeNorroTiaActivitiesView) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public abstract void reload();

  @Override
  public abstract void scrollTop();
}
