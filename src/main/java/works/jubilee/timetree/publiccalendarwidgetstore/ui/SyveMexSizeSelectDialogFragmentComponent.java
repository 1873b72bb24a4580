/*
 * Declares the one method that injects members into SyveMexSizeSelectDialogFragment.
 */
package works.jubilee.timetree.publiccalendarwidgetstore.ui;

public interface SyveMexSizeSelectDialogFragmentComponent {
    void injectSyveMexSizeSelectDialogFragment(SyveMexSizeSelectDialogFragment fragment);
}
