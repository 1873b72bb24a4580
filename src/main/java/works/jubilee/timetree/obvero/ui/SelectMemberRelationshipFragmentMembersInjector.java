package works.jubilee.timetree.obvero.ui;

import nd.b_2;

import app.theme2.DayNightManager;

import zd.g_2;

/**
 * Sets materialThemer by direct field assignment. Renaming that field or making it private breaks
 * injectMaterialThemer.
 */
public final class SelectMemberRelationshipFragmentMembersInjector implements b_2<SelectMemberRelationshipFragment> {
  private final g_2<DayNightManager> materialThemerProvider;

  public SelectMemberRelationshipFragmentMembersInjector(
      g_2<DayNightManager> materialThemerProvider) {
    this.materialThemerProvider = materialThemerProvider;
  }

  public static b_2<SelectMemberRelationshipFragment> create(
      g_2<DayNightManager> materialThemerProvider) {
    return new SelectMemberRelationshipFragmentMembersInjector(materialThemerProvider);
  }

  @Override
  public void injectMembers(SelectMemberRelationshipFragment instance) {
    // The provider's get() runs on every injection, so each fragment gets whatever it returns at
    // that moment.
    injectMaterialThemer(instance, materialThemerProvider.get());
  }

  public static void injectMaterialThemer(SelectMemberRelationshipFragment instance,
      DayNightManager materialThemer) {
    instance.materialThemer = materialThemer;
  }
}
