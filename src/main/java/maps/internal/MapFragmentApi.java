/*
 * Map fragment contract: it restates the fragment lifecycle callbacks it inherits, tightening some
 * with nullness annotations, and adds asynchronous map delivery. Callers drive the lifecycle
 * methods in the host fragment's order and request the map through a callback.
 */
package maps.internal;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.delegate.FragmentLifecycle;
import app.map.OnMapReadyCallback;

public interface MapFragmentApi extends FragmentLifecycle {
    @Override // app.delegate.FragmentLifecycle
    void onCreate(Bundle bundle);

    @Override // app.delegate.FragmentLifecycle
    @NonNull
    View onCreateView(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle);

    @Override // app.delegate.FragmentLifecycle
    void onDestroy();

    @Override // app.delegate.FragmentLifecycle
    void onDestroyView();

    @Override // app.delegate.FragmentLifecycle
    void onInflate(@NonNull Activity activity, @NonNull Bundle bundle, Bundle bundle2);

    @Override // app.delegate.FragmentLifecycle
    void onLowMemory();

    @Override // app.delegate.FragmentLifecycle
    void onPause();

    @Override // app.delegate.FragmentLifecycle
    void onResume();

    @Override // app.delegate.FragmentLifecycle
    void onSaveInstanceState(@NonNull Bundle bundle);

    @Override // app.delegate.FragmentLifecycle
    void onStart();

    @Override // app.delegate.FragmentLifecycle
    void onStop();

    /**
     * The map arrives later through the callback rather than being returned here.
     */
    void getMapAsync(@NonNull OnMapReadyCallback onMapReadyCallback);
}
