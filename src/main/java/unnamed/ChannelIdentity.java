/*
 * Holds an original channel id and device udid, the values derived from them, a client string and
 * a logging flag. create derives the channel id and udid from the original values, and toString
 * prints all six fields.
 */
package unnamed;

public class ChannelIdentity {
    public final String channelId;
    public final String client;
    /**
     * loggable is the only field that is not final, so it can change after construction.
     */
    public boolean loggable;
    public final String originChannelId;
    public final String originUdid;
    public final String udid;

    public ChannelIdentity(String originChannelId, String channelId, String client, String originUdid, String udid, boolean loggable) {
        this.channelId = channelId;
        this.originChannelId = originChannelId;
        this.udid = udid;
        this.originUdid = originUdid;
        this.client = client;
        this.loggable = loggable;
    }

    public static ChannelIdentity create(String originChannelId, String client, String originUdid, boolean loggable) {
        // The derived channel id is "n" combined with the original id after normalization through
        // ChannelHelper.
        String channelId = StringUtils.combine("n", ChannelHelper.normalize(null, originChannelId));
        // The udid uses only the part after the last underscore of the channel id
        String udidPrefix = originChannelId;
        if (ChannelHelper.isPrefixed(originChannelId)) {
            int lastIndexOf = originChannelId.lastIndexOf("_");
            // The whole original id is kept when it has no underscore or ends with one. For
            // example, a prefixed "a_b_c7" has its last underscore at index 3, so the prefix
            // becomes "c7", while "a_" stays "a_".
            if (lastIndexOf != -1 && lastIndexOf != originChannelId.length() - 1) {
                udidPrefix = originChannelId.substring(lastIndexOf + 1);
            }
        }
        // The derived udid is the chosen prefix joined to the original udid with "_".
        return new ChannelIdentity(originChannelId, channelId, client, originUdid, StringUtils.join(udidPrefix, "_", originUdid), loggable);
    }

    @Override
    public String toString() {
        return String.format("channelId: %s, origin_channelId: %s, fudid: %s, origin_udid: %s, client: %s, loggable: %s", new Object[]{this.channelId, this.originChannelId, this.udid, this.originUdid, this.client, Boolean.valueOf(this.loggable)});
    }
}
