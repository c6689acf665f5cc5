package app.json

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind

/**
 * A [SerialDescriptor] that asks [supplier] for the real descriptor only when first used, so
 * descriptors that refer to each other can be built.
 */
@OptIn(ExperimentalSerializationApi::class)
class DeferredDescriptor(supplier: () -> SerialDescriptor) : SerialDescriptor {
    private val original: SerialDescriptor by lazy(supplier)

    override val serialName: String get() = original.serialName
    override val kind: SerialKind get() = original.kind
    override val elementsCount: Int get() = original.elementsCount

    override fun getElementName(index: Int): String = original.getElementName(index)
    override fun getElementIndex(name: String): Int = original.getElementIndex(name)
    override fun getElementAnnotations(index: Int): List<Annotation> = original.getElementAnnotations(index)
    override fun getElementDescriptor(index: Int): SerialDescriptor = original.getElementDescriptor(index)
    override fun isElementOptional(index: Int): Boolean = original.isElementOptional(index)
}
