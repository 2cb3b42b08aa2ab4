/**
 * Accumulates the constant pool of a Java class file in a growable byte array, using the
 * class-file tag values. Each add method appends one tagged entry after the entries it refers to
 * and returns the entry's pool index. For UTF-8 strings, String constants, classes, field refs and
 * method refs, a lookup map is checked first, so an equal value reuses the earlier index.
 * constantCount holds the next free index and starts at 1. copyTo writes that count followed by
 * the entry bytes, and getSize gives the length that copyTo writes.
 */
final class ConstantPoolWriter {
    private static final int INITIAL_CODE_SIZE = 256;
    private static final byte TAG_CLASS = 7;
    private static final byte TAG_FIELDREF = 9;
    private static final byte TAG_METHODREF = 10;
    private static final byte TAG_INTERFACE_METHODREF = 11;
    private static final byte TAG_STRING = 8;
    private static final byte TAG_INTEGER = 3;
    private static final byte TAG_FLOAT = 4;
    private static final byte TAG_LONG = 5;
    private static final byte TAG_DOUBLE = 6;
    private static final byte TAG_NAME_AND_TYPE = 12;
    private static final byte TAG_UTF8 = 1;
    /**
     * Within this class it is used only through getCharBuffer, to borrow a char array in addUtf8.
     */
    private ByteWriter output;
    private static final int MAX_UNSIGNED_SHORT = 65535;
    /**
     * Maps the index of a UTF-8 entry to the index of the String entry that points to it.
     */
    private IntIntMap intIndex = new IntIntMap();
    /**
     * Maps string content to the index of its UTF-8 entry.
     */
    private IntHashMap stringIndex = new IntHashMap();
    /**
     * Keyed by owner, name and descriptor together, so the same name in another owner gets its own
     * entry.
     */
    private IntHashMap fieldIndex = new IntHashMap();
    private IntHashMap methodIndex = new IntHashMap();
    private IntIntMap constantIndex = new IntIntMap();
    /**
     * Holds both the dotted and the internal form of a class name, each mapped to the same Class
     * entry.
     */
    private IntHashMap classIndex = new IntHashMap();
    private int dataLength;
    private int constantCount;
    private byte[] data;

    ConstantPoolWriter(ByteWriter output) {
        this.output = output;
        // Index 0 is never assigned, as the class-file format requires, so the first entry gets 1
        // and the written count is one more than the highest index used.
        this.constantCount = 1;
        this.data = new byte[256];
        this.dataLength = 0;
    }

    int copyTo(byte[] target, int offset) {
        offset = ByteWriter.writeShort((short)this.constantCount, target, offset);
        System.arraycopy(this.data, 0, target, offset, this.dataLength);
        offset += this.dataLength;
        return offset;
    }

    int getSize() {
        // Two bytes for the count plus the entries. A target array needs this much room from the
        // offset passed to copyTo.
        return 2 + this.dataLength;
    }

    /**
     * Not deduplicated: each call adds a new 5-byte entry, the tag followed by the 4-byte value.
     */
    int addInteger(int value) {
        this.ensureCapacity(5);
        this.data[this.dataLength++] = 3;
        this.dataLength = ByteWriter.writeInt(value, this.data, this.dataLength);
        return (short)(this.constantCount++);
    }

    /**
     * Long and double entries take two pool indexes. For example, a long added at index 4 makes
     * the next entry 6.
     */
    int addLong(long value) {
        this.ensureCapacity(9);
        this.data[this.dataLength++] = 5;
        this.dataLength = ByteWriter.writeLong(value, this.data, this.dataLength);
        int index = this.constantCount;
        this.constantCount += 2;
        return index;
    }

    int addFloat(float value) {
        this.ensureCapacity(5);
        this.data[this.dataLength++] = 4;
        this.dataLength = ByteWriter.writeInt(Float.floatToIntBits(value), this.data, this.dataLength);
        return (this.constantCount++);
    }

    int addDouble(double value) {
        this.ensureCapacity(9);
        this.data[this.dataLength++] = 6;
        this.dataLength = ByteWriter.writeLong(Double.doubleToLongBits(value), this.data, this.dataLength);
        int index = this.constantCount;
        this.constantCount += 2;
        return index;
    }

    /**
     * The mask turns the signed short from addUtf8 back into the range 0 to 65535; for example, a
     * returned -32768 becomes 32768.
     */
    int addStringRef(String value) {
        int utf8Index = 65535 & this.addUtf8(value);
        // An existing String entry for the same UTF-8 index is reused, so equal strings share one
        // entry.
        int index = this.intIndex.get(utf8Index, -1);
        if (index == -1) {
            index = this.constantCount++;
            this.ensureCapacity(3);
            this.data[this.dataLength++] = 8;
            this.dataLength = ByteWriter.writeShort(utf8Index, this.data, this.dataLength);
            this.intIndex.put(utf8Index, index);
        }

        return index;
    }

    boolean isShortEnough(String value) {
        int length = value.length();
        // Fast path: up to 21845 characters always fit, because each character encodes to at most
        // 3 bytes. More than 65535 characters never fit, because each needs at least one byte.
        // Lengths in between are measured exactly by utf8Limit.
        if (length * 3 <= 65535) {
            return true;
        } else if (length > 65535) {
            return false;
        } else {
            return length == this.utf8Limit(value, 0, length) ? true : false;
        }
    }

    // Returns the end index up to which the characters still fit into 65535 encoded bytes.
    int utf8Limit(String value, int start, int end) {
        if ((end - start) * 3 <= 65535) {
            return end;
        } else {
            // The byte budget, 65535.
            int remaining = '\uffff';
            int position = start;

            while(position != end) {
                char current = value.charAt(position);
                // NUL falls through to the two-byte branch, the same width addUtf8 gives it.
                if (current != 0 && current <= 127) {
                    --remaining;
                } else if (current < 2047) {
                    remaining -= 2;
                } else {
                    remaining -= 3;
                }

                // Returns the index of the first character that no longer fits.
                if (remaining < 0) {
                    return position;
                }

                ++position;
            }

            return end;
        }
    }

    // Writes the string in modified UTF-8, where NUL takes two bytes.
    short addUtf8(String value) {
        int index = this.stringIndex.getOrDefault(value, -1);
        if (index == -1) {
            boolean tooBig = false;
            int length = value.length();
            if (length <= 65535) {
                // Reserves the worst case, 3 bytes per character plus the tag and the length,
                // before encoding.
                this.ensureCapacity(3 + length * 3);
                int position = this.dataLength;
                this.data[position++] = 1;
                // Leaves room for the two length bytes, which are known only after encoding and
                // are filled in below.
                position += 2;
                char[] chars = this.output.getCharBuffer(length);
                value.getChars(0, length, chars, 0);

                int byteCount;
                for(byteCount = 0; byteCount != length; ++byteCount) {
                    char current = chars[byteCount];
                    if (current != 0 && current <= 127) {
                        this.data[position++] = (byte)current;
                    } else if (current > 2047) {
                        this.data[position++] = (byte)(224 | current >> 12);
                        this.data[position++] = (byte)(128 | current >> 6 & 63);
                        this.data[position++] = (byte)(128 | current & 63);
                    } else {
                        this.data[position++] = (byte)(192 | current >> 6);
                        this.data[position++] = (byte)(128 | current & 63);
                    }
                }

                // Counts the bytes written after the tag and the length slot; for example, "aé"
                // gives 1 + 2 = 3.
                byteCount = position - (this.dataLength + 1 + 2);
                if (byteCount <= 65535) {
                    this.data[this.dataLength + 1] = (byte)(byteCount >>> 8);
                    this.data[this.dataLength + 2] = (byte)byteCount;
                    // dataLength moves past the entry only on success, so a string that is too big
                    // leaves no bytes behind and uses no index.
                    this.dataLength = position;
                    index = this.constantCount++;
                    this.stringIndex.put(value, index);
                } else {
                    tooBig = true;
                }
            } else {
                tooBig = true;
            }

            if (tooBig) {
                throw new IllegalArgumentException("Too big string");
            }
        }

        return (short)index;
    }

    /**
     * Not cached, so each field, method or interface method ref that is actually written adds its
     * own NameAndType entry, even when the name and descriptor repeat.
     */
    private short addNameAndType(String name, String descriptor) {
        short nameIndex = this.addUtf8(name);
        short descriptorIndex = this.addUtf8(descriptor);
        this.ensureCapacity(5);
        this.data[this.dataLength++] = 12;
        this.dataLength = ByteWriter.writeShort(nameIndex, this.data, this.dataLength);
        this.dataLength = ByteWriter.writeShort(descriptorIndex, this.data, this.dataLength);
        return (short)(this.constantCount++);
    }

    short addClass(String className) {
        int index = this.classIndex.getOrDefault(className, -1);
        if (index == -1) {
            String internalName = className;
            // 46 is '.'. A dotted name such as java.lang.String is converted with toInternalName
            // and looked up again in that form; a name whose only dot is at position 0 is left as
            // it is.
            if (className.indexOf(46) > 0) {
                internalName = ByteWriter.toInternalName(className);
                index = this.classIndex.getOrDefault(internalName, -1);
                if (index != -1) {
                    this.classIndex.put(className, index);
                }
            }

            if (index == -1) {
                short nameIndex = this.addUtf8(internalName);
                this.ensureCapacity(3);
                this.data[this.dataLength++] = 7;
                this.dataLength = ByteWriter.writeShort(nameIndex, this.data, this.dataLength);
                index = this.constantCount++;
                this.classIndex.put(internalName, index);
                // This is a reference comparison. The two differ only when a conversion happened,
                // and then the dotted form is cached as well.
                if (className != internalName) {
                    this.classIndex.put(className, index);
                }
            }
        }

        return (short)index;
    }

    short addFieldRef(String owner, String name, String descriptor) {
        CompositeKey key = new CompositeKey(owner, name, descriptor);
        int index = this.fieldIndex.getOrDefault(key, -1);
        if (index == -1) {
            // The entries it depends on are written first, so they get lower indexes than the ref
            // itself.
            short nameAndType = this.addNameAndType(name, descriptor);
            short classRef = this.addClass(owner);
            this.ensureCapacity(5);
            this.data[this.dataLength++] = 9;
            this.dataLength = ByteWriter.writeShort(classRef, this.data, this.dataLength);
            this.dataLength = ByteWriter.writeShort(nameAndType, this.data, this.dataLength);
            index = this.constantCount++;
            this.fieldIndex.put(key, index);
        }

        return (short)index;
    }

    short addMethodRef(String owner, String name, String descriptor) {
        CompositeKey key = new CompositeKey(owner, name, descriptor);
        int index = this.methodIndex.getOrDefault(key, -1);
        if (index == -1) {
            short nameAndType = this.addNameAndType(name, descriptor);
            short classRef = this.addClass(owner);
            this.ensureCapacity(5);
            this.data[this.dataLength++] = 10;
            this.dataLength = ByteWriter.writeShort(classRef, this.data, this.dataLength);
            this.dataLength = ByteWriter.writeShort(nameAndType, this.data, this.dataLength);
            index = this.constantCount++;
            this.methodIndex.put(key, index);
        }

        return (short)index;
    }

    /**
     * There is no cache, so repeated calls add new entries each time.
     */
    short addInterfaceMethodRef(String owner, String name, String descriptor) {
        short nameAndType = this.addNameAndType(name, descriptor);
        short classRef = this.addClass(owner);
        this.ensureCapacity(5);
        this.data[this.dataLength++] = 11;
        this.dataLength = ByteWriter.writeShort(classRef, this.data, this.dataLength);
        this.dataLength = ByteWriter.writeShort(nameAndType, this.data, this.dataLength);
        return (short)(this.constantCount++);
    }

    /**
     * Grows by doubling, or to the exact size needed when doubling is not enough. For example, 256
     * bytes with 250 used and 10 more needed become 512.
     */
    void ensureCapacity(int extra) {
        if (this.dataLength + extra > this.data.length) {
            int newSize = this.data.length * 2;
            if (this.dataLength + extra > newSize) {
                newSize = this.dataLength + extra;
            }

            byte[] grown = new byte[newSize];
            System.arraycopy(this.data, 0, grown, 0, this.dataLength);
            this.data = grown;
        }

    }
}
