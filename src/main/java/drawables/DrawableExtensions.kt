package drawables

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources

/** The drawable resource [id], vector ones included on every API level; null if it can't be loaded. */
fun loadDrawable(context: Context, @DrawableRes id: Int): Drawable? = AppCompatResources.getDrawable(context, id)
