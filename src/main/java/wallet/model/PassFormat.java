/*
 * Pass formats whose getValue strings do not always equal the constant names: BARCODE_QR returns
 * CODE_QR and BARCODE_PDF417 returns CODE_PDF417.
 */
package wallet.model;

import serialization.ValueEnum;

public enum PassFormat implements ValueEnum {
    AUTO("AUTO"),
    BARCODE_QR("CODE_QR"),
    BARCODE_PDF417("CODE_PDF417"),
    VOUCHER("VOUCHER"),
    PSEUDO_CURRENCY("PSEUDO_CURRENCY");

    public final String value;

    PassFormat(String value) {
        this.value = value;
    }

    @Override
    public final String getValue() {
        return this.value;
    }
}
