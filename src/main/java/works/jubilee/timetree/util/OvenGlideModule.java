/*
 * Registers an app-level Glide module that adds no custom options.
 */
package works.jubilee.timetree.util;

import com.bumptech.glide.module.AppGlideModule;

public final class OvenGlideModule extends AppGlideModule {}
