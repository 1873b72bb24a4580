/*
 * Restates every accessor of EventFactory.EntryPoint as @NotNull, so any implementation must hand
 * back non-null models, the locale manager and two providers. The two Provider accessors are raw,
 * so callers receive untyped values from get() and must cast them themselves.
 */
package works.jubilee.timetree.util;

import javax.inject.Provider;

import org.jetbrains.annotations.NotNull;

import works.jubilee.timetree.core.locale.LocaleManager;
import works.jubilee.timetree.model.EventHistoryModel;
import works.jubilee.timetree.model.ImportableCalendarRepository;
import works.jubilee.timetree.model.LabelModel;
import works.jubilee.timetree.model.LocalCalendarModel;
import works.jubilee.timetree.model.MergedCalendarModel;
import works.jubilee.timetree.model.OvenCalendarModel;

public interface ImportDependencies extends EventFactory.EntryPoint {

    @Override
    @NotNull
    Provider dateTimeZoneProvider();

    @Override
    @NotNull
    EventHistoryModel eventHistoryModel();

    @Override
    @NotNull
    ImportableCalendarRepository importableCalendarModel();

    @Override
    @NotNull
    LabelModel labelModel();

    @Override
    @NotNull
    LocalCalendarModel localCalendarModel();

    @Override
    @NotNull
    LocaleManager localeManager();

    @Override
    @NotNull
    MergedCalendarModel mergedCalendarModel();

    @Override
    @NotNull
    OvenCalendarModel ovenCalendarModel();

    @Override
    @NotNull
    Provider userFlagsStateProvider();
}
