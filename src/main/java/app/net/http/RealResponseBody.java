/*
 * A response body read from the second source of a HandshakeParams, with its media type and length
 * parsed from the raw header strings on each call. The source is wrapped in a mode-0
 * CountingSource that points back at this body, so closing the source also closes the handshake.
 */
package app.net.http;

import handshake.HandshakeParams;
import okio.Source;
import okio.BufferedSource;
import okio.BufferedSource;
import okio.Okio;
import okhttp3.MediaType;
import okhttp3.internal.Util;

import java.util.regex.Pattern;

public final class RealResponseBody extends ResponseBody {

	public final String contentTypeHeader;
	public final String contentLengthHeader;
	public final HandshakeParams handshake;

	public final BufferedSource source;

	@Override
	public MediaType contentType() {
		String header = this.contentTypeHeader;
		MediaType mediaType;
		if (header != null) {
			Pattern typePattern = MediaType.TYPE_PATTERN;

			try {
				mediaType = MediaType.parseMediaType(header);
			} catch (IllegalArgumentException e) {
				// A Content-Type that cannot be parsed gives null, just as a missing one does,
				// rather than an exception.
				mediaType = null;
			}
		} else {
			mediaType = null;
		}

		return mediaType;
	}

	@Override
	public long contentLength() {
		long length;
		if (this.contentLengthHeader != null) {
			String header = this.contentLengthHeader;
			byte[] emptyBytes = Util.EMPTY_BYTES;

			try {
				length = Long.parseLong(header);
			} catch (NumberFormatException e) {
				// A non-numeric Content-Length such as "abc" gives -1, the value for an unknown
				// length.
				length = -1L;
			}
		} else {
			length = -1L;
		}

		return length;
	}

	@Override
	public BufferedSource source() {
		return this.source;
	}

	public RealResponseBody(HandshakeParams handshake, String contentTypeHeader, String contentLengthHeader) {
		this.handshake = handshake;
		this.contentTypeHeader = contentTypeHeader;
		this.contentLengthHeader = contentLengthHeader;
		// Index 1 of handshake.sources is taken as the body stream.
		Source rawSource = (Source) handshake.sources.get(1);
		this.source = Okio.buffer(new CountingSource(rawSource, this));
	}
}
