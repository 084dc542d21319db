// Stand-in for the host program, which is not to be had: the messages an update task ends with.
package com.selsavio.importing;

public class UpdateOrdersMessagesTemplate {
    public String ordersWereSuccessfullyUpdateMessage = "%d order(s) were successfully updated in %s.";
}
