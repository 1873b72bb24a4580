package works.jubilee.timetree.tortanor.ui.edit;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

/**
 * Base for PublicEventEditActivity; inject() passes this instance on as that type, so that class
 * is the expected subclass.
 */
public abstract class HiltPublicEventEditActivity extends
    AppCompatActivity implements kn.c_2 {
  private volatile hn.a_2 componentManager;

  private hn.j_2 savedStateHandleHolder;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  /**
   * Package-private, so only classes in this package can extend it. The listener is added here so
   * injection runs as soon as a context exists.
   */
  HiltPublicEventEditActivity() {
    super();
    this.installContextListener();
  }

  private void installContextListener() {
    // Injects as soon as a context is available.
    addOnContextAvailableListener(new e.c_2() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  private void initSavedStateHandle() {
    // The holder is set up only when the application is a kn.b_2. Otherwise it stays null, which
    // onDestroy checks.
    if (getApplication() instanceof kn.b_2) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      // Extras are supplied only while the holder reports invalid. A valid holder keeps what it
      // has.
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
    return gn.a_2.getActivityFactory(this,
        super.getDefaultViewModelProviderFactory());
  }

  protected hn.a_2 createComponentManager() {
    return new hn.a_2(this);
  }

  /**
   * Runs at most once per instance. The flag is set before the injector call, so a call that
   * throws is not retried.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((PublicEventEditActivityGeneratedInjector) generatedComponent()).injectPublicEventEditActivity(kn.e_2.<PublicEventEditActivity>unsafeCast(this));
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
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
  public final hn.a_2 componentManager() {
    // Double-checked locking. The volatile field lets the unlocked read see a finished manager,
    // and the lock makes sure only one is created.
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
