// Stand-in for protobuf's BinaryWriter (com.google.protobuf:protobuf-javalite; a package-private class there, so not callable from app code): a writer that fills its buffer backwards.
package com.google.protobuf;

/**
 * Writes the protobuf wire format from the end of the message to its start: each write goes in
 * front of what is already written, so a field's payload is written first, then its length,
 * then its tag.
 */
public class BinaryWriter {
    private byte[] buffer = new byte[64];
    /** Start of the written bytes; they run from here to the end of the buffer. */
    private int position = buffer.length;

    public int getTotalBytesWritten() {
        return buffer.length - position;
    }

    /** Writes the value as an unsigned varint (1 to 5 bytes). */
    public void writeVarint32(int value) {
        byte[] bytes = new byte[5];
        int count = 0;
        while ((value & ~0x7F) != 0) {
            bytes[count++] = (byte) ((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        bytes[count++] = (byte) value;
        writeFront(bytes, count);
    }

    /** Writes a field key: the field number shifted left by 3, with the wire type in the low bits. */
    public void writeTag(int fieldNumber, int wireType) {
        writeVarint32((fieldNumber << 3) | wireType);
    }

    private void writeFront(byte[] bytes, int count) {
        if (count > position) {
            byte[] larger = new byte[Math.max(buffer.length * 2, getTotalBytesWritten() + count)];
            int written = getTotalBytesWritten();
            System.arraycopy(buffer, position, larger, larger.length - written, written);
            buffer = larger;
            position = larger.length - written;
        }
        position -= count;
        System.arraycopy(bytes, 0, buffer, position, count);
    }
}
