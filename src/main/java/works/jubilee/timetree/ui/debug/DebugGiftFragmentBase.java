package works.jubilee.timetree.ui.debug;

import android.os.Bundle;

import dagger.hilt.internal.UnsafeCasts;
import works.jubilee.timetree.gift.ui.InjectedDialogFragmentBase;

/**
 * Hilt base of {@link DebugGiftFragment}, a page (never shown as a dialog), injected through its
 * injector.
 */
public abstract class DebugGiftFragmentBase extends InjectedDialogFragmentBase {
  DebugGiftFragmentBase() {
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setShowsDialog(false);
  }

  @Override
  protected void inject(Object component) {
    ((DebugGiftFragmentInjector) component).injectDebugGiftFragment(UnsafeCasts.<DebugGiftFragment>unsafeCast(this));
  }
}
