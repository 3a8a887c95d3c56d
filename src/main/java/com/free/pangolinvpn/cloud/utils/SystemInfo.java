/*
 * Reports total RAM and total internal data storage in bytes, using the system memory service and
 * a filesystem stat of the data directory.
 */
package com.free.pangolinvpn.cloud.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class SystemInfo {

    /**
     * 获取手机内存大小
     *
     * @param context
     * @return
     */
    public static long getTotalMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mem = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mem);
        return mem.totalMem;
    }

    /**
     * 获取手机存储大小
     * @return
     */
    public static long getTotalStorage() {
        File dir = Environment.getDataDirectory();
        StatFs sf = new StatFs(dir.getPath());
        long blockSize;
        // From API 18 the long-returning getters are used; older levels only offer the int
        // versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = sf.getBlockSizeLong();
        } else {
            blockSize = sf.getBlockSize();
        }
        long blockCount;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockCount = sf.getBlockCountLong();
        } else {
            blockCount = sf.getBlockCount();
        }
        // blockSize is long, so the product is computed in long: 4096-byte blocks times 1,000,000
        // blocks gives 4,096,000,000, which is beyond int range.
        return blockSize * blockCount;
    }

}
