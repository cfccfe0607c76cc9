/*
 * Value object summarizing one app's usage: its item, position index, launch count, notification
 * opens and estimated usage duration. Equality compares all five fields, and hashCode combines the
 * same five fields with the usual multiply-by-31 scheme. toString renders the duration through
 * TimeFormats rather than as a raw number.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class TopAppInfo {
    public final int appLaunchCount;
    public final long estimatedUsageDuration;
    public final Item itemInfo;
    public final int index;
    public final int notificationOpenCount;

    public TopAppInfo(Item itemInfo, int index, int appLaunchCount, int notificationOpenCount, long estimatedUsageDuration) {
        this.itemInfo = itemInfo;
        this.index = index;
        this.appLaunchCount = appLaunchCount;
        this.notificationOpenCount = notificationOpenCount;
        this.estimatedUsageDuration = estimatedUsageDuration;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof TopAppInfo)) return false;
        TopAppInfo that = (TopAppInfo) other;
        // Null-safe comparison, so two null items count as equal here.
        if (!Intrinsics.areEqual(this.itemInfo, that.itemInfo)) return false;
        if (this.index != that.index) return false;
        if (this.appLaunchCount != that.appLaunchCount) return false;
        if (this.notificationOpenCount != that.notificationOpenCount) return false;
        int durationUnit = TimeFormats.durationUnit;
        return this.estimatedUsageDuration == that.estimatedUsageDuration;
    }

    @Override
    public final int hashCode() {
        // Hashes the item through key.hashValue() rather than itemInfo.hashCode(), so itemInfo and
        // its key must be non-null, and equal items must yield equal hashValue to keep the
        // equals/hashCode contract.
        int result = (((((this.itemInfo.key.hashValue() * 31 + this.index) * 31) + this.appLaunchCount) * 31) + this.notificationOpenCount) * 31;
        int durationUnit = TimeFormats.durationUnit;
        // Folds the long into an int by XOR of its high and low halves; for example, 0x100000001
        // gives 0x100000000, which truncates to 0.
        return ((int) (this.estimatedUsageDuration ^ (this.estimatedUsageDuration >>> 32))) + result;
    }

    @Override
    public final String toString() {
        // The duration goes through formatDuration, so the printed text depends on TimeFormats.
        String formatted = TimeFormats.formatDuration(this.estimatedUsageDuration);
        return "TopAppInfo(itemInfo=" + this.itemInfo + ", index=" + this.index + ", appLaunchCount=" + this.appLaunchCount + ", notificationOpenCount=" + this.notificationOpenCount + ", estimatedUsageDuration=" + formatted + ")";
    }
}
