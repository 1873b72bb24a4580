/*
 * Relationship states, each with an int id and a string type; either can be used for lookup, and
 * both lookups fall back to UNKNOWN.
 */
package works.jubilee.timetree.constant;

public enum RelationshipType {

    UNKNOWN(-1, "unknown"),
    SINGLE(0, "single"),
    MARRIED(1, "married"),

    ;

    private final int id;
    private final String type;

    RelationshipType(int id, String type) {
        this.id = id;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    /**
     * Calls equals on each stored type, so a null argument matches nothing and gives UNKNOWN.
     */
    public static RelationshipType get(String type) {
        for(RelationshipType relationshipType : values()) {
            if (relationshipType.getType().equals(type)) {
                return relationshipType;
            }
        }
        return UNKNOWN;
    }

    /**
     * Id -1 and any unmatched id both give UNKNOWN.
     */
    public static RelationshipType get(int id) {
        for(RelationshipType edit : values()) {
            if (edit.getId() == id) {
                return edit;
            }
        }
        return UNKNOWN;
    }
}
