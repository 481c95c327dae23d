package com.unionpay.upomp.yidatec;

public final class UpdateInfoTask
  extends RequestCallbackAdapter
{
  private ChangeCallback owner;
  public UpdateInfoXmlMessage message;
  public PasswordChangeRequest request;
  
  public UpdateInfoTask(ChangeCallback paramChangeCallback, PasswordChangeRequest paramUserInfo)
  {
    super(paramChangeCallback);
    this.owner = paramChangeCallback;
    this.request = paramUserInfo;
  }
  
  @Override
  protected final void handleResult(XmlMessage paramXmlMessage)
  {
    // Passes the reply, then drops the message field.
    this.owner.onUpdateFinished((UpdateInfoXmlMessage) paramXmlMessage);
    this.message = null;
  }
}
