package input

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import binding.InputPageBinding
import entry.InputViewModel

/**
 * A page with one text input and a submit button ([InputPageBinding]). Its text listener
 * (MultiAdapter's input role) enables the button only while the text is not blank.
 */
abstract class InputFragment : Fragment() {

    private var pageBinding: InputPageBinding? = null

    /** The page's state, such as whether the hint over the field shows. */
    abstract fun viewModel(): InputViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = InputPageBinding.inflate(inflater, container, false)
        pageBinding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        pageBinding = null
    }

    /** The page's views; there only between onCreateView and onDestroyView. */
    fun binding(): InputPageBinding = checkNotNull(pageBinding) { "InputFragment has no view" }
}
