/*
 * Supplies the custom photo picker activity's dependencies. The constructor registers a
 * context-available listener that calls injectActivity; injectActivity creates the component
 * manager on first use and passes this activity to the injector interface. After super.onCreate,
 * the saved-state handle holder receives default creation extras if it is invalid, and onDestroy
 * clears it. The default ViewModel factory wraps the superclass factory.
 */
package works.jubilee.timetree.photopicker.ui;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

/** Base activity that injects {@link CustomPhotoPickerActivity} once a context is available. */
public abstract class CustomPhotoPickerActivityBase extends AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {

  /**
   * Volatile so that the double-checked locking in componentManager publishes a completely built
   * manager; null until first requested.
   */
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  @Override
  public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
    // The first check avoids locking once the manager exists; the second check, under the lock,
    // stops two threads from both creating one.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  private void registerContextListener() {
    addOnContextAvailableListener(
        new androidx.activity.contextaware.OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            injectActivity();
          }
        });
  }

  /**
   * Makes injection happen once per instance, even if onContextAvailable is called more than once.
   */
  private boolean injected = false;

  protected void injectActivity() {
    if (!injected) {
      injected = true;
      ((CustomPhotoPickerActivityInjector) generatedComponent())
          .injectCustomPhotoPickerActivity(dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this,
        super.getDefaultViewModelProviderFactory());
  }

  private dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolder;

  private void initSavedStateHandle() {
    // Holder setup only runs when the application is a component manager; otherwise the field
    // remains null.
    if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  /**
   * Package-private constructor: subclasses must be in this package. Registering here means
   * injection happens when the context is attached.
   */
  CustomPhotoPickerActivityBase() {
    registerContextListener();
  }

  @Override
  protected void onCreate(android.os.Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandle();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
