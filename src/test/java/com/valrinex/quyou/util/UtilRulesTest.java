/*
 * Checks the shared helpers the screens call: the mainland mobile number check, DateUtils
 * conversions and GsonUtil parsing. Each test states the accepted forms and what bad, empty or
 * null input returns.
 */
package com.valrinex.quyou.util;

import android.app.Application;

import com.valrinex.quyou.server.ResponseObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.ParseException;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Rules the screens rest on: phone check, date conversions, tolerant JSON parsing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilRulesTest {

    @Test
    public void mobileNumberCheck() {
        // Accepted numbers have 11 digits and start with 1. The cases below reject a second digit
        // of 2, the wrong length, a letter, empty input and null.
        assertTrue(BaseUtil.isMobileNO("13800138000"));
        assertTrue(BaseUtil.isMobileNO("19912345678"));
        assertFalse(BaseUtil.isMobileNO("12800138000"));  // second digit 2
        assertFalse(BaseUtil.isMobileNO("1380013800"));   // 10 digits
        assertFalse(BaseUtil.isMobileNO("138001380001")); // 12 digits
        assertFalse(BaseUtil.isMobileNO("1380013800a"));
        assertFalse(BaseUtil.isMobileNO(""));
        assertFalse(BaseUtil.isMobileNO(null));
    }

    @Test
    public void dateConversions() throws ParseException {
        // A leap day parses and formats back. An unparsable or null string gives 0 rather than
        // throwing.
        long t = DateUtils.convertToLong("2024-02-29 13:45:10", "yyyy-MM-dd HH:mm:ss");
        assertEquals("02-29 13:45", DateUtils.convertToString(t, "MM-dd HH:mm"));
        assertEquals("2024-02-29", DateUtils.convertToString(DateUtils.convertToLong("2024-02-29", "yyyy-MM-dd"), "yyyy-MM-dd"));
        assertEquals(0, DateUtils.convertToLong("garbage", "yyyy-MM-dd HH:mm:ss"));
        assertEquals(0, DateUtils.convertToLong(null, "yyyy-MM-dd"));

        Calendar c = Calendar.getInstance();
        c.setTime(DateUtils.stringToDate("1990-03-09", "yyyy-MM-dd"));
        assertEquals(1990, c.get(Calendar.YEAR));
        assertEquals(Calendar.MARCH, c.get(Calendar.MONTH));
        assertEquals(9, c.get(Calendar.DAY_OF_MONTH));
        // stringToDate throws ParseException on bad input instead of returning a default.
        try {
            DateUtils.stringToDate("not a date", "yyyy-MM");
            fail("expected ParseException");
        } catch (ParseException expected) {
        }

        // birthdays arrive as "y-M-d 00:00:00" plus another " 00:00:00"; coupons may be ISO
        assertEquals("1990-03-09", DateUtils.dealDateFormat2("1990-3-9 00:00:00 00:00:00"));
        // An ISO timestamp with an offset and a plain date-time both reduce to the date part, and
        // null gives "".
        assertEquals("2021-07-01", DateUtils.dealDateFormat2("2021-07-01T08:00:00.000+0000"));
        assertEquals("2021-07-01", DateUtils.dealDateFormat2("2021-07-01 23:59:59"));
        assertEquals("", DateUtils.dealDateFormat2(null));
    }

    @Test
    public void gsonParsing() {
        // Empty, null, HTML error pages and truncated JSON all give null rather than throwing.
        assertNull(GsonUtil.parseJsonWithGson("", ResponseObject.class));
        assertNull(GsonUtil.parseJsonWithGson(null, ResponseObject.class));
        assertNull(GsonUtil.parseJsonWithGson("<html>502 Bad Gateway</html>", ResponseObject.class));
        assertNull(GsonUtil.parseJsonWithGson("{\"code\":", ResponseObject.class));

        ResponseObject ok = GsonUtil.parseJsonWithGson("{\"code\":\"200\",\"message\":\"成功\",\"data\":true}", ResponseObject.class);
        assertEquals("200", ok.getCode());
        assertEquals("成功", ok.getMessage());
        // A JSON true in data comes back as a Boolean, and the string "false" comes back as text.
        // Both print the same through toString.
        assertEquals("true", ok.getData().toString());
        ResponseObject str = GsonUtil.parseJsonWithGson("{\"code\":\"200\",\"data\":\"false\"}", ResponseObject.class);
        assertEquals("false", str.getData().toString());

        // JSONUtils writes what Gson reads back
        ResponseObject back = GsonUtil.parseJsonWithGson(JSONUtils.toJson(ok), ResponseObject.class);
        assertEquals("200", back.getCode());
        // Round-tripping through JSONUtils keeps data as Boolean.TRUE.
        assertEquals(Boolean.TRUE, back.getData());
    }
}
