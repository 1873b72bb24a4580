package works.jubilee.timetree.di;

import dagger.android.AndroidInjector;

import works.jubilee.timetree.ui.globalmenu.NorroTiaUnsubscriptionDialogFragment;

public abstract class FragmentBuildersModule_ContributeNorroTiaUnRegisterDialogFragment {
  /**
   * Injects NorroTiaUnsubscriptionDialogFragment, so search by that type, not by the outer
   * class name.
   */
  public interface NorroTiaUnsubscriptionDialogFragmentSubcomponent extends AndroidInjector<NorroTiaUnsubscriptionDialogFragment> {
    abstract class Builder extends AndroidInjector.Builder<NorroTiaUnsubscriptionDialogFragment> {
    }
  }
}
