/*
 * Drives sign-up from a ValueHolder that holds either an earlier error or null. Variant 0 saves
 * the state's sign-up data into the manager only when no error is held. Any other variant returns
 * a Single. It fails at once on a held error, a missing credential or a missing birth date the
 * tenant requires. Otherwise it fetches the device id and runs the sign-up request, with analytics
 * and result hooks wrapped around it. Nothing in that chain runs until the Single is subscribed.
 */
package checkin;

import com.elnono.tenants.tenantname.managers.SignUpFlowManager;
import com.elnono.tenants.tenantname.managers.SignUpManager;

import io.reactivex.Single;
import io.reactivex.internal.operators.single.SingleDoOnError;
import io.reactivex.internal.operators.single.SingleDoOnSubscribe;
import io.reactivex.internal.operators.single.SingleDoOnSuccess;
import io.reactivex.internal.operators.single.SingleFlatMap;
import io.reactivex.internal.operators.single.SingleResumeNext;

import java.util.Date;

import kotlin.jvm.functions.Function1;

import app.analytics.TenantConfig;
import common.ValueHolder;
import app.login2.Credential2;

public final class SignUpFlowFunction implements Function1 {
    public final int variant;
    public final SignUpFlowManager manager;
    public final SignUpState2 state;

    public SignUpFlowFunction(SignUpFlowManager signUpFlowManager, SignUpState2 signUpState2, int i) {
        this.variant = i;
        this.manager = signUpFlowManager;
        this.state = signUpState2;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        SingleResumeNext singleResumeNext;
        int i = this.variant;
        SignUpState2 signUpState2 = this.state;
        switch (i) {
            case 0:
                // A null value means no earlier step failed, so only then is the data stored.
                if (((ValueHolder) obj).value == null) {
                    this.manager.setSignUpData(signUpState2.toSignUpData());
                }
                return kotlin.Unit.INSTANCE;
            default:
                Object obj4 = ((ValueHolder) obj).value;
                if (obj4 != null) {
                    return Single.error((Throwable) obj4);
                }
                SignUpFlowManager signUpFlowManager = this.manager;
                TenantConfig tenantConfig = signUpFlowManager.getConfig();
                // Marketing consent counts only if the user allowed it and the tenant default is
                // enabled. For example, marketingAllowed true with the default disabled gives
                // false, and that false reaches both the sign-up call and the analytics.
                boolean z = signUpState2.marketingAllowed && tenantConfig.isAppDefaultEnabled();
                Credential2 credential2 = signUpState2.credential;
                if (credential2 == null) {
                    // These checks return before any request is built. A missing credential gives
                    // FormError.
                    return Single.error(new SignUpManager.SignUpError.FormError());
                }
                Date date = signUpState2.birthDate;
                // The birth date is required only when the feature flag is on. With the flag off,
                // a null date is passed on to the sign-up call.
                if (tenantConfig.isAppFeatureEnabled() && date == null) {
                    return Single.error(new SignUpManager.SignUpError.DOBRequired());
                }
                // The device id Single is flat-mapped into SignUpInvoker, which gets the
                // credential, names, terms acceptance, marketing flag and date.
                SingleFlatMap flatMap = new SingleFlatMap(signUpFlowManager.getDeviceIdProvider().getDeviceId(), new RxCallbackAdapter(26, new SignUpInvoker(signUpFlowManager, credential2, signUpState2.credentialValue, signUpState2.firstName, signUpState2.lastName, signUpState2.acceptsTerms, z, date)));
                SignUpAnalyticsFunction signUpAnalyticsFunction = new SignUpAnalyticsFunction(signUpFlowManager, credential2, signUpState2.acceptsTerms, z, 0);
                RxCallbackAdapter createdLifecycleAction = new RxCallbackAdapter(27, signUpAnalyticsFunction);
                // The three analytics hooks share the same flags. The started event fires on each
                // subscription, the success event on a result, and the error event on a failure of
                // the call or of the success hook.
                SingleDoOnSubscribe singleDoOnSubscribe = new SingleDoOnSubscribe(flatMap, createdLifecycleAction);
                SignUpAnalyticsFunction signUpAnalyticsFunction2 = new SignUpAnalyticsFunction(signUpFlowManager, credential2, signUpState2.acceptsTerms, z, 1);
                RxCallbackAdapter createdLifecycleAction2 = new RxCallbackAdapter(28, signUpAnalyticsFunction2);
                SingleDoOnSuccess singleDoOnSuccess = new SingleDoOnSuccess(singleDoOnSubscribe, createdLifecycleAction2);
                SignUpAnalyticsFunction signUpAnalyticsFunction3 = new SignUpAnalyticsFunction(signUpFlowManager, credential2, signUpState2.acceptsTerms, z, 2);
                RxCallbackAdapter createdLifecycleAction3 = new RxCallbackAdapter(29, signUpAnalyticsFunction3);
                SingleDoOnError singleDoOnError = new SingleDoOnError(singleDoOnSuccess, createdLifecycleAction3);
                CallbackAdapter2 resultFunction = new CallbackAdapter2(17, new CaptureFunction(2, signUpFlowManager, signUpState2.referralCode));
                // After the analytics, CaptureFunction runs with the referral code as a further
                // success side effect.
                SingleDoOnSuccess singleDoOnSuccess2 = new SingleDoOnSuccess(singleDoOnError, resultFunction);
                CallbackAdapter2 resultFunction2 = new CallbackAdapter2(8, new SignUpResultHandler(credential2, 0));
                // On any error in the chain above, SingleResumeNext asks SignUpResultHandler for
                // the Single to continue with.
                singleResumeNext = new SingleResumeNext(singleDoOnSuccess2, resultFunction2);
                return singleResumeNext;
        }
    }
}
