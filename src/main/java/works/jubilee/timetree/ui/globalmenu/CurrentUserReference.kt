/*
 * Property reference, typed explicitly as KProperty1, that reads the nullable currentUser from
 * GlobalMenuViewModel.State.
 */
package works.jubilee.timetree.ui.globalmenu

import kotlin.reflect.KProperty1
import works.jubilee.timetree.domain.localuser.LocalUserDomainModel

internal val CurrentUserReference: KProperty1<GlobalMenuViewModel.State, LocalUserDomainModel?> =
    GlobalMenuViewModel.State::currentUser
