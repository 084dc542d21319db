// Stand-in for the host program, which is not to be had: an order, as the host keeps it.
package com.selsavio.cordage.orders;

import com.selsavio.cordage.util.dbtypes.DBMoney;
import com.selsavio.cordage.util.dbtypes.DBString;
import com.selsavio.orders.OrderAddress;

import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

public class Order {
    public enum CustomNames { PAYMENT_TYPE }

    private long primaryKey;
    private String id;
    private DBString source = DBString.EMPTY;
    private DBMoney tax;
    private DBMoney total;
    private DBMoney billedShipCost;
    private Date javaTime;
    private OrderAddress billingAddress;
    private OrderAddress shippingAddress;
    private DBString shipVia;
    private DBString shipType;
    private DBString message;
    private DateTime shipDateTime;
    private final List<OrderBox> boxes = new ArrayList<OrderBox>();
    private final Map<CustomNames, String> custom = new EnumMap<CustomNames, String>(CustomNames.class);
    private final Map<String, DateTime> lastUpdates = new HashMap<String, DateTime>();

    public long getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(long primaryKey) {
        this.primaryKey = primaryKey;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public DBString getSource() {
        return source;
    }

    public void setSource(DBString source) {
        this.source = source;
    }

    public DBMoney getTax() {
        return tax;
    }

    public void setTax(DBMoney tax) {
        this.tax = tax;
    }

    public DBMoney getTotal() {
        return total;
    }

    public void setTotal(DBMoney total) {
        this.total = total;
    }

    public DBMoney getBilledShipCost() {
        return billedShipCost;
    }

    public void setBilledShipCost(DBMoney billedShipCost) {
        this.billedShipCost = billedShipCost;
    }

    public Date getJavaTime() {
        return javaTime;
    }

    public void setJavaTime(Date javaTime) {
        this.javaTime = javaTime;
    }

    public OrderAddress getBillingAddress() {
        return billingAddress;
    }

    public void setBillingAddress(OrderAddress billingAddress) {
        this.billingAddress = billingAddress;
    }

    public OrderAddress getShippingAddress() {
        return shippingAddress;
    }

    public void setShippingAddress(OrderAddress shippingAddress) {
        this.shippingAddress = shippingAddress;
    }

    public DBString getShipVia() {
        return shipVia;
    }

    public void setShipVia(DBString shipVia) {
        this.shipVia = shipVia;
    }

    public DBString getShipType() {
        return shipType;
    }

    public void setShipType(DBString shipType) {
        this.shipType = shipType;
    }

    public DBString getMessage() {
        return message;
    }

    public void setMessage(DBString message) {
        this.message = message;
    }

    public String getCustom(CustomNames name) {
        return custom.get(name);
    }

    public void setCustom(CustomNames name, String value) {
        custom.put(name, value);
    }

    public List<OrderBox> getBoxes() {
        return boxes;
    }

    public void addBox(OrderBox box) {
        boxes.add(box);
    }

    public DateTime getShipDateTime() {
        return shipDateTime;
    }

    public boolean hasShipped() {
        return shipDateTime != null;
    }

    // Records a shipment as the host does when its labels are printed: today's ship date, and the tracking numbers on the boxes in turn.
    public void recordShipment(String... trackingNumbers) {
        shipDateTime = new DateTime();
        for (int i = 0; i < boxes.size(); i++) {
            boxes.get(i).setTrackingNumber(DBString.of(i < trackingNumbers.length ? trackingNumbers[i] : ""));
        }
    }

    public DateTime getLastUpdateTimeStamp(String name) {
        return lastUpdates.get(name);
    }

    public void setLastUpdateTimeStamp(String name, DateTime time) {
        lastUpdates.put(name, time);
    }

    public String toString() {
        return "order " + id;
    }
}
