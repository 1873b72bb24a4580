package works.jubilee.timetree.ui.introsignin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import appserver.ApiStubServer;
import java.util.TimeZone;
import launcher.AppLauncher;
import launcher.ComposeTree;
import launcher.SignedIn;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTelephonyManager;
import works.jubilee.timetree.R;
import works.jubilee.timetree.ui.introsignup.IntroSignUpActivity;

/**
 * A user in Korea (SIM, network and time zone) taps "create account" on the email sign-in screen;
 * the terms agreement sheet comes first, and agreeing to all of it goes on to sign-up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class SignUpAgreementTest {
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void stopServer() {
        ApiStubServer.stop();
        TimeZone.setDefault(zone);
    }

    @Test
    public void koreanUserAgreesToTheTermsBeforeSignUp() throws Exception {
        agreeToTheTermsBeforeSignUp("kr");
    }

    /**
     * A device without a SIM or network (both empty) with a Korean locale is still taken as Korean.
     * The locale counts from the first list on, so the case needs no time zone.
     */
    @Test
    @Config(qualifiers = "ko-rKR")
    public void koreanUserWithoutSimAgreesToTheTermsBeforeSignUp() throws Exception {
        agreeToTheTermsBeforeSignUp("");
    }

    private void agreeToTheTermsBeforeSignUp(String simAndNetworkCountry) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowTelephonyManager phone = shadowOf(app.getSystemService(TelephonyManager.class));
        phone.setSimCountryIso(simAndNetworkCountry);
        phone.setNetworkCountryIso(simAndNetworkCountry);
        // The detector counts the SIM, network, time zone and locale countries. Robolectric keeps the
        // network country per TelephonyManager, and the detector's (of a locale context) has none.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Seoul"));
        shadowOf(app.getSystemService(AlarmManager.class)).setCanScheduleExactAlarms(true);
        Activity intro = AppLauncher.start(null);
        intro.findViewById(R.id.signin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment choices = (DialogFragment) ((FragmentActivity) intro).getSupportFragmentManager().findFragmentByTag("signIn");
        choices.requireView().findViewById(R.id.email_button).performClick();
        Activity signIn = SignedIn.next(intro);

        signIn.findViewById(R.id.create_account_text).performClick();
        String title = app.getString(R.string.terms_of_service_agreement_acceptance_title);
        assertTrue(SignedIn.awaitAnimating(() -> windowTexts().contains(title)));
        assertNull(shadowOf(app).peekNextStartedActivity());

        assertTrue(ComposeTree.clickInWindows(app.getString(R.string.terms_of_service_agreement_agree_all)));
        assertTrue(SignedIn.awaitAnimating(() -> ComposeTree.clickInWindows(app.getString(R.string.terms_of_service_agreement_agree_and_proceed))));
        Intent signUp = AppLauncher.nextStarted(app);
        assertEquals(IntroSignUpActivity.class.getName(), signUp.getComponent().getClassName());
    }

    private static java.util.List<String> windowTexts() {
        java.util.List<String> texts = new java.util.ArrayList<>();
        for (android.view.View root : android.view.WindowManagerGlobal.getInstance().getWindowViews()) {
            texts.addAll(ComposeTree.texts(root));
        }
        return texts;
    }
}
