/*
 * Firebase messaging service that hands incoming messages and new tokens to PushMessageHandler;
 * the other overrides only call the Firebase base class.
 */
package app.http;

import app.push.PushMessageHandler;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Base push handler class
 */
abstract public class MessagingService extends FirebaseMessagingService {
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDeletedMessages() {
		super.onDeletedMessages();
	}

	@Override
	public void onMessageReceived(RemoteMessage data) {
		PushMessageHandler.handleRemoteMessage(data);
	}

	@Override
	public void onMessageSent(String msgId) {
		super.onMessageSent(msgId);
	}

	@Override
	public void onNewToken(String newToken) {
		// Called when Firebase issues a new registration token; the base class version is not
		// called here.
		PushMessageHandler.handleToken(newToken);
	}

	@Override
	public void onSendError(String msgId, Exception exception) {
		super.onSendError(msgId, exception);
	}
}
