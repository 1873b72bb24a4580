/*
 * Redeclares three accessors inherited from EventMemoViewModel.EventMemoDependencies and marks
 * each one @NotNull. Implementations must therefore return non-null schedulers, a user lookup and
 * an unread-clearing use case.
 */
package works.jubilee.timetree.ui.home;

import org.jetbrains.annotations.NotNull;

import app.rx.AppRxSchedulers;
import works.jubilee.timetree.domain.GetCalendarUsers;
import works.jubilee.timetree.domain.MarkEventDetailReadUseCase;

public interface HomeScreenDependencies extends EventMemoViewModel.EventMemoDependencies {
    @NotNull
    @Override
    AppRxSchedulers appRxSchedulers();

    @NotNull
    @Override
    GetCalendarUsers getUsersFromIdList();

    @NotNull
    @Override
    MarkEventDetailReadUseCase clearEventUnreadCount();
}
