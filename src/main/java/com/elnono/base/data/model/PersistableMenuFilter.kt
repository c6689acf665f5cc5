/*
 * One menu filter selection, whose Gson JSON keys are pinned by @SerializedName to type, groupId
 * and filterId.
 */
package com.elnono.base.data.model

import com.google.gson.annotations.SerializedName

class PersistableMenuFilter(@SerializedName("type") val type: String, @SerializedName("groupId") val groupId: String, @SerializedName("filterId") val filterId: String)
