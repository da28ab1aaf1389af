/*
 * Static string helpers used across the app: emptiness and format checks for phone numbers, tags,
 * links and letter-digit strings, digit extraction, URI encoding and decoding, substring counting,
 * newline trimming and slicing of URL paths. No state is kept; each method works only on its
 * arguments and compiles its regex on each call.
 */
package com.valrinex.quyou.util;

import android.net.Uri;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {




    /**
     * Treats null, zero length, whitespace only, and the exact text "null" or "NULL" as empty;
     * other casings such as "Null" count as non-empty.
     */
    public static boolean isEmpty(String value) {


        if (null == value) {
            return true;
        } else if (value.length() == 0) {
            return true;
        } else if (value.trim().length() == 0) {
            return true;
        } else if ("".equals(value)) {
            return true;
        } else if ("null".equals(value)) {
            return true;
        } else if ("NULL".equals(value)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Checks only length and first character, not digits: any string of 11 or more characters not
     * starting with "0" passes, such as "12345678901".
     */
    public static boolean isPhoneNumber(String mobiles) {
        if (isEmpty(mobiles)) {
            return false;
        }

        if (mobiles.length() < 11) {
            return false;
        }

        if (mobiles.startsWith("0")) {
            return false;
        }
        return true;
    }


    public static boolean isValidTagAndAlias(String s) {
        // Whole-string match: every character must be a digit, an ASCII letter, one of _!@#$&*+=.|
        // or in the listed Unicode range, and an empty string fails because + needs at least one
        // character.
        Pattern p = Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_!@#$&*+=.|]+$");
        Matcher m = p.matcher(s);
        return m.matches();
    }

    public static String getNumber(String mNumber) {
        if (mNumber == null) {
            return "";
        }
        // Strips every non-digit, so "a1-2 3" becomes "123".
        Pattern p = Pattern.compile("[^0-9]");
        Matcher m = p.matcher(mNumber);
        return m.replaceAll("").trim();
    }

    public static String URLEncodeUTF_8(String paramString) {
        // Android's Uri.encode does the UTF-8 percent-encoding.
        return Uri.encode(paramString);
    }

    public static String URLDecodeUTF_8(String paramString) {
        // Anything isEmpty counts as empty, including null, blank text and "null", is returned
        // unchanged rather than decoded.
        if (isEmpty(paramString))
            return paramString;
        return Uri.decode(paramString);
    }



    /**
     * Counts distinct start positions of subStr, overlaps included: for "aaa" and "aa", i=0 finds
     * 0, i=1 finds 1, i=2 finds none, giving 2. end keeps the last counted position so a match
     * found again from later i is not counted twice; an empty subStr counts every index.
     */
    public static int getStringCount(String sJC, String subStr) {

        int count = 0;

        int end = -1;

        for (int i = 0; i < sJC.length(); i++) {

            if (sJC.indexOf(subStr, i) != -1) {

                if (sJC.indexOf(subStr, i) != end) {
                    end = sJC.indexOf(subStr, i);

                    count++;
                }
            }
        }
        return count;
    }
    public static String substringTrimN(String s){
        String s2 = "";
        int len1 = s.length();
        s2 = s;
        for (int i =0;i < len1;i++) {
            // Walks back from the last character cutting each trailing "\n"; the first other
            // character stops it, so "\nab\n\n" becomes "\nab".
            String end1 = s.substring(len1 - (i + 1), len1 - i);
            if (end1.equals("\n")) {
                s2 = s.substring(0, len1 - (i + 1));
            } else {
                break;
            }
        }
        String beg = "";
        // Then drops leading "\n" characters one at a time, so "\nab" ends as "ab"; spaces and
        // "\r" are kept.
        for (int j = 0, len2 = s2.length(); j < len2; j++) {
            beg = s2.substring(0, 1);
            if (beg.equals("\n")) {
                s2 = s2.substring(1);
            } else {
                break;
            }
        }
        return s2;
    }

    public static boolean isLink(String content) {
        String url = "(https?://|ftp://|file://|www)[-A-Za-z0-9+&@#/%?=~_|!:,.;]+[-A-Za-z0-9+&@#/%=~_|]";
        Pattern p = Pattern.compile(url);

        Matcher m = p.matcher(content);

        if (m.matches()) {
            return true;
        }
        return false;
    }

    public static String urlConverAfter(String s){
        // Returns the segment before the last "/": for "a/b/c.jpg" the first cut gives "a/b" and
        // the second "b"; a string with no "/" throws StringIndexOutOfBoundsException.
        String string=s.substring(0, s.lastIndexOf("/"));
        string=string.substring(string.lastIndexOf("/")+1);
        return string;
    }

    public static String urlConverBefore(String s){

        return s.substring(0, s.indexOf("m/")+1);
    }

    public static boolean isLetterDigit(String str)
    {
        boolean isDigit=false;//定义一个boolean值，用来表示是否包含数字
        boolean isLetter=false;//定义一个boolean值，用来表示是否包含字母
        boolean isFlag=false; //定义一个boolean值，判断是否符合8-24位数字大小写字母组合》
        for(int i=0;i<str.length();i++)
        {
            if(Character.isDigit(str.charAt(i)))     //用char包装类中的判断数字的方法判断每一个字符
            {
                isDigit=true;
            }
            else
            if(Character.isLetter(str.charAt(i)))  //用char包装类中的判断字母的方法判断每一个字符
            {
                isLetter=true;
            }
        }
        // The regex limits the string to 8 to 24 ASCII letters and digits, and the loop adds the
        // need for at least one of each: "abc12345" passes, "abcdefgh" fails.
        if(isDigit&&isLetter&&str.matches("^[a-zA-Z0-9]{8,24}$"))   //用String的matches()方法匹配字符串是否符合8-24位数字大小写字母组合
            return true;
        else
            return isFlag;
    }
    /*** 去掉空白、换行和回车 **/
    public static String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            // Whitespace runs, including tab, CR and LF, are replaced with nothing, so "a b\n c"
            // becomes "abc"; a null input gives an empty string.
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }
}
