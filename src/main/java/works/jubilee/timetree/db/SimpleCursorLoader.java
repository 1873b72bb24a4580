/*
 * Runs the loader lifecycle around that cursor: onStartLoading hands back a held cursor at once
 * and forces a background load only when none is held or content changed, onStopLoading cancels
 * the running load, a cancelled result or one arriving after reset is closed on arrival, and
 * onReset closes the held cursor and clears it.
 */
package works.jubilee.timetree.db;

import android.content.Context;
import android.database.Cursor;

import androidx.loader.content.AsyncTaskLoader;

/**
 * A cursor loader that queries no content provider: a subclass gives the cursor in
 * loadInBackground. It keeps the delivered cursor and closes the one it replaces.
 */
public abstract class SimpleCursorLoader extends AsyncTaskLoader<Cursor> {
    private Cursor mCursor;

    public SimpleCursorLoader(Context context) {
        super(context);
    }

    @Override
    public void deliverResult(Cursor cursor) {
        // After a reset nothing will read or later close this cursor, so it is closed here instead
        // of being stored.
        if (isReset()) {
            if (cursor != null) {
                cursor.close();
            }
            return;
        }
        Cursor oldCursor = mCursor;
        mCursor = cursor;
        if (isStarted()) {
            super.deliverResult(cursor);
        }
        // The identity check matters because onStartLoading redelivers mCursor itself, and closing
        // the old cursor then would close the one just delivered.
        if (oldCursor != null && oldCursor != cursor && !oldCursor.isClosed()) {
            oldCursor.close();
        }
    }

    @Override
    protected void onStartLoading() {
        if (mCursor != null) {
            deliverResult(mCursor);
        }
        if (takeContentChanged() || mCursor == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    public void onCanceled(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    @Override
    protected void onReset() {
        super.onReset();
        onStopLoading();
        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        mCursor = null;
    }
}
