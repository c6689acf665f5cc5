package listeners

import com.google.android.gms.tasks.OnSuccessListener

/** Hands a task's result to [block]; [type] names the call site (9 = phone number hint). */
class SuccessAdapter(private val type: Int, private val block: (Any?) -> Any?) : OnSuccessListener<Any?> {
    override fun onSuccess(result: Any?) {
        block(result)
    }
}
