/*
 * Injects a LicensesActivity by storing the licenses.LicenseLoader provider itself in its
 * licensesQuery field. The activity then resolves the loader later by calling get.
 */
package works.jubilee.timetree.licenses.view;

import javax.inject.Provider;

public final class LicensesActivityMembersInjector implements dagger.MembersInjector<LicensesActivity> {
  private final Provider<licenses.LicenseLoader> licensesQueryProvider;

  public LicensesActivityMembersInjector(Provider<licenses.LicenseLoader> licensesQueryProvider) {
    this.licensesQueryProvider = licensesQueryProvider;
  }

  public static dagger.MembersInjector<LicensesActivity> create(
      Provider<licenses.LicenseLoader> licensesQueryProvider) {
    return new LicensesActivityMembersInjector(licensesQueryProvider);
  }

  @Override
  public void injectMembers(LicensesActivity instance) {
    injectLicensesQuery(instance, licensesQueryProvider);
  }

  public static void injectLicensesQuery(LicensesActivity instance,
      Provider<licenses.LicenseLoader> licensesQuery) {
    // No get call happens here, so injection never builds a LicenseLoader.
    instance.licensesQuery = licensesQuery;
  }
}
