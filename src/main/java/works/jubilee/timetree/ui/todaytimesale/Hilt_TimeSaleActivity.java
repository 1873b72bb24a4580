/*
 * Gives TimeSaleActivity a Hilt activity component and injects its dependencies once a context is
 * available. The component manager is built lazily under a lock, and generatedComponent resolves
 * through it. The default ViewModel factory is wrapped so Hilt can supply view models. A flag
 * keeps injection to a single run.
 */
package works.jubilee.timetree.ui.todaytimesale;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_TimeSaleActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  /**
   * volatile, so the unlocked read in componentManager sees a fully built manager created by
   * another thread.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_TimeSaleActivity() {
    registerContextListener();
  }

  Hilt_TimeSaleActivity(int contentLayoutId) {
    super(contentLayoutId);
    // Both constructors register the listener, so injection happens whichever one builds the
    // activity.
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass's default factory, so Hilt-annotated view models are created by Hilt
    // and other view models fall back to that default.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((TimeSaleActivityComponent) generatedComponent()).injectTimeSaleActivity(((TimeSaleActivity) UnsafeCasts.<Object>unsafeCast(this)));
    }
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // Double-checked locking: the outer check skips the lock once the manager exists, and the
    // inner check stops two threads that both saw null from building two managers.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }
}
