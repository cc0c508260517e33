package com.caltetec;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;
import java.util.function.IntSupplier;

import common.CommonMethods;
import server.StubServer;

/** Starts the stand-in server, points the app at it, and drives the app from Login. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected StubServer server;
    protected Application app;
    protected final CommonMethods cmn = new CommonMethods();

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0, "stubs/server/seed.json");
        app = RuntimeEnvironment.getApplication();
        // the host creates the manifest's providers; Robolectric leaves that to the test
        Robolectric.setupContentProvider(PicassoProvider.class, "com.caltetec.com.squareup.picasso");
        // FileProvider keeps its folders for the process, and each test has folders of its own
        Field folders = FileProvider.class.getDeclaredField("sCache");
        folders.setAccessible(true);
        ((Map<?, ?>) folders.get(null)).clear();
        cmn.setPrefsData(app, "domain", "http://127.0.0.1:" + server.port() + "/");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // the device is at the first stored address (Lajpat Nagar, New Delhi)
        LocationManager lm = app.getSystemService(LocationManager.class);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(28.5672);
        here.setLongitude(77.2436);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(here);
        // the developer setting "allow mock locations" reads "0", as on a device
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION, "0");
        ShadowPausedAsyncTask.overrideExecutor(Requests::execute);
    }

    /** the test ends once the app's requests have come back and their results have run on the main looper */
    @After
    public void stopServer() {
        run(0, AppTest::quiet);
        server.stop();
    }

    /** the app's requests have come back, and the main looper has run what they posted (checked after it ran) */
    protected static boolean quiet() {
        return Requests.pending() == 0;
    }

    /** runs the main looper (and its clock, so views get laid out) until the condition holds, letting the app's requests come back */
    protected static void waitFor(BooleanSupplier condition) {
        run(20, condition);
    }

    /**
     * runs the main looper's clock on by this many milliseconds until the condition holds; each millisecond runs
     * once the app's requests have posted their results, as on a device whose answers come before its next frame
     */
    private static void run(int millis, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            for (int ms = 0; ms <= millis; ms++) {
                while (Requests.pending() > 0) pause(end, 1);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(ms, 1)));
            }
            if (condition.getAsBoolean()) return;
            pause(end, 20);
        }
    }

    private static void pause(long end, int millis) {
        assertTrue("timed out", System.currentTimeMillis() < end);
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** picks a spinner's item once the screen's requests are back and the spinner is laid out with it, so its listener gets the row's view, as on a device */
    protected static void select(Spinner s, IntSupplier item) {
        waitFor(() -> quiet() && laidOut(s, item.getAsInt()));
        s.setSelection(item.getAsInt());
    }

    /** the spinner has been laid out since its items last changed, and holds this position */
    protected static boolean laidOut(Spinner s, int position) {
        return !s.isLayoutRequested() && position >= 0 && position < s.getCount();
    }

    protected ActivityController<Login> typeLogin(String code, String pass) {
        ActivityController<Login> login = Robolectric.buildActivity(Login.class).setup();
        Activity a = login.get();
        ((EditText) a.findViewById(R.id.et_login_empcode)).setText(code);
        ((EditText) a.findViewById(R.id.et_login_password)).setText(pass);
        a.findViewById(R.id.btn_login).performClick();
        return login;
    }

    /** logs in through the Login screen and starts the MainActivity it opens */
    protected MainActivity login(String code, String pass) {
        Login a = typeLogin(code, pass).get();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        // the host runs the service MainActivity starts
        Intent service = shadowOf(app).getNextStartedService();
        if (service != null)
            Robolectric.buildService(TestGPSTracker.class, service).create().startCommand(0, 1);
        return main;
    }

    /** waits for an alert (CommonMethods.showAlert and the screens' own) and returns its message */
    protected static String alert() {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    protected static Fragment shown(FragmentActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /** taps a drawer entry (or any view) and returns the fragment then shown */
    protected static Fragment open(MainActivity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return shown(a);
    }

    /** the AsyncTasks the action starts are answered only once the phone has been turned (the activity rebuilt) */
    protected static void turnedWhileLoading(Activity a, Runnable action) {
        CountDownLatch turned = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                turned.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        action.run();
        a.recreate();
        turned.countDown();
        waitFor(AppTest::quiet);
    }

    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
