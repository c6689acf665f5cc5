package entry

import io.reactivex.subjects.BehaviorSubject

/**
 * State of a text input screen that its field's focus listener updates: [hintVisible] holds
 * whether the hint over the field shows, and turns false once the field gets focus.
 */
interface InputViewModel {
    val hintVisible: BehaviorSubject<Boolean>
}
