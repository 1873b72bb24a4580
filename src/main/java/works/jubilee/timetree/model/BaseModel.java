/*
 * Base class for the model classes. It creates a main-looper Handler at construction, so postEvent
 * can publish to the default EventBus on the main thread from any calling thread. It also offers a
 * network check through a Hilt entry point, and a cursor close that first checks the cursor.
 */
package works.jubilee.timetree.model;

import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;

import dagger.hilt.android.EntryPointAccessors;
import works.jubilee.timetree.application.AppServices;

public abstract class BaseModel<T> {

    private Handler mMainHandler;

    public BaseModel() {
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 現在端末が通信可能か.
     *
     * @return 通信可否
     */
    protected boolean isNetworkAvailable() {
        return EntryPointAccessors.fromApplication(AppServices.getApplicationContext(), Models.GraphModels.class)
                .deviceNetworkHelper().isNetworkConnected();
    }

    protected void postEvent(final Object event) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(event);
            }
        });
    }

    protected void closeCursor(Cursor cursor) {
        // Null or already closed cursors are skipped, so callers can call this without checking
        // first.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

}
