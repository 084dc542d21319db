/*
 * Axis client service that hands out CartAPISoap proxies for two ports, cartAPISoap12 and
 * cartAPISoap. Each port keeps a mutable endpoint address and a WSDD service name. The no-argument
 * getters turn the stored address into a URL and pass it to the URL overloads, which build that
 * port's stub and set the service name as its port name. The generic getPort methods and
 * setEndpointAddress choose a port by its local name, and getPorts lists both ports under the same
 * namespace that getServiceName uses.
 */
package com.brinerio;

public class CartAPILocator extends org.apache.axis.client.Service implements CartAPI {

    public CartAPILocator() {
    }


    /**
     * Passes the engine configuration to the Axis Service base; every stub built below receives
     * this service instance.
     */
    public CartAPILocator(org.apache.axis.EngineConfiguration config) {
        super(config);
    }

    public CartAPILocator(java.lang.String wsdlLoc, javax.xml.namespace.QName sName) throws javax.xml.rpc.ServiceException {
        super(wsdlLoc, sName);
    }

    // Use to get a proxy class for cartAPISoap12
    private java.lang.String cartAPISoap12_address = "http://192.168.0.15:8081/3dcartapi/storeAPIwebservice/cart.asmx";

    public java.lang.String getcartAPISoap12Address() {
        return cartAPISoap12_address;
    }

    // The WSDD service name defaults to the port name.
    private java.lang.String cartAPISoap12WSDDServiceName = "cartAPISoap12";

    public java.lang.String getcartAPISoap12WSDDServiceName() {
        return cartAPISoap12WSDDServiceName;
    }

    /**
     * The name is read when each stub is built, so a change affects only stubs created afterwards.
     */
    public void setcartAPISoap12WSDDServiceName(java.lang.String name) {
        cartAPISoap12WSDDServiceName = name;
    }

    /**
     * A malformed stored address surfaces as a ServiceException wrapping the
     * MalformedURLException, so callers handle one exception type.
     */
    public CartAPISoap getcartAPISoap12() throws javax.xml.rpc.ServiceException {
        java.net.URL endpoint;
        try {
            endpoint = new java.net.URL(cartAPISoap12_address);
        }
        catch (java.net.MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getcartAPISoap12(endpoint);
    }

    /**
     * Returns null rather than throwing when stub construction raises AxisFault, so callers of
     * either overload must check for null.
     */
    public CartAPISoap getcartAPISoap12(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            CartAPISoap12Stub _stub = new CartAPISoap12Stub(portAddress, this);
            _stub.setPortName(getcartAPISoap12WSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            return null;
        }
    }

    /**
     * The address is read again by each later getcartAPISoap12 call and by getPort, so a stub
     * already handed out keeps its old address.
     */
    public void setcartAPISoap12EndpointAddress(java.lang.String address) {
        cartAPISoap12_address = address;
    }


    // Use to get a proxy class for cartAPISoap
    private java.lang.String cartAPISoap_address = "http://192.168.0.15:8081/3dcartapi/storeAPIwebservice/cart.asmx";

    public java.lang.String getcartAPISoapAddress() {
        return cartAPISoap_address;
    }

    // The WSDD service name defaults to the port name.
    private java.lang.String cartAPISoapWSDDServiceName = "cartAPISoap";

    public java.lang.String getcartAPISoapWSDDServiceName() {
        return cartAPISoapWSDDServiceName;
    }

    public void setcartAPISoapWSDDServiceName(java.lang.String name) {
        cartAPISoapWSDDServiceName = name;
    }

    /**
     * Same flow as getcartAPISoap12, but it uses the cartAPISoap address and service name.
     */
    public CartAPISoap getcartAPISoap() throws javax.xml.rpc.ServiceException {
        java.net.URL endpoint;
        try {
            endpoint = new java.net.URL(cartAPISoap_address);
        }
        catch (java.net.MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getcartAPISoap(endpoint);
    }

    /**
     * Like its cartAPISoap12 counterpart, this returns null on AxisFault.
     */
    public CartAPISoap getcartAPISoap(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            CartAPISoapStub _stub = new CartAPISoapStub(portAddress, this);
            _stub.setPortName(getcartAPISoapWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            return null;
        }
    }

    public void setcartAPISoapEndpointAddress(java.lang.String address) {
        cartAPISoap_address = address;
    }


    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public java.rmi.Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        // Any failure inside, such as a malformed address or an AxisFault, is rethrown wrapped in
        // a ServiceException.
        try {
            // An interface that is CartAPISoap or one of its subtypes gets the cartAPISoap12 stub,
            // built from the current address.
            if (CartAPISoap.class.isAssignableFrom(serviceEndpointInterface)) {
                CartAPISoap12Stub _stub = new CartAPISoap12Stub(new java.net.URL(cartAPISoap12_address), this);
                _stub.setPortName(getcartAPISoap12WSDDServiceName());
                return _stub;
            }
            else if (CartAPISoap.class.isAssignableFrom(serviceEndpointInterface)) {
                CartAPISoapStub _stub = new CartAPISoapStub(new java.net.URL(cartAPISoap_address), this);
                _stub.setPortName(getcartAPISoapWSDDServiceName());
                return _stub;
            }
        }
        catch (java.lang.Throwable t) {
            throw new javax.xml.rpc.ServiceException(t);
        }
        // Reached when the given interface is not assignable to CartAPISoap.
        throw new javax.xml.rpc.ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public java.rmi.Remote getPort(javax.xml.namespace.QName portName, Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        // Without a port name, the choice falls back to the interface alone.
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        // Only the local part is compared, so a QName in any namespace with a matching local name
        // selects that port.
        java.lang.String inputPortName = portName.getLocalPart();
        if ("cartAPISoap12".equals(inputPortName)) {
            return getcartAPISoap12();
        }
        else if ("cartAPISoap".equals(inputPortName)) {
            return getcartAPISoap();
        }
        else  {
            // An unknown name still gets the stub chosen by interface, renamed to the full given
            // QName; the cast assumes that stub is an Axis Stub.
            java.rmi.Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName("http://3dcart.com/", "cartAPI");
    }

    /**
     * Built on the first getPorts call and reused afterwards.
     */
    private java.util.HashSet ports = null;

    public java.util.Iterator getPorts() {
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("http://3dcart.com/", "cartAPISoap12"));
            ports.add(new javax.xml.namespace.QName("http://3dcart.com/", "cartAPISoap"));
        }
        return ports.iterator();
    }

    /**
    * Set the endpoint address for the specified port name.
    */
    public void setEndpointAddress(java.lang.String portName, java.lang.String address) throws javax.xml.rpc.ServiceException {
        
// The port name must match exactly and with the same case; any other value, null included, raises
// a ServiceException.
if ("cartAPISoap12".equals(portName)) {
            setcartAPISoap12EndpointAddress(address);
        }
        else 
if ("cartAPISoap".equals(portName)) {
            setcartAPISoapEndpointAddress(address);
        }
        else 
{ // Unknown Port Name
            throw new javax.xml.rpc.ServiceException(" Cannot set Endpoint Address for Unknown Port" + portName);
        }
    }

    /**
    * Set the endpoint address for the specified port name.
    */
    public void setEndpointAddress(javax.xml.namespace.QName portName, java.lang.String address) throws javax.xml.rpc.ServiceException {
        // Only the local part is used, so the namespace of portName is ignored.
        setEndpointAddress(portName.getLocalPart(), address);
    }

}
