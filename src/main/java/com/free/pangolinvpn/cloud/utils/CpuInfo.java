/*
 * Parses the Linux /proc/cpuinfo file into a map from each field name to its value, for later
 * lookup by key.
 */
package com.free.pangolinvpn.cloud.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class CpuInfo {

    public static Map<String, String> readCpuInfo() {
        Map<String, String> cpuInfo = new HashMap<>();
        FileReader fr = null;
        BufferedReader br = null;
        try {
            String path = File.separator + "proc"
                    + File.separator + "cpuinfo";
            fr = new FileReader(path);
            br = new BufferedReader(fr);
            String line = "";
            while ((line = br.readLine()) != null) {
                if (line.contains(":")) {
                    // Example: Hardware, a tab and then : X maps Hardware to X. Any text after a
                    // second colon is dropped, and a line with nothing after its colon splits into
                    // one part and is skipped.
                    String[] info = line.split(":");
                    if (info.length > 1) {
                        // Keys repeat for each core, so the map keeps the last value seen.
                        cpuInfo.put(info[0].trim(), info[1].trim());
                    } else {
                        continue;
                    }
                } else {
                    continue;
                }
            }
        } catch (IOException e) {
            // On a read error, the map built so far is still returned and may be empty.
            e.printStackTrace();
        } finally {
            IoUtils.closeAll(br, fr);
        }
        return cpuInfo;
    }

    public static String getCpuValue(Map<String, String> cpuInfo, String key) {
        return cpuInfo.get(key);
    }
}
