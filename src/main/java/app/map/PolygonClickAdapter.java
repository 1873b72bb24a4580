/*
 * Routes polygon clicks from PolygonClickStub to an OnPolygonClickListener, building a Polygon
 * around the PlayerService handle the stub delivers.
 */
package app.map;

import app.immutable.PlayerService;

import com.google.android.gms.maps.model.Polygon;

import maps.internal.PolygonClickStub;

final class PolygonClickAdapter extends PolygonClickStub {

    final GoogleMap.OnPolygonClickListener listener;

    PolygonClickAdapter(GoogleMap map, GoogleMap.OnPolygonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onPolygonClicked(PlayerService polygonHandle) {
        // A new Polygon is created on every click, even when the same handle arrives again.
        Polygon polygon = new Polygon(polygonHandle);
        this.listener.onPolygonClick(polygon);
    }
}
