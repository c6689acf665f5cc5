/*
 * Deferred task with two unrelated jobs picked by kind. In one, it builds a LocationsSingleSource
 * from a view model's helpers and request data. In the other, it drives an HTTP/2-style
 * ConnectionReader over a whole connection and hands the outcome to a ConnectionHandler. Both
 * fields are plain Objects whose meaning depends on which constructor ran.
 */
package app.locations2;

import http2.ConnectionHandler;

import http2.ConnectionReader;

import okhttp3.internal.Util;

import kotlin.Unit;

import app.locations.list.LocationRequestData;

import app.locations.list.LocationsSingleSource;

import kotlin.jvm.functions.Function0;

import java.io.IOException;

public final class ConnectionReaderTask implements Function0 {
    /**
     * 0 from the view-model constructor, 1 from the connection constructor; invoke treats any
     * nonzero value as the connection case.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public ConnectionReaderTask(LocationsViewModel locationsViewModel, LocationRequestData locationRequestData) {
        this.kind = 0;
        this.first = locationsViewModel;
        this.second = locationRequestData;
    }

    /**
     * The roles are swapped here: second holds the handler and first holds the reader.
     */
    public ConnectionReaderTask(ConnectionHandler connectionHandler, ConnectionReader connectionReader) {
        this.kind = 1;
        this.second = connectionHandler;
        this.first = connectionReader;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Each invoke returns a new source built from the view model's sdkHelper and
                // favoritesRepository.
                return new LocationsSingleSource(((LocationsViewModel) this.first).sdkHelper,
                        ((LocationsViewModel) this.first).favoritesRepository,
                        (LocationRequestData) this.second);
            default:
                ConnectionHandler connectionHandler = (ConnectionHandler) this.second;
                ConnectionReader connectionReader = (ConnectionReader) this.first;
                // reads frames until the stream ends, then closes with codes for a clean end,
                // a read error or any other failure
                try {
                    // The first readFrame call passes true and must succeed, otherwise the
                    // IOException below closes the connection.
                    if (!connectionReader.readFrame(true, this)) {
                        throw new IOException("Required SETTINGS preface not received");
                    }
                    // Each further frame is read with false until readFrame returns false, which
                    // leads to the normal close after the try.
                    while (connectionReader.readFrame(false, this)) {
                    }
                } catch (IOException e) {
                    // An IOException is consumed here: the handler receives it, and invoke returns
                    // Unit instead of throwing.
                    connectionHandler.close(2, 2, e);
                    Util.closeQuietly(connectionReader);
                    return Unit.INSTANCE;
                } catch (Throwable th) {
                    // Any other Throwable still closes the handler and reader, but is rethrown to
                    // the caller.
                    connectionHandler.close(3, 3, null);
                    Util.closeQuietly(connectionReader);
                    throw th;
                }
                connectionHandler.close(1, 9, null);
                Util.closeQuietly(connectionReader);
                return Unit.INSTANCE;
        }
    }
}
