/*
 * Checks the terms HTML given to a WebView. assertTerms reads the last loadDataWithBaseURL call
 * from Robolectric's ShadowWebView and checks the opening tags, two phrases, the MIME type and the
 * encoding. The page is reached twice: first from TermsActivity, launched with the intent that
 * clicking termsclick on the OTP signup form produces, and then from TabActivity, launched with no
 * intent.
 */
package com.app.android.AtoZService.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.app.android.AtoZService.AppTest;
import com.app.android.AtoZService.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

public class TermsTest extends AppTest {

    static void assertTerms(WebView view) {
        ShadowWebView web = shadowOf(view);
        // Until a load is recorded, the shadow returns null and reading .data would throw
        // NullPointerException, so the test waits for a load first.
        waitFor(() -> web.getLastLoadDataWithBaseURL() != null);
        String page = web.getLastLoadDataWithBaseURL().data;
        assertTrue(page.startsWith("<html><body><h3>Terms and Conditions</h3>"));
        assertTrue(page.contains("A 10% discount") && page.contains("such as #AZ00001,"));
        assertEquals("text/html", web.getLastLoadDataWithBaseURL().mimeType);
        assertEquals("UTF-8", web.getLastLoadDataWithBaseURL().encoding);
    }

    @Test
    public void theTermsLinkAndTheFirstTabShowTheTermsPage() {
        SignupOTP form = SignUpTest.otpScreen("9000012347", "1234");
        click(form, R.id.termsclick);
        assertTerms(launch(TermsActivity.class, next(form, TermsActivity.class)).findViewById(R.id.webview));
        assertTerms(launch(TabActivity.class, null).findViewById(R.id.webview));
    }
}
