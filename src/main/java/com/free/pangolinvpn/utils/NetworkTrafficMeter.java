/*
 * Sums one byte counter over the cellular, Ethernet and Wi-Fi interfaces listed in /proc/net/dev.
 * getTrafficSpeed turns the difference of two readings into a KB/s string. Callers must store
 * those readings in the static previousTraffic and currentTraffic fields, because getTrafficSpeed
 * only reads them.
 */
package com.free.pangolinvpn.utils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * NetworkTrafficMeter类负责测量网络流量并计算流量速度。
 */
public class NetworkTrafficMeter {
    // 用于存储前一次和当前流量字节数
    public static long previousTraffic, currentTraffic;

    /**
     * 读取网络流量字节数。
     *
     * @return 当前流量字节数，读取失败时返回 -1
     */
    public long readNetworkBytes() {
        long traffic = 0;
        long bytes = 0;
        boolean isNumber = false;
        try (FileReader freader = new FileReader("/proc/net/dev");
             BufferedReader reader = new BufferedReader(freader, 500)) {
            String netInfo;
            while ((netInfo = reader.readLine()) != null) {
                netInfo = netInfo.trim();
                // Interfaces are chosen by name prefix, so loopback and other interfaces are left
                // out of the total.
                if (!(netInfo.startsWith("rmnet") || netInfo.startsWith("eth") || netInfo.startsWith("wlan")))
                    continue;
                // Splitting on single spaces leaves empty tokens between padded columns. The first
                // token that parses as a long is the receive-bytes column; for example, "wlan0:
                // 5120 40 0" adds 5120.
                String[] netInfolist = netInfo.split(":")[1].split(" ");
                for (String eth : netInfolist) {
                    isNumber = false;
                    try {
                        bytes = Long.parseLong(eth);
                        isNumber = true;
                    } catch (Exception err) {
                    }
                    if (isNumber == true) {
                        traffic += bytes;
                        isNumber = false;
                        break;
                    }
                }
            }
            reader.close();
        } catch (IOException err) {
            // If the file cannot be opened or read, the method returns -1, which is not a byte
            // count.
            return -1;
        }
        return traffic;
    }

    /**
     * 计算并返回流量速度。
     *
     * @param seconds 时间间隔（单位：秒）
     * @return 流量速度（以 KB/s 表示）
     */
    public String getTrafficSpeed(int seconds) {
        String speed;
        if (seconds == 0) {
            speed = "0";
        } else {
            // Integer division truncates the result. For example, a difference of 204800 bytes
            // over 2 seconds gives 204800 / 2048 = 100, and a seconds value of 0 returns "0" so
            // that nothing is divided by zero.
            speed = String.valueOf((currentTraffic - previousTraffic) / (seconds * 1024));
        }
        return speed;
    }
}
