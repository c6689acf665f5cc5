package tipedit

import androidx.fragment.app.Fragment
import javax.inject.Inject

/** The screen where the user changes their default tip; the presenter saves the chosen tip. */
class TipEditFragment : Fragment() {

    @Inject
    lateinit var tipEditPresenter: TipEditPresenter

    fun presenter(): TipEditPresenter = tipEditPresenter
}
