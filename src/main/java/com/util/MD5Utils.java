/*
 * Produces a lowercase hex MD5 digest of a string, and separately XORs each character with 0x6c;
 * applying that XOR twice restores the input.
 */
package com.util;

import java.security.MessageDigest;

public class MD5Utils {
	/*
	 * 加密 用一个byte数组来保存生成的16个字节，然后把它们以十六进制的形式输出到一个字符串中。
	 */
	public static String getMD5(String plainText) {
	    StringBuffer buf = new StringBuffer("");
		try {
			MessageDigest md = MessageDigest.getInstance("md5");
			// getBytes uses the platform's default charset, so non-ASCII input hashes according to
			// that charset.
			md.update(plainText.getBytes());
			byte b[] = md.digest();
			int i;
			for (int offset = 0; offset < b.length; offset++) {
				i = b[offset];
				// Bytes are signed, so negative values are shifted into 0..255 and values below 16
				// get a leading zero; for example, -1 becomes ff and 10 becomes 0a, for 32
				// characters in all.
				if (i < 0)
					i += 256;
				if (i < 16)
					buf.append("0");
				buf.append(Integer.toHexString(i));
			}
				return buf.toString();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return buf.toString();
	}

	/**
	 *
	 * 对指定的字符逐个与0x6c异或进行加密
	 *
	 * */
	public static String encryptmd5(String oldpassword) {
		String secretpassword = "";
		// 获得需要加密的字符数组
		char[] cc = oldpassword.toCharArray();
		// 定义用来存储加密之后的字符数组
		char[] c1 = new char[cc.length];
		// 遍历出这个字符数组
		for (int j = 0; j < cc.length; j++) {

			// 转换为字符的十进制数,进行加密
			int jiami = cc[j] ^ 0x6c;
			// 加密后的十进制转换为字符进行存储
			c1[j] = (char) jiami;

		}
		secretpassword = new String(c1);
		return secretpassword;
	}

}
