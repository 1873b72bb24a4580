/*
 * Serves as the superclass of DebugSylaRaTestActivity and injects its members through the
 * component when a context first becomes available. The androidx activity signals that during
 * onCreate. The component manager is built lazily under a lock and shared by generatedComponent
 * and inject. onCreate then sets up a saved-state holder from that manager when the application
 * holds a generated component, and onDestroy clears it.
 */
package works.jubilee.timetree.ui.debug;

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
 * Activity base that creates its component manager lazily and injects
 * DebugSylaRaTestActivity members once, when a context first becomes available.
 */
public abstract class DebugSylaRaTestActivityBase extends AppCompatActivity implements GeneratedComponentManagerHolder {
  /**
   * Written once by componentManager(). It is volatile so that a thread reading it outside the
   * lock sees the assigned manager.
   */
  private volatile ActivityComponentManager componentManager;

  /**
   * Stays null unless the application is a GeneratedComponentManager, which is why onDestroy
   * checks it for null.
   */
  private SavedStateHandleHolder savedStateHandleHolder;

  private final Object componentManagerLock = new Object();

  /**
   * Makes inject() run its body at most once, even if the context-available callback fires more
   * than once.
   */
  private boolean injected = false;

  /**
   * Registers the listener at construction, so it is in place before the activity receives its
   * context.
   */
  DebugSylaRaTestActivityBase() {
    _init();
  }

  private void _init() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  /**
   * Fetches the holder only when the application itself holds a generated component. If the holder
   * reports itself invalid, it is given this activity's default ViewModel creation extras.
   */
  private void initSavedStateHandle() {
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  /**
   * Returns the generated component.
   */
  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Creates the ActivityComponentManager.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  /**
   * Injects this activity's members once.
   */
  protected void inject() {
    if (!injected) {
      // Set before the injector is called, so a call made during injection returns at once.
      injected = true;
      ((DebugSylaRaTestActivityInjector) generatedComponent()).injectDebugSylaRaTestActivity(
          UnsafeCasts.<DebugSylaRaTestActivity>unsafeCast(this));
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate, by which point the context-available listener has fired and
    // injection has already taken place.
    initSavedStateHandle();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null when the application is not a GeneratedComponentManager, because initSavedStateHandle
    // then never assigns it.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // Double-checked locking. The unlocked read skips the lock after the first call, and the
    // second check inside the lock stops two threads from each creating a manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hands the superclass factory to DefaultViewModelFactories and returns the factory it
    // produces for this activity's ViewModels.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
