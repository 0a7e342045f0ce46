/*
 * Part of the backend stand-in: reads a multipart/form-data body into the request's fields and
 * files.
 */
package backend;

import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Multipart {

    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    static void parse(byte[] body, String contentType, Backend.Request request) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int at = text.indexOf(boundary);
        while (at >= 0) {
            int start = at + boundary.length();
            if (text.startsWith("--", start)) {
                break;
            }
            int headerEnd = text.indexOf("\r\n\r\n", start);
            int next = text.indexOf("\r\n" + boundary, headerEnd);
            if (headerEnd < 0 || next < 0) {
                break;
            }
            String headers = text.substring(start, headerEnd);
            byte[] content = text.substring(headerEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
            Matcher name = NAME.matcher(headers);
            Matcher file = FILENAME.matcher(headers);
            if (file.find()) {
                request.files.put(file.group(1), content);
            } else if (name.find()) {
                request.params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
            at = next + 2;
        }
    }
}
