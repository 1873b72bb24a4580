/*
 * Re-declares the accessors of ModelUtils.ModelEntryPoint for models, repositories and the locale
 * manager, marking every result @NotNull. Three of them, dateTimeZoneProvider,
 * userFlagsStateProvider and zoneIdProvider, return raw javax.inject.Provider types, so whatever
 * their get() yields arrives as Object and the caller must cast it.
 */
package works.jubilee.timetree.util;

import javax.inject.Provider;

import org.jetbrains.annotations.NotNull;

import works.jubilee.timetree.core.locale.LocaleManager;
import works.jubilee.timetree.model.EventHistoryRepository;
import works.jubilee.timetree.model.ImportableCalendarModel;
import works.jubilee.timetree.model.LocalCalendarModel;
import works.jubilee.timetree.model.MergedCalendarModel;
import works.jubilee.timetree.model.OvenCalendarRepository;
import works.jubilee.timetree.repository.label.LabelRepository;

public interface UtilComponent extends ModelUtils.ModelEntryPoint {
    @Override
    @NotNull
    Provider dateTimeZoneProvider();

    @Override
    @NotNull
    Provider userFlagsStateProvider();

    @Override
    @NotNull
    Provider zoneIdProvider();

    @Override
    @NotNull
    ImportableCalendarModel importableCalendarModel();

    @Override
    @NotNull
    EventHistoryRepository eventHistoryModel();

    @Override
    @NotNull
    LabelRepository labelRepository();

    @Override
    @NotNull
    MergedCalendarModel mergedCalendarModel();

    @Override
    @NotNull
    OvenCalendarRepository ovenCalendarModel();

    @Override
    @NotNull
    LocalCalendarModel localCalendarModel();

    @Override
    @NotNull
    LocaleManager localeManager();
}
