/*
 * Hilt base for ExactAlarmPermissionRationaleActivity, built on AppCompatActivity. A lazily
 * created ActivityComponentManager supplies the component, and a context-available listener
 * injects the subclass's fields once. A SavedStateHandleHolder is set up after super.onCreate and
 * cleared after super.onDestroy. Both constructors register the listener, so injection happens
 * whichever one is used.
 */
package works.jubilee.timetree.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class ExactAlarmPermissionRationaleActivityBase extends AppCompatActivity implements GeneratedComponentManagerHolder {
  private final Object componentManagerLock = new Object();

  private volatile ActivityComponentManager componentManager;

  private boolean injected = false;

  private SavedStateHandleHolder savedStateHandleHolder;

  /**
   * ComponentActivity, an ancestor of AppCompatActivity, fires context listeners from onCreate, so
   * fields are set before subclass code that follows super.onCreate.
   */
  ExactAlarmPermissionRationaleActivityBase() {
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(@NonNull Context context) {
        inject();
      }
    });
  }

  private void initSavedStateHandle() {
    // Only an Application that acts as a component manager yields a holder; otherwise the field
    // stays null and onDestroy skips clearing.
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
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
  @NonNull
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Overridable hook; componentManager() calls it at most once per activity instance.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void inject() {
    // Not synchronized; the flag is set first, so a repeated context callback does nothing.
    if (!injected) {
      injected = true;
      ((ExactAlarmPermissionRationaleActivity_GeneratedInjector) generatedComponent()).injectExactAlarmPermissionRationaleActivity(UnsafeCasts.<ExactAlarmPermissionRationaleActivity>unsafeCast(this));
    }
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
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

  @Override
  public final ActivityComponentManager componentManager() {
    // The volatile read avoids locking once the manager exists, and the second null check under
    // the lock keeps concurrent first calls from building two managers.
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
   * Does not chain to the no-argument constructor, so it must register the listener itself, or an
   * activity built through it would never be injected.
   */
  ExactAlarmPermissionRationaleActivityBase(@LayoutRes int contentLayoutId) {
    super(contentLayoutId);
    registerContextListener();
  }
}
