/*
 * Declares the call that injects a custom photo picker activity's fields.
 */
package works.jubilee.timetree.photopicker.ui;

public interface CustomPhotoPickerActivityInjector {
  void injectCustomPhotoPickerActivity(CustomPhotoPickerActivity activity);

}
