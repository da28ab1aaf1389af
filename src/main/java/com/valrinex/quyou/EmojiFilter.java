/*
 * Screens text for characters outside a fixed allowed set: NUL, tab, line feed, carriage return,
 * 0x20–0xD7FF and 0xE000–0xFFFD. containsEmoji reports whether any char falls outside that set,
 * and filterEmoji uses it as a quick check before dropping those chars. containsIllegalCharacters
 * is a separate test against listed symbol ranges. All checks work one UTF-16 char at a time, so
 * an emoji stored as a surrogate pair fails the allowed set.
 */
package com.valrinex.quyou;

public class EmojiFilter {
    /**
     * 检测是否有emoji表情
     */
    public static boolean containsEmoji(String source) {
        // Throws NullPointerException on null; an empty string is reported as having no match.
        if (source.equals(""))
            return false;

        int len = source.length();

        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);

            // isEmojiCharacter returns true for allowed chars, so the negation stops at the first
            // disallowed one.
            if (!isEmojiCharacter(codePoint)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 过滤emoji 或者 其他非文字类型的字符
     */
    public static String filterEmoji(String source) {

        if (!containsEmoji(source)) {
            return source;
        }
        StringBuilder buf = null;

        int len = source.length();

        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);

            // Keeps only allowed chars: "a" + U+1F600 + "b" becomes "ab", because both surrogate
            // halves are dropped.
            if (isEmojiCharacter(codePoint)) {
                if (buf == null) {
                    buf = new StringBuilder(source.length());
                }

                buf.append(codePoint);
            }
        }

        if (buf == null) {
            return source;
        } else {
            if (buf.length() == len) {
                return source;
            } else {
                return buf.toString();
            }
        }

    }

    /**
     * 判断字符是否在允许的字符范围内
     */
    private static boolean isEmojiCharacter(char codePoint) {
        // Compared per char, so surrogates 0xD800–0xDFFF fall outside every range and are
        // rejected, as are 0xFFFE and 0xFFFF.
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) ||
                (codePoint == 0xD) ||
                ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
                ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }

    /**
     * 匹配除自定义的字符以外的全部表情
     */
    public static boolean containsIllegalCharacters(String str) {
        int len = str.length();
        for (int i = 0; i < len; i++) {
            char hs = str.charAt(i);
            if (0xd800 <= hs && hs <= 0xdbff) {
                // A high surrogate at the end has no partner, so scanning stops and false is
                // returned unless an earlier char matched.
                if (i + 1 == len) break;
                // Rebuilds the code point from the pair: 0xD83D, 0xDE00 gives 0x10000 + 0x3D*0x400
                // + 0x200 = 0x1F600. That is inside the range below, so the method returns true.
                int uc = 0x10000 + (hs - 0xd800) * 0x400
                        + (str.charAt(i + 1) - 0xdc00);
                if (0x1d000 <= uc && uc <= 0x1f77f) {
                    return true;
                }
            } else if (Character.isHighSurrogate(hs)) {
                char ls = str.charAt(i + 1);
                if (ls == 0x20e3) {
                    return true;
                }
            } else {
                if (0x2100 <= hs && hs <= 0x27ff) {
                    return true;
                } else if (0x2b05 <= hs && hs <= 0x2b07) {
                    return true;
                } else if (0x2934 <= hs && hs <= 0x2935) {
                    return true;
                } else if (0x3297 <= hs && hs <= 0x3299) {
                    return true;
                } else if (hs == 0xa9 || hs == 0xae || hs == 0x303d
                        || hs == 0x3030 || hs == 0x2b55 || hs == 0x2b1c
                        || hs == 0x2b1b || hs == 0x2b50) {
                    return true;
                }
            }
        }
        return false;
    }

}
