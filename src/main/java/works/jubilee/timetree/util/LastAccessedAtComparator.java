/*
 * Orders users by last access time, most recent first; users that are not CalendarUser instances
 * get Long.MIN_VALUE and sort last, and equal times compare as 0.
 */
package works.jubilee.timetree.util;

import java.util.Comparator;

import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.model.IUser;

public class LastAccessedAtComparator implements Comparator<IUser> {

    @Override
    public int compare(IUser lhs, IUser rhs) {
        long lhsAccessedAt = lhs instanceof CalendarUser ? ((CalendarUser) lhs).getLastAccessedAt() : Long.MIN_VALUE;
        long rhsAccessedAt = rhs instanceof CalendarUser ? ((CalendarUser) rhs).getLastAccessedAt() : Long.MIN_VALUE;
        // Comparing instead of subtracting avoids long overflow when one side is Long.MIN_VALUE.
        if (lhsAccessedAt == rhsAccessedAt) return 0;
        return lhsAccessedAt > rhsAccessedAt ? -1 : 1;
    }
}
