/*
 * A response body over a ready BufferedSource and a fixed length. Its media type is either given
 * directly (kind 0) or parsed from a header string on each call; the source and the length are the
 * same for every kind.
 */
package app.net.http;

import okio.BufferedSource;
import okhttp3.MediaType;

import java.util.regex.Pattern;

public final class ResponseBodyImpl extends ResponseBody {
	// kind 0: a MediaType; otherwise a content-type string
	public final Object content;
	/**
	 * Returned as given, so -1 can mark an unknown length.
	 */
	public final long length;

	public final BufferedSource source;
	public final int kind;

	public ResponseBodyImpl(Object content, long length, BufferedSource source, int kind) {
		this.kind = kind;
		this.content = content;
		this.length = length;
		this.source = source;
	}

	@Override
	public MediaType contentType() {
		Object raw = this.content;
		MediaType mediaType;

		switch (this.kind) {
			case 0:
				mediaType = (MediaType) raw;
				break;
			default:
				String header = (String) raw;
				MediaType parsed;
				if (header != null) {
					Pattern typePattern = MediaType.TYPE_PATTERN;

					try {
						// A null or unparseable header gives null, and ResponseBody.string then
						// falls back to UTF-8.
						parsed = MediaType.parseMediaType(header);
					} catch (IllegalArgumentException e) {
						parsed = null;
					}
				} else {
					parsed = null;
				}

				mediaType = parsed;
		}

		return mediaType;
	}

	@Override
	public BufferedSource source() {
		BufferedSource result;
		switch (this.kind) {
			case 0:
				result = this.source;
				break;
			default:
				result = this.source;
		}

		return result;
	}

	@Override
	public long contentLength() {
		long result;
		switch (this.kind) {
			case 0:
				result = this.length;
				break;
			default:
				result = this.length;
		}

		return result;
	}
}
