/*
 * Two functions share one class, picked by the variant given at construction, and both act on a
 * SessionResetter. Variant 0 takes a ValueHolder and returns a Completable that logs the user out.
 * The chain uses the repository's user API and a status dialog, and adds error fallback, dialog
 * hooks and a final ErrorRetryTransformer. Any other variant takes a Throwable, logs it with
 * Timber, calls completeLogout(true, null) and returns Unit.
 */
package checkin;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.completable.CompletableDoFinally;
import io.reactivex.internal.operators.completable.CompletableObserveOn;
import io.reactivex.internal.operators.completable.CompletablePeek;
import io.reactivex.internal.operators.completable.CompletableResumeNext;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function1;

import app.analytics.DialogHelper;
import app.analytics.TenantConfig;
import app.api.UsersApi;
import app.checkout.PepperRepository;
import common.ValueHolder;
import app.dialog.StatusDialog;
import app.error.handling.AtomicFlagAction;
import app.error.handling.AtomicFlagFinalizer;
import app.error.handling.ErrorRetryTransformer;
import app.locations2.OrderCallbacks;
import rx.ConsumerWrapper;

public final class LogoutFunction implements Function1 {
    public final int variant;
    public final SessionResetter viewModel;

    public LogoutFunction(SessionResetter logoutViewModel, int i) {
        this.variant = i;
        this.viewModel = logoutViewModel;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        String str = null;
        int i = this.variant;
        SessionResetter logoutViewModel = this.viewModel;
        switch (i) {
            case 0:
                ValueHolder valueHolder = (ValueHolder) obj;
                PepperRepository pepperRepository = (PepperRepository) logoutViewModel.repositoryProvider.get();
                // The holder's value is sent as the logout's second argument only when device
                // uniqueness is enabled. Otherwise that argument stays null.
                if (((TenantConfig) logoutViewModel.tenantConfigProvider.get()).isDeviceUniquenessEnabled()) {
                    str = (String) valueHolder.value;
                }
                // The dialog is created now, when invoke runs, but the network call only starts
                // once the returned Completable is subscribed.
                StatusDialog statusDialog = DialogHelper.createDialog((DialogHelper) logoutViewModel.dialogHelperProvider.get(), 2131887287, 14);
                // A missing stored user id is sent as the literal "unknown" rather than null.
                String userId = pepperRepository.storage.getUserId();
                Completable logoutUser = pepperRepository.pepperSdk.api(UsersApi.class).logoutUser(userId == null ? "unknown" : userId, str);
                // The request is subscribed on Schedulers.io() and its result observed on the main
                // thread, so the later dialog steps run there.
                Completable observeOn = logoutUser.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                // On an error, CompletableResumeNext asks OrderCallbacks(10) for a replacement
                // Completable and continues with that one.
                Completable resumeNext = new CompletableResumeNext(observeOn, new OrderCallbacks(10));
                // One AtomicBoolean is shared by the subscribe action and the finally action, and
                // both also get the same dialog. This lets the two hooks coordinate over a single
                // subscription.
                AtomicBoolean atomicBoolean = new AtomicBoolean(false);
                Completable peek = resumeNext.doOnSubscribe(new ConsumerWrapper(20, new AtomicFlagAction(atomicBoolean, statusDialog, 0)));
                CompletableDoFinally doFinally = new CompletableDoFinally(peek, new AtomicFlagFinalizer(atomicBoolean, statusDialog, 0));
                // The retry transformer is applied last, so it wraps the whole chain, dialog hooks
                // included.
                return Completable.wrap(new ErrorRetryTransformer(pepperRepository.rxUtils, false).apply(doFinally));
            default:
                timber.log.Timber.e((Throwable) obj, "Failed to logout");
                logoutViewModel.completeLogout(true, null);
                return kotlin.Unit.INSTANCE;
        }
    }
}
