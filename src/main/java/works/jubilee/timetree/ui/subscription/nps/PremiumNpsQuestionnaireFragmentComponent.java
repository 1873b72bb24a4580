package works.jubilee.timetree.ui.subscription.nps;

/**
 * Implemented by the component able to fill a PremiumNpsQuestionnaireFragment's injected fields.
 */
public interface PremiumNpsQuestionnaireFragmentComponent {
  void injectPremiumNpsQuestionnaireFragment(PremiumNpsQuestionnaireFragment fragment);
}
