package works.jubilee.timetree.norrotia.discovery.worker;

import O2.b_2;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;
import androidx.work.x_2;

/**
 * Narrows the inherited create to a non-null context, params and result.
 */
public interface DiscoveryWorkerFactory extends b_2 {
    @NonNull
    @Override
    x_2 create(@NonNull Context context, @NonNull WorkerParameters params);
}
