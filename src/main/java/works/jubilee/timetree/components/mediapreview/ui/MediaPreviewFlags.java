/*
 * Exposes one static check, provide(), that always returns true.
 */
package works.jubilee.timetree.components.mediapreview.ui;

public final class MediaPreviewFlags {
  public static boolean provide() {
    return true;
  }
}
