/*
 * Bound card list message. The constructor writes the request under ROOT_CARD_LIST with the
 * inherited userId, signs it into requestBody, then drops its working objects. handleStream turns
 * the reply into BankCard objects in document order. For example, a reply with two card elements
 * gives a cards list of size 2, first card first. The parse also sets resultCode and
 * resultMessage.
 */
package com.unionpay.upomp.yidatec;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * The constructor builds and signs the card-list request. handleStream parses the reply into
 * cards.
 */
public final class CardListRequest extends XmlMessage {
    /**
     * Raw list of BankCard. It is null until handleStream runs and is replaced on every parse.
     */
    public ArrayList      cards;

    private String xmlText;

    private XmlSerializer serializer;

    private StringWriter writer;
    
    public CardListRequest(final CommunicationListener ctx) {
        super(ctx);
        
        // bodyType is set before the request is built.
        bodyType = UiConstants.BANK_CARD_LIST_TYPE;
        serializer = Xml.newSerializer();
        writer = new StringWriter();
        try {
            serializer.setOutput(writer);
            // The XML declaration is written with ENCODING and standalone=true.
            serializer.startDocument(ENCODING, Boolean.valueOf(true));
            writeXml(serializer, ROOT_CARD_LIST);
            // The inherited userId goes under TAG_ORDER_NO.
            serializer.startTag("", TAG_ORDER_NO);
            // A null userId is written as an empty element, so the tag is always present.
            if (userId == null) {
                serializer.text("");
            } else {
                serializer.text(userId);
            }
            serializer.endTag("", TAG_ORDER_NO);
            serializer.startTag("", TAG_REQUEST_PARAM);
            // Request param, extra, result code and message are always sent empty.
            serializer.text("");
            serializer.endTag("", TAG_REQUEST_PARAM);
            serializer.startTag("", TAG_REQUEST_EXTRA);
            serializer.text("");
            serializer.endTag("", TAG_REQUEST_EXTRA);
            serializer.startTag("", TAG_RESULT_CODE);
            serializer.text("");
            serializer.endTag("", TAG_RESULT_CODE);
            serializer.startTag("", TAG_RESULT_MESSAGE);
            serializer.text("");
            serializer.endTag("", TAG_RESULT_MESSAGE);
            // Closed with TAG_ROOT, while writeXml above was given ROOT_CARD_LIST.
            serializer.endTag("", TAG_ROOT);
            serializer.endDocument();
            xmlText = writer.toString();
            // getBytes() uses the platform default charset. If any step throws, requestBody keeps
            // its previous value.
            requestBody = BankCardBindHelper.buildSignature(xmlText, encryptKey).getBytes();
        } catch (Exception ex) {
        }
        // Cleanup runs inline after the try. The references are dropped, then the constructing
        // thread sleeps 100 ms and requests a garbage collection.
        if (writer != null) {
            writer.write("");
        }
        xmlText = null;
        serializer = null;
        writer = null;
        try {
            Thread.sleep(100L);
            System.gc();
        } catch (InterruptedException ex) {
        }
    }

    @Override
    protected final void handleStream(final InputStream in) throws XmlPullParserException, IOException {
        // A new list on each parse, so earlier results are dropped.
        cards = new ArrayList();

        XmlPullParser reader;
        (reader = Xml.newPullParser()).setInput(in, ENCODING);
        // Stays null until the first TAG_CARD start. Field tags are expected only inside a card
        // element.
        BankCard card = null;
        int eventType = reader.getEventType();
        boolean endOfDocument = false;

        // Stops at the document end or at the root end tag, whichever comes first, so content
        // after the root is not read.
        while ((eventType != XmlPullParser.END_DOCUMENT) && !endOfDocument) {
            String tagName = null;

            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.END_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    tagName = reader.getName();
                    // Tag names are compared ignoring case.
                    if (tagName.equalsIgnoreCase(TAG_RESULT_CODE)) {
                        resultCode = reader.nextText();
                    } else if (tagName.equalsIgnoreCase(TAG_RESULT_MESSAGE)) {
                        resultMessage = reader.nextText();
                    } else if (tagName.equalsIgnoreCase(TAG_CARD_LIST)) {
                    } else if (tagName.equalsIgnoreCase(TAG_CARD)) {
                        // Field tags fill the most recently started card, which joins cards only
                        // at its end tag.
                        card = new BankCard();
                    } else if (tagName.equalsIgnoreCase(TAG_CARD_ALIAS)) {
                        // Each setter takes the element text as read, with no trimming.
                        card.setCardAlias(reader.nextText());
                    } else if (tagName.equalsIgnoreCase(TAG_ACCOUNT_TYPE)) {
                        card.setAccountType(reader.nextText());
                    } else if (tagName.equalsIgnoreCase(TAG_CARD_TYPE_CODE)) {
                        card.setCardTypeCode(reader.nextText());
                    } else if (tagName.equalsIgnoreCase(TAG_BANK_NAME)) {
                        card.setBankName(reader.nextText());
                    } else if (tagName.equalsIgnoreCase(TAG_CARD_NUMBER_TAIL)) {
                        card.setCardNumberTail(reader.nextText());
                    } else if (tagName.equalsIgnoreCase(TAG_CARD_HOLDER)) {
                        card.setCardHolder(reader.nextText());
                    } else if (tagName.equalsIgnoreCase(TAG_DEFAULT_FLAG)) {
                        String text;

                        // An empty or blank flag becomes 0. Other text goes to Integer.parseInt,
                        // e.g. "1" gives 1, and non-numeric text throws NumberFormatException.
                        if ((text = reader.nextText()) != null && text.trim().length() > 0) {
                            card.setDefaultFlag(Integer.parseInt(text));
                        } else {
                            card.setDefaultFlag(0);
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    tagName = reader.getName();
                    if (tagName.equalsIgnoreCase(TAG_ROOT)) {
                        endOfDocument = true;
                        break;
                    }
                    // card is not reset after it is added, so a field tag after this end tag would
                    // change the card already in the list.
                    if (tagName.equalsIgnoreCase(TAG_CARD)) {
                        if (card != null)
                            cards.add(card);
                        break;
                    }
                    break;
                default:
                    break;
            }

            eventType = reader.next();
        }
        // Detaches the parser from the stream. The stream itself is not closed here.
        reader.setInput(null);

        return;
    }
}
