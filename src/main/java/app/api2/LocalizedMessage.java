/*
 * A single mutable message string backs several unrelated callbacks. format uses it as a pattern
 * for one integer, getText returns it raw, fail throws with it, and filter compares a span of text
 * against it and flags a match in the sink state.
 */
package app.api2;

import messages.MessageFormatter;

import android.text.TextUtils;

import com.google.gson.JsonIOException;

import java.util.Locale;

import format.Formattable;
import translation.Translatable;
import filtering.Filterable;

import sink.SinkState;
import sink.StringSink;

/**
 * Holds a single string and serves several small callbacks with it;
 * {@code type} selects which exception {@link #fail()} throws.
 */
public final class LocalizedMessage implements MessageFormatter, Formattable, Translatable, Filterable, StringSink {
	public final int type;
	public String message;

	public LocalizedMessage(int type) {
		this.type = type;
	}

	public LocalizedMessage(String message, int type) {
		this.type = type;
		this.message = message;
	}

	@Override
	public String format(int id) {
		Locale locale = Locale.getDefault();
		Object[] args = {id};
		// The message is the format pattern and the id its only argument, so a message "Item %d"
		// with id 7 gives "Item 7" in the default locale.
		return String.format(locale, this.message, args);
	}

	@Override
	public String getText() {
		return this.message;
	}

	@Override
	public Object getSelf() {
		return this;
	}

	@Override
	public Object fail() {
		switch (this.type) {
			case 2:
				throw new JsonIOException(this.message);
			default:
				// Any type other than 2 throws the JsonIOException from the shaded Gson package
				// instead.
				throw new com.nimbusds.jose.shaded.gson.JsonIOException(this.message);
		}
	}

	@Override
	public boolean filter(CharSequence source, int start, int end, SinkState sinkState) {
		if (TextUtils.equals(source.subSequence(start, end), this.message)) {
			// On a match, bits 0 and 1 of flags are kept, any higher bits are cleared and bit 2 is
			// set; flags 9 (1001) become 5 (0101).
			sinkState.flags = sinkState.flags & 3 | 4;
			return false;
		}
		return true;
	}
}
