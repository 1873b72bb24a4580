/*
 * Entry point that the generated component is cast to for injecting ProfileEditFragment.
 */
package works.jubilee.timetree.ui.profileedit;

public interface ProfileEditFragmentInjector {
    void injectProfileEditFragment(ProfileEditFragment fragment);
}
