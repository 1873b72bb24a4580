/*
 * Final class that declares no members, so it has only Java's implicit public constructor.
 */
package works.jubilee.timetree.application.alarm;

public final class AlarmModule {
}
