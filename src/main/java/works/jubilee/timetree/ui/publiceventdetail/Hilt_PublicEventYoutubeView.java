/*
 * Hilt base class for PublicEventYoutubeView. It injects the view's dependencies from inside each
 * constructor. The view is its own component holder: generatedComponent goes through a
 * ViewComponentManager that is created on first use. The injected flag keeps injection to a single
 * run, even if more than one constructor path reaches injectOnce.
 */
package works.jubilee.timetree.ui.publiceventdetail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_PublicEventYoutubeView extends RelativeLayout implements GeneratedComponentManagerHolder {
  /**
   * Created lazily by componentManager, because injectOnce needs it while the superclass
   * constructor chain is still finishing.
   */
  private ViewComponentManager componentManager;

  private boolean injected;

  Hilt_PublicEventYoutubeView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Injection happens at construction, so injected fields are set before the view is attached or
    // measured.
    injectOnce();
  }

  Hilt_PublicEventYoutubeView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    injectOnce();
  }

  /**
   * @return The component managing the injection of Views for this instance.
   */
  protected ViewComponentManager createComponentManager() {
    return new ViewComponentManager(this, false);
  }

  protected void injectOnce() {
    if (!injected) {
      injected = true;
      ((PublicEventYoutubeView_GeneratedInjector) generatedComponent())
          .injectPublicEventYoutubeView((PublicEventYoutubeView) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final ViewComponentManager componentManager() {
    // The manager is built on first request and reused after that.
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }
}
