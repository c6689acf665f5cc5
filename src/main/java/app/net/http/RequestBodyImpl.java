/*
 * A request body of one of two kinds. Kind 0 sends a BufferedSource and reports that source's size
 * at the time of the call as its length. Kind 1 delegates length and writing to another
 * RequestBody but reports its own media type in place of the wrapped body's.
 */
package app.net.http;

import okio.BufferedSink;
import streams.BufferedSource;

public final class RequestBodyImpl extends RequestBody {
	public final MediaType contentType;
	public final Object content;

	// 0: content is a BufferedSource; 1: content wraps another RequestBody
	public final int kind;

	public RequestBodyImpl(MediaType contentType, BufferedSource content) {
		this.kind = 0;
		this.contentType = contentType;
		this.content = content;
	}

	@Override
	public MediaType contentType() {
		MediaType result = null;
		switch (kind) {
			case 0:
				result = this.contentType;
				break;
			case 1:
				result = this.contentType;
				break;
		}
		return result;
	}

	@Override
	public long contentLength() {
		long result = -1;
		switch (kind) {
			case 0:
				BufferedSource source = (BufferedSource) this.content;
				result = source.size();
				break;
			case 1:
				Object rawBody = this.content;
				result = ((RequestBody) rawBody).contentLength();
				break;
		}
		return result;
	}

	@Override
	public void writeTo(BufferedSink sink) {
		switch (kind) {
			case 0:
				sink.write((BufferedSource) this.content);
				break;
			case 1:
				Object body = this.content;
				((RequestBody) body).writeTo(sink);
				break;
		}
	}

	public RequestBodyImpl(RequestBody content, MediaType contentType) {
		this.kind = 1;
		this.content = content;
		this.contentType = contentType;
	}
}
