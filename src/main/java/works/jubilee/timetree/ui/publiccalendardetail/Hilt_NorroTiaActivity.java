package works.jubilee.timetree.ui.publiccalendardetail;

import android.content.Context;

import d.b_2;

import vk.c_2;
import vk.e_2;

import works.jubilee.timetree.ui.common.BaseActivity;

public abstract class Hilt_NorroTiaActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_NorroTiaActivity() {
    super();
    registerContextListener();
  }

  /**
   * This constructor also registers the listener, so members are injected for either constructor.
   */
  Hilt_NorroTiaActivity(int contentLayoutId) {
    super(contentLayoutId);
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
    // Returns early after the first injection, so the component is asked only once.
    if (injected) {
      return;
    }
    injected = true;
    NorroTiaActivityComponent component = ((NorroTiaActivityComponent) ((c_2) e_2.<Object>unsafeCast(this)).generatedComponent());
    NorroTiaActivity norroTiaActivity = e_2.unsafeCast(this);
    component.injectNorroTiaActivity(norroTiaActivity);
  }
}
