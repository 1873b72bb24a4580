package works.jubilee.timetree.ui.debug;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import hn.j_2;

abstract class DebugActivityBase extends AppCompatActivity implements kn.c_2 {
  private final Object componentManagerLock = new Object();

  private j_2 savedStateHandleHolder;

  private volatile hn.a_2 componentManager;

  private boolean injected = false;

  DebugActivityBase() {
    // Registered in the constructor so the listener is in place before onCreate dispatches context
    // availability; registering later would miss that event.
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new e.c_2() {
      @Override
      public void onContextAvailable(Context context) {
        injectActivity();
      }
    });
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandle();
  }

  private void initSavedStateHandle() {
    if (getApplication() instanceof kn.b_2) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The holder stays null when the application is not a kn.b_2, because it is then never
    // fetched.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }

  }

  @Override
  public final hn.a_2 componentManager() {
    // Double-checked locking: volatile makes a manager built on one thread visible to the others,
    // and the lock ensures only one is ever created.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return gn.a_2.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  protected hn.a_2 createComponentManager() {
    return new hn.a_2(this);
  }

  protected void injectActivity() {
    // The flag is set before injecting, so a failed injection is not retried and any later context
    // event does nothing.
    if (!injected) {
      injected = true;
      ((DebugActivityInjector) generatedComponent()).injectDebugActivity(kn.e_2.<DebugActivity>unsafeCast(this));
    }
  }
}
