/*
 * Base AppCompatActivity that injects the memo list activity through Hilt and looks after its
 * saved-state holder. The constructor registers a context-available listener, so injection runs
 * during super.onCreate, through the lazily created, lock-guarded ActivityComponentManager. After
 * super.onCreate, the SavedStateHandleHolder is fetched when the application is a Hilt
 * GeneratedComponentManager, and onDestroy clears it.
 */
package works.jubilee.timetree.ui.memo;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class MemoListActivityBase extends AppCompatActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile so the double-checked creation in componentManager publishes a fully built manager.
   */
  private volatile ActivityComponentManager componentManager;

  /**
   * Stays null unless the application is a GeneratedComponentManager; onDestroy checks for that
   * null.
   */
  private SavedStateHandleHolder savedStateHandleHolder;

  private final Object componentManagerLock = new Object();

  /**
   * Keeps the context listener from injecting twice if it fires again.
   */
  private boolean injected = false;

  MemoListActivityBase() {
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectMemoListActivity3();
      }
    });
  }

  private void initSavedStateHandle() {
    // Without a Hilt-generated application there is no holder to fetch, and the field stays null.
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      // A holder that reports invalid is given this activity's default view-model creation extras.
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
    // Wraps the default factory, so Hilt view models come from the activity component and others
    // from the default factory.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void injectMemoListActivity3() {
    if (!injected) {
      injected = true;
      MemoListActivityInjector generatedComponent = (MemoListActivityInjector) generatedComponent();
      // Checked cast: this throws ClassCastException unless this object is a MemoListActivity.
      generatedComponent.injectMemoListActivity(((MemoListActivity) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate has returned, by which point the listener has already injected the
    // activity.
    this.initSavedStateHandle();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Cleared after super.onDestroy; the null check covers an application that is not a
    // GeneratedComponentManager, where nothing was fetched.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // The unlocked read avoids the lock once set, and the locked re-read stops a second manager
    // from being created.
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
