/*
 * Base activity that injects its NorroTiaShareCardActivity subclass through Hilt and manages the
 * saved-state holder used by Hilt ViewModels. The constructor registers a context-available
 * listener that injects once. onCreate then takes the holder from the lazily created component
 * manager and fills in its extras, and onDestroy clears it. Injection therefore always comes
 * before the holder is prepared.
 */
package works.jubilee.timetree.ui.publiccalendarsharecard;

import android.app.Application;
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

public abstract class NorroTiaShareCardActivityBase extends AppCompatActivity
    implements GeneratedComponentManagerHolder {
  /**
   * Declared volatile so the double-checked creation in componentManager publishes a fully
   * constructed manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  /**
   * Stays null when the application is not a GeneratedComponentManager, because
   * initSavedStateHandle then skips it. onDestroy checks for this.
   */
  private SavedStateHandleHolder savedStateHandleHolder;

  NorroTiaShareCardActivityBase() {
    super();
    // Registered in the constructor so it is in place before the context becomes available.
    // androidx dispatches that event from inside super.onCreate.
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectIfNeeded();
      }
    });
  }

  private void initSavedStateHandle() {
    Application application = getApplication();
    // Only an application that is a GeneratedComponentManager provides the holder. Otherwise
    // nothing is set up.
    if (application instanceof GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      // A holder that reports itself invalid is given the activity's default ViewModel creation
      // extras. A valid one is left unchanged.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Creates a {@link ActivityComponentManager}.
   *
   * <p>Override this method to return a custom {@link ActivityComponentManager}.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  /**
   * Returns the {@link ActivityComponentManager} for this activity.
   */
  @Override
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // The second check under the lock stops two racing threads from each building a manager.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /** Hilt the Activity upon receiving {@code ContextAvailable} callback. */
  protected void injectIfNeeded() {
    if (!injected) {
      // The flag limits injection to one call per instance, even if the listener fires again.
      injected = true;
      ((NorroTiaShareCardComponent) generatedComponent()).injectNorroTiaShareCardActivity(((NorroTiaShareCardActivity) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // This runs after super.onCreate, by which point the context listener has already injected the
    // activity.
    initSavedStateHandle();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The null check covers apps whose application is not a GeneratedComponentManager, where no
    // holder was ever fetched.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
