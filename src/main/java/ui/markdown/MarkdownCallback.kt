/*
 * Supplies the markdown fragment's Rx callbacks, with caseIndex choosing the behaviour: 0 renders
 * a string through the fragment's markdownManager, 1 and 4 show loading on subscribe, 2 and 5 put
 * a Spannable into markdownText, and 3 and every other index print the error's stack trace.
 */
package ui.markdown

import android.text.Spannable
import binding.FragmentMarkdownBinding
import io.reactivex.disposables.Disposable

/** Stream callbacks of the markdown fragment, selected by case index. */
class MarkdownCallback(val fragment: MarkdownFragment, val caseIndex: Int) :
  (Any) -> Any? {
  override fun invoke(p1: Any): Any? {
    when (this.caseIndex) {
      0 -> {
        val uri = p1 as String

        return this.fragment.markdownManager.render(uri)
      }

      1 -> {
        val cacheData = p1 as Disposable

        this.fragment.setLoading(true)

        return Unit
      }

      2 -> {
        val group = p1 as Spannable

        val p1 = this.fragment.requireBinding() as FragmentMarkdownBinding
        p1.markdownText.setText(group)

        return Unit
      }

      3 -> {
        val downloadStatus = p1 as Throwable

        // printStackTrace returns Unit, so this case returns Unit like the others.
        val trace = downloadStatus.printStackTrace()
        return trace
      }

      4 -> {
        val disposable = p1 as Disposable

        this.fragment.setLoading(true)

        return Unit
      }

      5 -> {
        val spannable = p1 as Spannable

        val p1 = this.fragment.requireBinding() as FragmentMarkdownBinding

        p1.markdownText.setText(spannable)

        return Unit
      }

      else -> {
        val throwable = p1 as Throwable


        throwable.printStackTrace()

        return Unit
      }
    }
  }
}
