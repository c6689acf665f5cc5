/*
 * Holds the arguments of one retryWithDelay call and, when the timer fires, repeats that call with
 * one fewer retry, ignoring the tick value.
 */
package app.api2;

import actions.ActionSource;

import com.dorvono.peppersdk.model.common.OperationResult;

import io.reactivex.functions.Function;

/** Runs the next retry attempt once the delay timer fires. */
public final class RetryOnTimerFunction implements Function {
	public final OperationResult result;
	public final ActionSource action;
	public final ActionSource fallbackAction;
	public final int retries;

	public RetryOnTimerFunction(OperationResult result, ActionSource action, ActionSource fallbackAction, int retries) {
		this.result = result;
		this.action = action;
		this.fallbackAction = fallbackAction;
		this.retries = retries;
	}

	@Override
	public final Object apply(Object o) {
		Long tick = (Long) o;
		// For example, retries 3 produces a call with 2.
		int remaining = this.retries - 1;
		return OperationRetry.retryWithDelay(this.result, this.action, this.fallbackAction, remaining);
	}
}
