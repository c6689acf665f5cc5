/*
 * Serves as one of several callbacks around a login result, chosen by count. Counts 0, 3 and any
 * other value clear the stored ban. Count 1 counts a ban-type failure and may set a lift time.
 * Count 2 turns a ban-type error into a LoginRestrictedException while the lift time is still
 * ahead. BanCheckTransformer wires counts 1, 2 and 3 around a login Single, and the fail count and
 * lift time live in restrictionStore's storage.
 */
package checkin

import checkin.BanTracker.LoginRestrictedException
import io.reactivex.Single
import java.util.Date

class AuthResultHandler(restrictionStore: BanTracker, count: Int) : Function1<Any?, Any?> {
	@JvmField
	val count: Int
	@JvmField
	val restrictionStore: BanTracker

	init {
		this.count = count
		this.restrictionStore = restrictionStore
	}

	override fun invoke(it: Any?): Any? {
		when (count) {
			0 -> {
				restrictionStore.clearBan()
				return Unit
			}

			// Counts a failed login and sets a lockout that grows with repeated failures
			1 -> {
				val error = it as Throwable
				if (BanTracker.isBanError(error)) {
					synchronized(restrictionStore) {
						val previousCount = synchronized(restrictionStore) {
							restrictionStore.storage.getInt("fail_count", 0)
						}
						val editor = restrictionStore.storage.edit()
						editor.putInt("fail_count", previousCount + 1)
						editor.apply()
					}
					val failCount = synchronized(restrictionStore) {
						restrictionStore.storage.getInt("fail_count", 0)
					}
					synchronized(restrictionStore) {
						// Worked numbers: the third failure locks for 60 s, the fourth for 120 s,
						// and the fifth and later for 300 s each. The first two set nothing, so an
						// older lift time stays as it was.
						val duration = when (failCount) {
							3 -> 60000L
							4 -> 120000L
							else -> if (failCount >= 5) 300000L else null
						}
						if (duration != null) {
							val editor = restrictionStore.storage.edit()
							editor.putLong("ban_lift_timestamp", System.currentTimeMillis() + duration)
							editor.apply()
						}
					}
				}
				return Unit
			}

			// Replaces the error while a lockout is still running
			2 -> {
				val error = it as Throwable
				if (BanTracker.isBanError(error)) {
					val liftDate = restrictionStore.banLiftDate
					if (liftDate != null && liftDate.after(Date())) {
						val remaining = restrictionStore.banTimeRemaining
						return Single.error<Any>(LoginRestrictedException(remaining!!, error))
					}
				}
				return Single.error<Any>(error)
			}

			3 -> {
				restrictionStore.clearBan()
				return Unit
			}

			else -> {
				restrictionStore.clearBan()
				return Unit
			}
		}
	}
}
