package app.payment

import com.dorvono.peppersdk.utils.NonceHeaderProvider
import java.util.UUID
import nonce.NonceGenerator

/**
 * The request nonce of one order or payment flow, sent as the x-pepper-req-nonce header so the
 * backend can tell a retried request from a new one. It starts as a random UUID.
 */
class PaymentStateStore : NonceHeaderProvider(NonceGenerator { UUID.randomUUID().toString() })
