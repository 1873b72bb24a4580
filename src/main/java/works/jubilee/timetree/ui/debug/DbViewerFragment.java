/*
 * Shows every row of one database table as text in a list and lets the user step through rows that
 * match a regular expression. onCreateView reads the table name from the arguments and starts
 * loader 0. The loader's background query returns a cursor, and onLoadFinished wraps it in a new
 * TableAdapter. formatRow produces both the displayed text and the text the search matches.
 * onQueryTextSubmit keeps the last hit in mLastSearchPosition, so repeated submits walk forward
 * and wrap around.
 */
package works.jubilee.timetree.ui.debug;

import works.jubilee.timetree.db.MigrationOpenHelper;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Arrays;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.apache.commons.lang3.StringUtils;

import works.jubilee.timetree.R;
import works.jubilee.timetree.db.SimpleCursorLoader;

/**
 * DB Viewer.
 */
public class DbViewerFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor>,
    SearchView.OnQueryTextListener {
    public static String EXTRA_TABLE_NAME = "table_name";
    private ListView mRowsList;
    /**
     * Row of the last search hit; the next search starts just after it. It is reset to 0 each time
     * the view is created.
     */
    private int mLastSearchPosition;
    private String mTableName;

    public static DbViewerFragment newInstance(String tableName) {
        Bundle args = new Bundle();
        args.putString(EXTRA_TABLE_NAME, tableName);
        DbViewerFragment fragment = new DbViewerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
        final Bundle savedInstanceState) {
        if (getArguments() != null) {
            mTableName = getArguments().getString(EXTRA_TABLE_NAME);
        }

        // Missing arguments and a missing key both end here, since the loader cannot build its
        // query without a table name.
        if (mTableName == null) {
            throw new IllegalArgumentException("table name is not specified");
        }

        View rootView = inflater.inflate(R.layout.debug_fragment_db_viewer, container, false);

        mRowsList = (ListView) rootView.findViewById(R.id.rows);
        mRowsList.setTextFilterEnabled(true);

        mLastSearchPosition = 0;
        // initLoader reuses an existing loader with id 0, so a recreated view gets the already
        // loaded cursor through onLoadFinished.
        getLoaderManager().initLoader(0, null, this);

        return rootView;
    }

    @Override
    public Loader<Cursor> onCreateLoader(final int id, final Bundle args) {
        return new TableCursorLoader(getActivity(), mTableName);
    }

    @Override
    public void onLoadFinished(final Loader<Cursor> loader, final Cursor data) {
        TableAdapter tableAdapter = new TableAdapter(getActivity(), data);
        mRowsList.setAdapter(tableAdapter);
    }

    @Override
    public void onLoaderReset(final Loader<Cursor> loader) {
        // Nothing
    }

    @Override
    public boolean onQueryTextSubmit(final String q) {
        // Empty queries are ignored, but true is still returned, so the SearchView treats the
        // submit as handled.
        if (StringUtils.isNotEmpty(q)) {
            final TableAdapter tableAdapter = (TableAdapter) mRowsList.getAdapter();
            // With the initial value 0, the first submit checks row 1 onward and reaches row 0
            // last.
            final int foundPosition = tableAdapter.getNextPositionByQueryString(q, mLastSearchPosition);
            if (foundPosition >= 0) {
                mRowsList.setSelection(foundPosition);
                // A hit below the previous one means the search wrapped past the last row: with
                // the last hit at row 7 and the next match at row 2, the toast appears. A hit on
                // the same row shows no toast.
                if (mLastSearchPosition > foundPosition) {
                    Toast.makeText(getActivity(), "Search hit BOTTOM, continuing at TOP", Toast.LENGTH_SHORT).show();
                }
                mLastSearchPosition = foundPosition;
            } else {
                Toast.makeText(getActivity(), "Not found : " + q, Toast.LENGTH_SHORT).show();
            }
        }
        return true;
    }

    @Override
    public boolean onQueryTextChange(final String newText) {
        // Returning false leaves text changes to the SearchView's default handling; searching
        // happens only on submit.
        return false;
    }

    /**
     * Loads all rows of a table.
     */
    private static class TableCursorLoader extends SimpleCursorLoader {
        private String mTableName;

        TableCursorLoader(Context context, String tableName) {
            super(context);
            mTableName = tableName;
        }

        @Override
        public Cursor loadInBackground() {
            // The id column is aliased to _id because CursorAdapter requires a column of that
            // name, so the table must have an id column. The query runs on the raw SQLite database
            // behind the DAO session.
            return ((SQLiteDatabase) MigrationOpenHelper.getInstance().getDaoSession().getDatabase().getRawDatabase())
                                                   .rawQuery("SELECT id AS _id, * FROM " + mTableName, null);
        }
    }

    /**
     * Adapter that makes a view out of a row Cursor; only supports blob, int, real and string data.
     */
    private static class TableAdapter extends CursorAdapter {
        private static final String SEP = ": ";
        private static final String INTERNAL_ID = "_id";
        private int mColumnCount;
        private Context mContext;
        private float density;

        public TableAdapter(Context context, Cursor cursor) {
            super(context, cursor, 0);
            mColumnCount = cursor.getColumnCount();
            mContext = context;
            density = mContext.getResources().getDisplayMetrics().density;
        }

        @Override
        public View newView(final Context context, final Cursor cursor, final ViewGroup parent) {
            return LayoutInflater.from(context).inflate(R.layout.debug_list_item_db_row, parent, false);
        }

        @Override
        public void bindView(final View view, final Context context, final Cursor cursor) {
            ((TextView) view).setText(formatRow(cursor));
        }

        /**
         * Regular-expression search. Returns -1 if the pattern is not found or the cursor is closed;
         * otherwise the position of the next matching row after bottomLimit. The search wraps to the
         * top of this table cursor and ends with bottomLimit itself.
         */
        public int getNextPositionByQueryString(String query, int bottomLimit) {
            int foundPosition = -1;
            final Cursor cursor = getCursor();
            final int startPosition = cursor.getPosition();
            boolean result, wrapped = false;
            final Pattern pattern;
            // An invalid pattern returns -1 before the cursor is moved, and the caller reports it
            // as not found.
            try {
                pattern = Pattern.compile(query);
            } catch (PatternSyntaxException e) {
                return foundPosition;
            }
            if (!cursor.isClosed()) {
                cursor.moveToPosition(bottomLimit);
                // Rows after bottomLimit are checked first. Past the last row, the cursor moves to
                // row 0 and checking continues up to and including bottomLimit, where the loop
                // condition stops. With 5 rows and bottomLimit 3, the order is 4, 0, 1, 2, 3; with
                // bottomLimit 4, it is 0 through 4.
                do {
                    result = cursor.moveToNext();
                    if (!result) {
                        // moveToFirst fails only on an empty cursor, which ends the search with
                        // -1.
                        if (!cursor.moveToFirst()) {
                            break;
                        }
                        wrapped = true;
                    }
                    if (pattern.matcher(formatRow(cursor)).find()) {
                        foundPosition = cursor.getPosition();
                        break;
                    }
                } while (!wrapped || (cursor.getPosition() != bottomLimit));
                // Move cursor back to original position
                cursor.moveToPosition(startPosition);
            }
            return foundPosition;
        }

        private String formatRow(Cursor cursor) {
            StringBuilder sb = new StringBuilder();
            // Builds one "name: value" line per column except _id, joined by newlines. For columns
            // _id, id and title holding 5, 5 and Lunch, the text is "id: 5", a newline, then
            // "title: Lunch".
            for (int i = 0; i < mColumnCount; i++) {
                String columnName = cursor.getColumnName(i);
                if (INTERNAL_ID.equals(columnName)) {
                    continue;
                }
                sb.append(columnName);
                sb.append(SEP);
                switch (cursor.getType(i)) {
                    case Cursor.FIELD_TYPE_INTEGER:
                        sb.append(cursor.getLong(i));
                        break;
                    case Cursor.FIELD_TYPE_FLOAT:
                        sb.append(cursor.getDouble(i));
                        break;
                    case Cursor.FIELD_TYPE_STRING:
                        sb.append(cursor.getString(i));
                        break;
                    case Cursor.FIELD_TYPE_BLOB:
                        // Blobs print as a bracketed list of signed byte values, such as [1, -2].
                        sb.append(Arrays.toString(cursor.getBlob(i)));
                        break;
                    // A NULL value leaves only the column name and separator, as in "note: ".
                    case Cursor.FIELD_TYPE_NULL:
                    default:
                        break;
                }
                if (i != mColumnCount - 1) {
                    sb.append("\n");
                }
            }
            return sb.toString();
        }
    }
}
