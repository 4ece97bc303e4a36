package com.norrovex.game.core.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.util.Log;

import com.norrovex.game.core.GameCore;

import java.io.BufferedReader;
import java.io.FileReader;

public class MemoryUtils {

    /**
     * Reads the MemTotal line of /proc/meminfo, which is in kB, and returns it as whole GB rounded
     * down. For example, 3915000 kB * 1024 gives 4008960000 bytes, which is 3.73 GB and becomes
     * 3.0. It returns 0 on any parse or read failure.
     */
    public static double getTotalMemory(Context context) {
        long totalBytes;
        String path = "/proc/meminfo";
        String firstLine = null;
        int totalRam = 0;
        try {
            FileReader fileReader = new FileReader(path);
            BufferedReader br = new BufferedReader(fileReader, 8192);
            firstLine = br.readLine();

            String[] tokens = firstLine.split("\\s+");
            for (String num : tokens) {
                Log.i(firstLine, num + "\t");
            }

            // Assumes the first line has the form "MemTotal: <n> kB", so token 1 is the number.
            totalRam = Integer.parseInt(tokens[1]);
            totalBytes = totalRam * 1024L;
            br.close();
            double gb = (double) totalBytes / 1024 / 1024 / 1024;
            return Math.floor(gb);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * availMem is in bytes, so dividing by 1024 twice gives MB, not GB. For example, 2147483648
     * bytes gives 2048.0. It returns 0 on failure.
     */
    public static double getAvailMemory(Context ctx) {
        try {
            ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(mi);
            long availableBytes = mi.availMem;
            double mb = (double) availableBytes / 1024 / 1024;
            return Math.floor(mb);
        } catch (Exception e) {

        }
        return 0;
    }

    /**
     * Total PSS of this process, in kB, converted to MB and floored. It returns 0 if the query
     * fails or reports a negative value.
     */
    private static double sampleMemory() {
        double pssMegs = 0;
        try {

            Context context = GameCore.GLOBAL.obtainApplication();
            android.app.ActivityManager am = (android.app.ActivityManager)
                    context.getSystemService(
                            android.content.Context.ACTIVITY_SERVICE);
            android.os.Debug.MemoryInfo[] memInfoArr;
            memInfoArr = am.getProcessMemoryInfo(new int[]{android.os.Process.myPid()});
            if (memInfoArr.length > 0) {
                android.os.Debug.MemoryInfo memInfo = memInfoArr[0];
                int total = memInfo.getTotalPss();
                if (total >= 0) {
                    pssMegs = total / 1024.0;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Math.floor(pssMegs);
    }

    /**
     * The total PSS of this process, which already holds its private and shared pages, in kB
     * turned into MB and rounded up. For example, 5000 kB gives 5.
     */
    public static double getMemory() {
        try {
            Debug.MemoryInfo mi = new Debug.MemoryInfo();
            Debug.getMemoryInfo(mi);
            int m = mi.getTotalPss();
            return Math.ceil(m / 1024.0);
        } catch (Exception e) {
        }
        return 0;
    }
}
