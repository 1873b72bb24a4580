/*
 * Callback that receives the OvenInstance that was clicked.
 */
package works.jubilee.timetree.ui.widget;

import works.jubilee.timetree.db.OvenInstance;

public interface OnEventInstanceClickListener {
	void onEventInstanceClick(OvenInstance instance);
}
