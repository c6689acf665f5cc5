/*
 * Builds the polling chain for an operation result, and also holds two unrelated helpers for
 * basic-auth headers and for deleting directory trees. retryWithDelay either hands the result
 * straight to the fallback action, or fetches it again by id once its ETA has passed. The new
 * result then goes through OperationResultMapper, and any error goes to a RetryHandler built with
 * the remaining retry count.
 */
package app.api2;


import retry.RetryHandler;
import actions.ActionSource;
import app.locations2.OrderCallbacks;

import android.text.TextUtils;
import android.util.Base64;

import com.dorvono.peppersdk.model.common.OperationResult;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.BiPredicate;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.observable.ObservableTimer;
import io.reactivex.internal.operators.single.SingleDelayWithObservable;
import io.reactivex.internal.operators.single.SingleFlatMap;
import io.reactivex.internal.operators.single.SingleResumeNext;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.TimeUnit;

public abstract class OperationRetry {
	public static final OrderCallbacks retryPredicate = new OrderCallbacks(2);

	public static Single retryWithDelay(OperationResult result, ActionSource action, ActionSource fallbackAction, int retries) {

		boolean pass;
		// Only status value 3 with a non-empty result id goes straight to fallbackAction; status 3
		// with a null or empty id is polled again like any other status.
		if (result.getStatusValue() == 3 && !TextUtils.isEmpty((CharSequence) result.getResultId())) {
			pass = true;
		} else {
			pass = false;
		}

		if (pass) {
			return (Single) fallbackAction.run(result);
		}

		// Poll again after the reported delay, then map the new result
		Single operationResult = (Single) action.run(result.getId());

		long eta = result.getEtaMs();
		TimeUnit unit = TimeUnit.MILLISECONDS;

		// SingleDelayWithObservable subscribes to the fetch only after this timer emits on the
		// computation scheduler, so an ETA of 1500 ms delays the request by 1.5 s.
		Observable<Long> timer = Observable.timer(eta, unit, Schedulers.computation());

		BiPredicate timerPredicate = ObjectHelper.equalsPredicate();
		SingleDelayWithObservable delayed = new SingleDelayWithObservable(operationResult, timer);
		OperationResultMapper mapped = new OperationResultMapper(fallbackAction);
		SingleFlatMap overflow = new SingleFlatMap(delayed, mapped);
		RetryHandler retryHandler = new RetryHandler(retries, action, fallbackAction);
		// Errors from the delay, the fetch or the mapping, including those that
		// OperationResultMapper emits itself, go to RetryHandler, which supplies the Single to
		// resume with.
		return new SingleResumeNext(overflow, retryHandler);
	}

	public static String basicAuthHeader(String username, String password) {
		// NO_WRAP keeps the Base64 text on one line, as a header value requires; getBytes uses the
		// platform default charset.
		return "Basic " + Base64.encodeToString((username + ":" + password).getBytes(), Base64.NO_WRAP);
	}

	public static void deleteRecursively(File directory) {
		File[] files = directory.listFiles();
		// listFiles returns null when directory is not a directory or cannot be read, and then
		// nothing is deleted.
		if (files != null) {
			for (File child : files) {
				if (child.isDirectory()) {
					deleteRecursively(child);
				}
				// A subdirectory is emptied before it is deleted, because File.delete fails on a
				// non-empty directory; the directory passed in is itself never deleted.
				child.delete();
			}
		}

	}

	/** Deletes what [directory] holds, keeping the directory itself (see deleteRecursively). */
	public static void deleteContents(File directory) {
		deleteRecursively(directory);
	}
}
