/*
 * Holds one saved location as seven nullable boxed fields. LocationPredictionDao reads and writes
 * it through the seven-argument constructor and the getters and setters, matching each field to
 * one column of LOCATION_PREDICTION.
 */
package works.jubilee.timetree.db;

/**
 * A place the user picked or typed as an event location (greenDAO table LOCATION_PREDICTION;
 * Migration12To13 copies these rows into Room's LocationPredictionEntity in this column order).
 */
public class LocationPrediction {

    /**
     * Null until the row is inserted, when LocationPredictionDao.updateKeyAfterInsert stores the
     * row id that SQLite assigned.
     */
    private Long id;
    private String placeId;
    private Double lat;
    private Double lon;
    private String name;
    private String address;
    private Long lastSelectedAt;

    public LocationPrediction() {
    }

    public LocationPrediction(Long id) {
        this.id = id;
    }

    public LocationPrediction(Long id, String placeId, Double lat, Double lon, String name, String address, Long lastSelectedAt) {
        this.id = id;
        this.placeId = placeId;
        this.lat = lat;
        this.lon = lon;
        this.name = name;
        this.address = address;
        this.lastSelectedAt = lastSelectedAt;
    }

    /**
     * Copies every field; the boxed numbers and strings are immutable, so later setter calls on
     * either object do not affect the other.
     */
    public LocationPrediction(LocationPrediction prediction) {
        this(prediction.id, prediction.placeId, prediction.lat, prediction.lon, prediction.name, prediction.address, prediction.lastSelectedAt);
    }

    /** A place found by id whose coordinates are not known yet. */
    public boolean shouldGetLatLon() {
        // For example, a placeId with lat 35.6 and lon null gives true; a placeId with both
        // coordinates set gives false, and a null placeId gives false whatever the coordinates
        // are.
        return placeId != null && (lat == null || lon == null);
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getPlaceId() { return placeId; }
    public void setPlaceId(String placeId) { this.placeId = placeId; }
    public Double getLat() { return lat; }
    public void setLat(Double lat) { this.lat = lat; }
    public Double getLon() { return lon; }
    public void setLon(Double lon) { this.lon = lon; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public Long getLastSelectedAt() { return lastSelectedAt; }
    public void setLastSelectedAt(Long lastSelectedAt) { this.lastSelectedAt = lastSelectedAt; }
}
