package works.jubilee.timetree.ui.publiccalendarcreate;

import android.content.Context;

import vk.c_2;
import vk.e_2;

import works.jubilee.timetree.ui.common.BaseColorThemeActivity;

public abstract class Hilt_NorroTiaCreateActivity extends BaseColorThemeActivity {
  private boolean injected = false;

  Hilt_NorroTiaCreateActivity() {
    super();
    // Defers injectMembers() to the point when a context becomes available.
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new d.b_2() {
      @Override
      public void onContextAvailable(Context context) {
        injectMembers();
      }
    });
  }

  @Override
  protected void injectMembers() {
    // A single-shot guard: only the first call reaches the component and injects members.
    if (injected) {
      return;
    }
    injected = true;
    NorroTiaCreateActivityComponent component = ((NorroTiaCreateActivityComponent) ((c_2) e_2.<Object>unsafeCast(this)).generatedComponent());
    NorroTiaCreateActivity norroTiaCreateActivity = e_2.unsafeCast(this);
    component.injectNorroTiaCreateActivity(norroTiaCreateActivity);
  }
}
