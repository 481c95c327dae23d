package com.unionpay.upomp.yidatec;

/**
 * 用户名查询报文（QueryXmlRequest）的应答
 */
public interface TaskListener extends ActivityView {

    void onQueryResult(QueryXmlRequest queryRequest);

}
