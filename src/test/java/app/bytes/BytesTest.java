/*
 * Checks that ByteCodec writes and reads back numbers in either byte order, and that ArrayIterator
 * walks a typed array and writes through to it. The codec case writes each width little-endian and
 * then big-endian and reads it back. The sign case pins which reads sign-extend and which widen
 * unsigned, and shows that writes keep only the low bits. The iterator case steps a three-byte
 * array forward and back, writes with set, and expects add and remove to be refused.
 */
package app.bytes;

import static org.junit.Assert.*;

import java.util.NoSuchElementException;

import org.junit.Test;
import org.mozilla.javascript.typedarrays.NativeInt8Array;

public class BytesTest {
    @Test
    public void codecRoundTripsInBothOrders() {
        byte[] b = new byte[8];
        // The loop ends with le false, so after it b holds the last long in big-endian order.
        for (boolean le : new boolean[] { true, false }) {
            ByteCodec.writeShort(b, 0, -2, le);
            assertEquals(-2, ByteCodec.readShort(b, 0, le));
            ByteCodec.writeInt(b, 0, 0x12345678, le);
            assertEquals(0x12345678, (int) ByteCodec.readInt(b, 0, le));
            ByteCodec.writeUnsignedInt(b, 2, 0xFEDCBA98L, le);
            assertEquals(0xFEDCBA98L, ByteCodec.readUnsignedInt(b, 2, le));
            ByteCodec.writeLong(b, 0, 0x0102030405060708L, le);
            assertEquals(0x0102030405060708L, ByteCodec.readLong(b, 0, le));
        }
        assertEquals(0x01, b[0]); // big-endian: most significant byte first
        ByteCodec.writeInt(b, 0, 0x01020304, true);
        assertArrayEquals(new byte[] { 4, 3, 2, 1 }, java.util.Arrays.copyOf(b, 4));
    }

    @Test
    public void signAndTruncationRules() {
        // Four 0xFF bytes read as -1 signed or 4294967295 unsigned. Bytes 4 to 7 read
        // little-endian form 0x80000000, which is Integer.MIN_VALUE.
        byte[] b = { -1, -1, -1, -1, 0, 0, 0, -128 };
        assertEquals(-1, ByteCodec.readShort(b, 0, true));
        assertEquals(4294967295L, ByteCodec.readUnsignedInt(b, 0, false));
        assertEquals(Integer.MIN_VALUE, (int) ByteCodec.readInt(b, 4, true));
        assertEquals(255, (int) ByteCodec.readUnsignedByte(b, 0));
        // 65541 is 0x10005, and only its low 16 bits, 5, are kept. In the same way 4294967297
        // keeps 1 and 257 keeps 1.
        ByteCodec.writeShort(b, 0, 65541, false);
        assertEquals(5, ByteCodec.readShort(b, 0, false));
        ByteCodec.writeUnsignedInt(b, 0, 4294967297L, true);
        assertEquals(1L, ByteCodec.readUnsignedInt(b, 0, true));
        ByteCodec.writeByte(b, 0, 257);
        assertEquals(1, b[0]);
        // An int at offset 6 would need bytes 6 to 9 of an 8-byte array.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> ByteCodec.readInt(b, 6, true));
    }

    @Test
    public void iteratorWalksAndWritesThrough() {
        NativeInt8Array array = new NativeInt8Array(3);
        ArrayIterator<Byte> it = new ArrayIterator<>(array, 0);
        // Before any next or previous there is no returned element for set to replace.
        assertThrows(IllegalStateException.class, () -> it.set((byte) 1));
        assertFalse(it.hasPrevious());
        assertThrows(NoSuchElementException.class, it::previous);
        it.next();
        it.set((byte) 7);
        it.set((byte) 8); // same index again
        assertEquals(Byte.valueOf((byte) 8), array.get(0));
        it.next();
        it.next();
        assertFalse(it.hasNext());
        assertThrows(NoSuchElementException.class, it::next);
        // After three nexts the cursor sits at 3. previous returns index 2, a set after it writes
        // there, and nextIndex becomes 2 again.
        assertEquals(2, it.previousIndex());
        assertEquals(Byte.valueOf((byte) 0), it.previous());
        it.set((byte) -3);
        assertEquals(Byte.valueOf((byte) -3), array.get(2));
        assertEquals(2, it.nextIndex());
        assertThrows(UnsupportedOperationException.class, () -> it.add((byte) 1));
        assertThrows(UnsupportedOperationException.class, it::remove);
    }
}
