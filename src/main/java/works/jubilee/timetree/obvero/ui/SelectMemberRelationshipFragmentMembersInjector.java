/*
 * Sets the single DayNightManager field of a SelectMemberRelationshipFragment from a provider held
 * since construction. Each injectMembers call resolves the provider again and writes the result,
 * and the static setter lets the field be set without a provider.
 */
package works.jubilee.timetree.obvero.ui;

import dagger.MembersInjector;

import app.theme2.DayNightManager;

import dagger.internal.Provider;

public final class SelectMemberRelationshipFragmentMembersInjector implements MembersInjector<SelectMemberRelationshipFragment> {
  private final Provider<DayNightManager> materialThemerProvider;

  public SelectMemberRelationshipFragmentMembersInjector(
      Provider<DayNightManager> materialThemerProvider) {
    this.materialThemerProvider = materialThemerProvider;
  }

  public static MembersInjector<SelectMemberRelationshipFragment> create(
      Provider<DayNightManager> materialThemerProvider) {
    return new SelectMemberRelationshipFragmentMembersInjector(materialThemerProvider);
  }

  @Override
  public void injectMembers(SelectMemberRelationshipFragment instance) {
    injectMaterialThemer(instance, materialThemerProvider.get());
  }

  public static void injectMaterialThemer(SelectMemberRelationshipFragment instance,
      DayNightManager materialThemer) {
    // Writes the field directly, with no null check.
    instance.materialThemer = materialThemer;
  }
}
