/*
 * Routes three untyped arguments to a branch picked by the id fixed at construction, so one class
 * can serve as many different three-input callbacks. Each branch casts its arguments to the types
 * that id expects. It then either packs them into a Triple, computes a flag, inflates a filter
 * row, or runs one of the three private filters. The localization filter narrows debug fields by
 * key and value text, the award filter marks the selected award, and the menu filter turns filter
 * groups into sections whose options carry selected and disabled flags.
 */
package bill.filters

import app.checkout3.SelectedAward
import app.filters.FilterItem
import app.filters.FilterSection
import binding.BindingInflater
import app.menu.filter.HierarchicalMenuPart
import app.menu.filter.ProductFilterMatcher
import app.model.FilterGroup
import app.model.SelectedFilter
import app.preorder2.CategoryTab
import common.ValueHolder
import binding.FilterItemBinding
import checkout.CheckoutAward
import android.view.LayoutInflater
import android.view.ViewGroup
import com.elnono.tenants.tenantname.R
import com.dorvono.peppersdk.model.locations.Location

import kotlin.NoWhenBranchMatchedException

/**
 * id never changes, so each instance always computes the same kind of result; an argument of the
 * wrong type for that id fails at its cast with ClassCastException.
 */
class FilterCombiners(private val id: Int) : (Any?, Any?, Any?) -> Any? {
  override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
    return when (id) {
      0 -> filterLocalization(p1 as List<DebugLocalizationField>, p2 as String, p3 as String)
      // The third element is the holder's value, which may be null, not the holder itself.
      1 -> Triple((p1 as Boolean), (p2 as Double), (p3 as ValueHolder<*>).value)
      // Inflates against parent p2 so layout parameters are resolved without attaching, then adds
      // the view to p2 only when p3 is true.
      2 -> FilterItemBinding.bind(
              (p1 as LayoutInflater).inflate(
                      R.layout.filter_item,
                      (p2 as ViewGroup),
                      false
              )
              .also { if ((p3 as Boolean)) { p2.addView(it) } }
      )
      3 -> filterAwards(
              p1 as List<CheckoutAward>,
              p2 as ValueHolder<*>,
              p3 as Boolean
      )
      // Uses the non-short-circuit or, so all three casts run even when p1 is already true.
      4 -> (p1 as Boolean) or (p2 as Boolean) or (p3 as Boolean)
      5 -> filterDynamicMenus(
              p1 as List<HierarchicalMenuPart>, p2 as List<FilterGroup>, p3 as List<SelectedFilter>
      )
      6 -> Triple((p1 as Boolean), (p2 as CategoryTab), (p3 as Int))
      // Lists become flags: the first is true when p1 has no items, the second when p2 has any.
      7 -> Triple((p1 as List<*>).isEmpty(), (p2 as List<*>).isNotEmpty(), (p3 as Boolean))
      8 -> Triple((p1 as Boolean), (p2 as Boolean), (p3 as Int))
      9 -> Triple((p1 as List<*>).isEmpty(), (p2 as List<*>).isNotEmpty(), (p3 as Boolean))
      10 -> Triple((p1 as Boolean), (p2 as Int), (p3 as Boolean))
      11 -> Triple(
              (p1 as List<*>),
              (p2 as ValueHolder<*>),
              (p3 as ValueHolder<*>)
      )
      12 -> Triple(
              (p1 as Location).id,
              (p2 as String),
              (p3 as ValueHolder<*>)
      )
      13 -> SelectedAward(p1 as String, p2 as ValueHolder<*>, p3 as ValueHolder<*>)
      14 -> Triple((p1 as Double), (p2 as Boolean), (p3 as Double))
      15 -> Triple((p1 as Double), (p2 as Boolean), (p3 as Double))
      else -> {
        // Any id outside 0 to 15 lands here; the result is true only when neither p1 nor p2 is
        // true and the holder's value is non-null, so false, false and a filled holder give true.
        val daysScrolling = p1 as Boolean
        val timesScrolling = p2 as Boolean
        val selection = (p3 as ValueHolder<*>)
        !daysScrolling && !timesScrolling && selection.value != null
      }
    }
  }

  /**
   * A blank filter is ignored. With keyFilter "tip" and a blank valueFilter, a field passes when
   * its key or resource name contains "tip" ignoring case. With both filters set, both tests must
   * pass, and with both blank every field passes.
   */
  private fun filterLocalization(
    fields: List<DebugLocalizationField>,
    keyFilter: String,
    valueFilter: String
  ): List<DebugLocalizationField> =
    fields.filter { field ->
      if (!keyFilter.isBlank() && !valueFilter.isBlank()) {
        (field.key.contains(keyFilter, true) || field.resourceName.contains(keyFilter, true)) &&
                field.value.contains(valueFilter, true)
      } else if (!keyFilter.isBlank()) {
        field.key.contains(keyFilter, true) || field.resourceName.contains(keyFilter, true)
      } else if (!valueFilter.isBlank()) {
        field.value.contains(valueFilter, true)
      } else {
        true
      }
    }

  /**
   * Pairs each award with whether its id equals the selected award's id; a null holder value marks
   * every award false. The expanded flag passes through unchanged.
   */
  private fun filterAwards(
    available: List<CheckoutAward>,
    selectedHolder: ValueHolder<*>,
    expanded: Boolean
  ): Pair<List<Pair<CheckoutAward, Boolean>>, Boolean> {
    val selected = selectedHolder.value as CheckoutAward?
    return if (selected == null) {
      Pair(available.map { Pair(it, false) }, expanded)
    } else {
      Pair(available.map { Pair(it, selected.id == it.id) }, expanded)
    }
  }

  /**
   * Builds one FilterSection per group in group order, with one FilterItem per option; an option
   * is selected only when some selected filter matches its type, option id and group id together.
   */
  private fun filterDynamicMenus(
    menuProducts: List<HierarchicalMenuPart>,
    filters: List<FilterGroup>,
    selected: List<SelectedFilter>
  ): List<FilterSection> =
    filters.map { group ->
      val items = group.options.map { option ->
        val type = group.type
        val isSelected = selected.any {
          it.type == type && it.optionId == option.id && it.groupId == group.id
        }
        // Options of ordinal 0 may be disabled by the menu contents, options of ordinal 1 never
        // are, and any other ordinal throws.
        when (type.ordinal) {
          0 -> {
            // An unselected option is disabled when no product on the menu matches it.
            val isDisabled = if (!isSelected) {
              // Disabled when no product item in any menu part matches the option. A product with
              // variants is judged only by its variants that carry tags, and one without variants
              // by its own tags, so untagged items never match.
              menuProducts.flatMap { it.parts }.none { part ->
                part.productItems.any { product ->
                  val variants = product.variants
                  if (!variants.isNullOrEmpty()) {
                    variants.any { variant ->
                      !variant.tags.isNullOrEmpty() &&
                              ProductFilterMatcher.matches(variant, group.id, option.id)
                    }
                  } else {
                    !product.tags.isNullOrEmpty() &&
                            ProductFilterMatcher.matches(product, group.id, option.id)
                  }
                }
              }
            } else {
              // A selected option is never disabled, even when nothing on the menu matches it.
              false
            }
            FilterItem(isSelected, option.id, option.title, option.subtitle, isDisabled)
          }
          1 -> FilterItem(isSelected, option.id, option.title, option.subtitle, false)
          else -> throw NoWhenBranchMatchedException()
        }
      }
      FilterSection(group.type, group.id, group.title, items)
    }
}

/** The menu parts of the group, under the name the filter pass reads them by. */
private val HierarchicalMenuPart.parts: List<app.menu.filter.MenuPart>
  get() = menuParts

/** The products of the part, as the menu builds them. */
@Suppress("UNCHECKED_CAST")
private val app.menu.filter.MenuPart.productItems: List<app.session.Product>
  get() = products as List<app.session.Product>

/** The picked option's id (the tag id) under the name the filter pass reads it by. */
private val SelectedFilter.optionId: String
  get() = filterId
