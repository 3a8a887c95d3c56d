/*
 * Reads an input stream to its end in 1024-byte chunks and returns all of its bytes as one array.
 * The method closes the given stream, so callers must not reuse it.
 */
package com.free.pangolinvpn.cloud.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class StreamUtils {

  public static byte[] readBytes(InputStream inputStream) throws Exception {
    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

    //缓存
    byte[] buffer = new byte[1024];

    //判断长度
    int len = -1;

    while ((len = inputStream.read(buffer)) != -1) {
      byteArrayOutputStream.write(buffer, 0, len);
    }

    byte[] data = byteArrayOutputStream.toByteArray();

    //关闭流
    byteArrayOutputStream.close();

    inputStream.close();

    return data;
  }
}
