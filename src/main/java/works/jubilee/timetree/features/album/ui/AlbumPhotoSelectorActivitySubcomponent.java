/*
 * Declares the injection method AlbumPhotoSelectorActivityBase invokes on its component.
 */
package works.jubilee.timetree.features.album.ui;

public interface AlbumPhotoSelectorActivitySubcomponent {
  void injectAlbumPhotoSelectorActivity(AlbumPhotoSelectorActivity albumPhotoSelectorActivity);
}
