/*
 * Abstract AppCompatActivity base that injects the intro activity through Hilt's
 * ActivityComponentManager. Both constructors register a context-available listener, so injection
 * runs once a context exists. onCreate then takes the SavedStateHandleHolder from the manager, and
 * onDestroy clears it. The manager is created once, lazily, and is shared by generatedComponent,
 * injectActivity and initSavedStateHandle.
 */
package works.jubilee.timetree.ui.intro;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public abstract class IntroBaseActivity extends AppCompatActivity
    implements dagger.hilt.internal.GeneratedComponentManagerHolder {


  // Created lazily under componentManagerLock
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
  private final Object componentManagerLock = new Object();

  private boolean injected = false;
  /**
   * Set in onCreate only for component-manager applications, and cleared in onDestroy.
   */
  private SavedStateHandleHolder savedStateHandleHolder;

  IntroBaseActivity() {
    super();
    registerInjectionListener();

  }

  IntroBaseActivity(int contentLayoutId) {
    super(contentLayoutId);
    registerInjectionListener();
  }

  private void registerInjectionListener(){
    // The callback only calls injectActivity, whose injected flag turns any repeated callback into
    // a no-op.
    addOnContextAvailableListener(new f.c_2() {
      @Override
      public void onContextAvailable(Context context) {
        injectActivity();
      }
    });
  }

  private void initSavedStateHandle() {
    // The holder is used only when the application implements dagger.hilt.internal.GeneratedComponentManager. Otherwise it stays null,
    // which is why onDestroy checks for null.
    if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();

      // Extras are filled in only when the holder reports itself invalid, so a holder that is
      // still valid keeps the extras it has.
      if(savedStateHandleHolder.isInvalid()){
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
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  
  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  /** Injects this activity's members the first time it is called. */
  protected void injectActivity() {
    
    // Set before injecting, so any later call, from the listener or from a subclass, does nothing.
    if (!injected) {
      injected = true;
      ((IntroActivityComponent) this.generatedComponent())
          .injectIntroActivity(dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate; for an application that is not a GeneratedComponentManager it
    // does nothing and the holder stays null.
    initSavedStateHandle();
  }

  @Override
  protected void onDestroy(){
    super.onDestroy();
    if(savedStateHandleHolder != null){
      savedStateHandleHolder.clear();
    }
  }

  @Override
  public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
    // Double-checked locking: the volatile read skips the lock once the manager exists, and the
    // inner check keeps two threads from each creating one.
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
