package unnamed;

import java.io.Reader;

import org.kxml2.io.KXmlParser;

/**
 * XML pull reader of the image list. The parsing is handed on to kXML 2, whose event codes are
 * the ones ImageLoader uses: 1 end of document, 2 start tag, 3 end tag, 4 text.
 */
public final class XmlReader {

    // the current event
    public int eventType;

    private final KXmlParser parser = new KXmlParser();

    public final void setInput(Reader reader) throws XmlException {
        try {
            parser.setInput(reader);
            eventType = parser.getEventType();
        } catch (Exception e) {
            throw new XmlException("Cannot read the XML input", this, e);
        }
    }

    // move to the next start tag, end tag, text or the end of the document
    public final int next() throws XmlException {
        try {
            eventType = parser.next();
        } catch (Exception e) {
            throw new XmlException(null, this, e);
        }
        return eventType;
    }

    // move to the next start or end tag, skipping white space
    public final int nextTag() throws XmlException {
        try {
            eventType = parser.nextTag();
        } catch (Exception e) {
            throw new XmlException(null, this, e);
        }
        return eventType;
    }

    // fail unless the current event has this type, and namespace and name where they are given
    public final void require(int type, String namespace, String name) throws XmlException {
        try {
            parser.require(type, namespace, name);
        } catch (Exception e) {
            throw new XmlException(null, this, e);
        }
    }

    public final String getText() {
        return parser.getText();
    }

    public final String getPositionDescription() {
        return parser.getPositionDescription();
    }
}
