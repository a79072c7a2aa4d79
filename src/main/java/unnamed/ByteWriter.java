/*
 * Collects bytes in memory: a DataOutputStream writes big-endian values into a
 * ByteArrayOutputStream, and toBytes and size flush the data stream before reading the buffer.
 * GameScreen.saveSettings fills one and hands it to the store. Any Throwable raised by a write is
 * caught and dropped, so the write methods never throw.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

public class ByteWriter
{
    public DataOutputStream out;
    public ByteArrayOutputStream buffer;

    public ByteWriter()
    {
        this.buffer = new ByteArrayOutputStream();
        this.out = new DataOutputStream(this.buffer);
    }

    /**
     * Only the low eight bits of b are kept, so 255 and -1 write the same byte.
     */
    public final void writeByte(int b)
    {
        try
        {
            this.out.writeByte(b);
        }
        catch (Throwable x)
        {
        }
    }

    public final void writeInt(int v)
    {
        try
        {
            this.out.writeInt(v);
        }
        catch (Throwable x)
        {
        }
    }

    public final byte[] toBytes()
    {
        try
        {
            // Flushing first moves anything the data stream still holds into the byte array; if
            // either step fails the result is null.
            this.out.flush();
            return this.buffer.toByteArray();
        }
        catch (Throwable x)
        {
            return null;
        }
    }

    public final int size()
    {
        try
        {
            this.out.flush();
            return this.buffer.size();
        }
        catch (Throwable x)
        {
            return 0;
        }
    }
}
