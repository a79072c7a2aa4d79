/*
 * Wraps a byte array or an input stream in a DataInputStream and reads big-endian bytes, shorts
 * and ints from it. Any read failure, such as reading past the end, returns 0 instead of throwing,
 * so callers cannot tell a stored zero from missing data.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.InputStream;

public class DataReader {
    public DataInputStream stream;

    public DataReader(byte[] data) {
        this.stream = new DataInputStream(new ByteArrayInputStream(data));
    }

    public DataReader(InputStream input) {
        this.stream = new DataInputStream(input);
    }

    public final byte readByte() {
        try {
            // Reading unsigned and then casting gives the same signed byte that readByte would.
            return (byte) this.stream.readUnsignedByte();
        } catch (Throwable ignored) {
            return 0;
        }
    }

    public final short readShort() {
        try {
            return this.stream.readShort();
        } catch (Throwable ignored) {
            return 0;
        }
    }

    public final int readInt() {
        try {
            return this.stream.readInt();
        } catch (Throwable ignored) {
            return 0;
        }
    }
}
