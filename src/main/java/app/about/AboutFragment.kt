package app.about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.analytics.ResourceManager
import app.home3.HomeActionHandler
import app.navigation.Navigator
import app.ui.BaseActivity
import com.elnono.tenants.tenantname.R
import javax.inject.Inject
import android.content.Context
import app.di.FragmentComponent
import dagger.hilt.android.internal.managers.FragmentComponentManager

/**
 * About screen: one row each for the terms, the FAQ, the privacy notice, the contact e-mail and
 * the vendor's site. Every row runs the matching [HomeActionHandler] action on this fragment; a
 * long press on the title opens the debug confirmation.
 */
class AboutFragment : Fragment() {

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var appResources: ResourceManager

    private var progressBar: ProgressBar? = null

    private val componentManager by lazy { FragmentComponentManager(this) }
    private var injected = false

    /** Fills the injected fields once, from the fragment component, as Hilt's generated base does. */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (injected) return
        injected = true
        val component = componentManager.generatedComponent() as FragmentComponent
        navigator = component.activityComponent.navigatorProvider.get()
        appResources = component.appComponent.resourceManager.get()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val padding = context.resources.getDimensionPixelSize(R.dimen.padding_regular)
        val column = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
        }
        progressBar = ProgressBar(context).apply {
            isIndeterminate = true
            visibility = View.GONE
        }
        column.addView(progressBar)
        column.addView(TextView(context).apply {
            text = context.applicationInfo.loadLabel(context.packageManager)
            setTextAppearance(android.R.style.TextAppearance_Material_Title)
            setPadding(0, padding, 0, padding)
            setOnLongClickListener { runAction(ACTION_DEBUG); true }
        })
        ROWS.forEach { (label, action) ->
            column.addView(TextView(context).apply {
                text = label
                setTextAppearance(android.R.style.TextAppearance_Material_Medium)
                setPadding(0, padding, 0, padding)
                setOnClickListener { runAction(action) }
            })
        }
        return ScrollView(context).apply { addView(column) }
    }

    /** The toolbar reads the screen's name, as the account hub's row names it. */
    override fun onResume() {
        super.onResume()
        (activity as? BaseActivity<*>)?.setScreenTitle(getString(R.string.account_section_about))
    }

    override fun onDestroyView() {
        progressBar = null
        super.onDestroyView()
    }

    /** Shows the progress indicator while something is loading; ignored without a view. */
    fun setLoading(loading: Boolean) {
        progressBar?.visibility = if (loading) View.VISIBLE else View.GONE
    }

    private fun runAction(action: Int) {
        HomeActionHandler(action).invoke(this)
    }

    private companion object {
        const val ACTION_DEBUG = 9

        /** Row label to [HomeActionHandler] action. */
        val ROWS = listOf(
            "Terms & Conditions" to 7,
            "FAQ" to 8,
            "Privacy" to 10,
            "Contact us" to 11,
            "Website" to 12,
        )
    }
}
