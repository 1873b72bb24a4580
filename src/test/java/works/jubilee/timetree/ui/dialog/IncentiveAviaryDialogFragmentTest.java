package works.jubilee.timetree.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import java.net.URLDecoder;
import launcher.AppLauncher;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import works.jubilee.timetree.R;

/**
 * The share incentive: its tweet button opens a tweet of one of its messages with the app's link,
 * closes the dialog and answers the screen OK.
 */
@RunWith(RobolectricTestRunner.class)
public class IncentiveAviaryDialogFragmentTest {

    @Test
    public void tweetOpensATweetWithTheLinkAndAnswersOk() throws Exception {
        // The process starts its content providers (the Facebook SDK's, which the tracking needs), as Android does,
        // with Android's handler for what its threads leave uncaught (Firebase's sessions client, whose service
        // Robolectric binds with no binder, throws on its own thread).
        AppLauncher.catchUncaught();
        Application app = RuntimeEnvironment.getApplication();
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        Asker asker = new Asker();
        host.getSupportFragmentManager().beginTransaction().add(asker, "asker").commitNow();
        IncentiveAviaryDialogFragment incentive = IncentiveAviaryDialogFragment.newInstance();
        incentive.setTargetFragment(asker, 5);
        incentive.show(host.getSupportFragmentManager(), "incentive");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = incentive.getDialog();

        dialog.findViewById(R.id.tweet_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent tweet = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tweet.getAction());
        String text = URLDecoder.decode(tweet.getData().toString().substring("https://twitter.com/intent/tweet?text=".length()), "UTF-8");
        assertTrue(text, text.endsWith(host.getString(R.string.incentive_aviary_url)));
        assertFalse(dialog.isShowing());
        assertEquals(Activity.RESULT_OK, asker.result);
    }

    /** The screen that shows the incentive and gets its answer. */
    public static class Asker extends Fragment {
        int result = -2;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            result = requestCode == 5 ? resultCode : -3;
        }
    }
}
