/*
 * Static helpers each wrap one platform call: building a video performance point or an audio track
 * builder, or setting gesture-exclusion rectangles on a time bar; two no-argument methods have
 * empty bodies.
 */
package androidx.tracing;

import android.media.AudioTrack;
import android.media.MediaCodecInfo;

import androidx.media3.ui.DefaultTimeBar;

import java.util.List;

public final class Trace$$ExternalSyntheticApiModelOutline0 {
    public static void m_2() {
    }

    public static void m$1() {
    }

    public static MediaCodecInfo.VideoCapabilities.PerformancePoint m(int i, int i2, int i3) {
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(i, i2, i3);
    }

    public static AudioTrack.Builder m() {
        return new AudioTrack.Builder();
    }

    /**
     * The list reaches the time bar as given, with no check or conversion here.
     */
    public static void m(DefaultTimeBar defaultTimeBar, List list) {
        defaultTimeBar.setSystemGestureExclusionRects(list);
    }
}
