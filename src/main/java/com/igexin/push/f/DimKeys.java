/*
 * Builds dash-separated string keys by concatenation: a shared prefix, then a group prefix for
 * each nested class, then a numbered suffix. The fields are static but not final, so each value is
 * computed when its class is initialized rather than inlined at compile time, and reassigning a
 * field later does not change keys already built from it.
 */
package com.igexin.push.f;

public final class DimKeys {

    public static String dimPrefix = "dim-2-";

    /**
     * Dim1Keys is initialized on its first use, separately from the outer class, so its keys take
     * whatever dimPrefix holds at that moment.
     */
    public static final class Dim1Keys {

        /**
         * Declared before the keys that read it. Static initializers run top to bottom, so moving
         * it below them would make those keys start with "null".
         */
        public static String group1Prefix = dimPrefix + "1-"; // dim-2-1-

        public static String key1_1_1 = group1Prefix + "1-1"; // dim-2-1-1-1
        public static String key1_1_2 = group1Prefix + "1-2";
        public static String key1_1_3 = group1Prefix + "1-3";
        public static String key1_1_4 = group1Prefix + "1-4";

        /**
         * Only the trailing pair of numbers differs from key to key. For example, key2_1 is
         * "dim-2-1-" plus "2-1", giving "dim-2-1-2-1".
         */
        public static String key2_1 = group1Prefix + "2-1";
        public static String key2_2 = group1Prefix + "2-2";
        public static String key2_3 = group1Prefix + "2-3";
        public static String key2_4 = group1Prefix + "2-4";

        public static String key3_1 = group1Prefix + "3-1";

        public static String key4_1 = group1Prefix + "4-1";

        public static String key5_1 = group1Prefix + "5-1";

        public static String key6_1 = group1Prefix + "6-1";
        public static String key6_2 = group1Prefix + "6-2";
        public static String key6_3 = group1Prefix + "6-3";
        public static String key6_4 = group1Prefix + "6-4";

        public static String key7_1 = group1Prefix + "7-1";

        public static String key8_1 = group1Prefix + "8-1";

        public static String key9_1 = group1Prefix + "9-1";

        public static String key10_1 = group1Prefix + "10-1";

        public static String key11_1 = group1Prefix + "11-1";

        public static String key12_1 = group1Prefix + "12-1";

        public static String key13_1 = group1Prefix + "13-1";

        public static String key14_1 = group1Prefix + "14-1";

        public static String key15_1 = group1Prefix + "15-1";

        public static String key16_1 = group1Prefix + "16-1";
        public static String key16_2 = group1Prefix + "16-2";

        public static String key17_1 = group1Prefix + "17-1";
        public static String key17_2 = group1Prefix + "17-2";

        public static String key18_1 = group1Prefix + "18-1";
        public static String key18_2 = group1Prefix + "18-2";
        public static String key18_3 = group1Prefix + "18-3";

        public static String key19_1 = group1Prefix + "19-1";

        public static String key20_1 = group1Prefix + "20-1";

        public static String key21_1 = group1Prefix + "21-1";
        public static String key21_2 = group1Prefix + "21-2";
        public static String key21_3 = group1Prefix + "21-3";
        public static String key21_4 = group1Prefix + "21-4";

        public static String key22_1 = group1Prefix + "22-1";
    }

    /**
     * Initialized lazily in the same way as Dim1Keys; its group prefix differs from that one by a
     * single digit.
     */
    public static final class Dim2Keys {

        public static String group2Prefix = dimPrefix + "2-"; // dim-2-2-

        /**
         * Yields "dim-2-2-1-1". It cannot equal any Dim1Keys value, because every one of those
         * begins with "dim-2-1-".
         */
        public static String key2_1_1 = group2Prefix + "1-1";

        public static String key2_2_1 = group2Prefix + "2-1";

        public static String key2_3_1 = group2Prefix + "3-1";
    }

}
