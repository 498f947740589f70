/*
 * Makes a lowercase hexadecimal MD5 of the text's bytes in the platform's default charset. Leading
 * zeros are kept by padding the result to 32 digits.
 */
package com.ixrorio.hsp.util;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SecurityUtil {
	public static String makeMD5(String text) throws NoSuchAlgorithmException {
		return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes())));
	}
}
