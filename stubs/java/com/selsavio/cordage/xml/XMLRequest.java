// Stand-in for the host program, which is not to be had: posts an XML query over HTTP (java.net).
package com.selsavio.cordage.xml;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.xml.sax.SAXException;

public class XMLRequest {
    private String query;

    public void setQuery(String query) {
        this.query = query;
    }

    public XMLResponseDocument makeQueryPost(String url, String contentType) throws IOException, SAXException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", contentType);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(query.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            return new XMLResponseDocument(in);
        }
    }
}
