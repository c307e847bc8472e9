package unnamed;

import javax.security.auth.x500.X500Principal;

/**
 * Parses the RFC 2253 form of the distinguished name of an {@link X500Principal}.
 */
public final class DnParser {

    /**
     * Every method reads this up to dnLength, so it must hold at least dnLength characters before
     * parsing starts.
     */
    public char[] chars;

    public final String dn;
    public final int dnLength;
    /**
     * pos is the cursor into chars. keywordStart and keywordEnd bound the last attribute type,
     * with the end exclusive.
     */
    public int pos, keywordStart, keywordEnd, mark;

    public DnParser(X500Principal principal) {
        this.dn = principal.getName("RFC2253");
        this.dnLength = dn.length();
    }

    /*
     * Parses the next attribute type in the DN and returns its name. This
     * positions the parser to start reading the attribute value.
     *
     * The method returns null if there are no more elements to the DN to
     * parse.
     */
    public final String nextAttributeType() {
        // Spaces before a type are skipped, so a DN made only of spaces yields null.
        while (pos < dnLength && chars[pos] == ' ') {
            pos++;
        }
        if (pos == dnLength) {
            return null;
        }

        // Initialize the start position in the source string for this
        // keyword.
        keywordStart = pos;

        // The type runs until '=' or a space. Reaching the end without either means no value
        // follows.
        for (pos++; pos < dnLength && chars[pos] != '=' && chars[pos] != ' ';pos++);
        if (pos >= dnLength) {
            throw new IllegalStateException(
                    StringUtils.newBuilder("Unexpected end of DN: ").append(dn).toString());
        }

        // Initialize the end position in the source string for this keyword.
        keywordEnd = pos;

        // Spaces between the type and '=' are allowed, as in "CN = x".
        if (chars[pos] == ' ') {
            // skip until '='
            while (pos < dnLength && chars[pos] != '=' && chars[pos] == ' ') {
                pos++;
            }
            if (chars[pos] != '=' || pos == dnLength) {
                throw new IllegalStateException(StringUtils.newBuilder(
                        "Unexpected end of DN: ").append(dn).toString());
            }
        }

        // Skip the '=' and the spaces after it.
        for (pos++; pos < dnLength && chars[pos] == ' '; pos++);

        // Compute the attribute type name string.
        int avLen = keywordEnd - keywordStart;
        if (avLen > 4
                && chars[keywordStart + 3] == '.'
                && (chars[keywordStart] == 'O' || chars[keywordStart] == 'o')
                && (chars[keywordStart + 1] == 'I' || chars[keywordStart + 1] == 'i')
                && (chars[keywordStart + 2] == 'D' || chars[keywordStart + 2] == 'd')) {
            // Strip a leading "OID." prefix.
            keywordStart += 4;
        }
        return new String(chars, keywordStart, keywordEnd - keywordStart);
    }

    /*
     * Parses the next character in the DN.This method deals with escaped hex
     * and other special characters.
     */
    public final char nextChar() {
        // Called with pos on the backslash. It advances first, so a trailing backslash throws.
        if (++pos == dnLength) {
            throw new IllegalStateException(StringUtils.newBuilder("Unexpected end of DN: ").append(dn).toString());
        }

        char ch = chars[pos];
        switch (ch) {
            // All of the following conditions are simple cases where the
            // character literal appears immediately after the escape
            // character.
            case '_':
            case ',':
            case '=':
            case '+':
            case '*':
            case '<':
            case '>':
            case ';':
            case '\\':
            case '"':
            case '#':
            case '%':
            case ' ':
                return chars[pos];
            default:
                break;
        }

        // Handle escaped hex values.
        int out = readHexPair(pos);
        pos++;
        if (out < 0x80) {
            return (char) out; // 1 byte sequence
        }

        // Only 0xC0..0xF7 may start a multibyte UTF-8 sequence.
        if (out < 0xC0 || out > 0xF7) {
            // Such a byte decodes to '?' rather than throwing, and pos is already past it.
            return '?';
        }

        // Number of continuation bytes and the payload bits of the first byte.
        int nb;
        // Example: "\C3\A9" gives 0xC3 & 0x1F = 3, then (3 << 6) + 0x29 = 0xE9, which is 'é'.
        if (out <= 0xDF) {
            out &= 0x1F;
            nb = 1;
        } else if (out <= 0xEF) {
            nb = 2;
            out &= 0x0F;
        } else {
            nb = 3;
            out &= 0x07;
        }

        for (int j = 0; j < nb; j++) {
            // Expect the escape character.
            if (++pos == dnLength || chars[pos] != '\\') {
                // A missing backslash or the end of input gives '?', and pos is not rewound.
                return '?';
            }
            int b = readHexPair(++pos);
            pos++;
            if ((b & 0xC0) != 0x80) {
                return '?';
            }
            // Add the bits to the accumulated value and grab the
            // next byte if necessary.
            out = (out << 6) + (b & 0x3f);
        }
        return (char) out;
    }

    /*
     * Parses two hexadecimal characters at the given position and returns
     * their byte value.
     */
    public final int readHexPair(int p) {
        // Both digits must lie before dnLength, or else the DN is malformed.
        if (p + 1 >= dnLength) {
            throw new IllegalStateException(StringUtils.newBuilder("Malformed DN: ").append(dn).toString());
        }

        int out = 0;
        if (chars[p] >= '0' && chars[p] <= '9') {
            // 48, 87 and 55 are '0', 'a' - 10 and 'A' - 10, so both 'b' and 'B' give 11.
            out = (int) chars[p] - 48;
        } else if (chars[p] >= 'a' && chars[p] <= 'f') {
            out = (int) chars[p] - 87;
        } else if (chars[p] >= 'A' && chars[p] <= 'F') {
            out = (int) chars[p] - 55;
        } else {
            throw new IllegalStateException(StringUtils.newBuilder("Malformed DN: ").append(dn).toString());
        }

        // The first digit is the high nibble, so "4f" gives 4 * 16 + 15 = 79.
        out <<= 4;
        if (chars[p + 1] >= '0' && chars[p + 1] <= '9') {
            out += (int) chars[p + 1] - 48;
        } else if (chars[p + 1] >= 'a' && chars[p + 1] <= 'f') {
            out += (int) chars[p + 1] - 87;
        } else if (chars[p + 1] >= 'A' && chars[p + 1] <= 'F') {
            out += (int) chars[p + 1] - 55;
        } else {
            throw new IllegalStateException(StringUtils.newBuilder("Malformed DN: ").append(dn).toString());
        }
        return out;
    }
}
