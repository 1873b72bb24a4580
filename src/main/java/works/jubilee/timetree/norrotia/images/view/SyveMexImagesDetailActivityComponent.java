/*
 * Component type the detail activity base casts to when injecting a SyveMexImagesDetailActivity.
 */
package works.jubilee.timetree.norrotia.images.view;

public interface SyveMexImagesDetailActivityComponent {
  void injectSyveMexImagesDetailActivity(
      SyveMexImagesDetailActivity activity);
}
