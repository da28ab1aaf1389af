// Stand-in backend: catalogue data (labels, report types, banners) the operator would keep.
package com.valrinex.quyou.backend;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public final class Catalogue {

    /** Label type names as the app sends them in typeName. */
    public static final String LANGUAGE = "语言";
    public static final String STYLE = "形象风格";

    // {id, label, classifyId, color}
    private static final String[][] LABELS = {
            {"1", "普通話", "1", "#FF7A45"},
            {"2", "粵語", "1", "#FF7A45"},
            {"3", "英語", "1", "#FF7A45"},
            {"4", "日語", "1", "#FF7A45"},
            {"5", "韓語", "1", "#FF7A45"},
            {"6", "閩南語", "1", "#FF7A45"},
            {"11", "甜美", "2", "#9254DE"},
            {"12", "性感", "2", "#9254DE"},
            {"13", "清純", "2", "#9254DE"},
            {"14", "知性", "2", "#9254DE"},
            {"15", "活潑", "2", "#9254DE"},
            {"16", "御姐", "2", "#9254DE"},
            {"17", "文藝", "2", "#9254DE"},
            {"18", "運動", "2", "#9254DE"},
    };

    // {id/value, label}
    private static final String[][] INFORM_TYPES = {
            {"1", "色情低俗"},
            {"2", "政治敏感"},
            {"3", "違法犯罪"},
            {"4", "垃圾廣告"},
            {"5", "侮辱謾罵"},
            {"6", "欺詐騙錢"},
            {"7", "其他"},
    };

    // {type, colour}: type "auth" leads to certification
    private static final String[][] BANNERS = {
            {"auth", "#FF7A45"},
            {"", "#40A9FF"},
    };

    private Catalogue() {
    }

    /** classifyId of a label type name, or null when the type is unknown. */
    static String classifyId(String typeName) {
        if (LANGUAGE.equals(typeName) || "語言".equals(typeName)) {
            return "1";
        }
        if (STYLE.equals(typeName)) {
            return "2";
        }
        return null;
    }

    /** The labels of a type ("语言" or "形象风格") as {id,label,classifyId,sequence,color}. */
    public static List<Map<String, Object>> labelsOfType(String typeName) {
        List<Map<String, Object>> out = new ArrayList<>();
        String classifyId = classifyId(typeName);
        for (int i = 0; i < LABELS.length; i++) {
            if (LABELS[i][2].equals(classifyId)) {
                out.add(label(i));
            }
        }
        return out;
    }

    /** The labels with these ids, in the given order; unknown ids skipped. */
    public static List<Map<String, Object>> labels(List<String> ids) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String id : ids) {
            for (int i = 0; i < LABELS.length; i++) {
                if (LABELS[i][0].equals(id)) {
                    out.add(label(i));
                }
            }
        }
        return out;
    }

    /** true when id is a label of the classify id ("1" language, "2" style). */
    static boolean isLabel(String id, String classifyId) {
        for (String[] l : LABELS) {
            if (l[0].equals(id) && l[2].equals(classifyId)) {
                return true;
            }
        }
        return false;
    }

    private static Map<String, Object> label(int i) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", LABELS[i][0]);
        m.put("label", LABELS[i][1]);
        m.put("classifyId", LABELS[i][2]);
        m.put("sequence", String.valueOf(i + 1));
        m.put("state", "1");
        m.put("color", LABELS[i][3]);
        return m;
    }

    /** Report types as {id,value,label}, all strings. */
    public static List<Map<String, Object>> informTypes() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String[] t : INFORM_TYPES) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", t[0]);
            m.put("value", t[0]);
            m.put("label", t[1]);
            out.add(m);
        }
        return out;
    }

    /** Banner list {image,type}; images are served by the store (installed at start). */
    static List<Map<String, Object>> banners(Store store) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = 0; i < BANNERS.length; i++) {
            Store.StoredFile f = store.file("files/catalogue/banner" + (i + 1) + ".png");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("image", f == null ? null : f.url);
            m.put("type", BANNERS[i][0]);
            out.add(m);
        }
        return out;
    }

    /** Puts the banner images and the video cover placeholder into the store. */
    static void install(Store store) {
        for (int i = 0; i < BANNERS.length; i++) {
            store.putFile("files/catalogue/banner" + (i + 1) + ".png", "image/png",
                    solidPng(750, 300, Color.decode(BANNERS[i][1])));
        }
        store.putFile("files/catalogue/cover.png", "image/png", solidPng(360, 640, Color.DARK_GRAY));
    }

    /** A plain solid PNG. */
    static byte[] solidPng(int w, int h, Color color) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int rgb = color.getRGB();
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
