package works.jubilee.timetree.gift.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;
import androidx.work.s_2;

import p4.b_2;

/**
 * Narrows the inherited create to a non-null context, non-null parameters and a non-null result.
 */
public interface ChildWorkerFactory extends b_2 {
    @Override
    @NonNull
    s_2 create(@NonNull Context appContext, @NonNull WorkerParameters params);
}
