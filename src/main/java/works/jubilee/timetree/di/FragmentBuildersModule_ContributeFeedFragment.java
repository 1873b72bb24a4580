/*
 * Declares the subcomponent whose AndroidInjector fills a FeedFragment's dependencies, built
 * through the nested Builder.
 */
package works.jubilee.timetree.di;

import dagger.android.AndroidInjector;

import works.jubilee.timetree.ui.feed.FeedFragment;

public abstract class FragmentBuildersModule_ContributeFeedFragment {
  public interface FeedFragmentSubcomponent extends AndroidInjector<FeedFragment> {
    abstract class Builder extends AndroidInjector.Builder<FeedFragment> {
    }
  }
}
