/*
 * Compares two CardBrand values by ascending renderingOrder. Both arguments must be CardBrand, or
 * the casts throw ClassCastException.
 */
package com.stripe.android.model;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class CardBrand$special$$inlined$sortedBy$1<T> implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(((CardBrand) first).renderingOrder, ((CardBrand) second).renderingOrder);
    }
}
