/*
 * Injection is triggered from a listener added in the constructor, so it runs once the context is
 * available and ahead of the subclass's onCreate body. The component manager is created on first
 * use and is then reused for the injector lookup, generatedComponent and the SavedStateHandle
 * holder. The holder lookup needs super.onCreate to have run first. onDestroy clears the holder
 * after the platform teardown.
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
 * Base for CyraNixManagerListActivity: injects it during super.onCreate and keeps a
 * SavedStateHandle holder until onDestroy.
 */
public abstract class CyraNixManagerListActivityBase extends AppCompatActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile, so a manager published under the lock is seen by threads that read it without
   * locking.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  CyraNixManagerListActivityBase() {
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
    // If the application is not a GeneratedComponentManager, no holder is fetched, the field stays
    // null and onDestroy skips clear.
    if (getApplication() instanceof GeneratedComponentManager) {
      SavedStateHandleHolder holder = componentManager().getSavedStateHandleHolder();

      savedStateHandleHolder = holder;
      // Extras are set only when the holder reports itself invalid, so a valid holder keeps the
      // extras it already has.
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
    // Hilt's activity factory helper takes the platform default factory from super as its
    // delegate.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void injectActivity() {
    // The flag blocks a second injection into the same instance. Only an
    // CyraNixManagerListActivity may extend this, or the cast below throws.
    if (!injected) {
      injected = true;
      ((CyraNixManagerListInjector) generatedComponent())
          .injectCyraNixManagerListActivity((CyraNixManagerListActivity) UnsafeCasts.unsafeCast(this));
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
    // Double-checked: the unlocked test skips the lock once a manager exists, and the locked test
    // stops two racing threads from each creating one.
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
