package com.fenridor.icommon.net;

import java.util.LinkedList;

import org.pmw.tinylog.Logger;

/**
 * 通过一系列网络状况较为良好的测试点，抓取网速。
 * 网速采样矫正器
 */
public class SpeedSampler {
    private static final int MAX_SAMPLES = 50;

    private LinkedList<Integer> samples = new LinkedList<>();

    private SpeedSampler() {
    }

    public static SpeedSampler getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 根据测量时间和已经传递的字节数，添加有效的测试点。
     * According to the length and time of each sample case, collect favourable sample case
     * whose length is larger than 100K and time is more than 100ms.
     * In case the consuming time is less than 100ms, we see it unavailable.
     *
     * @param length 已传输的字节数
     * @param time   传输花费的时间 ms
     */
    public void addSample(int length, long time) {
        // ignore the length shorter than 100k bytes or time shorter than 100ms.
        if ((length >> 10) > 100 && time > 100) {
            // Accepted only when length >> 10 exceeds 100, that is at least 103424 bytes, and time
            // is over 100 ms.
            Logger.debug("Test case with length {} and time {} added", length, time);
            // bytes per millisecond, time is timing in millisecond
            int speed = (int) (length / time);

            // Speed is whole bytes per millisecond, e.g. 204800 bytes in 200 ms gives 1024.
            samples.addLast(speed);

            // remove the first case for reducing buffer
            if (samples.size() > MAX_SAMPLES) {
                // Only the newest 50 samples are kept.
                samples.removeFirst();
            }
        } else {
            Logger.debug("Test case is not favourable with length {} and time {}", length, time);
        }
    }

    /**
     * 清空测试点
     */
    public void reset() {
        samples.clear();
    }

    /**
     * 取出所有可用网速，求平均，返回平均网速
     * 单位：byte/秒
     */
    public int averageSpeed() {
        int result = 0;
        int count = 0;
        for (Integer sample : samples) {
            result += sample;
            count++;
        }
        // The mean of per-millisecond speeds times 1000 gives bytes per second. Division happens
        // before scaling, so samples 1024 and 1025 give 1024000. No samples gives 0.
        return count > 0 ? ((result / count) * 1000) : 0;
    }

    private static class InstanceHolder {
        private static final SpeedSampler INSTANCE = new SpeedSampler();
    }
}
