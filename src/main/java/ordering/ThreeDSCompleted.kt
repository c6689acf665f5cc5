package ordering

import com.google.gson.annotations.SerializedName

/** The 3-D Secure check passed; [reference] identifies the authenticated payment. */
data class ThreeDSCompleted(@SerializedName("reference") val reference: String?) : ThreeDSResult
