/*
 * Sends network messages through the shared NetworkManager.instance and remembers the last one, so
 * it can be cancelled or matched against callbacks. sendRequest, sendMessage, execute and start
 * all just call send.
 */
package com.unionpay.upomp.yidatec;

import com.unionpay.upomp.yidatec.controller.ActivityController;

public class RequestSender {
	private NetMsg task;

	public RequestSender() {
		task = null;
	}

	/**
	 * Returns what NetworkManager.send returns, or -1 when there is neither a manager nor an
	 * ActivityController.context to create one. The request is recorded as task even in that case.
	 */
	public final int send(NetMsg request) {
		int i = 0;
		task = request;
		if (NetworkManager.instance != null)
			i = NetworkManager.instance.send(request);
		else if (ActivityController.context != null) {
			// creating the manager registers it as the shared instance
			new NetworkManager(ActivityController.context);
			i = NetworkManager.instance.send(request);
		} else
			i = -1;

		return i;
	}

	public final int sendRequest(NetMsg request) {
		return send(request);
	}

	public final int sendMessage(NetMsg request) {
		return send(request);
	}

	public final int execute(NetMsg request) {
		return send(request);
	}

	public final int start(NetMsg request) {
		return send(request);
	}

	/**
	 * Cancels the message itself and its entry in the manager by id, then forgets it so that later
	 * callbacks no longer match.
	 */
	public final void cancel() {
		if (task != null) {
			task.cancel();
			if (NetworkManager.instance != null)
				NetworkManager.instance.cancel(task.id);
			task = null;
		}
	}

	/**
	 * Matches by id only, so a different object with the same id counts as the same task.
	 */
	protected final boolean isSameTask(NetMsg request) {
		return task != null && ((task.id == request.id));
	}
	
}
