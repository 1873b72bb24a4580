/*
 * Contract that the profile-edit fragment base casts its component to for injection.
 */
package works.jubilee.timetree.ui.introprofileedit;

public interface IntroProfileEditFragmentComponent {
  void injectIntroProfileEditFragment(
      IntroProfileEditFragment introProfileEditFragment);
}
