/*
 * Resource ids are held as int constants, one nested holder class per resource kind, and every
 * holder has a private constructor, so callers use only the static fields. Each id except the
 * literal 0x0101000e reads 0x7fTTEEEE, and TT is fixed within a holder: 04 in Attr, 0a in IdRes,
 * 08 in DrawableRes, 11 in StringRes, 06 in ColorRes, 07 in DimenRes, 03 in ArrayRes and 12 in
 * StyleRes. Styleable assembles int arrays from Attr ids, and its index constants must match the
 * array order, so the two have to be edited together.
 */
package app.resources;

/**
 * Resource ids. Each field name carries the low part of its resource id;
 * in Styleable, group_X is an attribute array and group_X_Y the index of attribute Y in it.
 */
public final class R2 {
    /**
     * The outer class is a namespace too; the private constructor stops anyone from making an
     * instance of it.
     */
    private R2() {}

    /**
     * Attribute ids, all of the form 0x7f04xxxx. For example, attr_21a = 0x7f04021a. These are
     * compile-time constants, so javac copies their values into any class that reads them. A
     * changed value takes effect there only after that class is recompiled. Styleable refers to
     * these fields by name rather than repeating the numbers, so its arrays follow any change made
     * here.
     */
    public static final class Attr {
        public static final int attr_1e6 = 0x7f0401e6;
        public static final int attr_1e7 = 0x7f0401e7;
        public static final int attr_1e8 = 0x7f0401e8;
        public static final int attr_1e9 = 0x7f0401e9;
        public static final int attr_1ea = 0x7f0401ea;
        public static final int attr_1eb = 0x7f0401eb;
        public static final int attr_1ec = 0x7f0401ec;
        public static final int attr_1ed = 0x7f0401ed;
        public static final int attr_1ee = 0x7f0401ee;
        public static final int attr_1ef = 0x7f0401ef;
        public static final int attr_1f0 = 0x7f0401f0;
        public static final int attr_1f1 = 0x7f0401f1;
        public static final int attr_1f2 = 0x7f0401f2;
        public static final int attr_1f3 = 0x7f0401f3;
        public static final int attr_1f4 = 0x7f0401f4;
        public static final int attr_1f5 = 0x7f0401f5;
        public static final int attr_1f6 = 0x7f0401f6;
        public static final int attr_1f7 = 0x7f0401f7;
        public static final int attr_1f8 = 0x7f0401f8;
        public static final int attr_1f9 = 0x7f0401f9;
        public static final int attr_1fa = 0x7f0401fa;
        public static final int attr_1fb = 0x7f0401fb;
        public static final int attr_1fc = 0x7f0401fc;
        public static final int attr_1fd = 0x7f0401fd;
        public static final int attr_1fe = 0x7f0401fe;
        public static final int attr_1ff = 0x7f0401ff;
        public static final int attr_200 = 0x7f040200;
        public static final int attr_201 = 0x7f040201;
        public static final int attr_202 = 0x7f040202;
        public static final int attr_203 = 0x7f040203;
        public static final int attr_204 = 0x7f040204;
        public static final int attr_205 = 0x7f040205;
        public static final int attr_206 = 0x7f040206;
        public static final int attr_207 = 0x7f040207;
        public static final int attr_208 = 0x7f040208;
        public static final int attr_209 = 0x7f040209;
        public static final int attr_20a = 0x7f04020a;
        public static final int attr_20b = 0x7f04020b;
        public static final int attr_20c = 0x7f04020c;
        public static final int attr_20d = 0x7f04020d;
        public static final int attr_20e = 0x7f04020e;
        public static final int attr_20f = 0x7f04020f;
        public static final int attr_210 = 0x7f040210;
        public static final int attr_211 = 0x7f040211;
        public static final int attr_212 = 0x7f040212;
        public static final int attr_213 = 0x7f040213;
        public static final int attr_214 = 0x7f040214;
        public static final int attr_215 = 0x7f040215;
        public static final int attr_216 = 0x7f040216;
        public static final int attr_217 = 0x7f040217;
        public static final int attr_218 = 0x7f040218;
        public static final int attr_219 = 0x7f040219;
        public static final int attr_21a = 0x7f04021a;
        public static final int attr_21b = 0x7f04021b;
        public static final int attr_21c = 0x7f04021c;
        public static final int attr_21d = 0x7f04021d;
        public static final int attr_21e = 0x7f04021e;
        public static final int attr_21f = 0x7f04021f;
        public static final int attr_220 = 0x7f040220;
        public static final int attr_221 = 0x7f040221;
        public static final int attr_222 = 0x7f040222;
        public static final int attr_223 = 0x7f040223;
        public static final int attr_224 = 0x7f040224;
        public static final int attr_225 = 0x7f040225;
        public static final int attr_226 = 0x7f040226;
        public static final int attr_227 = 0x7f040227;
        public static final int attr_228 = 0x7f040228;
        public static final int attr_229 = 0x7f040229;
        public static final int attr_22a = 0x7f04022a;
        public static final int attr_22b = 0x7f04022b;
        /**
         * The entry numbers run without a gap from 0x1e6 to 0x22b, which is seventy ids. The
         * sequence then jumps to a second run of five ids, 0x3e0 to 0x3e4.
         */
        public static final int attr_3e0 = 0x7f0403e0;
        public static final int attr_3e1 = 0x7f0403e1;
        public static final int attr_3e2 = 0x7f0403e2;
        public static final int attr_3e3 = 0x7f0403e3;
        public static final int attr_3e4 = 0x7f0403e4;


        /**
         * Blocks instantiation; each nested holder below follows the same pattern.
         */
        private Attr() {

        }
    }

    /**
     * View ids of the form 0x7f0a0xxx. Unlike the attribute run, these nine are scattered, from
     * 0x065 up to 0x413. Code that loops over a numeric range will therefore not reach them.
     */
    public static final class IdRes {
        public static final int id_065 = 0x7f0a0065;
        public static final int id_071 = 0x7f0a0071;
        public static final int id_0e4 = 0x7f0a00e4;
        public static final int id_12d = 0x7f0a012d;
        public static final int id_315 = 0x7f0a0315;
        public static final int id_382 = 0x7f0a0382;
        public static final int id_3ab = 0x7f0a03ab;
        public static final int id_3e2 = 0x7f0a03e2;
        public static final int id_413 = 0x7f0a0413;

        private IdRes() {

        }
    }

    /**
     * A single drawable id, 0x7f080115, whose name suffix 115 is its entry number.
     */
    public static final class DrawableRes {
        public static final int drawable_115 = 0x7f080115;

        private DrawableRes() {

        }
    }

    /**
     * A single string id, 0x7f1100de. It shares the suffix 0de with dimen_0de, but the two differ
     * in the type byte, 11 against 07, so they are distinct ids.
     */
    public static final class StringRes {
        public static final int string_0de = 0x7f1100de;

        private StringRes() {

        }
    }

    /**
     * Twenty-six colour ids forming one unbroken run from 0x7f060090 to 0x7f0600a9. Here the
     * suffix counts in hexadecimal, so color_09f is followed by color_0a0.
     */
    public static final class ColorRes {
        public static final int color_090 = 0x7f060090;
        public static final int color_091 = 0x7f060091;
        public static final int color_092 = 0x7f060092;
        public static final int color_093 = 0x7f060093;
        public static final int color_094 = 0x7f060094;
        public static final int color_095 = 0x7f060095;
        public static final int color_096 = 0x7f060096;
        public static final int color_097 = 0x7f060097;
        public static final int color_098 = 0x7f060098;
        public static final int color_099 = 0x7f060099;
        public static final int color_09a = 0x7f06009a;
        public static final int color_09b = 0x7f06009b;
        public static final int color_09c = 0x7f06009c;
        public static final int color_09d = 0x7f06009d;
        public static final int color_09e = 0x7f06009e;
        public static final int color_09f = 0x7f06009f;
        public static final int color_0a0 = 0x7f0600a0;
        public static final int color_0a1 = 0x7f0600a1;
        public static final int color_0a2 = 0x7f0600a2;
        public static final int color_0a3 = 0x7f0600a3;
        public static final int color_0a4 = 0x7f0600a4;
        public static final int color_0a5 = 0x7f0600a5;
        public static final int color_0a6 = 0x7f0600a6;
        public static final int color_0a7 = 0x7f0600a7;
        public static final int color_0a8 = 0x7f0600a8;
        public static final int color_0a9 = 0x7f0600a9;

        private ColorRes() {

        }
    }

    /**
     * Twenty-two dimension ids forming one run from 0x7f0700cf to 0x7f0700e4, again numbered in
     * hexadecimal. For example, dimen_0d9 is followed by dimen_0da.
     */
    public static final class DimenRes {
        public static final int dimen_0cf = 0x7f0700cf;
        public static final int dimen_0d0 = 0x7f0700d0;
        public static final int dimen_0d1 = 0x7f0700d1;
        public static final int dimen_0d2 = 0x7f0700d2;
        public static final int dimen_0d3 = 0x7f0700d3;
        public static final int dimen_0d4 = 0x7f0700d4;
        public static final int dimen_0d5 = 0x7f0700d5;
        public static final int dimen_0d6 = 0x7f0700d6;
        public static final int dimen_0d7 = 0x7f0700d7;
        public static final int dimen_0d8 = 0x7f0700d8;
        public static final int dimen_0d9 = 0x7f0700d9;
        public static final int dimen_0da = 0x7f0700da;
        public static final int dimen_0db = 0x7f0700db;
        public static final int dimen_0dc = 0x7f0700dc;
        public static final int dimen_0dd = 0x7f0700dd;
        public static final int dimen_0de = 0x7f0700de;
        public static final int dimen_0df = 0x7f0700df;
        public static final int dimen_0e0 = 0x7f0700e0;
        public static final int dimen_0e1 = 0x7f0700e1;
        public static final int dimen_0e2 = 0x7f0700e2;
        public static final int dimen_0e3 = 0x7f0700e3;
        public static final int dimen_0e4 = 0x7f0700e4;

        private DimenRes() {

        }
    }

    /**
     * A single array resource id, 0x7f030003.
     */
    public static final class ArrayRes {
        public static final int array_003 = 0x7f030003;

        private ArrayRes() {

        }
    }

    /**
     * Eleven style ids forming one run, 0x7f12010e through 0x7f120118.
     */
    public static final class StyleRes {
        public static final int style_10e = 0x7f12010e;
        public static final int style_10f = 0x7f12010f;
        public static final int style_110 = 0x7f120110;
        public static final int style_111 = 0x7f120111;
        public static final int style_112 = 0x7f120112;
        public static final int style_113 = 0x7f120113;
        public static final int style_114 = 0x7f120114;
        public static final int style_115 = 0x7f120115;
        public static final int style_116 = 0x7f120116;
        public static final int style_117 = 0x7f120117;
        public static final int style_118 = 0x7f120118;


        private StyleRes() {

        }
    }

    /**
     * Each int[] here is a set of attribute ids. Each group_X_Y constant is the position of
     * attribute Y in the array group_X, so data read against group_X is indexed with group_X_Y.
     * Every array is named after one of its own members, and its entries ascend by numeric id.
     * Inserting or reordering an entry shifts the positions of all later ones, so the matching
     * index constants must be renumbered.
     */
    public static final class Styleable {
        /**
         * Twenty-one attributes, the largest group. It mixes scattered ids from both ends of the
         * first Attr run, for example 0x1e6, 0x1f7, 0x201 and 0x22b, so its indices run from 0 to
         * 20.
         */
        public static final int[] group_1e6 = new int[] {
                Attr.attr_1e6,
                Attr.attr_1f7,
                Attr.attr_201,
                Attr.attr_202,
                Attr.attr_203,
                Attr.attr_204,
                Attr.attr_205,
                Attr.attr_206,
                Attr.attr_213,
                Attr.attr_214,
                Attr.attr_215,
                Attr.attr_218,
                Attr.attr_219,
                Attr.attr_21a,
                Attr.attr_21d,
                Attr.attr_21e,
                Attr.attr_21f,
                Attr.attr_228,
                Attr.attr_229,
                Attr.attr_22a,
                Attr.attr_22b
        };

        /**
         * The indices follow array order exactly. attr_1e6 comes first, so it gets 0, and attr_22b
         * comes last, so it gets 20. Indices are only valid within their own group: the same
         * attr_1f7 sits at 1 here, at 0 in group_20e and at 3 in group_1eb.
         */
        public static final int group_1e6_1e6 = 0;
        public static final int group_1e6_1f7 = 1;
        public static final int group_1e6_201 = 2;
        public static final int group_1e6_202 = 3;
        public static final int group_1e6_203 = 4;
        public static final int group_1e6_204 = 5;
        public static final int group_1e6_205 = 6;
        public static final int group_1e6_206 = 7;
        public static final int group_1e6_213 = 8;
        public static final int group_1e6_214 = 9;
        public static final int group_1e6_215 = 10;
        public static final int group_1e6_218 = 11;
        public static final int group_1e6_219 = 12;
        public static final int group_1e6_21a = 13;
        public static final int group_1e6_21d = 14;
        public static final int group_1e6_21e = 15;
        public static final int group_1e6_21f = 16;
        public static final int group_1e6_228 = 17;
        public static final int group_1e6_229 = 18;
        public static final int group_1e6_22a = 19;
        public static final int group_1e6_22b = 20;

        /**
         * Six attributes: attr_1f7, then the contiguous run 0x20e to 0x212. The indices run from 0
         * to 5.
         */
        public static final int[] group_20e = new int[] {
                Attr.attr_1f7,
                Attr.attr_20e,
                Attr.attr_20f,
                Attr.attr_210,
                Attr.attr_211,
                Attr.attr_212
        };

        public static final int group_20e_1f7 = 0;
        public static final int group_20e_20e = 1;
        public static final int group_20e_20f = 2;
        public static final int group_20e_210 = 3;
        public static final int group_20e_211 = 4;
        public static final int group_20e_212 = 5;

        /**
         * Ten attributes: attr_1f7, attr_207, then the run 0x220 to 0x227. The indices run from 0
         * to 9.
         */
        public static final int[] group_207 = new int[] {
                Attr.attr_1f7,
                Attr.attr_207,
                Attr.attr_220,
                Attr.attr_221,
                Attr.attr_222,
                Attr.attr_223,
                Attr.attr_224,
                Attr.attr_225,
                Attr.attr_226,
                Attr.attr_227
        };

        /**
         * The index of attr_220 is 2, not 0x220. The position has nothing to do with the id
         * suffix.
         */
        public static final int group_207_1f7 = 0;
        public static final int group_207_207 = 1;
        public static final int group_207_220 = 2;
        public static final int group_207_221 = 3;
        public static final int group_207_222 = 4;
        public static final int group_207_223 = 5;
        public static final int group_207_224 = 6;
        public static final int group_207_225 = 7;
        public static final int group_207_226 = 8;
        public static final int group_207_227 = 9;

        /**
         * Five attributes. Because entries are sorted by id, attr_1ed, although it names the
         * group, sits at index 0 only because it has the smallest id.
         */
        public static final int[] group_1ed = new int[] {
                Attr.attr_1ed,
                Attr.attr_1f7,
                Attr.attr_208,
                Attr.attr_20c,
                Attr.attr_20d
        };

        public static final int group_1ed_1ed = 0;
        public static final int group_1ed_1f7 = 1;
        public static final int group_1ed_208 = 2;
        public static final int group_1ed_20c = 3;
        public static final int group_1ed_20d = 4;

        /**
         * Nine attributes. attr_1f7 sorts before attr_1fa, so the attribute this group is named
         * after lands at index 1, not 0.
         */
        public static final int[] group_1fa = new int[] {
                Attr.attr_1f7,
                Attr.attr_1fa,
                Attr.attr_1fb,
                Attr.attr_1fc,
                Attr.attr_1fd,
                Attr.attr_1fe,
                Attr.attr_1ff,
                Attr.attr_209,
                Attr.attr_20a
        };

        public static final int group_1fa_1f7 = 0;
        public static final int group_1fa_1fa = 1;
        public static final int group_1fa_1fb = 2;
        public static final int group_1fa_1fc = 3;
        public static final int group_1fa_1fd = 4;
        public static final int group_1fa_1fe = 5;
        public static final int group_1fa_1ff = 6;
        public static final int group_1fa_209 = 7;
        public static final int group_1fa_20a = 8;

        /**
         * Ten entries whose first is the literal 0x0101000e rather than an Attr field. That value
         * is numerically below every 0x7f id, so ascending order places it at index 0. The group's
         * own namesake, attr_3e0, sits at index 5.
         */
        public static final int[] group_3e0 = new int[] {
                0x0101000e,
                Attr.attr_1e8,
                Attr.attr_207,
                Attr.attr_220,
                Attr.attr_226,
                Attr.attr_3e0,
                Attr.attr_3e1,
                Attr.attr_3e2,
                Attr.attr_3e3,
                Attr.attr_3e4
        };

        /**
         * Because the literal has no Attr field, its index constant keeps the whole value in its
         * name, group_3e0_101000e, rather than a three-digit suffix.
         */
        public static final int group_3e0_101000e = 0;
        public static final int group_3e0_1e8 = 1;
        public static final int group_3e0_207 = 2;
        public static final int group_3e0_220 = 3;
        public static final int group_3e0_226 = 4;
        public static final int group_3e0_3e0 = 5;
        public static final int group_3e0_3e1 = 6;
        public static final int group_3e0_3e2 = 7;
        public static final int group_3e0_3e3 = 8;
        public static final int group_3e0_3e4 = 9;

        /**
         * The same as group_207 except for the first entry: the literal 0x0101000e takes the place
         * of attr_1f7. Every other attribute therefore keeps the same index as in group_207, for
         * example attr_220 at 2.
         */
        public static final int[] group_101000e = new int[] {
                0x0101000e,
                Attr.attr_207,
                Attr.attr_220,
                Attr.attr_221,
                Attr.attr_222,
                Attr.attr_223,
                Attr.attr_224,
                Attr.attr_225,
                Attr.attr_226,
                Attr.attr_227
        };

        public static final int group_101000e_101000e = 0;
        public static final int group_101000e_207 = 1;
        public static final int group_101000e_220 = 2;
        public static final int group_101000e_221 = 3;
        public static final int group_101000e_222 = 4;
        public static final int group_101000e_223 = 5;
        public static final int group_101000e_224 = 6;
        public static final int group_101000e_225 = 7;
        public static final int group_101000e_226 = 8;
        public static final int group_101000e_227 = 9;

        /**
         * Seven attributes: the adjacent ids 0x1e7 to 0x1e9, the pair 0x1f8 and 0x1f9, and the
         * pair 0x216 and 0x217. The indices run from 0 to 6.
         */
        public static final int[] group_1e7 = new int[] {
                Attr.attr_1e7,
                Attr.attr_1e8,
                Attr.attr_1e9,
                Attr.attr_1f8,
                Attr.attr_1f9,
                Attr.attr_216,
                Attr.attr_217
        };

        public static final int group_1e7_1e7 = 0;
        public static final int group_1e7_1e8 = 1;
        public static final int group_1e7_1e9 = 2;
        public static final int group_1e7_1f8 = 3;
        public static final int group_1e7_1f9 = 4;
        public static final int group_1e7_216 = 5;
        public static final int group_1e7_217 = 6;

        /**
         * Four attributes, the smallest group. attr_1f7 has the highest id here, so it takes the
         * last index, 3.
         */
        public static final int[] group_1eb = new int[] {
                Attr.attr_1eb,
                Attr.attr_1ec,
                Attr.attr_1ed,
                Attr.attr_1f7
        };

        public static final int group_1eb_1eb = 0;
        public static final int group_1eb_1ec = 1;
        public static final int group_1eb_1ed = 2;
        public static final int group_1eb_1f7 = 3;
        /**
         * Blocks instantiation, so that only the arrays and index constants are used.
         */
        private Styleable() {

        }
    }
}
