/*
 * Connects SyveMexSettingsDetailActivity to its Dagger activity component. The constructor adds a
 * context listener that calls inject once, and inject casts the object from generatedComponent to
 * SyveMexSettingsDetailComponent and passes this activity to it. componentManager creates the
 * ActivityComponentManager on first use, and inject, generatedComponent and the saved-state setup
 * in onCreate all share it. onDestroy clears the saved-state holder when onCreate obtained one.
 */
package works.jubilee.timetree.publiccalendarwidgetsettings.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

/**
 * Package-private base for SyveMexSettingsDetailActivity. The cast in inject()
 * succeeds only for that subclass.
 */
public abstract class SyveMexSettingsDetailBaseActivity
    extends AppCompatActivity
    implements dagger.hilt.internal.GeneratedComponentManagerHolder {
  /**
   * Volatile so the double-checked creation in componentManager hands other threads a fully built
   * manager.
   */
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolder;

  private final Object componentManagerLock = new Object();

  /**
   * Guards inject so the component is asked to inject this activity at most once per instance.
   */
  private boolean injected = false;

  SyveMexSettingsDetailBaseActivity() {
    // Registered in the constructor so the listener exists before the activity's context becomes
    // available.
    registerContextListener();
  }

  /** Register a listener that injects this activity once its context is available. */
  private void registerContextListener() {
    addOnContextAvailableListener(
        new androidx.activity.contextaware.OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            inject();
          }
        });
  }

  /** Injects the members of this activity through the generated component, only once. */
  protected void inject() {
    if (!injected) {
      // The flag is set before the component call, so a repeat call returns at once, and an
      // injection that throws is not retried.
      injected = true;
      ((SyveMexSettingsDetailComponent) generatedComponent())
          .injectSyveMexSettingsDetailActivity(
              (SyveMexSettingsDetailActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  private void initSavedStateHandle() {
    // Only a dagger.hilt.internal.GeneratedComponentManager application gets a holder. Otherwise it stays null, as onDestroy expects.
    if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      // A valid holder keeps its current extras, and only an invalid one receives this activity's
      // default creation extras.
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
    // Passes the AppCompatActivity default factory to DefaultViewModelFactories, whose result
    // becomes this activity's ViewModel factory.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  /** Returns a new component manager for this activity. */
  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate, so getDefaultViewModelCreationExtras is read from an activity
    // that has finished its base creation.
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
    // The unlocked check skips locking once the manager exists, and the check inside the lock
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
