/*
 * Sets the buildConfigFields field of an EditableCheckListView under Dagger's MembersInjector
 * contract. create wraps one provider, and each injectMembers call reads a value from it and
 * passes that value to the static injectBuildConfigFields, which can also be called on its own.
 */
package works.jubilee.timetree.ui.common;

import app.config3.BuildConfigValues;

import dagger.MembersInjector;

import dagger.internal.Provider;

public final class EditableCheckListViewMembersInjector implements MembersInjector<EditableCheckListView> {
  private final Provider<BuildConfigValues> buildConfigFieldsProvider;

  public EditableCheckListViewMembersInjector(Provider<BuildConfigValues> buildConfigFieldsProvider) {
    this.buildConfigFieldsProvider = buildConfigFieldsProvider;
  }

  public static MembersInjector<EditableCheckListView> create(
      Provider<BuildConfigValues> buildConfigFieldsProvider) {
    return new EditableCheckListViewMembersInjector(buildConfigFieldsProvider);
  }

  public static void injectBuildConfigFields(EditableCheckListView instance,
      BuildConfigValues buildConfigFields) {
    instance.buildConfigFields = buildConfigFields;
  }

  @Override
  public void injectMembers(EditableCheckListView instance) {
    // The provider is read on every call, so whether instances share one value depends on how it
    // is bound.
    injectBuildConfigFields(instance, buildConfigFieldsProvider.get());
  }
}
