package dratador.hawkenstudentapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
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
        MainActivity.globalThemeChange = choice;
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("dratador.hawkenstudentapp");
        Class<? extends MainActivity> activity =
                Class.forName(intent.getComponent().getClassName()).asSubclass(MainActivity.class);
        return Robolectric.buildActivity(activity, intent).setup();
    }

    static void assertOnDashboard(MainActivity activity) {
        assertEquals(View.VISIBLE, activity.findViewById(R.id.includeScroll).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.layout_browser).getVisibility());
    }

    @Test
    public void launcherStartsOnDashboard() throws Exception {
        for (String choice : new String[] {null, "Unknown"}) {
            MainActivity activity = launch(choice).get();
            assertOnDashboard(activity);
            WebView webView = activity.findViewById(R.id.webView);
            assertTrue(webView.getSettings().getJavaScriptEnabled());
            assertEquals("MyWebViewClient", shadowOf(webView).getWebViewClient().getClass().getSimpleName());
            assertEquals("https://html5test.com", shadowOf(webView).getLastLoadedUrl());
        }
    }
}
