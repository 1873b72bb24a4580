/*
 * Base activity that injects SearchMonthlyActivity's members through Hilt's activity component and
 * manages a saved-state handle holder over the activity lifecycle. The constructor registers a
 * context listener, so injection runs when the framework reports a context during its onCreate,
 * before initSavedStateHandle. Injection and the saved-state holder both go through one component
 * manager, which is created the first time it is needed. onCreate prepares the holder and
 * onDestroy clears it.
 */
package works.jubilee.timetree.ui.searchmonthly;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

// !!! 注意 修改禁止 !!!
// Hilt で SearchMonthlyActivity に依存を注入するための基底クラス
public abstract class HiltSearchMonthlyActivity extends androidx.appcompat.app.AppCompatActivity
    implements GeneratedComponentManagerHolder {
  /**
   * Null until the first componentManager() call. It is volatile so that a thread skipping the
   * lock still sees a fully built manager.
   */
  private volatile ActivityComponentManager componentManager;

  /**
   * Only used to serialize the one-time creation in componentManager().
   */
  private final Object componentManagerLock = new Object();

  /**
   * Stays null unless the application holds a component when onCreate runs. onDestroy checks for
   * that.
   */
  private SavedStateHandleHolder savedStateHandleHolder;

  /**
   * Keeps injectActivity to one pass, even if the context listener fires more than once.
   */
  private boolean injected = false;

  HiltSearchMonthlyActivity() {
    super();

    // Injection then happens before any code after super.onCreate in the subclass reads the
    // injected fields.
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

  private void initSavedStateHandle() {
    // Any other application type leaves savedStateHandleHolder null, and nothing else in this
    // class touches it.
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      // Extras are supplied only while the holder reports itself invalid, so a valid holder keeps
      // what it has.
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
    // ViewModels go through Hilt's activity factory, with the superclass factory passed in as the
    // delegate.
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Overridable hook that componentManager() calls at most once per instance.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void injectActivity() {
    if (!injected) {
      // The flag is set before the call, so a re-entrant call returns at once. The component must
      // implement SearchMonthlyActivityComponent and this must be a SearchMonthlyActivity, or the
      // casts throw.
      injected = true;
      ((SearchMonthlyActivityComponent) generatedComponent()).injectSearchMonthlyActivity(
          (SearchMonthlyActivity) UnsafeCasts.unsafeCast(this)
      );
    }
  }

  @CallSuper
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // This must follow super.onCreate, after the listener has already injected the activity.
    initSavedStateHandle();
  }

  @CallSuper
  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The holder is null when the application held no component, or when onCreate never ran.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // Double-checked locking. The outer test avoids the lock once the manager exists, and the
    // inner test stops a thread that waited on the lock from creating a second manager.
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
