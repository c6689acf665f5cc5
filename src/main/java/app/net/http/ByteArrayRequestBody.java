/*
 * A request body over a slice of a byte array: contentLength bytes starting at offset, sent with a
 * fixed media type.
 */
package app.net.http;

import okio.BufferedSink;

public final class ByteArrayRequestBody extends RequestBody {
	/**
	 * Held as an int, so one body holds at most Integer.MAX_VALUE bytes; contentLength() widens it
	 * to a long.
	 */
	public final int contentLength;

	public final MediaType contentType;
	public final byte[] content;
	public final int offset;

	public ByteArrayRequestBody(MediaType contentType, int contentLength, byte[] content, int offset) {
		this.contentType = contentType;
		this.contentLength = contentLength;
		this.content = content;
		this.offset = offset;
	}

	@Override
	public MediaType contentType() {
		return this.contentType;
	}

	@Override
	public long contentLength() {
		return this.contentLength;
	}

	@Override
	public void writeTo(BufferedSink sink) {
		byte[] bytes = this.content;
		sink.writeBytes(this.offset, this.contentLength, bytes);
	}
}
