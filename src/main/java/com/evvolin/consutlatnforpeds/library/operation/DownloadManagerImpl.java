/*
 * Keeps the pending folio downloads in the order they were handed over, with the top first. A
 * download leaves the queue when its work done signal fires, when it is dropped by
 * clearDownloadQueueExceptTop, or when its folio is archived. Dropped downloads are cancelled only
 * after the queue lock is released.
 */
package com.evvolin.consutlatnforpeds.library.operation;

import com.evvolin.consutlatnforpeds.debug.log.DpsLog;
import com.evvolin.consutlatnforpeds.debug.log.DpsLogCategory;
import com.evvolin.consutlatnforpeds.model.Folio;
import com.evvolin.consutlatnforpeds.signal.Signal;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The queue of folio downloads, in the order they were handed over; the first is the top. A
 * download leaves the queue when its work is done or when it is cancelled here.
 */
public class DownloadManagerImpl implements DownloadManager {
    /**
     * Guarded by its own monitor, because removals come from work done handlers on the downloads'
     * threads.
     */
    private final List<BaseFolioDownload<?>> _queue = new ArrayList<BaseFolioDownload<?>>();

    @Override
    public void monitor(BaseFolioDownload<?> download) {
        addToQueue(download);
    }

    private <P extends DownloadProgress> void addToQueue(final BaseFolioDownload<P> download) {
        synchronized (_queue) {
            _queue.add(download);
        }
        // addOnce means the handler runs for one completion only. remove() does nothing if the
        // download was already dropped from the queue.
        download.getWorkDoneSignal().addOnce(new Signal.Handler<Operation<P>>() {
            @Override
            public void onDispatch(Operation<P> operation) {
                synchronized (_queue) {
                    _queue.remove(download);
                }
            }
        });
    }

    @Override
    public void clearDownloadQueueExceptTop() {
        final List<BaseFolioDownload<?>> dropped;
        synchronized (_queue) {
            // min(1, size) keeps an empty queue from giving an invalid range: size 0 gives
            // subList(0,0), while size 4 gives subList(1,4), so three downloads are dropped.
            final List<BaseFolioDownload<?>> rest = _queue.subList(Math.min(1, _queue.size()), _queue.size());
            dropped = new ArrayList<BaseFolioDownload<?>>(rest);
            // Clearing the sublist view removes those entries from _queue itself.
            rest.clear();
        }
        // Cancelling outside the lock lets the work done handlers that cancel may dispatch take
        // the lock themselves without nesting.
        cancel(dropped);
    }

    @Override
    public void informOfArchive(Folio folio) {
        final List<BaseFolioDownload<?>> dropped = new ArrayList<BaseFolioDownload<?>>();
        synchronized (_queue) {
            for (Iterator<BaseFolioDownload<?>> it = _queue.iterator(); it.hasNext(); ) {
                final BaseFolioDownload<?> download = it.next();
                // Matching is by local storage id, so a different Folio object for the same
                // content also matches.
                if (download.getFolio().getLocalStorageId().equals(folio.getLocalStorageId())) {
                    dropped.add(download);
                    it.remove();
                }
            }
        }
        cancel(dropped);
    }

    private void cancel(List<BaseFolioDownload<?>> downloads) {
        for (BaseFolioDownload<?> download : downloads) {
            DpsLog.d(DpsLogCategory.DOWNLOAD, "Cancelling the download of folio %s", download.getFolio().getId());
            download.cancel();
        }
    }
}
