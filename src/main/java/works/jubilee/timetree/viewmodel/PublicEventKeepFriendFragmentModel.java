/*
 * Declares a view-model class that has no fields or methods.
 */
package works.jubilee.timetree.viewmodel;

public class PublicEventKeepFriendFragmentModel
{
}
