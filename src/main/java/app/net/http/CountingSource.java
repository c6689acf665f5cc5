/*
 * A forwarding source whose mode decides what happens on a read failure and on close. Mode 0
 * serves RealResponseBody and closes its handshake before the delegate. Mode 1 keeps the last read
 * exception in pendingError, and mode 2 copies an IOException into a ResponseCapture. Every read
 * failure is rethrown unchanged.
 */
package app.net.http;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;
import okio.BufferedSource;
import remote.ResponseCapture;

import java.io.IOException;

public final class CountingSource extends ForwardingSource {

	// mode 0: the owning RealResponseBody; mode 1: the last read failure; mode 2: a ResponseCapture
	public Object pendingError;

	public final int mode;

	public CountingSource(ResponseCapture capture, BufferedSource source) {
		super(source);
		this.mode = 2;
		this.pendingError = capture;
	}

	public CountingSource(Source response, RealResponseBody myResponse) {
		super(response);
		this.mode = 0;
		this.pendingError = myResponse;
	}

	@Override
	public long read(Buffer sink, long byteCount) {
		try {
			switch (this.mode) {
				default:
					return super.read(sink, byteCount);
				case 1:
					try {
						return super.read(sink, byteCount);
					} catch (Exception e) {
						// Only mode 1 records the exception, and a later failure overwrites an
						// earlier one.
						this.pendingError = e;
						throw e;
					}
				case 2:
					try {
						// super.read does not declare IOException; this keeps the handler below legal
						if (false) {
							throw (IOException) null;
						}
						return super.read(sink, byteCount);
					} catch (IOException e) {
						((ResponseCapture) this.pendingError).error = e;
						throw e;
					}
			}
		} catch (Throwable e) {
			// rethrow throws the same throwable it receives, checked or not; its RuntimeException
			// return type only lets this throw statement compile.
			throw rethrow(e);
		}
	}

	public CountingSource(Source source) {
		super(source);
		this.mode = 1;
	}

	@Override
	public void close() throws IOException {
		switch (this.mode) {
			// Mode 0 falls through to super.close, so the handshake closes before the delegate
			// source.
			case 0:
				((RealResponseBody) this.pendingError).handshake.close();
			case 1:
			case 2:
				super.close();
			default:
		}
	}

	/** Rethrows any throwable without declaring it. */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
