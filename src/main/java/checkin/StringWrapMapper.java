/*
 * Maps each String to a new NoUnderlineUrlSpan built from it.
 */
package checkin;

import java.util.function.Function;

import app.drawable.NoUnderlineUrlSpan;

public final class StringWrapMapper implements Function {
    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        return new NoUnderlineUrlSpan((String) obj);
    }
}
