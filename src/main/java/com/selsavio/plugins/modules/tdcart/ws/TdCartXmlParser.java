package com.selsavio.plugins.modules.tdcart.ws;

import com.selsavio.cordage.orders.Order;
import com.selsavio.cordage.orders.OrderBox;
import com.selsavio.cordage.orders.OrderItem;
import com.selsavio.cordage.util.dbtypes.DBDouble;
import com.selsavio.cordage.util.dbtypes.DBInt;
import com.selsavio.cordage.util.dbtypes.DBMoney;
import com.selsavio.cordage.util.dbtypes.DBString;
import com.selsavio.cordage.util.dbtypes.DBWeight;
import com.selsavio.orders.OrderAddress;
import com.selsavio.orders.Parser;
import com.selsavio.plugins.modules.tdcart.TdCartProductInfo;
import com.selsavio.ui.messageconsole.MessageConsole;
import com.selsavio.util.SaxParser;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import javax.xml.bind.JAXBException;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.log4j.Logger;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.ElementHandler;
import org.dom4j.ElementPath;
import org.dom4j.Node;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.xml.sax.SAXException;

/**
 * Builds one Order for each /GetOrdersResponse/Order element as the XML streams in. Create one
 * instance per response, because ordersList only grows.
 */
public class TdCartXmlParser  extends Parser implements ElementHandler {
  /**
   * Static instance of log4j logger
   */
  private static Logger log = Logger.getLogger(TdCartXmlParser.class);

  private final Logger trace = Logger.getLogger("trace");

  private final SaxParser saxParser;

  private final ArrayList<Order> ordersList;

  private final TdCart tdCart;

  private final boolean importBoxDimension;

  public TdCartXmlParser(@NotNull TdCart tdCart, boolean importBoxDimension) {
    this.tdCart = tdCart;
    this.importBoxDimension = importBoxDimension;
    saxParser = new SaxParser();
    ordersList = new ArrayList<Order>();
  }

  public void parseFile(
      @NotNull String xml
  ) throws JAXBException, IOException, SAXException, ParserConfigurationException, DocumentException {
    /**
     * Adds a handler for the Order xpath in the xml file.
     * This class implements ElementHandler to take action
     * over that path of the XML doc.
     * */
    saxParser.addHandler("/GetOrdersResponse/Order", this);

    // if it finds an invalid UTF-8 character, instead of choking, put down "?"
    CharsetDecoder charsetDecoder = Charset.forName("UTF-8").newDecoder();
    // The string is encoded to UTF-8 and then decoded again with a replacing decoder, so bad input
    // turns into "?" instead of failing the read.
    charsetDecoder.replaceWith("?");
    charsetDecoder.onMalformedInput(CodingErrorAction.REPLACE);
    charsetDecoder.onUnmappableCharacter(CodingErrorAction.REPLACE);

    saxParser.read(new InputStreamReader(new ByteArrayInputStream(xml.getBytes("UTF-8")), charsetDecoder));
  }


  /**
   * Event handler when a sub path is ended in XML.
   * This event handler is responsible for creating
   * the orders and orderItem based on XML parts.
   *
   * @param elementPath - Path of the element.
   */
  public void onEnd(final ElementPath elementPath) {
    Element node = elementPath.getCurrent();

    try {
      Order order = parseOrder(node);
      ordersList.add(order);
    } catch (Exception ex) {
      String id = DBString.of(node.selectSingleNode("InvoiceNumber")).toString(null);

      MessageConsole.addLineToHeader(
          "Import Error",
          "Unable to Import",
          String.format("An issue was detected in order %s. It could not be imported and has been skipped.", id)
      );

      log.error(String.format("An issue was detected in order %s. It could not be imported and has been skipped.", id), ex);
    }
  }

  /**
   * Event handler on when a new sub path starts.
   * Not implemented.
   *
   * @param elementPath - Path of the element.
   */
  public void onStart(final ElementPath elementPath) {
    return;
  }

  /**
   * Creates the Order object corresponding to the node
   * as in XML file.
   *
   * @param node - XML node of the XML file.
   * @return	- Returns the created order.
   */
  @NotNull
  private Order parseOrder(@NotNull Node node) {
    // A missing BillingAddress, ShippingInformation, OrderItems or Comments node throws here,
    // which makes onEnd skip the order.
    Order order = new Order();
    order.setId(DBString.of(node.selectSingleNode("InvoiceNumber")).toString(null));

    // Tax, Tax1 and Tax2 are added together, and each one counts as 0.0 when it gives no value.
    Double totalTax = 0.0;
    String currency = "USD";

    totalTax += DBDouble.of(node.selectSingleNode("Tax")).doubleValue(0.0);
    totalTax += DBDouble.of(node.selectSingleNode("Tax1")).doubleValue(0.0);
    totalTax += DBDouble.of(node.selectSingleNode("Tax2")).doubleValue(0.0);

    order.setTax(DBMoney.of(totalTax, currency));
    order.setTotal(DBMoney.of(DBDouble.of(node.selectSingleNode("Total")).doubleValue(0.0), currency));
    order.setBilledShipCost(DBMoney.of(DBDouble.of(node.selectSingleNode("Shipping")).doubleValue(0.0), currency));
    order.setJavaTime(parseTime(DBString.of(node.selectSingleNode("DateStarted")).toString(null)));

    OrderAddress billingAddress = getOrderAddress(node.selectSingleNode("BillingAddress"));
    order.setBillingAddress(billingAddress);

    Node shipingInformation = node.selectSingleNode("ShippingInformation");
    setShipInformation(order, shipingInformation.selectSingleNode("Shipment"));
    OrderBox defBox = new OrderBox();
    String payment = (DBString.of(node.selectSingleNode("PaymentMethod")).isNA())
        ? null : DBString.of(node.selectSingleNode("PaymentMethod")).toString(null);

    order.setCustom(Order.CustomNames.PAYMENT_TYPE, payment);

    Node orderItems = shipingInformation.selectSingleNode("OrderItems");
    List<Node> itemNodes = orderItems.selectNodes("Item");
    Double totalDeclaredValue = 0.0;

    for (Node itemNode : itemNodes) {
      OrderItem item = getOrderItem(itemNode);
      double itemPrice = getOrderItemTotalPrice(itemNode);

      // Each self-ship item gets its own box, declared at that item's Total and left out of the
      // default box. For example, with items of 10 (self-ship), 20 and 30, the boxes are declared
      // at 10 and 50.
      if (tdCart.isSelfShipItem(item.getPartNumber().toString())) {
        OrderBox selfOrderBox = new OrderBox();

        order.addBox(selfOrderBox);

        selfOrderBox.addItem(item);
        selfOrderBox.setDeclaredValue(DBMoney.of(itemPrice, "USD"));

        // set dimensions for self-ship boxes
        setProductDimensions(selfOrderBox, item);
        continue;
      }

      // Each item overwrites the default box's dimensions in turn, so the last item that has
      // dimensions wins.
      defBox.addItem(item);

      // set dimensions for the general box
      setProductDimensions(defBox, item);

      totalDeclaredValue += itemPrice;
    }

    // The default box is added only if it holds items.
    if (defBox.getItems().length > 0) {
      order.addBox(defBox);
    }
    defBox.setDeclaredValue(DBMoney.of(totalDeclaredValue, "USD"));

    // calculating comment to be added on order.
    Node comment = node.selectSingleNode("Comments");
    // The first non-empty value wins, checked in this order: OrderComment, OrderInternalComment,
    // OrderExternalComment.
    String tmpComment = DBString.of(comment.selectSingleNode("OrderComment/text()")).toString(null);

    if(tmpComment == null || tmpComment.length() == 0) {
      tmpComment = DBString.of(comment.selectSingleNode("OrderInternalComment/text()")).toString(null);

      if (tmpComment == null || tmpComment.length() == 0) {
        tmpComment = DBString.of(comment.selectSingleNode("OrderExternalComment/text()")).toString(null);
      }
    }

    order.setMessage(DBString.of(tmpComment));

    return order;
  }

  /**
   * Runs only when importBoxDimension is set, and the lookup may call the service. The container
   * is cleared so the custom sizes apply, and Depth becomes the box length.
   */
  private void setProductDimensions(@NotNull OrderBox orderBox, @NotNull OrderItem item) {
    if (importBoxDimension) {
      TdCartProductInfo info = tdCart.getProductForId(item.getPartNumber());
      TdCartProductInfo.TdCartDimension boxDimension = info.getBoxDimension();

      if (boxDimension != null) {
        orderBox.setContainer(null);
        orderBox.setContainerWidth(boxDimension.getWidth());
        orderBox.setContainerHeight(boxDimension.getHeight());
        orderBox.setContainerLength(boxDimension.getDepth());
      }
    }
  }

  /**
   * Extracts the price of given orderItem from
   * the node.
   *
   * @param node - The node where the price is to
   *					be extracted from.
   *
   * @return	orderItem's price.
   */
  private double getOrderItemTotalPrice(@NotNull Node node) {
    // Uses the item's Total, not the unit price, because this value feeds the declared value.
    return DBDouble.of(node.selectSingleNode("Total")).doubleValue(0.0);
  }

  /**
   * Extracts the orderAddress from the given
   * node.
   *
   * @param node - The node where Address is
   *					extracted from.
   *
   * @return Created OrderAddress object.
   */
  @NotNull
  private OrderAddress getOrderAddress(@NotNull Node node) {
    // Used for both the billing node and the Shipment node, which share the same child tags.
    OrderAddress orderAddress = new OrderAddress();
    orderAddress.setNameFirst(DBString.of(node.selectSingleNode("FirstName/text()")));
    orderAddress.setNameLast(DBString.of(node.selectSingleNode("LastName/text()")));
    orderAddress.setAddress1(DBString.of(node.selectSingleNode("Address/text()")));
    orderAddress.setAddressApt(DBString.of(node.selectSingleNode("Address2/text()")));
    orderAddress.setZip(DBString.of(node.selectSingleNode("ZipCode/text()")));
    orderAddress.setCity(DBString.of(node.selectSingleNode("City/text()")));
    orderAddress.setCountryString(DBString.of(node.selectSingleNode("CountryCode/text()")));
    orderAddress.setState(DBString.of(node.selectSingleNode("StateCode/text()")));
    orderAddress.setPhone(DBString.of(node.selectSingleNode("Phone/text()")));
    orderAddress.setCompany(DBString.of(node.selectSingleNode("Company/text()")));
    orderAddress.setEmail(DBString.of(node.selectSingleNode("Email/text()")));

    return orderAddress;
  }

  /**
   * Extracts order item from the node
   * given.
   *
   * @param node - The node where item is.
   *				 extracted from.
   *
   * @return - Created order Item object.
   */
  @NotNull
  private OrderItem getOrderItem(@NotNull Node node) {
    // The unit price is UnitPrice plus OptionPrice, for example 12.50 + 2.00 = 14.50 USD. Any
    // Taxable value above 0 marks the item taxable, and Weight is taken as pounds.
    int nQuantity = DBInt.of(node.selectSingleNode("Quantity")).intValue(0);
    DBString partNumber = DBString.of(node.selectSingleNode("ProductID"));
    DBString itemID = DBString.of();
    DBString nDesc = DBString.of(node.selectSingleNode("ProductName/text()"));
    DBMoney nUP = DBMoney.of(DBDouble.of(node.selectSingleNode("UnitPrice")).doubleValue(0.0), "USD");
    // add in the price of options too.
    nUP = nUP.add(DBMoney.of(DBDouble.of(node.selectSingleNode("OptionPrice")).doubleValue(0.0), "USD"));
    Double tax = DBDouble.of(node.selectSingleNode("Taxable")).doubleValue(0.0);
    DBString nTax = DBString.of();

    if (tax > 0) {
      nTax = DBString.of("YES");
    } else {
      nTax = DBString.of("NO");
    }

    DBString pick = DBString.of();
    DBString url = DBString.of(node.selectSingleNode("PageAdded/text()"));

    OrderItem orderItem = new OrderItem(
        nQuantity,
        itemID,
        partNumber,
        nDesc,
        nUP,
        nTax,
        pick,
        url
    );

    orderItem.setUnitWeight(DBWeight.of(DBDouble.of(node.selectSingleNode("Weight")).doubleValue(0.0), DBWeight.Unit.LBS));
    return orderItem;
  }

  /**
   * Parses time String from 3dCart in GMT date format
   * and converts it into Java date format.
   *
   * @param createdAt - String version of date to be converted.
   *
   * @return - Returns the converted date.
   */
  @Nullable
  private static Date parseTime(String createdAt) {
    // Expects a value such as "03/15/2020 14:05:00", read as GMT. Returns null when the text does
    // not parse.
    SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
    formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
    try {
      return formatter.parse(createdAt);
    } catch (ParseException pe) {
      log.error(pe, pe);
    }

    return null;
  }

  /**
   * Sets the ship information of order based on the
   * XML's nodes given.
   *
   * @param order - The order, where information is added.
   * @param node  - The XML node to be read to fetch information.
   */
  private void setShipInformation(@NotNull Order order, Node node) {
    String shipInfo = DBString.of(node.selectSingleNode("Method")).toString();

    String shipVia = shipInfo;
    String shipType = shipInfo;

    // Splits only when there is exactly one hyphen. "UPS - Ground" gives via "UPS" and type
    // "Ground", while "Free" or "A-B-C" put the whole text in both fields.
    if (shipInfo.split("-").length == 2) {
      shipVia = shipInfo.split("-")[0];
      shipType = shipInfo.split("-")[1];
    }

    order.setShipVia(DBString.of(shipVia.trim()));
    order.setShipType(DBString.of(shipType.trim()));

    OrderAddress shipingAddress = getOrderAddress(node);
    order.setShippingAddress(shipingAddress);
  }

  /**
   * Returns the live list, which keeps growing if parseFile is called again.
   */
  public ArrayList<Order> getOrdersList() {
    return ordersList;
  }
}
