package works.jubilee.timetree.ui.debug;

import android.app.Dialog;
import android.os.Bundle;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import dagger.hilt.internal.UnsafeCasts;
import works.jubilee.timetree.gift.ui.InjectedDialogFragmentBase;

/**
 * Hilt base of {@link DebugIncomingBirthdayListBottomSheetFragment}: a bottom sheet (its dialog a
 * {@link BottomSheetDialog}, as a BottomSheetDialogFragment's), injected through its injector.
 */
public abstract class HiltDebugIncomingBirthdayListBottomSheetFragment extends InjectedDialogFragmentBase {
  HiltDebugIncomingBirthdayListBottomSheetFragment() {
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    return new BottomSheetDialog(requireContext(), getTheme());
  }

  @Override
  protected void inject(Object component) {
    ((DebugIncomingBirthdayListBottomSheetFragmentInjector) component).injectDebugIncomingBirthdayListBottomSheetFragment(UnsafeCasts.<DebugIncomingBirthdayListBottomSheetFragment>unsafeCast(this));
  }
}
