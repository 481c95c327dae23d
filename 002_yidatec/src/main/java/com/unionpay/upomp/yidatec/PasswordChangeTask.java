package com.unionpay.upomp.yidatec;

public final class PasswordChangeTask
  extends RequestCallbackAdapter
{
  private PasswordChangeCallback owner;
  public PasswordChangeXmlMessage message;
  public UserInfo data;
  
  public PasswordChangeTask(PasswordChangeCallback paramPasswordChangeCallback, UserInfo paramUserInfo)
  {
    super(paramPasswordChangeCallback);
    this.owner = paramPasswordChangeCallback;
    this.data = paramUserInfo;
  }
  
  @Override
  protected final void handleResult(XmlMessage paramXmlMessage)
  {
    // Passes the message that was set before the reply, then clears it, so a later call would hand
    // the callback null.
    this.owner.onPasswordChanged(this.message);
    this.message = null;
    try
    {
      Thread.sleep(100L);
      System.gc();
      return;
    }
    catch (InterruptedException localInterruptedException) {}
  }
}
