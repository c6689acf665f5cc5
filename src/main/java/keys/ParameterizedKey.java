package keys;

import crypto.hqc.HqcParameterSet;

/** A key of a post-quantum scheme, made for one parameter set of that scheme. */
public abstract class ParameterizedKey {
    public final HqcParameterSet parameterSet;

    protected ParameterizedKey(HqcParameterSet parameterSet) {
        this.parameterSet = parameterSet;
    }
}
