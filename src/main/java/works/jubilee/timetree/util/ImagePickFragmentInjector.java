/*
 * Declares the single call that injects an ImagePickFragment's members.
 */
package works.jubilee.timetree.util;

public interface ImagePickFragmentInjector {
    void injectImagePickFragment(ImagePickFragment imagePickFragment);
}
