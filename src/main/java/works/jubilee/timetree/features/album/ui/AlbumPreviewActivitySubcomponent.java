/*
 * Declares the injection method AlbumPreviewActivityBase calls on its component.
 */
package works.jubilee.timetree.features.album.ui;

public interface AlbumPreviewActivitySubcomponent {
  void injectAlbumPreviewActivity(AlbumPreviewActivity albumPreviewActivity);
}
