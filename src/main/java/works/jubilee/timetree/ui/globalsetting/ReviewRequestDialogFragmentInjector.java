/*
 * Declares the single hook that fills a ReviewRequestDialogFragment's injected fields.
 */
package works.jubilee.timetree.ui.globalsetting;

public interface ReviewRequestDialogFragmentInjector {
    void injectReviewRequestDialogFragment(ReviewRequestDialogFragment reviewRequestDialogFragment);
}
