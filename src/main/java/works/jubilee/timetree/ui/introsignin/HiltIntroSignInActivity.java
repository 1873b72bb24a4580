/*
 * Injects the sign-in activity through a lazily built Hilt activity component and ties saved state
 * handling to the activity lifecycle. The constructor registers a context listener that calls
 * inject. inject casts the component to IntroSignInActivityInjector and passes this object in as
 * IntroSignInActivity. Every component lookup goes through componentManager, which creates the
 * manager once. onCreate hands view model extras to the saved state holder, and onDestroy clears
 * that holder.
 */
package works.jubilee.timetree.ui.introsignin;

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

public abstract class HiltIntroSignInActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile, so a manager built under the lock is fully visible to threads that read it without
   * locking; it stays null until componentManager is first called.
   */
  private volatile ActivityComponentManager componentManager;
  private SavedStateHandleHolder savedStateHandleHolder;
  private final Object componentManagerLock = new Object();
  /**
   * Set before the injector call, so inject does its work at most once per instance even if the
   * context listener fires again.
   */
  private boolean injected = false;

  HiltIntroSignInActivity() {
    initInjection();
  }

  // Injection runs as soon as the activity has a context.
  private void initInjection() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        HiltIntroSignInActivity.this.inject();
      }
    });
  }

  // Hands the view model creation extras to the saved state holder when it still needs them.
  private void initSavedStateHandleHolder() {
    // The holder is assigned before isInvalid is tested, so the field is set even when no extras
    // are needed and onDestroy still clears it; if the application is not a
    // GeneratedComponentManager, the field stays null.
    if (getApplication() instanceof GeneratedComponentManager
        && (savedStateHandleHolder = componentManager().getSavedStateHandleHolder()).isInvalid()) {
      savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass factory is passed to Hilt's activity factory, which uses it as the delegate.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((IntroSignInActivityInjector) generatedComponent())
          .injectIntroSignInActivity((IntroSignInActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    initSavedStateHandleHolder();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    SavedStateHandleHolder holder = this.savedStateHandleHolder;
    if (holder != null) {
      holder.clear();
    }
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // Double-checked locking: the unlocked read skips the lock once the manager exists, and the
    // second check inside the lock stops two threads from each creating one.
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
