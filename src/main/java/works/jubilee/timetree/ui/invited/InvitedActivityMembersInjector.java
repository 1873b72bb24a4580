/*
 * Writes four InvitedActivity fields from Dagger providers. The constructor and create only store
 * the providers. injectMembers calls get on each provider every time it runs, in a fixed order,
 * and passes each value to a static setter. The setters write the activity's fields directly, and
 * they can also be called on their own with a ready value.
 */
package works.jubilee.timetree.ui.invited;

import dagger.MembersInjector;

import works.jubilee.timetree.obvero.usecase.ShowMemberRelationshipSelectionUseCase;
import works.jubilee.timetree.components.appnavigation.starter.AppNavigationStarter;
import works.jubilee.timetree.components.appnavigation.starter.AppStarter;
import works.jubilee.timetree.dialogmanager.DialogPreferences;
import dagger.internal.Provider;

public final class InvitedActivityMembersInjector implements MembersInjector<InvitedActivity> {
  /**
   * Supplies the AppStarter that is written to the activity's appIntentProvider field.
   */
  private final Provider<AppStarter> appIntentProvider;

  /**
   * Supplies the AppNavigationStarter that is written to appStarter.
   */
  private final Provider<AppNavigationStarter> appStarterProvider;

  /**
   * Supplies the DialogPreferences that is written to dialogCandidateStateManager.
   */
  private final Provider<DialogPreferences> dialogCandidateStateManagerProvider;

  /**
   * Supplies the ShowMemberRelationshipSelectionUseCase written to the field of the same name.
   */
  private final Provider<ShowMemberRelationshipSelectionUseCase> showMemberRelationshipSelectionUseCaseProvider;

  public InvitedActivityMembersInjector(Provider<AppStarter> appIntentProvider,
      Provider<AppNavigationStarter> appStarterProvider,
      Provider<DialogPreferences> dialogCandidateStateManagerProvider,
      Provider<ShowMemberRelationshipSelectionUseCase> showMemberRelationshipSelectionUseCaseProvider) {
    this.appIntentProvider = appIntentProvider;
    this.appStarterProvider = appStarterProvider;
    this.dialogCandidateStateManagerProvider = dialogCandidateStateManagerProvider;
    this.showMemberRelationshipSelectionUseCaseProvider = showMemberRelationshipSelectionUseCaseProvider;
  }

  public static MembersInjector<InvitedActivity> create(
      Provider<AppStarter> appIntentProvider, Provider<AppNavigationStarter> appStarterProvider,
      Provider<DialogPreferences> dialogCandidateStateManagerProvider,
      Provider<ShowMemberRelationshipSelectionUseCase> showMemberRelationshipSelectionUseCaseProvider) {
    // Each call builds a new injector around the given providers. Nothing is cached between calls.
    return new InvitedActivityMembersInjector(appIntentProvider, appStarterProvider, dialogCandidateStateManagerProvider, showMemberRelationshipSelectionUseCaseProvider);
  }

  @Override
  public void injectMembers(InvitedActivity instance) {
    // get is called on every injection, so whether repeated injections receive the same object
    // depends on each provider, not on this class.
    injectAppIntentProvider(instance, appIntentProvider.get());
    injectAppStarter(instance, appStarterProvider.get());
    injectDialogCandidateStateManager(instance, dialogCandidateStateManagerProvider.get());
    injectShowMemberRelationshipSelectionUseCase(instance, showMemberRelationshipSelectionUseCaseProvider.get());
  }

  public static void injectAppIntentProvider(InvitedActivity instance, AppStarter appIntentProvider) {
    // A plain field write. A null value is stored as given, with no check.
    instance.appIntentProvider = appIntentProvider;
  }

  public static void injectAppStarter(InvitedActivity instance, AppNavigationStarter appStarter) {
    instance.appStarter = appStarter;
  }

  public static void injectDialogCandidateStateManager(InvitedActivity instance,
      DialogPreferences dialogCandidateStateManager) {
    instance.dialogCandidateStateManager = dialogCandidateStateManager;
  }

  public static void injectShowMemberRelationshipSelectionUseCase(InvitedActivity instance,
      ShowMemberRelationshipSelectionUseCase showMemberRelationshipSelectionUseCase) {
    instance.showMemberRelationshipSelectionUseCase = showMemberRelationshipSelectionUseCase;
  }
}
