// Stand-in for the device's codec list (MediaCodecList, native): the device has one hardware
// H.264 encoder that takes its input from a Surface, up to 1920x1920 (CodecStandIn runs it).
package com.welvono.stubs.device;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodecList;

@Implements(MediaCodecList.class)
public class CodecListStandIn extends ShadowMediaCodecList {
    @Implementation
    protected static int native_getCodecCount() {
        if (ShadowMediaCodecList.native_getCodecCount() == 0) {
            addCodec(MediaCodecInfoBuilder.newBuilder()
                    .setName(CodecStandIn.VIDEO_ENCODER)
                    .setIsEncoder(true)
                    .setIsVendor(true)
                    .setIsHardwareAccelerated(true)
                    .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                            .setMediaFormat(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1920))
                            .setIsEncoder(true)
                            .setColorFormats(new int[] {MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface})
                            .build())
                    .build());
        }
        return ShadowMediaCodecList.native_getCodecCount();
    }
}
