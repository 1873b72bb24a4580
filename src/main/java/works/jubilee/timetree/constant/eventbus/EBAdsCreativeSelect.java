/*
 * Carries a creative id string and an int position, both set once by the constructor and only read
 * back through getters.
 */
package works.jubilee.timetree.constant.eventbus;

public class EBAdsCreativeSelect {

    private String creativeId;
    private int position;

    public EBAdsCreativeSelect(String creativeId, int position) {
        this.creativeId = creativeId;
        this.position = position;
    }

    public String getCreativeId() {
        return creativeId;
    }

    public int getPosition() {
        return position;
    }
}
