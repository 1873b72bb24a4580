/*
 * Exposes the LocaleManager required by LunarCalendar.LocaleProvider through this entry point.
 */
package works.jubilee.timetree.util;

import works.jubilee.timetree.core.locale.LocaleManager;

public interface LocaleEntryPoint extends LunarCalendar.LocaleProvider {

    @Override
    LocaleManager localeManager();

}
