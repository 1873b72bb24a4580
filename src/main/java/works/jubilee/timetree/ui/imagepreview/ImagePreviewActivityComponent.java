/*
 * Single-method contract that takes an ImagePreviewActivity for member injection.
 */
package works.jubilee.timetree.ui.imagepreview;

public interface ImagePreviewActivityComponent {
    void injectImagePreviewActivity(ImagePreviewActivity imagePreviewActivity);
}
