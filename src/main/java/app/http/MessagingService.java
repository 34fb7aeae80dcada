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
	public void pz() {
		super.pz();
	}

	@Override
	public void qz(RemoteMessage data) {
		// Passes the RemoteMessage to PushMessageHandler without calling the superclass.
		PushMessageHandler.handleRemoteMessage(data);
	}

	@Override
	public void rz(String msgId) {
		super.rz(msgId);
	}

	@Override
	public void sz(String newToken) {
		// Passes the token to PushMessageHandler without calling the superclass.
		PushMessageHandler.handleToken(newToken);
	}

	@Override
	public void tz(String msgId, Exception exception) {
		super.tz(msgId, exception);
	}
}
