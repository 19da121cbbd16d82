/*
 * Unit checks for the byte and hex helpers, the debug-gated Logger and the density conversions.
 * tearDown turns debug off again because DebugHelper is a singleton, so the setting would
 * otherwise reach later tests.
 */
package com.cyvalio.sdk.basecommon.common.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

    @After
    public void tearDown() {
        DebugHelper.getInstance().setDebugOn(false);
    }

    @Test
    public void hexHelpersRoundTripAndSplit() {
        // Two uppercase digits per byte, with negatives as unsigned: -1 gives FF and -128 gives
        // 80.
        assertEquals("00FF7F80", BytesUtil.bytes2HexString(new byte[]{0, -1, 127, -128}));
        // Offset 1 and length 1 select only 127, giving "7F".
        assertEquals("7F", BytesUtil.bytes2HexString(new byte[]{1, 127, 2}, 1, 1));
        assertArrayEquals(new byte[]{0x0A, (byte) 0xBC}, BytesUtil.hexSring2bytes("0ABC"));
        // an odd digit count is padded with F
        assertArrayEquals(new byte[]{0x12, 0x3F}, BytesUtil.hexSring2bytes("123"));
        // The divider byte is dropped and the bytes on each side become separate parts.
        List<byte[]> parts = BytesUtil.splitBytes(new byte[]{1, 2, 0x7E, 3, 4}, new byte[]{0x7E});
        assertEquals(2, parts.size());
        assertArrayEquals(new byte[]{1, 2}, parts.get(0));
        assertArrayEquals(new byte[]{3, 4}, parts.get(1));
        // the divider's digits across two bytes do not split them
        parts = BytesUtil.splitBytes(new byte[]{0x17, (byte) 0xE3}, new byte[]{0x7E});
        assertEquals(1, parts.size());
        assertArrayEquals(new byte[]{0x17, (byte) 0xE3}, parts.get(0));
    }

    @Test
    public void loggerWritesOnlyWhenDebugIsOn() {
        ShadowLog.clear();
        // With debug off neither level writes anything under the tag.
        Logger.e("off");
        Logger.d((Object) new int[]{1, 2});
        assertTrue(ShadowLog.getLogsForTag("mqwpay_sdk").isEmpty());

        DebugHelper.getInstance().setDebugOn(true);
        Logger.e("on");
        Logger.d((Object) new int[]{1, 2});
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("mqwpay_sdk");
        assertEquals(2, logs.size());
        assertEquals("on", logs.get(0).msg);
        // Arrays are written as the type name followed by their elements.
        assertEquals("int[] [ 1, 2 ]", logs.get(1).msg);
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void dimensionsFollowTheScreenDensity() {
        Context context = RuntimeEnvironment.getApplication();
        // xxhdpi has a density of 3, so 10 dp gives 30 px, and 30 px gives 10 dp back.
        assertEquals(30, DimensionUtil.dip2px(context, 10f));
        assertEquals(30, DimensionUtil.dip2px(context, 10));
        assertEquals(10, DimensionUtil.px2dip(context, 30));
        assertEquals("512K", DimensionUtil.convertSize2String(512));
        // Sizes are taken in K: 1536 / 1024 = 1.5, shown as "1.5M", while 512 stays below 1024 and
        // is shown as "512K".
        assertEquals("1.5M", DimensionUtil.convertSize2String(1536));
    }
}
