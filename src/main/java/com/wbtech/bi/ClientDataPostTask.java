/*
 * Runnable that takes context and appKey from the owning UsinglogManager, pairs them with the
 * current user id from AppIdentity, and posts client data through a new ClientdataManager.
 */
package com.wbtech.bi;

final class ClientDataPostTask implements Runnable {
	final UsinglogManager owner;

	ClientDataPostTask(UsinglogManager manager) {
		this.owner = manager;
	}
	@Override
	public final void run() {
		Logger.logInfo("UsinglogManager", "Start postClientdata thread");
		ClientdataManager manager = new ClientdataManager(owner.context, owner.appKey, AppIdentity.getUserId());
		manager.postClientData();
	}
}
