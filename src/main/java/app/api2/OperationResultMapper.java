/*
 * Maps one OperationResult to the Single that follows it, and serves as the flatMap function in
 * OperationRetry.retryWithDelay, where the wrapped action is the fallback action. apply picks its
 * case from the status ordinal, while run lets the same object act as an ActionSource that passes
 * only the result id on.
 */
package app.api2;

import actions.ActionSource;

import com.dorvono.peppersdk.model.common.OperationResult;
import com.dorvono.peppersdk.utils.OperationUtils.OperationError;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import util.ErrorCodes;

public final class OperationResultMapper implements ActionSource, Function {
	public final ActionSource action;

	public OperationResultMapper(ActionSource action) {
		this.action = action;
	}

	@Override
	public Object run(Object o) {
		String resultId = ((OperationResult) o).getResultId();
		return (Single) this.action.run(resultId);
	}

	@Override
	public Object apply(Object o) {
		OperationResult operationResult = ((OperationResult) o);

		int value = ErrorCodes.ordinalOf(operationResult.getStatusValue());

		Object result;
		// Ordinals 0 and 1 end the chain with an error and never call the action: 0 gives an
		// OperationRestError, and 1 gives an OperationError carrying the result's code, retry
		// flag, id and data.
		if (value == 0) {
			result = Single.error(new OperationRestError(operationResult));
		} else if (value == 1) {
			result = Single.error(new OperationError(operationResult, operationResult.getErrorMessage(), operationResult.getErrorCode(), operationResult.isRetryable(), operationResult.getResultId(), null, null, operationResult.getErrorData()));
		} else if (value == 2) {
			result = (SingleSource) this.action.run(operationResult);
		} else {
			result = Single.error(new IllegalArgumentException("Something went wrong"));
		}

		return result;
	}
}
