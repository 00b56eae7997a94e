/*
 * Exercises warnUserIfMeteredConnectionBeforeDownload with two runnables that record "yes" or "no"
 * in _ran. On a mobile network a dialog asks first, and its buttons decide which action runs. The
 * neutral button also stores consent, so later calls run at once. On Wi-Fi the positive action
 * runs without a dialog. With no current activity, nothing runs and no dialog appears. setUp makes
 * a mobile network active and starts a folio screen to act as the current activity.
 */
package com.evvolin.consutlatnforpeds.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evvolin.consutlatnforpeds.FolioFixture;
import com.evvolin.consutlatnforpeds.MainApplication;
import com.evvolin.consutlatnforpeds.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlertUtilsTest {
    @Rule
    public TemporaryFolder _temp = new TemporaryFolder();

    /**
     * Each recorded action appends its name, so the list's text shows which actions ran and in
     * what order.
     */
    private final List<String> _ran = new ArrayList<String>();

    @Before
    public void setUp() throws Exception {
        // A mobile network is the metered case that makes the call ask first.
        setActiveNetwork(ConnectivityManager.TYPE_MOBILE);
        // A resumed folio screen is the current activity the dialog needs.
        FolioFixture.start(FolioFixture.intentFor(FolioFixture.folio(_temp.newFolder(), "", "cover")));
    }

    @Test
    public void meteredNetworkAsksAndYesRunsThePositiveAction() {
        warn();
        // Nothing runs until the dialog is answered.
        assertEquals(0, _ran.size());
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals("[yes]", _ran.toString());

        // Not stored: the next call asks again.
        warn();
        // The size stays 1 because the second call shows a new dialog instead of running "yes".
        assertEquals(1, _ran.size());
    }

    @Test
    public void noRunsTheNegativeAction() {
        warn();
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("[no]", _ran.toString());
    }

    @Test
    public void yesDontAskAgainIsStoredAndLaterCallsRunAtOnce() {
        warn();
        // The neutral button runs the positive action and also stores the choice.
        AlertDialog dialog = answer(AlertDialog.BUTTON_NEUTRAL);
        assertEquals("[yes]", _ran.toString());
        assertEquals("Ja, nicht mehr fragen", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());

        warn();
        // The second call runs "yes" at once. The latest dialog is still the first one, so no new
        // dialog was shown.
        assertEquals("[yes, yes]", _ran.toString());
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void unmeteredNetworkRunsThePositiveActionWithoutADialog() {
        // The network changes after NetworkUtils was made: the receiver the application registers
        // reports it.
        alertUtils();
        // Only the shadow's active network changes; the broadcast and idle deliver that change to
        // the registered receiver.
        setActiveNetwork(ConnectivityManager.TYPE_WIFI);
        MainApplication.getAppContext().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        FolioFixture.idle();

        warn();
        assertEquals("[yes]", _ran.toString());
        // Null here means no dialog was created in this test at all.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void withNoCurrentActivityNothingIsShownOrRun() {
        // The app went to the background.
        MainApplication.setCurrentActivity(null);
        warn();
        // Neither action runs: the download is neither started nor refused.
        assertEquals(0, _ran.size());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    private static void setActiveNetwork(int type) {
        Context context = MainApplication.getAppContext();
        // Builds a connected, available network of the given type, with subtype 0.
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
        // Makes the shadow of the system ConnectivityManager report that network as active.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
    }

    private static AlertUtils alertUtils() {
        return MainApplication.getApplication().getApplicationGraph().get(AlertUtils.class);
    }

    private void warn() {
        alertUtils().warnUserIfMeteredConnectionBeforeDownload(record("yes"), record("no"));
    }

    private Runnable record(final String name) {
        return new Runnable() {
            @Override
            public void run() {
                _ran.add(name);
            }
        };
    }

    private static AlertDialog answer(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The message is checked first, so a click never lands on some other dialog.
        assertEquals(MainApplication.getAppContext().getString(R.string.mchten_sie_fortfahren),
                shadowOf(dialog).getMessage().toString());
        dialog.getButton(button).performClick();
        // idle lets work posted by the click run before the test reads _ran.
        FolioFixture.idle();
        return dialog;
    }
}
