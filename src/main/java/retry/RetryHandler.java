package retry;

import actions.ActionSource;
import app.api2.OperationRestError;
import app.api2.RetryOnTimerFunction;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

/**
 * Error handler of an operation poll. An operation that is still pending polls again while
 * retries are left, waiting the delay the operation reports; any other error, or a pending one
 * with no retries left, fails the call.
 */
public final class RetryHandler implements Function<Throwable, SingleSource<?>> {
	public final int retries;
	public final ActionSource action;
	public final ActionSource fallbackAction;

	public RetryHandler(int retries, ActionSource action, ActionSource fallbackAction) {
		this.retries = retries;
		this.action = action;
		this.fallbackAction = fallbackAction;
	}

	@Override
	public SingleSource<?> apply(Throwable error) {
		if (this.retries > 0 && error instanceof OperationRestError) {
			RetryOnTimerFunction next = new RetryOnTimerFunction(((OperationRestError) error).operationResult, this.action, this.fallbackAction, this.retries);
			return (SingleSource<?>) next.apply(0L);
		}
		return Single.error(error);
	}
}
