/*
 * Request callback that casts the reply to UpdateInfoXmlMessage and hands it to the owner's
 * onUpdateFinished. It then clears its message field.
 */
package com.unionpay.upomp.yidatec;

public final class UpdateInfoTask
  extends RequestCallbackAdapter
{
  private ChangeMobileListener owner;
  public UpdateInfoXmlMessage message;
  public PasswordChangeRequest request;
  
  public UpdateInfoTask(ChangeMobileListener owner, PasswordChangeRequest request)
  {
    super(owner);
    this.owner = owner;
    this.request = request;
  }
  
  @Override
  protected final void handleResult(XmlMessage result)
  {
    // Passes the reply, then drops the message field.
    this.owner.onUpdateFinished((UpdateInfoXmlMessage) result);
    this.message = null;
  }
}
