package works.jubilee.timetree.cyranix.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Base class of {@link CyraNixSettingActivity} that injects its fields once a context
 * is available.
 */
public abstract class HiltCyraNixSettingActivity extends AppCompatActivity
    implements GeneratedComponentManagerHolder {
  /** The lock guarding the lazy creation in {@link #componentManager()}. */
  private final Object componentManagerLock = new Object();

  /** Lazily created via {@link #componentManager()}. */
  private volatile ActivityComponentManager componentManager;

  /** Whether the fields of this activity have already been injected. */
  private boolean injected = false;

  private SavedStateHandleHolder savedStateHandleHolder;

  /**
   * The listener is registered in the constructor rather than in onCreate. Fields are then filled
   * during super.onCreate, before the subclass's own onCreate code runs.
   */
  HiltCyraNixSettingActivity() {
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectActivity();
      }
    });
  }

  /** Hands the default creation extras to the saved state handle holder when it is invalid. */
  private void setUpSavedStateHandle() {
    // This runs only when the application holds a generated component. Otherwise the holder stays
    // null and onDestroy skips clear().
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      // Extras are set only on a holder still marked invalid, so a holder that is already set up
      // keeps its values.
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
    // Wraps the factory from super, which stays the fallback for view models the Hilt factory does
    // not handle.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void injectActivity() {
    // The flag makes later calls no-ops. It is set before injecting, so a call made during
    // injection also returns early.
    if (!injected) {
      injected = true;
      ((CyraNixSettingActivityInjector) generatedComponent()).injectCyraNixSettingActivity(
          (CyraNixSettingActivity) UnsafeCasts.<CyraNixSettingActivity>unsafeCast(this));
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // This runs after super.onCreate, by which point the context listener has already injected the
    // fields.
    setUpSavedStateHandle();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  /**
   * @return The component manager of this activity, created on first use by
   * {@link #createComponentManager()}.
   */
  @Override
  public final ActivityComponentManager componentManager() {
    // Double-checked locking. The volatile field makes the unlocked read safe, and the second
    // check under the lock keeps two threads from each creating a manager.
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
