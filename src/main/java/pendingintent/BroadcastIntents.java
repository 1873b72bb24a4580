package pendingintent;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * PendingIntents for broadcasts and activities. Since Android 12 a PendingIntent must state its
 * mutability; one that does not ask for FLAG_IMMUTABLE stays mutable, as every PendingIntent was
 * before: the system fills in a reply's RemoteInput, the chooser's pick and a widget row's extras.
 */
public final class BroadcastIntents {

    private BroadcastIntents() {
    }

    public static PendingIntent getBroadcast(Context context, int requestCode, Intent intent, int flags) {
        return PendingIntent.getBroadcast(context, requestCode, intent, withMutability(flags));
    }

    public static PendingIntent getActivity(Context context, int requestCode, Intent intent, int flags) {
        return PendingIntent.getActivity(context, requestCode, intent, withMutability(flags));
    }

    private static int withMutability(int flags) {
        return (flags & PendingIntent.FLAG_IMMUTABLE) == 0 ? flags | PendingIntent.FLAG_MUTABLE : flags;
    }
}
