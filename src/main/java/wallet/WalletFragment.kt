package wallet

import androidx.fragment.app.Fragment
import javax.inject.Inject

/** The wallet screen: the user's saved cards, which they can remove. */
class WalletFragment : Fragment() {

    @Inject
    lateinit var walletPresenter: WalletPresenter

    fun presenter(): WalletPresenter = walletPresenter
}
