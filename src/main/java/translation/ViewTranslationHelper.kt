/*
 * Connects Android view translation to the semantics items held by a TranslationTarget.
 * createRequests builds one text request per autofill id whose item has Text lines, joining the
 * lines with newlines. applyResponses sends each translated text back through the item's translate
 * accessibility action. applyResponsesOnMainThread makes sure that step runs on the main thread.
 */
package translation

import android.os.Build
import android.os.Looper
import android.util.LongSparseArray
import android.view.translation.TranslationRequestValue
import android.view.translation.ViewTranslationRequest
import android.view.translation.ViewTranslationResponse
import java.util.function.Consumer

object ViewTranslationHelper {
    fun applyResponses(
        target: TranslationTarget,
        responses: LongSparseArray<ViewTranslationResponse>
    ) {
        for (index in 0 until responses.size()) {
            // The keys are autofill ids; they are truncated to Int at 76 to look up the item.
            val autofillId = responses.keyAt(index)
            val response = responses[autofillId] ?: continue
            val responseValue = TranslationUtils.responseValue(response) ?: continue
            
            val text = responseValue.text ?: continue
            val item = target.items.get(autofillId.toInt())
            val translateAction = item?.semantics?.props?.map?.get(TranslationKeys.translate)
            // Responses whose item is missing or has no translate action are skipped silently.
            val action = translateAction as AccessibilityAction? ?: continue
            action.action?.invoke(AnnotatedString(text.toString()))
        }
    }

    fun createRequests(
        target: TranslationTarget,
        autofillIds: LongArray,
        type: IntArray,
        consumer: Consumer<ViewTranslationRequest>
    ) {
        autofillIds.forEach { autofillId ->
            val item = target.items.get(autofillId.toInt())
            val semantics = item?.semantics ?: return@forEach
            
            // This is called before each builder is created, so the helper is initialized even
            // when the first ids are skipped.
            TranslationUtils.ensureInitialized()
            val requestBuilder = TranslationUtils.newRequestBuilder(target.view.autofillId, semantics.id)
            // An item without a Text property yields no request, so the consumer may receive fewer
            // requests than there are ids.
            val textLines = semantics.props.map[SemanticsProperties.Text] as List<*>? ?: return@forEach
            val joinedText = CollectionUtils.join(textLines, "\n") ?: return@forEach
            
            TranslationUtils.addValue(requestBuilder, TranslationRequestValue.forText(AnnotatedString(joinedText)))
            consumer.accept(requestBuilder.build())
        }
    }

    fun applyResponsesOnMainThread(
        target: TranslationTarget,
        responses: LongSparseArray<ViewTranslationResponse>
    ) {
        // Below Android S nothing is applied.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return
        
        if (Looper.getMainLooper().thread == Thread.currentThread()) {
            applyResponses(target, responses)
        } else {
            // Posting defers the work to the view's UI thread, so the responses are applied later,
            // not before this method returns.
            target.view.post { applyResponses(target, responses) }
        }
    }
}
