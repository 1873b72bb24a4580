package works.jubilee.timetree.activities.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;
import androidx.work.x_2;

/**
 * Redeclares create so both arguments and the returned worker are marked non-null.
 */
public interface WorkerCreator extends O2.b_2 {

    @NonNull
    @Override
    x_2 create(@NonNull Context appContext, @NonNull WorkerParameters params);
}
