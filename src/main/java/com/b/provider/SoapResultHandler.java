/*
 * SAX callbacks that turn the AIS passkey SOAP reply into an AisPasskeyResponse. startDocument
 * creates the result and a text buffer, startElement empties the buffer and characters appends to
 * it. endElement copies the buffer into the result field whose tag matches. Tags are compared by
 * their qualified name exactly as it appears in the document.
 */
package com.b.provider;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import com.b.urls.AisPasskeyResponse;

import java.io.StringReader;

/**
 * SAX handler that parses SOAP response returned from AIS passkey request.
 */
final class SoapResultHandler extends DefaultHandler {
    private StringBuilder buffer;

    private AisPasskeyResponse result;

    final AisProvider owner;

    SoapResultHandler(AisProvider owner) {
        this.owner = owner;
    }

    public AisPasskeyResponse getResult() {
        return this.result;
    }

    /**
     * Every external entity resolves to empty input, so parsing never reads outside the response
     * stream.
     */
    @Override
    public InputSource resolveEntity(String publicId, String systemId) {
        // external entities are never loaded
        return new InputSource(new StringReader(""));
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        super.characters(ch, start, length);
        buffer.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        super.endElement(uri, localName, qName);
        // The buffer is cleared only at start tags, so a closing parent tag sees its last child's
        // text plus any trailing whitespace. Only the six listed names are copied; all other tags
        // are ignored.
        String value = buffer.toString();
        if ("code".equals(qName)) {
            result.setCode(value);
        } else if ("description".equals(qName)) {
            result.setDescription(value);
        } else if ("isSuccess".equals(qName)) {
            // Case is ignored, so "TRUE" gives true while "yes" or an empty value gives false.
            result.setSuccess("true".equalsIgnoreCase(value));
        } else if ("orderRef".equals(qName)) {
            result.setOrderRef(value);
        } else if ("transactionID".equals(qName)) {
            result.setTransactionId(value);
        } else if ("passKey".equals(qName)) {
            result.setPasskey(value);
        }
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        result = new AisPasskeyResponse();
        buffer = new StringBuilder();
    }

    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);
        // Resetting here gives each element empty text to start with; buffer exists only after
        // startDocument has run.
        buffer.setLength(0);
    }
}
