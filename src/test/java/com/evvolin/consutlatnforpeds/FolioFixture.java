/*
 * A test helper that builds folio folders on disk and drives FolioActivity through Robolectric.
 * folio writes a folio manifest listing the articles and, for each article, a folder with an
 * article manifest and a page image. intentFor points an intent at that folder. start creates the
 * activity, waits for its background parse, then drains the main looper so tests see the finished
 * views.
 */
package com.evvolin.consutlatnforpeds;

import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import com.evvolin.consutlatnforpeds.folioview.FolioActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test data: folio folders written to a temporary folder, and the start of FolioActivity.
 */
public class FolioFixture {
    /** A 1x1 PNG. */
    public static final byte[] PNG = Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==", Base64.DEFAULT);

    public static void write(File file, String text) throws IOException {
        write(file, text.getBytes(StandardCharsets.UTF_8));
    }

    public static void write(File file, byte[] data) throws IOException {
        // Creates any missing parent folders first, so a path such as story/Folio.xml can be
        // written directly. The stream is closed even when the write fails.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
    }

    /**
     * A folio whose articles each have a portrait PNG page of 100x100.
     */
    public static File folio(File dir, String folioAttributes, String... articleIds) throws IOException {
        // folioAttributes is pasted into the folio tag as raw XML, so it must be empty or
        // well-formed attributes; the folio id and title are fixed.
        StringBuilder manifest = new StringBuilder("<folio id=\"spring\" title=\"Spring issue\" " + folioAttributes + ">");
        for (String id : articleIds) {
            manifest.append("<article id=\"").append(id).append("\" title=\"Title ").append(id).append("\"/>");
            // Each article gets a folder named by its id, holding its manifest and the page.png
            // that the manifest refers to.
            write(new File(dir, id + "/Folio.xml"), "<article><page orientation=\"portrait\" width=\"100\" height=\"100\">"
                    + "<asset href=\"page.png\"/></page></article>");
            write(new File(dir, id + "/page.png"), PNG);
        }
        // The folio manifest lists the articles in the order they were passed.
        write(new File(dir, "Folio.xml"), manifest.append("</folio>").toString());
        return dir;
    }

    /**
     * Starts the activity as Android does: one that finishes in onCreate is not resumed.
     */
    public static ActivityController<FolioActivity> start(Intent intent) {
        ActivityController<FolioActivity> controller = Robolectric.buildActivity(FolioActivity.class, intent).create();
        // An activity that finished in onCreate skips the rest of its lifecycle.
        if (!controller.get().isFinishing()) {
            controller.start().postCreate(null).resume().visible();
        }
        // The wait runs even for a finished activity and ends at once if no parse is pending.
        waitForParse(controller.get());
        idle();
        return controller;
    }

    public static Intent intentFor(File folioDir) {
        return new Intent().putExtra("folio_dir", folioDir.getAbsolutePath());
    }

    /**
     * Runs the main looper until the activity's background parse has ended, at most ten seconds.
     */
    private static void waitForParse(FolioActivity activity) {
        try {
            Field parse = FolioActivity.class.getDeclaredField("_folioParseOperation");
            parse.setAccessible(true);
            // The parse counts as running while the private field is non-null. 500 rounds of 20 ms
            // give the ten-second cap, after which the method returns without failing.
            for (int i = 0; i < 500 && parse.get(activity) != null; i++) {
                // Callbacks that background work posts to the paused test main looper run only
                // when it is idled.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper until the background work posted to it is done.
     */
    public static void idle() {
        // Fifty rounds of 20 ms give background threads about a second to post their results, and
        // the final idle runs whatever the last sleep let in.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
