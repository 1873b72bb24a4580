/*
 * Empty final class that declares no members and holds no state.
 */
package works.jubilee.timetree.core.locale;

public final class LocaleDefaults {
}
