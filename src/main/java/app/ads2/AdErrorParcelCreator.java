/*
 * Rebuilds a zze error from a safe-parcel. Fields are read by id, in any order, until the object's
 * end offset and then passed to the zze constructor.
 */
package app.ads2;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AdErrorParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Returns the absolute position where this object's data ends, which bounds the loop
        // below.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Absent fields keep these defaults: a parcel without field 1 leaves the int at 0, and
        // missing fields 2 to 5 stay null.
        String str = null;
        IBinder iBinder = null;
        int i = 0;
        String str2 = null;
        zze innerError = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    i = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    str = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    str2 = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    // Field 4 is itself a zze read through zze.CREATOR, so errors can nest.
                    innerError = (zze) SafeParcelReader.createParcelable(parcel, header, zze.CREATOR);
                    break;
                case 5:
                    iBinder = SafeParcelReader.readIBinder(parcel, header);
                    break;
                default:
                    // Unknown ids are skipped by their size, so parcels that carry extra fields
                    // still parse.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zze(i, str, str2, innerError, iBinder);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zze[i];
    }
}
