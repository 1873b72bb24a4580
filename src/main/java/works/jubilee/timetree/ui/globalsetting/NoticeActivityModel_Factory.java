/*
 * Builds NoticeActivityModel for Dagger from four providers, one per constructor argument. get()
 * goes through provideInstance, which asks every provider for a value on each call, so each get()
 * returns a new model rather than a shared one. create wraps the providers, and
 * newNoticeActivityModel calls the constructor with ready values. The model's @Inject constructor
 * is package-private, so this class must stay in its package.
 */
package works.jubilee.timetree.ui.globalsetting;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.repository.notice.NoticeRepository;

public final class NoticeActivityModel_Factory implements Factory<NoticeActivityModel> {
  private final Provider<Context> contextProvider;
  private final Provider<AppManager> appManagerProvider;
  private final Provider<NoticeRepository> noticeRepositoryProvider;
  private final Provider<NoticeActivityModel.Callback> callbackProvider;

  public NoticeActivityModel_Factory(
      Provider<Context> contextProvider,
      Provider<AppManager> appManagerProvider,
      Provider<NoticeRepository> noticeRepositoryProvider,
      Provider<NoticeActivityModel.Callback> callbackProvider) {
    this.contextProvider = contextProvider;
    this.appManagerProvider = appManagerProvider;
    this.noticeRepositoryProvider = noticeRepositoryProvider;
    this.callbackProvider = callbackProvider;
  }

  @Override
  public NoticeActivityModel get() {
    return provideInstance(
        contextProvider, appManagerProvider, noticeRepositoryProvider, callbackProvider);
  }

  public static NoticeActivityModel provideInstance(
      Provider<Context> contextProvider,
      Provider<AppManager> appManagerProvider,
      Provider<NoticeRepository> noticeRepositoryProvider,
      Provider<NoticeActivityModel.Callback> callbackProvider) {
    // Argument order must match the constructor: context, appManager, noticeRepository, callback.
    // Any change to the constructor's parameters needs the same change here and in
    // newNoticeActivityModel.
    return new NoticeActivityModel(
        contextProvider.get(),
        appManagerProvider.get(),
        noticeRepositoryProvider.get(),
        callbackProvider.get());
  }

  public static NoticeActivityModel_Factory create(
      Provider<Context> contextProvider,
      Provider<AppManager> appManagerProvider,
      Provider<NoticeRepository> noticeRepositoryProvider,
      Provider<NoticeActivityModel.Callback> callbackProvider) {
    return new NoticeActivityModel_Factory(
        contextProvider, appManagerProvider, noticeRepositoryProvider, callbackProvider);
  }

  public static NoticeActivityModel newNoticeActivityModel(
      Context context, AppManager appManager, NoticeRepository noticeRepository, NoticeActivityModel.Callback callback) {
    return new NoticeActivityModel(context, appManager, noticeRepository, callback);
  }
}
