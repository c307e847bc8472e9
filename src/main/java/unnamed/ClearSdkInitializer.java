/*
 * Brings up the clean SDK module. After a one-time static setup, it loads the native library and
 * checks the authorization for the client id. On success it fills in the shared module object with
 * the context and function manager and returns it. Every failure path ends in a SecurityException
 * that names the client id.
 */
package unnamed;

import android.content.Context;
import android.os.Process;

import clear.sdk.gd;
import clear.sdk.gk;
import clear.sdk.gq;
import clear.sdk.gu;
import clear.sdk.hx;
import clear.sdk.hz;

import com.qihoo.cleandroid.sdk.ClearSDKException;
import com.qihoo.cleandroid.sdk.i.IClearModule;
import com.qihoo.cleandroid.sdk.i.IFunctionManager;
import com.qihoo.cleandroid.sdk.plugins.NativeFuncsImpl;
import com.qihoo.cleandroid.sdk.utils.OpLog;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;

public class ClearSdkInitializer {

    public static IClearModule initialize(Context context, IFunctionManager functionManager, String clientId) {
            // The null check limits this assignment to the first call; later calls reuse the
            // stored value.
            if (gd.a == null) {
                gd.a = gk.a(context);
            }

            int authResult = 0;

            try {
                NativeFuncsImpl nativeFuncs = NativeFuncsImpl.getInstance(context);
                if (!nativeFuncs.tryLoadNativeLib()) {
                    // Thrown inside the try, so the catch (Throwable) below turns it into a
                    // SecurityException instead of letting ClearSDKException escape.
                    throw new ClearSDKException("native load failed!", 4);
                }

                authResult = hz.a(context, clientId);
            } catch (NoSuchAlgorithmException | InvalidKeySpecException | InvalidKeyException | SignatureException e) {
                // authResult stays 0 and is reported as an invalid code below
            } catch (Throwable e) {
                throw new SecurityException("clear_sdk authorization code error, please check " + clientId, e);
            }

            // 0 is rejected, and it is also the value left behind by the crypto exceptions caught
            // above; 2 is reported as out of date; any other value is accepted.
            if (authResult == 0) {
                throw new SecurityException("clear_sdk authorization code error, please check " + clientId);
            } else if (2 == authResult) {
                throw new SecurityException("clear_sdk authorization code out of date " + clientId);
            } else {
                hx module = hx.a();
                module.a = context;
                module.b = functionManager;
                hx.h = gq.a(context);
                OpLog.log(1, "s62", "clear_sdk version:6.5.4.1025 pid:" + Process.myPid() + ",pname: " + gu.e(), "clear_sdk_trash_clear");
                return module;
            }
        }

    }
