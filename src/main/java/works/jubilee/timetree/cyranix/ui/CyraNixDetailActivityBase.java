/*
 * The constructor registers a context-available listener that calls injectActivity, so fields are
 * set before the subclass's onCreate body runs. One lazily built ActivityComponentManager backs
 * generatedComponent, injection and the holder lookup. createComponentManager can be overridden to
 * supply another manager. The holder is fetched only after super.onCreate returns, and it is
 * cleared after super.onDestroy.
 */
package works.jubilee.timetree.cyranix.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Activity base that injects CyraNixDetailActivity through the activity component and
 * ties a SavedStateHandle holder to this instance.
 */
public abstract class CyraNixDetailActivityBase extends AppCompatActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile, so threads that skip the lock in componentManager still see a fully published
   * manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  CyraNixDetailActivityBase() {
    super();
    addContextListener();
  }

  private void addContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectActivity();
      }
    });
  }

  private SavedStateHandleHolder savedStateHandleHolder;

  private void initSavedStateHandle() {
    // The holder is set only when the application is a GeneratedComponentManager; otherwise it
    // stays null, and onDestroy then has nothing to clear.
    if (getApplication() instanceof GeneratedComponentManager) {
      SavedStateHandleHolder holder = componentManager().getSavedStateHandleHolder();

      savedStateHandleHolder = holder;
      // Only an invalid holder receives this activity's default creation extras; a valid one is
      // left as it is.
      if (holder.isInvalid()) {
        holder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's activity factory helper is given super's default factory as its fallback.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void injectActivity() {
    // Injection happens at most once per instance; if it throws, it is not retried. This must be
    // an CyraNixDetailActivity, or the cast below fails.
    if (!injected) {
      injected = true;
      ((CyraNixDetailInjector) generatedComponent())
          .injectCyraNixDetailActivity((CyraNixDetailActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandle();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    // Clear the SavedStateHandle data.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // The first check avoids locking on later calls, and the second, inside the lock, keeps a
    // racing thread from creating a second manager.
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
