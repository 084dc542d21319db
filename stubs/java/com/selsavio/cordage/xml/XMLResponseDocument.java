// Stand-in for the host program, which is not to be had: an XML answer (dom4j), its elements matched by name whatever their namespace.
package com.selsavio.cordage.xml;

import com.selsavio.cordage.util.dbtypes.DBString;

import java.io.InputStream;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.QName;
import org.dom4j.VisitorSupport;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class XMLResponseDocument {
    private final Document document;
    private Element root;

    public XMLResponseDocument(InputStream in) throws SAXException {
        try {
            document = new SAXReader().read(in);
        } catch (DocumentException e) {
            throw new SAXException(e);
        }
        document.accept(new VisitorSupport() {
            public void visit(Element element) {
                element.setQName(QName.get(element.getName()));
            }
        });
        root = document.getRootElement();
    }

    public void setRoot(String path) throws MissingRootException {
        Node node = document.selectSingleNode(path);
        if (!(node instanceof Element)) {
            throw new MissingRootException(path);
        }
        root = (Element) node;
    }

    // The text at the path below the root, empty when there is none.
    public DBString getOne(String path) {
        return DBString.of(root.selectSingleNode(path));
    }

    public String toString() {
        return document.asXML();
    }
}
