/*
 * Single-method contract that takes an ImageMultipleSelectFragment for member injection.
 */
package works.jubilee.timetree.ui.imageselect;

public interface ImageMultipleSelectFragmentComponent {
    void injectImageMultipleSelectFragment(ImageMultipleSelectFragment imageMultipleSelectFragment);
}
