/*
 * Callback that receives either a message string or a failure.
 */
package unnamed;

public interface LoadCallback {

     void onMessage(String s);

     void onFailure(Throwable throwable);
}
