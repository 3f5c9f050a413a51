/*
 * Robolectric tests that tap MainActivity's drawer, share, feedback, privacy and rating controls,
 * then the ExitActivity screen, and check which intent each tap starts. Each test gets a fresh
 * MainActivity after the selected server is cleared and the VPN service binders are registered.
 * Almost every tap goes through started(), which clears the queued started-activity intents, runs
 * the action, idles the main looper and returns the next started intent, or null if none was
 * started. clickRow also opens the drawer first and asserts that the row tap closes it. The rating
 * tests use ratePanel() to reach the rating panel through the stop dialog.
 */
package com.galtador.freevpn.freeproxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.galtador.freevpn.freeproxy.activity.ExitActivity;
import com.galtador.freevpn.freeproxy.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.prefs.ServerRepository;

/** The main screen's drawer, share/feedback/privacy and rating, and the exit screen. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuAndExitTest {
    private MainActivity main;

    @Before
    public void setUp() {
        // The field is static and outlives each test, so every test starts with no selected
        // server.
        ServerRepository.selectedServer = null;
        // Registered before the activity is built, so any bind to the two VPN services made during
        // setup finds a binder.
        Host.registerServiceBinders();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs work that setup posted to the main looper before the test touches any views.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
    /**
     * Clearing first means the returned intent comes from this action and not from an earlier
     * launch. A null result is what the "nothing opens" assertions rely on.
     */
    private Intent started(Runnable action) {
        shadowOf(main).clearNextStartedActivities();
        action.run();
        idle();
        return shadowOf(main).getNextStartedActivity();
    }

    private Intent click(int id) {
        return started(() -> main.findViewById(id).performClick());
    }

    /**
     * The drawer is rvMenu's parent. The menu icon must show it, and the row tap must hide it
     * again. Because of this, every clickRow call reopens the drawer itself.
     */
    private Intent clickRow(int position) {
        View drawer = (View) main.findViewById(R.id.rvMenu).getParent();
        main.findViewById(R.id.ivMainMenu).performClick();
        assertEquals(View.VISIBLE, drawer.getVisibility());
        // Rows are picked by child index, so position 0 is the first of the seven labelled rows.
        Intent intent = started(() -> ((ViewGroup) main.findViewById(R.id.rvMenu)).getChildAt(position).performClick());
        assertEquals(View.GONE, drawer.getVisibility());
        return intent;
    }

    /**
     * For a component in the app's own package, the short class name is relative and starts with a
     * dot, for example ".activity.FAQActivity".
     */
    private static String target(Intent intent) {
        return intent.getComponent().getShortClassName();
    }

    /**
     * Fails unless the intent is a chooser wrapping an ACTION_SEND intent, and returns the wrapped
     * intent.
     */
    private static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    private static void assertShare(Intent chooser) {
        // Whichever control shares, the text must end with this package-id query so the link
        // points at this app.
        assertTrue(chosen(chooser).getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.galtador.freevpn.freeproxy"));
    }

    /** The menu icon opens the drawer with seven rows (icon, label); rows open their screens and close it. */
    @Test
    public void drawerRowsOpenScreensAndClose() {
        ViewGroup rows = main.findViewById(R.id.rvMenu);
        // The drawer starts hidden before the menu icon is tapped.
        assertEquals(View.GONE, ((View) rows.getParent()).getVisibility());
        int[] labels = {R.string.menu_vpn, R.string.menu_apps_use_vpn, R.string.menu_privacy,
                R.string.menu_tell_friends, R.string.menu_help_us_improve, R.string.menu_like_us, R.string.menu_setting};
        assertEquals(labels.length, rows.getChildCount());
        for (int i = 0; i < labels.length; i++) {
            TextView row = (TextView) rows.getChildAt(i);
            assertEquals(main.getString(labels[i]), row.getText().toString());
            // Index 0 of the compound drawables is the left (start) icon, so each row must carry a
            // leading icon.
            assertNotNull(row.getCompoundDrawables()[0]);
        }
        assertEquals(".activity.AppsListActivity", target(clickRow(1)));
        assertEquals(".activity.SettingActivity", target(clickRow(6)));
        // Row 0 is the VPN screen the user is already on, so it starts nothing.
        assertNull(clickRow(0));
        assertEquals(".activity.FAQActivity", target(click(R.id.ivMainHelp)));
    }

    /** Share icons and rows 2-5: share chooser, privacy page, feedback e-mail chooser, nothing for like. */
    @Test
    public void shareFeedbackPrivacyAndLike() {
        assertShare(click(R.id.ivMainShare));
        // The header icon, the tvShare control and drawer row 3 must all produce the same share
        // chooser.
        assertShare(click(R.id.tvShare));
        assertShare(clickRow(3));
        Intent privacy = clickRow(2);
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(Uri.parse("https://policy.example/privacy.html"), privacy.getData());
        // The feedback row wraps an e-mail send in a chooser; only the first recipient is checked.
        assertEquals("feedback@mail.example", chosen(clickRow(4)).getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertNull(clickRow(5));
    }

    private int ratePanel() {
        // commit() writes synchronously, so the removed rate_date is gone before the stop tap.
        main.getSharedPreferences("record", Context.MODE_PRIVATE).edit().remove("rate_date").commit();
        // Tapping stop raises a confirmation AlertDialog. Its positive button is clicked next, and
        // idle() runs what that posts before the panel's visibility is read.
        click(R.id.llStop);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        return main.findViewById(R.id.layoutRate).getVisibility();
    }

    private Intent rate(float stars) {
        // setRating triggers the bar's listener like a user touch. Whatever the star count, the
        // panel must then hide.
        Intent intent = started(() -> ((RatingBar) main.findViewById(R.id.ratingBar)).setRating(stars));
        assertEquals(View.GONE, main.findViewById(R.id.layoutRate).getVisibility());
        return intent;
    }

    private boolean rateFull() {
        // Reads false when the flag was never written.
        return main.getSharedPreferences("record", Context.MODE_PRIVATE).getBoolean("rate_full", false);
    }

    /** Five stars open the store app and stop the prompt for good; the panel hides. */
    @Test
    public void fiveStarsOpenStoreAndStopPrompt() {
        assertEquals(View.VISIBLE, ratePanel());
        assertEquals(Uri.parse("market://details?id=com.galtador.freevpn.freeproxy"), rate(5f).getData());
        assertTrue(rateFull());
        // rate_date was cleared again, yet the panel stays hidden: after five stars, rate_full
        // alone keeps the prompt off.
        assertEquals(View.GONE, ratePanel());
    }

    /** Fewer stars thank the user; without a store app five stars open the web store page. */
    @Test
    public void fewerStarsThankAndNoStoreAppOpensWebPage() {
        // With activity checking on, starting an intent that no registered activity resolves
        // throws. The store-scheme intent therefore fails, while an https view resolves to the
        // fake browser registered below.
        shadowOf(main.getApplication()).checkActivities(true);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        ComponentName browser = new ComponentName("org.browser", "org.browser.Web");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(browser, filter);

        ratePanel();
        // Three stars start nothing and only show a toast. rate_full stays false, so the panel can
        // show again at the next stop.
        assertNull(rate(3f));
        assertEquals("Thanks for your rate", ShadowToast.getTextOfLatestToast());
        assertFalse(rateFull());
        assertEquals(View.VISIBLE, ratePanel());
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.galtador.freevpn.freeproxy"),
                rate(5f).getData());
        assertTrue(rateFull());
    }

    /**
     * Both key events are sent because Android acts on Back at the key-up of a tracked key-down.
     */
    private static void pressBack(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    /** Back opens the exit screen: countdown 4..1, then close; share starts the chooser, Back is ignored, close finishes. */
    @Test
    public void exitScreen() {
        // Wrapped in started() to capture the ExitActivity intent that Back launches while main
        // finishes.
        Intent intent = started(() -> pressBack(main));
        assertTrue(main.isFinishing());
        assertEquals(".activity.ExitActivity", target(intent));

        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class, intent).setup().get();
        TextView timer = exit.findViewById(R.id.tv_timer);
        View close = exit.findViewById(R.id.iv_close);
        // Each idleFor advances the paused main-looper clock one second. The timer reads 4, 3, 2,
        // 1 in turn with close hidden. After the fifth second the timer hides and close shows.
        for (String n : new String[] {"4", "3", "2", "1"}) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(n, timer.getText().toString());
            assertEquals(View.GONE, close.getVisibility());
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, timer.getVisibility());
        assertEquals(View.VISIBLE, close.getVisibility());

        exit.findViewById(R.id.tv_share).performClick();
        assertShare(shadowOf(exit).getNextStartedActivity());
        // Back on the exit screen leaves it running, so only the close control ends it.
        pressBack(exit);
        assertFalse(exit.isFinishing());
        close.performClick();
        assertTrue(exit.isFinishing());
    }
}
