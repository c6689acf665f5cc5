package app.net.http;

import java.io.IOException;

/**
 * Receives the outcome of an asynchronous call.
 */
public interface Callback {
	/**
	 * Called when the call could not be completed.
	 */
	void onFailure(Call call, IOException exception);

	/**
	 * Called with the response returned for the call.
	 */
	void onResponse(Call call, Response2 response);
}
