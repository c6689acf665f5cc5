/*
 * HQC private key bound to a parameter set; getEncoded returns ArrayUtil.copyOf of its bytes.
 */
package crypto.hqc;

import arrays.ArrayUtil;

import keys.ParameterizedKey;

public final class HqcPrivateKey extends ParameterizedKey {
    public byte[] bytes;

    public HqcPrivateKey(HqcParameterSet hqcParameterSet) {
        super(hqcParameterSet);
    }

    public final byte[] getEncoded() {
        return ArrayUtil.copyOf(this.bytes);
    }
}
