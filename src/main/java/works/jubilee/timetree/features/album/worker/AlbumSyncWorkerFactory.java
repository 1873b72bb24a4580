package works.jubilee.timetree.features.album.worker;

import O2.b_2;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;
import androidx.work.x_2;

/**
 * create must return a non-null x_2 for each context and parameters pair.
 */
public interface AlbumSyncWorkerFactory extends b_2 {
    @Override
    @NonNull
    x_2 create(@NonNull Context context, @NonNull WorkerParameters params);
}
