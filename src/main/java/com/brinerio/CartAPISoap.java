package com.brinerio;

/**
 * Remote operations of the store web service. Every call takes the plain-text user key and store
 * URL first, and any transport or server failure arrives as RemoteException. The list methods page
 * with offset and limit. Each count method takes the same search or filter string as its list
 * method, so a total and its pages can be requested with matching criteria. Order ids, status ids,
 * SKUs, product ids and date bounds are all passed as strings; this interface does no parsing or
 * checking of them. In updateProductInventory, qty means an amount to add when flag is true and a
 * new total when flag is false, so the same call with a different flag changes the stock in a
 * different way.
 */
public interface CartAPISoap extends java.rmi.Remote {
    /**
     * This return product list in given store.
     * @param userKey Plain text UserKey.
     * @param storeUrl Plain text StoreUrl.
     * @param offset From which specific row you want records
     * @param limit To Which specific limit you want records
     * @param search Search Filter Options
     * @param sort Sort Options
     */
    public GetProductResponseGetProductResult getProduct(java.lang.String userKey, java.lang.String storeUrl, int offset, int limit, java.lang.String search, java.lang.String sort) throws java.rmi.RemoteException;

    /**
     * This return Customer data in given store.
     * @param userKey Plain text UserKey.
     * @param storeUrl Plain text StoreUrl.
     * @param offset Offset in store to seek as given
     * @param limit records limit as given
     * @param search Search Filter Options
     * @param sort Formatted Sort Field
     */
    public GetCustomerResponseGetCustomerResult getCustomer(java.lang.String userKey, java.lang.String storeUrl, int offset, int limit, java.lang.String search, java.lang.String sort) throws java.rmi.RemoteException;

    /**
     * This function Returns the count of product that match the search criteria
     */
    public GetProductCountResponseGetProductCountResult getProductCount(java.lang.String userKey, java.lang.String storeUrl, java.lang.String search) throws java.rmi.RemoteException;

    /**
     * This function returns the count of customers that match the filter criteria
     */
    public GetCustomerCountResponseGetCustomerCountResult getCustomerCount(java.lang.String userKey, java.lang.String storeUrl, java.lang.String search) throws java.rmi.RemoteException;

    /**
     * This function returns the status of an order
     * @param userKey UserKey
     * @param storeUrl Store URL
     * @param orderId OrderID
     * @param filter Filter Options
     */
    public GetOrderStatusResponseGetOrderStatusResult getOrderStatus(java.lang.String userKey, java.lang.String storeUrl, java.lang.String orderId, java.lang.String filter) throws java.rmi.RemoteException;

    /**
     * This function return stock quantity of a product
     * @param userKey UserKey
     * @param storeUrl Store URL
     * @param sku Product SKU
     * @param productid Product ID
     */
    public GetProductInventoryResponseGetProductInventoryResult getProductInventory(java.lang.String userKey, java.lang.String storeUrl, java.lang.String sku, java.lang.String productid) throws java.rmi.RemoteException;

    /**
     * This function updates stock quantity of a product in the store
     * @param userKey UserKey
     * @param storeUrl Store URL
     * @param sku Product SKU
     * @param qty Quantity to add/update to stock
     * @param flag True - Increment/add in current quantity | False - Update Current Quantity
     * @param productid Product ID
     */
    public UpdateProductInventoryResponseUpdateProductInventoryResult updateProductInventory(java.lang.String userKey, java.lang.String storeUrl, java.lang.String sku, int qty, boolean flag, java.lang.String productid) throws java.rmi.RemoteException;

    /**
     * This function updates only order status of given order
     * @param userKey UserKey
     * @param storeUrl Store URL
     * @param orderStatusID order status ID
     * @param orderId OrderID
     * @param country Country
     */
    public UpdateOrderStatusResponseUpdateOrderStatusResult updateOrderStatus(java.lang.String userKey, java.lang.String storeUrl, java.lang.String orderStatusID, java.lang.String orderId, java.lang.String country) throws java.rmi.RemoteException;

    /**
     * This function return orders based on data filters
     * @param userKey API User's Key.
     * @param storeUrl Store URL
     * @param offset to seek to that position
     * @param limit records limit
     * @param isdetailed Include product details in order
     * @param filter Filter Options
     * @param sort ASC DESC
     * @param datefrom Orders Date From
     * @param dateto Orders Date To
     * @param sortby Orders Sorted By
     */
    public GetOrderResponseGetOrderResult getOrder(java.lang.String userKey, java.lang.String storeUrl, int offset, int limit, boolean isdetailed, java.lang.String filter, java.lang.String sort, java.lang.String datefrom, java.lang.String dateto, java.lang.String sortby) throws java.rmi.RemoteException;

    /**
     * This function returns the count of orders based on data filters
     * @param userKey API User's Key.
     * @param storeUrl - Store URL
     * @param isdetailed - Include product details in order
     * @param filter_id - Filter order id
     * @param filter - Filter Options
     * @param datefrom - Orders Date From
     * @param dateto - Orders Date To
     * @param sortby - Orders Sorted By
     */
    public GetOrderCountResponseGetOrderCountResult getOrderCount(java.lang.String userKey, java.lang.String storeUrl, boolean isdetailed, java.lang.String filter_id, java.lang.String filter, java.lang.String datefrom, java.lang.String dateto, java.lang.String sortby) throws java.rmi.RemoteException;
}
