/*
 * Request callback that hands the parsed password-change reply to its PasswordChangeCallback
 * owner. It then clears its message field, waits 100 ms and calls System.gc.
 */
package com.unionpay.upomp.yidatec;

public final class PasswordChangeTask
  extends RequestCallbackAdapter
{
  private PasswordChangeCallback owner;
  public PasswordChangeXmlMessage xmlMessage;
  public PasswordChangeRequest request;
  
  public PasswordChangeTask(PasswordChangeCallback owner, PasswordChangeRequest request)
  {
    super(owner);
    this.owner = owner;
    this.request = request;
  }
  
  @Override
  protected final void handleResult(XmlMessage message)
  {
    // Passes the reply, then drops the message field.
    this.owner.handleResult(message);
    this.xmlMessage = null;
    try
    {
      // If the sleep is interrupted, the exception is swallowed and System.gc is skipped.
      Thread.sleep(100L);
      System.gc();
      return;
    }
    catch (InterruptedException e) {}
  }
}
