/*
 * Adds Hilt injection to an AppCompatActivity through its lifecycle. A context listener registered
 * in the constructor triggers injectActivity. It injects once: it casts the component of a lazily
 * built ActivityComponentManager to SyveMexImagesDetailActivityComponent and passes it this
 * activity, cast unchecked to SyveMexImagesDetailActivity. Once super.onCreate returns, the same
 * manager provides a SavedStateHandleHolder, and onDestroy clears it. Default view-model creation
 * goes through Hilt's activity factory, with the superclass factory wrapped inside it.
 */
package works.jubilee.timetree.norrotia.images.view;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class SyveMexImagesDetailActivityBase extends AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {

  /**
   * Volatile so a thread reading it outside the lock sees a manager that is fully constructed.
   */
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
  private final Object componentManagerLock = new Object();
  private SavedStateHandleHolder savedStateHandleHolder;
  /**
   * Ensures repeated context-available callbacks inject the members only once.
   */
  private boolean injected = false;

  SyveMexImagesDetailActivityBase() {
    super();
    registerContextListener();
  }

  // Members are injected as soon as the activity has a context.
  private void registerContextListener() {
    addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectActivity();
      }
    });
  }

  /**
   * This only runs when the application is a dagger.hilt.internal.GeneratedComponentManager. Otherwise savedStateHandleHolder stays null,
   * and onDestroy checks for that.
   */
  private void initSavedStateHandle() {
    if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
      SavedStateHandleHolder holder =
          componentManager().getSavedStateHandleHolder();
      this.savedStateHandleHolder = holder;
      if (holder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Overridable by subclasses; reached at most once per activity, through componentManager.
   */
  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  protected void injectActivity() {
    if (!injected) {
      // Flipped before the injection call, so a re-entrant call during injection does nothing.
      injected = true;
      ((SyveMexImagesDetailActivityComponent) generatedComponent())
          .injectSyveMexImagesDetailActivity(
              UnsafeCasts.<SyveMexImagesDetailActivity>unsafeCast(this));
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // By now ComponentActivity has dispatched the context-available callback within
    // super.onCreate, so members are already injected.
    initSavedStateHandle();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // This is null if the application is not a dagger.hilt.internal.GeneratedComponentManager.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  // Lazily created with double-checked locking.
  @Override
  public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
    // Unlocked check for the common case where the manager already exists; the locked recheck
    // keeps concurrent callers from building two.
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
