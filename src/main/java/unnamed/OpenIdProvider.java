/*
 * Implements ServiceChecker against an installed open-ID service package. When that package is
 * present, fetchOpenId binds to its service through ServiceHelper and asks for an ID, keyed by
 * this app's package name and the SHA-1 hex of its first signing certificate. When the package is
 * missing and a fallback checker was given, both availability and ID lookup are delegated to the
 * fallback. Without a fallback, isAvailable reports false, but fetchOpenId still tries to bind.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import java.security.MessageDigest;

public final class OpenIdProvider implements ServiceChecker {

	/**
	 * Expects the Context in args[0]. It answers true only when the package is found with a
	 * version code of at least 1; any error, including a missing package, gives false.
	 */
	public Invoker<Boolean> isHeytapInstalled = new Invoker() {
		@Override
		public Object call(Object[] args) {
			PackageInfo packageInfo;
			long versionCode;
			Boolean result = false;
			try {
				packageInfo = ((Context) args[0]).getPackageManager().getPackageInfo("com.heytap.openid", 0);
				if (packageInfo == null) return false;
				// API 28 added getLongVersionCode; older releases offer only the int versionCode
				// field.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
					versionCode = packageInfo.getLongVersionCode();
				} else {
					versionCode = packageInfo.versionCode;
				}
				return versionCode >= 1L;
			} catch (Throwable th) {
				th.printStackTrace();
				return result;
			}
		}
	};

	public final ServiceChecker fallback;

	public OpenIdProvider() {
		this(null);
	}

	public OpenIdProvider(ServiceChecker serviceChecker) {
		fallback = serviceChecker;
	}

	@Override
	public boolean isAvailable(Context context) {
		boolean isAvailable = false;
		if (context == null) {
			return isAvailable;
		}
		// Without a fallback, a false result is returned as it is.
		boolean isAvailable2 = this.isHeytapInstalled.invoke(context);
		if (fallback != null && !isAvailable2) {
			return fallback.isAvailable(context);
		}
		return isAvailable2;
	}

	@Override
	public CheckResult2 fetchOpenId(final Context context) {
		ServiceHelper<?> serviceHelper2;
		// Delegates only when a fallback exists and the package is missing.
		if (fallback != null && !(isHeytapInstalled.invoke(context).booleanValue())) {
			return fallback.fetchOpenId(context);
		}
		Intent intent = new Intent();
		ComponentName componentName = new ComponentName("com.heytap.openid", "com.heytap.openid.IdentifyService");
		intent.setComponent(componentName);
		intent.setAction("action.com.heytap.openid.OPEN_ID_SERVICE");
		serviceHelper2 = new ServiceHelper<>(
				context,
				intent,
				new ServiceHelper.ResultConverter() {
					@Override
					public Object convert(Object svc) {
						IdService idService = (IdService) svc;
						String id = null;
						if (svc != null) {
							Signature[] signatures;
							byte[] sigBytes;
							MessageDigest md;
							String sun = null;
							try {
								// Flag 64 is PackageManager.GET_SIGNATURES, which is needed for
								// packageInfo.signatures to be filled.
								PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 64);
								if (packageInfo != null) {
									signatures = packageInfo.signatures;
								} else {
									signatures = null;
								}
							} catch (Throwable th) {
								th.printStackTrace();
								signatures = null;
							}
							// Without a signature the digest stays null and the service is never
							// asked, so the converted result is null.
							if (signatures == null || signatures.length <= 0) {
								sun = null;
							} else {
								sigBytes = signatures[0].toByteArray();
								try {
									md = MessageDigest.getInstance("SHA1");
									if (md != null) {
										byte[] digest = md.digest(sigBytes);
										StringBuilder sb = new StringBuilder();
										for (byte b : digest) {
											// OR-ing with 256 forces three hex digits, and
											// substring(1, 3) keeps the low two. For example, byte
											// 0x0a becomes 0x10a, giving "10a" and then "0a".
											sb.append(Integer.toHexString((b & 255) | 256).substring(1, 3));
										}
										sun = sb.toString();
									} else {
										sun = null;
									}
								} catch (Exception e) {
									e.printStackTrace();
									sun = null;
								}
							}
							if (!TextUtils.isEmpty(sun)) {
								// The service receives this app's package name, the hex digest and
								// the ID type "OUID".
								id = idService.getId(context.getPackageName(), sun, "OUID");
							}
						}
						return id;
					}

					@Override
					public Object asInterface(IBinder iBinder) {
						return IdService.Stub.asInterface(iBinder);
					}
				}
		);
		// The cast expects the converter's String result; a null ID is stored in the result
		// unchanged.
		String openId = (String) serviceHelper2.execute();
		CheckResult2 result = new CheckResult2();
		result.id = openId;
		return result;
	}
}
