// Stand-in for the host program, which is not to be had: an item of an order.
package com.selsavio.cordage.orders;

import com.selsavio.cordage.util.dbtypes.DBMoney;
import com.selsavio.cordage.util.dbtypes.DBString;
import com.selsavio.cordage.util.dbtypes.DBWeight;

// The host's item id, pick location and page address are not kept here.
public class OrderItem {
    private final int quantity;
    private final DBString partNumber;
    private final DBString description;
    private final DBMoney unitPrice;
    private final DBString taxable;
    private DBWeight unitWeight;

    public OrderItem(int quantity, DBString itemId, DBString partNumber, DBString description, DBMoney unitPrice,
                     DBString taxable, DBString pick, DBString url) {
        this.quantity = quantity;
        this.partNumber = partNumber;
        this.description = description;
        this.unitPrice = unitPrice;
        this.taxable = taxable;
    }

    public int getQuantity() {
        return quantity;
    }

    public DBString getPartNumber() {
        return partNumber;
    }

    public DBString getDescription() {
        return description;
    }

    public DBMoney getUnitPrice() {
        return unitPrice;
    }

    public DBString getTaxable() {
        return taxable;
    }

    public DBWeight getUnitWeight() {
        return unitWeight;
    }

    public void setUnitWeight(DBWeight unitWeight) {
        this.unitWeight = unitWeight;
    }
}
