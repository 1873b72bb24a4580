package works.jubilee.timetree.licenses.view;

import javax.inject.Provider;

public final class LicensesActivityMembersInjector implements zm.b_2<LicensesActivity> {
  private final Provider<rz.b_2> licensesQueryProvider;

  public LicensesActivityMembersInjector(Provider<rz.b_2> licensesQueryProvider) {
    this.licensesQueryProvider = licensesQueryProvider;
  }

  public static zm.b_2<LicensesActivity> create(
      Provider<rz.b_2> licensesQueryProvider) {
    return new LicensesActivityMembersInjector(licensesQueryProvider);
  }

  @Override
  public void injectMembers(LicensesActivity instance) {
    injectLicensesQuery(instance, licensesQueryProvider);
  }

  public static void injectLicensesQuery(LicensesActivity instance,
      Provider<rz.b_2> licensesQuery) {
    // The provider itself is stored, so the query is resolved only when the activity calls get().
    instance.licensesQuery = licensesQuery;
  }
}
