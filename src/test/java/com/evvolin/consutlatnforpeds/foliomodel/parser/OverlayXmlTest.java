/*
 * Feeds article manifests built from overlay fragments straight to FolioXmlReader and checks the
 * overlays it returns. One test covers attributes, child elements, nested multistate states and
 * the skipping of unknown types. The other checks that overlays which do not fit the model make
 * the whole article fail to read.
 */
package com.evvolin.consutlatnforpeds.foliomodel.parser;

import com.evvolin.consutlatnforpeds.foliomodel.ButtonOverlay;
import com.evvolin.consutlatnforpeds.foliomodel.HyperlinkOverlay;
import com.evvolin.consutlatnforpeds.foliomodel.ImageOverlay;
import com.evvolin.consutlatnforpeds.foliomodel.MultiStateOverlay;
import com.evvolin.consutlatnforpeds.model.vo.ArticleDescriptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class OverlayXmlTest {
    private static ArticleDescriptor read(String overlays) throws FolioReaderException {
        // Wraps the fragment in an article element and reads it as though it came from the folder
        // /folio/a; both tests pass false as the last argument.
        return new FolioXmlReader().readArticleFolioXml(new ByteArrayInputStream(("<article>" + overlays + "</article>")
                .getBytes(StandardCharsets.UTF_8)), new File("/folio/a"), false);
    }

    @Test
    public void readsAttributesChildrenAndNestedStatesAndSkipsUnknownTypes() throws Exception {
        // The hologram overlay has an unknown type, so three of the four overlays are expected and
        // the button ends up at index 2.
        ArticleDescriptor d = read("<overlay type=\"hyperlink\" id=\"l\" uri=\"http://e.com\" confirm=\"true\" openInApplication=\"true\">"
                + "<bounds orientation=\"landscape\" x=\"1\" y=\"2\" width=\"3\" height=\"4\"/></overlay>"
                + "<overlay type=\"hologram\" id=\"h\"><asset href=\"x\"/></overlay>"
                + "<overlay type=\"multistate\" id=\"m\" autoplay=\"true\" delay=\"50\"><state id=\"s\">"
                + "<overlay type=\"image\" id=\"i\"><asset href=\"p.png\"/></overlay></state></overlay>"
                + "<overlay type=\"button\" id=\"b\"><click uri=\"x.html\" confirm=\"true\"/></overlay>");

        assertEquals(3, d.overlays.size());
        HyperlinkOverlay link = (HyperlinkOverlay) d.overlays.get(0);
        assertEquals("http://e.com", link.uri);
        assertTrue(link.requestNavigationConfirmation && link.openInApplication);
        // Bounds are stored as edges, so y 2 with height 4 gives top 2 and bottom 6, a difference
        // of 4.
        assertEquals(4, link.landscapeBounds.bottom - link.landscapeBounds.top);
        // Only landscape bounds were given, so the portrait bounds stay null.
        assertNull(link.portraitBounds);
        MultiStateOverlay multiState = (MultiStateOverlay) d.overlays.get(1);
        assertTrue(multiState.autoplay);
        assertEquals(50, multiState.delay);
        // The image sits inside the first state, so it is reached through the multistate overlay's
        // states and not through the top-level list.
        ImageOverlay image = (ImageOverlay) multiState.states.get(0).overlays.get(0);
        // A single asset with no orientation serves both orientations as the same object.
        assertSame(image.portraitAsset, image.landscapeAsset);
        ButtonOverlay button = (ButtonOverlay) d.overlays.get(2);
        // The click element becomes the button's first binding and carries both its uri and its
        // confirm flag.
        assertEquals("x.html", button.bindings.get(0).action.uri);
        assertTrue(button.bindings.get(0).action.requestNavigationConfirmation);
    }

    @Test
    public void overlaysThatDoNotFitTheModelFailTheArticle() {
        // The three cases are an audio overlay without a uri, a scrollable frame whose PDF asset
        // has no width or height, and a video whose x is not a number.
        String[] broken = {
                "<overlay type=\"audio\" id=\"s\"/>",
                "<overlay type=\"scrollableframe\" id=\"f\"><asset href=\"a.pdf\" type=\"pdf\" page=\"0\"/></overlay>",
                "<overlay type=\"video\" id=\"v\" autoStart=\"true\"><bounds orientation=\"portrait\" x=\"a\" y=\"0\" width=\"1\" height=\"1\"/></overlay>"};
        for (String overlay : broken) {
            try {
                read(overlay);
                // fail is reached only if read returns, and its message names the case that was
                // wrongly accepted.
                fail(overlay);
            } catch (FolioReaderException expected) {
                // the article cannot be shown
            }
        }
    }
}
