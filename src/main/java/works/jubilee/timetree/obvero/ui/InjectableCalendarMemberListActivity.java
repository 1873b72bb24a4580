package works.jubilee.timetree.obvero.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import vd.j_2;

public abstract class InjectableCalendarMemberListActivity extends AppCompatActivity implements yd.c_2 {

  private final Object componentManagerLock = new Object();

  private volatile vd.a_2 componentManager;

  private j_2 savedStateHandleHolder;

  private boolean injected = false;

  /**
   * Injection is hooked to context availability, so fields are set during super.onCreate, before
   * subclass onCreate code runs.
   */
  InjectableCalendarMemberListActivity() {
    super();
    registerOnContextAvailableListener();
  }

  private void registerOnContextAvailableListener() {
    addOnContextAvailableListener(new f.c_2() {
      @Override
      public void onContextAvailable(Context context) {
        injectIfNecessary();
      }
    });
  }

  private void initSavedStateHandleHolder() {
    // If the application is not a yd.b_2, no holder is fetched and the field stays null until
    // onDestroy.
    if (getApplication() instanceof yd.b_2) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      // Only an invalid holder receives the default creation extras. A valid one is left as it is.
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
    return ud.a_2.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected vd.a_2 createComponentManager() {
    return new vd.a_2(this);
  }

  protected void injectIfNecessary() {
    if (!injected) {
      // Setting the flag first means repeated context callbacks inject at most once.
      injected = true;
      ((CalendarMemberListActivityInjector) generatedComponent()).injectCalendarMemberListActivity((CalendarMemberListActivity) yd.e_2.unsafeCast(this));
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandleHolder();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Guards the case where the holder was never set up in onCreate.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  @Override
  public final vd.a_2 componentManager() {
    // The volatile field plus the inner re-check under the lock guarantees a single component
    // manager.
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
