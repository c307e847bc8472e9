// Stand-in for the JMLink SDK's (cn.jiguang.jmlinksdk) unchecked exception, which no registry serves.
package cn.jiguang.jmlinksdk.api.exceptions;

/** Unchecked error raised by the deep-link SDK. */
public class JMLinkException extends RuntimeException {

    public JMLinkException(String message) {
        super(message);
    }
}
