/*
 * Names five load states. This file attaches no behaviour to them.
 */
package unnamed;

public enum LoadState {

    MISSING,

    ERROR,

    BUFFER,

    DROP,

    LATEST;

}
