package works.jubilee.timetree.model;

/**
 * One email address of a device contact, as ContactModel reads it: the contact id, its display
 * name, its thumbnail photo URI and the address (a contact with two addresses gives two).
 */
public class ContactUser {

    private final long mId;
    private final String mName;
    private final String mPhoto;
    private final String mEmail;

    public ContactUser(long id, String name, String photo, String email) {
        mId = id;
        mName = name;
        mPhoto = photo;
        mEmail = email;
    }
}
