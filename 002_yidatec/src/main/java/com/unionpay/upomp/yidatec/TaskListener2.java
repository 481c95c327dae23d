package com.unionpay.upomp.yidatec;

/**
 * 余额查询报文（XmlRequestPacket）的应答
 */
public interface TaskListener2 extends ActivityView {

    void onQueryResult(XmlMessage message);

}
