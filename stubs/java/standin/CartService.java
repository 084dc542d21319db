// Stand-in for 3dcart's SOAP web service (cart.asmx), which can't be reached here: a small working replacement on
// 127.0.0.1, written from the plug-in's calls. It answers from a store file and the updates it received since its start.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CartService implements HttpHandler {
    private static final String NAMESPACE = "http://3dcart.com/";
    private static final String SOAP12 = "http://www.w3.org/2003/05/soap-envelope";
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy");
    private final Element store;
    private final HttpServer server;

    public CartService(int port, File storeFile) throws Exception {
        store = parse(storeFile).getDocumentElement();
        removeWhitespace(store);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/cart.asmx", this);
        server.start();
    }

    public static void main(String[] args) throws Exception {
        new CartService(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("3dcart service stand-in on http://127.0.0.1:" + args[0] + "/cart.asmx");
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized void handle(HttpExchange exchange) throws IOException {
        String soap = "http://schemas.xmlsoap.org/soap/envelope/";
        String answer;
        int status = 200;
        try {
            Element envelope = parse(exchange.getRequestBody()).getDocumentElement();
            soap = envelope.getNamespaceURI();
            Element operation = firstElement(envelope.getElementsByTagNameNS(soap, "Body").item(0).getFirstChild());
            Map<String, String> parameters = new HashMap<String, String>();
            for (Element p = firstElement(operation.getFirstChild()); p != null; p = firstElement(p.getNextSibling())) {
                parameters.put(p.getLocalName(), p.getTextContent().trim());
            }
            String name = operation.getLocalName();
            answer = "<" + name + "Response xmlns=\"" + NAMESPACE + "\"><" + name + "Result>"
                    + answer(name, parameters) + "</" + name + "Result></" + name + "Response>";
        } catch (Exception e) {
            status = 500;
            String reason = escape(String.valueOf(e.getMessage()));
            answer = SOAP12.equals(soap)
                    ? "<soap:Fault><soap:Code><soap:Value>soap:Sender</soap:Value></soap:Code><soap:Reason><soap:Text xml:lang=\"en\">" + reason + "</soap:Text></soap:Reason></soap:Fault>"
                    : "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>" + reason + "</faultstring></soap:Fault>";
        }
        byte[] body = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + soap + "\"><soap:Body>"
                + answer + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", (SOAP12.equals(soap) ? "application/soap+xml" : "text/xml") + "; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // The content of the operation's result element, in no namespace.
    private String answer(String operation, Map<String, String> p) throws Exception {
        if (!text(store, "StoreUrl").equals(p.get("storeUrl"))) {
            return "<Error xmlns=\"\"><Description>The remote server returned an error: (404) Not Found.</Description></Error>";
        }
        if (!"true".equals(text(store, "ApiEnabled"))) {
            return error(18, "The API is not enabled for this store.");
        }
        if (!text(store, "UserKey").equals(p.get("userKey"))) {
            return error(17, "Invalid userKey.");
        }
        switch (operation) {
            case "getOrderCount":
                return "<OrderCount xmlns=\"\">" + orders(p.get("filter_id"), p.get("filter"), p.get("datefrom"), p.get("dateto")).size() + "</OrderCount>";
            case "getOrder":
                return "<GetOrdersResponse xmlns=\"\">" + rows(orders(p.get("filter"), p.get("sort"), p.get("datefrom"), p.get("dateto")), p) + "</GetOrdersResponse>";
            case "getProduct":
                List<Element> products = new ArrayList<Element>();
                for (Element product : children(child(store, "Products"))) {
                    if (p.get("search").isEmpty() || p.get("search").equals(text(product, "ProductID"))) {
                        products.add(product);
                    }
                }
                return "<GetProductResponse xmlns=\"\">" + rows(products, p) + "</GetProductResponse>";
            case "getProductCount":
                return "<GetProductCountResponse xmlns=\"\"><ProductQuantity>" + children(child(store, "Products")).size() + "</ProductQuantity></GetProductCountResponse>";
            case "updateOrderShipment":
            case "updateOrderStatus":
                List<Element> found = orders(p.get("invoiceNum"), "", "", "");
                if (found.isEmpty()) {
                    return "<Error xmlns=\"\"><Description>Order " + escape(p.get("invoiceNum")) + " was not found.</Description></Error>";
                }
                // Status and shipment updates change only the in-memory copy of the store file,
                // which is never written back, so they are lost on restart, unlike on the real
                // service.
                if (operation.equals("updateOrderStatus")) {
                    set(found.get(0), "OrderStatus", p.get("newStatus"));
                } else {
                    Element shipment = child(child(found.get(0), "ShippingInformation"), "Shipment");
                    set(shipment, "Tracking", p.get("tracking"));
                    set(shipment, "ShipmentDate", p.get("shipmentDate"));
                }
                return escape(p.get("invoiceNum"));
            default:
                // Any operation other than these six ends as a SOAP fault with status 500, though
                // the real service offers more.
                throw new UnsupportedOperationException("The operation " + operation + " is not served by this stand-in.");
        }
    }

    private static String error(int id, String description) {
        return "<Error xmlns=\"\"><Id>" + id + "</Id><Description>" + description + "</Description></Error>";
    }

    // The store's orders with that invoice number, status and start date; an empty or missing filter takes any.
    private List<Element> orders(String invoice, String status, String from, String to) {
        List<Element> matching = new ArrayList<Element>();
        for (Element order : children(child(store, "Orders"))) {
            LocalDate started = LocalDate.parse(text(order, "DateStarted").substring(0, 10), DATE);
            if ((isEmpty(invoice) || invoice.equals(text(order, "InvoiceNumber")))
                    && (isEmpty(status) || status.equalsIgnoreCase(text(order, "OrderStatus")))
                    && (isEmpty(from) || !started.isBefore(LocalDate.parse(from, DATE)))
                    && (isEmpty(to) || !started.isAfter(LocalDate.parse(to, DATE)))) {
                matching.add(order);
            }
        }
        return matching;
    }

    // Rows offset (1-based) to offset + limit - 1, as XML.
    private static String rows(List<Element> elements, Map<String, String> p) throws Exception {
        int first = Integer.parseInt(p.get("offset")) - 1;
        int last = Math.min(elements.size(), first + Integer.parseInt(p.get("limit")));
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        StringWriter out = new StringWriter();
        for (int i = Math.max(first, 0); i < last; i++) {
            transformer.transform(new DOMSource(elements.get(i)), new StreamResult(out));
        }
        return out.toString();
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    private static Document parse(Object source) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        return source instanceof File ? factory.newDocumentBuilder().parse((File) source)
                : factory.newDocumentBuilder().parse((java.io.InputStream) source);
    }

    private static void removeWhitespace(Node node) {
        for (Node c = node.getFirstChild(), next; c != null; c = next) {
            next = c.getNextSibling();
            if (c.getNodeType() == Node.TEXT_NODE && c.getTextContent().trim().isEmpty()) {
                node.removeChild(c);
            } else {
                removeWhitespace(c);
            }
        }
    }

    private static Element firstElement(Node node) {
        while (node != null && node.getNodeType() != Node.ELEMENT_NODE) {
            node = node.getNextSibling();
        }
        return (Element) node;
    }

    private static List<Element> children(Element parent) {
        List<Element> elements = new ArrayList<Element>();
        for (Element e = firstElement(parent.getFirstChild()); e != null; e = firstElement(e.getNextSibling())) {
            elements.add(e);
        }
        return elements;
    }

    private static Element child(Element parent, String name) {
        for (Element e : children(parent)) {
            if (e.getTagName().equals(name)) {
                return e;
            }
        }
        return null;
    }

    private static String text(Element parent, String name) {
        Element e = child(parent, name);
        return e == null ? "" : e.getTextContent().trim();
    }

    private static void set(Element parent, String name, String value) {
        Element e = child(parent, name);
        if (e == null) {
            e = (Element) parent.appendChild(parent.getOwnerDocument().createElement(name));
        }
        e.setTextContent(value);
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
