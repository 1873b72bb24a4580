/*
 * Single-method contract that takes an ImageDirectoryDialog for member injection.
 */
package works.jubilee.timetree.ui.imageselect;

public interface ImageDirectorySelectDialogFragmentComponent {
    void injectImageDirectorySelectDialogFragment(ImageDirectoryDialog imageDirectorySelectDialogFragment);
}
