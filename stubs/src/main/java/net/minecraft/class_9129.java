// Stand-in for the game's RegistryFriendlyByteBuf: bytes written, then read back in order; the game is not served here.
package net.minecraft;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

public class class_9129 {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final ByteBuffer in;

    /**
     * Write-only: reading throws, unlike the game's buffer.
     */
    public class_9129() {
        this.in = null;
    }

    public class_9129(byte[] data) {
        this.in = ByteBuffer.wrap(data);
    }

    public void writeLong(long value) {
        out.writeBytes(ByteBuffer.allocate(8).putLong(value).array());
    }

    public long readLong() {
        return in.getLong();
    }

    public void writeDouble(double value) {
        writeLong(Double.doubleToLongBits(value));
    }

    public double readDouble() {
        return Double.longBitsToDouble(readLong());
    }

    public byte[] toByteArray() {
        return out.toByteArray();
    }
}
