/*
 * Interface for coordinating folio downloads: trimming the queue, tracking a download and being
 * told of an archive.
 */
package com.evvolin.consutlatnforpeds.library.operation;

import com.evvolin.consutlatnforpeds.model.Folio;

public interface DownloadManager {
	void clearDownloadQueueExceptTop();
	void monitor(BaseFolioDownload<?> download);
	void informOfArchive(Folio folio);
}
