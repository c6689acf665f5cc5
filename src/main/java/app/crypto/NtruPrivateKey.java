/*
 * Presents NTRU key parameters plus a key attribute set as a java.security PrivateKey whose
 * encoded form is a PKCS#8 PrivateKeyInfo, built by Bouncy Castle's PrivateKeyInfoFactory. Java
 * serialization writes that encoding after the default fields, and readObject parses it back into
 * both transient fields, so a serialized key round-trips through getEncoded. Equality and hash
 * code depend only on the parameters' keyData bytes.
 */
package app.crypto;

import app.arrays.ByteArrayUtil;
import app.asn1.KeyAttributeSet;
import org.bouncycastle.pqc.crypto.util.PrivateKeyFactory;
import org.bouncycastle.pqc.crypto.util.PrivateKeyInfoFactory;
import app.ntru.NtruKeyParameters;
import app.pkcs.EncodedPrivateKeyInfo;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.Key;
import java.security.PrivateKey;
import java.util.Arrays;

public final class NtruPrivateKey implements PrivateKey, Key {
    private static final long serialVersionUID = 1L;
    /**
     * Transient because the key travels through the PKCS#8 bytes that writeObject adds, not
     * through default field serialization.
     */
    public transient NtruKeyParameters privateKey;
    public transient KeyAttributeSet keyInfo;

    private void readObject(ObjectInputStream objectInputStream)
            throws IOException, ClassNotFoundException {
        // Must come first so the read order matches writeObject, which writes the default fields
        // before the encoded bytes.
        objectInputStream.defaultReadObject();
        EncodedPrivateKeyInfo privKeyInfo = EncodedPrivateKeyInfo.parse((byte[])objectInputStream.readObject());
        this.keyInfo = privKeyInfo.attributes;
        // The cast throws ClassCastException if the parsed info describes parameters that are not
        // NtruKeyParameters.
        this.privateKey = (NtruKeyParameters)PrivateKeyFactory.toKeyParameters(privKeyInfo);
    }

    private void writeObject(ObjectOutputStream objectOutputStream) throws IOException {
        objectOutputStream.defaultWriteObject();
        objectOutputStream.writeObject(this.getEncoded());
    }       // END writeObject

    public final boolean equals(Object o)
    {
        if (o == this)
        {
            return true;
        }

        if ((o instanceof NtruPrivateKey))
        {
            NtruPrivateKey otherKey = (NtruPrivateKey)o;

            // Compares keyData byte by byte; the attribute sets are ignored, so two keys with
            // equal keyData but different attributes are equal.
            return Arrays.equals(ByteArrayUtil.copy(this.privateKey.keyData), ByteArrayUtil.copy(otherKey.privateKey.keyData));
        }

        return false;
    }                                                                                                                                                                                                        // END equals

    public final String getAlgorithm()
    {
        return "NTRU";
    }

    public final byte[] getEncoded() {
        byte[] encoded = null;
        try {
            // If building or encoding the PrivateKeyInfo throws IOException, the catch leaves
            // encoded as null, and that null is returned.
            encoded = PrivateKeyInfoFactory.toPrivateKeyInfo(this.privateKey, this.keyInfo).getEncoded();
        } catch (IOException ioe) {
        }
        return encoded;
    }

    public final String getFormat()
    {
        return "PKCS#8";
    }                                                                                                                                                                                                        // END getFormat

    public final int hashCode()
    {
        // Hashes the same keyData bytes that equals compares, so equal keys get equal hash codes.
        return ByteArrayUtil.hash(ByteArrayUtil.copy(this.privateKey.keyData));
    }                                                                                                                                                                                                        // END hashCode
}
