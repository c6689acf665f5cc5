/*
 * Two unrelated five-argument functions are selected by caseIndex. Case 0 decides whether the
 * entered table and check numbers meet the requirement set by the order mode and by the identifier
 * type held in the ValueHolder. Any other index packs five Booleans into a SearchUiState.
 */
package app.checkout.flow

import common.ValueHolder
import orders.OrderIdentifierType
import app.renvalia.SearchUiState
import com.dorvono.peppersdk.model.locations.Location

class FormStateFunction(val caseIndex: Int):Function5<Any?, Any?, Any?, Any?, Any?, Any?>{
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?, p5: Any?): Any? {
        when(caseIndex){
            0->{
                val orderMode = p1 as LoyaltyProgramType
                val loggedInUser = p2 as Location
                val tableNumber = p3 as String
                val checkNumber = p4 as String
                val settings = p5 as ValueHolder<*>

                // In OTT mode only a non-blank table number is needed, whatever the identifier
                // setting.
                if (orderMode == LoyaltyProgramType.OTT) {
                    return (tableNumber).isNotBlank()
                } else when (settings.value as OrderIdentifierType?) {
                    OrderIdentifierType.TABLE -> {
                        return (tableNumber).isNotBlank()
                    }
                    OrderIdentifierType.CHECK -> {
                        return (checkNumber).isNotBlank()
                    }
                    OrderIdentifierType.BOTH -> {
                        return (!tableNumber.isNullOrBlank()) || (!checkNumber.isNullOrBlank())
                    }
                    null -> {
                        return false
                    }
                }
            }
            else->{
                val menuEmpty = p1 as Boolean
                val enoughForSearch = p2 as Boolean
                val filtersApplied = p3 as Boolean
                val loading = p4 as Boolean
                // The five arguments go to the SearchUiState constructor in the same order they
                // arrive, with p5 cast inline.
                return SearchUiState(menuEmpty, enoughForSearch,filtersApplied ,loading, p5 as Boolean)
            }
        }
    }

}
