/*
 * Loads and saves named blobs, preferring a record store of that name and falling back to a
 * bundled resource. load reads only record 1. If opening or reading fails, it closes what it
 * opened and tries getResourceAsStream, and returns null when neither source exists. save writes
 * the whole ByteWriter content into record 1.
 */
package unnamed;

import java.io.InputStream;

import javax.microedition.rms.RecordStore;

public class DataStore {
    public final DataReader load(String name) {
        RecordStore store = null;
        try {
            // With false, a missing store throws and sends control to the resource fallback.
            store = RecordStore.openRecordStore(name, false);
            DataReader reader = new DataReader(store.getRecord(1));
            store.closeRecordStore();
            return reader;
        } catch (Throwable ignored) {
            close(store);
            InputStream stream = getClass().getResourceAsStream(name);
            if (stream == null)
                return null;
            return new DataReader(stream);
        }
    }

    public final boolean save(String name, ByteWriter writer) {
        RecordStore store = null;
        try {
            store = RecordStore.openRecordStore(name, true);
            // The first save adds record 1 and later saves overwrite it, so the store holds one
            // record.
            if (store.getNumRecords() == 0)
                store.addRecord(writer.toBytes(), 0, writer.size());
            else
                store.setRecord(1, writer.toBytes(), 0, writer.size());
            store.closeRecordStore();
            return true;
        } catch (Throwable ignored) {
            close(store);
            return false;
        }
    }

    /**
     * Closes a store that a failed read or write left open. A store that never opened, or is
     * already closed, is left as it is.
     */
    private final void close(RecordStore store) {
        try {
            store.closeRecordStore();
        } catch (Throwable ignored) {
        }
    }
}
