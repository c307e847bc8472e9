/*
 * Callback interface whose single method a receives an r3 result.
 */
package unnamed;

public interface x3 {


    void a(r3 result);
}
