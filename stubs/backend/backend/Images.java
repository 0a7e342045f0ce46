/*
 * Part of the backend stand-in: the image host. It serves the pictures the app uploaded and the
 * seeded ones (stubs/data/img), by file name. Avatars, seeded and uploaded, have paths under
 * img/avtar/, as the app expects when it cuts an avatar's path from "avtar" on.
 */
package backend;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

class Images {

    static final Map<String, byte[]> uploaded = new HashMap<>();

    static byte[] get(Backend backend, String path) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        synchronized (uploaded) {
            if (uploaded.containsKey(name)) {
                return uploaded.get(name);
            }
        }
        try (InputStream in = Images.class.getResourceAsStream("/img/" + name)) {
            return in == null ? null : Backend.readAll(in);
        }
    }

    /**
     * Stores an uploaded file under a new name and returns the path the app keeps: avatars under
     * img/avtar/, other pictures under upload/.
     */
    static String store(String folder, String fileName, byte[] content) {
        synchronized (uploaded) {
            String name = folder + (uploaded.size() + 1) + "_" + fileName.replaceAll("[^A-Za-z0-9._]", "");
            uploaded.put(name, content);
            return ("avatar".equals(folder) ? "img/avtar/" : "upload/") + name;
        }
    }
}
