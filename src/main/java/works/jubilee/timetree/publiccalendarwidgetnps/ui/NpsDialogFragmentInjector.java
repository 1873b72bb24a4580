package works.jubilee.timetree.publiccalendarwidgetnps.ui;

/**
 * BaseComposeFragment casts its generatedComponent() to this type for a NpsDialogFragment, so that
 * component must implement it.
 */
public interface NpsDialogFragmentInjector {
    void injectNpsDialogFragment(NpsDialogFragment npsDialogFragment);
}
