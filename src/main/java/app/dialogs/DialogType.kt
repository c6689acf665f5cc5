package app.dialogs

import androidx.annotation.StringRes
import com.elnono.tenants.tenantname.R

/**
 * The dialogs CustomDialogFragment shows: their default title and message, and the labels of up to
 * three buttons. A button whose label is [R.string.empty] stays hidden unless the caller gives it
 * text. Only one dialog of a type is shown at a time.
 */
enum class DialogType(
    @StringRes val titleRes: Int,
    @StringRes val messageRes: Int,
    @StringRes val buttonOneRes: Int,
    @StringRes val buttonTwoRes: Int = R.string.empty,
    @StringRes val buttonThreeRes: Int = R.string.empty,
) {
    DIALOG_ADD_CARD(R.string.dialog_add_card_title, R.string.dialog_add_card_message, R.string.general_button_ok, R.string.button_cancel),
    DIALOG_ADD_CREDENTIAL_SUCCESS(R.string.dialog_add_credential_success_title, R.string.dialog_add_credential_success_message, R.string.general_button_ok),
    DIALOG_ADD_PHOTO(R.string.dialog_add_photo_title, R.string.dialog_add_photo_message, R.string.dialog_button_take_photo, R.string.dialog_button_choose_photo, R.string.dialog_button_later),
    DIALOG_CARD_ERROR(R.string.dialog_card_error_title, R.string.dialog_card_error_message, R.string.general_button_ok),
    DIALOG_CARD_ERROR_GENERIC(R.string.dialog_card_error_generic_title, R.string.dialog_card_error_generic_message, R.string.general_button_ok),
    DIALOG_CHANGE_PHOTO(R.string.dialog_change_photo_title, R.string.dialog_change_photo_message, R.string.dialog_button_take_photo, R.string.dialog_button_choose_photo),
    DIALOG_CLEAR_BASKET(R.string.dialog_clear_basket_title, R.string.dialog_clear_basket_message, R.string.general_button_ok, R.string.button_cancel),
    DIALOG_CLOSE_PREORDER_PROMPT(R.string.dialog_close_preorder_prompt_title, R.string.dialog_close_preorder_prompt_message, R.string.general_button_ok, R.string.button_cancel),
    DIALOG_CONFIRM_BIRTHDATE(R.string.dialog_confirm_birthdate_title, R.string.dialog_confirm_birthdate_message, R.string.general_button_ok, R.string.button_cancel),
    DIALOG_CONFIRM_DEFAULT_TIP(R.string.dialog_confirm_default_tip_title, R.string.dialog_confirm_default_tip_message, R.string.general_button_ok, R.string.button_cancel),
    DIALOG_CONFIRM_OTT(R.string.dialog_confirm_ott_title, R.string.dialog_confirm_ott_message, R.string.general_button_ok, R.string.button_cancel),
    DIALOG_CONFIRM_PREORDER(R.string.dialog_confirm_preorder_title, R.string.dialog_confirm_preorder_message, R.string.general_button_ok, R.string.button_cancel),
    DIALOG_CONFIRM_PREORDER_AHEAD(R.string.dialog_confirm_preorder_ahead_title, R.string.dialog_confirm_preorder_ahead_message, R.string.general_button_ok, R.string.button_cancel),
    DIALOG_DELETE_USER_ACCOUNT(R.string.dialog_delete_user_account_title, R.string.dialog_delete_user_account_message, R.string.empty, R.string.button_cancel, R.string.dialog_button_delete_account),
    DIALOG_DELETE_USER_ACCOUNT_SUCCESS(R.string.dialog_delete_user_account_success_title, R.string.dialog_delete_user_account_success_message, R.string.general_button_ok),
    DIALOG_DELETE_USER_ACCOUNT_TAB_ERROR(R.string.dialog_delete_user_account_tab_error_title, R.string.dialog_delete_user_account_tab_error_message, R.string.general_button_ok),
    DIALOG_ERROR(R.string.dialog_error_title, R.string.dialog_error_message, R.string.general_button_ok),
    DIALOG_ERROR_AWARD_NO_LONGER_AVAILABLE(R.string.dialog_error_award_no_longer_available_title, R.string.dialog_error_award_no_longer_available_message, R.string.general_button_ok),
    DIALOG_ERROR_LOCATION_NO_TABS(R.string.dialog_error_location_no_tabs_title, R.string.dialog_error_location_no_tabs_message, R.string.general_button_ok),
    DIALOG_ERROR_LOGOUT_OPEN_TAB(R.string.dialog_error_logout_open_tab_title, R.string.dialog_error_logout_open_tab_message, R.string.general_button_ok),
    DIALOG_ERROR_UPDATING_LAYOUT(R.string.dialog_error_updating_layout_title, R.string.dialog_error_updating_layout_message, R.string.general_button_ok),
    DIALOG_EXCEEDED_TRANSACTION_LIMIT(R.string.dialog_exceeded_transaction_limit_title, R.string.dialog_exceeded_transaction_limit_message, R.string.general_button_ok),
    DIALOG_FOCUSED_PRODUCT_UNAVAILABLE(R.string.dialog_focused_product_unavailable_title, R.string.dialog_focused_product_unavailable_message, R.string.general_button_ok),
    DIALOG_FORM_INCOMPLETE(R.string.dialog_form_incomplete_title, R.string.dialog_form_incomplete_message, R.string.general_button_ok),
    DIALOG_GIFTCARD_NO_BALANCE(R.string.dialog_giftcard_no_balance_title, R.string.dialog_giftcard_no_balance_message, R.string.general_button_ok),
    DIALOG_INSUFFICIENT_TRANSACTION_LIMIT(R.string.dialog_insufficient_transaction_limit_title, R.string.dialog_insufficient_transaction_limit_message, R.string.general_button_ok),
    DIALOG_LOGOUT(R.string.dialog_logout_title, R.string.dialog_logout_message, R.string.general_button_ok, R.string.button_cancel),
    DIALOG_MARKETING_AND_NOTIFICATIONS_PERMISSION_REQUIRED(R.string.dialog_marketing_and_notifications_permission_required_title, R.string.dialog_marketing_and_notifications_permission_required_message, R.string.general_button_ok, R.string.button_cancel),
    DIALOG_MARKETING_PERMISSION_REQUIRED(R.string.dialog_marketing_permission_required_title, R.string.dialog_marketing_permission_required_message, R.string.general_button_ok, R.string.button_cancel),
    DIALOG_MARKETING_PREFS_ON(R.string.dialog_marketing_prefs_on_title, R.string.dialog_marketing_prefs_on_message, R.string.general_button_ok),
    DIALOG_OPENING_TIMES(R.string.dialog_opening_times_title, R.string.dialog_opening_times_message, R.string.general_button_ok),
    DIALOG_ORDERING_DISABLED(R.string.dialog_ordering_disabled_title, R.string.dialog_ordering_disabled_message, R.string.general_button_ok),
    DIALOG_OTT_FROM_CHECK_IN_CONFIRMATION(R.string.dialog_ott_from_check_in_confirmation_title, R.string.dialog_ott_from_check_in_confirmation_message, R.string.general_button_ok, R.string.button_cancel),
    DIALOG_OTT_LOCATION_CLOSED_WARNING(R.string.dialog_ott_location_closed_warning_title, R.string.dialog_ott_location_closed_warning_message, R.string.general_button_ok, R.string.button_cancel),
    DIALOG_OTT_SUCCESS_CARD(R.string.dialog_ott_success_card_title, R.string.dialog_ott_success_card_message, R.string.general_button_ok),
    DIALOG_OTT_SUCCESS_GPAY(R.string.dialog_ott_success_gpay_title, R.string.dialog_ott_success_gpay_message, R.string.general_button_ok),
    DIALOG_OVERPAYMENT_ERROR(R.string.dialog_overpayment_error_title, R.string.dialog_overpayment_error_message, R.string.general_button_ok),
    DIALOG_PENDING_ACCOUNT(R.string.dialog_pending_account_title, R.string.dialog_pending_account_message, R.string.general_button_ok),
    DIALOG_PREORDER_BASKET_INVALIDATED(R.string.dialog_preorder_basket_invalidated_title, R.string.dialog_preorder_basket_invalidated_message, R.string.general_button_ok),
    DIALOG_PREORDER_LOCATION_CLOSED_WARNING(R.string.dialog_preorder_location_closed_warning_title, R.string.dialog_preorder_location_closed_warning_message, R.string.general_button_ok, R.string.button_cancel),
    DIALOG_PREORDER_PREP_TIME_CONFIRMATION(R.string.dialog_preorder_prep_time_confirmation_title, R.string.dialog_preorder_prep_time_confirmation_message, R.string.general_button_ok, R.string.button_cancel),
    DIALOG_PREORDER_SUCCESS_CARD(R.string.dialog_preorder_success_card_title, R.string.dialog_preorder_success_card_message, R.string.general_button_ok),
    DIALOG_PREORDER_SUCCESS_GPAY(R.string.dialog_preorder_success_gpay_title, R.string.dialog_preorder_success_gpay_message, R.string.general_button_ok),
    DIALOG_PROMPT_PRIMARY_LEAVE_TAB(R.string.dialog_prompt_primary_leave_tab_title, R.string.dialog_prompt_primary_leave_tab_message, R.string.general_button_ok, R.string.button_cancel),
    DIALOG_PROMPT_PRIMARY_LEAVE_TAB_EMPTY(R.string.dialog_prompt_primary_leave_tab_empty_title, R.string.dialog_prompt_primary_leave_tab_empty_message, R.string.general_button_ok, R.string.button_cancel),
    DIALOG_PROMPT_SECONDARY_LEAVE_TAB(R.string.dialog_prompt_secondary_leave_tab_title, R.string.dialog_prompt_secondary_leave_tab_message, R.string.general_button_ok, R.string.button_cancel),
    DIALOG_REFERRAL_FAILURE(R.string.dialog_referral_failure_title, R.string.dialog_referral_failure_message, R.string.general_button_ok),
    /** A message whose title and text the caller gives, such as a push notification's. */
    DIALOG_MESSAGE(R.string.empty, R.string.empty, R.string.general_button_ok),
    DIALOG_REFERRAL_SUCCESS(R.string.dialog_referral_success_title, R.string.dialog_referral_success_message, R.string.general_button_ok),
    DIALOG_REMOVE_CARD(R.string.dialog_remove_card_title, R.string.dialog_remove_card_message, R.string.general_button_ok, R.string.button_cancel),
    DIALOG_RESEND_RECEIPT_SUCCESS(R.string.dialog_resend_receipt_success_title, R.string.dialog_resend_receipt_success_message, R.string.general_button_ok),
    DIALOG_REST_ERROR(R.string.dialog_rest_error_title, R.string.dialog_rest_error_message, R.string.general_button_ok),
    DIALOG_RETRY_OPERATION(R.string.dialog_retry_operation_title, R.string.dialog_retry_operation_message, R.string.dialog_opt_retry, R.string.button_cancel),
    DIALOG_RETRY_OPERATION_NOT_CANCELLABLE(R.string.dialog_retry_operation_not_cancellable_title, R.string.dialog_retry_operation_not_cancellable_message, R.string.dialog_opt_retry),
    DIALOG_SIGN_IN_REQUIRED(R.string.dialog_sign_in_required_title, R.string.dialog_sign_in_required_message, R.string.general_button_ok, R.string.button_cancel),
    DIALOG_TIPPING_ON_ZERO_BALANCE_NOT_ALLOWED_ERROR(R.string.dialog_tipping_on_zero_balance_not_allowed_error_title, R.string.dialog_tipping_on_zero_balance_not_allowed_error_message, R.string.general_button_ok),
    DIALOG_UNABLE_TO_CHECKIN(R.string.dialog_unable_to_checkin_title, R.string.dialog_unable_to_checkin_message, R.string.general_button_ok),
    DIALOG_USER_HAS_TAB_ERROR(R.string.dialog_user_has_tab_error_title, R.string.dialog_user_has_tab_error_message, R.string.general_button_ok),
    DIALOG_USER_UPDATE_SUCCESS(R.string.dialog_user_update_success_title, R.string.dialog_user_update_success_message, R.string.general_button_ok),
    DIALOG_VOUCHER_SUCCESS(R.string.dialog_voucher_success_title, R.string.dialog_voucher_success_message, R.string.general_button_ok);
}
