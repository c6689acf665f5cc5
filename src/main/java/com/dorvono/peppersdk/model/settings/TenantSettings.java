/*
 * Holds the tenant-wide configuration read from JSON, with Gson mapping each key named in
 * @SerializedName onto a private final field; many Java names differ from their keys. Most
 * features get an on/off flag, often paired with a nested settings object, covering payment
 * providers, ordering modes, sign-in, tipping per ordering context, loyalty, gift cards and
 * region. Every field is set once, by the constructor or during deserialization, and is read
 * through getters. Boxed Boolean flags can be null: some getters turn null into a default (true
 * for ordering and ASAP ordering, false for time slots), while the per-context tipping flags come
 * back as null.
 */
package com.dorvono.peppersdk.model.settings;

import loyalty.LoyaltyProvider;

import com.google.gson.annotations.SerializedName;

public class TenantSettings {

    /**
     * Item splitting and percentage splitting come from two separate keys, so either, both or
     * neither can be on.
     */
    @SerializedName("billSplittingByItemEnabled")
    private final boolean billSplittingByItemEnabled;

    @SerializedName("billSplittingByPercentageEnabled")
    private final boolean billSplittingByPercentageEnabled;

    /**
     * The JSON key orderingVersionOneEnabled lands in this field, which isShouldUseOC1 returns
     * unchanged.
     */
    @SerializedName("orderingVersionOneEnabled")
    private final boolean shouldUseOC1;

    @SerializedName("offlineCheckinEnabled")
    private final boolean offlineCheckinEnabled;

    @SerializedName("secondaryCredentialsEnabled")
    private final boolean secondaryCredentialsEnabled;

    @SerializedName("physicalStampsEnabled")
    private final boolean physicalStampsEnabled;

    /**
     * The provider name stays a raw string, and nothing in this class uses it to pick one of the
     * provider blocks below.
     */
    @SerializedName("paymentProvider")
    private final String paymentProvider;

    @SerializedName("payments")
    private final PaymentsSettings paymentsSettings;

    /**
     * Each payment provider's block sits under its own key (judopay, stripe, braintree, square,
     * worldpay), and each block is deserialized independently of paymentProvider.
     */
    @SerializedName("judopay")
    private final JudoSettings judoSettings;

    @SerializedName("stripe")
    private final StripeSettings stripeSettings;

    @SerializedName("braintree")
    private final BraintreeSettings braintreeSettings;

    @SerializedName("copy")
    private final CopySettings copySettings;

    /**
     * Filled from orderToTableEnabled and read through isOttEnabled; the matching nested block is
     * orderToTableSettings, under the key orderToTable.
     */
    @SerializedName("orderToTableEnabled")
    private final boolean ottEnabled;

    @SerializedName("preOrderEnabled")
    private final boolean preOrderEnabled;

    @SerializedName("preOrder")
    private final PreOrderSettings preOrderSettings;

    @SerializedName("multipleLocationsEnabled")
    private final boolean multipleLocationsEnabled;

    /**
     * Filled from phoneAuthEnabled; the nested phoneAuth block is held separately in
     * phoneAuthSettings and has its own getter.
     */
    @SerializedName("phoneAuthEnabled")
    private final boolean identityPhoneAuthEnabled;

    @SerializedName("emailAuthEnabled")
    private final boolean identityEmailAuthEnabled;

    @SerializedName("uniqueDeviceVerificationEnabled")
    private final boolean uniqueDeviceVerificationEnabled;

    @SerializedName("tippingEnabled")
    private final boolean tippingEnabled;

    @SerializedName("googlePayEnabled")
    private final boolean googlePayEnabled;

    @SerializedName("googlePay")
    private final GooglePaySettings googlePaySettings;

    @SerializedName("orderToTable")
    private final OrderToTableSettings orderToTableSettings;

    /**
     * Filled from payAtTableEnabled and read through isPatEnabled, separate from the payAtTable
     * block in payAtTableSettings.
     */
    @SerializedName("payAtTableEnabled")
    private final boolean patEnabled;

    @SerializedName("payAtTable")
    private final PayAtTableSettings payAtTableSettings;

    @SerializedName("payAtPosEnabled")
    private final boolean payAtPosEnabled;

    @SerializedName("referralEnabled")
    private final boolean referralEnabled;

    @SerializedName("referral")
    private final ReferralSettings referralSettings;

    /**
     * Gson turns the loyaltyProvider value into a LoyaltyProvider; whether loyalty is on comes
     * from the separate loyaltyEnabled key.
     */
    @SerializedName("loyaltyProvider")
    private final LoyaltyProvider loyaltyProvider;

    @SerializedName("loyaltyEnabled")
    private final boolean loyaltyEnabled;

    /**
     * General tipping block; pre-order, order-to-table, pay-at-table and tab each have their own
     * TippingSettings and Boolean flag further down.
     */
    @SerializedName("tipping")
    private final TippingSettings tippingSettings;

    @SerializedName("actionNotifications")
    private final ActionNotificationsSettings actionNotificationsSettings;

    @SerializedName("app")
    private final TenantAppSettings appSettings;

    /**
     * Only its pre-order flag is read in this class, by isCapturePhoneNumberOnOrderEnabled.
     */
    @SerializedName("capturePhoneNumberOnOrder")
    private final CapturePhoneNumberOnOrderSettings capturePhoneNumberOnOrderSettings;

    /**
     * Boxed so that an absent or null orderingEnabled value stays distinct from false;
     * isOrderingAvailable reads null as true.
     */
    @SerializedName("orderingEnabled")
    private final Boolean orderingAvailable;

    /**
     * Filled from asapOrderingEnabled; like orderingAvailable it is boxed, and
     * isAsapOrderingAvailable reads null as true.
     */
    @SerializedName("asapOrderingEnabled")
    private final Boolean asapOrderingAvailable;

    /**
     * Boxed like the ordering flags, but isTimeSlotsEnabled reads null as false, so time slots
     * stay off unless the key is explicitly true.
     */
    @SerializedName("timeSlotsEnabled")
    private final Boolean timeSlotsEnabled;

    @SerializedName("square")
    private final SquareSettings squareSettings;

    @SerializedName("inAppReviewPromptsEnabled")
    private final boolean inAppReviewPromptsEnabled;

    @SerializedName("worldpay")
    private final WorldpaySettings worldpaySettings;

    @SerializedName("iam")
    private final IAMSettings iamSettings;

    @SerializedName("giftCardPaymentEnabled")
    private final boolean giftCardPaymentEnabled;

    /**
     * Returned unchanged by both getGiftCardPaymentProvider and getGiftCardProvider.
     */
    @SerializedName("giftCardPaymentProvider")
    private final String giftCardPaymentProvider;

    /**
     * Boxed and returned as is by getTippingPreOrderEnabled, so null reaches the caller; unboxing
     * it into a boolean there would throw a NullPointerException.
     */
    @SerializedName("tippingPreorderEnabled")
    private final Boolean tippingPreOrderEnabled;

    @SerializedName("tippingPreorder")
    private final TippingSettings tippingPreOrderSettings;

    /**
     * Tipping on order to table is enabled
     */
    @SerializedName("tippingOrderToTableEnabled")
    private final Boolean tippingOTTEnabled;

    /**
     * Tip settings containing scheme, default value and values
     */
    @SerializedName("tippingOrderToTable")
    private final TippingSettings tippingOTTSettings;

    /**
     * Tipping on pay at table is enabled
     */
    @SerializedName("tippingPayAtTableEnabled")
    private final Boolean tippingPATEnabled;

    /**
     * Tip settings containing scheme, default value and values
     */
    @SerializedName("tippingPayAtTable")
    private final TippingSettings tippingPATSettings;

    /**
     * Tipping on tabs is enabled
     */
    @SerializedName("tippingTabEnabled")
    private final Boolean tippingTabEnabled;

    /**
     * Tip settings containing scheme, default value and values
     */
    @SerializedName("tippingTab")
    private final TippingSettings tippingTabSettings;

    @SerializedName("smartlookEnabled")
    private final boolean smartlookEnabled;

    @SerializedName("menu")
    private final MenuSettings menuSettings;

    /**
     * The googleSSO block and the googleSSOEnabled flag come from separate keys and have separate
     * getters.
     */
    @SerializedName("googleSSO")
    private final GoogleSignInSettings googleSSO;

    @SerializedName("googleSSOEnabled")
    private final boolean googleSSOEnabled;

    @SerializedName("checkins")
    private final CheckInSettings checkInSettings;

    @SerializedName("userDeletion")
    private final UserDeletionSettings userDeletionSettings;

    @SerializedName("giftCardPayments")
    private final GiftCardSettings giftCardSettings;

    @SerializedName("region")
    private final RegionSettings regionSettings;

    @SerializedName("googleWalletEnabled")
    private final boolean googleWalletEnabled;

    /**
     * Nested block holding the optional minimum and maximum transaction amounts.
     */
    @SerializedName("transaction")
    private final TransactionSettings transactionSettings;

    @SerializedName("phoneAuth")
    private final PhoneAuthSettings phoneAuthSettings;

    /**
     * Assigns each argument to the field of the same name, in field declaration order, with no
     * checks, copies or defaults, so null objects and null Boolean flags are stored as given. Many
     * adjacent parameters are plain booleans, so passing two of them in the wrong order still
     * compiles and silently swaps two features.
     */
    public TenantSettings(boolean billSplittingByItemEnabled, boolean billSplittingByPercentageEnabled, boolean shouldUseOC1, boolean offlineCheckinEnabled, boolean secondaryCredentialsEnabled, boolean physicalStampsEnabled, String paymentProvider, PaymentsSettings paymentsSettings, JudoSettings judoSettings, StripeSettings stripeSettings, BraintreeSettings braintreeSettings, CopySettings copySettings, boolean ottEnabled, boolean preOrderEnabled, PreOrderSettings preOrderSettings, boolean multipleLocationsEnabled, boolean identityPhoneAuthEnabled, boolean identityEmailAuthEnabled, boolean uniqueDeviceVerificationEnabled, boolean tippingEnabled, boolean googlePayEnabled, GooglePaySettings googlePaySettings, OrderToTableSettings orderToTableSettings, boolean patEnabled, PayAtTableSettings payAtTableSettings, boolean payAtPosEnabled, boolean referralEnabled, ReferralSettings referralSettings, LoyaltyProvider loyaltyProvider, boolean loyaltyEnabled, TippingSettings tippingSettings, ActionNotificationsSettings actionNotificationsSettings, TenantAppSettings appSettings, CapturePhoneNumberOnOrderSettings capturePhoneNumberOnOrderSettings, Boolean orderingAvailable, Boolean asapOrderingAvailable, Boolean timeSlotsEnabled, SquareSettings squareSettings, boolean inAppReviewPromptsEnabled, WorldpaySettings worldpaySettings, IAMSettings iamSettings, boolean giftCardPaymentEnabled, String giftCardPaymentProvider, Boolean tippingPreOrderEnabled, TippingSettings tippingPreOrderSettings, Boolean tippingOTTEnabled, TippingSettings tippingOTTSettings, Boolean tippingPATEnabled, TippingSettings tippingPATSettings, Boolean tippingTabEnabled, TippingSettings tippingTabSettings, boolean smartlookEnabled, MenuSettings menuSettings, GoogleSignInSettings googleSSO, boolean googleSSOEnabled, CheckInSettings checkInSettings, UserDeletionSettings userDeletionSettings, GiftCardSettings giftCardSettings, RegionSettings regionSettings, boolean googleWalletEnabled, TransactionSettings transactionSettings, PhoneAuthSettings phoneAuthSettings) {
        this.billSplittingByItemEnabled = billSplittingByItemEnabled;
        this.billSplittingByPercentageEnabled = billSplittingByPercentageEnabled;
        this.shouldUseOC1 = shouldUseOC1;
        this.offlineCheckinEnabled = offlineCheckinEnabled;
        this.secondaryCredentialsEnabled = secondaryCredentialsEnabled;
        this.physicalStampsEnabled = physicalStampsEnabled;
        this.paymentProvider = paymentProvider;
        this.paymentsSettings = paymentsSettings;
        this.judoSettings = judoSettings;
        this.stripeSettings = stripeSettings;
        this.braintreeSettings = braintreeSettings;
        this.copySettings = copySettings;
        this.ottEnabled = ottEnabled;
        this.preOrderEnabled = preOrderEnabled;
        this.preOrderSettings = preOrderSettings;
        this.multipleLocationsEnabled = multipleLocationsEnabled;
        this.identityPhoneAuthEnabled = identityPhoneAuthEnabled;
        this.identityEmailAuthEnabled = identityEmailAuthEnabled;
        this.uniqueDeviceVerificationEnabled = uniqueDeviceVerificationEnabled;
        this.tippingEnabled = tippingEnabled;
        this.googlePayEnabled = googlePayEnabled;
        this.googlePaySettings = googlePaySettings;
        this.orderToTableSettings = orderToTableSettings;
        this.patEnabled = patEnabled;
        this.payAtTableSettings = payAtTableSettings;
        this.payAtPosEnabled = payAtPosEnabled;
        this.referralEnabled = referralEnabled;
        this.referralSettings = referralSettings;
        this.loyaltyProvider = loyaltyProvider;
        this.loyaltyEnabled = loyaltyEnabled;
        this.tippingSettings = tippingSettings;
        this.actionNotificationsSettings = actionNotificationsSettings;
        this.appSettings = appSettings;
        this.capturePhoneNumberOnOrderSettings = capturePhoneNumberOnOrderSettings;
        this.orderingAvailable = orderingAvailable;
        this.asapOrderingAvailable = asapOrderingAvailable;
        this.timeSlotsEnabled = timeSlotsEnabled;
        this.squareSettings = squareSettings;
        this.inAppReviewPromptsEnabled = inAppReviewPromptsEnabled;
        this.worldpaySettings = worldpaySettings;
        this.iamSettings = iamSettings;
        this.giftCardPaymentEnabled = giftCardPaymentEnabled;
        this.giftCardPaymentProvider = giftCardPaymentProvider;
        this.tippingPreOrderEnabled = tippingPreOrderEnabled;
        this.tippingPreOrderSettings = tippingPreOrderSettings;
        this.tippingOTTEnabled = tippingOTTEnabled;
        this.tippingOTTSettings = tippingOTTSettings;
        this.tippingPATEnabled = tippingPATEnabled;
        this.tippingPATSettings = tippingPATSettings;
        this.tippingTabEnabled = tippingTabEnabled;
        this.tippingTabSettings = tippingTabSettings;
        this.smartlookEnabled = smartlookEnabled;
        this.menuSettings = menuSettings;
        this.googleSSO = googleSSO;
        this.googleSSOEnabled = googleSSOEnabled;
        this.checkInSettings = checkInSettings;
        this.userDeletionSettings = userDeletionSettings;
        this.giftCardSettings = giftCardSettings;
        this.regionSettings = regionSettings;
        this.googleWalletEnabled = googleWalletEnabled;
        this.transactionSettings = transactionSettings;
        this.phoneAuthSettings = phoneAuthSettings;
    }

    public final UserDeletionSettings getUserDeletionSettings() {
        return this.userDeletionSettings;
    }

    public final boolean isGoogleSSOEnabled() {
        return this.googleSSOEnabled;
    }

    public final WorldpaySettings getWorldpaySettings() {
        return this.worldpaySettings;
    }

    /**
     * Reads the asapOrderingAvailable field, not orderingAvailable, and falls back to true on
     * null: with no asapOrderingEnabled key the result is true, while an explicit false gives
     * false.
     */
    public final boolean isAsapOrderingAvailable() {
        Boolean orderingAvailable = this.asapOrderingAvailable;
        return orderingAvailable != null ? orderingAvailable.booleanValue() : true;
    }

    public final boolean isGiftCardPaymentEnabled() {
        return this.giftCardPaymentEnabled;
    }

    public final boolean isGooglePayEnabled() {
        return this.googlePayEnabled;
    }

    public final boolean isGoogleWalletEnabled() { return this.googleWalletEnabled;}

    public final boolean isIdentityEmailAuthEnabled() {
        return this.identityEmailAuthEnabled;
    }

    public final boolean isIdentityPhoneAuthEnabled() {
        return this.identityPhoneAuthEnabled;
    }

    public final boolean isInAppReviewPromptsEnabled() {
        return this.inAppReviewPromptsEnabled;
    }

    public final boolean isLoyaltyEnabled() {
        return this.loyaltyEnabled;
    }

    public final boolean isMultipleLocationsEnabled() {
        return this.multipleLocationsEnabled;
    }

    /**
     * Returns the value from the orderingVersionOneEnabled key.
     */
    public final boolean isShouldUseOC1() {
        return this.shouldUseOC1;
    }

    /**
     * Returns the value from the orderToTableEnabled key.
     */
    public final boolean isOttEnabled() {
        return this.ottEnabled;
    }

    public final boolean isOfflineCheckinEnabled() {
        return this.offlineCheckinEnabled;
    }

    /**
     * A null field, from a missing or null orderingEnabled key, gives true; only an explicit false
     * turns ordering off.
     */
    public final boolean isOrderingAvailable() {
        Boolean orderingAvailable = this.orderingAvailable;
        return orderingAvailable != null ? orderingAvailable.booleanValue() : true;
    }

    /**
     * Returns the value from the payAtTableEnabled key.
     */
    public final boolean isPatEnabled() {
        return this.patEnabled;
    }

    public final boolean isPayAtPosEnabled() {
        return this.payAtPosEnabled;
    }

    public final boolean isPhysicalStampsEnabled() {
        return this.physicalStampsEnabled;
    }

    public final boolean isPreOrderEnabled() {
        return this.preOrderEnabled;
    }

    public final boolean isReferralEnabled() {
        return this.referralEnabled;
    }

    public final boolean isSecondaryCredentialsEnabled() {
        return this.secondaryCredentialsEnabled;
    }

    public final boolean isSmartlookEnabled() {
        return this.smartlookEnabled;
    }

    /**
     * Unlike the two ordering getters, null falls back to false here, so a missing
     * timeSlotsEnabled key means no time slots.
     */
    public final boolean isTimeSlotsEnabled() {
        Boolean bool = this.timeSlotsEnabled;
        return bool != null ? bool.booleanValue() : false;
    }

    public final boolean isTippingEnabled() {
        return this.tippingEnabled;
    }

    /**
     * Returns the boxed flag as stored, with no default, so callers must handle null themselves;
     * the same holds for the pay-at-table, pre-order and tab tipping flags below.
     */
    public final Boolean getTippingOTTEnabled() {
        return this.tippingOTTEnabled;
    }

    public final ActionNotificationsSettings getActionNotificationsSettings() {
        return this.actionNotificationsSettings;
    }

    public final Boolean getTippingPATEnabled() {
        return this.tippingPATEnabled;
    }

    public final TenantAppSettings getAppSettings() {
        return this.appSettings;
    }

    public final Boolean getTippingPreOrderEnabled() {
        return this.tippingPreOrderEnabled;
    }

    public final BraintreeSettings getBraintreeSettings() {
        return this.braintreeSettings;
    }

    public final Boolean getTippingTabEnabled() {
        return this.tippingTabEnabled;
    }

    public final CheckInSettings getCheckInSettings() {
        return this.checkInSettings;
    }

    public final boolean isUniqueDeviceVerificationEnabled() {
        return this.uniqueDeviceVerificationEnabled;
    }

    /**
     * Same value as getGiftCardProvider; both read giftCardPaymentProvider.
     */
    public final String getGiftCardPaymentProvider() {
        return this.giftCardPaymentProvider;
    }

    /** The gift card provider's name as the order's gift card payment block takes it; same as giftCardPaymentProvider. */
    public final String getGiftCardProvider() {
        return this.giftCardPaymentProvider;
    }

    /**
     * A null capture block gives false, and the short-circuit skips the call on null; only the
     * block's pre-order flag counts, so this returns true only when that flag is set.
     */
    public final boolean isCapturePhoneNumberOnOrderEnabled(){
        CapturePhoneNumberOnOrderSettings settings = this.capturePhoneNumberOnOrderSettings;
        return settings != null && settings.getEnabledForPreOrder();
    }

    public final GiftCardSettings getGiftCardSettings() {
        return this.giftCardSettings;
    }

    public final GooglePaySettings getGooglePaySettings() {
        return this.googlePaySettings;
    }

    public final GoogleSignInSettings getGoogleSSO() {
        return this.googleSSO;
    }

    public final IAMSettings getIamSettings() {
        return this.iamSettings;
    }

    public final JudoSettings getJudoSettings() {
        return this.judoSettings;
    }

    public final LoyaltyProvider getLoyaltyProvider() {
        return this.loyaltyProvider;
    }

    public final MenuSettings getMenuSettings() {
        return this.menuSettings;
    }

    /**
     * Nested block for order to table; whether the feature is on is read separately through
     * isOttEnabled.
     */
    public final OrderToTableSettings getOrderToTableSettings() {
        return this.orderToTableSettings;
    }

    public final PayAtTableSettings getPayAtTableSettings() {
        return this.payAtTableSettings;
    }

    public final PhoneAuthSettings getPhoneAuthSettings() {
        return this.phoneAuthSettings;
    }

    public final PreOrderSettings getPreOrderSettings() {
        return this.preOrderSettings;
    }

    public final ReferralSettings getReferralSettings() {
        return this.referralSettings;
    }

    public final RegionSettings getRegionSettings() {
        return this.regionSettings;
    }

    public final SquareSettings getSquareSettings() {
        return this.squareSettings;
    }

    public final StripeSettings getStripeSettings() {
        return this.stripeSettings;
    }

    public final TippingSettings getTippingOTTSettings() {
        return this.tippingOTTSettings;
    }

    public final TippingSettings getTippingPATSettings() {
        return this.tippingPATSettings;
    }

    public final TippingSettings getTippingPreOrderSettings() {
        return this.tippingPreOrderSettings;
    }

    /**
     * General tipping block, separate from the per-context blocks returned by
     * getTippingOTTSettings, getTippingPATSettings, getTippingPreOrderSettings and
     * getTippingTabSettings.
     */
    public final TippingSettings getTippingSettings() {
        return this.tippingSettings;
    }

    public final TippingSettings getTippingTabSettings() {
        return this.tippingTabSettings;
    }

    /**
     * Returns the stored block with no default substituted, so a null field comes back as null.
     */
    public final TransactionSettings getTransactionSettings() {
        return this.transactionSettings;
    }
}
