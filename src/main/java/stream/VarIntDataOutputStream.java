package stream;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A `DataOutputStream` with additional functions to write primitive values in compact form.
 */
public class VarIntDataOutputStream extends DataOutputStream {
    public VarIntDataOutputStream(OutputStream out) {
        super(out);
    }

    /**
     * Writes a boolean array in packed bit field form.
     * First it writes int describing the array length in compact form. Then writes boolean values packed to bytes.
     */
    public void writeBooleanArray(final boolean[] bools) throws IOException {
        // Writes the length first, then ceil(n/8) bytes; value i sits in bit i%8 of byte i/8,
        // lowest bit first. Ten values give one length byte and two data bytes; an empty array
        // writes only the length.
        writeVarInt(bools.length);
        // Number of bits packed into the current byte.
        int count = 0;
        // Byte used to accumulates boolean value.
        byte boolByte = 0x00;
        for (final boolean bool : bools) {
            if (bool) {
                boolByte |= 1 << count;
            }
            count++;
            if (count == 8) {
                // Write packed one byte and reset buffer variables.
                writeByte(boolByte);
                count = 0;
                boolByte = 0x00;
            }
        }
        // Flush remaining bits.
        if (count > 0) {
            // Last packed byte.
            writeByte(boolByte);
        }
    }

    /**
     * Writes integer in compact form.
     */
    public void writeVarInt(int value) throws IOException {
        // Check value fits in seven bits.
        if ((value & -128) == 0) {
            writeByte(value);
        } else {
            // Sends the low seven bits first, with the high bit set to mark that more bytes
            // follow: 300 becomes 0xAC 0x02.
            writeByte(value & 127 | 128);
            // The unsigned shift lets negative values end too, after five bytes.
            writeVarInt(value >>> 7);
        }
    }
}
