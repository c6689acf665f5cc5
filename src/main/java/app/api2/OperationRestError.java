/*
 * A RestError that carries the OperationResult it came from, with status 200 and that result's
 * error message.
 */
package app.api2;

import com.dorvono.peppersdk.model.common.OperationResult;
import com.dorvono.peppersdk.model.error.RestError;

public final class OperationRestError extends RestError {
	public final OperationResult operationResult;

	public OperationRestError(OperationResult operationResult) {
		super(200, operationResult.getErrorMessage());
		this.operationResult = operationResult;
	}
}
