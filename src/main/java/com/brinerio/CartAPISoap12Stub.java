/*
 * Builds the parent SOAP stub for an endpoint and service, then switches its messages to SOAP 1.2.
 */
package com.brinerio;

public class CartAPISoap12Stub extends CartAPISoapStub {
    public CartAPISoap12Stub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        super(endpointURL, service);
        soapVersion = org.apache.axis.soap.SOAPConstants.SOAP12_CONSTANTS;
    }
}
