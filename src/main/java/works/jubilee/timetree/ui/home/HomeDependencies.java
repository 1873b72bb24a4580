/*
 * Entry-point interface that restates three HomeEntryPoints.EntryPoint accessors and annotates
 * each return value as not null.
 */
package works.jubilee.timetree.ui.home;

import org.jetbrains.annotations.NotNull;

import app.rx.AppRxSchedulers;

import works.jubilee.timetree.domain.GetCalendarUsers;
import works.jubilee.timetree.domain.MarkEventReadUseCase;

public interface HomeDependencies extends HomeEntryPoints.EntryPoint {

  @Override
  @NotNull
  GetCalendarUsers getUsersFromIdList();

  @Override
  @NotNull
  AppRxSchedulers appRxSchedulers();

  @Override
  @NotNull
  MarkEventReadUseCase clearEventUnreadCount();
}
