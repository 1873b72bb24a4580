/*
 * Declares the component method that injects a PlusOneDialogFragment's fields.
 */
package works.jubilee.timetree.ui.globalsetting;

public interface PlusOneDialogFragmentComponent {
  void injectPlusOneDialogFragment(PlusOneDialogFragment fragment);
}
