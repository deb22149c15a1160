/*
 * Turns an okhttp error body into text. The whole stream is read line by line, with a newline
 * after each line. The text is then either parsed as a JSON object to return one field as a
 * string, or returned raw. Read and parse failures return the exception's message instead of
 * throwing.
 */
package com.calvito.calvito.Utility;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class Parser {
    /**
     * Returns status_detail from the body's top-level object. A missing key or a body that is not
     * JSON gives the JSONException message.
     */
    public static String apiErrorParser(ResponseBody errBody) {
        InputStream content = errBody.byteStream();
        // InputStreamReader without a charset uses the platform default.
        BufferedReader bufferd = new BufferedReader(new InputStreamReader(content));
        StringBuilder builder = new StringBuilder();

        try {
            for (String line; (line = bufferd.readLine()) != null; ) {
                // Adding a newline after each line keeps the line breaks of a multi-line body for
                // the parser.
                builder.append(line).append("\n");
            }
            JSONObject c = new JSONObject(builder.toString());
            return c.get("status_detail").toString();
        } catch (IOException e1) {
            e1.printStackTrace();
            return e1.getLocalizedMessage();
        } catch (JSONException e) {
            e.printStackTrace();
            return e.getLocalizedMessage();
        }
    }

    /**
     * Same as above, but the caller names the field. For a body of {"message":"x"} and key
     * "message", it returns x.
     */
    public static String apiErrorParser(String key, ResponseBody errBody) {
        InputStream content = errBody.byteStream();
        BufferedReader bufferd = new BufferedReader(new InputStreamReader(content));
        StringBuilder builder = new StringBuilder();

        try {
            for (String line; (line = bufferd.readLine()) != null; ) {
                builder.append(line).append("\n");
            }
            JSONObject c = new JSONObject(builder.toString());
            return c.get(key).toString();
        } catch (IOException e1) {
            e1.printStackTrace();
            return e1.getLocalizedMessage();
        } catch (JSONException e) {
            e.printStackTrace();
            return e.getLocalizedMessage();
        }
    }

    /**
     * Returns the body text unparsed, with each line ending in a newline, so a one-line body gains
     * a trailing newline.
     */
    public static String apiErrorParserToString(ResponseBody errBody) {
        InputStream content = errBody.byteStream();
        BufferedReader bufferd = new BufferedReader(new InputStreamReader(content));
        StringBuilder builder = new StringBuilder();

        try {
            for (String line; (line = bufferd.readLine()) != null; ) {
                builder.append(line).append("\n");
            }
            return builder.toString();
        } catch (IOException e1) {
            e1.printStackTrace();
            return e1.getLocalizedMessage();

        }
    }
}
