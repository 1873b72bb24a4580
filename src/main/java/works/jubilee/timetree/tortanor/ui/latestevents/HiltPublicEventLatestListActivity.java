/*
 * Adds Hilt injection to the latest public events list activity. Its constructor registers a
 * context listener that runs inject. onCreate sets up the saved state holder from the component
 * manager when the application is a component manager, and onDestroy clears that holder. The
 * manager is created lazily under a lock, and the injected flag lets inject run only once.
 */
package works.jubilee.timetree.tortanor.ui.latestevents;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

public abstract class HiltPublicEventLatestListActivity extends
    AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
  /**
   * Volatile, so the unlocked read in componentManager sees a fully built manager.
   */
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  /**
   * Remains null before onCreate, and afterwards too unless the application check in
   * initSavedStateHandle passes.
   */
  private dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolder;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  /**
   * The listener is added in the constructor so injection is wired up before any lifecycle
   * callback.
   */
  HiltPublicEventLatestListActivity() {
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
    // A holder exists only when the application is a dagger.hilt.internal.GeneratedComponentManager. Otherwise it stays null and onDestroy
    // skips clearing it.
    if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      // An invalid holder is given the activity's default creation extras. A valid holder is left
      // as it is.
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
    // The activity's default factory is passed to Hilt as the delegate for ViewModels.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this,
        super.getDefaultViewModelProviderFactory());
  }

  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  protected void inject() {
    // The flag is set before injecting, so any further context event does nothing.
    if (!injected) {
      injected = true;
      ((PublicEventLatestListActivityGeneratedInjector) generatedComponent()).injectPublicEventLatestListActivity(dagger.hilt.internal.UnsafeCasts.<PublicEventLatestListActivity>unsafeCast(this));
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Called after super.onCreate, so the creation extras come from a created activity.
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
    // Double-checked locking keeps creation to a single manager across threads.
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
