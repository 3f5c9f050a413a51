/*
 * Robolectric tests of the ad loaders and the screens that show their ads: the card ad on the main
 * and exit screens, the full-screen native ad with its countdown, the choice between system and
 * native interstitials, and failover across ad unit ids. Before each test the loader singletons
 * are cleared and the Application's onCreate runs again, so each test starts with new loaders. The
 * load helper sets each interstitial loader's id list and starts it from index 0. idle drains the
 * main looper so load callbacks and broadcasts are delivered before the assertions.
 */
package com.galtador.freevpn.freeproxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtador.freevpn.freeproxy.activity.ExitActivity;
import com.galtador.freevpn.freeproxy.activity.FullScreenAdActivity;
import com.galtador.freevpn.freeproxy.activity.MainActivity;
import com.galtador.freevpn.freeproxy.activity.SettingActivity;
import com.galtador.freevpn.freeproxy.ad.NativeRenderView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ads.loaders.CardKeyAdLoader;
import app.ads.loaders.NativeInterstitialLoader;
import app.ads.loaders.SysInterstitialLoader;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * The tests treat an id of BAD as a failing load and GOOD as a successful one.
     */
    private static final String GOOD = "ca-app-pub-1/2";
    private static final String BAD = "bad";

    @Before
    public void setUp() {
        // The loaders are singletons; clearing them makes getInstance build new ones for this
        // test.
        CardKeyAdLoader.instance = null;
        NativeInterstitialLoader.instance = null;
        SysInterstitialLoader.instance = null;
        ((App) RuntimeEnvironment.getApplication()).onCreate();
        Host.registerServiceBinders();
    }

    private static void idle() {
        // Runs every main-looper task queued so far, which is when load results reach the loaders
        // and views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> ids(String... ids) {
        return new ArrayList<>(Arrays.asList(ids));
    }

    /**
     * Clearing the cached ad and the loaded and loading flags before loadAd(0) makes each call
     * start from the first id. The final idle delivers the outcomes.
     */
    private static void load(List<String> sysIds, List<String> ntvIds) {
        SysInterstitialLoader sys = SysInterstitialLoader.getInstance();
        sys.interstitial = null;
        sys.adUnitIds = sysIds;
        sys.loadAd(0);
        NativeInterstitialLoader ntv = NativeInterstitialLoader.getInstance();
        ntv.loaded = false;
        ntv.loading = false;
        ntv.adUnitIds = ntvIds;
        ntv.loadAd(0);
        idle();
    }

    /**
     * A bound slot is visible, shows the test ad's title, body and call to action, and keeps the
     * advertiser view hidden.
     */
    private static void assertBound(Activity activity) {
        NativeRenderView slot = activity.findViewById(R.id.fl_ad_placeholder);
        assertEquals(View.VISIBLE, slot.getVisibility());
        assertEquals("Test Ad", slot.titleView.getText().toString());
        assertEquals("A plain test ad of the stand-in", slot.bodyView.getText().toString());
        assertEquals("Open", slot.callToActionView.getText().toString());
        assertEquals(View.GONE, slot.advertiserView.getVisibility());
    }

    /** Main screen hides the slot and requests a card ad, shown on its broadcast; the exit screen shows the cached one, as does a card made in code. */
    @Test
    public void cardAdOnMainAndExitScreens() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        MainActivity main = controller.get();
        // The slot stays hidden until a card ad arrives; creating the screen only starts the
        // request.
        assertEquals(View.GONE, main.findViewById(R.id.fl_ad_placeholder).getVisibility());
        assertTrue(CardKeyAdLoader.getInstance().loading);
        controller.start().resume().visible();
        // Draining the looper delivers the loaded ad's broadcast, which binds it into the slot.
        idle();
        assertBound(main);

        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent exit = shadowOf(main).getNextStartedActivity();
        assertEquals(ExitActivity.class.getName(), exit.getComponent().getClassName());
        ExitActivity exitActivity = Robolectric.buildActivity(ExitActivity.class, exit).setup().get();
        // No request is in flight: the exit screen bound the ad already cached rather than
        // starting a new load.
        assertFalse(CardKeyAdLoader.getInstance().loading);
        assertBound(exitActivity);

        // With the cache cleared, a second exit screen starts hidden and binds only after idle
        // delivers a new load.
        CardKeyAdLoader.getInstance().nativeAd = null;
        CardKeyAdLoader.getInstance().loaded = false;
        ExitActivity second = Robolectric.buildActivity(ExitActivity.class).create().get();
        assertEquals(View.GONE, second.findViewById(R.id.fl_ad_placeholder).getVisibility());
        idle();
        assertBound(second);
        NativeRenderView made = new NativeRenderView(second);
        made.bindAd(CardKeyAdLoader.getInstance().nativeAd);
        assertEquals("Test Ad", made.titleView.getText().toString());
    }

    /** Settings with only the native ad loaded opens the full-screen ad: 3, 2, 1, only Skip closes; closing requests the next. */
    @Test
    public void fullScreenAdCountsDownAndOnlySkipCloses() {
        // The system loader fails and the native one loads, so only the native ad is available.
        load(ids(BAD), ids(GOOD));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView menu = main.findViewById(R.id.rvMenu);
        // Child 6 of the menu opens settings, as the assertions below show: the ad is started for
        // a result first, then settings.
        menu.getChildAt(6).performClick();
        IntentForResult ad = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(FullScreenAdActivity.class.getName(), ad.intent.getComponent().getClassName());
        // The full-screen ad is started with request code 200.
        assertEquals(200, ad.requestCode);
        assertEquals(SettingActivity.class.getName(),
                shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());

        ActivityController<FullScreenAdActivity> controller = Robolectric.buildActivity(FullScreenAdActivity.class, ad.intent).setup();
        FullScreenAdActivity full = controller.get();
        assertBound(full);
        TextView timer = full.findViewById(R.id.tv_timer);
        // The timer shows 3, 2 and 1, one per simulated second; at each value a click and a back
        // press must not finish the activity.
        for (String shown : new String[] {"3", "2", "1"}) {
            assertEquals(shown, timer.getText().toString());
            timer.performClick();
            full.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            full.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            assertFalse(full.isFinishing());
            // Advancing the looper clock by one second lets the next countdown step run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // trim drops any padding around the label.
        assertEquals("Skip", timer.getText().toString().trim());
        assertEquals(View.GONE, full.findViewById(R.id.progress_bar).getVisibility());
        timer.performClick();
        assertTrue(full.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(full).getResultCode());
        // Finishing alone does not start the next native load; only destroying the activity does.
        assertFalse(NativeInterstitialLoader.getInstance().loading);
        controller.pause().stop().destroy();
        assertTrue(NativeInterstitialLoader.getInstance().loading);
    }

    /** App keeps the "i" key ids and loads the first; showInterstitialAd takes the lower loaded index, ties to the system one. */
    @Test
    public void systemInterstitialAndChoice() {
        SysInterstitialLoader sys = SysInterstitialLoader.getInstance();
        // After the App's onCreate the system loader holds this single id.
        assertEquals(ids("ca-app-pub-1000000000000000/2000000001"), sys.adUnitIds);
        idle();
        assertEquals(0, sys.getLoadedIndex());

        ExitActivity activity = Robolectric.buildActivity(ExitActivity.class).setup().get();
        // The system ad loads at index 1 and the native ad at index 0; the lower index wins, so
        // the native full-screen activity starts and the system ad stays loaded.
        load(ids(BAD, GOOD), ids(GOOD));
        assertTrue(activity.showInterstitialAd());
        assertEquals(FullScreenAdActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(sys.isLoaded());

        // The system ad loads at index 0 and the native one at 1, so the system ad is shown and
        // consumed.
        load(ids(GOOD), ids(BAD, GOOD));
        assertTrue(activity.showInterstitialAd());
        assertFalse(sys.isLoaded());
        // Both load at index 0; the tie goes to the system ad.
        load(ids(GOOD), ids(GOOD));
        assertTrue(activity.showInterstitialAd());
        assertFalse(sys.isLoaded());
        // Idling runs the close callback, which makes the system loader load again.
        idle();
        assertTrue("closed: reloads", sys.isLoaded());
        // Showing the system interstitial starts no activity of the app.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Both loaders fail, so nothing is shown, and each has begun a new request.
        load(ids(BAD), ids(BAD));
        assertFalse(activity.showInterstitialAd());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(sys.interstitial.core.isLoading());
        assertTrue(NativeInterstitialLoader.getInstance().loading);
    }

    /** A failed load moves each loader to its next id; after the last it stops with the index reset to 0. */
    @Test
    public void failoverToNextIdAndStopAfterLast() {
        CardKeyAdLoader card = CardKeyAdLoader.getInstance();
        NativeInterstitialLoader ntv = NativeInterstitialLoader.getInstance();
        SysInterstitialLoader sys = SysInterstitialLoader.getInstance();
        idle();
        card.adUnitIds = ids(BAD, BAD, GOOD);
        card.loadAd(0);
        // Each loader fails on ids 0 and 1 and succeeds on id 2.
        load(ids(BAD, BAD, GOOD), ids(BAD, BAD, GOOD));
        assertNotNull(card.nativeAd);
        assertEquals(2, card.index);
        assertEquals(2, ntv.getLoadedIndex());
        assertEquals(2, sys.getLoadedIndex());

        card.nativeAd = null;
        card.loaded = false;
        // With every id failing, each loader stops after the last one, clears its flags and resets
        // its index.
        card.adUnitIds = ids(BAD, BAD);
        card.loadAd(0);
        load(ids(BAD, BAD), ids(BAD, BAD));
        assertNull(card.nativeAd);
        assertFalse(card.loaded || card.loading || ntv.loaded || ntv.loading);
        assertFalse(sys.isLoaded() || sys.interstitial.core.isLoading());
        // The sum of the three indexes is checked to be 0 after the reset.
        assertEquals(0, card.index + ntv.index + sys.index);
    }
}
