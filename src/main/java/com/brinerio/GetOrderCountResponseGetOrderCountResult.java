/*
 * Holds a response result as an untyped array of XML message elements, read and replaced through
 * bean accessors.
 */
package com.brinerio;

public class GetOrderCountResponseGetOrderCountResult {
    private org.apache.axis.message.MessageElement [] _any;

    public GetOrderCountResponseGetOrderCountResult() {
    }

    public org.apache.axis.message.MessageElement [] get_any() {
        return _any;
    }

    /**
     * Keeps the caller's array reference itself, so later edits to that array show through
     * get_any; null is stored unchanged.
     */
    public void set_any(org.apache.axis.message.MessageElement [] _any) {
        this._any = _any;
    }
}
