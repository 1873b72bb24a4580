/*
 * Holds two fixed strings and returns them through the getFirst and getSecond overrides. Neither
 * getter can actually fail, though both declare RemoteException.
 */
package app.ads2;

import android.os.RemoteException;

public final class AdStringPair extends PremiumFeatureItem {
    private final String first;
    private final String second;

    public AdStringPair(String str, String str2) {
        this.first = str;
        this.second = str2;
    }

    @Override
    public final String getFirst() throws RemoteException {
        return this.first;
    }

    @Override
    public final String getSecond() throws RemoteException {
        return this.second;
    }
}
