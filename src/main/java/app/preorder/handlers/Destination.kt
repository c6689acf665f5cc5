package app.preorder.handlers

import android.os.Parcelable

/**
 * A screen the pre-order flow can navigate to; destinations are parcelled with the back stack.
 */
interface Destination : Parcelable
