package launcher;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.analytics.FirebaseAnalytics;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host stand-in: Firebase Analytics asks the device's Play-services measurement service for the app
 * instance id and waits up to two minutes for it; no such service runs under Robolectric, so the
 * id is absent at once, as on a device without Play services. (The app's sign-up and sign-in send
 * it with the device, null when absent.) Set for every test in robolectric.properties.
 */
@Implements(value = FirebaseAnalytics.class, isInAndroidSdk = false)
public class NoMeasurementService {

    @Implementation
    protected Task<String> getAppInstanceId() {
        return Tasks.forException(new IllegalStateException("no measurement service"));
    }
}
