package app.login

/**
 * The login screens' small actions, picked by [kind]:
 * - 3: formats a credential's text for [target], a [VerificationPresenter], as its validator
 *   stores it (trimmed).
 */
class LoginActions(val target: Any, val kind: Int) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? = when (kind) {
        3 -> (target as VerificationPresenter).credentialUtils.normalize(value as String)
        else -> throw IllegalArgumentException("Unknown login action $kind")
    }
}
