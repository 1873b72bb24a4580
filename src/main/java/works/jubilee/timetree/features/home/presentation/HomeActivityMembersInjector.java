/*
 * Dagger members injector that fills two fields on a HomeActivity after the activity has been
 * constructed. The constructor or create() stores one provider per field; injectMembers then calls
 * each provider's get() once and hands the value to the matching static injector. The static
 * injectors assign the fields directly, so they can also be called alone to set a single field, as
 * a test might.
 */
package works.jubilee.timetree.features.home.presentation;

import javax.inject.Provider;

import dagger.MembersInjector;
import fz.ImportPresenter;
import works.jubilee.timetree.share.ShareDialogController;

public final class HomeActivityMembersInjector implements MembersInjector<HomeActivity> {
  /**
   * Gives the value written to the activity's homeBehaviorLegacyFactory field; get() is called on
   * each injectMembers call.
   */
  private final Provider<ImportPresenter.Factory> homeBehaviorLegacyFactoryProvider;

  /**
   * Gives the value written to shareDialogActivityResultObserverFactory; the field name does not
   * match the factory type, and the name is kept as it stands.
   */
  private final Provider<ShareDialogController.ShareDialogFactory> shareDialogActivityResultObserverFactoryProvider;

  public HomeActivityMembersInjector(
      Provider<ImportPresenter.Factory> homeBehaviorLegacyFactoryProvider,
      Provider<ShareDialogController.ShareDialogFactory> shareDialogActivityResultObserverFactoryProvider) {
    this.homeBehaviorLegacyFactoryProvider = homeBehaviorLegacyFactoryProvider;
    this.shareDialogActivityResultObserverFactoryProvider = shareDialogActivityResultObserverFactoryProvider;
  }

  public static MembersInjector<HomeActivity> create(
      Provider<ImportPresenter.Factory> homeBehaviorLegacyFactoryProvider,
      Provider<ShareDialogController.ShareDialogFactory> shareDialogActivityResultObserverFactoryProvider) {
    // Same as calling the constructor; create() is the entry point that returns the
    // MembersInjector interface type.
    return new HomeActivityMembersInjector(homeBehaviorLegacyFactoryProvider, shareDialogActivityResultObserverFactoryProvider);
  }

  @Override
  public void injectMembers(HomeActivity instance) {
    // The two fields are set one after another in this order; neither injector reads the other's
    // field, so the order carries no dependency.
    injectHomeBehaviorLegacyFactory(instance, homeBehaviorLegacyFactoryProvider.get());
    injectShareDialogActivityResultObserverFactory(instance, shareDialogActivityResultObserverFactoryProvider.get());
  }

  /**
   * Injects the homeBehaviorLegacyFactory field.
   */
  public static void injectHomeBehaviorLegacyFactory(HomeActivity instance,
      ImportPresenter.Factory homeBehaviorLegacyFactory) {
    // Assigns the field directly, so HomeActivity must declare it non-private and visible from
    // this package.
    instance.homeBehaviorLegacyFactory = homeBehaviorLegacyFactory;
  }

  /**
   * Injects the shareDialogActivityResultObserverFactory field.
   */
  public static void injectShareDialogActivityResultObserverFactory(HomeActivity instance,
      ShareDialogController.ShareDialogFactory shareDialogActivityResultObserverFactory) {
    // A null factory is stored as given; nothing here checks it.
    instance.shareDialogActivityResultObserverFactory = shareDialogActivityResultObserverFactory;
  }
}
