package com.unionpay.upomp.yidatec;

public final class PasswordChangeTask
  extends RequestCallbackAdapter
{
  private PasswordChangeCallback owner;
  public PasswordChangeXmlMessage xmlMessage;
  public PasswordChangeRequest request;
  
  public PasswordChangeTask(PasswordChangeCallback paramPasswordChangeCallback, PasswordChangeRequest paramUserInfo)
  {
    super(paramPasswordChangeCallback);
    this.owner = paramPasswordChangeCallback;
    this.request = paramUserInfo;
  }
  
  @Override
  protected final void handleResult(XmlMessage paramXmlMessage)
  {
    // Passes the reply, then drops the message field.
    this.owner.handleResult(paramXmlMessage);
    this.xmlMessage = null;
    try
    {
      Thread.sleep(100L);
      System.gc();
      return;
    }
    catch (InterruptedException localInterruptedException) {}
  }
}
