/*
 * Computes a 20-byte SHA-1 digest of a whole byte array in one call. digest resets the five-word
 * state, pads the message, and loads each 64-byte block into w as 16 big-endian words before
 * running process on it. It then writes the state out big-endian. The state and the word schedule
 * are instance fields, so one instance can hash several messages one after another, but calls must
 * not overlap.
 */
package com.free.pangolinvpn.utils;

public class Sha1Digest {
    /**
     * These values are copied into digest at the start of every update, so an instance carries
     * nothing from one message to the next.
     */
    private final int[] INITIAL_HASH = {0x67452301, 0xEFCDAB89, 0x98BADCFE, 0x10325476, 0xC3D2E1F0};
    private int[] digest = new int[5];
    /**
     * This is the message schedule: slots 0 to 15 hold the block words, slots 16 to 79 are derived
     * in process, and the whole array is zeroed after each block.
     */
    private int[] w = new int[80];

    /**
     * 更新摘要信息并返回摘要长度（以字节为单位）
     */
    private int update(byte[] bytes) {
        // 初始化摘要数组
        System.arraycopy(INITIAL_HASH, 0, digest, 0, INITIAL_HASH.length);

        // 对输入数据进行填充
        byte[] newBytes = pad(bytes);

        // 对每个 512 位的块进行处理
        for (int i = 0; i < newBytes.length / 64; i++) {
            // 将消息块划分成 16 个字
            for (int j = 0; j < 16; j++) {
                // Block i starts at byte i*64 and word j at byte i*64 + j*4, and each word is read
                // most significant byte first.
                w[j] = toInt32(newBytes, i * 64 + j * 4);
            }

            // 处理当前块
            process();
        }

        // 返回摘要长度（20 字节）
        return 20;
    }

    /**
     * 对输入数据进行填充
     */
    private byte[] pad(byte[] bytes) {
        final int originalLen = bytes.length;
        int nRem = originalLen % 64;
        int padSize;
        int totalLen;

        // 计算需要填充的字节数和总长度
        if (nRem < 56) {
            // For example, a 3-byte message has nRem 3, so 52 zero bytes follow the 0x80 marker
            // and 8 length bytes finish one block: 3 + 1 + 52 + 8 = 64.
            padSize = 56 - nRem - 1;
            totalLen = originalLen - nRem + 64;
        } else if (nRem == 56) {
            // At nRem 56 the marker and the length no longer fit in the block, so 63 zeros push
            // the length into a second block: 56 + 1 + 63 + 8 = 128.
            padSize = 63;
            totalLen = originalLen + 8 + 64;
        } else {
            // For nRem 57 to 63, for example 60, padSize is 59 and the total is 60 + 1 + 59 + 8 =
            // 128.
            padSize = 64 - nRem - 1 + 56;
            totalLen = originalLen + 64 - nRem + 64;
        }

        // 创建新的字节数组，并进行填充
        byte[] newBytes = new byte[totalLen];
        System.arraycopy(bytes, 0, newBytes, 0, originalLen);
        int pos = originalLen;
        newBytes[pos++] = (byte) 0x80; // 添加一个字节的最高位为1的二进制数

        for (int i = 0; i < padSize; i++) {
            newBytes[pos++] = 0;
        }

        // The length field counts bits and is held in a long, so inputs of 256 MB or more do not
        // overflow int arithmetic.
        long l = bytes.length;
        l = l * 8;

        // 最后八个字节存储原始数据长度（以比特表示）
        byte b8 = (byte) (l & 0xFF);
        byte b7 = (byte) ((l >> 8) & 0xFF);
        // The length is written most significant byte first; for 3 bytes the eight length bytes
        // are seven zeros followed by 0x18 (24 bits).
        newBytes[pos++] = (byte) ((l >> 56) & 0xFF);
        newBytes[pos++] = (byte) ((l >> 48) & 0xFF);
        newBytes[pos++] = (byte) ((l >> 40) & 0xFF);
        newBytes[pos++] = (byte) ((l >> 32) & 0xFF);
        newBytes[pos++] = (byte) ((l >> 24) & 0xFF);
        newBytes[pos++] = (byte) ((l >> 16) & 0xFF);
        newBytes[pos++] = b7;
        newBytes[pos++] = b8;
        return newBytes;
    }

    /**
     * 对当前块进行处理
     */
    private void process() {
        int a, b, c, d, e, tmp, i, j;

        // 扩展消息块（将其从 16 个字扩展到 80 个字）
        for (j = 16; j <= 79; j++) {
            // Each schedule word is the XOR of the words 3, 8, 14 and 16 positions back, rotated
            // left by one bit.
            w[j] = rotate(w[j - 3] ^ w[j - 8] ^ w[j - 14] ^ w[j - 16], 1);
        }

        int[] H = new int[5];
        for (int n = 0; n < H.length; n++) {
            H[n] = digest[n];
        }

        // 初始化工作变量
        a = H[0];
        b = H[1];
        c = H[2];
        d = H[3];
        e = H[4];

        // 主循环
        for (int t = 0; t <= 19; t++) {
            // Rounds 0 to 19 use the choose function; the later groups of 20 rounds use parity,
            // majority and parity, each with its own additive constant.
            tmp = rotate(a, 5) + ch(b, c, d) + e + w[t] + 0x5a827999;
            e = d;
            d = c;
            c = rotate(b, 30);
            b = a;
            a = tmp;
        }

        for (int t = 20; t <= 39; t++) {
            tmp = rotate(a, 5) + parity(b, c, d) + e + w[t] + 0x6ed9eba1;
            e = d;
            d = c;
            c = rotate(b, 30);
            b = a;
            a = tmp;
        }

        for (int t = 40; t <= 59; t++) {
            tmp = rotate(a, 5) + maj(b, c, d) + e + w[t] + 0x8f1bbcdc;
            e = d;
            d = c;
            c = rotate(b, 30);
            b = a;
            a = tmp;
        }

        for (int t = 60; t <= 79; t++) {
            tmp = rotate(a, 5) + parity(b, c, d) + e + w[t] + 0xCA62C1D6;
            e = d;
            d = c;
            c = rotate(b, 30);
            b = a;
            a = tmp;
        }

        // 更新工作变量
        H[0] = a;
        H[1] = b;
        H[2] = c;
        H[3] = d;
        H[4] = e;
        // The block result is added word by word to the running state, wrapping modulo 2^32 as
        // Java int addition does.
        for (int i1 = 0; i1 < H.length; i1++) {
            digest[i1] = digest[i1] + H[i1];
        }

        // 清空临时数组
        for (i = 0; i < w.length; i++) {
            w[i] = 0;
        }
    }

    private int toInt32(byte[] bytes, int offset) {
        // The 0xFF masks stop sign extension, so byte 0x80 stays 0x80 before the shift instead of
        // becoming 0xFFFFFF80.
        return ((bytes[offset] & 0xFF) << 24) | ((bytes[offset + 1] & 0xFF) << 16) | ((bytes[offset + 2] & 0xFF) << 8) | ((bytes[offset + 3] & 0xFF) << 0);
    }

    private void toBytes(int int32, byte[] bytes, int offset) {
        // Unsigned shifts followed by the byte cast keep just the low 8 bits of each shifted
        // value.
        bytes[offset] = (byte) (int32 >>> 24);
        bytes[offset + 1] = (byte) (int32 >>> 16);
        bytes[offset + 2] = (byte) (int32 >>> 8);
        bytes[offset + 3] = (byte) int32;
    }

    /**
     * The return value of update is not used; the result always has 20 bytes, four for each of the
     * five state words.
     */
    public byte[] digest(byte[] bytes) {
        update(bytes);

        byte[] ret = new byte[20];

        for (int i = 0; i < digest.length; i++) {
            toBytes(digest[i], ret, i * 4);
        }

        return ret;
    }

    private int rotate(int n, int bits) {
        // This works for bits 1 to 31, because the unsigned right shift brings the high bits back
        // in at the bottom.
        return (n << bits) | (n >>> (32 - bits));
    }

    // Ch(x,y,z) = (x AND y) XOR ( (NOT x) AND z)
    private int ch(int x, int y, int z) {
        // OR gives the same result as the XOR in the definition, because x & y and ~x & z never
        // share a set bit.
        return (x & y) | ((~x) & z);
    }

    // Parity(x,y,z) = x XOR y XOR z
    private int parity(int x, int y, int z) {
        return x ^ y ^ z;
    }

    // Maj(x,y,z) = (x AND y) XOR (x AND z) XOR (y AND z)
    private int maj(int x, int y, int z) {
        // OR matches the XOR form, because at each bit none, one or all three of the pair terms
        // are set, and the XOR of three ones is still one.
        return (x & y) | (x & z) | (y & z);
    }
}
