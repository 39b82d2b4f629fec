/*
 * Static helpers that pack and unpack 8-, 16-, 32- and 64-bit integers in a byte array at a given
 * offset, in little-endian or big-endian order. Each read mirrors its write, so a value written
 * with one endian flag reads back the same with that flag. Offsets are not checked, so a range
 * that runs past the array end throws ArrayIndexOutOfBoundsException from the array access.
 */
package app.bytes;

public class ByteCodec {
    public static short readShort(byte[] array, int offset, boolean littleEndian) {
        // Each byte is masked with 255 so its sign does not spread into the upper bits, and the
        // final cast to short restores the sign. Bytes {0x01, 0xFF} read little-endian give 0x01 |
        // 0xFF << 8 = 0xFF01, which is -255 as a short.
        return (short)((array[offset] & 255) << (littleEndian ? 0 : 8) | (array[offset + 1] & 255) << (littleEndian ? 8 : 0));
    }

    /**
     * Only the low 16 bits of value are stored; higher bits are dropped.
     */
    public static void writeShort(byte[] array, int offset, int value, boolean littleEndian) {
        if (littleEndian) {
            array[offset] = (byte)(value & 255);
            array[offset + 1] = (byte)(value >>> 8 & 255);
        } else {
            array[offset] = (byte)(value >>> 8 & 255);
            array[offset + 1] = (byte)(value & 255);
        }

    }

    public static Integer readInt(byte[] array, int offset, boolean littleEndian) {
        // Returns a boxed Integer that keeps the sign, so bytes FF FF FF FF read as -1.
        return littleEndian ? array[offset] & 255 | (array[offset + 1] & 255) << 8 | (array[offset + 2] & 255) << 16 | (array[offset + 3] & 255) << 24 : (array[offset] & 255) << 24 | (array[offset + 1] & 255) << 16 | (array[offset + 2] & 255) << 8 | array[offset + 3] & 255;
    }

    public static long readUnsignedInt(byte[] array, int offset, boolean littleEndian) {
        // Each byte is widened to long before shifting, so the top byte shifted by 24 cannot turn
        // the result negative; the 32-bit mask keeps the range 0 to 4294967295, so FF FF FF FF
        // reads as 4294967295.
        return ((littleEndian ? (long)(array[offset] & 255) | (long)(array[offset + 1] & 255) << 8 | (long)(array[offset + 2] & 255) << 16 | (long)(array[offset + 3] & 255) << 24 : (long)(array[offset] & 255) << 24 | (long)(array[offset + 1] & 255) << 16 | (long)(array[offset + 2] & 255) << 8 | (long)(array[offset + 3] & 255)) & 4294967295L);
    }

    public static long readLong(byte[] array, int offset, boolean littleEndian) {
        // The casts to long come before the shifts because an int shift uses only the low five
        // bits of its distance, so an int shifted by 32 would not move at all.
        return littleEndian ? (long)(array[offset] & 255) | (long)(array[offset + 1] & 255) << 8 | (long)(array[offset + 2] & 255) << 16 | (long)(array[offset + 3] & 255) << 24 | (long)(array[offset + 4] & 255) << 32 | (long)(array[offset + 5] & 255) << 40 | (long)(array[offset + 6] & 255) << 48 | (long)(array[offset + 7] & 255) << 56 : (long)(array[offset] & 255) << 56 | (long)(array[offset + 1] & 255) << 48 | (long)(array[offset + 2] & 255) << 40 | (long)(array[offset + 3] & 255) << 32 | (long)(array[offset + 4] & 255) << 24 | (long)(array[offset + 5] & 255) << 16 | (long)(array[offset + 6] & 255) << 8 | (long)(array[offset + 7] & 255) << 0;
    }

    /**
     * Returns 0 to 255, where a plain byte would give -128 to 127.
     */
    public static Integer readUnsignedByte(byte[] array, int offset) {
        return Integer.valueOf(array[offset] & 255);
    }

    /**
     * >>> with the 255 mask picks out one byte at a time: 0x12345678 is stored big-endian as 12 34
     * 56 78 and little-endian as 78 56 34 12.
     */
    public static void writeInt(byte[] array, int offset, int value, boolean littleEndian) {
        if (littleEndian) {
            array[offset] = (byte)(value & 255);
            array[offset + 1] = (byte)(value >>> 8 & 255);
            array[offset + 2] = (byte)(value >>> 16 & 255);
            array[offset + 3] = (byte)(value >>> 24 & 255);
        } else {
            array[offset] = (byte)(value >>> 24 & 255);
            array[offset + 1] = (byte)(value >>> 16 & 255);
            array[offset + 2] = (byte)(value >>> 8 & 255);
            array[offset + 3] = (byte)(value & 255);
        }

    }

    /**
     * Takes a long so values up to 4294967295 fit; only the low 32 bits are stored.
     */
    public static void writeUnsignedInt(byte[] array, int offset, long value, boolean littleEndian) {
        if (littleEndian) {
            array[offset] = (byte)((int)(value & 255L));
            array[offset + 1] = (byte)((int)(value >>> 8 & 255L));
            array[offset + 2] = (byte)((int)(value >>> 16 & 255L));
            array[offset + 3] = (byte)((int)(value >>> 24 & 255L));
        } else {
            array[offset] = (byte)((int)(value >>> 24 & 255L));
            array[offset + 1] = (byte)((int)(value >>> 16 & 255L));
            array[offset + 2] = (byte)((int)(value >>> 8 & 255L));
            array[offset + 3] = (byte)((int)(value & 255L));
        }

    }

    public static void writeLong(byte[] array, int offset, long value, boolean littleEndian) {
        if (littleEndian) {
            array[offset] = (byte)((int)(value & 255L));
            array[offset + 1] = (byte)((int)(value >>> 8 & 255L));
            array[offset + 2] = (byte)((int)(value >>> 16 & 255L));
            array[offset + 3] = (byte)((int)(value >>> 24 & 255L));
            array[offset + 4] = (byte)((int)(value >>> 32 & 255L));
            array[offset + 5] = (byte)((int)(value >>> 40 & 255L));
            array[offset + 6] = (byte)((int)(value >>> 48 & 255L));
            array[offset + 7] = (byte)((int)(value >>> 56 & 255L));
        } else {
            array[offset] = (byte)((int)(value >>> 56 & 255L));
            array[offset + 1] = (byte)((int)(value >>> 48 & 255L));
            array[offset + 2] = (byte)((int)(value >>> 40 & 255L));
            array[offset + 3] = (byte)((int)(value >>> 32 & 255L));
            array[offset + 4] = (byte)((int)(value >>> 24 & 255L));
            array[offset + 5] = (byte)((int)(value >>> 16 & 255L));
            array[offset + 6] = (byte)((int)(value >>> 8 & 255L));
            array[offset + 7] = (byte)((int)(value & 255L));
        }

    }

    /**
     * Only the low 8 bits are kept, so 300 is stored as 44.
     */
    public static void writeByte(byte[] array, int offset, int value) {
        array[offset] = (byte)(value & 255);
    }
}
