/*
 * A table of named integer ids for drawing resources, held as public static int fields of one
 * final class with no methods and no instance state. Callers read a field by name and pass the
 * value to whatever code loads the resource; nothing here checks or uses the values. The values
 * rise strictly in the order the fields are declared, and that order follows the field names
 * sorted as text, so every value is distinct and a value-to-name lookup built from this table is
 * one-to-one. No field is final, so each read happens at run time and any assignment to a field
 * changes what every later reader sees.
 */
package app.drawable;

/**
 * The class is final, so it cannot be subclassed, but with no declared constructor Java still
 * gives it an implicit public no-argument constructor; an instance would carry no state of its
 * own, since every member is static. The class is initialized on the first read of any field,
 * because none is a compile-time constant, and at that point all initializers run in declaration
 * order before the value is returned.
 */
public final class DrawableIds {
    /**
     * Like every field here, this is static but not final. The compiler therefore cannot inline
     * the value into calling classes, and it cannot appear as a case label in a switch, which
     * requires a constant expression; code that branches on these ids has to use if-else
     * comparisons. Assigning 2131230821 to another field would give two names one value and break
     * the one-to-one ordering the table keeps.
     */
    public static int bg_follow_btn = 2131230821;

    /**
     * Holds 2131230822, one more than the field above, so these two sit next to each other. After
     * this the next value is 2131230834, leaving eleven values from 2131230823 to 2131230833 that
     * no field in this class holds; a new entry placed by its name between these two and the next
     * field would have to fit inside that range to keep the ascending order.
     */
    public static int bg_follow_btn_selected = 2131230822;

    /**
     * 2131230834 sits between the two earlier fields and this next group. No other field in the
     * class shares this value; every value is distinct because each one is larger than the one
     * before.
     */
    public static int bg_round_white = 2131230834;

    /**
     * Holds 2131230849, fifteen above the field before, and is followed directly by 2131230850 in
     * the next field. The values skipped on either side are not named anywhere in this class, so a
     * reverse lookup on one of them finds nothing here.
     */
    public static int common_progress = 2131230849;

    public static int common_round_shadow_bg = 2131230850;

    /**
     * Opens the block of fields whose names start with emoji_, running from 2131230857 here up to
     * 2131231882 at emoji_3299. The block has no gaps: 1026 fields hold 1026 consecutive values,
     * so the position of a field within the block is its value minus 2131230857. For example,
     * emoji_0030 holds 2131230858, which is position 1.
     */
    public static int emoji_0023 = 2131230857;

    public static int emoji_0030 = 2131230858;

    public static int emoji_0031 = 2131230859;

    public static int emoji_0032 = 2131230860;

    public static int emoji_0033 = 2131230861;

    public static int emoji_0034 = 2131230862;

    public static int emoji_0035 = 2131230863;

    public static int emoji_0036 = 2131230864;

    public static int emoji_0037 = 2131230865;

    public static int emoji_0038 = 2131230866;

    public static int emoji_0039 = 2131230867;

    /**
     * The names sort as text rather than by any number inside them. Here emoji_00a9 follows
     * emoji_0039, because the character a sorts after 9, and its value 2131230868 is exactly one
     * above emoji_0039's 2131230867, so the contiguous numbering continues across that change of
     * characters.
     */
    public static int emoji_00a9 = 2131230868;

    public static int emoji_00ae = 2131230869;

    /**
     * Opens the longest run of names in the block, the ones that begin emoji_1f. They come after
     * emoji_00ae because 1 sorts after 0 at the first differing character. The value 2131230870 is
     * position 13 in the block, since 2131230870 minus 2131230857 is 13.
     */
    public static int emoji_1f004 = 2131230870;

    public static int emoji_1f0cf = 2131230871;

    public static int emoji_1f170 = 2131230872;

    public static int emoji_1f171 = 2131230873;

    public static int emoji_1f17e = 2131230874;

    public static int emoji_1f17f = 2131230875;

    public static int emoji_1f18e = 2131230876;

    public static int emoji_1f191 = 2131230877;

    public static int emoji_1f192 = 2131230878;

    public static int emoji_1f193 = 2131230879;

    public static int emoji_1f194 = 2131230880;

    public static int emoji_1f195 = 2131230881;

    public static int emoji_1f196 = 2131230882;

    public static int emoji_1f197 = 2131230883;

    public static int emoji_1f198 = 2131230884;

    public static int emoji_1f199 = 2131230885;

    public static int emoji_1f19a = 2131230886;

    /**
     * The names in this short run carry two suffixes joined by an underscore. Sorting as text puts
     * them after emoji_1f19a and before emoji_1f201, as the character e sorts after 9 and before 2
     * is never compared; only the first differing character matters. The values still go up by one
     * per field, 2131230887 here through 2131230896 at emoji_1f1fa_1f1f8, ten fields in all.
     */
    public static int emoji_1f1e8_1f1f3 = 2131230887;

    public static int emoji_1f1e9_1f1ea = 2131230888;

    public static int emoji_1f1ea_1f1f8 = 2131230889;

    public static int emoji_1f1eb_1f1f7 = 2131230890;

    public static int emoji_1f1ec_1f1e7 = 2131230891;

    public static int emoji_1f1ee_1f1f9 = 2131230892;

    public static int emoji_1f1ef_1f1f5 = 2131230893;

    public static int emoji_1f1f0_1f1f7 = 2131230894;

    public static int emoji_1f1f7_1f1fa = 2131230895;

    public static int emoji_1f1fa_1f1f8 = 2131230896;

    /**
     * The value 2131230897 is exactly one above the last two-part name, which shows that the
     * numbering ignores the shape of the names and depends only on sorted position. Inserting any
     * new emoji_ field anywhere in this run would shift every value after it if the block is to
     * stay contiguous.
     */
    public static int emoji_1f201 = 2131230897;

    public static int emoji_1f202 = 2131230898;

    public static int emoji_1f21a = 2131230899;

    public static int emoji_1f22f = 2131230900;

    public static int emoji_1f232 = 2131230901;

    public static int emoji_1f233 = 2131230902;

    public static int emoji_1f234 = 2131230903;

    public static int emoji_1f235 = 2131230904;

    public static int emoji_1f236 = 2131230905;

    public static int emoji_1f237 = 2131230906;

    public static int emoji_1f238 = 2131230907;

    public static int emoji_1f239 = 2131230908;

    public static int emoji_1f23a = 2131230909;

    public static int emoji_1f250 = 2131230910;

    public static int emoji_1f251 = 2131230911;

    public static int emoji_1f300 = 2131230912;

    public static int emoji_1f301 = 2131230913;

    public static int emoji_1f302 = 2131230914;

    public static int emoji_1f303 = 2131230915;

    public static int emoji_1f304 = 2131230916;

    public static int emoji_1f305 = 2131230917;

    public static int emoji_1f306 = 2131230918;

    public static int emoji_1f307 = 2131230919;

    public static int emoji_1f308 = 2131230920;

    public static int emoji_1f309 = 2131230921;

    public static int emoji_1f30a = 2131230922;

    public static int emoji_1f30b = 2131230923;

    public static int emoji_1f30c = 2131230924;

    public static int emoji_1f30d = 2131230925;

    public static int emoji_1f30e = 2131230926;

    public static int emoji_1f30f = 2131230927;

    public static int emoji_1f310 = 2131230928;

    public static int emoji_1f311 = 2131230929;

    public static int emoji_1f312 = 2131230930;

    public static int emoji_1f313 = 2131230931;

    public static int emoji_1f314 = 2131230932;

    public static int emoji_1f315 = 2131230933;

    public static int emoji_1f316 = 2131230934;

    public static int emoji_1f317 = 2131230935;

    public static int emoji_1f318 = 2131230936;

    public static int emoji_1f319 = 2131230937;

    public static int emoji_1f31a = 2131230938;

    public static int emoji_1f31b = 2131230939;

    public static int emoji_1f31c = 2131230940;

    public static int emoji_1f31d = 2131230941;

    public static int emoji_1f31e = 2131230942;

    public static int emoji_1f31f = 2131230943;

    /**
     * The suffixes jump here from 1f31f to 1f321, yet the values go from 2131230943 to 2131230944
     * with no gap. A field's value therefore cannot be worked out from its suffix; it can only be
     * found by its position in the sorted list, and code that tries to compute an id from a name
     * suffix would land on the wrong field.
     */
    public static int emoji_1f321 = 2131230944;

    public static int emoji_1f324 = 2131230945;

    public static int emoji_1f325 = 2131230946;

    public static int emoji_1f326 = 2131230947;

    public static int emoji_1f327 = 2131230948;

    public static int emoji_1f328 = 2131230949;

    public static int emoji_1f329 = 2131230950;

    public static int emoji_1f32a = 2131230951;

    public static int emoji_1f32b = 2131230952;

    public static int emoji_1f32c = 2131230953;

    public static int emoji_1f32d = 2131230954;

    public static int emoji_1f32e = 2131230955;

    public static int emoji_1f32f = 2131230956;

    public static int emoji_1f330 = 2131230957;

    public static int emoji_1f331 = 2131230958;

    public static int emoji_1f332 = 2131230959;

    public static int emoji_1f333 = 2131230960;

    public static int emoji_1f334 = 2131230961;

    public static int emoji_1f335 = 2131230962;

    public static int emoji_1f336 = 2131230963;

    public static int emoji_1f337 = 2131230964;

    public static int emoji_1f338 = 2131230965;

    public static int emoji_1f339 = 2131230966;

    public static int emoji_1f33a = 2131230967;

    public static int emoji_1f33b = 2131230968;

    public static int emoji_1f33c = 2131230969;

    public static int emoji_1f33d = 2131230970;

    public static int emoji_1f33e = 2131230971;

    public static int emoji_1f33f = 2131230972;

    public static int emoji_1f340 = 2131230973;

    public static int emoji_1f341 = 2131230974;

    public static int emoji_1f342 = 2131230975;

    public static int emoji_1f343 = 2131230976;

    public static int emoji_1f344 = 2131230977;

    public static int emoji_1f345 = 2131230978;

    public static int emoji_1f346 = 2131230979;

    public static int emoji_1f347 = 2131230980;

    public static int emoji_1f348 = 2131230981;

    public static int emoji_1f349 = 2131230982;

    public static int emoji_1f34a = 2131230983;

    public static int emoji_1f34b = 2131230984;

    public static int emoji_1f34c = 2131230985;

    public static int emoji_1f34d = 2131230986;

    public static int emoji_1f34e = 2131230987;

    public static int emoji_1f34f = 2131230988;

    public static int emoji_1f350 = 2131230989;

    public static int emoji_1f351 = 2131230990;

    public static int emoji_1f352 = 2131230991;

    public static int emoji_1f353 = 2131230992;

    public static int emoji_1f354 = 2131230993;

    public static int emoji_1f355 = 2131230994;

    public static int emoji_1f356 = 2131230995;

    public static int emoji_1f357 = 2131230996;

    public static int emoji_1f358 = 2131230997;

    public static int emoji_1f359 = 2131230998;

    public static int emoji_1f35a = 2131230999;

    public static int emoji_1f35b = 2131231000;

    public static int emoji_1f35c = 2131231001;

    public static int emoji_1f35d = 2131231002;

    public static int emoji_1f35e = 2131231003;

    public static int emoji_1f35f = 2131231004;

    public static int emoji_1f360 = 2131231005;

    public static int emoji_1f361 = 2131231006;

    public static int emoji_1f362 = 2131231007;

    public static int emoji_1f363 = 2131231008;

    public static int emoji_1f364 = 2131231009;

    public static int emoji_1f365 = 2131231010;

    public static int emoji_1f366 = 2131231011;

    public static int emoji_1f367 = 2131231012;

    public static int emoji_1f368 = 2131231013;

    public static int emoji_1f369 = 2131231014;

    public static int emoji_1f36a = 2131231015;

    public static int emoji_1f36b = 2131231016;

    public static int emoji_1f36c = 2131231017;

    public static int emoji_1f36d = 2131231018;

    public static int emoji_1f36e = 2131231019;

    public static int emoji_1f36f = 2131231020;

    public static int emoji_1f370 = 2131231021;

    public static int emoji_1f371 = 2131231022;

    public static int emoji_1f372 = 2131231023;

    public static int emoji_1f373 = 2131231024;

    public static int emoji_1f374 = 2131231025;

    public static int emoji_1f375 = 2131231026;

    public static int emoji_1f376 = 2131231027;

    public static int emoji_1f377 = 2131231028;

    public static int emoji_1f378 = 2131231029;

    public static int emoji_1f379 = 2131231030;

    public static int emoji_1f37a = 2131231031;

    public static int emoji_1f37b = 2131231032;

    public static int emoji_1f37c = 2131231033;

    public static int emoji_1f37d = 2131231034;

    public static int emoji_1f37e = 2131231035;

    public static int emoji_1f37f = 2131231036;

    public static int emoji_1f380 = 2131231037;

    public static int emoji_1f381 = 2131231038;

    public static int emoji_1f382 = 2131231039;

    public static int emoji_1f383 = 2131231040;

    public static int emoji_1f384 = 2131231041;

    public static int emoji_1f385 = 2131231042;

    public static int emoji_1f386 = 2131231043;

    public static int emoji_1f387 = 2131231044;

    public static int emoji_1f388 = 2131231045;

    public static int emoji_1f389 = 2131231046;

    public static int emoji_1f38a = 2131231047;

    public static int emoji_1f38b = 2131231048;

    public static int emoji_1f38c = 2131231049;

    public static int emoji_1f38d = 2131231050;

    public static int emoji_1f38e = 2131231051;

    public static int emoji_1f38f = 2131231052;

    public static int emoji_1f390 = 2131231053;

    public static int emoji_1f391 = 2131231054;

    public static int emoji_1f392 = 2131231055;

    public static int emoji_1f393 = 2131231056;

    /**
     * Another jump in the names, from 1f393 to 1f396, with values 2131231056 and 2131231057 still
     * adjacent. The same holds after this: 1f397 is followed by 1f399 at 2131231059, one above
     * 2131231058.
     */
    public static int emoji_1f396 = 2131231057;

    public static int emoji_1f397 = 2131231058;

    public static int emoji_1f399 = 2131231059;

    public static int emoji_1f39a = 2131231060;

    public static int emoji_1f39b = 2131231061;

    public static int emoji_1f39e = 2131231062;

    public static int emoji_1f39f = 2131231063;

    public static int emoji_1f3a0 = 2131231064;

    public static int emoji_1f3a1 = 2131231065;

    public static int emoji_1f3a2 = 2131231066;

    public static int emoji_1f3a3 = 2131231067;

    public static int emoji_1f3a4 = 2131231068;

    public static int emoji_1f3a5 = 2131231069;

    public static int emoji_1f3a6 = 2131231070;

    public static int emoji_1f3a7 = 2131231071;

    public static int emoji_1f3a8 = 2131231072;

    public static int emoji_1f3a9 = 2131231073;

    public static int emoji_1f3aa = 2131231074;

    public static int emoji_1f3ab = 2131231075;

    public static int emoji_1f3ac = 2131231076;

    public static int emoji_1f3ad = 2131231077;

    public static int emoji_1f3ae = 2131231078;

    public static int emoji_1f3af = 2131231079;

    public static int emoji_1f3b0 = 2131231080;

    public static int emoji_1f3b1 = 2131231081;

    public static int emoji_1f3b2 = 2131231082;

    public static int emoji_1f3b3 = 2131231083;

    public static int emoji_1f3b4 = 2131231084;

    public static int emoji_1f3b5 = 2131231085;

    public static int emoji_1f3b6 = 2131231086;

    public static int emoji_1f3b7 = 2131231087;

    public static int emoji_1f3b8 = 2131231088;

    public static int emoji_1f3b9 = 2131231089;

    public static int emoji_1f3ba = 2131231090;

    public static int emoji_1f3bb = 2131231091;

    public static int emoji_1f3bc = 2131231092;

    public static int emoji_1f3bd = 2131231093;

    public static int emoji_1f3be = 2131231094;

    public static int emoji_1f3bf = 2131231095;

    public static int emoji_1f3c0 = 2131231096;

    public static int emoji_1f3c1 = 2131231097;

    public static int emoji_1f3c2 = 2131231098;

    public static int emoji_1f3c3 = 2131231099;

    public static int emoji_1f3c4 = 2131231100;

    public static int emoji_1f3c5 = 2131231101;

    public static int emoji_1f3c6 = 2131231102;

    public static int emoji_1f3c7 = 2131231103;

    public static int emoji_1f3c8 = 2131231104;

    public static int emoji_1f3c9 = 2131231105;

    public static int emoji_1f3ca = 2131231106;

    public static int emoji_1f3cb = 2131231107;

    public static int emoji_1f3cc = 2131231108;

    public static int emoji_1f3cd = 2131231109;

    public static int emoji_1f3ce = 2131231110;

    public static int emoji_1f3cf = 2131231111;

    public static int emoji_1f3d0 = 2131231112;

    public static int emoji_1f3d1 = 2131231113;

    public static int emoji_1f3d2 = 2131231114;

    public static int emoji_1f3d3 = 2131231115;

    public static int emoji_1f3d4 = 2131231116;

    public static int emoji_1f3d5 = 2131231117;

    public static int emoji_1f3d6 = 2131231118;

    public static int emoji_1f3d7 = 2131231119;

    public static int emoji_1f3d8 = 2131231120;

    public static int emoji_1f3d9 = 2131231121;

    public static int emoji_1f3da = 2131231122;

    public static int emoji_1f3db = 2131231123;

    public static int emoji_1f3dc = 2131231124;

    public static int emoji_1f3dd = 2131231125;

    public static int emoji_1f3de = 2131231126;

    public static int emoji_1f3df = 2131231127;

    public static int emoji_1f3e0 = 2131231128;

    public static int emoji_1f3e1 = 2131231129;

    public static int emoji_1f3e2 = 2131231130;

    public static int emoji_1f3e3 = 2131231131;

    public static int emoji_1f3e4 = 2131231132;

    public static int emoji_1f3e5 = 2131231133;

    public static int emoji_1f3e6 = 2131231134;

    public static int emoji_1f3e7 = 2131231135;

    public static int emoji_1f3e8 = 2131231136;

    public static int emoji_1f3e9 = 2131231137;

    public static int emoji_1f3ea = 2131231138;

    public static int emoji_1f3eb = 2131231139;

    public static int emoji_1f3ec = 2131231140;

    public static int emoji_1f3ed = 2131231141;

    public static int emoji_1f3ee = 2131231142;

    public static int emoji_1f3ef = 2131231143;

    public static int emoji_1f3f0 = 2131231144;

    public static int emoji_1f3f3 = 2131231145;

    public static int emoji_1f3f4 = 2131231146;

    public static int emoji_1f3f5 = 2131231147;

    public static int emoji_1f3f7 = 2131231148;

    public static int emoji_1f3f8 = 2131231149;

    public static int emoji_1f3f9 = 2131231150;

    public static int emoji_1f3fa = 2131231151;

    /**
     * Begins a long stretch of names where the suffixes themselves go up by one each step, from
     * 1f400 here at 2131231152. Within such a stretch the suffix and the value move together, but
     * only until the next skipped suffix, such as the step from 1f4fd to 1f4ff, after which the
     * two no longer line up.
     */
    public static int emoji_1f400 = 2131231152;

    public static int emoji_1f401 = 2131231153;

    public static int emoji_1f402 = 2131231154;

    public static int emoji_1f403 = 2131231155;

    public static int emoji_1f404 = 2131231156;

    public static int emoji_1f405 = 2131231157;

    public static int emoji_1f406 = 2131231158;

    public static int emoji_1f407 = 2131231159;

    public static int emoji_1f408 = 2131231160;

    public static int emoji_1f409 = 2131231161;

    public static int emoji_1f40a = 2131231162;

    public static int emoji_1f40b = 2131231163;

    public static int emoji_1f40c = 2131231164;

    public static int emoji_1f40d = 2131231165;

    public static int emoji_1f40e = 2131231166;

    public static int emoji_1f40f = 2131231167;

    public static int emoji_1f410 = 2131231168;

    public static int emoji_1f411 = 2131231169;

    public static int emoji_1f412 = 2131231170;

    public static int emoji_1f413 = 2131231171;

    public static int emoji_1f414 = 2131231172;

    public static int emoji_1f415 = 2131231173;

    public static int emoji_1f416 = 2131231174;

    public static int emoji_1f417 = 2131231175;

    public static int emoji_1f418 = 2131231176;

    public static int emoji_1f419 = 2131231177;

    public static int emoji_1f41a = 2131231178;

    public static int emoji_1f41b = 2131231179;

    public static int emoji_1f41c = 2131231180;

    public static int emoji_1f41d = 2131231181;

    public static int emoji_1f41e = 2131231182;

    public static int emoji_1f41f = 2131231183;

    public static int emoji_1f420 = 2131231184;

    public static int emoji_1f421 = 2131231185;

    public static int emoji_1f422 = 2131231186;

    public static int emoji_1f423 = 2131231187;

    public static int emoji_1f424 = 2131231188;

    public static int emoji_1f425 = 2131231189;

    public static int emoji_1f426 = 2131231190;

    public static int emoji_1f427 = 2131231191;

    public static int emoji_1f428 = 2131231192;

    public static int emoji_1f429 = 2131231193;

    public static int emoji_1f42a = 2131231194;

    public static int emoji_1f42b = 2131231195;

    public static int emoji_1f42c = 2131231196;

    public static int emoji_1f42d = 2131231197;

    public static int emoji_1f42e = 2131231198;

    public static int emoji_1f42f = 2131231199;

    public static int emoji_1f430 = 2131231200;

    public static int emoji_1f431 = 2131231201;

    public static int emoji_1f432 = 2131231202;

    public static int emoji_1f433 = 2131231203;

    public static int emoji_1f434 = 2131231204;

    public static int emoji_1f435 = 2131231205;

    public static int emoji_1f436 = 2131231206;

    public static int emoji_1f437 = 2131231207;

    public static int emoji_1f438 = 2131231208;

    public static int emoji_1f439 = 2131231209;

    public static int emoji_1f43a = 2131231210;

    public static int emoji_1f43b = 2131231211;

    public static int emoji_1f43c = 2131231212;

    public static int emoji_1f43d = 2131231213;

    public static int emoji_1f43e = 2131231214;

    public static int emoji_1f43f = 2131231215;

    public static int emoji_1f440 = 2131231216;

    public static int emoji_1f441 = 2131231217;

    public static int emoji_1f442 = 2131231218;

    public static int emoji_1f443 = 2131231219;

    public static int emoji_1f444 = 2131231220;

    public static int emoji_1f445 = 2131231221;

    public static int emoji_1f446 = 2131231222;

    public static int emoji_1f447 = 2131231223;

    public static int emoji_1f448 = 2131231224;

    public static int emoji_1f449 = 2131231225;

    public static int emoji_1f44a = 2131231226;

    public static int emoji_1f44b = 2131231227;

    public static int emoji_1f44c = 2131231228;

    public static int emoji_1f44d = 2131231229;

    public static int emoji_1f44e = 2131231230;

    public static int emoji_1f44f = 2131231231;

    public static int emoji_1f450 = 2131231232;

    public static int emoji_1f451 = 2131231233;

    public static int emoji_1f452 = 2131231234;

    public static int emoji_1f453 = 2131231235;

    public static int emoji_1f454 = 2131231236;

    public static int emoji_1f455 = 2131231237;

    public static int emoji_1f456 = 2131231238;

    public static int emoji_1f457 = 2131231239;

    public static int emoji_1f458 = 2131231240;

    public static int emoji_1f459 = 2131231241;

    public static int emoji_1f45a = 2131231242;

    public static int emoji_1f45b = 2131231243;

    public static int emoji_1f45c = 2131231244;

    public static int emoji_1f45d = 2131231245;

    public static int emoji_1f45e = 2131231246;

    public static int emoji_1f45f = 2131231247;

    public static int emoji_1f460 = 2131231248;

    public static int emoji_1f461 = 2131231249;

    public static int emoji_1f462 = 2131231250;

    public static int emoji_1f463 = 2131231251;

    public static int emoji_1f464 = 2131231252;

    public static int emoji_1f465 = 2131231253;

    public static int emoji_1f466 = 2131231254;

    public static int emoji_1f467 = 2131231255;

    public static int emoji_1f468 = 2131231256;

    public static int emoji_1f469 = 2131231257;

    public static int emoji_1f46a = 2131231258;

    public static int emoji_1f46b = 2131231259;

    public static int emoji_1f46c = 2131231260;

    public static int emoji_1f46d = 2131231261;

    public static int emoji_1f46e = 2131231262;

    public static int emoji_1f46f = 2131231263;

    public static int emoji_1f470 = 2131231264;

    public static int emoji_1f471 = 2131231265;

    public static int emoji_1f472 = 2131231266;

    public static int emoji_1f473 = 2131231267;

    public static int emoji_1f474 = 2131231268;

    public static int emoji_1f475 = 2131231269;

    public static int emoji_1f476 = 2131231270;

    public static int emoji_1f477 = 2131231271;

    public static int emoji_1f478 = 2131231272;

    public static int emoji_1f479 = 2131231273;

    public static int emoji_1f47a = 2131231274;

    public static int emoji_1f47b = 2131231275;

    public static int emoji_1f47c = 2131231276;

    public static int emoji_1f47d = 2131231277;

    public static int emoji_1f47e = 2131231278;

    public static int emoji_1f47f = 2131231279;

    public static int emoji_1f480 = 2131231280;

    public static int emoji_1f481 = 2131231281;

    public static int emoji_1f482 = 2131231282;

    public static int emoji_1f483 = 2131231283;

    public static int emoji_1f484 = 2131231284;

    public static int emoji_1f485 = 2131231285;

    public static int emoji_1f486 = 2131231286;

    public static int emoji_1f487 = 2131231287;

    public static int emoji_1f488 = 2131231288;

    public static int emoji_1f489 = 2131231289;

    public static int emoji_1f48a = 2131231290;

    public static int emoji_1f48b = 2131231291;

    public static int emoji_1f48c = 2131231292;

    public static int emoji_1f48d = 2131231293;

    public static int emoji_1f48e = 2131231294;

    public static int emoji_1f48f = 2131231295;

    public static int emoji_1f490 = 2131231296;

    public static int emoji_1f491 = 2131231297;

    public static int emoji_1f492 = 2131231298;

    public static int emoji_1f493 = 2131231299;

    public static int emoji_1f494 = 2131231300;

    public static int emoji_1f495 = 2131231301;

    public static int emoji_1f496 = 2131231302;

    public static int emoji_1f497 = 2131231303;

    public static int emoji_1f498 = 2131231304;

    public static int emoji_1f499 = 2131231305;

    public static int emoji_1f49a = 2131231306;

    public static int emoji_1f49b = 2131231307;

    public static int emoji_1f49c = 2131231308;

    public static int emoji_1f49d = 2131231309;

    public static int emoji_1f49e = 2131231310;

    public static int emoji_1f49f = 2131231311;

    public static int emoji_1f4a0 = 2131231312;

    public static int emoji_1f4a1 = 2131231313;

    public static int emoji_1f4a2 = 2131231314;

    public static int emoji_1f4a3 = 2131231315;

    public static int emoji_1f4a4 = 2131231316;

    public static int emoji_1f4a5 = 2131231317;

    public static int emoji_1f4a6 = 2131231318;

    public static int emoji_1f4a7 = 2131231319;

    public static int emoji_1f4a8 = 2131231320;

    public static int emoji_1f4a9 = 2131231321;

    public static int emoji_1f4aa = 2131231322;

    public static int emoji_1f4ab = 2131231323;

    public static int emoji_1f4ac = 2131231324;

    public static int emoji_1f4ad = 2131231325;

    public static int emoji_1f4ae = 2131231326;

    public static int emoji_1f4af = 2131231327;

    public static int emoji_1f4b0 = 2131231328;

    public static int emoji_1f4b1 = 2131231329;

    public static int emoji_1f4b2 = 2131231330;

    public static int emoji_1f4b3 = 2131231331;

    public static int emoji_1f4b4 = 2131231332;

    public static int emoji_1f4b5 = 2131231333;

    public static int emoji_1f4b6 = 2131231334;

    public static int emoji_1f4b7 = 2131231335;

    public static int emoji_1f4b8 = 2131231336;

    public static int emoji_1f4b9 = 2131231337;

    public static int emoji_1f4ba = 2131231338;

    public static int emoji_1f4bb = 2131231339;

    public static int emoji_1f4bc = 2131231340;

    public static int emoji_1f4bd = 2131231341;

    public static int emoji_1f4be = 2131231342;

    public static int emoji_1f4bf = 2131231343;

    public static int emoji_1f4c0 = 2131231344;

    public static int emoji_1f4c1 = 2131231345;

    public static int emoji_1f4c2 = 2131231346;

    public static int emoji_1f4c3 = 2131231347;

    public static int emoji_1f4c4 = 2131231348;

    public static int emoji_1f4c5 = 2131231349;

    public static int emoji_1f4c6 = 2131231350;

    public static int emoji_1f4c7 = 2131231351;

    public static int emoji_1f4c8 = 2131231352;

    public static int emoji_1f4c9 = 2131231353;

    public static int emoji_1f4ca = 2131231354;

    public static int emoji_1f4cb = 2131231355;

    public static int emoji_1f4cc = 2131231356;

    public static int emoji_1f4cd = 2131231357;

    public static int emoji_1f4ce = 2131231358;

    public static int emoji_1f4cf = 2131231359;

    public static int emoji_1f4d0 = 2131231360;

    public static int emoji_1f4d1 = 2131231361;

    public static int emoji_1f4d2 = 2131231362;

    public static int emoji_1f4d3 = 2131231363;

    public static int emoji_1f4d4 = 2131231364;

    public static int emoji_1f4d5 = 2131231365;

    public static int emoji_1f4d6 = 2131231366;

    public static int emoji_1f4d7 = 2131231367;

    public static int emoji_1f4d8 = 2131231368;

    public static int emoji_1f4d9 = 2131231369;

    public static int emoji_1f4da = 2131231370;

    public static int emoji_1f4db = 2131231371;

    public static int emoji_1f4dc = 2131231372;

    public static int emoji_1f4dd = 2131231373;

    public static int emoji_1f4de = 2131231374;

    public static int emoji_1f4df = 2131231375;

    public static int emoji_1f4e0 = 2131231376;

    public static int emoji_1f4e1 = 2131231377;

    public static int emoji_1f4e2 = 2131231378;

    public static int emoji_1f4e3 = 2131231379;

    public static int emoji_1f4e4 = 2131231380;

    public static int emoji_1f4e5 = 2131231381;

    public static int emoji_1f4e6 = 2131231382;

    public static int emoji_1f4e7 = 2131231383;

    public static int emoji_1f4e8 = 2131231384;

    public static int emoji_1f4e9 = 2131231385;

    public static int emoji_1f4ea = 2131231386;

    public static int emoji_1f4eb = 2131231387;

    public static int emoji_1f4ec = 2131231388;

    public static int emoji_1f4ed = 2131231389;

    public static int emoji_1f4ee = 2131231390;

    public static int emoji_1f4ef = 2131231391;

    public static int emoji_1f4f0 = 2131231392;

    public static int emoji_1f4f1 = 2131231393;

    public static int emoji_1f4f2 = 2131231394;

    public static int emoji_1f4f3 = 2131231395;

    public static int emoji_1f4f4 = 2131231396;

    public static int emoji_1f4f5 = 2131231397;

    public static int emoji_1f4f6 = 2131231398;

    public static int emoji_1f4f7 = 2131231399;

    public static int emoji_1f4f8 = 2131231400;

    public static int emoji_1f4f9 = 2131231401;

    public static int emoji_1f4fa = 2131231402;

    public static int emoji_1f4fb = 2131231403;

    public static int emoji_1f4fc = 2131231404;

    public static int emoji_1f4fd = 2131231405;

    /**
     * The suffix skips 1f4fe, but the value 2131231406 is one above emoji_1f4fd's 2131231405, so
     * the block stays contiguous and the skip leaves no hole in the numbering.
     */
    public static int emoji_1f4ff = 2131231406;

    public static int emoji_1f500 = 2131231407;

    public static int emoji_1f501 = 2131231408;

    public static int emoji_1f502 = 2131231409;

    public static int emoji_1f503 = 2131231410;

    public static int emoji_1f504 = 2131231411;

    public static int emoji_1f505 = 2131231412;

    public static int emoji_1f506 = 2131231413;

    public static int emoji_1f507 = 2131231414;

    public static int emoji_1f508 = 2131231415;

    public static int emoji_1f509 = 2131231416;

    public static int emoji_1f50a = 2131231417;

    public static int emoji_1f50b = 2131231418;

    public static int emoji_1f50c = 2131231419;

    public static int emoji_1f50d = 2131231420;

    public static int emoji_1f50e = 2131231421;

    public static int emoji_1f50f = 2131231422;

    public static int emoji_1f510 = 2131231423;

    public static int emoji_1f511 = 2131231424;

    public static int emoji_1f512 = 2131231425;

    public static int emoji_1f513 = 2131231426;

    public static int emoji_1f514 = 2131231427;

    public static int emoji_1f515 = 2131231428;

    public static int emoji_1f516 = 2131231429;

    public static int emoji_1f517 = 2131231430;

    public static int emoji_1f518 = 2131231431;

    public static int emoji_1f519 = 2131231432;

    public static int emoji_1f51a = 2131231433;

    public static int emoji_1f51b = 2131231434;

    public static int emoji_1f51c = 2131231435;

    public static int emoji_1f51d = 2131231436;

    public static int emoji_1f51e = 2131231437;

    public static int emoji_1f51f = 2131231438;

    public static int emoji_1f520 = 2131231439;

    public static int emoji_1f521 = 2131231440;

    public static int emoji_1f522 = 2131231441;

    public static int emoji_1f523 = 2131231442;

    public static int emoji_1f524 = 2131231443;

    public static int emoji_1f525 = 2131231444;

    public static int emoji_1f526 = 2131231445;

    public static int emoji_1f527 = 2131231446;

    public static int emoji_1f528 = 2131231447;

    public static int emoji_1f529 = 2131231448;

    public static int emoji_1f52a = 2131231449;

    public static int emoji_1f52b = 2131231450;

    public static int emoji_1f52c = 2131231451;

    public static int emoji_1f52d = 2131231452;

    public static int emoji_1f52e = 2131231453;

    public static int emoji_1f52f = 2131231454;

    public static int emoji_1f530 = 2131231455;

    public static int emoji_1f531 = 2131231456;

    public static int emoji_1f532 = 2131231457;

    public static int emoji_1f533 = 2131231458;

    public static int emoji_1f534 = 2131231459;

    public static int emoji_1f535 = 2131231460;

    public static int emoji_1f536 = 2131231461;

    public static int emoji_1f537 = 2131231462;

    public static int emoji_1f538 = 2131231463;

    public static int emoji_1f539 = 2131231464;

    public static int emoji_1f53a = 2131231465;

    public static int emoji_1f53b = 2131231466;

    public static int emoji_1f53c = 2131231467;

    public static int emoji_1f53d = 2131231468;

    /**
     * After emoji_1f53d the names jump to 1f549 while the values step from 2131231468 to
     * 2131231469. The run of fields below, up to emoji_1f5ff, is sparse in its suffixes, so every
     * one of these entries takes the next value in turn.
     */
    public static int emoji_1f549 = 2131231469;

    public static int emoji_1f54a = 2131231470;

    public static int emoji_1f54b = 2131231471;

    public static int emoji_1f54c = 2131231472;

    public static int emoji_1f54d = 2131231473;

    public static int emoji_1f54e = 2131231474;

    public static int emoji_1f550 = 2131231475;

    public static int emoji_1f551 = 2131231476;

    public static int emoji_1f552 = 2131231477;

    public static int emoji_1f553 = 2131231478;

    public static int emoji_1f554 = 2131231479;

    public static int emoji_1f555 = 2131231480;

    public static int emoji_1f556 = 2131231481;

    public static int emoji_1f557 = 2131231482;

    public static int emoji_1f558 = 2131231483;

    public static int emoji_1f559 = 2131231484;

    public static int emoji_1f55a = 2131231485;

    public static int emoji_1f55b = 2131231486;

    public static int emoji_1f55c = 2131231487;

    public static int emoji_1f55d = 2131231488;

    public static int emoji_1f55e = 2131231489;

    public static int emoji_1f55f = 2131231490;

    public static int emoji_1f560 = 2131231491;

    public static int emoji_1f561 = 2131231492;

    public static int emoji_1f562 = 2131231493;

    public static int emoji_1f563 = 2131231494;

    public static int emoji_1f564 = 2131231495;

    public static int emoji_1f565 = 2131231496;

    public static int emoji_1f566 = 2131231497;

    public static int emoji_1f567 = 2131231498;

    public static int emoji_1f56f = 2131231499;

    public static int emoji_1f570 = 2131231500;

    public static int emoji_1f573 = 2131231501;

    public static int emoji_1f574 = 2131231502;

    public static int emoji_1f575 = 2131231503;

    public static int emoji_1f576 = 2131231504;

    public static int emoji_1f577 = 2131231505;

    public static int emoji_1f578 = 2131231506;

    public static int emoji_1f579 = 2131231507;

    public static int emoji_1f587 = 2131231508;

    public static int emoji_1f58a = 2131231509;

    public static int emoji_1f58b = 2131231510;

    public static int emoji_1f58c = 2131231511;

    public static int emoji_1f58d = 2131231512;

    public static int emoji_1f590 = 2131231513;

    public static int emoji_1f595 = 2131231514;

    public static int emoji_1f5a5 = 2131231515;

    public static int emoji_1f5a8 = 2131231516;

    public static int emoji_1f5b1 = 2131231517;

    public static int emoji_1f5b2 = 2131231518;

    public static int emoji_1f5bc = 2131231519;

    public static int emoji_1f5c2 = 2131231520;

    public static int emoji_1f5c3 = 2131231521;

    public static int emoji_1f5c4 = 2131231522;

    public static int emoji_1f5d1 = 2131231523;

    public static int emoji_1f5d2 = 2131231524;

    public static int emoji_1f5d3 = 2131231525;

    public static int emoji_1f5dc = 2131231526;

    public static int emoji_1f5dd = 2131231527;

    public static int emoji_1f5de = 2131231528;

    public static int emoji_1f5e1 = 2131231529;

    public static int emoji_1f5e3 = 2131231530;

    public static int emoji_1f5e8 = 2131231531;

    public static int emoji_1f5ef = 2131231532;

    public static int emoji_1f5f3 = 2131231533;

    public static int emoji_1f5fa = 2131231534;

    public static int emoji_1f5fb = 2131231535;

    public static int emoji_1f5fc = 2131231536;

    public static int emoji_1f5fd = 2131231537;

    public static int emoji_1f5fe = 2131231538;

    public static int emoji_1f5ff = 2131231539;

    /**
     * A worked position in the block: 2131231540 minus the block start 2131230857 gives 683, so
     * this is the entry with index 683 if the emoji_ fields were laid out as a zero-based array.
     * The following run up to emoji_1f64f holds 80 consecutive values, from 2131231540 to
     * 2131231619.
     */
    public static int emoji_1f600 = 2131231540;

    public static int emoji_1f601 = 2131231541;

    public static int emoji_1f602 = 2131231542;

    public static int emoji_1f603 = 2131231543;

    public static int emoji_1f604 = 2131231544;

    public static int emoji_1f605 = 2131231545;

    public static int emoji_1f606 = 2131231546;

    public static int emoji_1f607 = 2131231547;

    public static int emoji_1f608 = 2131231548;

    public static int emoji_1f609 = 2131231549;

    public static int emoji_1f60a = 2131231550;

    public static int emoji_1f60b = 2131231551;

    public static int emoji_1f60c = 2131231552;

    public static int emoji_1f60d = 2131231553;

    public static int emoji_1f60e = 2131231554;

    public static int emoji_1f60f = 2131231555;

    public static int emoji_1f610 = 2131231556;

    public static int emoji_1f611 = 2131231557;

    public static int emoji_1f612 = 2131231558;

    public static int emoji_1f613 = 2131231559;

    public static int emoji_1f614 = 2131231560;

    public static int emoji_1f615 = 2131231561;

    public static int emoji_1f616 = 2131231562;

    public static int emoji_1f617 = 2131231563;

    public static int emoji_1f618 = 2131231564;

    public static int emoji_1f619 = 2131231565;

    public static int emoji_1f61a = 2131231566;

    public static int emoji_1f61b = 2131231567;

    public static int emoji_1f61c = 2131231568;

    public static int emoji_1f61d = 2131231569;

    public static int emoji_1f61e = 2131231570;

    public static int emoji_1f61f = 2131231571;

    public static int emoji_1f620 = 2131231572;

    public static int emoji_1f621 = 2131231573;

    public static int emoji_1f622 = 2131231574;

    public static int emoji_1f623 = 2131231575;

    public static int emoji_1f624 = 2131231576;

    public static int emoji_1f625 = 2131231577;

    public static int emoji_1f626 = 2131231578;

    public static int emoji_1f627 = 2131231579;

    public static int emoji_1f628 = 2131231580;

    public static int emoji_1f629 = 2131231581;

    public static int emoji_1f62a = 2131231582;

    public static int emoji_1f62b = 2131231583;

    public static int emoji_1f62c = 2131231584;

    public static int emoji_1f62d = 2131231585;

    public static int emoji_1f62e = 2131231586;

    public static int emoji_1f62f = 2131231587;

    public static int emoji_1f630 = 2131231588;

    public static int emoji_1f631 = 2131231589;

    public static int emoji_1f632 = 2131231590;

    public static int emoji_1f633 = 2131231591;

    public static int emoji_1f634 = 2131231592;

    public static int emoji_1f635 = 2131231593;

    public static int emoji_1f636 = 2131231594;

    public static int emoji_1f637 = 2131231595;

    public static int emoji_1f638 = 2131231596;

    public static int emoji_1f639 = 2131231597;

    public static int emoji_1f63a = 2131231598;

    public static int emoji_1f63b = 2131231599;

    public static int emoji_1f63c = 2131231600;

    public static int emoji_1f63d = 2131231601;

    public static int emoji_1f63e = 2131231602;

    public static int emoji_1f63f = 2131231603;

    public static int emoji_1f640 = 2131231604;

    public static int emoji_1f641 = 2131231605;

    public static int emoji_1f642 = 2131231606;

    public static int emoji_1f643 = 2131231607;

    public static int emoji_1f644 = 2131231608;

    public static int emoji_1f645 = 2131231609;

    public static int emoji_1f646 = 2131231610;

    public static int emoji_1f647 = 2131231611;

    public static int emoji_1f648 = 2131231612;

    public static int emoji_1f649 = 2131231613;

    public static int emoji_1f64a = 2131231614;

    public static int emoji_1f64b = 2131231615;

    public static int emoji_1f64c = 2131231616;

    public static int emoji_1f64d = 2131231617;

    public static int emoji_1f64e = 2131231618;

    public static int emoji_1f64f = 2131231619;

    /**
     * The suffixes jump from 1f64f to 1f680 while the values go from 2131231619 to 2131231620,
     * again one apart, so no value in the block is skipped at this point.
     */
    public static int emoji_1f680 = 2131231620;

    public static int emoji_1f681 = 2131231621;

    public static int emoji_1f682 = 2131231622;

    public static int emoji_1f683 = 2131231623;

    public static int emoji_1f684 = 2131231624;

    public static int emoji_1f685 = 2131231625;

    public static int emoji_1f686 = 2131231626;

    public static int emoji_1f687 = 2131231627;

    public static int emoji_1f688 = 2131231628;

    public static int emoji_1f689 = 2131231629;

    public static int emoji_1f68a = 2131231630;

    public static int emoji_1f68b = 2131231631;

    public static int emoji_1f68c = 2131231632;

    public static int emoji_1f68d = 2131231633;

    public static int emoji_1f68e = 2131231634;

    public static int emoji_1f68f = 2131231635;

    public static int emoji_1f690 = 2131231636;

    public static int emoji_1f691 = 2131231637;

    public static int emoji_1f692 = 2131231638;

    public static int emoji_1f693 = 2131231639;

    public static int emoji_1f694 = 2131231640;

    public static int emoji_1f695 = 2131231641;

    public static int emoji_1f696 = 2131231642;

    public static int emoji_1f697 = 2131231643;

    public static int emoji_1f698 = 2131231644;

    public static int emoji_1f699 = 2131231645;

    public static int emoji_1f69a = 2131231646;

    public static int emoji_1f69b = 2131231647;

    public static int emoji_1f69c = 2131231648;

    public static int emoji_1f69d = 2131231649;

    public static int emoji_1f69e = 2131231650;

    public static int emoji_1f69f = 2131231651;

    public static int emoji_1f6a0 = 2131231652;

    public static int emoji_1f6a1 = 2131231653;

    public static int emoji_1f6a2 = 2131231654;

    public static int emoji_1f6a3 = 2131231655;

    public static int emoji_1f6a4 = 2131231656;

    public static int emoji_1f6a5 = 2131231657;

    public static int emoji_1f6a6 = 2131231658;

    public static int emoji_1f6a7 = 2131231659;

    public static int emoji_1f6a8 = 2131231660;

    public static int emoji_1f6a9 = 2131231661;

    public static int emoji_1f6aa = 2131231662;

    public static int emoji_1f6ab = 2131231663;

    public static int emoji_1f6ac = 2131231664;

    public static int emoji_1f6ad = 2131231665;

    public static int emoji_1f6ae = 2131231666;

    public static int emoji_1f6af = 2131231667;

    public static int emoji_1f6b0 = 2131231668;

    public static int emoji_1f6b1 = 2131231669;

    public static int emoji_1f6b2 = 2131231670;

    public static int emoji_1f6b3 = 2131231671;

    public static int emoji_1f6b4 = 2131231672;

    public static int emoji_1f6b5 = 2131231673;

    public static int emoji_1f6b6 = 2131231674;

    public static int emoji_1f6b7 = 2131231675;

    public static int emoji_1f6b8 = 2131231676;

    public static int emoji_1f6b9 = 2131231677;

    public static int emoji_1f6ba = 2131231678;

    public static int emoji_1f6bb = 2131231679;

    public static int emoji_1f6bc = 2131231680;

    public static int emoji_1f6bd = 2131231681;

    public static int emoji_1f6be = 2131231682;

    public static int emoji_1f6bf = 2131231683;

    public static int emoji_1f6c0 = 2131231684;

    public static int emoji_1f6c1 = 2131231685;

    public static int emoji_1f6c2 = 2131231686;

    public static int emoji_1f6c3 = 2131231687;

    public static int emoji_1f6c4 = 2131231688;

    public static int emoji_1f6c5 = 2131231689;

    public static int emoji_1f6cb = 2131231690;

    public static int emoji_1f6cc = 2131231691;

    public static int emoji_1f6cd = 2131231692;

    public static int emoji_1f6ce = 2131231693;

    public static int emoji_1f6cf = 2131231694;

    public static int emoji_1f6d0 = 2131231695;

    public static int emoji_1f6e0 = 2131231696;

    public static int emoji_1f6e1 = 2131231697;

    public static int emoji_1f6e2 = 2131231698;

    public static int emoji_1f6e3 = 2131231699;

    public static int emoji_1f6e4 = 2131231700;

    public static int emoji_1f6e5 = 2131231701;

    public static int emoji_1f6e9 = 2131231702;

    public static int emoji_1f6eb = 2131231703;

    public static int emoji_1f6ec = 2131231704;

    public static int emoji_1f6f0 = 2131231705;

    public static int emoji_1f6f3 = 2131231706;

    /**
     * Holds 2131231707, directly after emoji_1f6f3 at 2131231706. The run of names beginning
     * emoji_1f9 that ends at emoji_1f9c0 sorts after emoji_1f6 because 9 sorts after 6.
     */
    public static int emoji_1f910 = 2131231707;

    public static int emoji_1f911 = 2131231708;

    public static int emoji_1f912 = 2131231709;

    public static int emoji_1f913 = 2131231710;

    public static int emoji_1f914 = 2131231711;

    public static int emoji_1f915 = 2131231712;

    public static int emoji_1f916 = 2131231713;

    public static int emoji_1f917 = 2131231714;

    public static int emoji_1f918 = 2131231715;

    public static int emoji_1f980 = 2131231716;

    public static int emoji_1f981 = 2131231717;

    public static int emoji_1f982 = 2131231718;

    public static int emoji_1f983 = 2131231719;

    public static int emoji_1f984 = 2131231720;

    /**
     * This is the last field whose name starts with emoji_1f, at 2131231721. The next name,
     * emoji_203c, sorts after it as text because the character 2 sorts after 1, even though the
     * suffix after the first character is shorter.
     */
    public static int emoji_1f9c0 = 2131231721;

    /**
     * Starts the names beginning emoji_2, at 2131231722, which is position 865 in the block. These
     * continue through emoji_2b55 and then into emoji_3030, still one value per field.
     */
    public static int emoji_203c = 2131231722;

    public static int emoji_2049 = 2131231723;

    public static int emoji_2122 = 2131231724;

    public static int emoji_2139 = 2131231725;

    public static int emoji_2194 = 2131231726;

    public static int emoji_2195 = 2131231727;

    public static int emoji_2196 = 2131231728;

    public static int emoji_2197 = 2131231729;

    public static int emoji_2198 = 2131231730;

    public static int emoji_2199 = 2131231731;

    public static int emoji_21a9 = 2131231732;

    public static int emoji_21aa = 2131231733;

    public static int emoji_231a = 2131231734;

    public static int emoji_231b = 2131231735;

    public static int emoji_2328 = 2131231736;

    public static int emoji_23e9 = 2131231737;

    public static int emoji_23ea = 2131231738;

    public static int emoji_23eb = 2131231739;

    public static int emoji_23ec = 2131231740;

    public static int emoji_23ed = 2131231741;

    public static int emoji_23ee = 2131231742;

    public static int emoji_23ef = 2131231743;

    public static int emoji_23f0 = 2131231744;

    public static int emoji_23f1 = 2131231745;

    public static int emoji_23f2 = 2131231746;

    public static int emoji_23f3 = 2131231747;

    public static int emoji_23f8 = 2131231748;

    public static int emoji_23f9 = 2131231749;

    public static int emoji_23fa = 2131231750;

    public static int emoji_24c2 = 2131231751;

    public static int emoji_25aa = 2131231752;

    public static int emoji_25ab = 2131231753;

    public static int emoji_25b6 = 2131231754;

    public static int emoji_25c0 = 2131231755;

    public static int emoji_25fb = 2131231756;

    public static int emoji_25fc = 2131231757;

    public static int emoji_25fd = 2131231758;

    public static int emoji_25fe = 2131231759;

    /**
     * Holds 2131231760, the first of a stretch whose names begin emoji_26. Adjacent values here
     * continue to hold no matter how far apart the suffixes are, for example emoji_2604 at
     * 2131231764 followed by emoji_260e at 2131231765.
     */
    public static int emoji_2600 = 2131231760;

    public static int emoji_2601 = 2131231761;

    public static int emoji_2602 = 2131231762;

    public static int emoji_2603 = 2131231763;

    public static int emoji_2604 = 2131231764;

    public static int emoji_260e = 2131231765;

    public static int emoji_2611 = 2131231766;

    public static int emoji_2614 = 2131231767;

    public static int emoji_2615 = 2131231768;

    public static int emoji_2618 = 2131231769;

    public static int emoji_261d = 2131231770;

    public static int emoji_2620 = 2131231771;

    public static int emoji_2622 = 2131231772;

    public static int emoji_2623 = 2131231773;

    public static int emoji_2626 = 2131231774;

    public static int emoji_262a = 2131231775;

    public static int emoji_262e = 2131231776;

    public static int emoji_262f = 2131231777;

    public static int emoji_2638 = 2131231778;

    public static int emoji_2639 = 2131231779;

    public static int emoji_263a = 2131231780;

    public static int emoji_2648 = 2131231781;

    public static int emoji_2649 = 2131231782;

    public static int emoji_264a = 2131231783;

    public static int emoji_264b = 2131231784;

    public static int emoji_264c = 2131231785;

    public static int emoji_264d = 2131231786;

    public static int emoji_264e = 2131231787;

    public static int emoji_264f = 2131231788;

    public static int emoji_2650 = 2131231789;

    public static int emoji_2651 = 2131231790;

    public static int emoji_2652 = 2131231791;

    public static int emoji_2653 = 2131231792;

    public static int emoji_2660 = 2131231793;

    public static int emoji_2663 = 2131231794;

    public static int emoji_2665 = 2131231795;

    public static int emoji_2666 = 2131231796;

    public static int emoji_2668 = 2131231797;

    public static int emoji_267b = 2131231798;

    public static int emoji_267f = 2131231799;

    public static int emoji_2692 = 2131231800;

    public static int emoji_2693 = 2131231801;

    public static int emoji_2694 = 2131231802;

    public static int emoji_2696 = 2131231803;

    public static int emoji_2697 = 2131231804;

    public static int emoji_2699 = 2131231805;

    public static int emoji_269b = 2131231806;

    public static int emoji_269c = 2131231807;

    public static int emoji_26a0 = 2131231808;

    public static int emoji_26a1 = 2131231809;

    public static int emoji_26aa = 2131231810;

    public static int emoji_26ab = 2131231811;

    public static int emoji_26b0 = 2131231812;

    public static int emoji_26b1 = 2131231813;

    public static int emoji_26bd = 2131231814;

    public static int emoji_26be = 2131231815;

    public static int emoji_26c4 = 2131231816;

    public static int emoji_26c5 = 2131231817;

    public static int emoji_26c8 = 2131231818;

    public static int emoji_26ce = 2131231819;

    public static int emoji_26cf = 2131231820;

    public static int emoji_26d1 = 2131231821;

    public static int emoji_26d3 = 2131231822;

    public static int emoji_26d4 = 2131231823;

    public static int emoji_26e9 = 2131231824;

    public static int emoji_26ea = 2131231825;

    public static int emoji_26f0 = 2131231826;

    public static int emoji_26f1 = 2131231827;

    public static int emoji_26f2 = 2131231828;

    public static int emoji_26f3 = 2131231829;

    public static int emoji_26f4 = 2131231830;

    public static int emoji_26f5 = 2131231831;

    public static int emoji_26f7 = 2131231832;

    public static int emoji_26f8 = 2131231833;

    public static int emoji_26f9 = 2131231834;

    public static int emoji_26fa = 2131231835;

    public static int emoji_26fd = 2131231836;

    public static int emoji_2702 = 2131231837;

    public static int emoji_2705 = 2131231838;

    public static int emoji_2708 = 2131231839;

    public static int emoji_2709 = 2131231840;

    public static int emoji_270a = 2131231841;

    public static int emoji_270b = 2131231842;

    public static int emoji_270c = 2131231843;

    public static int emoji_270d = 2131231844;

    public static int emoji_270f = 2131231845;

    public static int emoji_2712 = 2131231846;

    public static int emoji_2714 = 2131231847;

    public static int emoji_2716 = 2131231848;

    public static int emoji_271d = 2131231849;

    public static int emoji_2721 = 2131231850;

    public static int emoji_2728 = 2131231851;

    public static int emoji_2733 = 2131231852;

    public static int emoji_2734 = 2131231853;

    public static int emoji_2744 = 2131231854;

    public static int emoji_2747 = 2131231855;

    public static int emoji_274c = 2131231856;

    public static int emoji_274e = 2131231857;

    public static int emoji_2753 = 2131231858;

    public static int emoji_2754 = 2131231859;

    public static int emoji_2755 = 2131231860;

    public static int emoji_2757 = 2131231861;

    public static int emoji_2763 = 2131231862;

    public static int emoji_2764 = 2131231863;

    public static int emoji_2795 = 2131231864;

    public static int emoji_2796 = 2131231865;

    public static int emoji_2797 = 2131231866;

    public static int emoji_27a1 = 2131231867;

    public static int emoji_27b0 = 2131231868;

    public static int emoji_27bf = 2131231869;

    /**
     * Names beginning emoji_29 sort after emoji_27bf because 9 sorts after 7, and the value
     * 2131231870 comes one above emoji_27bf's 2131231869. The names starting emoji_2b come next,
     * since b sorts after 9.
     */
    public static int emoji_2934 = 2131231870;

    public static int emoji_2935 = 2131231871;

    public static int emoji_2b05 = 2131231872;

    public static int emoji_2b06 = 2131231873;

    public static int emoji_2b07 = 2131231874;

    public static int emoji_2b1b = 2131231875;

    public static int emoji_2b1c = 2131231876;

    public static int emoji_2b50 = 2131231877;

    public static int emoji_2b55 = 2131231878;

    /**
     * The names starting emoji_3 come last in the block because 3 sorts after 2. This field is at
     * 2131231879, and the three fields from here to the end of the block hold the next three
     * values.
     */
    public static int emoji_3030 = 2131231879;

    public static int emoji_303d = 2131231880;

    public static int emoji_3297 = 2131231881;

    /**
     * Closes the emoji_ block at 2131231882, which is position 1025, so the block has 1026
     * entries. A check that a value belongs to this block can test whether it lies from 2131230857
     * to 2131231882 inclusive; that test depends on the block staying contiguous.
     */
    public static int emoji_3299 = 2131231882;

    /**
     * Holds 2131231883, one above the last emoji_ value, so the et_ fields follow the block with
     * no gap between them. Sorting as text puts et_ after emoji_ because t sorts after m.
     */
    public static int et_common_cursor = 2131231883;

    public static int et_common_underline = 2131231884;

    public static int et_common_underline_secondary = 2131231885;

    /**
     * The four et_ fields hold 2131231883 through 2131231886. The longest name here sorts last
     * because it begins with the full name of the field above and then adds more characters.
     */
    public static int et_common_underline_secondary_error = 2131231886;

    /**
     * The value jumps from 2131231886 to 2131231980, so the 93 values from 2131231887 to
     * 2131231979 are not held by any field in this class. A reverse lookup on any of those values
     * will not find a name here.
     */
    public static int ic_avatar_default = 2131231980;

    /**
     * The two calendar fields hold 2131231988 and 2131231989, a pair of adjacent values after a
     * gap of eight from the field above. The next field sits 25 values higher, at 2131232014.
     */
    public static int ic_calendar_left = 2131231988;

    public static int ic_calendar_right = 2131231989;

    /**
     * Starts the ic_common_ run, which is contiguous from 2131232014 here up to 2131232083 at
     * ic_common_warning_red_big: 70 fields holding 70 consecutive values. Within this run a
     * field's offset from this first one is its value minus 2131232014; for example
     * ic_common_close at 2131232029 has offset 15.
     */
    public static int ic_common_add = 2131232014;

    public static int ic_common_alarm = 2131232015;

    public static int ic_common_alarm_small = 2131232016;

    public static int ic_common_all_read = 2131232017;

    public static int ic_common_arrow_down = 2131232018;

    public static int ic_common_arrow_left = 2131232019;

    public static int ic_common_arrow_right = 2131232020;

    public static int ic_common_arrow_round = 2131232021;

    public static int ic_common_back = 2131232022;

    public static int ic_common_back_with_bg = 2131232023;

    public static int ic_common_check = 2131232024;

    /**
     * Names that only add a suffix to an earlier name, as here with _checked, sort right after the
     * shorter name because a prefix sorts first; the values are therefore adjacent, 2131232024 and
     * 2131232025.
     */
    public static int ic_common_check_checked = 2131232025;

    public static int ic_common_check_light = 2131232026;

    public static int ic_common_check_vip = 2131232027;

    public static int ic_common_check_vip_checked = 2131232028;

    public static int ic_common_close = 2131232029;

    public static int ic_common_cloud = 2131232030;

    public static int ic_common_collect = 2131232031;

    public static int ic_common_collect_selected = 2131232032;

    public static int ic_common_collect_white = 2131232033;

    public static int ic_common_comment = 2131232034;

    public static int ic_common_comment_white = 2131232035;

    public static int ic_common_content_clear = 2131232036;

    public static int ic_common_content_hide = 2131232037;

    public static int ic_common_content_show = 2131232038;

    public static int ic_common_download = 2131232039;

    public static int ic_common_event_cloud = 2131232040;

    public static int ic_common_explain_vip = 2131232041;

    public static int ic_common_filter_arrow = 2131232042;

    public static int ic_common_fullscreen = 2131232043;

    public static int ic_common_fullscreen_pressed = 2131232044;

    public static int ic_common_item_arrow_right = 2131232045;

    public static int ic_common_item_more = 2131232046;

    public static int ic_common_like = 2131232047;

    public static int ic_common_like_selected = 2131232048;

    public static int ic_common_like_white = 2131232049;

    /**
     * Five fields starting ic_common_loading hold 2131232050 through 2131232054. The bare
     * ic_common_loading sorts first among them because it is a prefix of the others.
     */
    public static int ic_common_loading = 2131232050;

    public static int ic_common_loading_base = 2131232051;

    public static int ic_common_loading_feed_pet = 2131232052;

    public static int ic_common_loading_refresh = 2131232053;

    public static int ic_common_loading_toast = 2131232054;

    public static int ic_common_more = 2131232055;

    public static int ic_common_more_pressed = 2131232056;

    public static int ic_common_new = 2131232057;

    public static int ic_common_page_error = 2131232058;

    public static int ic_common_pause = 2131232059;

    public static int ic_common_pause_pressed = 2131232060;

    public static int ic_common_play = 2131232061;

    public static int ic_common_play_pressed = 2131232062;

    public static int ic_common_popup_close = 2131232063;

    public static int ic_common_radio_btn = 2131232064;

    public static int ic_common_radio_btn_checked = 2131232065;

    public static int ic_common_recommend_tag = 2131232066;

    public static int ic_common_record = 2131232067;

    /**
     * The ordering by text means ic_common_seek_bar_thumb, with an underscore after seek, comes
     * before ic_common_seekbar at 2131232070, because the underscore character sorts before the
     * letter b.
     */
    public static int ic_common_seek_bar_thumb = 2131232068;

    public static int ic_common_seek_bar_thumb_cir = 2131232069;

    public static int ic_common_seekbar = 2131232070;

    public static int ic_common_seekbar_gray = 2131232071;

    public static int ic_common_seekbar_white = 2131232072;

    public static int ic_common_share = 2131232073;

    public static int ic_common_share_selected = 2131232074;

    public static int ic_common_share_white = 2131232075;

    public static int ic_common_small_arrow_right = 2131232076;

    public static int ic_common_small_comment = 2131232077;

    public static int ic_common_small_like = 2131232078;

    public static int ic_common_success_big = 2131232079;

    public static int ic_common_success_small = 2131232080;

    public static int ic_common_warning = 2131232081;

    public static int ic_common_warning_red = 2131232082;

    /**
     * Ends the contiguous ic_common_ run at 2131232083. The next field, at 2131232087, is four
     * above, so 2131232084 through 2131232086 have no name in this class.
     */
    public static int ic_common_warning_red_big = 2131232083;

    /**
     * Holds 2131232087 and sits alone between two gaps: four below it and fourteen above it to
     * ic_device_delete at 2131232101.
     */
    public static int ic_cpp_default_white = 2131232087;

    /**
     * The ic_device_ fields come in pairs of adjacent values, a plain name and the same name with
     * _pressed: 2131232101 and 2131232102 here, 2131232124 and 2131232125 for rename, 2131232127
     * and 2131232128 for share. The gaps between the pairs are 22 and 2.
     */
    public static int ic_device_delete = 2131232101;

    public static int ic_device_delete_pressed = 2131232102;

    public static int ic_device_rename = 2131232124;

    public static int ic_device_rename_pressed = 2131232125;

    public static int ic_device_share = 2131232127;

    public static int ic_device_share_pressed = 2131232128;

    /**
     * Holds 2131232165, 37 above ic_device_share_pressed. From here down to ic_sex_secret the
     * values are spread out with gaps of between 1 and 127, so no offset arithmetic holds across
     * this stretch.
     */
    public static int ic_full_screen_view = 2131232165;

    public static int ic_image_small = 2131232180;

    /**
     * These two names share a prefix and differ only in their last word, and they hold adjacent
     * values 2131232194 and 2131232195 because background sorts before foreground.
     */
    public static int ic_launcher_background = 2131232194;

    public static int ic_launcher_foreground = 2131232195;

    public static int ic_lock_gray = 2131232206;

    /**
     * Holds 2131232236, and the next field, ic_record_small, is at 2131232363, a gap of 127 that
     * is the widest between any two neighbouring fields in the ic_ names.
     */
    public static int ic_msg_feedback = 2131232236;

    public static int ic_record_small = 2131232363;

    /**
     * The three ic_sex_ fields hold 2131232368, 2131232369 and 2131232370, adjacent values in the
     * text order female, male, secret. After them the next value is 2131232485, a gap of 115.
     */
    public static int ic_sex_female = 2131232368;

    public static int ic_sex_male = 2131232369;

    public static int ic_sex_secret = 2131232370;

    /**
     * Starts the fields named with the pic_ prefix. The first two hold adjacent values, 2131232485
     * and 2131232486, and the rest are spread out until the update loading run below.
     */
    public static int pic_common_empty = 2131232485;

    public static int pic_common_empty_gradient = 2131232486;

    public static int pic_me_bg_placeholder = 2131232513;

    public static int pic_share_manager_empty = 2131232528;

    public static int pic_splash_slogan = 2131232538;

    /**
     * The six pic_update_loading_ fields hold consecutive values, so the value of the field with
     * suffix n is 2131232542 plus n; for suffix 4 that gives 2131232546. Code that picks one of
     * these by number in a loop relies on that contiguity and on n staying from 1 to 6.
     */
    public static int pic_update_loading_1 = 2131232543;

    public static int pic_update_loading_2 = 2131232544;

    public static int pic_update_loading_3 = 2131232545;

    public static int pic_update_loading_4 = 2131232546;

    public static int pic_update_loading_5 = 2131232547;

    /**
     * Ends that run at 2131232548. A seventh entry appended with suffix 7 would need 2131232549 to
     * keep the formula above true, and that value is not held by any field here.
     */
    public static int pic_update_loading_6 = 2131232548;

    /**
     * Holds 2131232550, two above the last pic_update_loading_ field. The player_ name sorts
     * between pic_ and selector_ because l sorts before s.
     */
    public static int player_icon_light_seekbar_anchor = 2131232550;

    /**
     * Starts the selector_ fields. The first two hold adjacent values, 2131232561 and 2131232562,
     * then 2131232564 and 2131232565, with one unnamed value between each pair.
     */
    public static int selector_common_primary_btn_bg_color = 2131232561;

    public static int selector_common_switch_track = 2131232562;

    public static int selector_detail_follow_btn_bg = 2131232564;

    public static int selector_follow_btn_bg = 2131232565;

    /**
     * Starts a contiguous run from 2131232567 here to 2131232579 at selector_ic_device_delete, 13
     * fields in all. Within it each field's offset from this one is its value minus 2131232567;
     * for example selector_ic_common_play at 2131232577 has offset 10.
     */
    public static int selector_ic_common_checkbox = 2131232567;

    public static int selector_ic_common_checkbox_light = 2131232568;

    public static int selector_ic_common_checkbox_vip = 2131232569;

    public static int selector_ic_common_collect = 2131232570;

    public static int selector_ic_common_collect_white = 2131232571;

    public static int selector_ic_common_fullscreen = 2131232572;

    public static int selector_ic_common_like = 2131232573;

    public static int selector_ic_common_like_white = 2131232574;

    public static int selector_ic_common_more = 2131232575;

    public static int selector_ic_common_pause = 2131232576;

    public static int selector_ic_common_play = 2131232577;

    public static int selector_ic_common_radio_btn = 2131232578;

    public static int selector_ic_device_delete = 2131232579;

    /**
     * Holds 2131232583, four above selector_ic_device_delete, so the contiguous run above does not
     * extend to this field. The next field, selector_ic_device_share, holds 2131232584.
     */
    public static int selector_ic_device_rename = 2131232583;

    public static int selector_ic_device_share = 2131232584;

    /**
     * Holds 2131232625, 41 above the field before it. It is the last selector_ name because single
     * sorts after ic.
     */
    public static int selector_single_choose_bg = 2131232625;

    /**
     * Starts the shape_common_ run, contiguous from 2131232640 here to 2131232654 at the last
     * shape_ field: 15 fields holding 15 consecutive values. Names that extend another name, such
     * as the dash line variants, sort right after the shorter one.
     */
    public static int shape_common_black_gradient_btn_bg = 2131232640;

    public static int shape_common_dash_line = 2131232641;

    public static int shape_common_dash_line_gray = 2131232642;

    public static int shape_common_dash_line_ver = 2131232643;

    public static int shape_common_dash_line_ver_gray = 2131232644;

    public static int shape_common_point = 2131232645;

    public static int shape_common_red_point = 2131232646;

    public static int shape_common_round_bg = 2131232647;

    public static int shape_common_round_secondary_bg = 2131232648;

    public static int shape_common_round_stroke_bg = 2131232649;

    public static int shape_common_switch_track = 2131232650;

    public static int shape_common_switch_track_checked = 2131232651;

    /**
     * A worked offset within the shape_ run: 2131232652 minus 2131232640 gives 12, so this is the
     * thirteenth entry counting from the run's first field.
     */
    public static int shape_common_toast_bg = 2131232652;

    public static int shape_common_vip_btn_bg = 2131232653;

    public static int shape_common_yellow_light_round_bg = 2131232654;

    /**
     * The last and largest value in the class, 2131232812, is 158 above the last shape_ field. The
     * name sorts last because u sorts after s, so a new field whose name sorts after this one
     * would need a value above 2131232812 to keep the order.
     */
    public static int update_loading_animation = 2131232812;
}
