/*
 * Injects a HomeMemoView once at construction by casting its holder's Hilt component to
 * HomeMemosViewInjector and calling injectHomeMemosView.
 */
package works.jubilee.timetree.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HomeMemosViewBase extends HomeView {
  private boolean injected;

  HomeMemosViewBase(final Context context, AttributeSet attributeSet, int defStyleAttr) {
    super(context, attributeSet, defStyleAttr);
    inject();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((HomeMemosViewInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<HomeMemosViewBase>unsafeCast(HomeMemosViewBase.this)).generatedComponent()).injectHomeMemosView((HomeMemoView) UnsafeCasts.unsafeCast(this));
    }
  }

  /**
   * These abstract re-declarations force each concrete subclass to implement reload and scrollTop.
   */
  @Override
  public abstract void reload();

  @Override
  public abstract void scrollTop();
}
