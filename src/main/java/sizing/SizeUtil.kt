package sizing

import android.util.Size

object SizeUtil {

    /** VGA: sizes with a smaller area only count when their aspect ratio matches exactly. */
    @JvmField
    val MIN_SIZE = Size(640, 480)

    @JvmStatic
    fun getArea(size: Size): Int = size.width * size.height
}
