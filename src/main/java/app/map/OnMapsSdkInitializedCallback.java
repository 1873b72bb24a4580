/*
 * Callback that is given the MapsInitializer.Renderer, declared non-null, via
 * onMapsSdkInitialized.
 */
package app.map;

import androidx.annotation.NonNull;

public interface OnMapsSdkInitializedCallback {
    void onMapsSdkInitialized(@NonNull MapsInitializer.Renderer renderer);
}
