package com.evvolin.consutlatnforpeds.utils;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.evvolin.consutlatnforpeds.MainApplication;
import com.evvolin.consutlatnforpeds.R;
import com.evvolin.consutlatnforpeds.debug.log.DpsLog;
import com.evvolin.consutlatnforpeds.debug.log.DpsLogCategory;
import com.evvolin.consutlatnforpeds.utils.concurrent.ThreadUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AlertUtils
{
    @Inject
    PreferencesService  _preferencesService;
    @Inject
    NetworkUtils        _networkUtils;
    @Inject
    ThreadUtils         _threadUtils;

    @Inject
    public AlertUtils()
    {

    }

    /***
     * Create a generic AlertDialog with the currentActivity from MainApplication
     * @return null if no current activity, otherwise a new AlertDialog.Builder
     */
    public AlertDialog.Builder createAlertBuilder()
    {
        // Stays null when there is no current activity, so callers must check before use.
        AlertDialog.Builder builder = null;
        if(MainApplication.getCurrentActivity() != null) {
            builder = new AlertDialog.Builder(MainApplication.getCurrentActivity());
        } else {
            DpsLog.e(DpsLogCategory.ACTIVITY, "Cannot create dialog because the currentActivity is null");
        }

        return builder;
    }

    /**
     * Asks the user before downloading over a metered connection, unless the user chose not to be asked again.
     * Otherwise the positive runnable is run right away.
     */
    public void warnUserIfMeteredConnectionBeforeDownload(final Runnable positiveRunnable, final Runnable negativeRunnable)
    {
        // The dialog appears only while the stored flag is false and the network is metered.
        // Otherwise the positive action runs at once on the caller's thread.
        if(!_preferencesService.getBoolean(R.string.pref_dont_ask_metered_download, false) && _networkUtils.isNetworkMetered()) {
            // The dialog is built and shown on the UI thread. In that case the chosen runnable
            // also runs there, after this method has returned. With no current activity by then,
            // no dialog is shown and neither runnable runs.
            _threadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertDialog.Builder builder = createAlertBuilder();
                    if (builder == null) {
                        return;
                    }
                    builder.setTitle(R.string.unnetraubasche_dieses_netzwerk_ist_getezlmig_volume_limitiert);
                    builder.setMessage(R.string.mchten_sie_fortfahren);
                    // Not cancelable, so back or an outside touch cannot dismiss it. One of the
                    // three buttons always decides.
                    builder.setCancelable(false);
                    builder.setPositiveButton(R.string.ja, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            positiveRunnable.run();
                            dialog.dismiss();
                        }
                    });
                    builder.setNeutralButton(R.string.ja_nicht_mehr_fragen, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Setting the flag means later calls skip the dialog and run the
                            // positive action directly.
                            _preferencesService.setBoolean(R.string.pref_dont_ask_metered_download, true);
                            positiveRunnable.run();
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton(R.string.nein, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Only the negative action may be null; positiveRunnable is always run
                            // without a check.
                            if(negativeRunnable != null)
                                negativeRunnable.run();
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }
            });
        }
        else {
            positiveRunnable.run();
        }
    }
}
