/*
 * Declares one method that fills the dependencies of a given ImagePreviewActivity.
 */
package works.jubilee.timetree.ui.imagepreview;

public interface ImagePreviewActivityInjector {
  void injectImagePreviewActivity(ImagePreviewActivity imagePreviewActivity);
}
