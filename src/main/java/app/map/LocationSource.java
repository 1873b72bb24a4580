/*
 * Contract for a location provider: activate receives the listener to which it reports Location
 * values, and deactivate takes no arguments.
 */
package app.map;

import android.location.Location;

import androidx.annotation.NonNull;

public interface LocationSource {
    void activate(@NonNull OnLocationChangedListener listener);

    void deactivate();

    public interface OnLocationChangedListener {
        void onLocationChanged(@NonNull Location location);
    }
}
