/*
 * Immutable step of a cost search that encodes bytes as a chain of Token records. Each transition
 * (latch, shift, or adding a byte to an open binary shift) returns a new state carrying the grown
 * token chain, the current mode, the count of bytes in the open shift and the running bit cost.
 * isBetterThan compares candidate states, and toBitArray closes any open shift and replays the
 * chain into a BitArray.
 */
package com.umeng.binding;

import com.google.zxing.common.BitArray;

import java.util.Deque;
import java.util.LinkedList;

final class EncoderState {

    static final EncoderState INITIAL_STATE = new EncoderState(Token.EMPTY, 0, 0, 0);

    private final Token bits;
    private final int mode;
    private final int charCount;
    private final int bitCount;

    private EncoderState(Token bits, int mode, int charCount, int bitCount) {
        this.bits = bits;
        this.mode = mode;
        this.charCount = charCount;
        this.bitCount = bitCount;
    }

    EncoderState next(int index) {
        Token bits = this.bits;
        int mode = this.mode;
        int bitCount = this.bitCount;

        // Modes 4 and 2 latch back to mode 0 before adding a byte
        if (mode == 4 || mode == 2) {
            // Table entries pack the bit length in the high 16 bits and the code value in the low
            // 16 bits.
            int latch = EncoderTables.LATCH_TABLE[mode][0];
            int latchBits = latch >> 16;
            bits = bits.add(latch & 0xFFFF, latchBits);
            bitCount += latchBits;
            mode = 0;
        }

        // Cost of this byte depends on how many bytes the shift already holds
        int charCount = this.charCount;
        // The first byte of a shift costs 18 bits, bytes 2 to 31 cost 8, the 32nd costs 18 again,
        // the 63rd costs 9, and later ones cost 8; for example three bytes from an empty shift
        // cost 18+8+8=34 bits.
        int deltaBits = charCount == 0 || charCount == 31 ? 18 : charCount == 62 ? 9 : 8;

        EncoderState result = new EncoderState(bits, mode, charCount + 1, bitCount + deltaBits);

        // A shift that reaches 2078 bytes is closed at once, ending just after index.
        if (result.charCount == 2078) {
            result = result.endBinaryShift(index + 1);
        }

        return result;
    }

    EncoderState endBinaryShift(int index) {
        int byteCount;
        // With no open shift there is nothing to emit, so the same state is returned.
        if ((byteCount = charCount) == 0) {
            return this;
        }
        // end current byte shift
        Token bits = this.bits.addBinaryShift(index - byteCount, byteCount);
        return new EncoderState(bits, mode, 0, this.bitCount);
    }

    int getCharCount() {
        return charCount;
    }

    int getBitCount() {
        return bitCount;
    }

    int getMode() {
        return mode;
    }

    Token getBits() {
        return bits;
    }


    boolean isBetterThan(EncoderState other) {
        // Cost of this state once it latches into the other state's mode, taken from the high 16
        // bits of the table entry.
        int newModeBitCount = this.bitCount + (EncoderTables.LATCH_TABLE[this.mode][other.mode] >> 16);
        // Adds 10 bits when the other state has an open shift and this one has none or a longer
        // one.
        if (other.charCount > 0 && (this.charCount == 0 || this.charCount > (other.charCount))) {
            newModeBitCount += 10;
        }
        // Equal cost counts as better.
        return newModeBitCount <= other.bitCount;
    }

    EncoderState latchTo(int mode, int value) {
        int bitCount = this.bitCount;
        Token bits = this.bits;
        if (mode != this.mode) {
            int latch = EncoderTables.LATCH_TABLE[this.mode][mode];
            bits = bits.add(latch & 0xFFFF, latch >> 16);
            bitCount += latch >> 16;
        }
        // The value is written in 4 bits when the target mode is 2 and in 5 bits otherwise;
        // latching resets the byte count to 0.
        int latch = mode == 2 ? 4 : 5;
        bits = bits.add(value, latch);
        bitCount += latch;
        return new EncoderState(bits, mode, 0, bitCount);
    }

    EncoderState shiftTo(int mode, int value) {
        Token bits = this.bits;
        int shift = EncoderTables.SHIFT_TABLE[this.mode][mode];

        // The shift width follows the current mode, and the state keeps its mode because the shift
        // covers only the single value written after it.
        int latch = this.mode == 2 ? 4 : 5;

        bits = bits.add(shift, latch);
        bits = bits.add(value, 5);

        int bitCount = this.bitCount + latch + 5;

        return new EncoderState(bits, this.mode, 0, bitCount);
    }

    BitArray toBitArray(byte[] text){
        Deque<Token> symbols = new LinkedList<>();
        // Walking getPrevious yields tokens newest first, so addFirst puts them back in emission
        // order.
        for(Token bits = endBinaryShift(text.length).bits; bits != null; bits = bits.getPrevious()){
            symbols.addFirst(bits);
        }
        BitArray bitArray = new BitArray();
        for(Token symbol : symbols){
            symbol.appendTo(bitArray, text);
        }

        return bitArray;
    }

    @Override
    public String toString() {
        return String.format("%s bits=%d bytes=%d",
                EncoderTables.MODE_NAMES[mode], bitCount, charCount);
    }
}
