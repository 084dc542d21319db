package com.selsavio.plugins.modules.tdcart.ws;

import com.brinerio.CartAPISoap;
import com.brinerio.CartAPISoapStub;
import com.brinerio.GetOrderCountResponseGetOrderCountResult;
import com.brinerio.GetOrderResponseGetOrderResult;
import com.brinerio.GetProductCountResponseGetProductCountResult;
import com.brinerio.GetProductResponseGetProductResult;
import com.selsavio.cordage.orders.Order;
import com.selsavio.cordage.util.dbtypes.DBString;
import com.selsavio.plugins.modules.tdcart.TdCartProductInfo;

import java.net.URL;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.axis.message.MessageElement;
import org.apache.log4j.Logger;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Wraps the 3dcart SOAP API for one store. The stub and the product caches are static, so every
 * instance shares them, even instances with a different storeURL or userKey.
 */
public class TdCart {
  /**
   * Static instance of log4j logger
   */
  private static Logger log = Logger.getLogger(TdCart.class);
  private static Logger trace = Logger.getLogger("trace");

  /**
   * Read once, when the class loads. A change to the system property after that has no effect.
   */
  private static final String API_URL = System.getProperty("tdcart.api.url", "https://api.3dcart.com/cart.asmx");

  /**
   * Used as the page size for order pages and as the row limit for a product lookup.
   */
  private static final int PRODUCT_BATCH_SIZE = 100;

  @Nullable
  private static CartAPISoap cartAPISoap;

  public String storeURL;

  public String userKey;

  public boolean importBoxDimension;

  private static List<String> shipsByItselfItems = new ArrayList<String>();
  /**
   * Keyed by ProductID as the service returns it. Holds one entry for every product in any reply,
   * not only the ones that were asked for.
   */
  private static Map<String, TdCartProductInfo> items = new HashMap<String, TdCartProductInfo>();
  /**
   * Shared instance returned for an empty part number, an Error reply, or an id not found in the
   * reply.
   */
  private final static TdCartProductInfo NULL_PRODUCT_INFO = new TdCartProductInfo(null, false);

  /**
   * A failure is only logged, and cartAPISoap keeps its previous value, which is null the first
   * time.
   */
  public void doNewSession() {
    try {
      trace.info("Setting TdCart Caller Services..");
      URL url = new URL(API_URL);
      cartAPISoap = new CartAPISoapStub(url, null);
      trace.info("3dcart Caller Services set");
    } catch (Exception ex) {
      log.error(ex, ex);
    }
  }

  public void createNewSessionIfNeeded() {
    if (cartAPISoap == null) {
      doNewSession();
    }
  }

  @NotNull
  public ArrayList<Order> getAllOrdersFromDate(
      @NotNull String fromDate,
      int count,
      @NotNull String status
  ) throws Exception, RemoteException {
    ArrayList<Order> orders = new ArrayList<Order>();

    // Pages use 1-based start indexes. For example, count 250 makes three calls starting at 1, 101
    // and 201, each asking for 100 orders.
    for(int i = 0; i < count; i += PRODUCT_BATCH_SIZE) {
      createNewSessionIfNeeded();

      GetOrderResponseGetOrderResult getOrderResult = cartAPISoap.getOrder(
          userKey,
          storeURL,
          i + 1,
          PRODUCT_BATCH_SIZE,
          true,
          "",
          status,
          fromDate,
          "",
          ""
      );

      String xml = joinMessageElement(getOrderResult.get_any());
      // A new parser for each page, because a parser keeps adding to its own order list.
      TdCartXmlParser tdCartXmlParser = new TdCartXmlParser(this, importBoxDimension);
      tdCartXmlParser.parseFile(xml);

      ArrayList<Order> newOrders = tdCartXmlParser.getOrdersList();

      if(newOrders != null) {
        orders.addAll(newOrders);
      }
    }

    return orders;
  }

  @NotNull
  public Order getOrder(@NotNull String fromDate, @NotNull String id) throws Exception {
    Order order = new Order();
    createNewSessionIfNeeded();
    // Limit 1 with the "New" status and an id filter. If nothing parses, the result is an empty
    // Order rather than null.
    GetOrderResponseGetOrderResult getOrderResult = cartAPISoap.getOrder(userKey, storeURL, 1, 1, false, id, "New", fromDate, "", "");
    String xml = joinMessageElement(getOrderResult.get_any());
    TdCartXmlParser tdCartXmlParser = new TdCartXmlParser(this, importBoxDimension);
    tdCartXmlParser.parseFile(xml);
    ArrayList<Order> newOrders = tdCartXmlParser.getOrdersList();

    if(newOrders != null && newOrders.size() > 0) {
      return newOrders.get(0);
    }

    return order;
  }

  @NotNull
  public Order getOrder(@NotNull String id) throws Exception {
    return getOrder("", id);
  }

  public int getTotalOrderFromDate(@NotNull String fromDate, @NotNull String status) throws RemoteException, Exception {
    createNewSessionIfNeeded();

    GetOrderCountResponseGetOrderCountResult getOrderCount = cartAPISoap.getOrderCount(
        userKey,
        storeURL,
        false,
        "",
        status,
        fromDate,
        "",
        ""
    );

    String xml = joinMessageElement(getOrderCount.get_any());

    // strip all tags, leaving only the count text
    xml = xml.replaceAll("<.*?>", "");

    // Any text left after stripping that is not an integer gives 0, so an error reply reads as
    // zero orders.
    int count = 0;
    try {
      count = Integer.parseInt(xml.trim());
    } catch (NumberFormatException nfe) {
      count = 0;
    }

    return count;
  }

  @NotNull
  private String joinMessageElement(@NotNull MessageElement[] any) throws Exception {
    String xml = "";
    for (MessageElement messageElement : any) {
      xml += messageElement.getAsString();
    }
    return xml;
  }

  @NotNull
  public String checkCredential() throws Exception {
    createNewSessionIfNeeded();
    String xml = createFakeOrderRequest();

    // Without DOTALL, "." does not cross line breaks, so an error body that spans lines will not
    // match.
    Pattern p = Pattern.compile("<Error xmlns.*?>(.*?)</Error>");
    Matcher m = p.matcher(xml);

    if (m.find()) {
      String errorMessage = m.group(1);

      // check error on the basis of it's id.
      p = Pattern.compile("<Id>(.*?)</Id>");
      m = p.matcher(errorMessage);
      String error = "";

      if (m.find()) {
        // A non-numeric Id throws NumberFormatException out of this method.
        int id = Integer.parseInt(m.group(1));
        switch(id) {
          case 16:
            error = "Access to this IP Address is not allowed. ";
            break;
          case 17:
            error = "Invalid User Key. ";
            break;
          case 18:
            error = "Please Enable the use of API on online store manager. ";
            break;
        }
      } else {
        // check different error message if url is not valid

        p = Pattern.compile(".*?The remote server returned an error:.*?\\(404\\) Not Found.*?");
        m = p.matcher(errorMessage);

        if (m.matches()) {
          error = "Entered Store URL is not valid. ";
        }
      }
      return error;
    }
    return "success";
  }

  /**
   * Creates a fake order request in 3dCart to test the validity of the url and
   * keys entered by users.
   *
   * @return - The resulting XML document.
   * @throws Exception - If some web service error or
   *						communication error happens.
   */
  @NotNull
  private String createFakeOrderRequest() throws Exception {
  	// Today's date in the JVM's zone. Only the error payload of the reply matters here.
  	DateTime startDate = new DateTime();
    String date = startDate.toString(DateTimeFormat.forPattern("MM/dd/yyyy"));

    GetOrderCountResponseGetOrderCountResult getOrderCount = cartAPISoap.getOrderCount(
        userKey,
        storeURL,
        false,
        "",
        "New",
        date,
        "",
        ""
    );

    return joinMessageElement(getOrderCount.get_any());
  }

  /**
   * Extracts the tag value from the given element.
   *
   * @param node - The node from where the tag value is to
   *					be extracted.
   * @param tagName - The name of tag whose value is to be
   *					extracted.
   * @return - The value of given tagName element.
   */
  @Nullable
  private String getItemValueByTagName(@NotNull MessageElement node, @NotNull String tagName) {
    NodeList nodes = node.getElementsByTagName(tagName);
    if (nodes.getLength() > 0) {
      Node firstNode = nodes.item(0);
      // Returns "" when the tag exists but is empty, and null when the tag is absent.
      return firstNode.getFirstChild() == null ? "" : firstNode.getFirstChild().getNodeValue();
    }
    return null;
  }

  /**
   * Returns total number of products in 3dCart store.
   *
   * @return - Total number of products installed in store.
   * @throws Exception - If communication with webservice
   * 						its associated resources failed.
   */
  private int getProductCount() throws Exception {

    GetProductCountResponseGetProductCountResult productCount = cartAPISoap.getProductCount(userKey, storeURL, "");

    MessageElement element = productCount.get_any()[0];
    Node firstChild = element.getFirstChild();

    // Expects the count as the first child of the first element. Any other shape gives 0.
    if (firstChild.getNodeName().equals("ProductQuantity")) {
      String count = firstChild.getFirstChild().getNodeValue();
      return Integer.parseInt(count);
    }
    return 0;
  }

  /**
   * Checks if item ships itself from it's product id.
   *
   * @param productId - Product id of item.
   * @return - true if ships itself else - false.
   */
  public boolean isSelfShipItem(@NotNull String productId) {
    // A product that is already cached is answered from the self-ship list, with no remote call.
    if (items.get(productId) != null) {
      // fast cache check
      return shipsByItselfItems.indexOf(productId.trim()) != -1;
    }

    return getProductForId(DBString.of(productId.trim())).getShipsByItself();
  }

  /**
   * Returns the product information for the given part number,
   * fetching it from 3dCart and caching it if not cached yet.
   *
   * @param partNumber - Part number of the product to find.
   *
   * @return the product information, or an empty one if not found.
   */
  @NotNull
  public TdCartProductInfo getProductForId(@NotNull DBString partNumber) {
    if (partNumber.isEmpty()) {
      return NULL_PRODUCT_INFO;
    }

    if (items.containsKey(partNumber.toString())) {
      return items.get(partNumber.toString());
    }

    try {
      // The reply can hold up to 100 products, and all of them are cached in this step.
      GetProductResponseGetProductResult products = cartAPISoap.getProduct(
          userKey,
          storeURL,
          1,
          PRODUCT_BATCH_SIZE,
          partNumber.toString(),
          ""
      );

      MessageElement productElements = products.get_any()[0];

      // Error replies are not cached, so the next lookup of the same id calls the service again.
      if(productElements.getName().equalsIgnoreCase("Error")) {
        trace.info("Got error while fetching product information for partNumber " + partNumber);
        return NULL_PRODUCT_INFO;
      }

      List children = productElements.getChildren();
      Iterator it = children.iterator();

      while (it.hasNext()) {
        MessageElement element = (MessageElement) it.next();
        MessageElement product = (MessageElement) element.getElementsByTagName("ProductID").item(0);

        if (product != null && product.getFirstChild() != null) {

          // process in cache
          String productId = product.getFirstChild().getNodeValue();
          String shipsByItself = getItemValueByTagName(element, "SelfShip");
          // Only the exact text "1" marks a product as self-ship. An absent tag counts as false.
          Boolean selfShip = "1".equals(shipsByItself);

          String width = getItemValueByTagName(element, "Width");
          String height = getItemValueByTagName(element, "Height");
          String depth = getItemValueByTagName(element, "Depth");

          TdCartProductInfo info = new TdCartProductInfo(productId, selfShip);
          info.setBoxDimension(width, height, depth);
          if (selfShip) {
            shipsByItselfItems.add(productId);
          }
          items.put(productId, info);
        }
      }
    } catch (RemoteException e) {
      log.error(e, e);
    }

    // If no returned ProductID equals the requested one, nothing is cached for it and the next
    // call queries again.
    return items.containsKey(partNumber.toString()) ? items.get(partNumber.toString()) : NULL_PRODUCT_INFO;
  }

  /**
   * Clears product cache.
   */
  public void clearCache() {
    // Both are cleared together so the self-ship list never outlives its entries in items.
    items.clear();
    shipsByItselfItems.clear();
  }
}
