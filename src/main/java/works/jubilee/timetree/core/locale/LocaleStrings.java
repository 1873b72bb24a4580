/*
 * Final class declaring no members, so it carries no data or logic.
 */
package works.jubilee.timetree.core.locale;

public final class LocaleStrings {
}
