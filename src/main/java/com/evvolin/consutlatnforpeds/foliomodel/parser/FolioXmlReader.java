package com.evvolin.consutlatnforpeds.foliomodel.parser;

import android.net.Uri;

import com.evvolin.consutlatnforpeds.foliomodel.Asset;
import com.evvolin.consutlatnforpeds.foliomodel.Dimension;
import com.evvolin.consutlatnforpeds.foliomodel.PdfAsset;
import com.evvolin.consutlatnforpeds.foliomodel.RasterAsset;
import com.evvolin.consutlatnforpeds.foliomodel.SupportedOrientations;
import com.evvolin.consutlatnforpeds.model.Article;
import com.evvolin.consutlatnforpeds.model.Folio;
import com.evvolin.consutlatnforpeds.model.vo.ArticleDescriptor;
import com.evvolin.consutlatnforpeds.utils.BaseXmlParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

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
            parser.nextTag();
            parser.require(XmlPullParser.START_TAG, null, "folio");

            final Folio folio = new Folio(
                    requireAttribute(parser, "id"),
                    parser.getAttributeValue(null, "title"),
                    root,
                    readOrientations(parser.getAttributeValue(null, "orientation")),
                    "right".equals(parser.getAttributeValue(null, "binding")));

            int index = 0;
            while (parser.nextTag() == XmlPullParser.START_TAG) {
                if ("article".equals(parser.getName())) {
                    final String articleId = requireAttribute(parser, "id");
                    folio.addArticle(new Article(folio, articleId, parser.getAttributeValue(null, "title"),
                            new File(root.getPath(), articleId), index++));
                }
                skipTag(parser);
            }
            return folio;
        } catch (XmlPullParserException | IOException | RuntimeException e) {
            throw new FolioReaderException(e);
        } finally {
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
            parser.require(XmlPullParser.START_TAG, null, "article");

            final ArticleDescriptor descriptor = new ArticleDescriptor();
            while (parser.nextTag() == XmlPullParser.START_TAG) {
                if ("page".equals(parser.getName())) {
                    readPage(parser, descriptor);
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
        final boolean isPortrait = "portrait".equals(requireAttribute(parser, "orientation"));
        final Dimension size = new Dimension(
                convertToInt(requireAttribute(parser, "width")),
                convertToInt(requireAttribute(parser, "height")));
        Asset asset = null;
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            if ("asset".equals(parser.getName())) {
                asset = readAsset(parser, size);
            } else {
                skipTag(parser);
            }
        }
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
        final Asset asset = "pdf".equals(parser.getAttributeValue(null, "type")) ?
                new PdfAsset(href, convertToInt(parser.getAttributeValue(null, "page"))) :
                new RasterAsset(href, size);
        skipTag(parser);
        return asset;
    }

    protected static String requireAttribute(XmlPullParser parser, String name) throws FolioReaderException {
        final String value = parser.getAttributeValue(null, name);
        if (value == null) {
            throw new FolioReaderException("<" + parser.getName() + "> lacks " + name);
        }
        return value;
    }

    private static SupportedOrientations readOrientations(String orientation) {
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
