package works.jubilee.timetree.model;

/**
 * A user that the member lists, avatars and pickers show: a calendar member (CalendarUser) or the
 * signed-in user (LocalUser).
 */
public interface IUser {
    long getId();

    String getName();

    String getBadge();

    int getBadgeTypeId();

    Long getBirthDay();

    String getOneWord();
}
