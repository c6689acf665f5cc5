package app.checkout3

/**
 * How the user chose to pay a share of a bill: an amount ([AmountValue]), the items they had
 * ([ItemIdSelection]) or a number of equal parts ([IntPair]).
 */
interface Payment
