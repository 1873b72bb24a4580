package works.jubilee.timetree.ui.oauth;

import android.content.Context;

import d.b_2;

import vk.c_2;
import vk.e_2;

import works.jubilee.timetree.ui.common.BaseActivity;

public abstract class Hilt_OAuthApplicationsActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_OAuthApplicationsActivity() {
    super();
    // Injection is deferred to the context-available callback rather than done in the constructor.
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
    // Any call after the first returns at once, so members are injected a single time.
    if (injected) {
      return;
    }
    injected = true;
    OAuthApplicationsActivityComponent component = ((OAuthApplicationsActivityComponent) ((c_2) e_2.<Object>unsafeCast(this)).generatedComponent());
    OAuthApplicationsActivity oAuthApplicationsActivity = e_2.unsafeCast(this);
    component.injectOAuthApplicationsActivity(oAuthApplicationsActivity);
  }
}
