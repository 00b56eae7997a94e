/*
 * Builds one article folder on disk with a portrait PNG page, a landscape PDF page and overlays of
 * every type, then starts FolioActivity on it and checks the views it builds. Tests reach each
 * overlay by its position in the page view: child 0 is the page image and each later child is one
 * overlay in manifest order. Clicks, drags and idleFor on the paused main looper drive dialogs,
 * slideshows, sequences and audio in virtual time.
 */
package com.evvolin.consutlatnforpeds.folioview;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import com.evvolin.consutlatnforpeds.FolioFixture;
import com.evvolin.consutlatnforpeds.R;
import com.evvolin.consutlatnforpeds.content.overlays.*;
import com.evvolin.consutlatnforpeds.content.overlays.web.WebOverlayView;
import com.evvolin.consutlatnforpeds.model.Orientation;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * An article with a raster portrait page, a PDF landscape page and one overlay of each type,
 * shown by FolioActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleContentTest {
    @Rule
    public TemporaryFolder _temp = new TemporaryFolder();
    /**
     * The folder of the single article, story; tests compare file paths against it.
     */
    private File _article;
    private ActivityController<FolioActivity> _controller;

    private static String bounds(int x, int y, int w, int h) {
        return "<bounds orientation=\"portrait\" x=\"" + x + "\" y=\"" + y + "\" width=\"" + w + "\" height=\"" + h + "\"/>";
    }

    @Before
    public void setUp() throws Exception {
        // folio first writes a default manifest for story, and the Folio.xml written below then
        // replaces it.
        File dir = FolioFixture.folio(_temp.newFolder(), "", "story");
        _article = new File(dir, "story");
        // The overlay order here fixes the indexes the tests use: img 0, link 1, ask 2, btn 3, ms
        // 4, show 5, web 6, vid 7, frame 8, pan 9, seq 10, snd 11.
        FolioFixture.write(new File(_article, "Folio.xml"), "<article>"
                + "<page orientation=\"portrait\" width=\"300\" height=\"400\"><asset href=\"page.png\"/></page>"
                + "<page orientation=\"landscape\" width=\"400\" height=\"300\"><asset href=\"page.pdf\" type=\"pdf\" page=\"0\"/></page>"
                + "<overlay type=\"image\" id=\"img\" contentDescriptionForAutomation=\"picture\">" + bounds(10, 20, 50, 40)
                + "<bounds orientation=\"landscape\" x=\"0\" y=\"0\" width=\"50\" height=\"40\"/><asset orientation=\"portrait\" href=\"a.png\"/>"
                + "<asset orientation=\"landscape\" href=\"page.pdf\" type=\"pdf\" page=\"0\"/><pdfThumbnail orientation=\"landscape\" href=\"a.png\"/></overlay>"
                + "<overlay type=\"hyperlink\" id=\"link\" uri=\"http://example.com/x\">" + bounds(0, 60, 50, 20) + "</overlay>"
                + "<overlay type=\"hyperlink\" id=\"ask\" uri=\"http://example.com/y\" confirm=\"true\">" + bounds(0, 80, 50, 20) + "</overlay>"
                + "<overlay type=\"button\" id=\"btn\">" + bounds(0, 100, 50, 20)
                + "<normalAsset href=\"a.png\"/><downAsset href=\"b.png\"/><click uri=\"page.png\"/></overlay>"
                + "<overlay type=\"multistate\" id=\"ms\">" + bounds(0, 120, 50, 50) + "<state id=\"s0\"><overlay type=\"image\" id=\"in\">"
                + bounds(0, 0, 10, 10) + "<asset href=\"a.png\"/></overlay></state><state id=\"s1\"/></overlay>"
                + "<overlay type=\"multistate\" id=\"show\" autoplay=\"true\" delay=\"100\">" + bounds(0, 170, 50, 50)
                + "<state/><state/></overlay>"
                + "<overlay type=\"web\" id=\"web\" uri=\"page.html\">" + bounds(100, 0, 100, 100) + "</overlay>"
                + "<overlay type=\"video\" id=\"vid\" uri=\"movie.mp4\">" + bounds(100, 100, 100, 100) + "</overlay>"
                + "<overlay type=\"scrollableframe\" id=\"frame\">" + bounds(200, 0, 50, 50) + "<asset href=\"a.png\" width=\"50\" height=\"300\"/></overlay>"
                + "<overlay type=\"imagepan\" id=\"pan\">" + bounds(200, 50, 50, 50) + "<asset href=\"a.png\" width=\"150\" height=\"150\"/></overlay>"
                + "<overlay type=\"imagesequence\" id=\"seq\" fps=\"10\" loop=\"true\">" + bounds(200, 100, 50, 50)
                + "<asset href=\"a.png\"/><asset href=\"b.png\"/></overlay>"
                + "<overlay type=\"audio\" id=\"snd\" uri=\"sound.mp3\">" + bounds(200, 150, 50, 50) + "</overlay>"
                + "</article>");
        for (String name : new String[]{"page.png", "a.png", "b.png"}) {
            FolioFixture.write(new File(_article, name), FolioFixture.PNG);
        }
        for (String name : new String[]{"page.pdf", "page.html", "movie.mp4", "sound.mp3"}) {
            FolioFixture.write(new File(_article, name), "data");
        }
        // Tells Robolectric's media player that sound.mp3 lasts 500 ms with no preparation delay,
        // so the audio test can play it to the end within one second of virtual time.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(new File(_article, "sound.mp3").getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(500, 0));
        // start returns only after the folio is parsed and the main looper is drained, so every
        // test begins with the page already built.
        _controller = FolioFixture.start(FolioFixture.intentFor(dir));
    }

    private ViewGroup page() {
        // content_frame holds the article view, and the first child of that view's first child is
        // the page.
        ViewGroup articleView = (ViewGroup) ((ViewGroup) _controller.get().findViewById(R.id.content_frame)).getChildAt(0);
        return (ViewGroup) ((ViewGroup) articleView.getChildAt(0)).getChildAt(0);
    }

    private <T extends View> T overlay(int index, Class<T> type) {
        // Adds one to skip the page image at child 0, so index 0 is the first overlay.
        return type.cast(page().getChildAt(index + 1));
    }

    private static Bitmap bitmapOf(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /**
     * Sends a down, two moves and an up starting at (100, 100). Moving the finger by -dx, -dy
     * scrolls content by +dx, +dy: drag(frame, 0, 60) ends the finger at y 40, and the frame
     * scrolls down 60.
     */
    private static void drag(View view, int dx, int dy) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100 - dx / 2, 100 - dy / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100 - dx, 100 - dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100 - dx, 100 - dy, 0));
    }

    @Test
    public void showsTheRasterPageWithEachOverlayAtItsBounds() {
        // The raster page at child 0 must hold a decoded bitmap.
        assertNotNull(bitmapOf((ImageView) page().getChildAt(0)));
        // Both hyperlinks and the button are built as ButtonOverlayView, and the list follows
        // manifest order.
        Class<?>[] types = {ImageOverlayView.class, ButtonOverlayView.class, ButtonOverlayView.class, ButtonOverlayView.class,
                MultiStateOverlayView.class, MultiStateOverlayView.class, WebOverlayView.class, VideoOverlayView.class,
                ScrollableFrameOverlayView.class, ImagePanOverlayView.class, ImageSequenceOverlayView.class, AudioOverlayView.class};
        // One child more than the overlays, for the page image.
        assertEquals(types.length + 1, page().getChildCount());
        for (int i = 0; i < types.length; i++) {
            assertEquals(types[i], page().getChildAt(i + 1).getClass());
        }
        ImageOverlayView image = overlay(0, ImageOverlayView.class);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) image.getLayoutParams();
        // Portrait bounds x 10 and y 20 become the left and top margins, and width 50 becomes the
        // layout width, unscaled.
        assertEquals(10, params.leftMargin);
        assertEquals(20, params.topMargin);
        assertEquals(50, params.width);
        // contentDescriptionForAutomation becomes the view's content description.
        assertEquals("picture", image.getContentDescription());
        assertNotNull(bitmapOf((ImageView) image.getChildAt(0)));
    }

    /**
     * The land qualifier puts the device in landscape, so the PDF page and the landscape image
     * assets are used.
     */
    @Test
    @Config(qualifiers = "land")
    public void showsThePdfPageAndAPdfImageAfterItsThumbnail() {
        Bitmap pdfPage = bitmapOf((ImageView) page().getChildAt(0));
        // The PDF page is rendered at the manifest width of 400, and the checked pixel is white.
        assertEquals(400, pdfPage.getWidth());
        assertEquals(Color.WHITE, pdfPage.getPixel(10, 10));

        // In landscape the image overlay has a PDF asset with a thumbnail, so a
        // CrossfadeOverlayView with three children is built instead.
        CrossfadeOverlayView image = overlay(0, CrossfadeOverlayView.class);
        assertEquals(3, image.getChildCount());
        View thumbnail = image.getChildAt(0);
        // One second of virtual time lets the crossfade finish. The thumbnail is then gone, and
        // the rendered image at child 1 has the landscape bounds size, 50 by 40.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, thumbnail.getVisibility());
        Bitmap artifact = bitmapOf((ImageView) ((ViewGroup) image.getChildAt(1)).getChildAt(0));
        assertEquals(50, artifact.getWidth());
        assertEquals(40, artifact.getHeight());
    }

    @Test
    public void linksAndButtonsOpenTheirUris() {
        // The first link opens its uri at once with an ACTION_VIEW intent.
        overlay(1, ButtonOverlayView.class).performClick();
        Intent intent = shadowOf(_controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://example.com/x", intent.getDataString());

        overlay(2, ButtonOverlayView.class).performClick();
        // With confirm set, nothing starts until the dialog's positive button is pressed; idle
        // then lets the posted navigation run.
        assertNull(shadowOf(_controller.get()).getNextStartedActivity());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        FolioFixture.idle();
        assertEquals("http://example.com/y", shadowOf(_controller.get()).getNextStartedActivity().getDataString());

        ButtonOverlayView button = overlay(3, ButtonOverlayView.class);
        // getCurrent returns the drawable for the current state, so pressing must switch from the
        // normal asset to the down asset.
        android.graphics.drawable.Drawable normal = button.getDrawable().getCurrent();
        button.setPressed(true);
        assertNotSame(normal, button.getDrawable().getCurrent());
        button.performClick();
        // A relative click uri resolves against the article folder, so page.png opens as the file
        // in story.
        assertEquals(new File(_article, "page.png").toURI().getPath(), shadowOf(_controller.get()).getNextStartedActivity().getData().getPath());
    }

    @Test
    public void multiStateOverlaysKeepTheirStateAndPlayTheirSlideshow() {
        MultiStateOverlayView states = overlay(4, MultiStateOverlayView.class);
        // The first state holds one nested image overlay.
        assertEquals(1, ((ViewGroup) states.getChildAt(0)).getChildCount());
        // A click moves from state 0 to state 1.
        states.performClick();
        assertEquals(1, states.getCurrentState());

        // Building the page again through the activity's content factory must restore state 1. In
        // the rebuilt view the overlay at index 4 is child 5, because child 0 is the page image.
        View rebuilt = _controller.get()._contentFactory.createPageView(_controller.get(), _controller.get()._viewModel.getCurrentFolio().getArticles().get(0), Orientation.PORTRAIT);
        assertEquals(1, ((MultiStateOverlayView) ((ViewGroup) rebuilt).getChildAt(5)).getCurrentState());

        // the slideshow steps to the last state and stays there (no loop).
        MultiStateOverlayView slideshow = overlay(5, MultiStateOverlayView.class);
        // 500 ms covers several of the 100 ms delays, so the two-state slideshow must still sit at
        // index 1 rather than wrap back to 0.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1, slideshow.getCurrentState());
    }

    @Test
    public void webAndVideoOverlaysPlayTheirFiles() {
        WebView web = (WebView) overlay(6, WebOverlayView.class).getChildAt(0);
        // A relative web uri is loaded as a file URL inside the article folder, and the page gets
        // a JavaScript interface named folioJsApi.
        assertEquals("file://" + new File(_article, "page.html").getAbsolutePath(), shadowOf(web).getLastLoadedUrl());
        assertNotNull(shadowOf(web).getJavascriptInterface("folioJsApi"));

        VideoOverlayView video = overlay(7, VideoOverlayView.class);
        VideoView videoView = (VideoView) video.getChildAt(0);
        assertEquals(new File(_article, "movie.mp4").getAbsolutePath(), shadowOf(videoView).getVideoPath());
        // A click starts the video, and pausing the activity stops it.
        video.performClick();
        assertTrue(videoView.isPlaying());
        _controller.pause();
        assertFalse(videoView.isPlaying());
    }

    @Test
    public void framesPansAndSequencesMove() {
        // The frame shows a 50 by 300 image in a 50 by 50 box, so it starts at scroll 0 and can
        // scroll vertically.
        ScrollableFrameOverlayView frame = overlay(8, ScrollableFrameOverlayView.class);
        assertEquals(0, frame.getScrollY());
        drag(frame, 0, 60);
        assertEquals(60, frame.getScrollY());

        ImagePanOverlayView pan = overlay(9, ImagePanOverlayView.class);
        // The 150-wide image in a 50-wide box starts at 50, which is (150 - 50) / 2. Dragging the
        // finger right by 30 brings the scroll back to 20.
        assertEquals(50, pan.getScrollX());
        drag(pan, -30, 0);
        assertEquals(20, pan.getScrollX());

        ImageSequenceOverlayView sequence = overlay(10, ImageSequenceOverlayView.class);
        // The sequence may start on either frame. At 10 fps each 100 ms moves one frame, and with
        // two frames 1 - first is the other one.
        int first = sequence.getCurrentFrame();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1 - first, sequence.getCurrentFrame());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Looping brings it back to the first frame after the second step.
        assertEquals(first, sequence.getCurrentFrame());
    }

    @Test
    public void audioPlaysWithANotificationUntilItEnds() {
        NotificationManager notifications = (NotificationManager) _controller.get().getSystemService(Context.NOTIFICATION_SERVICE);
        AudioOverlayView audio = overlay(11, AudioOverlayView.class);
        // The overlay's text switches between the play and pause strings.
        assertEquals(_controller.get().getString(R.string.overlay_audio_play), audio.getText());
        audio.performClick();
        assertEquals(_controller.get().getString(R.string.overlay_audio_pause), audio.getText());
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        // Playing posts a notification marked as ongoing.
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);

        // The sound lasts 500 ms, so after one second it has ended, the notification is cancelled
        // and the text is back to play.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
        assertEquals(_controller.get().getString(R.string.overlay_audio_play), audio.getText());
    }
}
