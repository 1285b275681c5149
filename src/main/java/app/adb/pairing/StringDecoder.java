/*
 * Decodes a string written in a substituted Base64 alphabet. Each character is looked up by its
 * position in the first table and replaced by the standard Base64 character at that position; the
 * result is then Base64-decoded and read as windows-1252 text.
 */
package app.adb.pairing;

import android.util.Base64;

import java.nio.charset.Charset;

public abstract class StringDecoder {
    public static String decode(String code) {
        // 对输入的字符串进行处理
        StringBuilder decodedCode = new StringBuilder();
        // A character missing from the first table gives index -1, and charAt(-1) then throws
        // StringIndexOutOfBoundsException.
        for (int i = 0; i < code.length(); i++) {
            // 使用自定义表进行解码
            int replacedChar = "DnM04PBLK9JcRtyzmubw2Q1I7GWpVZSrXU+8ahdf3kO6ToF=AeijsCElxvNq5Y!gH".indexOf(code.charAt(i));
            // 将解码后的字符仍然映射回标准的 Base64 字符
            char standardChar = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz+/=".charAt(replacedChar);
            decodedCode.append(standardChar);
        }
        // 对解码后的字符串进行 Base64 解码
        byte[] decodedBytes = Base64.decode(decodedCode.toString(), Base64.NO_WRAP);
        return new String(decodedBytes, Charset.forName("windows-1252"));
    }
}
