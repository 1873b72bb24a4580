/*
 * Declares an empty model with only a no-argument constructor and no fields or methods.
 */
package works.jubilee.timetree.ui.publiceventdetail;

public class PublicEventKeepFriendFragmentModel {
    public PublicEventKeepFriendFragmentModel() { }
}
