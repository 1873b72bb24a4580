/*
 * Holds a table of styleable attribute resource ids for map settings, plus one public int per
 * setting giving that setting's position in the table. The static block fills in the positions
 * when the class is initialized, so a lookup such as MapAttrs[MapAttrs_cameraZoom] reads entry 8,
 * the ninth id. The positions must stay in step with the array's order; inserting or reordering an
 * id without renumbering the fields would make a field select another setting's id.
 */
package app.map;

// Styleable attribute ids for maps; the int fields are indices into MapAttrs.
public final class MapAttrs {
    /**
     * Not set in the static block; it keeps Java's default of 0, which is the index of the first
     * array entry.
     */
    public static int MapAttrs_ambientEnabled;
    public static int MapAttrs_backgroundColor;
    public static int MapAttrs_cameraBearing;
    public static int MapAttrs_cameraMaxZoomPreference;
    public static int MapAttrs_cameraMinZoomPreference;
    public static int MapAttrs_cameraTargetLat;
    public static int MapAttrs_cameraTargetLng;
    public static int MapAttrs_cameraTilt;
    public static int MapAttrs_cameraZoom;
    public static int MapAttrs_latLngBoundsNorthEastLatitude;
    public static int MapAttrs_latLngBoundsNorthEastLongitude;
    public static int MapAttrs_latLngBoundsSouthWestLatitude;
    public static int MapAttrs_latLngBoundsSouthWestLongitude;
    public static int MapAttrs_liteMode;
    public static int MapAttrs_mapColorScheme;
    public static int MapAttrs_mapId;
    public static int MapAttrs_mapType;
    public static int MapAttrs_uiCompass;
    public static int MapAttrs_uiMapToolbar;
    public static int MapAttrs_uiRotateGestures;
    public static int MapAttrs_uiScrollGestures;
    public static int MapAttrs_uiScrollGesturesDuringRotateOrZoom;
    public static int MapAttrs_uiTiltGestures;
    public static int MapAttrs_uiZoomControls;
    public static int MapAttrs_uiZoomGestures;
    public static int MapAttrs_useViewLifecycle;
    public static int MapAttrs_zOrderOnTop;

    /**
     * Holds 27 ids, one per field above, in the same order as the fields are declared, so valid
     * indices run from 0 to 26.
     */
    public static int[] MapAttrs = new int[]{
            2130968681,
            2130968716,
            2130968824,
            2130968825,
            2130968826,
            2130968827,
            2130968828,
            2130968829,
            2130968830,
            2130969537,
            2130969538,
            2130969539,
            2130969540,
            2130969653,
            2130969685,
            2130969686,
            2130969687,
            2130970441,
            2130970442,
            2130970443,
            2130970444,
            2130970445,
            2130970446,
            2130970447,
            2130970448,
            2130970456,
            2130970497
    };

    static {
        // Indices run consecutively from 1 in declaration order, ending at 26 for zOrderOnTop, the
        // last of the 27 entries; both the fields and the array are public and not final, so any
        // code can overwrite them.
        MapAttrs_backgroundColor = 1;
        MapAttrs_cameraBearing = 2;
        MapAttrs_cameraMaxZoomPreference = 3;
        MapAttrs_cameraMinZoomPreference = 4;
        MapAttrs_cameraTargetLat = 5;
        MapAttrs_cameraTargetLng = 6;
        MapAttrs_cameraTilt = 7;
        MapAttrs_cameraZoom = 8;
        MapAttrs_latLngBoundsNorthEastLatitude = 9;
        MapAttrs_latLngBoundsNorthEastLongitude = 10;
        MapAttrs_latLngBoundsSouthWestLatitude = 11;
        MapAttrs_latLngBoundsSouthWestLongitude = 12;
        MapAttrs_liteMode = 13;
        MapAttrs_mapColorScheme = 14;
        MapAttrs_mapId = 15;
        MapAttrs_mapType = 16;
        MapAttrs_uiCompass = 17;
        MapAttrs_uiMapToolbar = 18;
        MapAttrs_uiRotateGestures = 19;
        MapAttrs_uiScrollGestures = 20;
        MapAttrs_uiScrollGesturesDuringRotateOrZoom = 21;
        MapAttrs_uiTiltGestures = 22;
        MapAttrs_uiZoomControls = 23;
        MapAttrs_uiZoomGestures = 24;
        MapAttrs_useViewLifecycle = 25;
        MapAttrs_zOrderOnTop = 26;
    }

}
