/*
 * Models JVM type descriptors as a sort code plus a span of a backing string. Sorts 0 to 8 are the
 * shared primitive constants, 9 marks arrays, 10 object types whose span excludes the leading L
 * and trailing semicolon, 11 method descriptors and 12 bare names. Static helpers build descriptor
 * strings from reflection Class and Method objects and parse method descriptors into argument
 * types and packed slot sizes. equals and hashCode treat sorts 10 and 12 alike and compare only
 * spanned characters.
 */
package descriptor;

import java.lang.reflect.Method;

public final class TypeDescriptor {
    public static final TypeDescriptor VOID;
    public static final TypeDescriptor BOOLEAN;
    public static final TypeDescriptor CHAR;
    public static final TypeDescriptor BYTE;
    public static final TypeDescriptor SHORT;
    public static final TypeDescriptor INT;
    public static final TypeDescriptor FLOAT;
    public static final TypeDescriptor LONG;
    public static final TypeDescriptor DOUBLE;
    /**
     * buf, offset and length mark the span buf.substring(offset, length), so length holds an end
     * index, not a count.
     */
    public final String buf;
    public final int length;
    public final int offset;
    public final int sort;

    static {
        // Every primitive shares one string and spans a single character of it. For example, INT
        // is substring(5, 6), which is "I".
        VOID = new TypeDescriptor(0, "VZCBSIFJD", 0, 1);
        BOOLEAN = new TypeDescriptor(1, "VZCBSIFJD", 1, 2);
        CHAR = new TypeDescriptor(2, "VZCBSIFJD", 2, 3);
        BYTE = new TypeDescriptor(3, "VZCBSIFJD", 3, 4);
        SHORT = new TypeDescriptor(4, "VZCBSIFJD", 4, 5);
        INT = new TypeDescriptor(5, "VZCBSIFJD", 5, 6);
        FLOAT = new TypeDescriptor(6, "VZCBSIFJD", 6, 7);
        LONG = new TypeDescriptor(7, "VZCBSIFJD", 7, 8);
        DOUBLE = new TypeDescriptor(8, "VZCBSIFJD", 8, 9);
    }

    public TypeDescriptor(int sort, String buf, int offset, int length) {
        this.sort = sort;
        this.buf = buf;
        this.offset = offset;
        this.length = length;
    }

    /**
     * Writes one '[' per array dimension, then either a primitive letter or L, the class name with
     * dots as slashes, and ';'. For example, int[][] gives "[[I" and String gives
     * "Ljava/lang/String;".
     */
    public static void appendDescriptor(Class<?> cls, StringBuilder sb) {
        while (cls.isArray()) {
            sb.append('[');
            cls = cls.getComponentType();
        }
        if (cls.isPrimitive()) {
            char c;
            if (cls == Integer.TYPE) {
                c = 'I';
            } else if (cls == Void.TYPE) {
                c = 'V';
            } else if (cls == Boolean.TYPE) {
                c = 'Z';
            } else if (cls == Byte.TYPE) {
                c = 'B';
            } else if (cls == Character.TYPE) {
                c = 'C';
            } else if (cls == Short.TYPE) {
                c = 'S';
            } else if (cls == Double.TYPE) {
                c = 'D';
            } else if (cls == Float.TYPE) {
                c = 'F';
            } else if (cls == Long.TYPE) {
                c = 'J';
            } else {
                throw new AssertionError();
            }
            sb.append(c);
            return;
        }
        sb.append('L');
        sb.append(cls.getName().replace('.', '/'));
        sb.append(';');
    }

    /**
     * Scans the descriptor twice: the first pass only counts arguments so the array can be sized,
     * and the second slices and parses each argument's span. For "(I[Ljava/lang/String;J)V" the
     * count is 3 and the result is INT, an array sort spanning 2 to 21, and LONG.
     */
    public static TypeDescriptor[] getArgumentTypes(String str) {
        int argumentCount = 0;
        int offset = 1;
        while (str.charAt(offset) != ')') {
            while (str.charAt(offset) == '[') {
                offset++;
            }
            char typeChar = str.charAt(offset);
            offset++;
            if (typeChar == 'L') {
                // If no ';' follows, indexOf gives -1, so max keeps the offset just past the L.
                offset = Math.max(offset, str.indexOf(';', offset) + 1);
            }
            argumentCount++;
        }
        TypeDescriptor[] typeDescriptorArr = new TypeDescriptor[argumentCount];
        int index = 0;
        int start = 1;
        while (str.charAt(start) != ')') {
            int end = start;
            while (str.charAt(end) == '[') {
                end++;
            }
            char typeChar = str.charAt(end);
            end++;
            if (typeChar == 'L') {
                end = Math.max(end, str.indexOf(';', end) + 1);
            }
            int nextIndex = index + 1;
            typeDescriptorArr[index] = getTypeFromDescriptor(str, start, end);
            start = end;
            index = nextIndex;
        }
        return typeDescriptorArr;
    }

    /**
     * Packs the result as (argumentSize << 2) | returnSize. Slots start at 1; long and double add
     * two, and everything else, including arrays, adds one. The return size is 0 for V, 2 for J or
     * D, and 1 otherwise. For "(IJ)D", slots are 1+1+2 = 4 and the result is 16 | 2 = 18.
     */
    public static int getArgumentsAndReturnSizes(String str) {
        int result;
        char returnChar;
        int argumentSize = 1;
        int currentOffset = 1;
        char currentChar = str.charAt(currentOffset);
        while (currentChar != ')') {
            // This check runs before '[' is skipped, so "[J" counts as one slot through the else
            // branch.
            if (currentChar == 'J' || currentChar == 'D') {
                currentOffset++;
                argumentSize += 2;
            } else {
                while (str.charAt(currentOffset) == '[') {
                    currentOffset++;
                }
                int next = currentOffset + 1;
                if (str.charAt(currentOffset) == 'L') {
                    next = Math.max(next, str.indexOf(';', next) + 1);
                }
                argumentSize++;
                currentOffset = next;
            }
            currentChar = str.charAt(currentOffset);
        }
        returnChar = str.charAt(currentOffset + 1);
        if (returnChar == 'V') {
            result = argumentSize << 2;
        } else {
            result = (returnChar == 'J' || returnChar == 'D') ? 2 : 1;
            result = argumentSize << 2 | result;
        }
        return result;
    }

    public static String getInternalName(Class<?> cls) {
        return cls.getName().replace('.', '/');
    }

    /**
     * Parameters go inside parentheses, followed by the return type, so String.length() gives
     * "()I".
     */
    public static String getMethodDescriptor(Method method) {
        StringBuilder builder = new StringBuilder().append('(');
        for (Class cls : method.getParameterTypes()) {
            appendDescriptor(cls, builder);
        }
        builder.append(')');
        appendDescriptor(method.getReturnType(), builder);
        return builder.toString();
    }

    /**
     * Wraps the whole string without parsing it: a leading '[' gives sort 9, and anything else
     * gives sort 12, which getDescriptor later wraps in L and ';'.
     */
    public static TypeDescriptor getMethodType(String str) {
        return new TypeDescriptor(str.charAt(0) == '[' ? 9 : 12, str, 0, str.length());
    }

    /**
     * Primitives return the shared constants. Other classes are rendered by appendDescriptor and
     * parsed back, giving sort 9 for arrays and 10 for object types.
     */
    public static TypeDescriptor getType(Class<?> cls) {
        if (cls.isPrimitive()) {
            if (cls == Integer.TYPE) {
                return INT;
            }
            if (cls == Void.TYPE) {
                return VOID;
            }
            if (cls == Boolean.TYPE) {
                return BOOLEAN;
            }
            if (cls == Byte.TYPE) {
                return BYTE;
            }
            if (cls == Character.TYPE) {
                return CHAR;
            }
            if (cls == Short.TYPE) {
                return SHORT;
            }
            if (cls == Double.TYPE) {
                return DOUBLE;
            }
            if (cls == Float.TYPE) {
                return FLOAT;
            }
            if (cls == Long.TYPE) {
                return LONG;
            }
            throw new AssertionError();
        }
        StringBuilder sb = new StringBuilder();
        appendDescriptor(cls, sb);
        String descriptor = sb.toString();
        return getTypeFromDescriptor(descriptor, 0, descriptor.length());
    }

    public static TypeDescriptor getTypeFromDescriptor(String str, int start, int end) {
        switch (str.charAt(start)) {
            case 'B':
                return BYTE;
            case 'C':
                return CHAR;
            case 'D':
                return DOUBLE;
            case 'F':
                return FLOAT;
            case 'I':
                return INT;
            case 'J':
                return LONG;
            case 'L':
                // The span drops the L and the character at end - 1, so "Ljava/lang/String;" over
                // 0 to 18 keeps offset 1 and end 17.
                return new TypeDescriptor(10, str, start + 1, end - 1);
            case 'S':
                return SHORT;
            case 'V':
                return VOID;
            case 'Z':
                return BOOLEAN;
            case '[':
                return new TypeDescriptor(9, str, start, end);
            case '(':
                return new TypeDescriptor(11, str, start, end);
            default:
                // Any other leading character cannot start a descriptor and is rejected.
                throw new IllegalArgumentException();
        }
    }

    /**
     * Rebuilds text from the span. Sort 10 widens it by one character on each side to regain L and
     * ';', sort 12 adds them, and other sorts return the span itself.
     */
    public String getDescriptor() {
        int i = this.sort;
        if (i == 10) {
            return this.buf.substring(this.offset - 1, this.length + 1);
        }
        if (i == 12) {
            StringBuilder builder = new StringBuilder().append('L');
            builder.append(this.buf.substring(this.offset, this.length));
            builder.append(';');
            return builder.toString();
        }
        return this.buf.substring(this.offset, this.length);
    }

    @Override
    public boolean equals(Object obj) {
        // Sorts 10 and 12 are normalised first, so "Lx;" parsed as an object type equals
        // getMethodType("x"). After that, span lengths and then each character must match.
        if (this != obj) {
            if (!(obj instanceof TypeDescriptor)) {
                return false;
            }
            TypeDescriptor other = (TypeDescriptor) obj;
            int i = this.sort;
            if (i == 12) {
                i = 10;
            }
            int otherSort = other.sort;
            if (i != (otherSort == 12 ? 10 : otherSort)) {
                return false;
            }
            int start = this.offset;
            int length = this.length;
            int otherOffset = other.offset;
            if (length - start != other.length - otherOffset) {
                return false;
            }
            while (start < length) {
                if (this.buf.charAt(start) != other.buf.charAt(otherOffset)) {
                    return false;
                }
                start++;
                otherOffset++;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int i = this.sort;
        // Matches equals: sort 12 hashes as 10, and only sorts 9 and above mix in their spanned
        // characters, so every primitive hashes to its sort times 13.
        int hash = (i == 12 ? 10 : i) * 13;
        if (i >= 9) {
            int start = this.offset;
            int end = this.length;
            while (start < end) {
                hash = (hash + this.buf.charAt(start)) * 17;
                start++;
            }
        }
        return hash;
    }

    @Override
    public String toString() {
        return getDescriptor();
    }
}
