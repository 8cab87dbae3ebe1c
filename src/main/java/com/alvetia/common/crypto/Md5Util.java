/*
 * Computes MD5 digests of strings or bytes and returns them as 32-character lowercase hex, or null
 * when no MD5 implementation is available.
 */
package com.alvetia.common.crypto;

import java.security.MessageDigest;

/**
 * 此类用于计算 MD5 摘要
 */
public class Md5Util {
	
	private final static String[] strDigits = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f" };
	
	private static String toHex(byte[] digest){
		if(digest == null) return null;
		StringBuilder builder = new StringBuilder(2*digest.length);
		for(int i=0; i<digest.length; ++i) {
			// The high nibble comes first. Masking after the shift drops sign extension, so byte
			// -1 becomes "ff".
			builder.append(strDigits[(digest[i]>>4)&0xf]);
			builder.append(strDigits[digest[i]&0xf]);
		}
		return builder.toString();
	}
	
	private static byte[] digest(byte[] orig){
		MessageDigest md = null;
		try {
			md = MessageDigest.getInstance("MD5");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if(md != null){
			md.update(orig);
			return md.digest();
		}else {
			return null;
		}
		
	}
	
	public static String md5(String str) {
		// getBytes uses the platform default charset.
		return toHex(digest(str.getBytes()));
	}

	public static String md5(byte[] bytes){
		return toHex(digest(bytes));
	}

}
