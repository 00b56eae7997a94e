/*
 * Shows one folio full screen. onCreate resolves the folio from intent extras, either by ID from
 * LibraryModel or by reading a manifest under a root directory URI, stores it in FolioViewModel
 * and requests the orientation the folio supports. Only when no rotation is pending does it build
 * the view, wire tap handling and start a background FolioParse at the opening article. The parse
 * field is guarded by _folioParseOperationLock because onCreate, onDestroy and the completion
 * handler all touch it. onPause persists the folio on the executor, and onDestroy releases
 * resources when finishing or changing configuration.
 */
package com.evvolin.consutlatnforpeds.folioview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.evvolin.consutlatnforpeds.MainApplication;
import com.evvolin.consutlatnforpeds.R;
import com.evvolin.consutlatnforpeds.content.ContentFactory;
import com.evvolin.consutlatnforpeds.content.MediaPlaybackManager;
import com.evvolin.consutlatnforpeds.content.RendererFactory;
import com.evvolin.consutlatnforpeds.debug.log.DpsLog;
import com.evvolin.consutlatnforpeds.debug.log.DpsLogCategory;
import com.evvolin.consutlatnforpeds.foliomodel.SupportedOrientations;
import com.evvolin.consutlatnforpeds.foliomodel.parser.FolioReaderException;
import com.evvolin.consutlatnforpeds.foliomodel.parser.FolioXmlReader;
import com.evvolin.consutlatnforpeds.folioview.controller.FolioViewController;
import com.evvolin.consutlatnforpeds.folioview.controller.HudViewController;
import com.evvolin.consutlatnforpeds.folioview.controller.NavigationController;
import com.evvolin.consutlatnforpeds.folioview.controller.ViewControllerFactory;
import com.evvolin.consutlatnforpeds.folioview.gesture.FolioViewGestureDetector;
import com.evvolin.consutlatnforpeds.folioview.gesture.FolioViewGestureListener;
import com.evvolin.consutlatnforpeds.folioview.model.FolioViewModel;
import com.evvolin.consutlatnforpeds.folioview.view.FolioDrawerLayout;
import com.evvolin.consutlatnforpeds.image.BitmapFactory;
import com.evvolin.consutlatnforpeds.image.BitmapPool;
import com.evvolin.consutlatnforpeds.library.model.LibraryModel;
import com.evvolin.consutlatnforpeds.library.operation.FolioParse;
import com.evvolin.consutlatnforpeds.library.operation.Operation;
import com.evvolin.consutlatnforpeds.library.operation.OperationFactory;
import com.evvolin.consutlatnforpeds.model.ContentImpl;
import com.evvolin.consutlatnforpeds.model.Folio;
import com.evvolin.consutlatnforpeds.model.FolioPart;
import com.evvolin.consutlatnforpeds.model.Orientation;
import com.evvolin.consutlatnforpeds.model.ScrollPosition;
import com.evvolin.consutlatnforpeds.pdf.PdfManager;
import com.evvolin.consutlatnforpeds.persistence.PersistenceManager;
import com.evvolin.consutlatnforpeds.signal.Signal;
import com.evvolin.consutlatnforpeds.utils.DeviceUtils;
import com.evvolin.consutlatnforpeds.utils.DpsActivity;
import com.evvolin.consutlatnforpeds.utils.ModificationKey;
import com.evvolin.consutlatnforpeds.utils.concurrent.BackgroundExecutor;
import com.evvolin.consutlatnforpeds.utils.concurrent.ThreadUtils;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.sql.SQLException;

import javax.inject.Inject;

/**
 * This is the main view Activity for a Folio. When started, this class expects
 * an intent with extras that either name a folio ID of a folio in the library
 * or point to a folio root directory on the device.
 */
public class FolioActivity extends DpsActivity {
    /**
     * Filled by the application graph in the constructor. The fields are package-private so
     * FolioActivity$$InjectAdapter, in the same package, can assign them directly.
     */
    @Inject BackgroundExecutor _executor;
    @Inject BitmapFactory _bitmapFactory;
    @Inject BitmapPool _bitmapPool;
    @Inject ContentFactory _contentFactory;
    @Inject OperationFactory _operationFactory;
    @Inject ViewControllerFactory _controllerFactory;
    @Inject DeviceUtils _deviceUtils;
    @Inject FolioViewGestureDetector _gestureDetector;
    @Inject FolioViewGestureListener _gestureListener;
    @Inject FolioViewModel _viewModel;
    @Inject LibraryModel _libraryModel;
    @Inject PdfManager _pdfManager;
    @Inject NavigationController _navigationController;
    @Inject RendererFactory _rendererFactory;
    @Inject MediaPlaybackManager _mediaPlaybackManager;
    @Inject PersistenceManager _persistenceManager;
    @Inject ThreadUtils _threadUtils;
    @Inject FolioXmlReader _folioXmlReader;

    /**
     * Created in onCreate only when no rotation is pending and null otherwise; onCreateOptionsMenu
     * and onDestroy check it for null before use.
     */
    private FolioViewController _folioViewController;
    /**
     * The running lazy parse, or null. It is read and written only while holding
     * _folioParseOperationLock.
     */
    private FolioParse _folioParseOperation;
    private final Object _folioParseOperationLock = new Object();

    /**
     * Clears out the lazy parse operation when it completes and reports a parse error if one occurred.
     */
    private final Signal.Handler<Operation<FolioParse.Progress>> _folioParseHandler =
            new Signal.Handler<Operation<FolioParse.Progress>>() {
                @Override
                public void onDispatch(final Operation<FolioParse.Progress> operation) {
                    // onCreate registers this handler with addOnce, so it runs at most once per
                    // operation. The ID is read before the field is cleared so the log can name
                    // the folio; if onDestroy already cleared the field, the log shows <unknown>.
                    String folioId = null;
                    synchronized (_folioParseOperationLock) {
                        if (_folioParseOperation != null) {
                            folioId = _folioParseOperation.getFolioId();
                        }
                        _folioParseOperation = null;
                    }

                    DpsLog.d(
                            DpsLogCategory.FOLIO_VIEW,
                            "Lazy parse of %s completed!",
                            folioId == null ? "<unknown>" : folioId
                    );

                    final Throwable throwable = operation.getThrowable();
                    // if throwable has an exception, something went wrong
                    if (throwable != null) {
                        // postParseError finishes the activity, so a failed parse closes the folio
                        // instead of leaving a partly loaded view.
                        postParseError(throwable);
                    }
                }
            };

    /** This holds a reference to the menu item that allows navigation back. */
    private MenuItem _backButton = null;

    // Keeps track if the activity needs to be rotated based off last orientation setting.
    private boolean _activityNeedsRotation = false;

    /** This is our main content view. */
    private FolioDrawerLayout _contentView = null;
    /**
     * Created in onCreate right after the folio is found and before the orientation check, so it
     * exists even when the folio view itself is not built.
     */
    private HudViewController _hudController;

    public FolioActivity() {
        // Injection happens in the constructor, before the framework calls onCreate, so every
        // @Inject field is set by the time any lifecycle method runs.
        MainApplication.getApplication().getApplicationGraph().inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getIntent() holds the launching extras, or the newer intent that onNewIntent stored with
        // setIntent before calling recreate().
        final Folio folio = getFolioFromExtras(getIntent().getExtras());

        // A folio that is found but not viewable is rejected the same way as a missing one;
        // finish() followed by return skips all setup below.
        if (folio == null || !folio.isViewable()) {
            DpsLog.e(DpsLogCategory.FOLIO_VIEW, "Failed to load a folio from the Activity extras");
            finish();
            return;
        }

        // The folio goes into the view model before the orientation query below, which is asked of
        // the view model with no folio argument.
        _viewModel.setCurrentFolio(folio);
        _hudController = _controllerFactory.createHudViewController(this, folio);
        _hudController.hideHud();

        // Get the orientation to request for this folio
        final SupportedOrientations orientationsToRequest = _viewModel.getOrientationToRequest();

        if (orientationsToRequest == SupportedOrientations.NONE) {
            // No supported orientation; report an error and close.
            DpsLog.toast(DpsLogCategory.FOLIO_VIEW, getString(R.string.general_error_message));

            finish();

            return;
        }

        final Orientation currentDeviceOrientation = _deviceUtils.getCurrentOrientation();

        // For example, a PORTRAIT_ONLY folio opened while the device is in landscape sets the flag
        // to true. Every other combination, including folios that allow both orientations, leaves
        // it at false.
        if (orientationsToRequest == SupportedOrientations.PORTRAIT_ONLY) {
            _activityNeedsRotation = currentDeviceOrientation == Orientation.LANDSCAPE;
        } else if (orientationsToRequest == SupportedOrientations.LANDSCAPE_ONLY) {
            _activityNeedsRotation = currentDeviceOrientation == Orientation.PORTRAIT;
        }

        // Request the orientation supported by the folio.
        _deviceUtils.setRequestedOrientation(this, orientationsToRequest, true);

        // When a rotation is pending, only the orientation request above is made: no content view,
        // no signal handlers and no parse are set up, so _folioViewController and _contentView
        // stay null for this instance.
        if (!_activityNeedsRotation) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);

            _navigationController.setCurrentFolio(folio);
            // These handlers are removed again in onDestroy. They show or hide the back menu item
            // as saved reading positions change.
            _navigationController.getNewPositionSavedSignal().add(_backStackSavedHandler);
            _navigationController.getNavigatedBackSignal().add(_navigatedBackHandler);

            _folioViewController = _controllerFactory.createFolioController(folio, this);

            _contentView = (FolioDrawerLayout) _folioViewController.getView();
            setContentView(_contentView);

            // Records the orientation actually displayed. shouldRecreate later compares it with
            // the device orientation to decide whether to rebuild the activity.
            _viewModel.setCurrentOrientation(currentDeviceOrientation);

            _gestureListener.setRoot(_contentView);
            // Taps that the gesture listener does not handle itself arrive here. A single tap
            // first dismisses the soft keyboard and clears focus, then toggles the HUD; double
            // taps are declined by returning false.
            _gestureListener.setUnhandledOnDoubleTapListener(
                    new GestureDetector.OnDoubleTapListener() {

                        @Override
                        public boolean onSingleTapConfirmed(MotionEvent e) {

                            // hide any keyboard
                            final View focusedView = getCurrentFocus();
                            if (focusedView != null) {
                                InputMethodManager mgr = (InputMethodManager) getSystemService(Context
                                        .INPUT_METHOD_SERVICE);
                                mgr.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
                                focusedView.clearFocus();
                            }

                            // show or hide nav bars when screen is tapped
                            boolean handledClick = false;
                            if (_hudController != null) {
                                if (_hudController.hudIsVisible()) {
                                    _hudController.hideHud();
                                } else {
                                    _hudController.showHud();
                                }
                                handledClick = true;
                            }
                            // Reports the tap as handled only when a HUD exists to toggle.
                            return handledClick;
                        }

                        @Override
                        public boolean onDoubleTapEvent(MotionEvent e) {
                            return false;
                        }

                        @Override
                        public boolean onDoubleTap(MotionEvent e) {
                            return false;
                        }
                    }
            );

            final String folioId = folio.getId();

            // For example, a right-bound folio with 12 articles that is still at BEGINNING opens
            // at index 11, while a left-bound one opens at 0. Any other saved position opens at
            // its focus index.
            int articleIndex = 0;

            if(folio.getScrollPosition().equals(ScrollPosition.BEGINNING)) {
                if (folio.isRightBinding()) {
                    // for right-bound publications the first article is the last article in the folio
                    articleIndex = folio.getArticles().size() - 1;
                }
            } else {
                articleIndex = folio.getScrollPosition().getFocusIndex();
            }

            // Any earlier operation is cancelled before being replaced. Swapping under the lock
            // keeps onDestroy and the completion handler from reading the field mid-change.
            synchronized (_folioParseOperationLock) {
                if (_folioParseOperation != null) {
                    _folioParseOperation.cancel();
                    _folioParseOperation = null;
                }

                _folioParseOperation = _operationFactory.createFolioParse(folio, articleIndex);
                // The handler is attached before start so that a quick completion cannot dispatch
                // before anyone listens.
                _folioParseOperation.getWorkDoneSignal().addOnce(_folioParseHandler);

                DpsLog.d(DpsLogCategory.FOLIO_VIEW, "Kicking off lazy parse of %s...", folioId);

                try {
                    // The operation is newly created and started only once here, so the
                    // DoubleStartException catch only logs.
                    _folioParseOperation.start(_executor);
                } catch (Operation.DoubleStartException impossible) {
                    DpsLog.e(DpsLogCategory.FOLIO_VIEW, impossible);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The HUD is hidden again each time the activity comes to the foreground.
        _hudController.hideHud();

        // If the device orientation changed while the activity was in the background and the
        // screen is on, the activity is rebuilt to match.
        if (shouldRecreate()) {
            recreateActivity();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch goes to the injected gesture detector, and its result is returned as whether
        // the event was consumed.
        return _gestureDetector.onTouchEvent(event);
    }

    /**
     * Attempts to retrieve the folio by the way the Folio is referenced in the library or the
     * folio's root directory location on the device.
     * @param extras The bundle of extra values passed via Intent.
     *
     * @return The retrieved folio, or null if not successful.
     */
    private Folio getFolioFromExtras(final Bundle extras) {
        // Starts as null and is set only on success, so each failure branch below returns null.
        Folio folio = null;

        if (extras == null) {
            DpsLog.e(DpsLogCategory.FOLIO_CONTROLLER, "Bundle extras are null. Arguments are required to start the folio activity");
        } else {
            // A folioId extra takes priority. The library lookup may return null if the library
            // has no entry for that ID.
            final String folioId = extras.getString("folioId");

            if (folioId != null) {
                folio = _libraryModel.getFolios().get(folioId);
            } else {
                // folio_dir may be a Uri, or any other object whose toString is used as a path.
                final Object folioRootDirOriginal = extras.get("folio_dir");

                if (folioRootDirOriginal == null) {
                    DpsLog.e(DpsLogCategory.FOLIO_CONTROLLER, "Folio root directory was null");
                } else {
                    final Object folderRootUriSchemeOriginal = extras.get("folio_scheme");
                    // Defaults apply when these extras are missing or are not strings: the scheme
                    // becomes file and the manifest name becomes Folio.xml.
                    final String folderRootUriScheme = folderRootUriSchemeOriginal instanceof String ?
                            (String) folderRootUriSchemeOriginal : "file";

                    final Object folioManifestNameOriginal = extras.get("folio_manifest");
                    final String folioManifestName = folioManifestNameOriginal instanceof String ?
                            (String) folioManifestNameOriginal : "Folio.xml";

                    final Uri folioRootDirUri;
                    if (folioRootDirOriginal instanceof Uri) {
                        folioRootDirUri = (Uri) folioRootDirOriginal;
                    } else {
                        folioRootDirUri = Uri.parse(folderRootUriScheme + "://" + folioRootDirOriginal.toString());
                    }

                    final Uri manifestFileUri = Uri.withAppendedPath(folioRootDirUri, folioManifestName);

                    // The manifest is opened through the application context's ContentResolver,
                    // which accepts both file and content URIs.
                    final Context context = getApplicationContext();

                    try {
                        final InputStream manifestInputStream =
                                context.getContentResolver().openInputStream(manifestFileUri);

                        folio = _folioXmlReader.readTopLevelFolioXml(manifestInputStream, folioRootDirUri);

                        // Mark the folio and its parts as installed using the folio's own modification key
                        try {
                            // setInstalled and setViewable take a ModificationKey, so the folio's
                            // own key is read by reflection from the private modificationKey field
                            // of ContentImpl, and the same key marks every part. Marking the folio
                            // viewable is what lets it pass the check in onCreate. Any failure
                            // here is logged and returns null.
                            final Field mkField = ContentImpl.class.getDeclaredField("modificationKey");
                            mkField.setAccessible(true);
                            final ModificationKey mk = (ModificationKey) mkField.get(folio);
                            folio.setInstalled(mk, true);
                            folio.setViewable(mk, true);
                            for (final String partId : folio.getPartsMap().keySet()) {
                                final FolioPart folioPart = folio.getPartsMap().get(partId);
                                folioPart.setInstalled(mk, true);
                            }
                        } catch (Exception e) {
                            DpsLog.e(DpsLogCategory.FOLIO_VIEW, e);
                            folio = null;
                        }
                    } catch (FolioReaderException ignored) {
                        // Ignored; no folio is returned.
                    } catch (FileNotFoundException e) {
                        // A missing manifest is logged and yields null. Other exceptions from
                        // opening or reading the manifest are not caught here.
                        DpsLog.e(DpsLogCategory.FOLIO_VIEW, e);
                    }
                }
            }
        }

        return folio;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // if focus has been given to the window and the hud isn't visible, set the window to full screen
        // (if we're not setting focus back to the window, we'll want to ignore and not go
        // full screen or else the hud will fight for control)
        if (hasFocus && !_hudController.hudIsVisible()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The folio is captured before the Runnable is queued, so the write still uses it even if
        // onDestroy later clears the view model.
        final Folio folio = _viewModel.getCurrentFolio();

        if (folio != null) {
            _executor.execute(
                    new Runnable() {
                        @Override
                        public void run() {
                            DpsLog.d(DpsLogCategory.FOLIO_VIEWMODEL, "Persisting folio model for folio view: id = %s", folio.getId());

                            try {
                                // Runs on the background executor so the SQL write stays off the
                                // UI thread; a SQLException is logged and dropped.
                                folio.persist();
                            } catch (SQLException e) {
                                DpsLog.e(DpsLogCategory.DATABASE, e);
                            }
                        }
                    }
            );
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The handlers are removed on every destroy, so the navigation controller stops calling
        // into this instance.
        _navigationController.getNewPositionSavedSignal().remove(_backStackSavedHandler);
        _navigationController.getNavigatedBackSignal().remove(_navigatedBackHandler);

        // Resources are released only when the activity is finishing or being rebuilt for a
        // configuration change. Otherwise the parse, the controller and the caches are left as
        // they are.
        if (isFinishing() || isChangingConfigurations()) {
            synchronized (_folioParseOperationLock) {
                if (_folioParseOperation != null) {
                    _folioParseOperation.cancel();
                    _folioParseOperation = null;
                }
            }

            if (_folioViewController != null) {
                _folioViewController.onDestroy();
                _folioViewController = null;
            }

            _rendererFactory.releaseResources();
            _bitmapFactory.releaseResources(false);
            // Clearing the view model means the next instance starts with no folio and no recorded
            // orientation.
            _viewModel.setCurrentFolio(null);
            _viewModel.setCurrentOrientation(null);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is inflated only when the folio view exists. During a pending rotation it stays
        // empty, but true is still returned.
        if (_folioViewController != null) {
            final MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.folio_view, menu);

            // remove the about option
            menu.removeItem(R.id.menu_item_about);

            // additionally, hide back button, only visible when a previous reading position exists
            _backButton = menu.findItem(R.id.menu_item_back);
            // The back item starts visible only if an earlier reading position already exists; the
            // signal handlers update it later.
            _backButton.setVisible(_navigationController.canGoToPreviousReadingPosition());
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item returns true, and any other item goes to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                _navigationController.gotoLibrary();
                break;
            case R.id.menu_item_about:
                showAboutDialog();
                break;
            case R.id.menu_item_back:
                _navigationController.goToLastSavedPosition();
                break;
            case R.id.menu_item_toc:
                toggleToc();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    protected void onNewIntent(Intent newIntent) {
        DpsLog.d(DpsLogCategory.ACTIVITY, "%s@%s - onNewIntent()", getClass().getSimpleName(), Integer.toHexString(hashCode()));

        final Bundle extras = newIntent.getExtras();

        // The new extras are resolved with the same rules as in onCreate.
        final Folio folio = getFolioFromExtras(extras);
        final boolean isResetActivity = extras != null && extras.getBoolean("isResetActivity");

        // Recreate the activity for a different folio or when a reset is requested.
        if ((folio != null && folio != _viewModel.getCurrentFolio()) || isResetActivity) {
            setIntent(newIntent);
            recreate();
        }
    }

    private final Signal.Handler<Void> _backStackSavedHandler = new Signal.Handler<Void>() {
        @Override
        public void onDispatch(Void dispatcherData) {
            // The menu change runs through ThreadUtils.runOnUiThread. A newly saved position only
            // ever makes the back item visible, and a null item, meaning the menu was never built,
            // is skipped.
            _threadUtils.runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            if (_backButton != null && !_backButton.isVisible()) {
                                _backButton.setVisible(true);
                            }
                        }
                    }
            );
        }
    };

    private final Signal.Handler<Void> _navigatedBackHandler = new Signal.Handler<Void>() {
        @Override
        public void onDispatch(Void dispatcherData) {
            _threadUtils.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        // After navigating back, the item is hidden once no earlier position
                        // remains, and the HUD timer is restarted.
                        if (!_navigationController.canGoToPreviousReadingPosition()) {
                            _backButton.setVisible(false);
                        }
                        _hudController.startHudTimer();
                    }
                }
            );
        }
    };

    private void postParseError(final Throwable throwable) {
        // The throwable itself is not shown: the user sees a generic error toast and the activity
        // finishes. Both happen on the UI thread, whichever thread delivered the parse result.
        runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        DpsLog.toast(DpsLogCategory.FOLIO_VIEW, getString(R.string.general_error_message));
                        finish();
                    }
                }
        );
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        DpsLog.d(DpsLogCategory.ACTIVITY, "%s@%s - onConfigurationChanged()", getClass().getSimpleName(), Integer.toHexString(hashCode()));
        super.onConfigurationChanged(newConfig);

        // Same check as in onResume: recreation happens only while the screen is on and the
        // displayed orientation differs from the device's.
        if (shouldRecreate()) {
            recreateActivity();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware menu key opens or closes the table of contents instead of showing the
        // options menu.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
        	toggleToc();
        	return true;
        } else {
        	return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * The table of contents is the left drawer of the content view. Nothing toggles when the view
     * was not built, but the HUD is hidden either way.
     */
    private void toggleToc() {
    	if (_contentView != null) {
    		if (_contentView.isDrawerOpen(Gravity.LEFT)) {
    			_contentView.closeDrawer(Gravity.LEFT);
    		} else {
    			_contentView.openDrawer(Gravity.LEFT);
    		}
    	}

    	_hudController.hideHud();

    }

    private void showAboutDialog() {
        final Folio folio = _viewModel.getCurrentFolio();

        if (folio != null) {
            String debugString =  "Folio ID: " + folio.getLocalStorageId() + "\n";
            // The article shown is picked by the folio's current focus index.
            debugString +=  "Article ID: " + folio.getArticles().get(folio.getScrollPosition().getFocusIndex()).getLocalStorageId() ;
            // The dialog attaches to the activity that MainApplication reports as current, which
            // need not be this one.
            final Activity currentActivity = MainApplication.getCurrentActivity();
            if (currentActivity != null) {
                new AlertDialog.Builder(currentActivity)
                        .setMessage(debugString)
                        .setPositiveButton(R.string.ok_button_text, null)
                        .show();
            } else {
                DpsLog.e(DpsLogCategory.ACTIVITY, "Cannot show about dialog because the currentActivity is null");
            }
        }
    }

    /**
     * Checks to see if the current orientation matches the device orientation.
     * @return True if the device orientation is the same as the current orientation recorded.
     */
    private boolean isDisplayedFolioOrientationMatchDeviceOrientation() {
        final Orientation displayedFolioOrientation = _viewModel.getCurrentOrientation();

        // For example, if the view model recorded PORTRAIT and the device now reports LANDSCAPE,
        // this returns false and shouldRecreate asks for a rebuild.
        return _deviceUtils.getCurrentOrientation() == displayedFolioOrientation;
    }

    /**
     * Checks whether the screen is on and the device orientation differs from what is currently
     * being displayed, in which case the activity should be re-created.
     */
    private boolean shouldRecreate() {
        // The screen must be on, so an orientation reported while the screen is off does not
        // rebuild the activity.
        final boolean isScreenOn = ((PowerManager) getSystemService(POWER_SERVICE)).isScreenOn();
        return isScreenOn && !isDisplayedFolioOrientationMatchDeviceOrientation();
    }

    private void recreateActivity() {
        // recreate() is not called inline. It is handed in a Runnable to
        // ThreadUtils.postOnUiThread with the arguments 1 and false, whose meaning ThreadUtils
        // defines.
        _threadUtils.postOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        recreate();
                    }
                },
                1,
                false
        );
    }
}
