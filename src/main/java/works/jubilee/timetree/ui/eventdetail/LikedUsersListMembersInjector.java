/*
 * Sets the single LocalUserRepository field of a MemberListDialogFragment. injectMembers takes the
 * value from the held provider, and the static helper takes a value the caller passes.
 */
package works.jubilee.timetree.ui.eventdetail;

import javax.inject.Provider;

import works.jubilee.timetree.repository.localuser.LocalUserRepository;

import zm.b_2;

public final class LikedUsersListMembersInjector implements b_2<MemberListDialogFragment> {
  private final Provider<LocalUserRepository> localUserRepositoryProvider;

  public LikedUsersListMembersInjector(Provider<LocalUserRepository> localUserRepositoryProvider) {
    this.localUserRepositoryProvider = localUserRepositoryProvider;
  }

  public static b_2<MemberListDialogFragment> create(Provider<LocalUserRepository> localUserRepositoryProvider) {
    return new LikedUsersListMembersInjector(localUserRepositoryProvider);
  }

  @Override
  public void injectMembers(MemberListDialogFragment instance) {
    // The provider is queried at injection time, so the fragment keeps that result rather than the
    // provider.
    instance.localUserRepository = localUserRepositoryProvider.get();
  }

  public static void injectLocalUserRepository(MemberListDialogFragment instance, LocalUserRepository localUserRepository) {
    instance.localUserRepository = localUserRepository;
  }
}
