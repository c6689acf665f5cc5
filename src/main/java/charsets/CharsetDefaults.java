package charsets;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** The charsets the HTTP bodies fall back to when a response names none. */
public final class CharsetDefaults {
	private CharsetDefaults() {
	}

	public static final Charset UTF_8 = StandardCharsets.UTF_8;
}
