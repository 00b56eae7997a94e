/*
 * Holds a task scheduler built over the injected BackgroundExecutor and hands out the app's single
 * PdfLibrary. getPdfLibrary() creates that library lazily through a static holder class.
 */
package com.evvolin.consutlatnforpeds.pdf;

import com.adobe.reader.PdfLibrary;
import com.evvolin.consutlatnforpeds.MainApplication;
import com.evvolin.consutlatnforpeds.utils.concurrent.BackgroundExecutor;
import com.evvolin.consutlatnforpeds.utils.concurrent.PrioritizedTaskScheduler;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PdfManager
{
  BackgroundExecutor _backgroundExecutor;

  PrioritizedTaskScheduler<Integer> _taskScheduler;

  @Inject
  public PdfManager(BackgroundExecutor backgroundExecutor)
  {
    _backgroundExecutor = backgroundExecutor;
    _taskScheduler= new PrioritizedTaskScheduler<Integer>(_backgroundExecutor,1);
  }

  private static class PdfLibraryHolder
  {
    /**
     * The JVM runs this initializer once, on first access of the holder, so creation is
     * thread-safe without locks. The application context must exist by then.
     */
    public static final PdfLibrary instance = new PdfLibrary(MainApplication.getAppContext());
  }

  public PdfLibrary getPdfLibrary()
  {
    return PdfLibraryHolder.instance;
  }
}
