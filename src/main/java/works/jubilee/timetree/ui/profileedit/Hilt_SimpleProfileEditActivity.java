package works.jubilee.timetree.ui.profileedit;

import android.content.Context;

import d.b_2;

import vk.c_2;
import vk.e_2;

import works.jubilee.timetree.ui.common.BaseColorThemeActivity;

public abstract class Hilt_SimpleProfileEditActivity extends BaseColorThemeActivity {
  private boolean injected = false;

  Hilt_SimpleProfileEditActivity() {
    super();
    // Registering here defers member injection until the activity has a context.
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new b_2() {
      @Override
      public void onContextAvailable(Context context) {
        injectMembers();
      }
    });
  }

  @Override
  protected void injectMembers() {
    // Once injected is set, repeat calls leave the already injected members untouched.
    if (injected) {
      return;
    }
    injected = true;
    SimpleProfileEditActivityComponent component = ((SimpleProfileEditActivityComponent) ((c_2) e_2.<Object>unsafeCast(this)).generatedComponent());
    SimpleProfileEditActivity simpleProfileEditActivity = e_2.unsafeCast(this);
    component.injectSimpleProfileEditActivity(simpleProfileEditActivity);
  }
}
