package works.jubilee.timetree.ui.common;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import presenter.PresenterActivity;

/**
 * Base class for activities that must be injectable in the application.
 *
 * <p>Activities extending this base must be a sub-class of {@link BaseActivity}.
 */
public abstract class InjectableActivity extends PresenterActivity
  implements dagger.hilt.internal.GeneratedComponentManagerHolder {

  /**
   * Injection is deferred to the context-available callback rather than run in the constructor.
   */
  InjectableActivity() {
    super();
    registerContextListener();
  }

  InjectableActivity(int contentLayoutId) {
    super(contentLayoutId);
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(
      new androidx.activity.contextaware.OnContextAvailableListener() {
        @Override
        public void onContextAvailable(Context context) {
          // The callback may fire more than once; injectOnce ignores repeats.
          injectOnce();
        }
      });
  }

  /**
   * The holder exists only when the application implements dagger.hilt.internal.GeneratedComponentManager. Otherwise it stays null and
   * onDestroy skips clearing it.
   */
  private void initSavedStateHandle() {
    if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      // Extras are set only while the holder reports itself invalid.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  /** Returns the managed activity component based on the activity module. */
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
  /** The lock for singleton creation of the component. */
  private final Object componentManagerLock = new Object();
  /**
   * Once true it is never reset, so injection happens at most once per activity instance.
   */
  private boolean injected = false;

  /** Injects once when the context becomes available */
  @SuppressWarnings("CheckResult")
  protected void injectOnce() {
    if (!injected) {
      injected = true;
      ((BaseActivityComponent) generatedComponent())
          .injectBaseActivity(
              dagger.hilt.internal.UnsafeCasts.<BaseActivity>unsafeCast(this));
    }
  }

  @CallSuper
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandle();
  }

  @CallSuper
  @Override
  protected void onDestroy() {
    super.onDestroy();
    // This is null when the application is not a dagger.hilt.internal.GeneratedComponentManager or onCreate never set it.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /** Returns the managed activity component based on the activity module. */
  @Override
  public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
    // Double-checked locking on a volatile field, so at most one instance is created and other
    // threads see it fully built.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the managed activity component.
   * To customize component creation, override this method.
   */
  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  @Nullable
  private dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolder;

  @NonNull
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The framework's default factory is passed in rather than replaced.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(
      this, super.getDefaultViewModelProviderFactory());
  }

}
