package pendingintent;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * PendingIntents for broadcasts. Since Android 12 a PendingIntent must state its mutability; one
 * that does not ask for FLAG_MUTABLE is made immutable.
 */
public final class BroadcastIntents {

    private BroadcastIntents() {
    }

    public static PendingIntent getBroadcast(Context context, int requestCode, Intent intent, int flags) {
        if ((flags & PendingIntent.FLAG_MUTABLE) == 0) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.getBroadcast(context, requestCode, intent, flags);
    }
}
