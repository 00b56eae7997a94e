/*
 * Each render releases the previous result, allocates an ARGB_8888 bitmap at the requested size
 * and asks the PDF library to draw the page into it. The result is kept as a
 * PdfPageBitmapResponse, whose ref-counted bitmap is what release gives back. Both public methods
 * take the instance lock, so a render and a release never interleave. The overlay and viewport
 * flags travel in the request, and the viewport comes back as the response's crop box.
 */
package com.evvolin.consutlatnforpeds.content;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.adobe.reader.PdfLibrary;
import com.evvolin.consutlatnforpeds.debug.log.DpsLog;
import com.evvolin.consutlatnforpeds.debug.log.DpsLogCategory;
import com.evvolin.consutlatnforpeds.foliomodel.Dimension;
import com.evvolin.consutlatnforpeds.image.RefCountedPdfBitmap;
import com.evvolin.consutlatnforpeds.pdf.PdfManager;
import com.evvolin.consutlatnforpeds.pdf.PdfPageBitmapRequest;
import com.evvolin.consutlatnforpeds.pdf.PdfPageBitmapResponse;

import java.io.File;

/**
 * Draws a page of a PDF file through the PDF library. A viewport renderer draws the part of the
 * page shown in the view, clipped to it.
 */
class PdfRenderer implements Renderer {
    private final File _file;
    private final int _page;
    private final boolean _isOverlay;
    private final boolean _isViewport;
    private final PdfManager _pdfManager;
    private PdfPageBitmapResponse _response = null;

    PdfRenderer(File file, int page, boolean isOverlay, boolean isViewport, PdfManager pdfManager) {
        _file = file;
        _page = page;
        _isOverlay = isOverlay;
        _isViewport = isViewport;
        _pdfManager = pdfManager;
    }

    @Override
    public synchronized Bitmap render(int width, int height) {
        // Released first so that repeated renders never hold two bitmaps; a zero or negative size
        // therefore leaves the renderer holding nothing and returns null.
        release();
        if (width <= 0 || height <= 0) {
            return null;
        }
        final PdfPageBitmapRequest request = new PdfPageBitmapRequest();
        request.filePath = _file.getAbsolutePath();
        request.pageNum = _page;
        request.isOverlay = _isOverlay;
        request.declaredSize = new Dimension(width, height);
        // The window size equals the declared size, so the page is drawn into exactly the
        // requested pixels.
        request.windowSize = request.declaredSize;
        if (_isViewport) {
            // The viewport covers the whole requested area from the origin; render(300, 200) gives
            // the rect (0,0)-(300,200).
            request.viewportRect = new Rect(0, 0, width, height);
        }
        _response = renderPage(request);
        // The bitmap stays owned by the ref-counted wrapper in _response; callers must stop
        // showing it before release is called.
        return _response == null ? null : _response.refPdfBitmap.getBitmap();
    }

    @Override
    public synchronized void release() {
        if (_response != null) {
            _response.refPdfBitmap.release();
            _response = null;
        }
    }

    private PdfPageBitmapResponse renderPage(PdfPageBitmapRequest request) {
        final PdfLibrary library = _pdfManager.getPdfLibrary();
        // Four bytes per pixel: a 1024x768 page takes 1024*768*4 = 3,145,728 bytes.
        final Bitmap bitmap = Bitmap.createBitmap(request.declaredSize.width, request.declaredSize.height, Bitmap.Config.ARGB_8888);
        final int status = library.drawPage(request.filePath, request.pageNum, bitmap);
        if (status != PdfLibrary.STATUS_OK) {
            DpsLog.w(DpsLogCategory.OVERLAYS, "PdfRenderer cannot draw page %d of %s", request.pageNum, request.filePath);
            // When the draw fails, the new bitmap is recycled at once and null is returned, so
            // render leaves _response null.
            bitmap.recycle();
            return null;
        }
        final PdfPageBitmapResponse response = new PdfPageBitmapResponse();
        response.status = status;
        response.pageNum = request.pageNum;
        response.refPdfBitmap = new RefCountedPdfBitmap(bitmap);
        // The crop box is the viewport rect when one is set; otherwise it is the whole bitmap.
        response.cropBox = request.viewportRect != null ? request.viewportRect : new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        return response;
    }
}
