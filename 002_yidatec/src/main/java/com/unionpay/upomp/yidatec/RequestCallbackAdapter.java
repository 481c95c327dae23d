/*
 * Bridges network callbacks to an ActivityView. Replies for the task last sent through the
 * inherited send() reach handleResult, and errors become messages shown on the activity. onError,
 * onResult and onFailure return early once the activity is null or finishing.
 */
package com.unionpay.upomp.yidatec;

import java.net.HttpURLConnection;

public abstract class RequestCallbackAdapter extends RequestSender implements CommunicationListener
{
	private ActivityView activity;
	public HttpMessage request;
	public HttpMessage currentRequest, currentMessage, pendingRequest, pendingPacket, activeMessage;
	
	public RequestCallbackAdapter(ActivityView activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onError(HttpMessage task, String errorMessage)
	{
		if (activity == null || activity.isFinishing())
		{
			return;
		}
		
		// isSameTask drops callbacks for any task other than the last one sent, and for all tasks
		// after cancel(), so stale replies show nothing.
		if (isSameTask(task))
		{
			showError(errorMessage, task.resultCode);
		}
	}
	
	@Override
	public final void onStatus(String status)
	{
		
	}
	
	@Override
	public final void onResult(HttpMessage task, int statusCode, String response)
	{
		if (activity == null || activity.isFinishing())
		{
			return;
		}
		
		if (isSameTask(task))
		{
			// Only HTTP 200 for an XmlMessage reaches handleResult. A 200 for another HttpMessage
			// type is ignored, and any other status shows the response text as the error.
			if (statusCode == HttpURLConnection.HTTP_OK)
			{
				if (task instanceof XmlMessage)
				{
					handleResult((XmlMessage) task);
				}
			}
			else
			{
				showError(response, task.resultCode);
			}
		}
	}
	
	@Override
	public final void onFailure(HttpMessage task, String errorMessage)
	{
		if (activity == null || activity.isFinishing())
		{
			return;
		}
		
		// Unlike the other two callbacks, failures skip the isSameTask check and go to showResult
		// for any task.
		activity.showResult(task);
	}

	/**
	 * Subclasses act on a successfully received, parsed reply here.
	 */
	protected abstract void handleResult(XmlMessage task);
	

	private void showError(String errorMessage, String resultCode)
	{
		activity.showMessage(errorMessage, resultCode);
	}
	
}
