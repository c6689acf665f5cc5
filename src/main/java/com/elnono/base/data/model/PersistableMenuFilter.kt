package com.elnono.base.data.model

import S7.b_2

/**
 * All three values are non-null strings under fixed keys, so a stored filter needs every key to
 * load.
 */
class PersistableMenuFilter(@b_2("type") val type: String, @b_2("groupId") val groupId: String, @b_2("filterId") val filterId: String)
