/*
 * Pins down HelperFunction's email rule, mobile masking and GET URL building with plain inputs.
 * The URL checks assert pieces rather than whole strings, so they do not depend on the order of
 * the JSON keys. Each assertion shows one case: a valid or invalid address, a long or short
 * number, and a URL with no query, an existing query, or no parameters.
 */
package com.talderen.salesdocket.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.talderen.salesdocket.SalesDocketTestRunner;

/**
 * The text, JSON and URL rules that the screens and WebHandler rest on.
 */
@RunWith(SalesDocketTestRunner.class)
public class HelperFunctionTest {

    @Test
    public void emailRule() {
        assertTrue(HelperFunction.isValidEmail("ravi.shah@dealer.example"));
        assertFalse(HelperFunction.isValidEmail("ravi.shah@"));
        assertFalse(HelperFunction.isValidEmail("9876543210"));
        assertFalse(HelperFunction.isValidEmail(""));
        // A null address is refused with false rather than an exception.
        assertFalse(HelperFunction.isValidEmail(null));
    }

    @Test
    public void mobileMaskKeepsLastFourDigits() {
        // Ten digits become six stars and the last four digits.
        assertEquals("******3210", HelperFunction.getMobileNumMask("9876543210"));
        // Three digits, fewer than four, are returned unchanged.
        assertEquals("321", HelperFunction.getMobileNumMask("321"));
    }

    @Test
    public void getQueryIsAppendedEncodedWithoutTrailingSeparator() throws Exception {
        JSONObject params = new JSONObject();
        params.put("search", "Ravi Shah&Co");
        params.put("page", 2);
        // Each JSON entry is appended as a query parameter. A space becomes %20 and an ampersand
        // %26 in the value.
        String url = HelperFunction.replaceLastComma("https://www.crm-backend.example/lead", params);
        assertTrue(url.startsWith("https://www.crm-backend.example/lead?"));
        assertTrue(url.contains("search=Ravi%20Shah%26Co"));
        assertTrue(url.contains("page=2"));
        assertFalse(url.endsWith("&"));

        // When the URL already has a query, the parameters follow an ampersand instead of a
        // question mark.
        String views = HelperFunction.replaceLastComma("https://www.crm-portal.example/reports/getviews?views[]=V_A", params);
        assertTrue(views.startsWith("https://www.crm-portal.example/reports/getviews?views[]=V_A&"));
        // With no parameters, the URL comes back unchanged, without a trailing question mark.
        assertEquals("https://h.example/x", HelperFunction.replaceLastComma("https://h.example/x", new JSONObject()));
    }
}
