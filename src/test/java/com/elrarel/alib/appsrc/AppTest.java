/*
 * Robolectric tests drive the screens through activity controllers. They check where each screen
 * leads by popping the intents that the shadow application recorded, rather than following them.
 * The app keeps its state in statics, which reset puts back before each test. Delayed work runs
 * only when a test advances the paused main looper with idle, so time-based flows are checked at
 * chosen simulated instants.
 */
package com.elrarel.alib.appsrc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import app.ads.nativead.AdConfig;
import app.vpn.core.base.AppInitializer;
import app.vpn.core.base.ProfileManager;
import app.vpn.core.base.VpnStatus;

import com.elrarel.alib.spsrc.ConnectionStatus;
import com.elrarel.alib.spsrc.JNaUtils;
import com.elrarel.alib.spsrc.LaunchVPN;
import com.elrarel.alib.spsrc.PRNGFixes;
import com.elrarel.alib.spsrc.VpnProfile;
import com.ironsource.sdk.a.d_2;
import com.ironsource.sdk.a.f_2;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTrafficStats;
import org.robolectric.shadows.ShadowVpnService;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    Application app;

    @Before
    public void reset() {
        app = RuntimeEnvironment.getApplication();
        MainActivity.countryCode = "us";
        MainActivity.servers = null;
        MainActivity.adPending = false;
        AdConfig.warningShown = false;
        // Forces ProfileManager to reload from its file on next use.
        ProfileManager.instance = null;
        VpnStatus.listeners.clear();
        VpnStatus.lastLevel = ConnectionStatus.LEVEL_NOTCONNECTED;
    }

    static void idle(int ms) {
        // Advances the main looper's simulated clock, running every post that falls due within
        // that time, such as a one-second traffic sample.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    void assertOpened(Class<?> screen) {
        // Each call pops one recorded start, so consecutive calls must follow the order in which
        // the screens were started.
        assertEquals(screen.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    static int resId(Drawable drawable) {
        // The resource id the shadow drawable was loaded from, so flags and stars can be compared
        // by id.
        return shadowOf(drawable).getCreatedFromResId();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Presses Connect on a new main screen and starts LaunchVPN with the intent that it sends. */
    LaunchVPN connect(String... servers) {
        MainActivity.setServers(servers);
        Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.main_conbtn).performClick();
        // LaunchVPN is built from the exact intent that Connect started, so it looks the profile
        // up the way a shortcut would.
        return Robolectric.buildActivity(LaunchVPN.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    @Test
    public void startScreenWarnsUntilAcceptedThenGoesStraightOn() {
        StartActivity first = Robolectric.buildActivity(StartActivity.class).setup().get();
        // On a first run the warning is visible once a second of simulated time has passed.
        idle(1000);
        assertEquals(View.VISIBLE, first.findViewById(R.id.st_wl_bg).getVisibility());
        // Closing the warning finishes the screen without opening anything.
        first.findViewById(R.id.st_wl_xbtn).performClick();
        assertTrue(first.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());

        StartActivity second = Robolectric.buildActivity(StartActivity.class).setup().get();
        idle(1000);
        second.findViewById(R.id.st_wl_accbtn).performClick();
        // Accepting stores WlVal 1 in all_info_data, opens the main screen and asks it for an ad.
        assertEquals(1, app.getSharedPreferences("all_info_data", 0).getInt("WlVal", 0));
        assertOpened(MainActivity.class);
        assertTrue(second.isFinishing() && MainActivity.adPending);

        // With that preference kept from the second start, the warning stays hidden and the main
        // screen opens directly.
        StartActivity later = Robolectric.buildActivity(StartActivity.class).setup().get();
        idle(1000);
        assertEquals(View.GONE, later.findViewById(R.id.st_wl_bg).getVisibility());
        assertOpened(MainActivity.class);
    }

    @Test
    public void serverListArrivesFromRemoteConfig() throws Exception {
        // Port 0 takes a free port; the handler answers every path with two names joined by a
        // hyphen.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "vpn1.test-vpn2.test\n".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The start screen takes its config URL from this property, which the assertion below
        // relies on.
        System.setProperty("remote.config.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/servers");
        try {
            Robolectric.buildActivity(StartActivity.class).setup();
            // Polls up to 100 times at 50 ms each, five seconds of real time, and idles the main
            // looper each time so the fetched list can be delivered.
            for (int i = 0; i < 100 && MainActivity.servers == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertArrayEquals(new String[] {"vpn1.test", "vpn2.test"}, MainActivity.servers);
        } finally {
            // Cleared in finally, so a failed assertion does not leave the property or the server
            // behind for other tests.
            System.clearProperty("remote.config.url");
            server.stop(0);
        }
    }

    @Test
    public void foregroundOpensResumeScreenButNotOverStartScreen() {
        assertTrue(AdConfig.isReady());
        // Installs ProcessLifecycleOwner, so the app's moves between foreground and background are
        // tracked.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class).setup();
        // The start screen opens nothing by itself, and the foreground does not open the resume
        // screen over it; the test then starts the main screen by hand.
        assertNull(shadowOf(app).getNextStartedActivity());
        start.get().startMainActivity();
        assertOpened(MainActivity.class);
        start.pause().stop();
        // ProcessLifecycleOwner reports the stop after a short delay, which a second of simulated
        // time runs past, so the app counts as being in the background.
        idle(1000);

        // Coming back to the foreground on the main screen opens ResumeActivity.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ResumeActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<ResumeActivity> resume = Robolectric.buildActivity(ResumeActivity.class, intent).setup();
        // Cleared so that the assertion below proves the resume screen sets it.
        MainActivity.adPending = false;
        // After two seconds the resume screen opens the main screen, requests an ad and finishes.
        idle(2000);
        assertOpened(MainActivity.class);
        assertTrue(MainActivity.adPending && resume.get().isFinishing());

        // back to the background, so that later tests start with the process stopped
        resume.pause().stop();
        main.pause().stop();
        idle(1000);
    }

    @Test
    public void resumeScreenBroughtToFrontClosesAtOnce() {
        Intent intent = new Intent(app, ResumeActivity.class).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        // A resume screen that was only brought to the front finishes during create and never
        // opens the main screen, even after two seconds.
        assertTrue(Robolectric.buildActivity(ResumeActivity.class, intent).create().get().isFinishing());
        idle(2000);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void mainScreenShowsCountryConsumesAdAndOpensListAndRate() {
        MainActivity.countryCode = "de";
        // onResume runs during setup and consumes the pending ad flag.
        MainActivity.adPending = true;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(MainActivity.adPending);
        assertEquals("Germany", text(main, R.id.main_ctytxt));
        assertEquals(R.drawable.de, resId(((ImageView) main.findViewById(R.id.main_ctyimg)).getDrawable()));
        // Each click is checked before the next one, since assertOpened pops starts in order.
        main.findViewById(R.id.main_serbtn).performClick();
        assertOpened(ListActivity.class);
        main.findViewById(R.id.main_ratebtn).performClick();
        assertOpened(RateActivity.class);
    }

    @Test
    public void connectWithServerListReachesConnectedScreen() {
        // A null prepare result means the VPN permission counts as already granted, so LaunchVPN
        // goes straight on.
        ShadowVpnService.setPrepareResult(null);
        LaunchVPN launch = connect("vpn1.test", "vpn2.test");
        assertEquals("vpn1.test", launch.profile.mServerName);
        assertTrue(launch.profile.mLastUsed > 0 && launch.isFinishing());
        // The level reaches connected, and the main screen that connect built, which is still a
        // listener, opens ConnectedActivity.
        assertEquals(ConnectionStatus.LEVEL_CONNECTED, VpnStatus.lastLevel);
        assertOpened(ConnectedActivity.class);
    }

    @Test
    public void connectWithoutServerListStopsAtProfileCheck() {
        // The cast passes a null array rather than an array holding one null, so
        // MainActivity.servers stays null.
        LaunchVPN launch = connect((String[]) null);
        assertEquals(R.string.no_server_found, launch.profile.checkProfile(launch));
        // A failed profile check leaves mLastUsed at 0, ends LaunchVPN and starts nothing further.
        assertTrue(launch.profile.mLastUsed == 0 && launch.isFinishing());
        assertEquals(ConnectionStatus.LEVEL_NOTCONNECTED, VpnStatus.lastLevel);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void cancelledPermissionSetsCancelledStateAndFinishes() {
        LaunchVPN launch = connect("vpn1.test");
        // Here LaunchVPN waits for the permission screen in the USER_VPN_PERMISSION state.
        assertEquals("USER_VPN_PERMISSION", VpnStatus.lastState);
        // Answers the permission request that LaunchVPN started with RESULT_CANCELED.
        shadowOf(launch).receiveResult(shadowOf(launch).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("USER_VPN_PERMISSION_CANCELLED", VpnStatus.lastState);
        assertEquals(0, launch.profile.mLastUsed);
        assertTrue(launch.isFinishing());
    }

    @Test
    public void unknownProfileFinishesLaunch() {
        Intent intent = new Intent(app, LaunchVPN.class).setAction(Intent.ACTION_MAIN)
                .putExtra("de.blinkt.openvpn.shortcutProfileUUID", "no-such-uuid")
                .putExtra("de.blinkt.openvpn.shortcutProfileName", "us");
        // With no profile under that UUID and none named us, LaunchVPN finishes.
        assertTrue(Robolectric.buildActivity(LaunchVPN.class, intent).setup().get().isFinishing());
        VpnProfile named = new VpnProfile("us");
        ProfileManager.getInstance(app).addProfile(named);
        // Once a profile named us is saved, the same intent resolves to it by name.
        assertEquals(named.getUUIDString(), Robolectric.buildActivity(LaunchVPN.class, intent).setup().get().profile.getUUIDString());
    }

    @Test
    public void savedProfilesResolveAfterReload() {
        VpnProfile profile = new VpnProfile("ch");
        profile.mServerName = "vpn.test";
        ProfileManager.getInstance(app).addProfile(profile);
        // Dropping the instance makes the next lookup read the file that addProfile wrote.
        ProfileManager.instance = null;
        VpnProfile again = ProfileManager.getProfileByUuid(app, profile.getUUIDString());
        assertEquals("vpn.test", again.mServerName);
        // Both lookups return the same object from the reloaded map, so equality holds without an
        // equals override.
        assertEquals(again, ProfileManager.getInstance(app).getProfileByName("ch"));
    }

    @Test
    public void listTapMakesExactlyOneNodeCurrent() {
        MainActivity.countryCode = "ca";
        ListActivity list = Robolectric.buildActivity(ListActivity.class).setup().get();
        // ca is at index 2 of the list, and de is at index 4.
        assertTrue(list.items.get(2).selected);
        // Lets pending main-looper work run, so the row at position 4 has a view holder to tap.
        idle(100);
        list.recyclerView.findViewHolderForAdapterPosition(4).itemView.performClick();
        assertEquals("de", MainActivity.countryCode);
        int selected = 0;
        // Counts the selected rows across all eight items to prove that the tap cleared the old
        // selection.
        for (int i = 0; i < 8; i++)
            selected += list.items.get(i).selected ? 1 : 0;
        assertTrue(selected == 1 && list.items.get(4).selected);
    }

    @Test
    public void connectedScreenShowsSpeedAndCountry() {
        MainActivity.countryCode = "kr";
        // The counters stand at 1000 and 0 bytes when the screen begins monitoring.
        ShadowTrafficStats.setTotalRxBytes(1000);
        ShadowTrafficStats.setTotalTxBytes(0);
        ConnectedActivity screen = Robolectric.buildActivity(ConnectedActivity.class).setup().get();
        assertEquals("South Korea", text(screen, R.id.contend_ctytxt));
        // One simulated second later, 250000 bytes down and 2000 bytes up mean 2000000 and 16000
        // bits per second.
        ShadowTrafficStats.setTotalRxBytes(251000);
        ShadowTrafficStats.setTotalTxBytes(2000);
        idle(1000);
        assertEquals("2000.00Kbps", text(screen, R.id.contend_downtxt));
        assertEquals("16Kbps", text(screen, R.id.contend_uptxt));
    }

    @Test
    public void rateFillsStarsUpToTappedAndReturnsToMain() {
        RateActivity rate = Robolectric.buildActivity(RateActivity.class).setup().get();
        // Tapping the third star fills stars one to three and empties stars four and five.
        rate.findViewById(R.id.rate_star3).performClick();
        for (int i = 0; i < 5; i++)
            assertEquals(i < 3 ? R.drawable.rateus_icon_1 : R.drawable.rateus_icon_2, resId(rate.stars.get(i).getDrawable()));
        // The accept button id is shared with the start screen's warning.
        rate.findViewById(R.id.st_wl_accbtn).performClick();
        assertOpened(MainActivity.class);
        RateActivity back = Robolectric.buildActivity(RateActivity.class).setup().get();
        back.findViewById(R.id.backbtn).performClick();
        assertOpened(MainActivity.class);
        assertTrue(rate.isFinishing() && back.isFinishing());
    }

    @Test
    public void flagAndNameFallBackToUs() {
        assertEquals("South Korea", SpMainApp.getCountryName("kr"));
        assertEquals("Lithuania", SpMainApp.getCountryName("lt"));
        assertEquals(R.drawable.lt, resId(SpMainApp.getFlagDrawable(app, "lt")));
        // An unknown code falls back to the us flag.
        assertEquals(R.drawable.us, resId(SpMainApp.getFlagDrawable(app, "zz")));
    }

    @Test
    public void deviceStartUpSetsUpChannelAndProfiles() {
        // Runs the start-up steps in turn; afterwards the notification channel and the profile
        // manager must exist.
        PRNGFixes.apply();
        ((SpMainApp) app).createNotificationChannel();
        new AppInitializer().init(app);
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel("COM.ISPL.VPPS.SPER"));
        assertNotNull(ProfileManager.instance);
    }

    @Test
    public void nativeHelpersAnswerFromTheLibrary() {
        // The expected ABI follows the host JVM: aarch64 expects arm64-v8a, and any other arch
        // expects x86_64.
        assertEquals("aarch64".equals(System.getProperty("os.arch")) ? "arm64-v8a" : "x86_64", JNaUtils.getJniApiString());
        List<String> ifconfig = Arrays.asList(JNaUtils.getIfconfig());
        // The result is a flat array, so the loopback name is followed by its address and netmask.
        int lo = ifconfig.indexOf("lo");
        assertEquals(Arrays.asList("lo", "127.0.0.1", "255.0.0.0"), ifconfig.subList(lo, lo + 3));
        assertNull(JNaUtils.rsasign(new byte[] {1}, 0, true));
    }

    @Test
    public void eventsAreDroppedUntilATrackerIsSet() {
        // The field is static, so it is cleared here, just as reset clears the other statics.
        d_2.a = null;
        f_2.a_2 key = new f_2.a_2("connect", 7);
        d_2.a(key);
        assertEquals("logEvent failed eventsTracker doesn't exist", ShadowLog.getLogsForTag("sdk5Events").get(0).msg);
        d_2.a(new com.ironsource.a.a_2("tracker"), null);
        d_2.a(key);
        d_2.a(key, null);
        assertEquals("connect {eventid=7}", ShadowLog.getLogsForTag("tracker").get(0).msg);
        assertEquals("connect null", ShadowLog.getLogsForTag("tracker").get(1).msg);
    }
}
