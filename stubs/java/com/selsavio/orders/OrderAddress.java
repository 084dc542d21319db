// Stand-in for the host program, which is not to be had: an address of an order, shown as its parts in the order they were set.
package com.selsavio.orders;

import com.selsavio.cordage.util.dbtypes.DBString;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

public class OrderAddress {
    private final Map<String, DBString> parts = new LinkedHashMap<String, DBString>();

    public void setNameFirst(DBString value) {
        parts.put("nameFirst", value);
    }

    public void setNameLast(DBString value) {
        parts.put("nameLast", value);
    }

    public void setAddress1(DBString value) {
        parts.put("address1", value);
    }

    public void setAddressApt(DBString value) {
        parts.put("addressApt", value);
    }

    public void setZip(DBString value) {
        parts.put("zip", value);
    }

    public void setCity(DBString value) {
        parts.put("city", value);
    }

    public void setCountryString(DBString value) {
        parts.put("country", value);
    }

    public void setState(DBString value) {
        parts.put("state", value);
    }

    public void setPhone(DBString value) {
        parts.put("phone", value);
    }

    public void setCompany(DBString value) {
        parts.put("company", value);
    }

    public void setEmail(DBString value) {
        parts.put("email", value);
    }

    public String toString() {
        return parts.values().stream().filter(DBString::isNotEmpty).map(DBString::toString).collect(Collectors.joining(", "));
    }
}
