package works.jubilee.timetree.publiccalendarwidgetnps.ui;

/**
 * BaseComposeFragment casts its generatedComponent() to this type for a NpsThankYouDialogFragment,
 * so that component must implement it.
 */
public interface NpsThankYouDialogFragmentInjector {
    void injectNpsThankYouDialogFragment(NpsThankYouDialogFragment npsThankYouDialogFragment);
}
