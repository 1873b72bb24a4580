/*
 * Declares a single accessor that supplies a LocalUserRepository instance.
 */
package works.jubilee.timetree.ui.globalmenu;

import works.jubilee.timetree.repository.localuser.LocalUserRepository;

public interface GlobalMenuDependencies {
    LocalUserRepository localUserRepository();
}
