/*
 * Pushes each amount the money field reports into the presenter's amountSubject.
 */
package bills.split

class BillSplitCallback(val fragment: BillSplitCustomFragment) : Function1<Any?, Unit> {

    override operator fun invoke(next: Any?) {
        fragment.view().amountSubject.onNext(next as Double)
    }
}
