/*
 * Reads and writes a protocol-buffer style message with optional version, count, label and
 * timestamp fields plus repeated key/value entries under field 10. mergeFrom walks tags from a
 * CodedReader until a zero tag, writeTo emits the set fields in field order, and getSerializedSize
 * adds up the same fields so a caller can size the output before writing. putEntry edits the
 * entries list in place, which writeTo and getSerializedSize later read.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ConfigMessage implements Message2 {
    public Integer count;
    public List<Entry> entries;
    public String label;
    public Long timestamp;
    public Integer version;

    @Override
    public boolean mergeFrom(CodedReader input, boolean mergeFrom) throws Exception {
        // Parsing goes ahead unless mergeFrom is true and input is null; with mergeFrom false and
        // null input, the NullPointerException is caught below and rethrown as an invalid-buffer
        // error.
        if (!mergeFrom || input != null) {
            try {
                // The list is replaced on every parse, so entries from an earlier parse or
                // putEntry call are dropped rather than merged.
                this.entries = new ArrayList();
                boolean done = false;
                while (!done) {
                    int info = input.readTag();
                    // The low three bits of a tag hold the wire type, and the rest hold the field
                    // number; tag 82 (0x52) gives field 10 with wire type 2.
                    int myInfo = info >>> 3;
                    if (myInfo != 0) {
                        switch (myInfo) {
                            case 1:
                                this.version = Integer.valueOf(input.readInt32());
                                break;
                            case 2:
                                this.count = Integer.valueOf(input.readInt32());
                                break;
                            case 3:
                                this.label = input.readString();
                                break;
                            case 4:
                                // field 4 is read byte by byte as a raw varint64
                                long value = 0L;
                                Long parsed = null;
                                // Each byte adds its low seven bits at the next shift, and a clear
                                // high bit ends the value; bytes 0xAC 0x02 give 44 + (2 << 7) =
                                // 300. Shifts 0 to 63 allow at most ten bytes.
                                for (int shift = 0; shift < 64; shift += 7) {
                                    byte b = input.readRawByte();
                                    value |= (long) (b & 0x7f) << shift;
                                    if ((b & 0x80) == 0) {
                                        parsed = value;
                                        break;
                                    }
                                }
                                // Ten bytes that all have the continuation bit set leave parsed
                                // null.
                                if (parsed == null) {
                                    throw new ParseException2("CodedInputStream encountered a malformed varint.");
                                }
                                this.timestamp = parsed;
                                break;
                            case 10:
                                Entry entry = new Entry();
                                input.readMessage(entry);
                                this.entries.add(entry);
                                break;
                            default:
                                input.skipField(info);
                                break;
                        }
                    } else if (info == 0) {
                        done = true;
                    }
                }
                return true;
            } catch (Exception e) {
                if (!mergeFrom) {
                    throw ParseException2.invalidProtocolBuffer();
                }
            }
        }
        return false;
    }

    @Override
    public boolean writeTo(CodedWriter output) {
        try {
            if (this.version != null) {
                output.writeInt32(1, this.version.intValue());
            }
            if (this.count != null) {
                output.writeInt32(2, this.count.intValue());
            }
            if (this.label != null) {
                output.writeString(3, this.label);
            }
            if (this.timestamp != null) {
                long timestampValue = this.timestamp;
                // tag of field 4 with varint wire type, then the raw value
                output.writeRawVarint32(32);
                output.writeRawVarint64(timestampValue);
            }
            // Null entries are skipped here and in getSerializedSize, so the computed size matches
            // what is written.
            if (!AppOpsUtils.isEmpty(this.entries)) {
                for (Entry entry : this.entries) {
                    if (entry != null) {
                        output.writeMessage(10, entry);
                    }
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public int getSerializedSize() throws Exception {
        int size = 0;
        if (this.version != null) {
            size += CodedWriter.computeInt32Size(1, this.version.intValue());
        }
        if (this.count != null) {
            size += CodedWriter.computeInt32Size(2, this.count.intValue());
        }
        if (this.label != null) {
            size += CodedWriter.computeStringSize(3, this.label);
        }
        if (this.timestamp != null) {
            size += CodedWriter.computeInt64Size(4, this.timestamp.longValue());
        }
        if (AppOpsUtils.isEmpty(this.entries)) {
            return size;
        }
        int size2 = size;
        for (Entry entry : this.entries) {
            if (entry != null) {
                size2 += CodedWriter.computeMessageSize(10, entry);
            }
        }
        return size2;
    }

    /**
     * Scans linearly and overwrites the value of the first entry whose key equals key, appending a
     * new Entry only when none matches, so keys stay unique among entries added this way.
     */
    public void putEntry(String key, String value) {
        if (this.entries == null) {
            this.entries = new ArrayList();
        }
        boolean alreadyExists = false;
        for (Entry entry : this.entries) {
            if (entry.key.equals(key)) {
                entry.value = value;
                alreadyExists = true;
                break;
            }
        }
        if (!alreadyExists) {
            this.entries.add(new Entry(key, value));
        }
    }
}
