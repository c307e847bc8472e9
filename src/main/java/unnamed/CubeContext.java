/*
 * Holds a cube name, an alias that starts empty, and a CallbackContainer state; clone is shallow,
 * so each copy shares one state object with its source.
 */
package unnamed;

import android.util.Log;

public class CubeContext implements Cloneable{
    public String name;  //cube 名

    public String alias = "";

    public CallbackContainer state = null;

    public CubeContext(String name){
        this.name = name;
    }

    @Override
    public CubeContext clone() {
        try {
            CubeContext cubeContext = (CubeContext) super.clone();
            cubeContext.state = this.state;
            return cubeContext;
        } catch (Exception e) {
            Log.e("CubeContext", "context clone", e);
        }
        // If cloning throws, the failure is logged and the original itself is returned, not a
        // copy.
        return this;
    }
}
