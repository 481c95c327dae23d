/*
 * UserNameCheckTask.handleResult calls onQueryResult with the reply cast to CheckUserNameRequest.
 */
package com.unionpay.upomp.yidatec;

/**
 * 用户名查询报文（CheckUserNameRequest）的应答
 */
public interface UserNameCheckListener extends ActivityView {

    void onQueryResult(CheckUserNameRequest queryRequest);

}
