/*
 * Routes ground-overlay clicks from GroundOverlayClickStub to an OnGroundOverlayClickListener,
 * wrapping the GroundOverlayHandle the stub delivers in a GroundOverlay first.
 */
package app.map;

import app.immutable.GroundOverlayHandle;

import maps.internal.GroundOverlayClickStub;

import com.google.android.gms.maps.model.GroundOverlay;

final class GroundOverlayClickAdapter extends GroundOverlayClickStub {
    final GoogleMap.OnGroundOverlayClickListener listener;

    GroundOverlayClickAdapter(GoogleMap map, GoogleMap.OnGroundOverlayClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onGroundOverlayClicked(GroundOverlayHandle groundOverlayHandle) {
        // A new GroundOverlay is made for each click; the handle itself is never handed to the
        // listener.
        GroundOverlay overlay = new GroundOverlay(groundOverlayHandle);
        this.listener.onGroundOverlayClick(overlay);
    }
}
