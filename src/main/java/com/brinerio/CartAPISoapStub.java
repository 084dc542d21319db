/*
 * Client for a SOAP web service that reads and updates a store's products, customers, orders and
 * inventory. Each public operation lists its parameters as name/value pairs and hands them to the
 * private invoke helper. invoke builds the request, sends it and returns the child elements found
 * under the response's <operation>Result element. The operation then wraps those elements,
 * unparsed, in its own result holder through set_any. The only state shared between calls is the
 * service, endpoint and SOAP version fields, which invoke reads to build a new Call for each
 * request.
 */
package com.brinerio;

public class CartAPISoapStub extends org.apache.axis.client.Stub implements CartAPISoap {
    /**
     * Serves two purposes: it is the namespace of every request and result element, and the
     * SOAPAction prefix. For example, getOrder is sent with this namespace followed by "getOrder"
     * as its action.
     */
    private static final java.lang.String NAMESPACE = "http://3dcart.com/";

    // The SOAP version the requests are sent in; CartAPISoap12Stub sets SOAP 1.2.
    protected org.apache.axis.soap.SOAPConstants soapVersion = org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS;

    /**
     * A null service is replaced with a default Axis Service, so that invoke can always call
     * createCall. The endpoint URL is stored without any check and is used for every later
     * request.
     */
    public CartAPISoapStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        if (service == null) {
            super.service = new org.apache.axis.client.Service();
        } else {
            super.service = service;
        }
        super.cachedEndpoint = endpointURL;
    }

    /**
     * Sends a document/literal request: a body element named after the operation, with one child
     * for each parameter name and value, and returns the child elements of its <operation>Result.
     */
    private org.apache.axis.message.MessageElement[] invoke(java.lang.String operation, java.lang.Object... namesAndValues) throws java.rmi.RemoteException {
        try {
            // Each request gets a fresh Call, so endpoint, version and action settings from one
            // operation never carry over to the next.
            org.apache.axis.client.Call _call = (org.apache.axis.client.Call) service.createCall();
            _call.setTargetEndpointAddress(cachedEndpoint);
            _call.setSOAPVersion(soapVersion);
            _call.setUseSOAPAction(true);
            _call.setSOAPActionURI(NAMESPACE + operation);
            org.apache.axis.message.SOAPBodyElement _body = new org.apache.axis.message.SOAPBodyElement(new javax.xml.namespace.QName(NAMESPACE, operation));
            // Even indexes hold element names and odd indexes hold values. An odd-length array
            // throws ArrayIndexOutOfBoundsException when namesAndValues[i + 1] is read, and a name
            // that is not a String fails the cast.
            for (int i = 0; i < namesAndValues.length; i += 2) {
                // A null value still sends its element, with empty text. Numbers and booleans are
                // sent through toString, so offset 1 becomes "1" and flag true becomes "true".
                java.lang.Object value = namesAndValues[i + 1];
                _body.addChildElement(new org.apache.axis.message.MessageElement(NAMESPACE, (java.lang.String) namesAndValues[i]))
                    .addTextNode(value == null ? "" : value.toString());
            }
            org.apache.axis.message.SOAPEnvelope _request = new org.apache.axis.message.SOAPEnvelope(soapVersion);
            _request.addBodyElement(_body);
            // The result is looked up as a child of the first body element, named after the
            // operation plus "Result", for example getOrderResult. If no such child exists, the
            // lookup gives null and the method returns an empty array.
            org.apache.axis.message.MessageElement _resultElement = _call.invoke(_request).getFirstBody()
                .getChildElement(new javax.xml.namespace.QName(NAMESPACE, operation + "Result"));
            java.util.List<org.apache.axis.message.MessageElement> _any = new java.util.ArrayList<org.apache.axis.message.MessageElement>();
            if (_resultElement != null && _resultElement.getChildren() != null) {
                // Only MessageElement children are kept, and they are kept in document order. Any
                // other kind of child node is dropped.
                for (java.lang.Object child : _resultElement.getChildren()) {
                    if (child instanceof org.apache.axis.message.MessageElement) {
                        _any.add((org.apache.axis.message.MessageElement) child);
                    }
                }
            }
            // The returned array is never null. When the response has no result element or no
            // element children, it is empty.
            return _any.toArray(new org.apache.axis.message.MessageElement[0]);
        }
        catch (javax.xml.rpc.ServiceException | javax.xml.soap.SOAPException e) {
            throw org.apache.axis.AxisFault.makeFault(e);
        }
    }

    /**
     * Elements are sent in argument order. The int paging values travel as decimal text, and a
     * null search or sort becomes an empty element.
     */
    public GetProductResponseGetProductResult getProduct(java.lang.String userKey, java.lang.String storeUrl, int offset, int limit, java.lang.String search, java.lang.String sort) throws java.rmi.RemoteException {
        GetProductResponseGetProductResult _result = new GetProductResponseGetProductResult();
        _result.set_any(invoke("getProduct", "userKey", userKey, "storeUrl", storeUrl, "offset", offset, "limit", limit, "search", search, "sort", sort));
        return _result;
    }

    public GetCustomerResponseGetCustomerResult getCustomer(java.lang.String userKey, java.lang.String storeUrl, int offset, int limit, java.lang.String search, java.lang.String sort) throws java.rmi.RemoteException {
        GetCustomerResponseGetCustomerResult _result = new GetCustomerResponseGetCustomerResult();
        _result.set_any(invoke("getCustomer", "userKey", userKey, "storeUrl", storeUrl, "offset", offset, "limit", limit, "search", search, "sort", sort));
        return _result;
    }

    /**
     * Sends three elements and no paging values. Any count in the reply stays inside the raw
     * elements for the caller to read.
     */
    public GetProductCountResponseGetProductCountResult getProductCount(java.lang.String userKey, java.lang.String storeUrl, java.lang.String search) throws java.rmi.RemoteException {
        GetProductCountResponseGetProductCountResult _result = new GetProductCountResponseGetProductCountResult();
        _result.set_any(invoke("getProductCount", "userKey", userKey, "storeUrl", storeUrl, "search", search));
        return _result;
    }

    public GetCustomerCountResponseGetCustomerCountResult getCustomerCount(java.lang.String userKey, java.lang.String storeUrl, java.lang.String search) throws java.rmi.RemoteException {
        GetCustomerCountResponseGetCustomerCountResult _result = new GetCustomerCountResponseGetCustomerCountResult();
        _result.set_any(invoke("getCustomerCount", "userKey", userKey, "storeUrl", storeUrl, "search", search));
        return _result;
    }

    public GetOrderStatusResponseGetOrderStatusResult getOrderStatus(java.lang.String userKey, java.lang.String storeUrl, java.lang.String orderId, java.lang.String filter) throws java.rmi.RemoteException {
        GetOrderStatusResponseGetOrderStatusResult _result = new GetOrderStatusResponseGetOrderStatusResult();
        _result.set_any(invoke("getOrderStatus", "userKey", userKey, "storeUrl", storeUrl, "orderId", orderId, "filter", filter));
        return _result;
    }

    public GetProductInventoryResponseGetProductInventoryResult getProductInventory(java.lang.String userKey, java.lang.String storeUrl, java.lang.String sku, java.lang.String productid) throws java.rmi.RemoteException {
        GetProductInventoryResponseGetProductInventoryResult _result = new GetProductInventoryResponseGetProductInventoryResult();
        _result.set_any(invoke("getProductInventory", "userKey", userKey, "storeUrl", storeUrl, "sku", sku, "productid", productid));
        return _result;
    }

    /**
     * qty and flag are sent as text, for example "5" and "false". The productid element comes
     * last, after sku, qty and flag.
     */
    public UpdateProductInventoryResponseUpdateProductInventoryResult updateProductInventory(java.lang.String userKey, java.lang.String storeUrl, java.lang.String sku, int qty, boolean flag, java.lang.String productid) throws java.rmi.RemoteException {
        UpdateProductInventoryResponseUpdateProductInventoryResult _result = new UpdateProductInventoryResponseUpdateProductInventoryResult();
        _result.set_any(invoke("updateProductInventory", "userKey", userKey, "storeUrl", storeUrl, "sku", sku, "qty", qty, "flag", flag, "productid", productid));
        return _result;
    }

    public UpdateOrderStatusResponseUpdateOrderStatusResult updateOrderStatus(java.lang.String userKey, java.lang.String storeUrl, java.lang.String orderStatusID, java.lang.String orderId, java.lang.String country) throws java.rmi.RemoteException {
        UpdateOrderStatusResponseUpdateOrderStatusResult _result = new UpdateOrderStatusResponseUpdateOrderStatusResult();
        _result.set_any(invoke("updateOrderStatus", "userKey", userKey, "storeUrl", storeUrl, "orderStatusID", orderStatusID, "orderId", orderId, "country", country));
        return _result;
    }

    /**
     * Sends ten elements in argument order, with isdetailed as "true" or "false".
     */
    public GetOrderResponseGetOrderResult getOrder(java.lang.String userKey, java.lang.String storeUrl, int offset, int limit, boolean isdetailed, java.lang.String filter, java.lang.String sort, java.lang.String datefrom, java.lang.String dateto, java.lang.String sortby) throws java.rmi.RemoteException {
        GetOrderResponseGetOrderResult _result = new GetOrderResponseGetOrderResult();
        _result.set_any(invoke("getOrder", "userKey", userKey, "storeUrl", storeUrl, "offset", offset, "limit", limit, "isdetailed", isdetailed, "filter", filter, "sort", sort, "datefrom", datefrom, "dateto", dateto, "sortby", sortby));
        return _result;
    }

    /**
     * Unlike getOrder, this sends no offset, limit or sort, but adds filter_id ahead of filter.
     */
    public GetOrderCountResponseGetOrderCountResult getOrderCount(java.lang.String userKey, java.lang.String storeUrl, boolean isdetailed, java.lang.String filter_id, java.lang.String filter, java.lang.String datefrom, java.lang.String dateto, java.lang.String sortby) throws java.rmi.RemoteException {
        GetOrderCountResponseGetOrderCountResult _result = new GetOrderCountResponseGetOrderCountResult();
        _result.set_any(invoke("getOrderCount", "userKey", userKey, "storeUrl", storeUrl, "isdetailed", isdetailed, "filter_id", filter_id, "filter", filter, "datefrom", datefrom, "dateto", dateto, "sortby", sortby));
        return _result;
    }
}
