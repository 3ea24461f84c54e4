/*
 * Hashes a string with SHA-256 over the bytes of its Base64 form and returns the digest
 * Base64-encoded. If SHA-256 is unavailable, the error is logged and EndOfAppilcationException
 * ends the application.
 */
package com.lorrator.utils;

import com.lorrator.exception.EndOfAppilcationException;
import com.badlogic.gdx.utils.Base64Coder;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Crypt {
	public static String hash(String toHash) {
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-256");
			md.update(Base64Coder.encodeString(toHash).getBytes());
			return Base64Coder.encodeLines(md.digest());
		} catch (NoSuchAlgorithmException e) {
			Trace.error(e.getMessage());
			throw new EndOfAppilcationException(EndOfAppilcationException.EXIT_FAIL, e.getMessage());
		}
	}
}
