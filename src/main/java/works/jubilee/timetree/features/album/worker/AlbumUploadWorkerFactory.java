package works.jubilee.timetree.features.album.worker;

import androidx.hilt.work.WorkerAssistedFactory;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;
import androidx.work.ListenableWorker;

/**
 * create must return a non-null ListenableWorker for each context and parameters pair.
 */
public interface AlbumUploadWorkerFactory extends WorkerAssistedFactory {
    @Override
    @NonNull
    ListenableWorker create(@NonNull Context context, @NonNull WorkerParameters params);
}
