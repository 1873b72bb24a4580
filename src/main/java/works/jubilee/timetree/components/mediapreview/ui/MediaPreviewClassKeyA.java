/*
 * Holds a public static class-name string and a static field typed as MediaPreviewViewModel.
 */
package works.jubilee.timetree.components.mediapreview.ui;

public final class MediaPreviewClassKeyA {
  static MediaPreviewViewModel keepFieldType;

  public static String lazyClassKeyName = "works.jubilee.timetree.components.mediapreview.ui.C";
}
