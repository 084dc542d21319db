// Stand-in for the host program, which is not to be had: reads XML with dom4j, calling a handler at each element of a path.
package com.selsavio.util;

import java.io.Reader;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.ElementHandler;
import org.dom4j.io.SAXReader;

public class SaxParser {
    private final SAXReader reader = new SAXReader();

    public void addHandler(String path, ElementHandler handler) {
        reader.addHandler(path, handler);
    }

    public Document read(Reader in) throws DocumentException {
        return reader.read(in);
    }
}
