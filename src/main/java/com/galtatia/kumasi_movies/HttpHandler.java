package com.galtatia.kumasi_movies;

import java.net.URL;
import java.util.Scanner;

public class HttpHandler {

    //GET the url's body, or null when the request fails
    public String makeServiceCall(String reqUrl) {
        // The \A delimiter matches only the start of input, so next() returns the whole body and
        // an empty body gives "".
        try (Scanner body = new Scanner(new URL(reqUrl).openStream(), "UTF-8").useDelimiter("\\A")) {
            return body.hasNext() ? body.next() : "";
        } catch (Exception e) {
            return null;
        }
    }
}
