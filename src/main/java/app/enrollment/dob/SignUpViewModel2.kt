/*
 * Holds the sign-up date state, which starts null, and builds dateCollector from it with mode 0
 * and this view model; dateState must be declared first because property initializers run in
 * order. The managers are public so jobs such as SignUpValidationJob can reach them.
 */
package app.enrollment.dob

import app.analytics.DialogHelper
import app.analytics.ResourceManager
import app.analytics.TenantConfig
import app.base.BasePresenter
import app.checkout.PepperRepository
import com.elnono.tenants.tenantname.managers.SignUpValidationManager
import java.util.Date
import kotlinx.coroutines.flow.MutableStateFlow

class SignUpViewModel2(
    val signUpValidationManager: SignUpValidationManager,
    val sdkHelper: PepperRepository,
    val configDataManager: TenantConfig,
    val loadingManager: DialogHelper,
    val resourceManager: ResourceManager
) :
    BasePresenter(1) {

    val dateState = MutableStateFlow<Date?>(null)
    val dateCollector = DateValidationFlow(0, dateState, this)
}
