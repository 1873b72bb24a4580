/*
 * Exposes two drawable resource IDs as mutable public static int fields.
 */
package works.jubilee.timetree.core.composables;

import works.jubilee.timetree.R;

public final class CoreDrawables {
  public static int generic_error_image = R.drawable.generic_error_image;

  public static int no_image = R.drawable.no_image;
}
