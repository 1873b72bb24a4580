/*
 * Base view that, outside edit mode, takes the ancestor holder's component and casts it to
 * HomeNorroTiaActivitiesViewComponent. It then passes this object to that component's inject
 * method.
 */
package works.jubilee.timetree.ui.home;

import android.content.Context;
import android.util.AttributeSet;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class AbstractHomeNorroTiaActivitiesView extends HomeView  {
  private boolean injected = false;

  AbstractHomeNorroTiaActivitiesView(Context context, AttributeSet attrs, int defStyle) {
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
      HomeNorroTiaActivitiesViewComponent injectable = (HomeNorroTiaActivitiesViewComponent) unsafeCandidate1;
      HomeFragment view = UnsafeCasts.unsafeCast(this);
      injectable.injectHomeNorroTiaActivitiesView(view);
    }
  }

  @Override
  public abstract void reload();

  @Override
  public abstract void scrollTop();
}
