/*
 * Single-method contract that takes an ImageMultipleSelectActivity for member injection.
 */
package works.jubilee.timetree.ui.imageselect;

public interface ImageMultipleSelectActivityComponent {
    void injectImageMultipleSelectActivity(ImageMultipleSelectActivity imageMultipleSelectActivity);
}
