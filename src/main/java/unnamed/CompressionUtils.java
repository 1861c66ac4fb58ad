/*
 * Turns a string into a compact text of ALPHABET symbols and back, using an LZW-style dictionary
 * coder. compress() gives codes from 3 upward to characters and phrases, writes each code
 * least-significant bit first in a width that grows as the dictionary fills, and packs those bits
 * most-significant first into 6-bit groups, one ALPHABET character per group. decompress() undoes
 * both layers: a ChunkSource turns characters back into 6-bit values, a BitReaderState walks their
 * bits, and an InitialDictionary, with slots 0 to 2 reserved for the 8-bit literal, 16-bit literal
 * and end-of-stream codes, is rebuilt entry by entry.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public abstract class CompressionUtils {
    /**
     * A character's position in this array is the 6-bit value it carries, so compress and
     * decompress must share the exact same order; reordering it makes all earlier output
     * unreadable.
     */
    private static final char[] ALPHABET = "aKAmRIHjBy37LlMCTzxtpgVQb0DfU98wkdPJecYGFNhu6-so2+Er$S15viOZqn4XW".toCharArray();
    /**
     * Inverse of ALPHABET, filled by the static block at the end of the class; a character not in
     * ALPHABET has no entry here.
     */
    private static final HashMap ALPHABET_INDEX = new HashMap(ALPHABET.length);

    // Reverses compress(): reads 6-bit symbols of ALPHABET and rebuilds the LZW dictionary.
    public static String decompress(String encoded) {
        // Null and empty input both return null, unlike compress, which returns "" for null.
        if (encoded != null && !"".equals(encoded)) {
            // Spaces are read back as '+', so text whose '+' symbols were turned into spaces still
            // decodes.
            String input = encoded.replace(' ', '+');
            int length = input.length();
            ChunkSource source = new ChunkSource((byte) 0) {
                @Override
                public final char valueAt(int index) {
                    // A character outside ALPHABET gives a null lookup, and unboxing it throws
                    // NullPointerException.
                    return (char) ((Integer) ALPHABET_INDEX.get(input.charAt(index))).intValue();
                }
            };
            // Holds placeholders at indices 0 to 2 so that real entries begin at 3, matching the
            // first code compress hands out.
            ArrayList dictionary = new InitialDictionary();
            StringBuilder output = new StringBuilder();
            BitReaderState bits = new BitReaderState((byte) 0);
            bits.currentChunk = source.valueAt(0);
            // 32 selects the top bit of a 6-bit chunk; bits are consumed from the high end down,
            // and when the mask shifts to 0 the next symbol is loaded with the mask reset to 32.
            bits.bitMask = 32;
            bits.nextIndex = 1;
            // 0: 8-bit character, 1: 16-bit character, 2: end of stream
            int tokenType = 0;
            // Reads a 2-bit value least-significant bit first: power goes 1, 2 and stops at 4, so
            // a first bit of 1 and a second of 0 give tokenType 1.
            for (int power = 1; power != 4; power <<= 1) {
                char chunk = bits.currentChunk;
                int mask = bits.bitMask;
                int bit = chunk & mask;
                if ((bits.bitMask = mask >> 1) == 0) {
                    bits.bitMask = 32;
                    bits.currentChunk = source.valueAt(bits.nextIndex++);
                }
                tokenType |= (bit > 0 ? 1 : 0) * power;
            }
            String previous;
            char character;
            if (tokenType != 0) {
                if (tokenType != 1) {
                    if (tokenType == 2) {
                        return "";
                    }
                    // tokenType 3 is not a valid first token, so previous stays null and the
                    // method returns null below.
                    previous = null;
                } else {
                    int code = 0;
                    for (int power = 1; power != 65536; power <<= 1) {
                        char chunk = bits.currentChunk;
                        int mask = bits.bitMask;
                        int bit = chunk & mask;
                        if ((bits.bitMask = mask >> 1) == 0) {
                            bits.bitMask = 32;
                            bits.currentChunk = source.valueAt(bits.nextIndex++);
                        }
                        code |= (bit > 0 ? 1 : 0) * power;
                    }
                    character = (char) code;
                    previous = String.valueOf(character);
                }
            } else {
                int code = 0;
                for (int power = 1; power != 256; power <<= 1) {
                    char chunk = bits.currentChunk;
                    int mask = bits.bitMask;
                    int bit = chunk & mask;
                    if ((bits.bitMask = mask >> 1) == 0) {
                        bits.bitMask = 32;
                        bits.currentChunk = source.valueAt(bits.nextIndex++);
                    }
                    code |= (bit > 0 ? 1 : 0) * power;
                }
                character = (char) code;
                previous = String.valueOf(character);
            }
            if (previous == null) {
                return null;
            }
            int codeLength = 3;
            // The first decoded character takes slot 3 and is emitted directly, since a stream can
            // only open with a literal.
            dictionary.add(3, previous);
            output.append(previous);
            // entryIndex is the slot the next dictionary entry will take; enlargeIn counts how
            // many more entries fit before the code width grows.
            int entryIndex = 4;
            int enlargeIn = 4;
            // Reaching the end of the input without an end marker falls through to return "".
            while (bits.nextIndex <= length) {
                int limit = 1 << codeLength;
                int code = 0;
                // Reads codeLength bits least-significant first; with codeLength 3 the loop runs
                // for powers 1, 2 and 4, giving codes 0 to 7.
                for (int power = 1; power != limit; power <<= 1) {
                    char chunk = bits.currentChunk;
                    int mask = bits.bitMask;
                    int bit = chunk & mask;
                    if ((bits.bitMask = mask >> 1) == 0) {
                        bits.bitMask = 32;
                        bits.currentChunk = source.valueAt(bits.nextIndex++);
                    }
                    code |= (bit > 0 ? 1 : 0) * power;
                }
                int newEntryIndex;
                char nextCharacter;
                // Codes 0 and 1 introduce an 8-bit or 16-bit literal that becomes a new dictionary
                // entry; 2 ends the stream; anything else refers to an existing entry.
                if (code != 0) {
                    if (code != 1) {
                        if (code == 2) {
                            return output.toString();
                        }
                        // For a back-reference, newEntryIndex keeps the next free slot while
                        // entryIndex is pointed at the code being looked up.
                        newEntryIndex = entryIndex;
                        entryIndex = code;
                    } else {
                        int charCode = 0;
                        for (int power = 1; power != 65536; power <<= 1) {
                            char chunk = bits.currentChunk;
                            int mask = bits.bitMask;
                            int bit = chunk & mask;
                            if ((bits.bitMask = mask >> 1) == 0) {
                                bits.bitMask = 32;
                                bits.currentChunk = source.valueAt(bits.nextIndex++);
                            }
                            charCode |= (bit > 0 ? 1 : 0) * power;
                        }
                        // The literal takes the current free slot, and entryIndex keeps pointing
                        // at it, so the lookup below returns the literal itself as the entry to
                        // output.
                        newEntryIndex = entryIndex + 1;
                        nextCharacter = (char) charCode;
                        dictionary.add(entryIndex, String.valueOf(nextCharacter));
                        enlargeIn--;
                    }
                } else {
                    int charCode = 0;
                    for (int power = 1; power != 256; power <<= 1) {
                        char chunk = bits.currentChunk;
                        int mask = bits.bitMask;
                        int bit = chunk & mask;
                        if ((bits.bitMask = mask >> 1) == 0) {
                            bits.bitMask = 32;
                            bits.currentChunk = source.valueAt(bits.nextIndex++);
                        }
                        charCode |= (bit > 0 ? 1 : 0) * power;
                    }
                    newEntryIndex = entryIndex + 1;
                    nextCharacter = (char) charCode;
                    dictionary.add(entryIndex, String.valueOf(nextCharacter));
                    enlargeIn--;
                }
                // limit now holds the count left before the code length grows
                if (enlargeIn == 0) {
                    codeLength++;
                } else {
                    limit = enlargeIn;
                }
                String entry;
                // A code that is not yet in the dictionary is only accepted when it equals the
                // slot about to be filled; any other unknown code makes the whole result null.
                if (entryIndex < dictionary.size() && dictionary.get(entryIndex) != null) {
                    entry = (String) dictionary.get(entryIndex);
                } else {
                    if (entryIndex != newEntryIndex) {
                        return null;
                    }
                    // The pending slot holds the previous phrase plus its own first character, so
                    // that is rebuilt here; with previous "ab" the entry is "aba".
                    entry = previous + previous.charAt(0);
                }
                output.append(entry);
                entryIndex = newEntryIndex + 1;
                // Each step adds previous plus the first character of the current entry, the same
                // phrase compress added when it emitted this code.
                dictionary.add(newEntryIndex, previous + entry.charAt(0));
                // When the count of codes at the current width runs out, the width grows by one
                // bit and the count is reset to 2 to the old width.
                if (--limit == 0) {
                    enlargeIn = 1 << codeLength;
                    codeLength++;
                } else {
                    enlargeIn = limit;
                }
                previous = entry;
            }
            return "";
        }
        return null;
    }

    // LZW-compresses the string and writes the codes as 6-bit symbols of ALPHABET.
    public static String compress(String s) {
        // previous is the longest prefix already in the dictionary that has not yet been written
        // out.
        String previous = "";
        // Null gives "", not null; the empty string skips the loop and produces just the end
        // marker plus padding.
        if (s == null) {
            return "";
        }
        SymbolSource symbols = new SymbolSource((byte) 0) {
            @Override
            public final char symbolAt(int index) {
                return ALPHABET[index];
            }
        };
        // Maps every known character and phrase to its code; codes 0 to 2 are never stored here
        // because they are reserved for the literal and end markers.
        HashMap dictionary = new HashMap();
        // Characters that have a code but have not yet been written as a literal; the first output
        // of such a character must be the literal itself, not its code.
        HashSet singleCharacters = new HashSet();
        int nextCode = 3;
        StringBuilder output = new StringBuilder(s.length() / 3);
        int position = 0;
        // nibble gathers output bits most-significant first, and groupIndex counts how many of the
        // current 6 bits are filled; when groupIndex is 5 after a shift, the sixth bit is in and
        // ALPHABET[nibble] is written.
        int nibble = 0;
        int groupIndex = 0;
        // Codes start 2 bits wide, and enlargeIn is how many more codes may be written before one
        // more bit is needed.
        int currentCodeBits = 2;
        int enlargeIn = 2;
        while (position < s.length()) {
            String current = String.valueOf(s.charAt(position));
            if (!dictionary.containsKey(current)) {
                dictionary.put(current, nextCode);
                singleCharacters.add(current);
                nextCode++;
            }
            // Greedy extension: as long as previous plus the next character is already known, the
            // phrase keeps growing and nothing is written.
            String key = previous + current;
            if (dictionary.containsKey(key)) {
                previous = key;
            } else {
                // A character still pending as a literal is written as a marker code plus its raw
                // bits, which also tells the decoder to add it to its dictionary.
                if (singleCharacters.contains(previous)) {
                    // Characters below 256 use marker 0 followed by 8 bits; larger ones use marker
                    // 1 followed by 16 bits.
                    if (previous.charAt(0) < '\u0100') {
                        // Writes the marker 0 as currentCodeBits zero bits.
                        for (int j = 0; j < currentCodeBits; j++) {
                            nibble <<= 1;
                            if (groupIndex == 5) {
                                output.append(symbols.symbolAt(nibble));
                                nibble = 0;
                                groupIndex = 0;
                            } else {
                                groupIndex++;
                            }
                        }
                        int charValue = previous.charAt(0);
                        for (int bitIndex = 0; bitIndex < 8; bitIndex++) {
                            // Character bits go out least-significant first; for 'A' (65) the
                            // first three bits are 1, 0, 0.
                            nibble = nibble << 1 | charValue & 1;
                            if (groupIndex == 5) {
                                output.append(symbols.symbolAt(nibble));
                                nibble = 0;
                                groupIndex = 0;
                            } else {
                                groupIndex++;
                            }
                            charValue >>= 1;
                        }
                    } else {
                        // flag is 1 only for the first bit, so the marker is written
                        // least-significant first as the value 1 in currentCodeBits bits.
                        int flag = 1;
                        int j = 0;
                        while (j < currentCodeBits) {
                            nibble = flag | nibble << 1;
                            if (groupIndex == 5) {
                                output.append(symbols.symbolAt(nibble));
                                nibble = 0;
                                groupIndex = 0;
                            } else {
                                groupIndex++;
                            }
                            j++;
                            flag = 0;
                        }
                        int charValue = previous.charAt(0);
                        for (int bitIndex = 0; bitIndex < 16; bitIndex++) {
                            nibble = nibble << 1 | charValue & 1;
                            if (groupIndex == 5) {
                                output.append(symbols.symbolAt(nibble));
                                nibble = 0;
                                groupIndex = 0;
                            } else {
                                groupIndex++;
                            }
                            charValue >>= 1;
                        }
                    }
                    // A literal adds a dictionary slot on the decoder side, so it uses up one more
                    // place at the current width before the phrase entry below does.
                    if (--enlargeIn == 0) {
                        enlargeIn = 1 << currentCodeBits;
                        currentCodeBits++;
                    }
                    // From now on this character is written by its code, like any other phrase.
                    singleCharacters.remove(previous);
                } else {
                    // Phrases and already-written characters are sent as their code,
                    // currentCodeBits wide, least-significant bit first.
                    int code = (Integer) dictionary.get(previous);
                    for (int j = 0; j < currentCodeBits; j++) {
                        nibble = nibble << 1 | code & 1;
                        if (groupIndex == 5) {
                            output.append(symbols.symbolAt(nibble));
                            nibble = 0;
                            groupIndex = 0;
                        } else {
                            groupIndex++;
                        }
                        code >>= 1;
                    }
                }
                if (--enlargeIn == 0) {
                    enlargeIn = 1 << currentCodeBits;
                    currentCodeBits++;
                }
                // The new phrase takes the next code, and the scan restarts from the single
                // character that could not be appended.
                dictionary.put(key, nextCode);
                nextCode++;
                previous = current;
            }
            position++;
        }
        // Flushes the phrase still held in previous with the same literal-or-code rules as in the
        // loop.
        if (!previous.isEmpty()) {
            if (singleCharacters.contains(previous)) {
                if (previous.charAt(0) < '\u0100') {
                    for (int j = 0; j < currentCodeBits; j++) {
                        nibble <<= 1;
                        if (groupIndex == 5) {
                            output.append(symbols.symbolAt(nibble));
                            nibble = 0;
                            groupIndex = 0;
                        } else {
                            groupIndex++;
                        }
                    }
                    int charValue = previous.charAt(0);
                    for (int bitIndex = 0; bitIndex < 8; bitIndex++) {
                        nibble = nibble << 1 | charValue & 1;
                        if (groupIndex == 5) {
                            output.append(symbols.symbolAt(nibble));
                            nibble = 0;
                            groupIndex = 0;
                        } else {
                            groupIndex++;
                        }
                        charValue >>= 1;
                    }
                } else {
                    int flag = 1;
                    int j = 0;
                    while (j < currentCodeBits) {
                        nibble = flag | nibble << 1;
                        if (groupIndex == 5) {
                            output.append(symbols.symbolAt(nibble));
                            nibble = 0;
                            groupIndex = 0;
                        } else {
                            groupIndex++;
                        }
                        j++;
                        flag = 0;
                    }
                    int charValue = previous.charAt(0);
                    for (int bitIndex = 0; bitIndex < 16; bitIndex++) {
                        nibble = nibble << 1 | charValue & 1;
                        if (groupIndex == 5) {
                            output.append(symbols.symbolAt(nibble));
                            nibble = 0;
                            groupIndex = 0;
                        } else {
                            groupIndex++;
                        }
                        charValue >>= 1;
                    }
                }
                if (--enlargeIn == 0) {
                    enlargeIn = 1 << currentCodeBits;
                    currentCodeBits++;
                }
                singleCharacters.remove(previous);
            } else {
                int code = (Integer) dictionary.get(previous);
                for (int j = 0; j < currentCodeBits; j++) {
                    nibble = nibble << 1 | code & 1;
                    if (groupIndex == 5) {
                        output.append(symbols.symbolAt(nibble));
                        nibble = 0;
                        groupIndex = 0;
                    } else {
                        groupIndex++;
                    }
                    code >>= 1;
                }
            }
            // The width grows here without resetting enlargeIn, since only the end marker is
            // written after this.
            if (--enlargeIn == 0) {
                currentCodeBits++;
            }
        }
        // end-of-stream marker
        int marker = 2;
        // With currentCodeBits 2, marker 2 goes out as bits 0 then 1; for an empty input these two
        // bits plus four padding zeros form the value 16, a single ALPHABET character.
        for (int j = 0; j < currentCodeBits; j++) {
            nibble = nibble << 1 | marker & 1;
            if (groupIndex == 5) {
                output.append(symbols.symbolAt(nibble));
                nibble = 0;
                groupIndex = 0;
            } else {
                groupIndex++;
            }
            marker >>= 1;
        }
        // Pads with zero bits until the current 6-bit group is complete, then writes it and
        // returns; if the marker ended exactly on a group boundary this adds one extra all-zero
        // symbol.
        while (true) {
            nibble <<= 1;
            if (groupIndex == 5) {
                return output.append(symbols.symbolAt(nibble)).toString();
            }
            groupIndex++;
        }
    }

    /**
     * Cursor over the decoded 6-bit values, shared by every bit read in decompress so each read
     * continues where the last one stopped.
     */
    static final
    class BitReaderState
    {
        /**
         * The 6-bit value whose bits are being read, selected by bitMask.
         */
        char currentChunk;
        /**
         * Index of the next input character to load once bitMask reaches 0.
         */
        public int nextIndex;
        public int bitMask;

        private BitReaderState() {
        }

        BitReaderState(byte ignored) {
            this();
        }
    }

    /**
     * Gives decompress per-index access to the 6-bit value of each input character.
     */
    static
    abstract class ChunkSource {
        private ChunkSource() {
        }

        ChunkSource(byte ignored) {
            this();
        }

        public abstract char valueAt(int index);
    }

    /**
     * Gives compress the ALPHABET character for a 6-bit value from 0 to 63.
     */
    static
    abstract class SymbolSource {
        private SymbolSource() {
        }

        SymbolSource(byte ignored) {
            this();
        }

        public abstract char symbolAt(int index);
    }

    static {
        // Fills ALPHABET_INDEX so each character maps back to its position.
        for (int i = 0; i < ALPHABET.length; i++) {
            ALPHABET_INDEX.put(ALPHABET[i], i);
        }
    }
}
