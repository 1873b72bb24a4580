/*
 * Holds the same data as EBEventActivityUpdate, and only its distinct subclass type differs.
 */
package works.jubilee.timetree.constant.eventbus;

import works.jubilee.timetree.db.OvenEventActivity;

public class EBEventActivityCreate extends EBEventActivityUpdate {

    public EBEventActivityCreate(OvenEventActivity eventActivity) {
        super(eventActivity);
    }
}
