/*
 * Computes an HMAC over msg with Sha1Digest. A key longer than 64 characters is first hashed, the
 * key is zero-padded to one 64-byte block, and the block is XORed with the inner and outer pad
 * bytes. Two nested digests then give a 20-byte result.
 */
package com.free.pangolinvpn.utils;

public class HmacSigner {
    public byte[] computeHmac(String msg, String keyStr) {
        byte[] key = new byte[64];
        byte[] ikeypad = new byte[64];
        byte[] okeypad = new byte[64];
        int keyLength = keyStr.length();

        // 创建 SHA1Digest 实例
        Sha1Digest sha1 = new Sha1Digest();
        // One Sha1Digest serves for every digest here. This works because each digest call
        // restarts from the initial hash state.
        int blocksize = 64;

        if (keyStr.length() > blocksize) {
            // 如果密钥长度大于块大小，则先计算出密钥的摘要（哈希值）
            byte[] keyBytes = keyStr.getBytes();
            // A long key is replaced by its 20-byte digest, so keyLength becomes 20 and bytes 20
            // to 63 stay zero.
            byte[] digestedKey = sha1.digest(keyBytes);
            
            // 将摘要的结果赋值给key数组
            keyLength = digestedKey.length;
            for (int i=0;i<keyLength;i++) {
                key[i] = digestedKey[i];
            }
        } else {
            // 如果密钥长度小于等于块大小，则直接将密钥赋值给key数组
            byte[] keyBytes = keyStr.getBytes();
            for (int i=0;i<keyBytes.length;i++) {
                key[i] = keyBytes[i];
            }
        }

        // 如果密钥长度不足块大小，则将密钥后面的部分填充为0
        for (int i=keyLength;i<blocksize;i++) {
            key[i] = 0x0;
        }

        // 填充 ikeypad 和 okeypad
        for (int i=0;i<blocksize;i++) {
            ikeypad[i] = (byte) (key[i] ^ 0x36);
            okeypad[i] = (byte) (key[i] ^ 0x5c);
        }

        // 先对 ikeypad 与消息拼接后计算摘要，再将 okeypad 与该摘要拼接后再次计算摘要，得到 HMAC
        byte[] value = sha1.digest(concatBytes( okeypad, sha1.digest(concatBytes( ikeypad, msg.getBytes()))));
        return value;
    }

    // 拼接两个字节数组
    private byte[] concatBytes(byte[] k, byte[] p) {
        byte[] ret = new byte[k.length + p.length];

        for (int i=0;i<k.length;i++) {
            ret[i] = k[i];
        }

        for (int i=0;i<p.length;i++) {
            ret[k.length + i] = p[i];
        }

        return ret;
    }
}
