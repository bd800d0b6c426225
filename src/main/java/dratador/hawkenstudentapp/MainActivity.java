/*
 * Hosts a student dashboard and an embedded WebView in one activity and switches between them by a
 * text label. Each goto method stores a label in the static globalThemeChange and calls
 * recreate(). The rebuilt activity reads that label in onCreate to pick a theme, to choose which
 * of the two layouts is visible and to choose which page the WebView loads. The bottom navigation
 * listener only toggles which layout is visible and leaves the theme and the loaded page as they
 * are.
 */
package dratador.hawkenstudentapp;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class MainActivity extends AppCompatActivity {


    /**
     * Assigned in onCreate. reloadPage uses it, so reloadPage must only run after onCreate.
     */
    private WebView myWebView;
    /**
     * Reads dashboardLayout and browserLayout, which onCreate assigns. It is attached only at the
     * end of onCreate, so it cannot fire while they are still null.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // Both the canvas and hawknet items show the browser layout unchanged. Neither loads a
            // new URL, so the browser keeps the page that onCreate loaded.
            switch (item.getItemId()) {
                case R.id.navigation_dashboard:
                    dashboardLayout.setVisibility(View.VISIBLE);
                    browserLayout.setVisibility(View.INVISIBLE);
                    return true;
                case R.id.navigation_canvas:
                    browserLayout.setVisibility(View.VISIBLE);
                    dashboardLayout.setVisibility(View.INVISIBLE);
                    return true;
                case R.id.navigation_hawknet:
                    browserLayout.setVisibility(View.VISIBLE);
                    dashboardLayout.setVisibility(View.INVISIBLE);
                    return true;
            }
            // Returning false for any other item id tells BottomNavigationView not to mark that
            // item as selected.
            return false;
        }
    };

    /**
     * Written only by getBarColor and holds the same fixed text after every call.
     */
    private static String colorChoose;

    private int mThemeId;

    /**
     * Static, so it outlives the activity instance that recreate() destroys. It is the only
     * channel by which a goto method tells the next onCreate what to show.
     */
    public static String globalThemeChange;

    /**
     * INVISIBLE, as used throughout, hides a view but keeps its layout space, so the two layouts
     * never reflow each other.
     */
    private NestedScrollView dashboardLayout;

    private ConstraintLayout browserLayout;

    /**
     * Always stores the same fixed text in colorChoose and returns it, whatever the current label
     * is.
     */
    public static String getBarColor() {
        colorChoose = "R.color.colorHawknet";
        return colorChoose;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Labels are compared by reference with ==. The field must therefore hold the exact
        // literals that the goto methods assign; an equal string built another way, or null on
        // first launch, falls to the final else branch and gets AppTheme.
        if(globalThemeChange == "Hawknet"){
            setTheme(R.style.AppThemeHawk);
        } else if(globalThemeChange == "Schedule") {
            setTheme(R.style.AppThemeHawk);
        } else if (globalThemeChange == "Attendance") {
            setTheme(R.style.AppThemeHawk);
        } else if (globalThemeChange == "Dashboard") {
            setTheme(R.style.AppTheme);
        } else if (globalThemeChange == "Canvas") {
            setTheme(R.style.AppTheme);
        } else if (globalThemeChange == "Schedule") {
            setTheme(R.style.AppTheme);
        } else if (globalThemeChange == "Outlook") {
            setTheme(R.style.AppTheme);
        } else if (globalThemeChange == "Office") {
            setTheme(R.style.AppTheme);
        } else if (globalThemeChange == "Calendar") {
            setTheme(R.style.AppTheme);
        } else if (globalThemeChange == "OneDrive") {
            setTheme(R.style.AppTheme);
        } else if (globalThemeChange == "Word") {
            setTheme(R.style.AppTheme);
        } else if (globalThemeChange == "OneNote") {
            setTheme(R.style.AppTheme);
        } else if (globalThemeChange == "Contacts") {
            setTheme(R.style.AppTheme);
        } else if (globalThemeChange == "Drive") {
            setTheme(R.style.AppTheme);
        } else {
            setTheme(R.style.AppTheme);
        }
        // setTheme runs before super.onCreate and setContentView so that the chosen style is in
        // place when the layout is inflated. Set later, it would not affect views that are already
        // built.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        dashboardLayout = findViewById(R.id.includeScroll);
        browserLayout = findViewById(R.id.layout_browser);
        myWebView = findViewById(R.id.webView);
        WebSettings webSettings = myWebView.getSettings();
        // WebSettings leaves JavaScript off by default, so pages that need scripts only work with
        // this call.
        webSettings.setJavaScriptEnabled(true);

        myWebView.setWebViewClient(new MyWebViewClient());
        // Loaded on every create. For a label that opens the browser, a branch below replaces it
        // with another loadUrl. For Dashboard or no label, this page stays loaded behind the
        // hidden browser layout.
        myWebView.loadUrl("https://html5test.com");

        // Dashboard is the default view. The chain below overrides it when the label names a web
        // destination.
        browserLayout.setVisibility(View.INVISIBLE);
        dashboardLayout.setVisibility(View.VISIBLE);

        // Example: gotoSchedule sets "Schedule" and calls recreate(). The new onCreate applies
        // AppThemeHawk at the first Schedule test above, then this chain shows the browser layout
        // and loads the schedule page.
        if (globalThemeChange == "Hawknet") {
            browserLayout.setVisibility(View.VISIBLE);
            dashboardLayout.setVisibility(View.INVISIBLE);
            myWebView.loadUrl("https://portal.school.example/app/student#studentmyday/progress");
        } else if (globalThemeChange == "Schedule") {
            browserLayout.setVisibility(View.VISIBLE);
            dashboardLayout.setVisibility(View.INVISIBLE);
            myWebView.loadUrl("https://portal.school.example/app/student#studentmyday/schedule");
        } else if (globalThemeChange == "Attendance") {
            browserLayout.setVisibility(View.VISIBLE);
            dashboardLayout.setVisibility(View.INVISIBLE);
            myWebView.loadUrl("https://portal.school.example/app/student#calendar");
        } else if (globalThemeChange == "Dashboard") {
            browserLayout.setVisibility(View.INVISIBLE);
            dashboardLayout.setVisibility(View.VISIBLE);
        } else if (globalThemeChange == "Canvas") {
            browserLayout.setVisibility(View.VISIBLE);
            dashboardLayout.setVisibility(View.INVISIBLE);
            myWebView.loadUrl("https://lms.school.example");
        } else if (globalThemeChange == "Schedule") {
            browserLayout.setVisibility(View.VISIBLE);
            dashboardLayout.setVisibility(View.INVISIBLE);
            myWebView.loadUrl("https://portal.school.example/app/student#studentmyday/schedule");
        } else if (globalThemeChange == "Outlook") {
            browserLayout.setVisibility(View.VISIBLE);
            dashboardLayout.setVisibility(View.INVISIBLE);
            myWebView.loadUrl("https://lms.school.example");
        } else if (globalThemeChange == "Office") {
            browserLayout.setVisibility(View.VISIBLE);
            dashboardLayout.setVisibility(View.INVISIBLE);
            myWebView.loadUrl("https://office.com/?auth=2&home=1");
        } else if (globalThemeChange == "Calendar") {
            browserLayout.setVisibility(View.VISIBLE);
            dashboardLayout.setVisibility(View.INVISIBLE);
            myWebView.loadUrl("https://lms.school.example");
        } else if (globalThemeChange == "OneDrive") {
            browserLayout.setVisibility(View.VISIBLE);
            dashboardLayout.setVisibility(View.INVISIBLE);
            myWebView.loadUrl("https://files.school.example/");
        } else if (globalThemeChange == "Word") {
            browserLayout.setVisibility(View.VISIBLE);
            dashboardLayout.setVisibility(View.INVISIBLE);
            myWebView.loadUrl("https://office.com/launch/word?auth=2");
        } else if (globalThemeChange == "OneNote") {
            browserLayout.setVisibility(View.VISIBLE);
            dashboardLayout.setVisibility(View.INVISIBLE);
            myWebView.loadUrl("https://onenote.com/notebooks?session=SESSION_ID_PLACEHOLDER&auth=2&wdorigin=applauncher");
        } else if (globalThemeChange == "Contacts") {
            browserLayout.setVisibility(View.VISIBLE);
            dashboardLayout.setVisibility(View.INVISIBLE);
            myWebView.loadUrl("https://lms.school.example");
        } else if (globalThemeChange == "Drive") {
            browserLayout.setVisibility(View.VISIBLE);
            dashboardLayout.setVisibility(View.INVISIBLE);
            myWebView.loadUrl("https://drive.google.com/drive/u/0/my-drive");
        } else {
            browserLayout.setVisibility(View.INVISIBLE);
            dashboardLayout.setVisibility(View.VISIBLE);
        }

        // Registered after the visibility for the label has been set, so the initial state comes
        // from the label rather than from the navigation bar.
        BottomNavigationView navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

    }

    // Keeps every link inside this WebView.
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // getHost() returns null for URLs without a host. Calling equals on the literal means
            // such URLs compare as false instead of throwing.
            if ("https://www.example.com".equals(Uri.parse(url).getHost())) {
                return false;
            }
            // Returning false lets the WebView load the URL itself instead of handing it to
            // another app.
            return false;
        }
    }
    /**
     * Each goto method takes a View, the signature that an android:onClick handler requires.
     * recreate() rebuilds the activity so the new label picks the theme as well as the page.
     */
    public void gotoDashboard(View view) {
        globalThemeChange = "Dashboard";
        recreate();
    }

    public void gotoCanvas(View view) {
        globalThemeChange = "Canvas";
        recreate();
    }

    public void gotoHawknet(View view) {
        globalThemeChange = "Hawknet";
        recreate();
    }

    public void gotoSchedule(View view) {
        globalThemeChange = "Schedule";
        recreate();
    }

    public void gotoOutlook(View view) {
        globalThemeChange = "Outlook";
        recreate();
    }

    public void gotoOffice(View view) {
        globalThemeChange = "Office";
        recreate();
    }

    public void gotoAttendance(View view) {
        globalThemeChange = "Attendance";
        recreate();
    }

    public void gotoCalendar(View view) {
        globalThemeChange = "Calendar";
        recreate();
    }

    public void gotoOneDrive(View view) {
        globalThemeChange = "OneDrive";
        recreate();
    }

    public void gotoWord(View view) {
        globalThemeChange = "Word";
        recreate();
    }

    public void gotoOneNote(View view) {
        globalThemeChange = "OneNote";
        recreate();
    }

    public void gotoContacts(View view) {
        globalThemeChange = "Contacts";
        recreate();
    }

    /**
     * Like the other goto methods, it only changes the label; the next onCreate does all the
     * switching.
     */
    public void gotoDrive(View view) {
        globalThemeChange = "Drive";
        recreate();
    }

    /**
     * Reloads the current WebView page in place. It does not recreate the activity, so the theme,
     * the label and the visible layout stay unchanged.
     */
    public void reloadPage(View view) {
        myWebView.reload();
    }
}
