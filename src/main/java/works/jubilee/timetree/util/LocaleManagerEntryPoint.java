/*
 * Narrows LocaleEntryPoint's localeManager accessor to return LocaleManager.
 */
package works.jubilee.timetree.util;

import works.jubilee.timetree.core.locale.LocaleManager;

public interface LocaleManagerEntryPoint extends LocaleEntryPoint {
    @Override
    LocaleManager localeManager();
}
