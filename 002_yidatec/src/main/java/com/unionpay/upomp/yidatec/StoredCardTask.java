package com.unionpay.upomp.yidatec;

public final class StoredCardTask
  extends RequestCallbackAdapter
{
  private RetPasswordNavigator host;
  public CardInfoXmlRequest request;
  public ResetPasswordData data;
  
  public StoredCardTask(RetPasswordNavigator paramRetPasswordNavigator, ResetPasswordData paramResetPasswordData)
  {
    super(paramRetPasswordNavigator);
    this.host = paramRetPasswordNavigator;
    this.data = paramResetPasswordData;
  }
  
  @Override
  protected final void handleResult(XmlMessage paramXmlMessage)
  {
    // The security-question reply goes to the next step of the password reset.
    this.host.navigateToRetPassword((CardInfoXmlRequest) paramXmlMessage);
  }
}
