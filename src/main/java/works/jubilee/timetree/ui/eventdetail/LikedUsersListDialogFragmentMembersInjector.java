/*
 * Fills a MemberListDialog's localUserRepository field from a single provider. create wraps the
 * constructor, and injectMembers reads the provider once per call and hands the value to the
 * static setter, which writes the field directly.
 */
package works.jubilee.timetree.ui.eventdetail;

import dagger.MembersInjector;
import dagger.internal.Provider;
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl;

public final class LikedUsersListDialogFragmentMembersInjector implements MembersInjector<MemberListDialog> {
  private final Provider<LocalUserRepositoryImpl> localUserRepositoryProvider;

  public LikedUsersListDialogFragmentMembersInjector(
      Provider<LocalUserRepositoryImpl> localUserRepositoryProvider) {
    this.localUserRepositoryProvider = localUserRepositoryProvider;
  }

  public static MembersInjector<MemberListDialog> create(
      Provider<LocalUserRepositoryImpl> localUserRepositoryProvider) {
    return new LikedUsersListDialogFragmentMembersInjector(localUserRepositoryProvider);
  }

  /**
   * Assigns the value as given, so a null argument leaves the field null and a second call
   * overwrites the first.
   */
  public static void injectLocalUserRepository(MemberListDialog instance,
      LocalUserRepositoryImpl localUserRepository) {
    instance.localUserRepository = localUserRepository;
  }

  @Override
  public void injectMembers(MemberListDialog instance) {
    injectLocalUserRepository(instance, localUserRepositoryProvider.get());
  }
}
