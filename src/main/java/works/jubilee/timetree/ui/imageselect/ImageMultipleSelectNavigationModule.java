/*
 * Factory that yields an ImagePickerNavigation by asking the wrapped ImageSelectModule each time
 * get() is called. Nothing is cached, so every call runs the module method again.
 */
package works.jubilee.timetree.ui.imageselect;

import factory.Factory;
import factory.NullChecks;
import works.jubilee.timetree.core.navigation.ImagePickerNavigation;

public final class ImageMultipleSelectNavigationModule implements Factory<ImagePickerNavigation> {
  private final ImageSelectModule module;

  public ImageMultipleSelectNavigationModule(ImageSelectModule module) {
    this.module = module;
  }

  @Override
  public ImagePickerNavigation get() {
    return providesImageMultipleSelectNavigation(module);
  }

  public static ImageMultipleSelectNavigationModule create(ImageSelectModule module) {
    return new ImageMultipleSelectNavigationModule(module);
  }

  public static ImagePickerNavigation providesImageMultipleSelectNavigation(
      ImageSelectModule instance) {
    // The module's result passes through NullChecks.checkNotNullFromProvides before it is
    // returned.
    return NullChecks.checkNotNullFromProvides(instance.providesImageMultipleSelectNavigation());
  }
}
