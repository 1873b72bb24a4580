package works.jubilee.timetree.ui.home;

import android.content.Context;
import android.util.AttributeSet;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class AbstractHomeSylaRaView extends HomeBaseCalendarView  {
  private boolean injected = false;

  AbstractHomeSylaRaView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    if (!isInEditMode()) {
      injectDependencies();

    }
  }

  /**
   * This overrides without calling super, so HomeSylaRaViewInjector alone must inject
   * every field, including the base-class ones.
   */
  @Override
  protected void injectDependencies() {
    if (!injected) {
      injected = true;
      Object unsafeCandidate1 = ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent();
      // Throws ClassCastException unless the component implements this interface and this object
      // is a HomeSylaRaView.
      HomeSylaRaViewInjector injectable = (HomeSylaRaViewInjector) unsafeCandidate1;
      HomeSylaRaView view = UnsafeCasts.unsafeCast(this);
      injectable.injectHomeSylaRaView(view);
    }
  }

  @Override
  public abstract void reload();
}
