package works.jubilee.timetree.domain.norrotia.widget.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;
import androidx.work.x_2;

import O2.b_2;

/**
 * Fixes create to return a non-null x_2 for the given context and worker parameters.
 */
public interface SyveMexRefreshWorkerFactory extends b_2 {
    @NonNull
    @Override
    x_2 create(@NonNull Context context, @NonNull WorkerParameters params);
}
