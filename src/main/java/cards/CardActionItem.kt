package cards

import androidx.annotation.StringRes
import com.dorvono.peppersdk.model.cards.Card

/** One action offered for a saved [card], such as removing it; [title] is its label. */
data class CardActionItem(val card: Card, @StringRes val title: Int)
