/*
 * A forwarding sink that closes at most once. The shared GuardedState flag, checked under the
 * shared CloseLock, lets only the first caller close the underlying sink and then the state's
 * handle.
 */
package app.net.http;

import java.io.Closeable;
import streams.ForwardingSinkBase;
import streams.RawSink;

public final class GuardedSink extends ForwardingSinkBase {
	public final CloseLock closeLock;
	public final GuardedState guardedState;


	public GuardedSink(CloseLock closeLock, GuardedState guardedState, RawSink rawSink) {
		super(rawSink);
		this.closeLock = closeLock;
		this.guardedState = guardedState;
	}

	@Override
	public void close() {
		CloseLock closeLock = this.closeLock;
		GuardedState guardedState = this.guardedState;
		// Only the first close goes through
		synchronized (closeLock) {
			if (guardedState.closed) {
				return;
			}
			guardedState.closed = true;
		}

		// Both closes run outside the lock; later callers have already returned once the flag is
		// set.
		super.close();
		((Closeable) this.guardedState.handle).close();
	}
}
