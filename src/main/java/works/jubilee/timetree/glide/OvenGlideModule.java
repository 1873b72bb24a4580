/*
 * Declares a final subclass of BaseGlideModule that adds no members of its own.
 */
package works.jubilee.timetree.glide;

import v8.BaseGlideModule;

public final class OvenGlideModule extends BaseGlideModule {
    // Empty.
}
