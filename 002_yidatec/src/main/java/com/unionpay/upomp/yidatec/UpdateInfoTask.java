package com.unionpay.upomp.yidatec;

public final class UpdateInfoTask
  extends RequestCallbackAdapter
{
  private ChangeCallback owner;
  public UpdateInfoXmlMessage message;
  public UserInfo data;
  
  public UpdateInfoTask(ChangeCallback paramChangeCallback, UserInfo paramUserInfo)
  {
    super(paramChangeCallback);
    this.owner = paramChangeCallback;
    this.data = paramUserInfo;
  }
  
  @Override
  protected final void handleResult(XmlMessage paramXmlMessage)
  {
    // The message field must be set before the reply. It is cleared after use, so a second call
    // would pass null.
    this.owner.onChange(this.message);
    this.message = null;
  }
}
