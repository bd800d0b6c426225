/*
 * Robolectric tests that start MainActivity the way the launcher does and check which of its two
 * panels is showing, what the WebView loaded and which theme colour is in effect. Each test first
 * sets the static globalThemeChange through launch. Shortcut clicks recreate the activity, so
 * tests fetch the current instance from the controller again after each one. The helpers find
 * views by id or button text, read the WebView shadow, and resolve theme attributes.
 */
package dratador.hawkenstudentapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    // Starts the activity that the manifest's launcher intent names, as the launcher does.
    static ActivityController<? extends MainActivity> launch(String choice) throws Exception {
        // Assigned before the activity is built, so the value is already in place when setup()
        // runs the lifecycle.
        MainActivity.globalThemeChange = choice;
        // getLaunchIntentForPackage returns null when the manifest declares no launcher activity,
        // and the next line would then throw.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("dratador.hawkenstudentapp");
        Class<? extends MainActivity> activity =
                Class.forName(intent.getComponent().getClassName()).asSubclass(MainActivity.class);
        // setup() carries the activity through create, start, postCreate, resume and visible.
        return Robolectric.buildActivity(activity, intent).setup();
    }

    /**
     * Checks for exactly VISIBLE and INVISIBLE, so a panel hidden with GONE fails.
     */
    static void assertShows(MainActivity activity, int shown, int hidden) {
        assertEquals(View.VISIBLE, activity.findViewById(shown).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(hidden).getVisibility());
    }

    // Clicks the button labelled label in the panel, then lets recreate() take effect.
    static void click(MainActivity activity, int panel, String label) {
        ArrayList<View> buttons = new ArrayList<>();
        // The text match is case-insensitive and only needs the label to be contained in the text,
        // so several views may match.
        activity.findViewById(panel).findViewsWithText(buttons, label, View.FIND_VIEWS_WITH_TEXT);
        // Only the first match is clicked; with no match, get(0) throws IndexOutOfBoundsException.
        buttons.get(0).performClick();
        // Idling runs the posted work, including recreate(), which replaces the controller's
        // activity instance.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String loadedUrl(MainActivity activity) {
        // The shadow records the last URL passed to loadUrl; nothing is fetched.
        return shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    static int colorPrimary(MainActivity activity) {
        TypedValue value = new TypedValue();
        // With resolveRefs true, references are followed, so data holds the final colour rather
        // than a resource id.
        activity.getTheme().resolveAttribute(R.attr.colorPrimary, value, true);
        return value.data;
    }

    @Test
    public void launcherStartsOnDashboard() throws Exception {
        // Both no choice and an unrecognised choice must end on the dashboard.
        for (String choice : new String[] {null, "Unknown"}) {
            MainActivity activity = launch(choice).get();
            assertShows(activity, R.id.includeScroll, R.id.layout_browser);
            WebView webView = activity.findViewById(R.id.webView);
            assertTrue(webView.getSettings().getJavaScriptEnabled());
            // Compared by simple name only, so a client class of that name in any package passes.
            assertEquals("MyWebViewClient", shadowOf(webView).getWebViewClient().getClass().getSimpleName());
            assertEquals("https://html5test.com", loadedUrl(activity));
        }
    }

    @Test
    public void dashboardShortcutsOpenServicesInTheirTheme() throws Exception {
        ActivityController<? extends MainActivity> controller = launch(null);
        // Read before any click, from the first instance, to compare against the recreated
        // activities.
        int hawknet = controller.get().getColor(R.color.colorHawknet);

        click(controller.get(), R.id.includeScroll, "Schedule");
        MainActivity activity = controller.get();
        assertShows(activity, R.id.layout_browser, R.id.includeScroll);
        assertEquals("https://portal.school.example/app/student#studentmyday/schedule", loadedUrl(activity));
        assertEquals(hawknet, colorPrimary(activity));

        click(activity, R.id.layout_browser, "Dashboard");
        activity = controller.get();
        assertShows(activity, R.id.includeScroll, R.id.layout_browser);
        assertNotEquals(hawknet, colorPrimary(activity));

        click(activity, R.id.includeScroll, "Office");
        activity = controller.get();
        assertShows(activity, R.id.layout_browser, R.id.includeScroll);
        assertEquals("https://office.com/?auth=2&home=1", loadedUrl(activity));
        assertNotEquals(hawknet, colorPrimary(activity));
    }

    @Test
    public void bottomNavigationSwitchesPanels() throws Exception {
        MainActivity activity = launch(null).get();
        // No looper idle follows these clicks, so the panels must switch during the click itself.
        activity.findViewById(R.id.navigation_canvas).performClick();
        assertShows(activity, R.id.layout_browser, R.id.includeScroll);
        activity.findViewById(R.id.navigation_dashboard).performClick();
        assertShows(activity, R.id.includeScroll, R.id.layout_browser);
        activity.findViewById(R.id.navigation_hawknet).performClick();
        assertShows(activity, R.id.layout_browser, R.id.includeScroll);
    }

    @Test
    public void reloadButtonReloadsThePage() throws Exception {
        // The Canvas choice opens the browser panel, where the Reload button lives; exactly one
        // reload is expected.
        MainActivity activity = launch("Canvas").get();
        click(activity, R.id.layout_browser, "Reload");
        assertEquals(1, shadowOf((WebView) activity.findViewById(R.id.webView)).getReloadInvocations());
    }

    @Test
    public void linksStayInsideTheWebView() throws Exception {
        WebView webView = launch("Canvas").get().findViewById(R.id.webView);
        // Returning false lets the WebView load the link itself instead of handing it to another
        // app.
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://lms.school.example/courses"));
    }

    @Test
    public void barColorNamesAnAppColour() {
        // Strips the "R.color." prefix; getIdentifier returns 0 when no colour of that name
        // exists.
        String name = MainActivity.getBarColor().substring("R.color.".length());
        assertNotEquals(0, RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(name, "color", "dratador.hawkenstudentapp"));
    }
}
