/*
 * Injects a HomeNorroTiaInfoView once at construction by casting its holder's Hilt component to
 * HomeNorroTiaInfoViewComponent and calling injectHomeNorroTiaInfoView.
 */
package works.jubilee.timetree.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HomeNorroTiaInfoViewBase extends HomeTimelineView {
  private boolean injected;

  HomeNorroTiaInfoViewBase(final Context context, AttributeSet attributeSet,
      int defStyleAttr) {
    super(context, attributeSet, defStyleAttr);
    inject();
  }

  @Override
  protected void inject() {
    // The guard makes a second inject() return at once, whether the first call came from this
    // constructor or from a superclass constructor.
    if (!injected) {
      injected = true;
      ((HomeNorroTiaInfoViewComponent) ((GeneratedComponentManagerHolder) UnsafeCasts.<HomeNorroTiaInfoViewBase>unsafeCast(HomeNorroTiaInfoViewBase.this)).generatedComponent()).injectHomeNorroTiaInfoView((HomeNorroTiaInfoView) UnsafeCasts.<HomeNorroTiaInfoViewBase>unsafeCast(HomeNorroTiaInfoViewBase.this));
    }
  }

  @Override
  public abstract void reload();

  @Override
  public abstract void scrollTop();
}
