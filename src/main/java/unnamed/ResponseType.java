/*
 * Four kinds of data field: int, boolean, string or JSON object.
 */
package unnamed;

/**
 * How the data field of an answer is read; JsonResponseParser switches on the order of these
 * constants.
 */
public enum ResponseType {
    RESPONSE_INT,
    RESPONSE_BOOLEAN,
    RESPONSE_STRING,
    RESPONSE_JSONOBJECT
}
