/*
 * Declares the cart API service with two ports, cartAPISoap12 and cartAPISoap, each returned as a
 * CartAPISoap proxy at its stored address or a given URL.
 */
package com.brinerio;

public interface CartAPI extends javax.xml.rpc.Service {
    public String getcartAPISoap12Address();

    public CartAPISoap getcartAPISoap12() throws javax.xml.rpc.ServiceException;

    public CartAPISoap getcartAPISoap12(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;

    public String getcartAPISoapAddress();

    public CartAPISoap getcartAPISoap() throws javax.xml.rpc.ServiceException;

    public CartAPISoap getcartAPISoap(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
