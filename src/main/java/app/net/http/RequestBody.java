package app.net.http;

import okhttp3.MediaType;
import okio.BufferedSink;

/**
 * contentLength and writeTo must agree for every subclass.
 */
public abstract class RequestBody {

	/** Returns the media type of this body. */
	public abstract MediaType contentType();

	/** Returns the number of bytes that {@link #writeTo} writes. */
	public abstract long contentLength();

	/** Writes the content of this body to {@code sink}. */
	public abstract void writeTo(BufferedSink sink);
}
