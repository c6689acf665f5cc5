package app.net.intercept

import okio.Buffer
import okio.ForwardingSource
import okio.Source
import okhttp3.internal.connection.Exchange
import java.io.IOException
import java.net.ProtocolException

/**
 * A source that wraps a response body stream. It counts the bytes read and reports completion or
 * failure to the exchange.
 */
internal class ExchangeSource(
    private val call: Exchange,
    next: Source,
    private val expectedLength: Long
) : ForwardingSource(next) {

    /**
     * Bytes read so far. This is never more than expectedLength when that length is known.
     */
    private var totalBytesRead = 0L

    /**
     * True once completion has been reported, either by exhausting the data or by a read error.
     */
    private var completed = false

    /** True if close has been called. */
    private var closed = false

    /** True until the first read or completion. */
    private var pending = true

    init {
        // An empty body is complete right away.
        if (expectedLength == 0L) {
            // For a zero-length body, completion is reported before any read happens.
            complete(null)
        }
    }

    @Throws(IOException::class)
    override fun read(sink: Buffer, byteCount: Long): Long {
        check(!closed) { "closed" }

        try {
            val read = delegate.read(sink, byteCount)
            if (pending) {
                pending = false
            }

            // End of stream reports completion without an error, even when fewer than
            // expectedLength bytes arrived.
            if (read == -1L) {
                complete(null)
                return -1L
            }

            val newTotalBytesRead = totalBytesRead + read
            // A value of -1 means the length is unknown and not enforced. For example, with
            // expectedLength 100, reads of 60 and then 41 give 101 and throw.
            if (expectedLength != -1L && newTotalBytesRead > expectedLength) {
                throw ProtocolException("expected $expectedLength bytes but received $newTotalBytesRead")
            }

            totalBytesRead = newTotalBytesRead
            // For example, with expectedLength 100, reads of 60 and then 40 reach 100 and report
            // completion at once.
            if (newTotalBytesRead == expectedLength) {
                complete(null)
            }

            return read
        } catch (e: IOException) {
            // Read failures pass through complete so that the exchange sees them first.
            throw complete(e)!!
        }
    }

    @Throws(IOException::class)
    override fun close() {
        if (closed) return
        // closed is set before closing the delegate, so a repeated close returns at once even if
        // the first one threw.
        closed = true

        try {
            super.close()
            complete(null)
        } catch (e: IOException) {
            throw complete(e)!!
        }
    }

    /**
     * Reports completion to the [Exchange] once and returns the exception to throw, if any.
     */
    private fun complete(e: IOException?): IOException? {
        // Only the first call reaches the exchange. Later calls just hand back their own
        // exception.
        if (completed) return e
        completed = true

        if (e == null && pending) {
            pending = false
        }

        return call.bodyComplete(
            bytesRead = totalBytesRead,
            responseDone = true,
            requestDone = false,
            e = e
        )
    }
}
