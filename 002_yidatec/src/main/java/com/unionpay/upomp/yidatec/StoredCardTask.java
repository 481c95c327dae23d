package com.unionpay.upomp.yidatec;

public final class StoredCardTask
  extends RequestCallbackAdapter
{
  private StoredCardHost host;
  public StoredCardState state;
  public StoredCardConfig config;
  
  public StoredCardTask(StoredCardHost paramStoredCardHost, StoredCardConfig paramStoredCardConfig)
  {
    super(paramStoredCardHost);
    this.host = paramStoredCardHost;
    this.config = paramStoredCardConfig;
  }
  
  @Override
  protected final void handleResult(XmlMessage paramXmlMessage)
  {
    // Applies the state assigned to the public field before the reply arrives; the parsed message
    // argument is ignored.
    this.host.applyState(this.state);
  }
}
