/*
 * Turns Folio.xml manifests into model objects: readTopLevelFolioXml builds a Folio with one
 * Article per article element, and readArticleFolioXml builds an ArticleDescriptor from page and
 * overlay elements. Both walk the document with a pull parser, each read method starting at an
 * element's start tag and finishing at its end, so every loop can call nextTag to reach the next
 * sibling or the parent's end. Overlays are created by type, then their attributes and child
 * assets are written into same-named public fields by reflection, and multistate states recurse
 * into readOverlay. Any parse, I/O or runtime error escapes as FolioReaderException, and the
 * stream is always closed.
 */
package com.evvolin.consutlatnforpeds.foliomodel.parser;

import android.graphics.Rect;
import android.net.Uri;

import com.evvolin.consutlatnforpeds.foliomodel.Asset;
import com.evvolin.consutlatnforpeds.foliomodel.AudioOverlay;
import com.evvolin.consutlatnforpeds.foliomodel.ButtonOverlay;
import com.evvolin.consutlatnforpeds.foliomodel.Dimension;
import com.evvolin.consutlatnforpeds.foliomodel.HyperlinkOverlay;
import com.evvolin.consutlatnforpeds.foliomodel.ImageOverlay;
import com.evvolin.consutlatnforpeds.foliomodel.ImagePanOverlay;
import com.evvolin.consutlatnforpeds.foliomodel.ImageSequenceOverlay;
import com.evvolin.consutlatnforpeds.foliomodel.MultiStateOverlay;
import com.evvolin.consutlatnforpeds.foliomodel.OnEventOverlayBinding;
import com.evvolin.consutlatnforpeds.foliomodel.OpenLinkAction;
import com.evvolin.consutlatnforpeds.foliomodel.Overlay;
import com.evvolin.consutlatnforpeds.foliomodel.PdfAsset;
import com.evvolin.consutlatnforpeds.foliomodel.RasterAsset;
import com.evvolin.consutlatnforpeds.foliomodel.ScrollableFrameOverlay;
import com.evvolin.consutlatnforpeds.foliomodel.SupportedOrientations;
import com.evvolin.consutlatnforpeds.foliomodel.VideoOverlay;
import com.evvolin.consutlatnforpeds.foliomodel.WebviewOverlay;
import com.evvolin.consutlatnforpeds.model.Article;
import com.evvolin.consutlatnforpeds.model.Folio;
import com.evvolin.consutlatnforpeds.model.vo.ArticleDescriptor;
import com.evvolin.consutlatnforpeds.utils.BaseXmlParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Reads the Folio.xml manifests of a folio and of its articles. Unknown elements are skipped;
 * anything unreadable becomes a FolioReaderException.
 */
@Singleton
public class FolioXmlReader extends BaseXmlParser {
    @Inject
    public FolioXmlReader() {
    }

    public Folio readTopLevelFolioXml(InputStream stream, Uri root) throws FolioReaderException {
        try {
            final XmlPullParser parser = createParser(stream);
            // Moves to the root element past whitespace; require throws unless it is a folio start
            // tag.
            parser.nextTag();
            parser.require(XmlPullParser.START_TAG, null, "folio");

            // id is required while title may be null; only binding="right" gives a right binding,
            // any other or missing value does not.
            final Folio folio = new Folio(
                    requireAttribute(parser, "id"),
                    parser.getAttributeValue(null, "title"),
                    root,
                    readOrientations(parser.getAttributeValue(null, "orientation")),
                    "right".equals(parser.getAttributeValue(null, "binding")));

            // Counts only article elements, so other children between them leave no gaps: children
            // a, x, b give a index 0 and b index 1.
            int index = 0;
            // nextTag returns END_TAG at the folio's end, ending the loop; every child is skipped
            // after reading, articles included, so their contents are passed over.
            while (parser.nextTag() == XmlPullParser.START_TAG) {
                if ("article".equals(parser.getName())) {
                    final String articleId = requireAttribute(parser, "id");
                    // Each article's folder is its id under the root's path, e.g. root path R and
                    // id a1 give R/a1.
                    folio.addArticle(new Article(folio, articleId, parser.getAttributeValue(null, "title"),
                            new File(root.getPath(), articleId), index++));
                }
                skipTag(parser);
            }
            return folio;
        } catch (XmlPullParserException | IOException | RuntimeException e) {
            throw new FolioReaderException(e);
        } finally {
            // Closed on success and failure alike, so the caller must not read the stream again.
            close(stream);
        }
    }

    /**
     * Reads an article's manifest. Hrefs stay relative to the article's root.
     */
    public ArticleDescriptor readArticleFolioXml(InputStream stream, File root, boolean isRightBinding) throws FolioReaderException {
        try {
            final XmlPullParser parser = createParser(stream);
            parser.nextTag();
            // The root must be an article element; children other than page and overlay are
            // skipped.
            parser.require(XmlPullParser.START_TAG, null, "article");

            final ArticleDescriptor descriptor = new ArticleDescriptor();
            while (parser.nextTag() == XmlPullParser.START_TAG) {
                if ("page".equals(parser.getName())) {
                    readPage(parser, descriptor);
                } else if ("overlay".equals(parser.getName())) {
                    final Overlay overlay = readOverlay(parser);
                    // Overlays of unknown type come back null and are dropped.
                    if (overlay != null) {
                        descriptor.overlays.add(overlay);
                    }
                } else {
                    skipTag(parser);
                }
            }
            return descriptor;
        } catch (XmlPullParserException | IOException | RuntimeException e) {
            throw new FolioReaderException(e);
        } finally {
            close(stream);
        }
    }

    private void readPage(XmlPullParser parser, ArticleDescriptor descriptor) throws XmlPullParserException, IOException, FolioReaderException {
        // Any orientation other than portrait, including a misspelt one, is stored as landscape.
        final boolean isPortrait = "portrait".equals(requireAttribute(parser, "orientation"));
        // The page size also becomes the dimension of a raster page asset in readAsset.
        final Dimension size = new Dimension(
                convertToInt(requireAttribute(parser, "width")),
                convertToInt(requireAttribute(parser, "height")));
        Asset asset = null;
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            if ("asset".equals(parser.getName())) {
                // With several asset children the last one wins.
                asset = readAsset(parser, size);
            } else {
                skipTag(parser);
            }
        }
        // A page must yield an asset; without one the whole article manifest fails.
        if (asset == null) {
            throw new FolioReaderException("A page without an asset");
        }
        if (isPortrait) {
            descriptor.portraitPageSize = size;
            descriptor.portraitPageAsset = asset;
        } else {
            descriptor.landscapePageSize = size;
            descriptor.landscapePageAsset = asset;
        }
    }

    /**
     * Reads an asset element and moves past its end tag.
     */
    protected Asset readAsset(XmlPullParser parser, Dimension size) throws XmlPullParserException, IOException, FolioReaderException {
        final String href = requireAttribute(parser, "href");
        // Only type="pdf" gives a PdfAsset with its page attribute; any other or missing type
        // gives a RasterAsset carrying size, which may be null.
        final Asset asset = "pdf".equals(parser.getAttributeValue(null, "type")) ?
                new PdfAsset(href, convertToInt(parser.getAttributeValue(null, "page"))) :
                new RasterAsset(href, size);
        skipTag(parser);
        return asset;
    }

    /**
     * Reads an overlay element and moves past its end tag. Its attributes go to the model's fields
     * of the same name; its children are its bounds, assets (named after the fields, per
     * orientation or for both), states and click bindings. An overlay of an unknown type is
     * skipped and gives null.
     */
    private Overlay readOverlay(XmlPullParser parser) throws XmlPullParserException, IOException, FolioReaderException {
        // Both type and id are required before the type is looked at, so even an overlay of
        // unknown type fails the read without an id.
        final Overlay overlay = createOverlay(requireAttribute(parser, "type"), requireAttribute(parser, "id"));
        if (overlay == null) {
            skipTag(parser);
            return null;
        }
        // The returned value is ignored: the call only makes a missing uri fail the read, and
        // readFields then copies uri into its field.
        if (overlay instanceof HyperlinkOverlay || overlay instanceof WebviewOverlay || overlay instanceof VideoOverlay || overlay instanceof AudioOverlay) {
            // what these overlays open or play
            requireAttribute(parser, "uri");
        }
        // Must run before the child loop, because the parser's attributes belong to the overlay's
        // start tag only until nextTag moves on.
        readFields(parser, overlay);
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            final String name = parser.getName();
            // Read before the branches because readAsset moves the parser on; null means an asset
            // applies to both orientations.
            final String orientation = parser.getAttributeValue(null, "orientation");
            if ("bounds".equals(name)) {
                final int x = convertToInt(requireAttribute(parser, "x"));
                final int y = convertToInt(requireAttribute(parser, "y"));
                // Rect takes right and bottom, so x=10, y=20, width=100, height=50 give Rect(10,
                // 20, 110, 70).
                final Rect bounds = new Rect(x, y, x + convertToInt(requireAttribute(parser, "width")),
                        y + convertToInt(requireAttribute(parser, "height")));
                // Bounds need their own orientation; anything but portrait sets the landscape
                // bounds, and a later bounds element of the same orientation replaces an earlier
                // one.
                if ("portrait".equals(requireAttribute(parser, "orientation"))) {
                    overlay.portraitBounds = bounds;
                } else {
                    overlay.landscapeBounds = bounds;
                }
                skipTag(parser);
            } else if ("state".equals(name) && overlay instanceof MultiStateOverlay) {
                ((MultiStateOverlay) overlay).states.add(readState(parser));
            } else if ("click".equals(name) && overlay instanceof ButtonOverlay) {
                // Each click child adds one binding in document order; its uri is required.
                final OnEventOverlayBinding binding = new OnEventOverlayBinding(OnEventOverlayBinding.Type.CLICK);
                binding.action = new OpenLinkAction(requireAttribute(parser, "uri"),
                        convertToBoolean(parser.getAttributeValue(null, "confirm")),
                        convertToBoolean(parser.getAttributeValue(null, "openInApplication")));
                ((ButtonOverlay) overlay).bindings.add(binding);
                skipTag(parser);
            } else if ("asset".equals(name) && overlay instanceof ImageSequenceOverlay) {
                ((ImageSequenceOverlay) overlay).images.add(readAsset(parser, null));
            } else if ("asset".equals(name) || "pdfThumbnail".equals(name) || "normalAsset".equals(name) || "downAsset".equals(name)) {
                // width is optional; when present it and height form the asset's dimension,
                // otherwise a raster asset gets none.
                final String width = parser.getAttributeValue(null, "width");
                final Asset asset = readAsset(parser, width == null ? null :
                        new Dimension(convertToInt(width), convertToInt(parser.getAttributeValue(null, "height"))));
                // The element name becomes a field suffix: asset gives portraitAsset and
                // landscapeAsset, pdfThumbnail gives portraitPdfThumbnail and
                // landscapePdfThumbnail, normalAsset gives portraitNormalAsset.
                final String field = Character.toUpperCase(name.charAt(0)) + name.substring(1);
                // No orientation sets both fields; an orientation other than portrait or landscape
                // sets neither, and setField drops names the overlay lacks.
                if (orientation == null || "portrait".equals(orientation)) {
                    setField(overlay, "portrait" + field, asset);
                }
                if (orientation == null || "landscape".equals(orientation)) {
                    setField(overlay, "landscape" + field, asset);
                }
            } else {
                // Also takes state and click children of overlays that are not multistate or
                // button.
                skipTag(parser);
            }
        }
        return overlay;
    }

    private MultiStateOverlay.State readState(XmlPullParser parser) throws XmlPullParserException, IOException, FolioReaderException {
        final MultiStateOverlay.State state = new MultiStateOverlay.State();
        // A state's id is optional; its overlays go through readOverlay, so states can nest
        // further overlays of any type.
        state.id = parser.getAttributeValue(null, "id");
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            if ("overlay".equals(parser.getName())) {
                final Overlay overlay = readOverlay(parser);
                if (overlay != null) {
                    state.overlays.add(overlay);
                }
            } else {
                skipTag(parser);
            }
        }
        return state;
    }

    private static Overlay createOverlay(String type, String id) {
        final Overlay overlay;
        // type is never null here, as requireAttribute has checked it; the strings match exactly
        // and case-sensitively.
        switch (type) {
            case "image": overlay = new ImageOverlay(); break;
            case "hyperlink": overlay = new HyperlinkOverlay(); break;
            // ButtonOverlay takes the id in its constructor; the others get it below, with the
            // same result.
            case "button": return new ButtonOverlay(id);
            case "multistate": overlay = new MultiStateOverlay(); break;
            case "web": overlay = new WebviewOverlay(); break;
            case "video": overlay = new VideoOverlay(); break;
            case "scrollableframe": overlay = new ScrollableFrameOverlay(); break;
            case "imagesequence": overlay = new ImageSequenceOverlay(); break;
            case "imagepan": overlay = new ImagePanOverlay(); break;
            case "audio": overlay = new AudioOverlay(); break;
            default: return null;
        }
        overlay.id = id;
        return overlay;
    }

    /**
     * Sets the overlay's fields named by the element's attributes ("confirm" names
     * requestNavigationConfirmation); attributes without a field are ignored.
     */
    private static void readFields(XmlPullParser parser, Overlay overlay) {
        // Every attribute is tried, type and uri included; an attribute with no matching public
        // field is passed over.
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            final String name = "confirm".equals(parser.getAttributeName(i)) ? "requestNavigationConfirmation" : parser.getAttributeName(i);
            final String value = parser.getAttributeValue(i);
            final Field field = findField(overlay, name);
            // id was already set by createOverlay, so it is not written again.
            if (field == null || "id".equals(name)) {
                continue;
            }
            // Values are converted by the field's type, delay through convertToInt and autoplay
            // through convertToBoolean, then unboxed by Field.set; an attribute naming a field of
            // another type, such as a Rect, makes setField throw.
            setField(overlay, name, field.getType() == int.class ? Integer.valueOf(convertToInt(value)) :
                    field.getType() == boolean.class ? Boolean.valueOf(convertToBoolean(value)) : value);
        }
    }

    private static Field findField(Overlay overlay, String name) {
        try {
            // getField finds public fields only, inherited ones included, so
            // contentDescriptionForAutomation on Overlay is reachable from every subclass.
            return overlay.getClass().getField(name);
        } catch (NoSuchFieldException e) {
            return null;
        }
    }

    /**
     * A value that does not fit the field (a PDF asset where only a raster one goes) throws.
     */
    private static void setField(Overlay overlay, String name, Object value) {
        // A missing field is ignored, which lets asset children name fields only some overlay
        // types have.
        final Field field = findField(overlay, name);
        if (field == null) {
            return;
        }
        try {
            field.set(overlay, value);
        } catch (IllegalAccessException e) {
            // Rethrown as a runtime exception so the top-level catch wraps it in
            // FolioReaderException.
            throw new IllegalArgumentException(e);
        }
    }

    protected static String requireAttribute(XmlPullParser parser, String name) throws FolioReaderException {
        final String value = parser.getAttributeValue(null, name);
        if (value == null) {
            // The message names the element, e.g. a page without width gives "<page> lacks width".
            throw new FolioReaderException("<" + parser.getName() + "> lacks " + name);
        }
        return value;
    }

    private static SupportedOrientations readOrientations(String orientation) {
        // A missing orientation counts as both; an unknown one gives NONE.
        if (orientation == null || "both".equals(orientation)) {
            return SupportedOrientations.BOTH;
        } else if ("portrait".equals(orientation)) {
            return SupportedOrientations.PORTRAIT_ONLY;
        } else if ("landscape".equals(orientation)) {
            return SupportedOrientations.LANDSCAPE_ONLY;
        }
        return SupportedOrientations.NONE;
    }

    private static void close(InputStream stream) {
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException ignored) {
            // Nothing more is read from it.
        }
    }
}
