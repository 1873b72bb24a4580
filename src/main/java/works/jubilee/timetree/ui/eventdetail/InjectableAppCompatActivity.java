/*
 * Base activity that wires Hilt injection into an AppCompatActivity. A context-available listener
 * registered in each constructor triggers one injection through the lazily created
 * ActivityComponentManager. onCreate then links the saved-state holder, and onDestroy clears it.
 * The view-model factory is also routed through Hilt's activity factory, which wraps the default
 * one.
 */
package works.jubilee.timetree.ui.eventdetail;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class InjectableAppCompatActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  /**
   * volatile so the double-checked read in componentManager sees a fully built manager from any
   * thread.
   */
  private volatile ActivityComponentManager componentManager;
  private final Object componentManagerLock = new Object();
  private boolean injected = false;
  private SavedStateHandleHolder savedStateHandleHolder;

  /**
   * Both constructors register the listener, so injection is set up whichever super constructor
   * runs.
   */
  InjectableAppCompatActivity() {
    registerContextListener();
  }

  InjectableAppCompatActivity(int contentLayoutId) {
    super(contentLayoutId);
    registerContextListener();
  }

  private void registerContextListener() {
    this.addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        InjectableAppCompatActivity.this.injectActivityOnce();
      }
    });
  }

  private void initSavedStateHandle() {
    // The holder is set up only for a dagger.hilt.internal.GeneratedComponentManager application. Otherwise it stays null and onDestroy
    // skips clearing it.
    if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
      SavedStateHandleHolder savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      this.savedStateHandleHolder = savedStateHandleHolder;
      // Extras are supplied only when the holder reports itself invalid, so an already valid
      // holder keeps its existing ones.
      if (savedStateHandleHolder.isInvalid()) {
        this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  /**
   * The flag makes repeated context callbacks inject only once. The concrete activity must be a
   * PluginEventDetailActivity and the component must implement PluginEventDetailActivityInjector,
   * or the casts throw ClassCastException.
   */
  protected void injectActivityOnce() {
    if (!this.injected) {
      this.injected = true;
      ((PluginEventDetailActivityInjector) this.generatedComponent()).injectPluginEventDetailActivity(
              (PluginEventDetailActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // componentManager() builds the manager here if injection has not already done so.
    initSavedStateHandle();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    SavedStateHandleHolder savedStateHandleHolder = this.savedStateHandleHolder;
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  /**
   * Creates the manager lazily, once: the unlocked check skips the lock on later calls, and the
   * locked recheck stops two threads from each creating one.
   */
  @Override
  public final ActivityComponentManager componentManager() {
    if (this.componentManager == null) {
      synchronized (this.componentManagerLock) {
        if (this.componentManager == null) {
          this.componentManager = createComponentManager();
        }
      }
    }
    return this.componentManager;
  }
}
