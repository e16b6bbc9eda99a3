/*
 * Builds a lowercase pinyin string by appending PinyinTable.getPinyin for each char in order.
 */
package app.calculator.main.insurance.model;

import app.pinyin.core.util.PinyinTable;

public class PinyinHelper {
    public static String toPinyin(String s) {
        StringBuilder sb = new StringBuilder();
        char[] chars = s.toCharArray();
        for (char aChar : chars) {
            sb.append(PinyinTable.getPinyin(aChar));
        }
        // Empty input gives an empty string.
        return sb.toString().toLowerCase();
    }
}
