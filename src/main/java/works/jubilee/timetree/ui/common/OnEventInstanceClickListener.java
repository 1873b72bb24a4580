/*
 * Callback receiving the OvenInstance that was tapped.
 */
package works.jubilee.timetree.ui.common;

import works.jubilee.timetree.db.OvenInstance;

public interface OnEventInstanceClickListener {
    void onEventInstanceClick(OvenInstance instance);
}
