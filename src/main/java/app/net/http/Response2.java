package app.net.http;

/**
 * The status line of an HTTP response as handed to {@link Callback}: the status code and the
 * reason phrase that came with it.
 */
public final class Response2 {

	public final int code;

	/** The reason phrase, such as "Not Found"; empty when the server sent none. */
	public final String message;

	public Response2(int code, String message) {
		this.code = code;
		this.message = message == null ? "" : message;
	}
}
