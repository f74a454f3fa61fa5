/*
 * Checks that SafeJsonUtil reads fastjson trees by dotted paths, with numeric segments indexing
 * arrays, while a key that itself contains a dot still matches whole. It also checks that every
 * getter falls back to a default on a missing, null, mistyped or unparsable input instead of
 * throwing.
 */
package net.duohuo.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.util.SafeJsonUtil;

import org.junit.Test;

public class SafeJsonUtilTest {

    @Test
    public void dotPathsAndMissingValues() {
        // One parse holds both a nested array path and a literal "a.b" key, so both lookup styles
        // are checked against the same tree.
        JSONObject jo = JSON.parseObject("{\"advInfo\":[{\"redirectable\":{\"type\":\"x\"},\"n\":\"12\",\"on\":1}],\"a.b\":\"whole\"}");
        assertEquals("x", SafeJsonUtil.getString(jo, "advInfo.0.redirectable.type"));
        assertEquals("{\"type\":\"x\"}", SafeJsonUtil.getString(jo, "advInfo.0.redirectable"));
        assertEquals("whole", SafeJsonUtil.getString(jo, "a.b"));
        assertEquals("x", SafeJsonUtil.getString(jo.getJSONArray("advInfo"), "0.redirectable.type"));
        assertEquals(12, SafeJsonUtil.getInteger(jo, "advInfo.0.n"));
        assertTrue(SafeJsonUtil.getBoolean(jo, "advInfo.0.on"));

        // Index 3 is past the one-element array, so the string getter gives the empty string, not
        // null.
        assertEquals("", SafeJsonUtil.getString(jo, "advInfo.3.redirectable"));
        assertEquals(-1, SafeJsonUtil.getInteger(jo, "missing", -1));
        assertEquals(0, SafeJsonUtil.getInteger(null, "n"));
        // The field holds the string "12", which reads as false, while the number 1 under "on"
        // read as true above.
        assertFalse(SafeJsonUtil.getBoolean(jo, "advInfo.0.n"));
        assertNull(SafeJsonUtil.getJSONObject(jo, "missing"));
        assertTrue(SafeJsonUtil.getJSONArray(jo, "missing").isEmpty());
        assertTrue(SafeJsonUtil.getJSONObjectFromArray(new JSONArray(), 2).isEmpty());
        assertNull(SafeJsonUtil.parseJSONObject("{bad"));
    }
}
