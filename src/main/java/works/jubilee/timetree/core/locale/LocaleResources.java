/*
 * Final class with an empty body; it defines nothing to call.
 */
package works.jubilee.timetree.core.locale;

public final class LocaleResources {
}
