// Stand-in for the JUnion SDK's (cn.jiguang.junion.common.net) BaseEntity, which no registry serves.
package cn.jiguang.junion.common.net;

import java.io.Serializable;

/** Base of the SDK's server beans. */
public class BaseEntity implements Serializable {
}
