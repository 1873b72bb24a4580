/*
 * Same contract again: create takes a non-null context and WorkerParameters and must return a
 * non-null ListenableWorker.
 */
package works.jubilee.timetree.activities.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;
import androidx.work.ListenableWorker;

public interface WorkerCreator extends androidx.hilt.work.WorkerAssistedFactory {

    @NonNull
    @Override
    ListenableWorker create(@NonNull Context appContext, @NonNull WorkerParameters params);
}
