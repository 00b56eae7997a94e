/*
 * Robolectric tests of the JavaScript bridge between WebViews and the app's reading and library
 * services. A page is made by constructing ReadingApiMediator or LibraryApiMediator on a WebView,
 * then sending messages through the interface the mediator registers under JS_INTERFACE_NAME, as
 * page script would. Replies are read back from the last script evaluated on the WebView, which
 * must dispatch a CustomEvent whose detail is JSON. Recording WebViews keep every script instead,
 * so tests can count how many updates each page got.
 */
package com.evvolin.consutlatnforpeds.jsapi;

import android.app.Activity;
import android.content.Intent;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Switch;

import com.evvolin.consutlatnforpeds.FolioFixture;
import com.evvolin.consutlatnforpeds.R;
import com.evvolin.consutlatnforpeds.folioview.FolioActivity;
import com.evvolin.consutlatnforpeds.library.settings.SettingsActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JsApiMediatorTest {
    /**
     * Each test's folio folders are made here and removed after it.
     */
    @Rule
    public TemporaryFolder _temp = new TemporaryFolder();


    @Test
    public void readyEventCarriesTheCurrentFolioAndItsChangesFollow() throws Exception {
        FolioActivity activity = openFolio();
        WebView webView = readyPage(new WebView(activity), true);

        // The ready reply lists one init per service; on a reading page the first is
        // readingService, carrying the current folio.
        JSONObject reading = ((JSONArray) detail(webView, "ReadingAPIReady")).getJSONObject(0);
        assertEquals("readingService", reading.getString("path"));
        assertEquals("spring", reading.getJSONObject("update").getJSONObject("currentFolio").getString("id"));

        // Picking the second article in the table of contents moves the folio's scroll position.
        ListView toc = (ListView) activity.findViewById(R.id.toc_list_view);
        // Position 1 with id 1 is the story article.
        toc.performItemClick(null, 1, 1);
        JSONObject update = ((JSONObject) detail(webView, "ReadingAPIActions")).getJSONObject("update");
        // The update nests the folio's new scroll position, which is the index just picked.
        assertEquals(1, update.getJSONObject("currentFolio").getJSONObject("update").getInt("scrollPosition"));
    }

    @Test
    public void displaySettingsDialogStartsTheSettingsScreen() throws Exception {
        Activity activity = openFolio();
        WebView webView = readyPage(new WebView(activity), false);

        // The message names the service by path and puts the method to call in data.
        post(webView, "{\"path\": \"settingsService\", \"data\": {\"method\": \"displaySettingsDialog\"}}");

        // Robolectric records the started intent instead of launching it, and it must target
        // SettingsActivity.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void theSettingsSwitchSendsTheAnalyticsUpdate() throws Exception {
        // setup takes the activity through create, start and resume, so the switch is in place.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        WebView webView = readyPage(new WebView(settings), false);
        // The library ready reply holds several services, and findService picks settingsService by
        // its path.
        JSONObject init = findService((JSONArray) detail(webView, "LibraryAPIReady"), "settingsService");
        assertFalse(init.getJSONObject("update").getJSONObject("analytics").getJSONObject("update").getBoolean("isEnabled"));

        Switch analytics = (Switch) settings.findViewById(R.id.analytics_switch);
        // Clicking flips the switch, and the page must get the change as a LibraryAPIActions
        // update.
        analytics.performClick();

        JSONObject update = (JSONObject) detail(webView, "LibraryAPIActions");
        assertEquals("settingsService", update.getString("path"));
        assertTrue(update.getJSONObject("update").getJSONObject("analytics").getJSONObject("update").getBoolean("isEnabled"));
        // The choice is kept: the screen shows it when it opens again.
        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertTrue(((Switch) again.findViewById(R.id.analytics_switch)).isChecked());
    }

    /**
     * A page that is ready again, and a second reading page, each get every update once.
     */
    @Test
    public void aPageThatIsReadyAgainGetsEachUpdateOnce() throws Exception {
        ActivityController<FolioActivity> controller = FolioFixture.start(FolioFixture.intentFor(FolioFixture.folio(_temp.newFolder(), "", "cover")));
        List<String> first = new ArrayList<String>();
        List<String> second = new ArrayList<String>();
        // The first page says ready twice, so the second ready must not register it a second time.
        post(readyPage(recording(controller.get(), first), true), "{\"type\": \"ready\"}");
        readyPage(recording(controller.get(), second), true);
        // The screen switches to another folio.
        controller.newIntent(FolioFixture.intentFor(FolioFixture.folio(_temp.newFolder(), "", "story")));
        FolioFixture.idle();
        // Each page gets the folio change exactly once; two for the first page would mean its
        // repeated ready was counted.
        assertEquals(1, count(first, "ReadingAPIActions"));
        assertEquals(1, count(second, "ReadingAPIActions"));

        // The same holds for a library page that said ready twice.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        List<String> library = new ArrayList<String>();
        post(readyPage(recording(settings, library), false), "{\"type\": \"ready\"}");
        settings.findViewById(R.id.analytics_switch).performClick();
        assertEquals(1, count(library, "LibraryAPIActions"));
    }

    @Test
    public void unknownOrMissingMethodIsOnlyLogged() throws Exception {
        Activity activity = openFolio();
        WebView webView = readyPage(new WebView(activity), false);
        // The last script before the bad messages, kept to show they evaluate nothing new.
        String ready = shadowOf(webView).getLastEvaluatedJavascript();

        // First a method the service does not have, then a data object with no method at all.
        post(webView, "{\"path\": \"settingsService\", \"data\": {\"method\": \"eraseEverything\"}}");
        post(webView, "{\"path\": \"settingsService\", \"data\": {}}");

        // Neither message starts a screen or sends a script; each only leaves one warning under
        // the JS_BRIDGE tag.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(ready, shadowOf(webView).getLastEvaluatedJavascript());
        int warnings = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JS_BRIDGE")) {
            warnings += item.type == android.util.Log.WARN ? 1 : 0;
        }
        assertEquals(2, warnings);
    }

    private FolioActivity openFolio() throws Exception {
        return FolioFixture.start(FolioFixture.intentFor(FolioFixture.folio(_temp.newFolder(), "", "cover", "story"))).get();
    }

    /**
     * A reading page (ReadingApiMediator) or a library page (LibraryApiMediator) that said it is
     * ready.
     */
    private static WebView readyPage(WebView webView, boolean reading) {
        // Constructing the mediator is enough; the test keeps no reference to it, only to the
        // WebView it registered on.
        if (reading) {
            new ReadingApiMediator(webView);
        } else {
            new LibraryApiMediator(webView);
        }
        // Sends the ready message a loaded page would; callers read the reply with detail.
        post(webView, "{\"type\": \"ready\"}");
        return webView;
    }

    /** A WebView that keeps every script it is given. */
    private static WebView recording(Activity activity, final List<String> scripts) {
        // Overriding evaluateJavascript records each script and runs none, so earlier scripts stay
        // countable where getLastEvaluatedJavascript keeps only the latest.
        return new WebView(activity) {
            @Override
            public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
                scripts.add(script);
            }
        };
    }

    private static int count(List<String> scripts, String eventType) {
        int count = 0;
        for (String script : scripts) {
            // The name is matched with its quotes, so only scripts that name exactly this event
            // type count.
            count += script.contains("\"" + eventType + "\"") ? 1 : 0;
        }
        return count;
    }

    /**
     * Fetches the registered interface object by name from Robolectric's WebView shadow and calls
     * postMessage on it directly, as page script would.
     */
    private static void post(WebView webView, String message) {
        ((JsApiMediator.JsInterface) shadowOf(webView).getJavascriptInterface(JsApiMediator.JS_INTERFACE_NAME)).postMessage(message);
    }

    /**
     * The detail of the last event the page got, which must be of the given type.
     */
    private static Object detail(WebView webView, String eventType) throws Exception {
        // Only the last script is read, so earlier events are out of this helper's reach.
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        String start = "window.dispatchEvent(new CustomEvent(\"" + eventType + "\", {detail: ";
        // On a mismatch the failure message shows the whole script.
        assertTrue(script, script.startsWith(start));
        // JSONTokener reads one value and stops, so the braces and parentheses that close the
        // script after the detail are ignored.
        return new JSONTokener(script.substring(start.length())).nextValue();
    }

    private static JSONObject findService(JSONArray inits, String name) throws Exception {
        for (int i = 0; i < inits.length(); i++) {
            if (name.equals(inits.getJSONObject(i).getString("path"))) {
                return inits.getJSONObject(i);
            }
        }
        // A missing service fails the test and prints the whole list it searched.
        throw new AssertionError(name + " not in " + inits);
    }
}
