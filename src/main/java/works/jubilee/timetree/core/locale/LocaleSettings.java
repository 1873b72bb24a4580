/*
 * Empty final class; it has no fields, constructors or methods declared.
 */
package works.jubilee.timetree.core.locale;

public final class LocaleSettings {
}
