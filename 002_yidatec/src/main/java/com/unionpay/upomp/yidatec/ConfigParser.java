/*
 * Parses a config XML document into two ResponseField blocks, a string list and loose values. The
 * text comes from the argument or, when that is empty, from SessionStore.readStoredKey(). The
 * constructor parses stored data at once, and getFirst, getSecond and getList parse it again when
 * an earlier parse left their part empty. Apart from the list, fields are overwritten only by tags
 * the new document carries, so values from an earlier parse can survive.
 */
package com.unionpay.upomp.yidatec;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParser;

/**
 * XML报文解析
 */
public final class ConfigParser {
    /**
     * Starts at DEFAULT_VERSION and takes the head tag's version attribute; XmlPullParser returns
     * null for a missing attribute, so it can end up null.
     */
    public String retCode = Constants.DEFAULT_VERSION;
    public String retMsg = "";
    /**
     * Code, desc and value met inside the block element go to firstData; outside it they go to
     * secondData.
     */
    private ResponseField firstData = new ResponseField(this);
    private String attrName = "";
    private ResponseField secondData = new ResponseField(this);
    public String content = "";
    private String tagName = "";
    private String tagValue = "";
    private String tagText = "";
    private String tagNote = "";
    /**
     * Holds only list items found inside a list-flag element; every real parse clears it first.
     */
    private Vector list = new Vector();
    /**
     * True after a non-empty document was parsed and false when no data was found; the SKIP_MARK
     * case leaves it unchanged.
     */
    public boolean parsed = false;
    /**
     * parse assigns only SKIP_MARK here yet returns this field on every path, so a normal parse
     * returns whatever it held before.
     */
    public String result = "";

    public ConfigParser() {
        parse("");
    }

    /**
     * 第一数据块
     */
    public final ResponseField getFirst() {
        // Re-reads stored data whenever a parse happened but left the first block's value empty,
        // so each such call parses again.
        if (parsed && "".equals(firstData.value)) {
            parse("");
        }
        return firstData;
    }

    /**
     * 第二数据块
     */
    public final ResponseField getSecond() {
        if (parsed && "".equals(secondData.value)) {
            parse("");
        }
        return secondData;
    }

    /**
     * 列表数据
     */
    public final Vector getList() {
        if (parsed && list.size() == 0) {
            parse("");
        }
        return list;
    }

    /**
     * 解析数据
     * 
     * @param xml
     *            待解析字符串，为空时读取已保存的数据
     */
    public final String parse(String xml) {
        if (xml.equals("")) {
            xml = SessionStore.readStoredKey();
        }
        // A document equal to SKIP_MARK is not parsed at all, and every data field keeps its
        // value.
        if (xml.equals(Constants.SKIP_MARK)) {
            result = Constants.SKIP_MARK;
            return result;
        }

        if (!xml.equals("")) {
            parsed = true;// 标记已有数据
            // Only the list is cleared; blocks and loose strings keep old values until this
            // document overwrites them.
            list.clear();
            boolean done = false;
            // isFirst is true between the block's start and end tags. isAttrList is true between
            // the list-flag's tags, where items go to list rather than tagValue.
            boolean isFirst = false;
            boolean isAttrList = false;
            XmlPullParser parser = Xml.newPullParser();
            ByteArrayInputStream stream = null;

            try {
                // 构造stream
                stream = new ByteArrayInputStream(xml.getBytes());
                // XmlPullParser设置数据源
                parser.setInput(stream, "utf-8");
                int eventType = parser.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT && !done) {
                    // This local hides the field of the same name; the field is written only
                    // through this.tagName further down.
                    String tagName = null;
                    switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        tagName = parser.getName();
                        if (tagName.equalsIgnoreCase(XmlMessage.TAG_HEAD)) {
                            retCode = parser.getAttributeValue(null,
                                    XmlMessage.ATTR_VERSION);
                        } else if (tagName.equalsIgnoreCase(XmlMessage.TAG_BLOCK)) {
                            retMsg = parser.getAttributeValue(null,
                                    XmlMessage.ATTR_VERSION);
                            isFirst = true;
                        } else if (tagName.equalsIgnoreCase(XmlMessage.TAG_CODE)) {
                            if (isFirst)
                                firstData.code = parser.nextText();
                            else
                                secondData.code = parser.nextText();
                        } else if (tagName
                                .equalsIgnoreCase(XmlMessage.TAG_DESC)) {
                            if (isFirst)
                                firstData.desc = parser.nextText();
                            else
                                secondData.desc = parser.nextText();
                        } else if (tagName
                                .equalsIgnoreCase(XmlMessage.TAG_VALUE)) {
                            if (isFirst)
                                firstData.value = parser.nextText();
                            else
                                secondData.value = parser.nextText();
                        } else if (tagName
                                .equalsIgnoreCase(XmlMessage.TAG_ATTR_NAME)) {
                            attrName = parser.getAttributeValue(null,
                                    XmlMessage.ATTR_VERSION);
                        } else if (tagName
                                .equalsIgnoreCase(XmlMessage.TAG_CONTENT)) {
                            content = parser.nextText();
                        } else if (tagName
                                .equalsIgnoreCase(XmlMessage.TAG_NAME)) {
                            this.tagName = parser.nextText();
                        } else if (tagName
                                .equalsIgnoreCase(XmlMessage.TAG_LIST_START)) {
                            // A list-start element resets tagValue, so only the latest list's
                            // items survive.
                            tagValue = "";
                        } else if (tagName
                                .equalsIgnoreCase(XmlMessage.TAG_LIST_ITEM)) {
                            if (isAttrList) {
                                list.add(parser.nextText());
                            } else {
                                // Each item is appended with a trailing comma: items a and b give
                                // "a,b," until the list's end tag trims it.
                                tagValue = new StringBuilder(String
                                        .valueOf(tagValue)).append(
                                        parser.nextText()).append(",")
                                        .toString();
                            }
                        } else if (tagName
                                .equalsIgnoreCase(XmlMessage.TAG_TEXT)) {
                            tagText = parser.nextText();
                        } else if (tagName
                                .equalsIgnoreCase(XmlMessage.TAG_NOTE)) {
                            tagNote = parser.nextText();
                        } else if (tagName
                                .equalsIgnoreCase(XmlMessage.TAG_LIST_FLAG)) {
                            isAttrList = true;
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        tagName = parser.getName();
                        if (tagName.equalsIgnoreCase(XmlMessage.TAG_HEAD)) {
                            // The head's end tag stops parsing, and anything after it is ignored.
                            done = true;
                        } else if (tagName.equalsIgnoreCase(XmlMessage.TAG_BLOCK)) {
                            isFirst = false;
                        } else if (tagName
                                .equalsIgnoreCase(XmlMessage.TAG_LIST_START)) {
                            // Drops the single trailing comma, so "a,b," becomes "a,b"; a list
                            // with no items leaves tagValue untouched.
                            if (tagValue.length() > 0) {
                                tagValue = tagValue.substring(0, tagValue
                                        .length() - 1);
                            }
                        } else if (tagName
                                .equalsIgnoreCase(XmlMessage.TAG_LIST_FLAG)) {
                            isAttrList = false;
                        }
                        break;
                    }
                    eventType = parser.next();
                }
            } catch (Exception e) {
                // 什么都不做
            } finally {
                try {
                    if (stream != null) {
                        stream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                stream = null;
            }
        } else {
            // The stored data is empty too, so nothing is parsed and only parsed changes.
            parsed = false;// 无数据
        }

        return result;
    }
}
