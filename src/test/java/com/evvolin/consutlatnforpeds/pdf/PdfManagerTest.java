/*
 * Takes the PdfManager that a new FolioActivity receives by injection, reading the private field
 * by reflection. It then checks that the manager's task scheduler actually runs a scheduled task.
 */
package com.evvolin.consutlatnforpeds.pdf;

import com.evvolin.consutlatnforpeds.folioview.FolioActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PdfManagerTest {
    @Test
    public void theSchedulerRunsItsTasksOnTheBackgroundExecutor() throws Exception {
        // The folio screen's constructor injects it from the application graph.
        Field field = FolioActivity.class.getDeclaredField("_pdfManager");
        // The field is private, so access must be opened before get.
        field.setAccessible(true);
        PdfManager manager = (PdfManager) field.get(new FolioActivity());
        final CountDownLatch ran = new CountDownLatch(1);
        manager._taskScheduler.schedule(new Runnable() {
            @Override
            public void run() {
                ran.countDown();
            }
        }, 1);
        // The task runs asynchronously, so a latch waits for it. await returns false after 10 s if
        // it never ran, and the test fails.
        assertTrue(ran.await(10, TimeUnit.SECONDS));
    }
}
