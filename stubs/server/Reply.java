/*
 * Stand-in for the real payment server (test use only): a reply message being written.
 * <root> with resultCode and resultMessage first, then the handler's elements.
 */
package paymentserver;

import com.unionpay.upomp.yidatec.Constants;
import com.unionpay.upomp.yidatec.XmlMessage;

final class Reply {
    String code = Constants.SUCCESS_CODE;
    String message = "成功";
    private final StringBuilder body = new StringBuilder();

    Reply add(String tag, String value) {
        body.append('<').append(tag).append('>').append(escape(value)).append("</").append(tag).append('>');
        return this;
    }

    Reply open(String tag) {
        body.append('<').append(tag).append('>');
        return this;
    }

    Reply close(String tag) {
        body.append("</").append(tag).append('>');
        return this;
    }

    /** Drops what was written: a refused request answers only its code and message. */
    void refuse(String code, String message) {
        this.code = code;
        this.message = message;
        body.setLength(0);
    }

    String toXml() {
        return "<?xml version='1.0' encoding='utf-8' standalone='yes' ?><" + XmlMessage.TAG_ROOT + "><"
                + XmlMessage.TAG_RESULT_CODE + ">" + escape(code) + "</" + XmlMessage.TAG_RESULT_CODE + "><"
                + XmlMessage.TAG_RESULT_MESSAGE + ">" + escape(message) + "</" + XmlMessage.TAG_RESULT_MESSAGE + ">"
                + body + "</" + XmlMessage.TAG_ROOT + ">";
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
