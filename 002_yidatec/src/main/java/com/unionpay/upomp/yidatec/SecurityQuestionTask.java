/*
 * Carries one security-question exchange and passes the reply, cast to SecurityQuestionRequest, to
 * the navigator. A reply of any other type throws ClassCastException at that cast.
 */
package com.unionpay.upomp.yidatec;

public final class SecurityQuestionTask
  extends RequestCallbackAdapter
{
  private RetPasswordNavigator host;
  public SecurityQuestionRequest request;
  public ResetPasswordData data;
  
  public SecurityQuestionTask(RetPasswordNavigator host, ResetPasswordData data)
  {
    super(host);
    this.host = host;
    this.data = data;
  }
  
  @Override
  protected final void handleResult(XmlMessage message)
  {
    // The security-question reply goes to the next step of the password reset.
    this.host.navigateToRetPassword((SecurityQuestionRequest) message);
  }
}
