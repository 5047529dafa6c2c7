/*
 * Tests the activation screen and the trial countdown against values written straight into the
 * "qacprefs" file, and runs LicenseChecker against services bound in Robolectric. Each licence
 * test records two things: where the check handed its result, through the probe, and which status
 * reached the policy. setUp grants the phone-state permission and sets a device id for the screen
 * to show; tearDown clears the static signing key so one test's key never reaches another.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.android.vending.licensing.ILicenseResultListener;
import com.android.vending.licensing.LicensingService;
import com.norbedor.qac.BeuActivity;
import com.norbedor.qac.Preferences;
import com.norbedor.qac.R;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The activation screen, the trial days, and the market licence check through its policy.
 */
@RunWith(RobolectricTestRunner.class)
public class LicenceTest {

    private static final String ACTION = "com.android.vending.licensing.ILicensingService";
    private Application app;
    /**
     * Each list is touched only under its own lock, so results recorded off the test thread are
     * seen by waitForProbe.
     */
    private final List<String> probes = new ArrayList<String>();
    private final List<LicenseStatus> answers = new ArrayList<LicenseStatus>();

    /** Records where the check hands its result; the hidden controller behind it stays as it is. */
    private final ExceptionProbe probe = new ExceptionProbe(7) {
        public void probe(int value) { record("allowed"); }
        public void probeBackup(int value) { record("denied"); }
        public void probeWithFallback(int value) { record("denied"); }
    };

    /**
     * Records each status, then calls super so the policy's own handling still runs; an empty list
     * means the policy was never reached.
     */
    private final ProcessCleaner policy = new ProcessCleaner() {
        public void onScanned(LicenseStatus s, ServerResponse r) {
            synchronized (answers) { answers.add(s); }
            super.onScanned(s, r);
        }
    };

    private void record(String s) {
        synchronized (probes) { probes.add(s); }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Preferences.setLanguage("en");
        Preferences.loadPreferences(app);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
    }

    @After
    public void tearDown() {
        LicensingService.signingKey = null;
    }

    /**
     * Stores an absolute end time, now plus the offset; a negative offset puts the end in the
     * past.
     */
    private void trialEndsIn(long millis) {
        app.getSharedPreferences("qacprefs", 0).edit().putLong("trialEnd", System.currentTimeMillis() + millis).commit();
    }

    private String shown(BeuActivity a) {
        return ((TextView) a.findViewById(R.id.regdisplay)).getText().toString();
    }

    @Test
    public void activationScreenShowsKeyRefusesWrongKeyAndSendsRequests() {
        trialEndsIn(3 * 24 * 3600 * 1000L - 1000);
        ActivityController<BeuActivity> c = Robolectric.buildActivity(BeuActivity.class).setup();
        BeuActivity a = c.get();
        assertTrue(shown(a), shown(a).contains("356938035643809") && shown(a).contains("3 days"));

        ((TextView) a.findViewById(R.id.licence)).setText("12-34");
        a.findViewById(R.id.buttonRegister).performClick();
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Your license is invalid.", shadowOf(error).getMessage().toString());
        assertNull(app.getSharedPreferences("qacprefs", 0).getString("license", null));
        assertFalse(a.isFinishing());

        a.findViewById(R.id.buttonReqLicence).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The mail request goes through a chooser, with the send intent carried in its
        // EXTRA_INTENT.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("356938035643809"));

        a.findViewById(R.id.buttonReqLicenceOn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The online request opens a VIEW intent whose data carries the device id.
        Intent online = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, online.getAction());
        assertTrue(online.getDataString(), online.getDataString().startsWith("http://license.example/?id=356938035643809&cache="));

        a.findViewById(R.id.buttonSkipLicence).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void trialWithoutStoredEndIsExpired() {
        // With no stored end time the trial counts as expired and the screen shows zero days.
        app.getSharedPreferences("qacprefs", 0).edit().remove("trialEnd").commit();
        assertTrue(Preferences.isTrialExpired());
        BeuActivity a = Robolectric.buildActivity(BeuActivity.class).setup().get();
        assertTrue(shown(a), shown(a).contains("Trial: 0 day left"));
        trialEndsIn(-1);
        assertTrue(Preferences.isTrialExpired());
        trialEndsIn(3600 * 1000L);
        assertFalse(Preferences.isTrialExpired());
        assertEquals(1, Preferences.getTrialDaysLeft());
    }

    /**
     * Polls up to 500 times with 20 ms waits, about ten seconds of real time, running the main
     * looper each round; on timeout it returns quietly and the assertions that follow fail.
     */
    private void waitForProbe() throws Exception {
        for (int i = 0; i < 500; i++) {
            synchronized (probes) { if (!probes.isEmpty()) return; }
            // Nothing notifies this monitor, so the wait is only a timed pause; holding the lock
            // is required to call it.
            synchronized (this) { wait(20); }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Later binds to this component receive the given binder.
     */
    private void bindTo(IBinder binder) {
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("com.android.vending", LicensingService.class.getName()), binder);
    }

    @Test
    public void withoutLicensingServiceCheckEndsNotAllowed() throws Exception {
        // Without a bindable service the probe gets "denied" and the policy RETRY.
        shadowOf(app).declareActionUnbindable(ACTION);
        new LicenseChecker(app, policy, 7).checkLicense(probe);
        waitForProbe();
        assertEquals("[denied]", probes.toString());
        assertEquals("[RETRY]", answers.toString());
    }

    @Test
    public void standInAnswerIsVerifiedAndDispatchedAsNotLicensed() throws Exception {
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        // The service signs with the private half and the checker verifies with the public half,
        // so the signature passes and code 1 reaches the policy as NOT_LICENSED.
        LicensingService.signingKey = keys.getPrivate();
        bindTo(Robolectric.setupService(LicensingService.class).onBind(new Intent(ACTION)));
        LicenseChecker checker = new LicenseChecker(app, policy, 7);
        checker.publicKey = keys.getPublic();
        checker.checkLicense(probe);
        waitForProbe();
        assertEquals("[denied]", probes.toString());
        assertEquals("[NOT_LICENSED]", answers.toString());
        // A request answered is removed from the active requests.
        assertTrue(checker.activeRequests.isEmpty());
    }

    @Test
    public void answerWithBadSignatureIsRefused() throws Exception {
        // The checker has no public key matching this one, so the signature fails: the probe still
        // gets "denied" but the policy hears nothing.
        LicensingService.signingKey = KeyPairGenerator.getInstance("RSA").generateKeyPair().getPrivate();
        bindTo(Robolectric.setupService(LicensingService.class).onBind(new Intent(ACTION)));
        new LicenseChecker(app, policy, 7).checkLicense(probe);
        waitForProbe();
        assertEquals("[denied]", probes.toString());
        assertEquals("[]", answers.toString());
    }

    @Test
    public void unansweredCheckTimesOutIntoRetry() throws Exception {
        // A binder that takes the request and never answers.
        bindTo(new LicensingServiceStub() {
            public IBinder asBinder() { return this; }
            public void checkLicense(long nonce, String pkg, ILicenseResultListener l) { }
        });
        LicenseChecker checker = new LicenseChecker(app, policy, 7);
        checker.checkLicense(probe);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, checker.activeRequests.size());
        // Moves the looper clock 11 seconds, past the check's timeout, so the pending request ends
        // as RETRY.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        waitForProbe();
        assertEquals("[denied]", probes.toString());
        assertEquals("[RETRY]", answers.toString());
        assertTrue(checker.activeRequests.isEmpty());
    }
}
