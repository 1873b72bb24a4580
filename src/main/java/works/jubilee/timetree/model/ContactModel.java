/*
 * Reads email rows from the device contacts and turns each into a ContactUser. queryEmailContacts
 * runs the blocking query and walks the cursor, and findAll wraps it in a Single. The resolver
 * given to the package-private constructor is the only state.
 */
package works.jubilee.timetree.model;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

public class ContactModel {

    /**
     * Each column is looked up by name below, so this list and the getColumnIndex calls must stay
     * in step.
     */
    private static final String[] PROJECTION = new String[]{
            ContactsContract.RawContacts.CONTACT_ID,
            ContactsContract.Contacts.DISPLAY_NAME,
            ContactsContract.Contacts.Photo.PHOTO_THUMBNAIL_URI,
            ContactsContract.CommonDataKinds.Email.ADDRESS,
    };

    private final ContentResolver mContentResolver;

    /*package*/ ContactModel(ContentResolver contentResolver) {
        mContentResolver = contentResolver;
    }

    /**
     * Yields one entry per email row, so a contact with two addresses appears twice with the same
     * id; a null cursor gives an empty list.
     */
    List<ContactUser> queryEmailContacts() {
        Cursor cursor = mContentResolver.query(
                ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                PROJECTION, null, null, null);
        List<ContactUser> contacts = new ArrayList<>();
        if (cursor == null) {
            return contacts;
        }

        try {
            if (cursor.moveToFirst()) {
                int idIndex = cursor.getColumnIndex(ContactsContract.RawContacts.CONTACT_ID);
                int nameIndex = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
                int photoIndex = cursor.getColumnIndex(ContactsContract.Contacts.Photo.PHOTO_THUMBNAIL_URI);
                int emailIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.ADDRESS);
                do {
                    long id = cursor.getLong(idIndex);
                    String name = cursor.getString(nameIndex);
                    String email = cursor.getString(emailIndex);
                    String photo = cursor.getString(photoIndex);
                    // Photo precedes email in the constructor, unlike the read order above.
                    ContactUser contact = new ContactUser(id, name, photo, email);
                    contacts.add(contact);
                } while (cursor.moveToNext());
            }
        } finally {
            // Closing in finally frees the cursor even when a read throws.
            cursor.close();
        }

        return contacts;
    }

    /**
     * Single.fromCallable defers the query until subscribe, on the subscribing thread.
     */
    public Single<List<ContactUser>> findAll() {
        return Single.fromCallable(this::queryEmailContacts);
    }
}
