// Stand-in for the JUnion SDK's (cn.jiguang.junion.data.entity) Provider bean, which no registry serves.
package cn.jiguang.junion.data.entity;

import java.io.Serializable;

/** The provider of a media item. */
public class Provider implements Serializable {
}
