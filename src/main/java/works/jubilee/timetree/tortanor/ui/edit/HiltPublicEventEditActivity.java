/*
 * Adds Hilt injection to the public event edit activity. The constructor registers a listener that
 * calls inject once a context is available. onCreate then prepares the saved state holder taken
 * from the component manager, and onDestroy clears it. The component manager is built lazily under
 * a lock, and the injected flag limits inject to one run.
 */
package works.jubilee.timetree.tortanor.ui.edit;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

public abstract class HiltPublicEventEditActivity extends
    AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
  /**
   * Volatile, so the unlocked null check in componentManager sees a fully built manager.
   */
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  /**
   * Null until onCreate runs initSavedStateHandle.
   */
  private dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolder;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  /**
   * The listener is registered in the constructor, before any lifecycle callback, so the context
   * event cannot be missed.
   */
  HiltPublicEventEditActivity() {
    super();
    this.installContextListener();
  }

  private void installContextListener() {
    // Injects as soon as a context is available.
    addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  private void initSavedStateHandle() {
    // The holder is set up only when the application is a dagger.hilt.internal.GeneratedComponentManager. Otherwise it stays null, which
    // onDestroy checks.
    if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      // Only an invalid holder receives the activity's default creation extras. A valid holder
      // keeps what it already has.
      if (savedStateHandleHolder.isInvalid()) {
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
    // Hands the activity's own default factory to Hilt as the delegate for ViewModel creation.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this,
        super.getDefaultViewModelProviderFactory());
  }

  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  protected void inject() {
    // The flag is set before the call, so a repeated context event does not inject twice.
    if (!injected) {
      injected = true;
      ((PublicEventEditActivityGeneratedInjector) generatedComponent()).injectPublicEventEditActivity(dagger.hilt.internal.UnsafeCasts.<PublicEventEditActivity>unsafeCast(this));
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate, so the default creation extras are read from a created activity.
    initSavedStateHandle();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  @Override
  public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
    // Double-checked locking. The locked second read stops two threads from each creating a
    // manager.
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
