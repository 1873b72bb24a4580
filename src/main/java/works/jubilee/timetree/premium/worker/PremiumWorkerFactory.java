package works.jubilee.timetree.premium.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;
import androidx.work.x_2;

/** Assisted factory that creates a worker from a context and its parameters. */
public interface PremiumWorkerFactory extends O2.b_2 {
    /**
     * Both arguments and the returned instance are declared non-null.
     */
    @NonNull
    @Override
    x_2 create(@NonNull Context appContext, @NonNull WorkerParameters params);
}
