/*
 * Builds uppercase, colon-separated hex fingerprints of the app's signing certificates and joins
 * them with commas. The SHA1 list is cached in a static map for the life of the process.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;

public class SignatureHelper {
	public static String getAppSha1s(Context context) {
		StringBuilder sigbuilder = new StringBuilder();
		ArrayList<String> sha1List = null;

		// A null context or package name returns an empty string before the cache is touched.
		if (context == null) {
			return sigbuilder.toString();
		}
		String packageName = context.getPackageName();
		if (packageName == null) {
			return sigbuilder.toString();
		}
		// Once a list is cached, even an empty one from a failed lookup, later calls reuse it
		// without reading the package again.
		if (signatureCache.get("SHA1") != null) {
			sha1List = signatureCache.get("SHA1");
		} else {
			sha1List = new ArrayList<String>();
			Signature[] sigs = null;
			try {
				PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName,
						PackageManager.GET_SIGNATURES);
				sigs = packageInfo.signatures;
			} catch (Exception e) {
				LogUtil.e(e.toString());
			}
			try {
				// If getPackageInfo threw, sigs is null; the exception from the loop is caught and
				// the list stays empty.
				for (Signature signature : sigs) {
					String digest = digestSignature(signature, "SHA1");
					sha1List.add(digest);
				}
			} catch (Exception e) {
				LogUtil.e(e.toString());
			}
			signatureCache.put("SHA1", sha1List);
		}
		if (sha1List != null && sha1List.size() != 0) {
			for (int i = 0; i < sha1List.size(); i++) {
				sigbuilder.append(sha1List.get(i));
				if (i < sha1List.size() - 1) {
					sigbuilder.append(",");
				}
			}
		}
		return sigbuilder.toString();
	}

	/**
	 * suffix is the MessageDigest algorithm name; an unknown name is caught and returns "error!".
	 */
	public static String digestSignature(Signature signature, String suffix) {
		byte[] signatureBytes = signature.toByteArray();
		String resultString = "error!";
		try {
			MessageDigest MD5 = MessageDigest.getInstance(suffix);
			if (MD5 != null) {
				byte[] fingerprint = MD5.digest(signatureBytes);
				StringBuilder fingerprintBuilder = new StringBuilder();
				for (byte element : fingerprint) {
					int val = ((int) element) & 0xff;
					// OR-ing with 0x100 forces three hex digits so the substring keeps two; byte
					// 0x0A becomes "10a" and then "0A".
					fingerprintBuilder.append(Integer.toHexString(val | 0x100).substring(1, 3).toUpperCase());
					fingerprintBuilder.append(":");
				}
				// Removes the trailing colon the loop leaves after the last byte.
				resultString = fingerprintBuilder.substring(0, fingerprintBuilder.length() - 1).toString();
			}
		} catch (Exception e) {
			LogUtil.e(e.toString());
		}
		return resultString;
	}

	public static HashMap<String, ArrayList<String>> signatureCache = new HashMap<String, ArrayList<String>>();
}
