/*
 * Base view that, outside edit mode, injects itself as a HomeMemoView through
 * HomeMemosViewInjector, taking the component from an ancestor holder. reload and scrollTop are
 * left to subclasses.
 */
package works.jubilee.timetree.ui.home;

import android.content.Context;
import android.util.AttributeSet;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class AbstractHomeMemosView extends BaseHomeView  {
  private boolean injected = false;

  AbstractHomeMemosView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    if (!isInEditMode()) {
      injectDependencies();

    }
  }

  @Override
  protected void injectDependencies() {
    if (!injected) {
      injected = true;
      Object unsafeCandidate1 = ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent();
      HomeMemosViewInjector injectable = (HomeMemosViewInjector) unsafeCandidate1;
      // The type is checked on assignment, so this object must be a HomeMemoView.
      HomeMemoView view = UnsafeCasts.unsafeCast(this);
      injectable.injectHomeMemosView(view);
    }
  }

  @Override
  public abstract void reload();

  @Override
  public abstract void scrollTop();
}
