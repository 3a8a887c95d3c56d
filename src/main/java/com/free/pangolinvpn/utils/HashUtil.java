/*
 * Turns the bytes of a message digest into a hex string. hexDigest encodes its input with the
 * platform default charset and returns lowercase hex. hexDigestUpperCase hashes the UTF-8 bytes
 * with SHA-256 and uppercases the result.
 */
package com.free.pangolinvpn.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * @ClassName HashUtil
 * @Description 对字符串计算消息摘要并转换为十六进制字符串
 */
public class HashUtil {

    /**
     * @param str 要进行哈希计算的字符串
     * @return 返回摘要的小写十六进制字符串，算法不可用时返回空字符串
     * @Description 对传入的字符串进行哈希计算，并返回哈希值的小写16进制字符串表示
     */
    public String hexDigest(String str) {
        try {
            MessageDigest md = MessageDigest.getInstance("");
            byte[] bytes = md.digest(str.getBytes());
            StringBuffer buf = new StringBuffer();
            for (byte b : bytes) {
                // Masking widens the signed byte to the range 0 to 255, so byte -1 becomes 255 and
                // prints as "ff" rather than as a negative value.
                int totalVal = b & 0xFF;
                String hex = Integer.toHexString(totalVal);
                // Single-digit values get a leading zero so that every byte takes exactly two
                // characters; for example, 10 gives "a" and is written as "0a".
                if (hex.length() == 1) {
                    buf.append("0");
                }
                buf.append(hex);
            }
            return buf.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // When the algorithm is unavailable, the caller receives an empty string instead of an
            // exception.
            return "";
        }
    }


    /**
     * @param str 要进行哈希计算的字符串
     * @return 返回摘要的大写十六进制字符串
     * @Description 对传入的字符串按 UTF-8 编码进行哈希计算，并返回哈希值的大写字符串表示
     */
    public String hexDigestUpperCase(String str) {
        StringBuffer buffer = new StringBuffer();
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.reset();
            messageDigest.update(str.getBytes("UTF-8"));
            byte[] byteArray = messageDigest.digest();
            for (int i = 0; i < byteArray.length; i++) {
                if (Integer.toHexString(0xFF & byteArray[i]).length() == 1) {
                    buffer.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
                } else {
                    buffer.append(Integer.toHexString(0xFF & byteArray[i]));
                }
            }
        } catch (Exception e) {
            // Unlike hexDigest, any failure here, including the checked encoding exception, is
            // rethrown as an unchecked exception.
            throw new RuntimeException(e);
        }
        // SHA-256 yields 32 bytes, so the result has 64 uppercase hex characters; a byte 0x0F
        // appears as "0F".
        return buffer.toString().toUpperCase();
    }
}
