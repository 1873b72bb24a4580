/*
 * Declares the call that injects a photo picker activity's fields.
 */
package works.jubilee.timetree.photopicker.ui;

public interface PhotoPickerActivityInjector {
  void injectPhotoPickerActivity(PhotoPickerActivity activity);

}
