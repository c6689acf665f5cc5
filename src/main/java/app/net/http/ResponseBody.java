package app.net.http;

import okhttp3.internal.Util;
import kotlin.io.CloseableKt;
import okio.BufferedSource;
import okhttp3.MediaType;
import charsets.CharsetDefaults;

import java.io.Closeable;
import java.nio.charset.Charset;

public abstract class ResponseBody implements Closeable {

	public java.io.Reader cache;

	@Override
	public void close() {
		Util.closeQuietly(this.source());
	}

	/** Returns the media type of this body, or null if unknown. */
	public abstract MediaType contentType();

	/** Returns the number of bytes in this body, or -1 if that count is unknown. */
	public abstract long contentLength();

	/** Source of the response body. */
	public abstract BufferedSource source();

	/** Reads the whole body as text, using the body's charset or UTF-8, then closes the source. */
	public final String string() throws java.io.IOException {
		BufferedSource source = this.source();

		Throwable failure = null;
		try {
			MediaType mediaType = this.contentType();
			Charset charset;
			// Falls back to UTF-8 when there is no media type or it names no charset.
			if (mediaType == null || (charset = mediaType.charset(CharsetDefaults.UTF_8)) == null) {
				charset = CharsetDefaults.UTF_8;
			}
			return source.readString(Util.readBomAsCharset(source, charset));
		} catch (Throwable e) {
			failure = e;
			throw e;
		} finally {
			// The source is closed on both paths, so the body can be read as a string only once.
			CloseableKt.closeFinally(source, failure);
		}
	}
}
