/*
 * Callback that receives a GoogleMap, declared non-null, through onMapReady.
 */
package app.map;

import androidx.annotation.NonNull;

public interface OnMapReadyCallback {
    void onMapReady(@NonNull GoogleMap map);
}
