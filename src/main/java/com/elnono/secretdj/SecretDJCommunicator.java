package com.elnono.secretdj;

import checkin.CheckInCallback;
import checkin.CredentialRequestHandler;
import checkin.SaveCredentialsCallback;

import com.elnono.secretdj.api.Profile;
import com.elnono.secretdj.api.SecretDjCredentials;
import com.elnono.secretdj.api.UiSettings;
import com.elnono.secretdj.callbacks.SDJCheckInRequestCallback;
import com.elnono.secretdj.callbacks.SDJCheckInResponseCallback;
import com.elnono.secretdj.callbacks.SDJCredentialRequestCallback;
import com.elnono.secretdj.callbacks.SDJCredentialsResponseCallback;
import com.elnono.secretdj.callbacks.SDJSaveCredentialsCallback;

import java.util.HashSet;
import java.util.Set;

/**
 * One shared hub holds five callback sets, and the aggregated callbacks fan each event out to
 * every listener registered in the matching set.
 */
public class SecretDJCommunicator {

	/**
	 * Created on the first getInstance call and reused afterwards, because the constructor is
	 * private.
	 */
	private static SecretDJCommunicator INSTANCE;
	/**
	 * Held in sets, so registering the same callback twice keeps one entry and it is notified
	 * once. Notification order is not defined.
	 */
	private final Set<SDJCredentialRequestCallback> credentialRequestCallbacks = new HashSet<>(1);
	private final Set<SDJCredentialsResponseCallback> credentialsResponseCallbacks = new HashSet<>(1);
	private final Set<SDJSaveCredentialsCallback> saveCredentialsCallbacks = new HashSet<>(1);
	private final Set<SDJCheckInRequestCallback> checkInRequestCallbacks = new HashSet<>(1);
	private final Set<SDJCheckInResponseCallback> checkInResponseCallbacks = new HashSet<>(1);

	// region delegate all callbacks
	private SecretDJCommunicator() {}

	/**
	 * Static helpers taking the communicator let the separate aggregated callback classes fan out
	 * events.
	 */
	public static void notifySaveCredentials(SecretDJCommunicator communicator, String userEmail, String userPhone) {
		// A listener that registers or unregisters during this loop makes the HashSet iterator
		// throw ConcurrentModificationException.
		for (SDJSaveCredentialsCallback callback: communicator.saveCredentialsCallbacks) {
			callback.onSave(userEmail, userPhone);
		}
	}

	public static void notifyCredentialsResponse(SecretDJCommunicator communicator, SecretDjCredentials creds, Profile profile, UiSettings settings) {
		for (SDJCredentialsResponseCallback callback: communicator.credentialsResponseCallbacks) {
			callback.onResponse(creds, profile, settings);
		}
	}

	public static void notifyCheckInRequest(SecretDJCommunicator communicator) {
		for (SDJCheckInRequestCallback callback: communicator.checkInRequestCallbacks) {
			callback.checkIn();
		}
	}

	public static void notifyCredentialRequest(SecretDJCommunicator communicator) {
		for (SDJCredentialRequestCallback callback: communicator.credentialRequestCallbacks) {
			callback.onCredentialsRequested();
		}
	}
	// endregion

	public static SecretDJCommunicator getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new SecretDJCommunicator();
		}
		return INSTANCE;
	}

	/**
	 * <b>Use this method to get all check-in requests.</b>
	 *
	 */
	public SDJCheckInRequestCallback getAggregatedCheckInRequestCallbacks() {
		return new CheckInCallback(1, SecretDJCommunicator.this);
	}

	/**
	 * <b>Use this method to get all check-in responses.</b>
	 *
	 */
	public SDJCheckInResponseCallback getAggregatedCheckInResponseCallbacks() {
		// The anonymous forwarder iterates the live set on each event, so callbacks registered
		// after this call still receive it.
		return new SDJCheckInResponseCallback() {
			@Override
			public void onSuccess() {
				for (SDJCheckInResponseCallback callback: checkInResponseCallbacks) {
					callback.onSuccess();
				}
			}

			@Override
			public void onFail(String reason) {
				// Every listener receives the same failure reason unchanged.
				for (SDJCheckInResponseCallback callback: checkInResponseCallbacks) {
					callback.onFail(reason);
				}
			}
		};
	}

	/**
	 * <b>Use this method to get all credential requests.</b>
	 *
	 */
	public SDJCredentialRequestCallback getAggregatedCredentialRequestCallback() {
		return new CredentialRequestHandler(1, SecretDJCommunicator.this);
	}

	/**
	 * <b>Use this method to get all credential responses.</b>
	 *
	 */
	public SDJCredentialsResponseCallback getAggregatedCredentialsResponseCallback() {
		// Kind 0 makes the forwarder call notifyCredentialsResponse on this instance.
		return new CredentialsResponseForwarder(0, SecretDJCommunicator.this);
	}

	/**
	 * <b>Use this method to get all credential save requests.</b>
	 *
	 */
	public SDJSaveCredentialsCallback getAggregatedSaveCredentialCallbacks() {
		return new SaveCredentialsCallback(1, SecretDJCommunicator.this);
	}

	/**
	 * Registers a check-in request callback.
	 *
	 */
	public void registerCheckInRequestCallback(SDJCheckInRequestCallback callback) {
		checkInRequestCallbacks.add(callback);
	}

	/**
	 * Registers a check-in response callback.
	 *
	 */
	public void registerCheckInResponseCallback(SDJCheckInResponseCallback callback) {
		checkInResponseCallbacks.add(callback);
	}

	/**
	 * Registers a credentials request callback.
	 *
	 */
	public void registerCredentialsRequestCallback(SDJCredentialRequestCallback callback) {
		credentialRequestCallbacks.add(callback);
	}

	/**
	 * Registers a credentials response callback.
	 *
	 */
	public void registerCredentialsResponseCallback(SDJCredentialsResponseCallback callback) {
		credentialsResponseCallbacks.add(callback);
	}

	/**
	 * Registers a credentials save callback.
	 *
	 */
	public void registerSaveCredentialCallback(SDJSaveCredentialsCallback callback) {
		saveCredentialsCallbacks.add(callback);
	}

	/**
	 * UnRegisters a check-in request callback.
	 *
	 */
	public void unRegisterCheckInRequestCallback(SDJCheckInRequestCallback callback) {
		// Removing a callback that was never registered has no effect.
		checkInRequestCallbacks.remove(callback);
	}

	/**
	 * <b>Use this method to NOT await check-in responses any longer.</b>
	 *
	 */
	public void unRegisterCheckInResponseCallback(SDJCheckInResponseCallback callback) {
		checkInResponseCallbacks.remove(callback);
	}

	/**
	 * <b>Use this method to NOT await credential request callbacks any longer.</b>
	 *
	 */
	public void unRegisterCredentialsRequestCallback(SDJCredentialRequestCallback callback) {
		credentialRequestCallbacks.remove(callback);
	}

	/**
	 * <b>Use this method to NOT await credential response callbacks any longer.</b>
	 *
	 */
	public void unRegisterCredentialsResponseCallback(SDJCredentialsResponseCallback callback) {
		credentialsResponseCallbacks.remove(callback);
	}

	/**
	 * <b>Use this method to NOT await credential save callbacks any longer.</b>
	 *
	 */
	public void unRegisterSaveCredentialCallback(SDJSaveCredentialsCallback callback) {
		saveCredentialsCallbacks.remove(callback);
	}
}
