/*
 * Header of type 0 that gives each instance a fresh random session id, built from a UUID's two
 * halves in hex and passed through fstring.fs.
 */
package unnamed;

import com.obrilor.fudid.fstring;

import java.util.UUID;

public class SessionHeader extends BaseHeader {
    public byte[] sessionId = null;

    public SessionHeader(short protocolType, int protocolVersion) {
        super((short) 0, protocolType, protocolVersion);
        byte[] tmpId;
        try {
            UUID uuid = UUID.randomUUID();
            // toHexString drops leading zeros, so the hex text can be shorter than 32 digits.
            tmpId = fstring.fs(Long.toHexString(uuid.getMostSignificantBits()) + Long.toHexString(uuid.getLeastSignificantBits()));
        } catch (Exception e) {
            // Any failure leaves the id as DefaultBytes.FALLBACK.
            tmpId = DefaultBytes.FALLBACK;
        }
        this.sessionId = tmpId;
    }
}
