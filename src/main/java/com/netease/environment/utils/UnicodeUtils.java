package com.netease.environment.utils;

import java.text.Normalizer;

public class UnicodeUtils {
    /**
     * NFKC normalization, so full-width letters and digits become plain ones.
     */
    public static String normalize(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFKC);
    }
}
