/*
 * Sets NoticeActivity's viewModel field from a Provider of NoticeActivityModel; injectMembers
 * fetches one model per call and injectViewModel assigns it directly to the instance.
 */
package works.jubilee.timetree.ui.globalsetting;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NoticeActivity_MembersInjector implements MembersInjector<NoticeActivity> {
  private final Provider<NoticeActivityModel> viewModelProvider;

  public NoticeActivity_MembersInjector(Provider<NoticeActivityModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<NoticeActivity> create(
      Provider<NoticeActivityModel> viewModelProvider) {
    return new NoticeActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(NoticeActivity instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(
      NoticeActivity instance, NoticeActivityModel viewModel) {
    instance.viewModel = viewModel;
  }
}
