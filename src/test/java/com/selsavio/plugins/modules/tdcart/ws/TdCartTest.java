/*
 * Checks the 3dcart web-service client against a local test store that TestStore.serve starts. It
 * covers credential checks with a right and a wrong key and URL, one order's shipping address, and
 * the order count through both SOAP ports of the generated locator. Each test calls serve before
 * its first request. The credential test calls it again with a pair of strings, after which the
 * same valid credentials get the enable-API message.
 */
package com.selsavio.plugins.modules.tdcart.ws;

import static org.junit.Assert.assertEquals;

import com.brinerio.CartAPILocator;
import com.brinerio.CartAPISoap;
import com.selsavio.plugins.modules.tdcart.TestStore;

import org.junit.Test;

public class TdCartTest {

    /**
     * Sets URL and key straight on a fresh TdCart's fields and returns the message string
     * checkCredential gives, so nothing carries over from one check to the next.
     */
    private static String check(String storeUrl, String userKey) throws Exception {
        TdCart tdCart = new TdCart();
        tdCart.storeURL = storeUrl;
        tdCart.userKey = userKey;
        return tdCart.checkCredential();
    }

    @Test
    public void checksTheCredentials() throws Exception {
        TestStore.serve();
        assertEquals("success", check(TestStore.STORE_URL, TestStore.USER_KEY));
        // The expected messages end in a space and assertEquals compares exactly, so that space
        // must stay.
        assertEquals("Invalid User Key. ", check(TestStore.STORE_URL, "wrong"));
        assertEquals("Entered Store URL is not valid. ", check("other.example.com", TestStore.USER_KEY));

        TestStore.serve("<ApiEnabled>true", "<ApiEnabled>false");
        assertEquals("Please Enable the use of API on online store manager. ", check(TestStore.STORE_URL, TestStore.USER_KEY));
    }

    @Test
    public void getsOneOrder() throws Exception {
        TestStore.serve();
        TdCart tdCart = new TdCart();
        tdCart.storeURL = TestStore.STORE_URL;
        tdCart.userKey = TestStore.USER_KEY;

        assertEquals("Maria, Garcia, 150 Elm Street, 80202, Denver, US, CO, 303-555-0110, Garcia Bakery, maria@example.com",
                tdCart.getOrder("1004").getShippingAddress().toString());
    }

    @Test
    public void theLocatorsPortsAnswerOverSoap11And12() throws Exception {
        TestStore.serve();
        CartAPILocator locator = new CartAPILocator();
        // Both ports take their address from the tdcart.api.url system property, which the test
        // run must set.
        locator.setcartAPISoapEndpointAddress(System.getProperty("tdcart.api.url"));
        locator.setcartAPISoap12EndpointAddress(System.getProperty("tdcart.api.url"));

        for (CartAPISoap port : new CartAPISoap[]{locator.getcartAPISoap(), locator.getcartAPISoap12()}) {
            // The count is read from the first element of the response's get_any array; filling in
            // the sixth argument drops it from 3 to 1.
            assertEquals("3", port.getOrderCount(TestStore.USER_KEY, TestStore.STORE_URL, false, "", "New", "", "", "").get_any()[0].getValue());
            assertEquals("1", port.getOrderCount(TestStore.USER_KEY, TestStore.STORE_URL, false, "", "New", "12/05/2026", "", "").get_any()[0].getValue());
        }
    }
}
