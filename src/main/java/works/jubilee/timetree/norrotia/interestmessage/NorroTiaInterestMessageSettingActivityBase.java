package works.jubilee.timetree.norrotia.interestmessage;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import vd.j_2;
import yd.e_2;

/**
 * Registering the context listener in the constructor, before any lifecycle callback, means
 * injection can run as soon as the context becomes available.
 */
public abstract class NorroTiaInterestMessageSettingActivityBase extends ComponentActivity implements yd.c_2 {

  private volatile vd.a_2 componentManager;
  private final Object componentManagerLock = new Object();
  private j_2 savedStateHandleHolder;
  private boolean injected = false;

  NorroTiaInterestMessageSettingActivityBase() {
    super();
    registerContextListener();
  }

  // Members are injected as soon as the activity has a context.
  private void registerContextListener() {
    addOnContextAvailableListener(new f.c_2() {
      @Override
      public void onContextAvailable(Context context) {
        injectActivity();
      }
    });
  }

  /**
   * This only runs when the application is a yd.b_2. Otherwise savedStateHandleHolder stays null,
   * which onDestroy allows for.
   */
  private void initSavedStateHandle() {
    if (getApplication() instanceof yd.b_2) {
      j_2 holder =
          componentManager().getSavedStateHandleHolder();
      this.savedStateHandleHolder = holder;
      // Extras are set only while the holder reports invalid, so a valid holder keeps the extras
      // it already has.
      if (holder.isInvalid()) {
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
    return ud.a_2.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  protected vd.a_2 createComponentManager() {
    return new vd.a_2(this);
  }

  /**
   * The injected flag stops a repeated context callback from injecting a second time.
   */
  protected void injectActivity() {
    if (!injected) {
      injected = true;
      ((NorroTiaInterestMessageSettingActivityComponent) generatedComponent())
          .injectNorroTiaInterestMessageSettingActivity(
              e_2.<NorroTiaInterestMessageSettingActivity>unsafeCast(this));
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // super.onCreate must run first, because the context-available listener fires inside it and
    // injection happens before the holder is set up.
    super.onCreate(savedInstanceState);
    initSavedStateHandle();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // This is null if the application is not a yd.b_2.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  // Lazily created with double-checked locking.
  @Override
  public final vd.a_2 componentManager() {
    // componentManager is volatile, so the unlocked first read never sees a half-built manager.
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
