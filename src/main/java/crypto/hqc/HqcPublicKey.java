/*
 * HQC public key bound to a parameter set; it stores ArrayUtil.copyOf of the encoded bytes.
 */
package crypto.hqc;

import arrays.ArrayUtil;

import keys.ParameterizedKey;

public final class HqcPublicKey extends ParameterizedKey {
    public final byte[] bytes;

    public HqcPublicKey(HqcParameterSet hqcParameterSet, byte[] encoded) {
        super(hqcParameterSet);
        this.bytes = ArrayUtil.copyOf(encoded);
    }
}
