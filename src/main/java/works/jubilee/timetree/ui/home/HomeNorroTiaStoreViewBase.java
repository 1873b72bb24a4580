/*
 * Injects a HomeNorroTiaStoreView once at construction through the holder's
 * HomeNorroTiaStoreViewInjector component.
 */
package works.jubilee.timetree.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HomeNorroTiaStoreViewBase extends HomeTimelineView {
  private boolean injected;

  HomeNorroTiaStoreViewBase(final Context context, AttributeSet attributeSet,
      int defStyleAttr) {
    super(context, attributeSet, defStyleAttr);
    inject();
  }

  @Override
  protected void inject() {
    // The first call sets the flag before injecting, so a repeated or re-entrant call skips the
    // component lookup.
    if (!injected) {
      injected = true;
      ((HomeNorroTiaStoreViewInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<HomeNorroTiaStoreViewBase>unsafeCast(HomeNorroTiaStoreViewBase.this)).generatedComponent()).injectHomeNorroTiaStoreView((HomeNorroTiaStoreView) UnsafeCasts.unsafeCast(this));
    }
  }

  /**
   * Declared abstract again so subclasses must supply it.
   */
  @Override
  public abstract void reload();

  @Override
  public abstract void scrollTop();
}
