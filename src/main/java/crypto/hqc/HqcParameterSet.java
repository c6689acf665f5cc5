/*
 * Named HQC parameter sets identified by their name strings; both key classes take one in their
 * constructors.
 */
package crypto.hqc;

public final class HqcParameterSet {
    public static final HqcParameterSet HQC_128 = new HqcParameterSet("hqc-128", 384);
    public static final HqcParameterSet HQC_192 = new HqcParameterSet("hqc-192", 640);
    public static final HqcParameterSet HQC_256 = new HqcParameterSet("hqc-256", 640);
    public final String name;

    public HqcParameterSet(String name, int size) {
        this.name = name;
        Math.ceil(size / 128);
    }
}
