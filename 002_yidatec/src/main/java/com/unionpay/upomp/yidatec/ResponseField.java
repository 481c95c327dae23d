/*
 * A code, value and description triple tied to the ConfigParser that created it.
 */
package com.unionpay.upomp.yidatec;

/**
 * 返回信息数据块
 */
public final class ResponseField {
    /**
     * 描述
     */
    public String desc;
    /**
     * 所属解析器
     */
    private ConfigParser store;
    /**
     * 代码
     */
    public String code;
    /**
     * 值
     */
    public String value;

    public ResponseField(ConfigParser parser) {
        store = parser;
        // code starts as an empty string, while desc and value stay null until they are set.
        code = "";
    }
}
