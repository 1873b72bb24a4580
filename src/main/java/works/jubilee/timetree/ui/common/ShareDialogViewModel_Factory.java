/*
 * Builds a ShareDialogViewModel from eleven providers: the fragment-backed context, texts, share
 * URL, hashtag, tracking page, color and callback, plus an AppManager. A factory instance keeps
 * these providers and, on each get, pulls one value from every provider and constructs a new view
 * model. The static create makes such a factory, while newShareDialogViewModel constructs a view
 * model directly from values already at hand. Because each get asks the providers again, values
 * read from the fragment reflect its arguments and context at that moment.
 */
package works.jubilee.timetree.ui.common;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.util.TrackingPage;

public final class ShareDialogViewModel_Factory implements Factory<ShareDialogViewModel> {
  /**
   * One provider per constructor parameter, held so that values are fetched only when get runs,
   * not when the factory is built.
   */
  private final Provider<Context> contextProvider;

  private final Provider<String> titleProvider;

  private final Provider<String> messageProvider;

  private final Provider<String> shareTitleProvider;

  private final Provider<String> shareMessageProvider;

  private final Provider<String> shareUrlProvider;

  private final Provider<String> shareHashTagProvider;

  private final Provider<TrackingPage> trackingPageProvider;

  private final Provider<Integer> colorProvider;

  private final Provider<ShareDialogViewModel.Callback> callbackProvider;

  private final Provider<AppManager> appManagerProvider;

  public ShareDialogViewModel_Factory(Provider<Context> contextProvider,
      Provider<String> titleProvider, Provider<String> messageProvider,
      Provider<String> shareTitleProvider, Provider<String> shareMessageProvider,
      Provider<String> shareUrlProvider, Provider<String> shareHashTagProvider,
      Provider<TrackingPage> trackingPageProvider, Provider<Integer> colorProvider,
      Provider<ShareDialogViewModel.Callback> callbackProvider,
      Provider<AppManager> appManagerProvider) {
    this.contextProvider = contextProvider;
    this.titleProvider = titleProvider;
    this.messageProvider = messageProvider;
    this.shareTitleProvider = shareTitleProvider;
    this.shareMessageProvider = shareMessageProvider;
    this.shareUrlProvider = shareUrlProvider;
    this.shareHashTagProvider = shareHashTagProvider;
    this.trackingPageProvider = trackingPageProvider;
    this.colorProvider = colorProvider;
    this.callbackProvider = callbackProvider;
    this.appManagerProvider = appManagerProvider;
  }

  /**
   * Returns a new view model on every call; nothing is cached here.
   */
  @Override
  public ShareDialogViewModel get() {
    return provideInstance(contextProvider, titleProvider, messageProvider, shareTitleProvider, shareMessageProvider, shareUrlProvider, shareHashTagProvider, trackingPageProvider, colorProvider, callbackProvider, appManagerProvider);
  }

  /**
   * Values go to the constructor in declaration order. The six String providers share one type, so
   * two swapped providers would still compile but pass the wrong text; for example, exchanging
   * titleProvider and messageProvider would give the view model the message as its title.
   */
  public static ShareDialogViewModel provideInstance(Provider<Context> contextProvider,
      Provider<String> titleProvider, Provider<String> messageProvider,
      Provider<String> shareTitleProvider, Provider<String> shareMessageProvider,
      Provider<String> shareUrlProvider, Provider<String> shareHashTagProvider,
      Provider<TrackingPage> trackingPageProvider, Provider<Integer> colorProvider,
      Provider<ShareDialogViewModel.Callback> callbackProvider,
      Provider<AppManager> appManagerProvider) {
    return new ShareDialogViewModel(contextProvider.get(), titleProvider.get(), messageProvider.get(), shareTitleProvider.get(), shareMessageProvider.get(), shareUrlProvider.get(), shareHashTagProvider.get(), trackingPageProvider.get(), colorProvider.get(), callbackProvider.get(), appManagerProvider.get());
  }

  /**
   * Wraps the given providers in a factory without calling any of them.
   */
  public static ShareDialogViewModel_Factory create(Provider<Context> contextProvider,
      Provider<String> titleProvider, Provider<String> messageProvider,
      Provider<String> shareTitleProvider, Provider<String> shareMessageProvider,
      Provider<String> shareUrlProvider, Provider<String> shareHashTagProvider,
      Provider<TrackingPage> trackingPageProvider, Provider<Integer> colorProvider,
      Provider<ShareDialogViewModel.Callback> callbackProvider,
      Provider<AppManager> appManagerProvider) {
    return new ShareDialogViewModel_Factory(contextProvider, titleProvider, messageProvider, shareTitleProvider, shareMessageProvider, shareUrlProvider, shareHashTagProvider, trackingPageProvider, colorProvider, callbackProvider, appManagerProvider);
  }

  /**
   * Constructs a view model from values that are already resolved, without touching any provider;
   * the argument order matches provideInstance.
   */
  public static ShareDialogViewModel newShareDialogViewModel(Context context, String title,
      String message, String shareTitle, String shareMessage, String shareUrl, String shareHashTag,
      TrackingPage trackingPage, int color, ShareDialogViewModel.Callback callback,
      AppManager appManager) {
    return new ShareDialogViewModel(context, title, message, shareTitle, shareMessage, shareUrl, shareHashTag, trackingPage, color, callback, appManager);
  }
}
