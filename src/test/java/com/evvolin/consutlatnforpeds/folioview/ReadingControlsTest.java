/*
 * Robolectric tests of how FolioActivity reacts to the reader: taps toggle the action bar, swipes
 * turn articles, pinches zoom, the menu key toggles the drawer, and table of contents picks and
 * the back item move between articles. Orientation rules decide whether the folio shows at all.
 * Touch input is built by hand as MotionEvents with explicit pointer ids and coordinates and sent
 * through dispatchTouchEvent, so it goes the whole way the activity dispatches it. The main looper
 * is advanced after each gesture so that work posted by the gesture has run before the checks.
 * Unless a test writes its own, every folio has three articles: cover, story and back.
 */
package com.evvolin.consutlatnforpeds.folioview;

import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evvolin.consutlatnforpeds.FolioFixture;
import com.evvolin.consutlatnforpeds.R;
import com.evvolin.consutlatnforpeds.folioview.view.ArticleView;
import com.evvolin.consutlatnforpeds.folioview.view.FolioDrawerLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReadingControlsTest {
    @Rule
    public TemporaryFolder _temp = new TemporaryFolder();


    /**
     * Opens a three-article folio whose folio element gets the given attributes, for example
     * binding="right" or an orientation.
     */
    private FolioActivity open(String folioAttributes) throws Exception {
        File dir = FolioFixture.folio(_temp.newFolder(), folioAttributes, "cover", "story", "back");
        return FolioFixture.start(FolioFixture.intentFor(dir)).get();
    }

    /**
     * Id of the article on screen, read from the content frame's first child.
     */
    private static String shownArticle(FolioActivity activity) {
        return ((ArticleView) ((ViewGroup) activity.findViewById(R.id.content_frame)).getChildAt(0)).getArticle().getId();
    }

    /** Dispatches an event of one pointer for each x, y pair. */
    private static void touch(FolioActivity activity, long downTime, int action, long time, float... xy) {
        // Two floats per pointer, so the pointer count is half the array length; an odd trailing
        // value would be dropped by the integer division.
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < properties.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Pointer ids are the indices, so the second finger keeps id 1 from its POINTER_DOWN
            // through its POINTER_UP.
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // The event time is downTime plus the offset, so all events of one gesture share a down
        // time and their spacing gives the speed; metaState, buttonState, deviceId, edgeFlags,
        // source and flags are 0 and both precisions are 1.
        MotionEvent event = MotionEvent.obtain(downTime, downTime + time, action, properties.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        activity.dispatchTouchEvent(event);
        // Dispatch has returned by now, so the event goes back to MotionEvent's pool.
        event.recycle();
    }

    private static void tap(FolioActivity activity) {
        // A 50 ms press and release at one spot, with no movement between.
        long down = SystemClock.uptimeMillis();
        touch(activity, down, MotionEvent.ACTION_DOWN, 0, 150, 200);
        touch(activity, down, MotionEvent.ACTION_UP, 50, 150, 200);
        // Moves the clock 500 ms so that work the tap posted with a delay has run before the
        // caller checks the action bar.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static void swipeLeft(FolioActivity activity) {
        long down = SystemClock.uptimeMillis();
        // From x 300 to x 20 in 30 ms, about 9 px per ms, a fast horizontal move to the left.
        touch(activity, down, MotionEvent.ACTION_DOWN, 0, 300, 200);
        touch(activity, down, MotionEvent.ACTION_MOVE, 10, 200, 200);
        touch(activity, down, MotionEvent.ACTION_MOVE, 20, 100, 200);
        touch(activity, down, MotionEvent.ACTION_UP, 30, 20, 200);
        FolioFixture.idle();
    }

    @Test
    public void tapTogglesTheHud() throws Exception {
        FolioActivity activity = open("");
        // The action bar starts hidden, with the fixture folio's title already set on it.
        assertFalse(activity.getActionBar().isShowing());
        assertEquals("Spring issue", activity.getActionBar().getTitle());

        tap(activity);
        assertTrue(activity.getActionBar().isShowing());

        tap(activity);
        assertFalse(activity.getActionBar().isShowing());
    }

    @Test
    public void articleLargerThanTheScreenScrollsAndLeavesTapsAndFlingsToTheScreen() throws Exception {
        File dir = FolioFixture.folio(_temp.newFolder(), "", "cover", "story");
        // Replaces the cover with a portrait page three times as high as it is wide, which the
        // test expects to overflow the screen so the scroll view has room to move.
        FolioFixture.write(new File(dir, "cover/Folio.xml"), "<article><page orientation=\"portrait\" width=\"300\" height=\"900\">"
                + "<asset href=\"page.png\"/></page></article>");
        FolioActivity activity = FolioFixture.start(FolioFixture.intentFor(dir)).get();
        tap(activity);
        assertTrue(activity.getActionBar().isShowing());

        long down = SystemClock.uptimeMillis();
        // Dragging up by 200 px over 200 ms must scroll the page down.
        touch(activity, down, MotionEvent.ACTION_DOWN, 0, 150, 400);
        touch(activity, down, MotionEvent.ACTION_MOVE, 100, 150, 300);
        touch(activity, down, MotionEvent.ACTION_UP, 200, 150, 200);
        assertTrue(activity.findViewById(R.id.scroll_view).getScrollY() > 0);

        // After vertical drags have gone to the scroll view, a horizontal fling still reaches the
        // activity and turns the article.
        swipeLeft(activity);
        assertEquals("story", shownArticle(activity));
    }

    @Test
    public void pinchZoomsThePageWithoutTurningTheArticle() throws Exception {
        FolioActivity activity = open("");
        long down = SystemClock.uptimeMillis();
        touch(activity, down, MotionEvent.ACTION_DOWN, 0, 150, 200);
        // The second finger goes down at index 1, which is encoded into the pointer-index bits of
        // the action.
        touch(activity, down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 150, 200, 200, 200);
        // Across the three moves the fingers spread from 50 px apart to 300 px apart.
        touch(activity, down, MotionEvent.ACTION_MOVE, 20, 100, 200, 260, 200);
        touch(activity, down, MotionEvent.ACTION_MOVE, 30, 60, 200, 300, 200);
        touch(activity, down, MotionEvent.ACTION_MOVE, 40, 10, 200, 310, 200);
        // The second finger lifts at index 1; from here the stream has one pointer.
        touch(activity, down, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50, 10, 200, 310, 200);
        // the finger left flings to the left
        touch(activity, down, MotionEvent.ACTION_MOVE, 55, 8, 200);
        // Although these last moves are fast and to the left, the article must stay on cover
        // because the gesture began as a pinch.
        touch(activity, down, MotionEvent.ACTION_UP, 60, 2, 200);
        FolioFixture.idle();

        // The page inside the scroll view is enlarged, not the scroll view itself.
        assertTrue(((ViewGroup) activity.findViewById(R.id.scroll_view)).getChildAt(0).getScaleX() > 1f);
        assertEquals("cover", shownArticle(activity));
    }

    /** Runs the drawer's animation: Robolectric draws no frames that would. */
    private static void settle(FolioDrawerLayout drawer) {
        // 60 steps of 16 ms cover about 960 ms, which the tests take as long enough for the drawer
        // to finish sliding either way.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    @Test
    public void menuKeyOpensAndClosesTheToc() throws Exception {
        FolioActivity activity = open("");
        FolioDrawerLayout drawer = (FolioDrawerLayout) activity.findViewById(R.id.content_frame).getParent();

        // The same key press both opens and closes the drawer, so the second press toggles it
        // back.
        activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));

        activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT));
    }

    @Test
    public void tocPickSavesThePositionThatBackReturnsTo() throws Exception {
        FolioActivity activity = open("");
        // RoboMenu stands in for the action bar menu, so the visibility of its items can be read
        // directly.
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        // This screen's menu has no about item, and the back item starts hidden because nothing
        // has been picked yet.
        assertNull(menu.findItem(R.id.menu_item_about));
        assertFalse(menu.findItem(R.id.menu_item_back).isVisible());

        ListView toc = (ListView) activity.findViewById(R.id.toc_list_view);
        // Position 2 with id 2 is the back article.
        toc.performItemClick(null, 2, 2);
        FolioFixture.idle();
        assertEquals("back", shownArticle(activity));
        // The pick is stored as the focus index of the folio's scroll position.
        assertEquals(2, activity._viewModel.getCurrentFolio().getScrollPosition().getFocusIndex());
        // The menu made before the pick is the one that changes, so the activity must keep hold of
        // it and update it later.
        assertTrue(menu.findItem(R.id.menu_item_back).isVisible());

        // Back returns to the article shown before the pick, cover, and hides the item again.
        activity.onOptionsItemSelected(menu.findItem(R.id.menu_item_back));
        FolioFixture.idle();
        assertEquals("cover", shownArticle(activity));
        assertFalse(menu.findItem(R.id.menu_item_back).isVisible());

        // The home item closes the screen.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aClosedScreenNoLongerFollowsTheNavigation() throws Exception {
        // The first activity gets its menu, is finished and is taken through pause, stop and
        // destroy, so it is fully gone before the second one opens.
        ActivityController<FolioActivity> closed = FolioFixture.start(FolioFixture.intentFor(
                FolioFixture.folio(_temp.newFolder(), "", "cover", "story")));
        Menu closedMenu = new RoboMenu(closed.get());
        closed.get().onCreateOptionsMenu(closedMenu);
        closed.get().finish();
        closed.pause().stop().destroy();

        FolioActivity activity = open("");
        ((ListView) activity.findViewById(R.id.toc_list_view)).performItemClick(null, 2, 2);
        FolioFixture.idle();
        // A pick in the second activity must leave the destroyed activity's menu alone, so its
        // back item stays hidden.
        assertFalse(closedMenu.findItem(R.id.menu_item_back).isVisible());
    }

    @Test
    public void swipeMovesToTheAdjacentArticleInReadingOrder() throws Exception {
        FolioActivity activity = open("");
        // In a left-bound folio, swiping left goes forward from cover to story.
        swipeLeft(activity);
        assertEquals("story", shownArticle(activity));

        FolioActivity rightBound = open("binding=\"right\"");
        // A right-bound folio opens on back, the last article in file order, and the same left
        // swipe moves on to story.
        assertEquals("back", shownArticle(rightBound));
        swipeLeft(rightBound);
        assertEquals("story", shownArticle(rightBound));
    }

    /**
     * Starts in landscape to check that a portrait-only folio asks for portrait and waits before
     * showing anything.
     */
    @Test
    @Config(qualifiers = "land")
    public void portraitFolioWaitsForThePortraitDevice() throws Exception {
        File dir = FolioFixture.folio(_temp.newFolder(), "orientation=\"portrait\"", "cover");
        // Only create runs, so the activity can be inspected before it resumes.
        ActivityController<FolioActivity> controller = Robolectric.buildActivity(FolioActivity.class, FolioFixture.intentFor(dir)).create();
        // The activity asks for sensor portrait, and no content frame exists yet while the device
        // is still in landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, controller.get().getRequestedOrientation());
        assertNull(controller.get().findViewById(R.id.content_frame));

        // The device turns as requested before the screen resumes.
        RuntimeEnvironment.setQualifiers("port");
        // The remaining lifecycle runs in the new configuration, and postCreate gets no saved
        // state.
        controller.start().postCreate(null).resume();
        // Moves the clock 100 ms so that work posted with a delay while resuming has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        FolioFixture.idle();

        assertEquals("cover", shownArticle(controller.get()));
    }

    @Test
    public void folioWithoutKnownOrientationCloses() throws Exception {
        // An orientation value the model does not know finishes the activity instead of opening
        // it.
        FolioActivity activity = open("orientation=\"upside-down\"");
        assertTrue(activity.isFinishing());
    }
}
