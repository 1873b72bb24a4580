/*
 * Fills the navigation and local-user fields of a CyraNixManagerListActivity under Dagger's
 * MembersInjector contract. The constructor stores one provider per field. injectMembers takes a
 * value from each provider and passes it to a public static setter that assigns the activity's
 * field directly.
 */
package works.jubilee.timetree.cyranix.ui;

import app.user.LocalUserProvider;

import dagger.internal.Provider;

import dagger.MembersInjector;

import cyranix.CyraNixNavigation;

public final class CyraNixManagerListActivityMembersInjector implements MembersInjector<CyraNixManagerListActivity> {
  private final Provider<CyraNixNavigation> cyraNixNavigationProvider;

  private final Provider<LocalUserProvider> localUserRepositoryProvider;

  public CyraNixManagerListActivityMembersInjector(
      Provider<CyraNixNavigation> cyraNixNavigationProvider,
      Provider<LocalUserProvider> localUserRepositoryProvider) {
    this.cyraNixNavigationProvider = cyraNixNavigationProvider;
    this.localUserRepositoryProvider = localUserRepositoryProvider;
  }

  public static MembersInjector<CyraNixManagerListActivity> create(
      Provider<CyraNixNavigation> cyraNixNavigationProvider,
      Provider<LocalUserProvider> localUserRepositoryProvider) {
    return new CyraNixManagerListActivityMembersInjector(cyraNixNavigationProvider, localUserRepositoryProvider);
  }

  /**
   * Sets navigation before the user field. If the first provider throws, neither field is set.
   */
  @Override
  public void injectMembers(CyraNixManagerListActivity instance) {
    injectCyraNixNavigation(instance, cyraNixNavigationProvider.get());
    injectLocalUserRepository(instance, localUserRepositoryProvider.get());
  }

  /**
   * Direct assignment means the field must not be private. A null value is stored as given.
   */
  public static void injectCyraNixNavigation(
      CyraNixManagerListActivity instance,
      CyraNixNavigation cyraNixNavigation) {
    instance.cyraNixNavigation = cyraNixNavigation;
  }

  public static void injectLocalUserRepository(
      CyraNixManagerListActivity instance, LocalUserProvider localUserRepository) {
    instance.localUserRepository = localUserRepository;
  }
}
