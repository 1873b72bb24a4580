/*
 * Declares the single injection method that LabelEditFragmentBase calls on its generated
 * component.
 */
package works.jubilee.timetree.ui.calendarlabeledit;

public interface LabelEditFragmentInjector {
  void injectLabelEditFragment(LabelEditFragment labelEditFragment);
}
