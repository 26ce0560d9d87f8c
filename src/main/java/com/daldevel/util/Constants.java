/*
 * Holds the app's fixed values and turns category ids into drawable and color resource ids. The
 * values are integer ids for subjects, sections and past tests, the free-subcategory and
 * paid-package lists, content and login type strings, and server addresses. getImagebyId and
 * getDefaultImagebyId each take one category id and return a colored or a default image. Ids from
 * the parallel series (base, NY, BB, MBE, UBE and others) that share a topic fall through to one
 * case and so to one picture. getDefaultImagebyId also reads the static
 * MainActivity.isFullPurchace, so its answer for the intro ids changes with that flag. The free
 * list can name constants declared further down because those are compile-time int constants, and
 * every member here is static.
 */
package com.daldevel.util;

import android.content.Context;
import android.util.Log;

import com.daldevel.R;
import com.daldevel.section_course_flow.view.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * class containing constants used by app
 *
 */
public class Constants {
    public static final String INTERCOM_APP_ID = "YOUR_INTERCOM_APP_ID";
    public static final String INTERCOM_YOUR_API_KEY = "YOUR_INTERCOM_API_KEY";
    public static final int APP_IDENTITY = 1;
    public static final int NUM_REG_PAGES = 4;
    public final static String BUNDLE_ID = "barmax";
    // subcategories available without a purchase
    public static final ArrayList<Integer> freeSubcategories = new ArrayList<Integer>(Arrays.asList(Constants.ID_NY_ELEMENTS, Constants.ID_SUBMAT_JUSRI, Constants.ID_INTRO_BAR, Constants.ID_NY_INTRO_BAR, Constants.ID_BB_INTRO_BAR, Constants.ID_BB_ACTUS, Constants.ID_MBE_INTRO_BAR, Constants.ID_MPRE_INTRO_BAR, Constants.ID_UBE_INTRO_BAR, Constants.ID_NJ_INTRO_BAR));
    /**
     * Always returns MainActivity's Class object and checks nothing, so every caller asking where
     * to go after registration gets the same activity. The raw Class type lets the result go
     * straight to an Intent constructor taking Class<?> without a cast.
     */
    public static Class getNextActivityPostRegistration() {
        return MainActivity.class;
    }
    /**
     * Seven package ids held as boxed Integers in a mutable list. contains() with an int argument
     * autoboxes and matches by value, but remove() with an int argument removes by index, not by
     * value, so removing a package id needs Integer.valueOf.
     */
    public static final ArrayList<Integer> paidPackageIds = new ArrayList<Integer>(Arrays.asList(110, 210, 410, 510, 610, 10000, 10500));

    // colored image for a category id
    public static int getImagebyId(int id) {
        // Maps one category id to a colored drawable. Ids from parallel series that cover the same
        // topic are stacked as fall-through labels and share one return: ID_ELEMENTS 15,
        // ID_NY_ELEMENTS 175, ID_MBE_ELEMENTS 383 and ID_UBE_ELEMENTS 483 all reach c2. Java
        // forbids duplicate case labels, so each id can appear only once, and adding an id already
        // used elsewhere in this switch fails to compile. Any id without a label, including zero
        // and ID_UNKNOWN -9999, falls to the default d0.
        switch (id) {
            // ID_INTRO_BAR is 1. ID_EVI_CA 43 also returns c35, but from its own label further
            // down, so changing one does not change the other.
            case 1:
                return R.drawable.c35;
            case 15:
            case 175:
            case 383:
            case 483:
                // Only this group logs, and it logs before returning. The tag is built by
                // concatenation on every call, so id 175 logs under the tag "tab_log175" with the
                // fixed message. Every other group returns without logging.
                Log.d("tab_log" + id, "getImagebyId: ");
                return R.drawable.c2;
            // ID_ACCOM_LIA 16 is stacked with ID_MBE_ACCOM_LIA 384 and ID_UBE_ACCOM_LIA 484. The
            // NY form 176 is not in this stack; it has its own label below that also returns c3,
            // as does ID_BB_INCHO 345.
            case 16:
            case 384:
            case 484:
                return R.drawable.c3;
            // ID_CRIME_AGAIN_PER 17 joins ID_BB_CRIME_AGAIN_PER 346, ID_MBE_CRIME_AGAIN_PER 385
            // and ID_UBE_CRIME_AGAIN_PER 485. In these early groups the UBE id is always the MBE
            // id plus 100, e.g. 385 and 485, which helps when locating the matching label.
            case 17:
            case 346:
            case 385:
            case 485:
                return R.drawable.c4;
            // 18 with BB 347, MBE 386 and UBE 486. The NY form 178 returns the same c5 from a
            // separate label in the 176 to 218 run, so both places must change together.
            case 18:
            case 347:
            case 386:
            case 486:
                return R.drawable.c5;
            // ID_DEFENSE_CRIME 19 with its BB, MBE and UBE forms. ID_NY_DEFENSE_CRIME 179 again
            // has its own label below with the same c6.
            case 19:
            case 348:
            case 387:
            case 487:
                return R.drawable.c6;
            // ID_456 20 has no BB partner, so only ID_MBE_456 388 and ID_UBE_456 488 join it.
            // ID_NY_456 180 returns c7 on a separate label.
            case 20:
            case 388:
            case 488:
                return R.drawable.c7;
            // ID_OTHER_CRIMINAL_PRO 21 with MBE 389 and UBE 489. The drawable number then jumps to
            // c10 for the next group, because c9 serves the CON subject ids such as 120, 141 and
            // 302.
            case 21:
            case 389:
            case 489:
                return R.drawable.c8;
            // ID_PRELI_ISSU 22 shares c10 with ID_BB_PRELI_ISSU 340, MBE 390 and UBE 490.
            // ID_NY_PRELI_ISSU 183 reaches c10 separately.
            case 22:
            case 340:
            case 390:
            case 490:
                return R.drawable.c10;
            // Ids 23 to 28 pair one for one with BB 350 to 355, MBE 391 to 396 and UBE 491 to 496,
            // returning c11 to c16 in order. For example ID_PAROL 25, ID_BB_PAROL 352,
            // ID_MBE_PAROL 393 and ID_UBE_PAROL 493 all give c13.
            case 23:
            case 350:
            case 391:
            case 491:
                return R.drawable.c11;
            case 24:
            case 351:
            case 392:
            case 492:
                return R.drawable.c12;
            case 25:
            case 352:
            case 393:
            case 493:
                return R.drawable.c13;
            case 26:
            case 353:
            case 394:
            case 494:
                return R.drawable.c14;
            case 27:
            case 354:
            case 395:
            case 495:
                return R.drawable.c15;
            // c16 is also returned further down for 231 and 545, outside this group, so changing
            // this drawable affects those ids only if they are changed too.
            case 28:
            case 355:
            case 396:
            case 496:
                return R.drawable.c16;
            // From 29 to 35 there is no BB id. Each base id joins its MBE form, base plus 368, and
            // its UBE form, MBE plus 100: 29, 397 and 497 give c18. c17 is skipped here because
            // subject ids such as SUB_CON_LAW 142 use it.
            case 29:
            case 397:
            case 497:
                return R.drawable.c18;
            case 30:
            case 398:
            case 498:
                return R.drawable.c19;
            case 31:
            case 399:
            case 499:
                return R.drawable.c20;
            case 32:
            case 400:
            case 500:
                return R.drawable.c21;
            case 33:
            case 401:
            case 501:
                return R.drawable.c22;
            case 34:
            case 402:
            case 502:
                return R.drawable.c23;
            case 35:
            case 403:
            case 503:
                return R.drawable.c24;
            // ID_LEGAL_REL 36 with 405 and 505 gives c27, while ID_LOGICAL_REL 37 with 404 and 504
            // gives c26. The MBE numbers run opposite to the base ones (36 to 405, 37 to 404), so
            // a new series must be grouped by constant name, not by numeric position.
            case 36:
            case 405:
            case 505:
                return R.drawable.c27;
            case 37:
            case 404:
            case 504:
                return R.drawable.c26;
            // From 38 to 42 the pattern is base, base plus 368 and that plus 100 again: 38, 406
            // and 506 give c28, up to 42, 410 and 510 giving c32.
            case 38:
            case 406:
            case 506:
                return R.drawable.c28;
            case 39:
            case 407:
            case 507:
                return R.drawable.c29;
            case 40:
            case 408:
            case 508:
                return R.drawable.c30;
            case 41:
            case 409:
            case 509:
                return R.drawable.c31;
            case 42:
            case 410:
            case 510:
                return R.drawable.c32;
            // ID_EVI_CA 43 has no series partners and reuses c35, the image of ID_INTRO_BAR 1.
            case 43:
                return R.drawable.c35;
            // From 44 on the MBE offset drops to 367 (44 to 411, 50 to 417) while UBE stays MBE
            // plus 100. The drawables resume at c39.
            case 44:
            case 411:
            case 511:
                return R.drawable.c39;
            case 45:
            case 412:
            case 512:
                return R.drawable.c40;
            case 46:
            case 413:
            case 513:
                return R.drawable.c41;
            case 47:
            case 414:
            case 514:
                return R.drawable.c42;
            case 48:
            case 415:
            case 515:
                return R.drawable.c43;
            case 49:
            case 416:
            case 516:
                return R.drawable.c44;
            case 50:
            case 417:
            case 517:
                return R.drawable.c45;
            // Ids 51 to 57 gain BB partners again, 356 to 362, alongside MBE 418 to 424 and UBE
            // 518 to 524.
            case 51:
            case 356:
            case 418:
            case 518:
                return R.drawable.c47;
            case 52:
            case 357:
            case 419:
            case 519:
                return R.drawable.c48;
            case 53:
            case 358:
            case 420:
            case 520:
                return R.drawable.c49;
            case 54:
            case 359:
            case 421:
            case 521:
                return R.drawable.c50;
            case 55:
            case 360:
            case 422:
            case 522:
                return R.drawable.c51;
            // 56 and 57 swap images: ID_EXTRA 56 with 361, 423 and 523 gives c53, while ID_PRI_NU
            // 57 with 362, 424 and 524 gives c52.
            case 56:
            case 361:
            case 423:
            case 523:
                return R.drawable.c53;
            case 57:
            case 362:
            case 424:
            case 524:
                return R.drawable.c52;
            // Ids 58 to 64 pair with NY 277 to 283 and UBE 554 to 560 and return c55 to c61 in
            // order. This run has no BB or MBE partners.
            case 58:
            case 277:
            case 554:
                return R.drawable.c55;
            case 59:
            case 278:
            case 555:
                return R.drawable.c56;
            case 60:
            case 279:
            case 556:
                return R.drawable.c57;
            case 61:
            case 280:
            case 557:
                return R.drawable.c58;
            case 62:
            case 281:
            case 558:
                return R.drawable.c59;
            case 63:
            case 282:
            case 559:
                return R.drawable.c60;
            case 64:
            case 283:
            case 560:
                return R.drawable.c61;
            // Ids 65 to 71 pair only with NY 270 to 276, giving c63 to c69. The MPRE ids 437, 438,
            // 439 and 441 later reuse c63, c64, c66 and c65.
            case 65:
            case 270:
                return R.drawable.c63;
            case 66:
            case 271:
                return R.drawable.c64;
            case 67:
            case 272:
                return R.drawable.c65;
            case 68:
            case 273:
                return R.drawable.c66;
            case 69:
            case 274:
                return R.drawable.c67;
            case 70:
            case 275:
                return R.drawable.c68;
            case 71:
            case 276:
                return R.drawable.c69;
            // ID_PERS_JUDI 72, ID_NY_PP_PERS_JUDI 249 and ID_NY_PERS_JUDI 5401 all give c71. Its
            // neighbour 5400 is not here; it sits with 250 and 526 under c72.
            case 72:
            case 249:
            case 5401:
                return R.drawable.c71;
            // 74, 75, 77 and 78 each have a single label, while 73 and 76 have none and fall to
            // d0. The NY ids 251, 252, 254 and 255 return the same c73, c74, c76 and c77 from
            // labels further down.
            case 74:
                return R.drawable.c73;
            case 75:
                return R.drawable.c74;
            case 77:
                return R.drawable.c76;
            case 78:
                return R.drawable.c77;
            // Ids 80 to 86 give c87 to c93, and there is no 87. NY ids 234 to 240 and UBE ids 568
            // to 574 reach these drawables through their own stacks below.
            case 80:
                return R.drawable.c87;
            case 81:
                return R.drawable.c88;
            case 82:
                return R.drawable.c89;
            case 83:
                return R.drawable.c90;
            case 84:
                return R.drawable.c91;
            case 85:
                return R.drawable.c92;
            case 86:
                return R.drawable.c93;
            // 88 to 91 return c155 to c158 and 92 to 94 return c94 to c96, so the drawable numbers
            // here do not follow id order. 95 has no label.
            case 88:
                return R.drawable.c155;
            case 89:
                return R.drawable.c156;
            case 90:
                return R.drawable.c157;
            case 91:
                return R.drawable.c158;
            case 92:
                return R.drawable.c94;
            case 93:
                return R.drawable.c95;
            case 94:
                return R.drawable.c96;
            // 96 to 102 give c98 to c104, and 103 has no label. NY 285 to 291 and UBE 547 to 553
            // share these images from stacks below.
            case 96:
                return R.drawable.c98;
            case 97:
                return R.drawable.c99;
            case 98:
                return R.drawable.c100;
            case 99:
                return R.drawable.c101;
            case 100:
                return R.drawable.c102;
            case 101:
                return R.drawable.c103;
            case 102:
                return R.drawable.c104;
            // 104 to 108 map to c106 to c110, 109 to c9 and 110 to c112. NY 293 to 299 and UBE 589
            // to 595 repeat the same pattern, with 298 and 594 also giving c9.
            case 104:
                return R.drawable.c106;
            case 105:
                return R.drawable.c107;
            case 106:
                return R.drawable.c108;
            case 107:
                return R.drawable.c109;
            case 108:
                return R.drawable.c110;
            case 109:
                return R.drawable.c9;
            case 110:
                return R.drawable.c112;
            // 111 to 117 give c79 to c85 in order except at the end, where 116 gives c85 and 117
            // gives c84.
            case 111:
                return R.drawable.c79;
            case 112:
                return R.drawable.c80;
            case 113:
                return R.drawable.c81;
            case 114:
                return R.drawable.c82;
            case 115:
                return R.drawable.c83;
            case 116:
                return R.drawable.c85;
            case 117:
                return R.drawable.c84;
            // SEC_ESSAY 118 gets c162, the same image as SEC_NY_ESSAY 300, SEC_BB_ESSAY 363 and
            // SEC_UBE_ESSAY 596 below.
            case 118:
                return R.drawable.c162;
            // 119 to 127 are the SUB_ES ids. They reuse the subject images c1, c9, c17, c25, c38,
            // c46, c54, c62 and c70, which the plain, MC, NY, BB, MBE and UBE subject ids also
            // use. For example SUB_ES_CRIME 119, SUB_CRIME 140, SUB_MC_CRIME 155, SUB_NY_CRIME 326
            // and SUB_UBE_CRIME 614 all end at c1.
            case 119:
                return R.drawable.c1;
            case 120:
                return R.drawable.c9;
            case 121:
                return R.drawable.c17;
            case 122:
                return R.drawable.c25;
            case 123:
                return R.drawable.c38;
            case 124:
                return R.drawable.c46;
            case 125:
                return R.drawable.c54;
            case 126:
                return R.drawable.c62;
            case 127:
                return R.drawable.c70;
            // 128 to 131 have single labels. 128 shares c167 with 309 and 334, 129 shares c97, 130
            // shares c78 with 151 and 263, and SEC_PERF_TEST 131 shares c159 with 612 and 7055.
            case 128:
                return R.drawable.c167;
            case 129:
                return R.drawable.c97;
            case 130:
                return R.drawable.c78;
            case 131:
                return R.drawable.c159;
            // TEST_J03 132, TEST_F09 133 and TEST_J08 134 return tc1, tc14 and tc11. Those are
            // also the images of 1050, 316 and 317, whose names carry the same suffix. TEST_F08
            // 136 is stacked with 318, 1026 and 1112 for tc12.
            case 132:
                return R.drawable.tc1;
            case 133:
                return R.drawable.tc14;
            case 134:
                return R.drawable.tc11;
            case 136:
            case 318:
            case 1026:
            case 1112:
                return R.drawable.tc12;
            // SEC_ALL_FC 139 returns c160, as do the NY, BB, MBE, MPRE and UBE all-FC section ids
            // 325, 371, 427, 452 and 613 grouped further down.
            case 139:
                return R.drawable.c160;
            // 140 to 148 are the plain subject ids and use the same image order as the SUB_ES ids
            // 119 to 127. For example SUB_CRIME 140 gives c1 and SUB_CON_LAW 142 gives c17.
            case 140:
                return R.drawable.c1;
            case 141:
                return R.drawable.c9;
            case 142:
                return R.drawable.c17;
            case 143:
                return R.drawable.c25;
            case 144:
                return R.drawable.c38;
            case 145:
                return R.drawable.c46;
            case 146:
                return R.drawable.c54;
            case 147:
                return R.drawable.c62;
            case 148:
                return R.drawable.c70;
            // SUB_TRU 150 and SUB_COM_PRO 151 give c97 and c78. 149 has no label and falls to d0.
            case 150:
                return R.drawable.c97;
            case 151:
                return R.drawable.c78;
            // SEC_ALL_MC 152 gets c161, like SEC_MPRE_ALL_MC 652 and SEC_BB_ALL_MC 657.
            case 152:
                return R.drawable.c161;
            // The MC subject ids are numbered differently from the plain ones: SUB_MC_CON_LAW 153
            // gives c17, SUB_MC_CON 154 c9 and SUB_MC_CRIME 155 c1, whereas 140, 141 and 142 run
            // c1, c9, c17. For all six MC ids the image follows the subject name, not the numeric
            // position.
            case 153:
                return R.drawable.c17;
            case 154:
                return R.drawable.c9;
            case 155:
                return R.drawable.c1;
            case 156:
                return R.drawable.c25;
            case 157:
                return R.drawable.c38;
            case 158:
                return R.drawable.c46;
            // ID_NY_INTRO_BAR 159 gets c37, the same image as ID_NY_CRIME_DISTI 182 and
            // ID_NY_EVI_NY_DISTI 204.
            case 159:
                return R.drawable.c37;
            // 176 to 218 are NY topic ids, each on its own label, and they return the same
            // drawables as the base stacks above. ID_NY_FORMATION_CONTRACTS 184 gives c11 like 23,
            // and ID_NY_DEFA 216 gives c51 like 55. Changing a base image therefore also needs the
            // matching NY label changed.
            case 176:
                return R.drawable.c3;
            case 177:
                return R.drawable.c4;
            case 178:
                return R.drawable.c5;
            case 179:
                return R.drawable.c6;
            case 180:
                return R.drawable.c7;
            case 181:
                return R.drawable.c8;
            case 182:
            case 204:
                return R.drawable.c37;
            case 183:
                return R.drawable.c10;
            case 184:
                return R.drawable.c11;
            case 185:
                return R.drawable.c12;
            case 186:
                return R.drawable.c13;
            case 187:
                return R.drawable.c14;
            case 188:
                return R.drawable.c15;
            case 189:
                return R.drawable.c16;
            case 190:
                return R.drawable.c18;
            case 191:
                return R.drawable.c19;
            case 192:
                return R.drawable.c20;
            case 193:
                return R.drawable.c21;
            case 194:
                return R.drawable.c22;
            case 195:
                return R.drawable.c23;
            case 196:
                return R.drawable.c24;
            // 197 gives c26 and 198 gives c27, so ID_NY_LOGICAL_REL and ID_NY_LEGAL_REL keep the
            // same swap as 37 and 36.
            case 197:
                return R.drawable.c26;
            case 198:
                return R.drawable.c27;
            case 199:
                return R.drawable.c28;
            case 200:
                return R.drawable.c29;
            case 201:
                return R.drawable.c30;
            case 202:
                return R.drawable.c31;
            case 203:
                return R.drawable.c32;
            case 205:
                return R.drawable.c39;
            case 206:
                return R.drawable.c40;
            case 207:
                return R.drawable.c41;
            case 208:
                return R.drawable.c42;
            case 209:
                return R.drawable.c43;
            case 210:
                return R.drawable.c44;
            case 211:
                return R.drawable.c45;
            case 212:
                return R.drawable.c47;
            case 213:
                return R.drawable.c48;
            case 214:
                return R.drawable.c49;
            case 215:
                return R.drawable.c50;
            case 216:
                return R.drawable.c51;
            // 217 and 218 repeat the swap of 56 and 57: ID_NY_EXTRA gives c53 and ID_NY_PRI_NU
            // gives c52.
            case 217:
                return R.drawable.c53;
            case 218:
                return R.drawable.c52;
            // NY 226 to 232 pair with UBE 540 to 546 and return c123 to c129. The exception is 231
            // with 545, which returns c16, an image the 28 stack also uses.
            case 226:
            case 540:
                return R.drawable.c123;
            case 227:
            case 541:
                return R.drawable.c124;
            case 228:
            case 542:
                return R.drawable.c125;
            case 229:
            case 543:
                return R.drawable.c126;
            case 230:
            case 544:
                return R.drawable.c127;
            case 231:
            case 545:
                return R.drawable.c16;
            case 232:
            case 546:
                return R.drawable.c129;
            // NY 234 to 240 pair with UBE 568 to 574 by number, not by suffix order. 568 goes with
            // 234, 569 (ID_UBE_PRE_INCO) with 239 (ID_NY_PRE_INCO), 570 to 573 with 235 to 238,
            // and 574 with 240.
            case 234:
            case 568:
                return R.drawable.c87;
            case 235:
            case 570:
                return R.drawable.c88;
            case 236:
            case 571:
                return R.drawable.c89;
            case 237:
            case 572:
                return R.drawable.c90;
            case 238:
            case 573:
                return R.drawable.c91;
            case 239:
            case 569:
                return R.drawable.c92;
            case 240:
            case 574:
                return R.drawable.c93;
            // NY 242 to 248 pair with UBE 561 to 567 and give the same c155 to c158 and c94 to c96
            // as base 88 to 94.
            case 242:
            case 561:
                return R.drawable.c155;
            case 243:
            case 562:
                return R.drawable.c156;
            case 244:
            case 563:
                return R.drawable.c157;
            case 245:
            case 564:
                return R.drawable.c158;
            case 246:
            case 565:
                return R.drawable.c94;
            case 247:
            case 566:
                return R.drawable.c95;
            case 248:
            case 567:
                return R.drawable.c96;
            // 250 (ID_NY_PP_SUBMAT_JUSRI), 526 (ID_NY_SUBMAT_JUSRI) and 5400 (ID_SUBMAT_JUSRI)
            // share c72. The other 540x ids pair out of numeric order: 5402 with 251, 5404 with
            // 252, 5403 with 253 and 5406 with 254. 5405 has its own label returning discpre_full,
            // and 255 stands alone.
            case 250:
            case 526:
            case 5400:
                return R.drawable.c72;
            case 251:
            case 5402:
                return R.drawable.c73;
            case 252:
            case 5404:
                return R.drawable.c74;
            case 253:
            case 5403:
                return R.drawable.c75;
            case 254:
            case 5406:
                return R.drawable.c76;
            case 255:
                return R.drawable.c77;
            // 256 to 262 with UBE 575 to 581 give c139 to c145. 263 with 582 gives c78, the same
            // as 130 and 151.
            case 256:
            case 575:
                return R.drawable.c139;
            case 257:
            case 576:
                return R.drawable.c140;
            case 258:
            case 577:
                return R.drawable.c141;
            case 259:
            case 578:
                return R.drawable.c142;
            case 260:
            case 579:
                return R.drawable.c143;
            case 261:
            case 580:
                return R.drawable.c144;
            case 262:
            case 581:
                return R.drawable.c145;
            case 263:
            case 582:
                return R.drawable.c78;
            // 264 to 269 with UBE 583 to 588 give c132 to c137 in order.
            case 264:
            case 583:
                return R.drawable.c132;
            case 265:
            case 584:
                return R.drawable.c133;
            case 266:
            case 585:
                return R.drawable.c134;
            case 267:
            case 586:
                return R.drawable.c135;
            case 268:
            case 587:
                return R.drawable.c136;
            case 269:
            case 588:
                return R.drawable.c137;
            // NY 285 to 291 and UBE 547 to 553 return c98 to c104, matching base 96 to 102 one for
            // one.
            case 285:
            case 547:
                return R.drawable.c98;
            case 286:
            case 548:
                return R.drawable.c99;
            case 287:
            case 549:
                return R.drawable.c100;
            case 288:
            case 550:
                return R.drawable.c101;
            case 289:
            case 551:
                return R.drawable.c102;
            case 290:
            case 552:
                return R.drawable.c103;
            case 291:
            case 553:
                return R.drawable.c104;
            // NY 293 to 299 and UBE 589 to 595 match base 104 to 110, including c9 for 298 and
            // 594.
            case 293:
            case 589:
                return R.drawable.c106;
            case 294:
            case 590:
                return R.drawable.c107;
            case 295:
            case 591:
                return R.drawable.c108;
            case 296:
            case 592:
                return R.drawable.c109;
            case 297:
            case 593:
                return R.drawable.c110;
            case 298:
            case 594:
                return R.drawable.c9;
            case 299:
            case 595:
                return R.drawable.c112;
            // The essay-section ids 300, 363 and 596 here and 118 above all return c162.
            case 300:
            case 363:
            case 596:
                return R.drawable.c162;
            // This stack gathers crime subject ids from many series: NY essay 301, NY 326, BB
            // essay 367, BB 372, MBE 428, UBE essay 597, UBE 614, BB MC 656 and MBE study aid 723.
            // The stacks down to c46 do the same for the other subjects.
            case 301:
            case 326:
            case 367:
            case 372:
            case 428:
            case 597:
            case 614:
            case 656:
            case 723:
                return R.drawable.c1;
            // MBE_STUDY_AID ids 720 to 726 are spread across these stacks by subject, not by
            // number: 723 is under c1, 722 under c9, 721 under c17, 724 under c25, 725 under c38,
            // 726 under c46 and 720 under c70.
            case 302:
            case 327:
            case 368:
            case 373:
            case 429:
            case 598:
            case 615:
            case 722:
                return R.drawable.c9;
            case 303:
            case 328:
            case 430:
            case 599:
            case 616:
            case 721:
                return R.drawable.c17;
            case 304:
            case 329:
            case 431:
            case 600:
            case 617:
            case 724:
                return R.drawable.c25;
            case 305:
            case 330:
            case 432:
            case 601:
            case 618:
            case 725:
                return R.drawable.c38;
            case 306:
            case 331:
            case 369:
            case 374:
            case 433:
            case 602:
            case 619:
            case 726:
                return R.drawable.c46;
            // 308, 333 and SUB_UBE_ES_SEC_TRAN 605 give c122. 309 and 334 give c167, the same
            // image as 128.
            case 308:
            case 333:
            case 605:
                return R.drawable.c122;
            case 309:
            case 334:
                return R.drawable.c167;
            // The c70 stack mixes three ids named with CIVI_PROC or CIV_PROC from outside the 300s
            // (1301, 1302 and 1350) with SUB_NY_ES_PRA_PROC 310, SUB_NY_PRA_PROC 335,
            // SUB_UBE_ES_CP 603 and MBE_STUDY_AID_CIVI_PROC 720. The plain and essay forms 148 and
            // 127 reach c70 from their own labels.
            case 310:
            case 335:
            case 603:
            case 720:
            case 1301:
            case 1302:
            case 1350:
                return R.drawable.c70;
            // 311, 609 and 740, all CONF_LAW ids, give c138. 312, 610 and 742, all FAM_LAW ids,
            // give c130.
            case 311:
            case 609:
            case 740:
                return R.drawable.c138;
            case 312:
            case 610:
            case 742:
                return R.drawable.c130;
            // 313 and 336 give c62, as SUB_ES_PRO_RES 126 and SUB_PRO_RES 147 do on their own
            // labels.
            case 313:
            case 336:
                return R.drawable.c62;
            // 314, 606, 611 and 744 give c97, joined by 129 and 150 on separate labels.
            case 314:
            case 606:
            case 611:
            case 744:
                return R.drawable.c97;
            // Past-test ids form triples by suffix: the TEST_NY id, the ID_UBE_EY id and the
            // ID_CA_EY id with the same suffix share one tc image. TEST_NY_F07 320,
            // ID_UBE_EY_FEB_07 1024 and ID_CA_EY_FEB_07 1110 give tc10. TEST_NY_J09 315,
            // ID_UBE_EY_JULY_09 1062 and ID_CA_EY_JULY_09 1144 give tc13.
            case 315:
            case 1062:
            case 1144:
                return R.drawable.tc13;
            // The tc numbers run in pairs against the ids: for suffixes 05 to 09, the F id gets
            // the even image and the J id the odd image below it. So 324 (F05) gives tc6 and 323
            // (J05) gives tc5.
            case 316:
            case 1028:
            case 1114:
                return R.drawable.tc14;
            case 317:
            case 1060:
            case 1142:
                return R.drawable.tc11;
            case 319:
            case 1058:
            case 1140:
                return R.drawable.tc9;
            case 320:
            case 1024:
            case 1110:
                return R.drawable.tc10;
            case 321:
            case 1056:
            case 1138:
                return R.drawable.tc7;
            case 322:
            case 1022:
            case 1108:
                return R.drawable.tc8;
            case 323:
            case 1054:
            case 1136:
                return R.drawable.tc5;
            case 324:
            case 1020:
            case 1106:
                return R.drawable.tc6;
            // These five all-FC section ids return c160, the same as SEC_ALL_FC 139 above.
            case 325:
            case 371:
            case 427:
            case 452:
            case 613:
                return R.drawable.c160;
            // SUB_NY_REME 337 gives c54, like SUB_ES_REME 125 and SUB_REME 146.
            case 337:
                return R.drawable.c54;
            // ID_BB_INTRO_BAR 338 has its own c175. 342, 343 and 344 (ID_BB_ACTUS, ID_BB_MENS and
            // ID_BB_CON_CAU) share c2 with the elements stack, and ID_BB_INCHO 345 shares c3 with
            // the 16 stack.
            case 338:
                return R.drawable.c175;
            case 342:
            case 343:
            case 344:
                return R.drawable.c2;
            case 345:
                return R.drawable.c3;
            // The intro ids for MBE (375) and MPRE (434) return c174 and c170. ID_UBE_INTRO_BAR
            // 466 gets c173, and ID_NJ_INTRO_BAR 1200 gets c36 further down.
            case 375:
                return R.drawable.c174;
            case 434:
                return R.drawable.c170;
            // MPRE topics 435 to 446 and their FC forms 454 to 465 always differ by 19. The first
            // eleven pairs return the same image, e.g. ID_MPRE_LITI 440 and ID_MPRE_FC_LITI 459
            // both give c178. The last pair differs: ID_MPRE_JUD_CON 446 gives c153, while
            // ID_MPRE_FC_JUD_CON 465 gives c18.
            case 435:
                return R.drawable.c177;
            case 436:
                return R.drawable.c11;
            case 437:
                return R.drawable.c63;
            case 438:
                return R.drawable.c64;
            case 439:
                return R.drawable.c66;
            case 440:
                return R.drawable.c178;
            case 441:
                return R.drawable.c65;
            case 442:
                return R.drawable.c179;
            case 443:
                return R.drawable.c121;
            case 444:
                return R.drawable.c180;
            case 445:
                return R.drawable.c181;
            case 446:
                return R.drawable.c153;
            case 454:
                return R.drawable.c177;
            case 455:
                return R.drawable.c11;
            case 456:
                return R.drawable.c63;
            case 457:
                return R.drawable.c64;
            case 458:
                return R.drawable.c66;
            case 459:
                return R.drawable.c178;
            case 460:
                return R.drawable.c65;
            case 461:
                return R.drawable.c179;
            case 462:
                return R.drawable.c121;
            case 463:
                return R.drawable.c180;
            case 464:
                return R.drawable.c181;
            case 465:
                return R.drawable.c18;
            case 466:
                return R.drawable.c173;
            // ID_NJ_GEN_P 532 reuses c77, 533 to 538 give c115 to c120, and ID_NJ_BANK_COLL 539
            // reuses c121, the image of ID_MPRE_SAFE 443.
            case 532:
                return R.drawable.c77;
            case 533:
                return R.drawable.c115;
            case 534:
                return R.drawable.c116;
            case 535:
                return R.drawable.c117;
            case 536:
                return R.drawable.c118;
            case 537:
                return R.drawable.c119;
            case 538:
                return R.drawable.c120;
            case 539:
                return R.drawable.c121;
            // SUB_UBE_ES_AGE_PAR 607 and SUB_AGEN_PART 624 give c154. SUB_UBE_ES_CORPO 608 and
            // SUB_CORPO 625 give c86. ID_UBE_PT_WORKSHOP 612 gives c159.
            case 607:
            case 624:
                return R.drawable.c154;
            case 608:
            case 625:
                return R.drawable.c86;
            case 612:
                return R.drawable.c159;
            // SEC_MPRE_ALL_MC 652 and SEC_BB_ALL_MC 657 give c161 like SEC_ALL_MC 152, while
            // ID_MPRE_MC_FREE 653 has its own c169.
            case 652:
            case 657:
                return R.drawable.c161;
            case 653:
                return R.drawable.c169;
            // ID_MPRE_PE_1 654 and ID_PE_1 690 share c163, and ID_PE_2 692 and ID_MPRE_PE_2 1654
            // share c164. ID_PE_3 694 and ID_PE_4 700 each have one image.
            case 654:
            case 690:
                return R.drawable.c163;
            case 692:
            case 1654:
                return R.drawable.c164;
            case 694:
                return R.drawable.c165;
            case 700:
                return R.drawable.c166;
            // SUB_NY_DECE_EST 746 and SUB_WILLS 1400 share c105.
            case 746:
            case 1400:
                return R.drawable.c105;
            // The FYLSE ids step by two: 900 to 926 map one for one to the jun_ drawables and 928
            // to 954 to the oct_ ones, fourteen each. Odd ids in between, such as 901, have no
            // label and fall to d0.
            case 900:
                return R.drawable.jun_03_comp;
            case 902:
                return R.drawable.jun_04_comp;
            case 904:
                return R.drawable.jun_05_comp;
            case 906:
                return R.drawable.jun_06_comp;
            case 908:
                return R.drawable.jun_07_comp;
            case 910:
                return R.drawable.jun_08_comp;
            case 912:
                return R.drawable.jun_09_comp;
            case 914:
                return R.drawable.jun_10_comp;
            case 916:
                return R.drawable.jun_11_comp;
            case 918:
                return R.drawable.jun_12_comp;
            case 920:
                return R.drawable.jun_13_comp;
            case 922:
                return R.drawable.jun_14_comp;
            case 924:
                return R.drawable.jun_15_comp;
            case 926:
                return R.drawable.jun_16_comp;
            case 928:
                return R.drawable.oct_03_comp;
            case 930:
                return R.drawable.oct_04_comp;
            case 932:
                return R.drawable.oct_05_comp;
            case 934:
                return R.drawable.oct_06_comp;
            case 936:
                return R.drawable.oct_07_comp;
            case 938:
                return R.drawable.oct_08_comp;
            case 940:
                return R.drawable.oct_09_comp;
            case 942:
                return R.drawable.oct_10_comp;
            case 944:
                return R.drawable.oct_11_comp;
            case 946:
                return R.drawable.oct_12_comp;
            case 948:
                return R.drawable.oct_13_comp;
            case 950:
                return R.drawable.oct_14_comp;
            case 952:
                return R.drawable.oct_15_comp;
            case 954:
                return R.drawable.oct_16_comp;
            // UBE ids from 1010 and CA ids from 1100 share images by suffix: ID_UBE_EY_FEB_02 1014
            // and ID_CA_EY_FEB_02 1100 give feb_02_comp, and 1016 with 1102 gives tc2. 1010 and
            // 1012 have no CA partner.
            case 1010:
                return R.drawable.feb_00_comp;
            case 1012:
                return R.drawable.feb_01_comp;
            case 1014:
            case 1100:
                return R.drawable.feb_02_comp;
            case 1016:
            case 1102:
                return R.drawable.tc2;
            case 1018:
            case 1104:
                return R.drawable.tc4;
            case 1030:
            case 1116:
                return R.drawable.tc16;
            // From suffix 11 on, the PT ids join the stacks. ID_UBE_EY_FEB_11 1032,
            // ID_CA_EY_FEB_11 1118 and the first FEB ids of the two PT series, 7031 and 7042, give
            // tc18. The 1030 stack above has no PT partner.
            case 1032:
            case 1118:
            case 7031:
            case 7042:
                return R.drawable.tc18;
            case 1034:
            case 1120:
            case 7033:
            case 7044:
                return R.drawable.tc20;
            case 1036:
            case 1122:
            case 7035:
            case 7046:
                return R.drawable.tc22;
            case 1038:
            case 1124:
            case 7037:
            case 7048:
                return R.drawable.tc24;
            case 1040:
            case 1126:
            case 7039:
            case 7050:
                return R.drawable.tc25;
            case 1042:
            case 1128:
            case 7041:
            case 7052:
                return R.drawable.tc27;
            // The UBE July ids 1044 and 1046 have no CA partner. ID_UBE_EY_JULY_02 1048 pairs with
            // ID_CA_EY_JULY_02 1131, the number right after ID_CA_EY_FEB_17 1130. From 1132 on the
            // CA July ids are even again.
            case 1044:
                return R.drawable.jul_00_comp;
            case 1046:
                return R.drawable.jul_01_comp;
            case 1048:
            case 1131:
                return R.drawable.jul_02_comp;
            case 1050:
            case 1132:
                return R.drawable.tc1;
            case 1052:
            case 1134:
                return R.drawable.tc3;
            case 1064:
            case 1146:
                return R.drawable.tc15;
            // From JULY_11 to JULY_15 each stack holds the UBE July id, the CA July id and one
            // July id from each PT series: 1066, 1148, 7032 and 7043 give tc17.
            case 1066:
            case 1148:
            case 7032:
            case 7043:
                return R.drawable.tc17;
            case 1068:
            case 1150:
            case 7034:
            case 7045:
                return R.drawable.tc19;
            case 1070:
            case 1152:
            case 7036:
            case 7047:
                return R.drawable.tc21;
            case 1072:
            case 1154:
            case 7038:
            case 7049:
                return R.drawable.tc23;
            case 1074:
            case 1156:
            case 7040:
            case 7051:
                return R.drawable.tc26;
            // The last July stack takes 7053 from the ID_PT series and 7153 from the ID_UBE_PT
            // series. 7153 does not follow on from 7041, because 7042 already starts the ID_PT
            // series.
            case 1076:
            case 1158:
            case 7053:
            case 7153:
                return R.drawable.tc28;
            // ID_UBE_EY_FEB_17 is 1078, which comes after the UBE July run rather than after 1042.
            // It pairs with ID_CA_EY_FEB_17 1130 for feb_17_comp.
            case 1078:
            case 1130:
                return R.drawable.feb_17_comp;
            case 1200:
                return R.drawable.c36;
            // ID_NY_APPE_REV 5405 is the only one of 5400 to 5406 with a drawable of its own,
            // discpre_full, rather than a c image shared with a 25x id.
            case 5405:
                return R.drawable.discpre_full;
            // The ids from 6505 to 6535 step by five. ID_NY_ADJUDI 6510 reuses c77, and the others
            // get c147 and c149 to c153; 6535 shares c153 with ID_MPRE_JUD_CON 446.
            case 6505:
                return R.drawable.c147;
            case 6510:
                return R.drawable.c77;
            case 6515:
                return R.drawable.c149;
            case 6520:
                return R.drawable.c150;
            case 6525:
                return R.drawable.c151;
            case 6530:
                return R.drawable.c152;
            case 6535:
                return R.drawable.c153;
            // ID_PT_WORKSHOP 7055 gives c159, like SEC_PERF_TEST 131 and ID_UBE_PT_WORKSHOP 612.
            case 7055:
                return R.drawable.c159;
            // Returned for every unlabelled id. getDefaultImagebyId falls back to a0 instead, so
            // the two methods never return the same fallback.
            default:
                return R.drawable.d0;
        }
    }
    public static int getImagebyAnalyticID(int id) {
        return 0;
    }
    /**
     * Value 1 is the first label in both image switches and one of the seven intro ids in
     * freeSubcategories.
     */
    public static final int ID_INTRO_BAR=1;

    // default image for a category id; free content shows the colored image until full purchase
    public static int getDefaultImagebyId(int id) {
        // Follows getImagebyId's stacks but returns the b, tb or plain month drawables. For
        // example 15, 175, 383 and 483 give b2 where the other method gives c2. The seven intro
        // ids 1, 159, 338, 375, 434, 466 and 1200, all in freeSubcategories, consult
        // MainActivity.isFullPurchace instead. Unlabelled ids return a0 rather than d0.
        switch (id) {
            case 1:
                // The static flag is read on every call rather than cached, so id 1 returns c35
                // before a full purchase and b35 after it, with no refresh step here. A caller
                // that stored an earlier result keeps the old drawable until it calls again.
                if(MainActivity.isFullPurchace){
                    return R.drawable.b35;
                }else {
                    return R.drawable.c35;
                }
            case 15:
            case 175:
            case 383:
            case 483:
                // Unlike the same stack in getImagebyId, this one does not log.
                return R.drawable.b2;
            case 16:
            case 384:
            case 484:
                return R.drawable.b3;
            case 17:
            case 346:
            case 385:
            case 485:
                return R.drawable.b4;
            case 18:
            case 347:
            case 386:
            case 486:
                return R.drawable.b5;
            case 19:
            case 348:
            case 387:
            case 487:
                return R.drawable.b6;
            case 20:
            case 388:
            case 488:
                return R.drawable.b7;
            case 21:
            case 389:
            case 489:
                return R.drawable.b8;
            case 22:
            case 340:
            case 390:
            case 490:
                return R.drawable.b10;
            case 23:
            case 350:
            case 391:
            case 491:
                return R.drawable.b11;
            case 24:
            case 351:
            case 392:
            case 492:
                return R.drawable.b12;
            case 25:
            case 352:
            case 393:
            case 493:
                return R.drawable.b13;
            case 26:
            case 353:
            case 394:
            case 494:
                return R.drawable.b14;
            case 27:
            case 354:
            case 395:
            case 495:
                return R.drawable.b15;
            case 28:
            case 355:
            case 396:
            case 496:
                return R.drawable.b16;
            case 29:
            case 397:
            case 497:
                return R.drawable.b18;
            case 30:
            case 398:
            case 498:
                return R.drawable.b19;
            case 31:
            case 399:
            case 499:
                return R.drawable.b20;
            case 32:
            case 400:
            case 500:
                return R.drawable.b21;
            case 33:
            case 401:
            case 501:
                return R.drawable.b22;
            case 34:
            case 402:
            case 502:
                return R.drawable.b23;
            case 35:
            case 403:
            case 503:
                return R.drawable.b24;
            case 36:
            case 405:
            case 505:
                return R.drawable.b27;
            case 37:
            case 404:
            case 504:
                return R.drawable.b26;
            case 38:
            case 406:
            case 506:
                return R.drawable.b28;
            case 39:
            case 407:
            case 507:
                return R.drawable.b29;
            case 40:
            case 408:
            case 508:
                return R.drawable.b30;
            case 41:
            case 409:
            case 509:
                return R.drawable.b31;
            case 42:
            case 410:
            case 510:
                return R.drawable.b32;
            // ID_EVI_CA 43 returns b35 whatever the flag, so it does not follow ID_INTRO_BAR's
            // purchase switch even though both share c35 in getImagebyId.
            case 43:
                return R.drawable.b35;
            case 44:
            case 411:
            case 511:
                return R.drawable.b39;
            case 45:
            case 412:
            case 512:
                return R.drawable.b40;
            case 46:
            case 413:
            case 513:
                return R.drawable.b41;
            case 47:
            case 414:
            case 514:
                return R.drawable.b42;
            case 48:
            case 415:
            case 515:
                return R.drawable.b43;
            case 49:
            case 416:
            case 516:
                return R.drawable.b44;
            case 50:
            case 417:
            case 517:
                return R.drawable.b45;
            case 51:
            case 356:
            case 418:
            case 518:
                return R.drawable.b47;
            case 52:
            case 357:
            case 419:
            case 519:
                return R.drawable.b48;
            case 53:
            case 358:
            case 420:
            case 520:
                return R.drawable.b49;
            case 54:
            case 359:
            case 421:
            case 521:
                return R.drawable.b50;
            case 55:
            case 360:
            case 422:
            case 522:
                return R.drawable.b51;
            case 56:
            case 361:
            case 423:
            case 523:
                return R.drawable.b53;
            case 57:
            case 362:
            case 424:
            case 524:
                return R.drawable.b52;
            case 58:
            case 277:
            case 554:
                return R.drawable.b55;
            case 59:
            case 278:
            case 555:
                return R.drawable.b56;
            case 60:
            case 279:
            case 556:
                return R.drawable.b57;
            case 61:
            case 280:
            case 557:
                return R.drawable.b58;
            case 62:
            case 281:
            case 558:
                return R.drawable.b59;
            case 63:
            case 282:
            case 559:
                return R.drawable.b60;
            case 64:
            case 283:
            case 560:
                return R.drawable.b61;
            case 65:
            case 270:
                return R.drawable.b63;
            case 66:
            case 271:
                return R.drawable.b64;
            case 67:
            case 272:
                return R.drawable.b65;
            case 68:
            case 273:
                return R.drawable.b66;
            case 69:
            case 274:
                return R.drawable.b67;
            case 70:
            case 275:
                return R.drawable.b68;
            case 71:
            case 276:
                return R.drawable.b69;
            case 72:
            case 249:
            case 5401:
                return R.drawable.b71;
            case 74:
                return R.drawable.b73;
            case 75:
                return R.drawable.b74;
            case 77:
                return R.drawable.b76;
            case 78:
                return R.drawable.b77;
            case 80:
                return R.drawable.b87;
            case 81:
                return R.drawable.b88;
            case 82:
                return R.drawable.b89;
            case 83:
                return R.drawable.b90;
            case 84:
                return R.drawable.b91;
            case 85:
                return R.drawable.b92;
            case 86:
                return R.drawable.b93;
            case 88:
                return R.drawable.b155;
            case 89:
                return R.drawable.b156;
            case 90:
                return R.drawable.b157;
            case 91:
                return R.drawable.b158;
            case 92:
                return R.drawable.b94;
            case 93:
                return R.drawable.b95;
            case 94:
                return R.drawable.b96;
            case 96:
                return R.drawable.b98;
            case 97:
                return R.drawable.b99;
            case 98:
                return R.drawable.b100;
            case 99:
                return R.drawable.b101;
            case 100:
                return R.drawable.b102;
            case 101:
                return R.drawable.b103;
            case 102:
                return R.drawable.b104;
            case 104:
                return R.drawable.b106;
            case 105:
                return R.drawable.b107;
            case 106:
                return R.drawable.b108;
            case 107:
                return R.drawable.b109;
            case 108:
                return R.drawable.b110;
            case 109:
                return R.drawable.b9;
            case 110:
                return R.drawable.b112;
            case 111:
                return R.drawable.b79;
            case 112:
                return R.drawable.b80;
            case 113:
                return R.drawable.b81;
            case 114:
                return R.drawable.b82;
            case 115:
                return R.drawable.b83;
            case 116:
                return R.drawable.b85;
            case 117:
                return R.drawable.b84;
            case 118:
                return R.drawable.b162;
            case 119:
                return R.drawable.b1;
            case 120:
                return R.drawable.b9;
            case 121:
                return R.drawable.b17;
            case 122:
                return R.drawable.b25;
            case 123:
                return R.drawable.b38;
            case 124:
                return R.drawable.b46;
            case 125:
                return R.drawable.b54;
            case 126:
                return R.drawable.b62;
            case 127:
                return R.drawable.b70;
            case 128:
                return R.drawable.b167;
            case 129:
                return R.drawable.b97;
            case 130:
                return R.drawable.b78;
            case 131:
                return R.drawable.b159;
            case 132:
                return R.drawable.tb1;
            case 133:
                return R.drawable.tb14;
            case 134:
                return R.drawable.tb11;
            case 136:
            case 318:
            case 1026:
            case 1112:
                return R.drawable.tb12;
            case 139:
                return R.drawable.b160;
            case 140:
                return R.drawable.b1;
            case 141:
                return R.drawable.b9;
            case 142:
                return R.drawable.b17;
            case 143:
                return R.drawable.b25;
            case 144:
                return R.drawable.b38;
            case 145:
                return R.drawable.b46;
            case 146:
                return R.drawable.b54;
            case 147:
                return R.drawable.b62;
            case 148:
                return R.drawable.b70;
            case 150:
                return R.drawable.b97;
            case 151:
                return R.drawable.b78;
            case 152:
                return R.drawable.b161;
            case 153:
                return R.drawable.b17;
            case 154:
                return R.drawable.b9;
            case 155:
                return R.drawable.b1;
            case 156:
                return R.drawable.b25;
            case 157:
                return R.drawable.b38;
            case 158:
                return R.drawable.b46;
            case 159:
                // ID_NY_INTRO_BAR 159 switches between b37 and c37. 182 and 204, which share c37
                // in getImagebyId, return b37 here regardless of the flag.
                if(MainActivity.isFullPurchace){
                    return R.drawable.b37;
                }else {
                    return R.drawable.c37;
                }
            case 176:
                return R.drawable.b3;
            case 177:
                return R.drawable.b4;
            case 178:
                return R.drawable.b5;
            case 179:
                return R.drawable.b6;
            case 180:
                return R.drawable.b7;
            case 181:
                return R.drawable.b8;
            case 182:
            case 204:
                return R.drawable.b37;
            case 183:
                return R.drawable.b10;
            case 184:
                return R.drawable.b11;
            case 185:
                return R.drawable.b12;
            case 186:
                return R.drawable.b13;
            case 187:
                return R.drawable.b14;
            case 188:
                return R.drawable.b15;
            case 189:
                return R.drawable.b16;
            case 190:
                return R.drawable.b18;
            case 191:
                return R.drawable.b19;
            case 192:
                return R.drawable.b20;
            case 193:
                return R.drawable.b21;
            case 194:
                return R.drawable.b22;
            case 195:
                return R.drawable.b23;
            case 196:
                return R.drawable.b24;
            case 197:
                return R.drawable.b26;
            case 198:
                return R.drawable.b27;
            case 199:
                return R.drawable.b28;
            case 200:
                return R.drawable.b29;
            case 201:
                return R.drawable.b30;
            case 202:
                return R.drawable.b31;
            case 203:
                return R.drawable.b32;
            case 205:
                return R.drawable.b39;
            case 206:
                return R.drawable.b40;
            case 207:
                return R.drawable.b41;
            case 208:
                return R.drawable.b42;
            case 209:
                return R.drawable.b43;
            case 210:
                return R.drawable.b44;
            case 211:
                return R.drawable.b45;
            case 212:
                return R.drawable.b47;
            case 213:
                return R.drawable.b48;
            case 214:
                return R.drawable.b49;
            case 215:
                return R.drawable.b50;
            case 216:
                return R.drawable.b51;
            case 217:
                return R.drawable.b53;
            case 218:
                return R.drawable.b52;
            case 226:
            case 540:
                return R.drawable.b123;
            case 227:
            case 541:
                return R.drawable.b124;
            case 228:
            case 542:
                return R.drawable.b125;
            case 229:
            case 543:
                return R.drawable.b126;
            case 230:
            case 544:
                return R.drawable.b127;
            case 231:
            case 545:
                return R.drawable.b16;
            case 232:
            case 546:
                return R.drawable.b129;
            case 234:
            case 568:
                return R.drawable.b87;
            case 235:
            case 570:
                return R.drawable.b88;
            case 236:
            case 571:
                return R.drawable.b89;
            case 237:
            case 572:
                return R.drawable.b90;
            case 238:
            case 573:
                return R.drawable.b91;
            case 239:
            case 569:
                return R.drawable.b92;
            case 240:
            case 574:
                return R.drawable.b93;
            case 242:
            case 561:
                return R.drawable.b155;
            case 243:
            case 562:
                return R.drawable.b156;
            case 244:
            case 563:
                return R.drawable.b157;
            case 245:
            case 564:
                return R.drawable.b158;
            case 246:
            case 565:
                return R.drawable.b94;
            case 247:
            case 566:
                return R.drawable.b95;
            case 248:
            case 567:
                return R.drawable.b96;
            // 250 and 526 give b72. 5400, stacked with them in getImagebyId, has its own label
            // below that returns the colored c72 whatever the flag, while 5401 still sits with 72
            // and 249.
            case 250:
            case 526:
                return R.drawable.b72;
            case 251:
            case 5402:
                return R.drawable.b73;
            case 252:
            case 5404:
                return R.drawable.b74;
            case 253:
            case 5403:
                return R.drawable.b75;
            case 254:
            case 5406:
                return R.drawable.b76;
            // 255 gives b77. 5405 gets discpre below, matching the discpre_full it gets in
            // getImagebyId.
            case 255:
                return R.drawable.b77;
            case 256:
            case 575:
                return R.drawable.b139;
            case 257:
            case 576:
                return R.drawable.b140;
            case 258:
            case 577:
                return R.drawable.b141;
            case 259:
            case 578:
                return R.drawable.b142;
            case 260:
            case 579:
                return R.drawable.b143;
            case 261:
            case 580:
                return R.drawable.b144;
            case 262:
            case 581:
                return R.drawable.b145;
            case 263:
            case 582:
                return R.drawable.b78;
            case 264:
            case 583:
                return R.drawable.b132;
            case 265:
            case 584:
                return R.drawable.b133;
            case 266:
            case 585:
                return R.drawable.b134;
            case 267:
            case 586:
                return R.drawable.b135;
            case 268:
            case 587:
                return R.drawable.b136;
            case 269:
            case 588:
                return R.drawable.b137;
            case 285:
            case 547:
                return R.drawable.b98;
            case 286:
            case 548:
                return R.drawable.b99;
            case 287:
            case 549:
                return R.drawable.b100;
            case 288:
            case 550:
                return R.drawable.b101;
            case 289:
            case 551:
                return R.drawable.b102;
            case 290:
            case 552:
                return R.drawable.b103;
            case 291:
            case 553:
                return R.drawable.b104;
            case 293:
            case 589:
                return R.drawable.b106;
            case 294:
            case 590:
                return R.drawable.b107;
            case 295:
            case 591:
                return R.drawable.b108;
            case 296:
            case 592:
                return R.drawable.b109;
            case 297:
            case 593:
                return R.drawable.b110;
            case 298:
            case 594:
                return R.drawable.b9;
            case 299:
            case 595:
                return R.drawable.b112;
            case 300:
            case 363:
            case 596:
                return R.drawable.b162;
            case 301:
            case 326:
            case 367:
            case 372:
            case 428:
            case 597:
            case 614:
            case 656:
            case 723:
                return R.drawable.b1;
            case 302:
            case 327:
            case 368:
            case 373:
            case 429:
            case 598:
            case 615:
            case 722:
                return R.drawable.b9;
            case 303:
            case 328:
            case 430:
            case 599:
            case 616:
            case 721:
                return R.drawable.b17;
            case 304:
            case 329:
            case 431:
            case 600:
            case 617:
            case 724:
                return R.drawable.b25;
            case 305:
            case 330:
            case 432:
            case 601:
            case 618:
            case 725:
                return R.drawable.b38;
            case 306:
            case 331:
            case 369:
            case 374:
            case 433:
            case 602:
            case 619:
            case 726:
                return R.drawable.b46;
            case 308:
            case 333:
            case 605:
                return R.drawable.b122;
            case 309:
            case 334:
                return R.drawable.b167;
            case 310:
            case 335:
            case 603:
            case 720:
            case 1301:
            case 1302:
            case 1350:
                return R.drawable.b70;
            case 311:
            case 609:
            case 740:
                return R.drawable.b138;
            case 312:
            case 610:
            case 742:
                return R.drawable.b130;
            case 313:
            case 336:
                return R.drawable.b62;
            case 314:
            case 606:
            case 611:
            case 744:
                return R.drawable.b97;
            case 315:
            case 1062:
            case 1144:
                return R.drawable.tb13;
            case 316:
            case 1028:
            case 1114:
                return R.drawable.tb14;
            case 317:
            case 1060:
            case 1142:
                return R.drawable.tb11;
            case 319:
            case 1058:
            case 1140:
                return R.drawable.tb9;
            case 320:
            case 1024:
            case 1110:
                return R.drawable.tb10;
            case 321:
            case 1056:
            case 1138:
                return R.drawable.tb7;
            case 322:
            case 1022:
            case 1108:
                return R.drawable.tb8;
            case 323:
            case 1054:
            case 1136:
                return R.drawable.tb5;
            case 324:
            case 1020:
            case 1106:
                return R.drawable.tb6;
            case 325:
            case 371:
            case 427:
            case 452:
            case 613:
                return R.drawable.b160;
            case 337:
                return R.drawable.b54;
            case 338:
                // ID_BB_INTRO_BAR 338 depends on the flag, while ID_BB_ACTUS 342, the other BB id
                // in freeSubcategories, returns b2 without it.
                if(MainActivity.isFullPurchace){
                    return R.drawable.b175;
                }else {
                    return R.drawable.c175;
                }
            case 342:
            case 343:
            case 344:
                return R.drawable.b2;
            case 345:
                return R.drawable.b3;
            case 375:
                // ID_MBE_INTRO_BAR 375 gives b174 after a full purchase and c174 before it.
                if(MainActivity.isFullPurchace){
                    return R.drawable.b174;
                }else {
                    return R.drawable.c174;
                }
            case 434:
                // ID_MPRE_INTRO_BAR 434 switches the same way. The MPRE topic and FC ids after it
                // return b drawables regardless of the flag.
                if(MainActivity.isFullPurchace){
                    return R.drawable.b170;
                }else {
                    return R.drawable.c170;
                }
            case 435:
                return R.drawable.b177;
            case 436:
                return R.drawable.b11;
            case 437:
                return R.drawable.b63;
            case 438:
                return R.drawable.b64;
            case 439:
                return R.drawable.b66;
            case 440:
                return R.drawable.b178;
            case 441:
                return R.drawable.b65;
            case 442:
                return R.drawable.b179;
            case 443:
                return R.drawable.b121;
            case 444:
                return R.drawable.b180;
            case 445:
                return R.drawable.b181;
            case 446:
                return R.drawable.b153;
            case 454:
                return R.drawable.b177;
            case 455:
                return R.drawable.b11;
            case 456:
                return R.drawable.b63;
            case 457:
                return R.drawable.b64;
            case 458:
                return R.drawable.b66;
            case 459:
                return R.drawable.b178;
            case 460:
                return R.drawable.b65;
            case 461:
                return R.drawable.b179;
            case 462:
                return R.drawable.b121;
            case 463:
                return R.drawable.b180;
            case 464:
                return R.drawable.b181;
            // ID_MPRE_FC_JUD_CON 465 returns b18, so it differs from ID_MPRE_JUD_CON 446's b153
            // here just as it does in getImagebyId.
            case 465:
                return R.drawable.b18;
            case 466:
                // ID_UBE_INTRO_BAR 466 switches between b173 and c173.
                if(MainActivity.isFullPurchace){
                    return R.drawable.b173;
                }else {
                    return R.drawable.c173;
                }
            case 532:
                return R.drawable.b77;
            case 533:
                return R.drawable.b115;
            case 534:
                return R.drawable.b116;
            case 535:
                return R.drawable.b117;
            case 536:
                return R.drawable.b118;
            case 537:
                return R.drawable.b119;
            case 538:
                return R.drawable.b120;
            case 539:
                return R.drawable.b121;
            case 607:
            case 624:
                return R.drawable.b154;
            case 608:
            case 625:
                return R.drawable.b86;
            case 612:
                return R.drawable.b159;
            case 652:
            case 657:
                return R.drawable.b161;
            case 653:
                return R.drawable.b169;
            case 654:
            case 690:
                return R.drawable.b163;
            case 692:
            case 1654:
                return R.drawable.b164;
            case 694:
                return R.drawable.b165;
            case 700:
                return R.drawable.b166;
            case 746:
            case 1400:
                return R.drawable.b105;
            // The FYLSE, UBE and CA past-test ids return the month drawables without the _comp
            // suffix that getImagebyId uses: 900 gives jun_03 here and jun_03_comp there.
            case 900:
                return R.drawable.jun_03;
            case 902:
                return R.drawable.jun_04;
            case 904:
                return R.drawable.jun_05;
            case 906:
                return R.drawable.jun_06;
            case 908:
                return R.drawable.jun_07;
            case 910:
                return R.drawable.jun_08;
            case 912:
                return R.drawable.jun_09;
            case 914:
                return R.drawable.jun_10;
            case 916:
                return R.drawable.jun_11;
            case 918:
                return R.drawable.jun_12;
            case 920:
                return R.drawable.jun_13;
            case 922:
                return R.drawable.jun_14;
            case 924:
                return R.drawable.jun_15;
            case 926:
                return R.drawable.jun_16;
            case 928:
                return R.drawable.oct_03;
            case 930:
                return R.drawable.oct_04;
            case 932:
                return R.drawable.oct_05;
            case 934:
                return R.drawable.oct_06;
            case 936:
                return R.drawable.oct_07;
            case 938:
                return R.drawable.oct_08;
            case 940:
                return R.drawable.oct_09;
            case 942:
                return R.drawable.oct_10;
            case 944:
                return R.drawable.oct_11;
            case 946:
                return R.drawable.oct_12;
            case 948:
                return R.drawable.oct_13;
            case 950:
                return R.drawable.oct_14;
            case 952:
                return R.drawable.oct_15;
            case 954:
                return R.drawable.oct_16;
            case 1010:
                return R.drawable.feb_00;
            case 1012:
                return R.drawable.feb_01;
            case 1014:
            case 1100:
                return R.drawable.feb_02;
            case 1016:
            case 1102:
                return R.drawable.tb2;
            case 1018:
            case 1104:
                return R.drawable.tb4;
            case 1030:
            case 1116:
                return R.drawable.tb16;
            case 1032:
            case 1118:
            case 7031:
            case 7042:
                return R.drawable.tb18;
            case 1034:
            case 1120:
            case 7033:
            case 7044:
                return R.drawable.tb20;
            case 1036:
            case 1122:
            case 7035:
            case 7046:
                return R.drawable.tb22;
            case 1038:
            case 1124:
            case 7037:
            case 7048:
                return R.drawable.tb24;
            case 1040:
            case 1126:
            case 7039:
            case 7050:
                return R.drawable.tb25;
            case 1042:
            case 1128:
            case 7041:
            case 7052:
                return R.drawable.tb27;
            case 1044:
                return R.drawable.jul_00;
            case 1046:
                return R.drawable.jul_01;
            case 1048:
            case 1131:
                return R.drawable.jul_02;
            case 1050:
            case 1132:
                return R.drawable.tb1;
            case 1052:
            case 1134:
                return R.drawable.tb3;
            case 1064:
            case 1146:
                return R.drawable.tb15;
            case 1066:
            case 1148:
            case 7032:
            case 7043:
                return R.drawable.tb17;
            case 1068:
            case 1150:
            case 7034:
            case 7045:
                return R.drawable.tb19;
            case 1070:
            case 1152:
            case 7036:
            case 7047:
                return R.drawable.tb21;
            case 1072:
            case 1154:
            case 7038:
            case 7049:
                return R.drawable.tb23;
            case 1074:
            case 1156:
            case 7040:
            case 7051:
                return R.drawable.tb26;
            case 1076:
            case 1158:
            case 7053:
            case 7153:
                return R.drawable.tb28;
            case 1078:
            case 1130:
                return R.drawable.feb_17;
            case 1200:
                // ID_NJ_INTRO_BAR 1200 switches between b36 and c36. getColorByType also singles
                // out the range from 1200 to 1251.
                if(MainActivity.isFullPurchace){
                    return R.drawable.b36;
                }else {
                    return R.drawable.c36;
                }
            // 5400 is ID_SUBMAT_JUSRI, one of freeSubcategories, and it returns the colored c72
            // whatever the flag, unlike the intro ids.
            case 5400:
                return R.drawable.c72;
            case 5405:
                return R.drawable.discpre;
            case 6505:
                return R.drawable.b147;
            case 6510:
                return R.drawable.b77;
            case 6515:
                return R.drawable.b149;
            case 6520:
                return R.drawable.b150;
            case 6525:
                return R.drawable.b151;
            case 6530:
                return R.drawable.b152;
            case 6535:
                return R.drawable.b153;
            case 7055:
                return R.drawable.b159;
            // Unknown ids, including ID_UNKNOWN -9999, get a0 here and d0 from getImagebyId.
            default:
                return R.drawable.a0;
        }
    }

    public static int getDefaultImage(String type,Context context) {
        return R.drawable.a0;
    }
    public static int getImage(String type,Context context) {
        return R.drawable.d0;
    }

    /**
     * Picks a color resource from a content type string, with one category range overriding the
     * type. The branches are tested in order and the first match wins.
     */
    public static int getColorByType(String typeStr,Integer catId) {
        // catId is an Integer and is unboxed for the range test, so a null catId throws
        // NullPointerException before typeStr is read. When catId is in 1200 to 1251 the ||
        // short-circuits and typeStr is never touched, so even a null typeStr yields action_video;
        // outside that range a null typeStr throws. Example: catId 1200 with "Flash Card" still
        // gives action_video.
        if((catId>=1200 && catId<1252) || (typeStr.equalsIgnoreCase("Video") || typeStr.equalsIgnoreCase("Lecture"))){
            return R.color.action_video;
        }else if(typeStr.equalsIgnoreCase("Flash Card")){
            return R.color.action_flashcard;
        }else if(typeStr.equalsIgnoreCase("Multiple Choice")){
            return R.color.action_mcq;
        }else if(typeStr.equalsIgnoreCase("Practice Essay") || typeStr.equalsIgnoreCase("Performance Test")){
            return R.color.action_essay;
        }else {
            return R.color.app_theme_color;
        }

    }

    /**
     * Unlike getColorByType there is no "Video" branch and no category range, so "Video" falls
     * through to action_image_exam. A null typeStr throws NullPointerException at the first
     * equalsIgnoreCase.
     */
    public static int getImageId(String typeStr) {
        if(typeStr.equalsIgnoreCase("Lecture")){
            return R.drawable.action_image_lec;
        }else if(typeStr.equalsIgnoreCase("Flash Card")){
            return R.drawable.action_image_flashcard;
        }else if(typeStr.equalsIgnoreCase("Multiple Choice")){
            return R.drawable.action_image_mcq;
        }else if(typeStr.equalsIgnoreCase("Practice Essay")){
            // "Practice Essay" and "Performance Test" get separate images here, although
            // getColorByType gives them one color.
            return R.drawable.action_image_essay;
        }else if(typeStr.equalsIgnoreCase("Performance Test")) {
            return R.drawable.action_image_ptest;
        }else {
            // Every type not matched above lands here, whatever it names.
            return R.drawable.action_image_exam;
        }

    }

    public static int getDefaultImagebyPckgId(String packageId) {

        // Integer.parseInt accepts only an optional sign and decimal digits. So "410" gives
        // course6, while " 410", "410.0" or a null string throw NumberFormatException, which this
        // method does not catch; callers must pass a trimmed numeric string.
        switch (Integer.parseInt(packageId)) {

            // Only six package ids have course images, and their drawable numbers do not follow
            // package order: 110 gives course5 and 610 gives course7. 310 has an image though it
            // is not in paidPackageIds, and the paid ids 10000 and 10500 reach the default.
            case 610:
                return R.drawable.course7;

            case 410:
                return R.drawable.course6;

            case 110:
                return R.drawable.course5;

            case 210:
                return R.drawable.course2;

            case 310:
                return R.drawable.course3;

            case 510:
                return R.drawable.course4;

            // b1 is also the image of the crime subject stack in getDefaultImagebyId, so an
            // unrecognised package shows that picture.
            default:
                return R.drawable.b1;
        }
    }

    public static int getCategoryIdByPackageId(int package_id) {
        return  -1;
    }

    /**
     * Base topic ids that head many stacks in the image switches. Their NY, BB, MBE and UBE
     * counterparts below share the same drawables.
     */
    public static final int ID_LL_TEN = 46;
    public static final int ID_NATRYT = 45;
    public static final int ID_UR_RYT_ANOLAND = 47;
    public static final int ID_CONVE = 48;
    public static final int ID_CON_SEC = 49;
    public static final int ID_ZON_PRO = 50;
    public static final int ID_INTEN_TOR = 51;
    public static final int ID_NEGLI = 52;
    public static final int ID_STRICT_LIA = 53;
    public static final int ID_PROD_LIA = 54;
    public static final int ID_DEFA = 55;
    public static final int ID_EXTRA = 56;
    public static final int ID_PRI_NU = 57;
    public static final int ID_DAMA_RESTI = 58;
    public static final int ID_INJUN = 59;
    public static final int ID_RESCI_REF = 60;
    public static final int ID_SPEC_PERF = 61;
    public static final int ID_SOL = 62;
    public static final int ID_OC = 63;
    public static final int ID_PROP_TOR = 64;
    public static final int ID_CONF_INT = 65;
    public static final int ID_DUTY_CONFI = 66;
    public static final int ID_DUTY_COMM = 67;
    public static final int ID_DUTY_COMP = 68;
    public static final int ID_OTH_DUTY = 69;
    public static final int ID_CASH = 70;
    public static final int ID_REGU_CONTROL = 71;
    /**
     * ID_PERS_JUDI 72 through ID_APPE_REV 78 leave out 73 and 76, which have no labels in the
     * image switches.
     */
    public static final int ID_PERS_JUDI = 72;
    public static final int ID_VENUE_CHOICE = 74;
    public static final int ID_JOIND_CLAIM = 75;
    public static final int ID_TRIAL = 77;
    public static final int ID_APPE_REV = 78;
    /**
     * The 80 to 86 and 88 to 94 runs are each consecutive. No id here is 87 or 95, and neither
     * value has a label in the image switches.
     */
    public static final int ID_FORMATION_CO = 80;
    public static final int ID_STOCK_ISS = 81;
    public static final int ID_SHAREHO = 82;
    public static final int ID_DIREC = 83;
    public static final int ID_OFFI = 84;
    public static final int ID_PRE_INCO = 85;
    public static final int ID_CHANGE_STR = 86;
    public static final int ID_FORMATION_AP = 88;
    public static final int ID_AUTO = 89;
    public static final int ID_RYT_LIA = 90;
    public static final int ID_FIDU_DUTY = 91;
    public static final int ID_PROPERTY = 92;
    public static final int ID_TERMI = 93;
    public static final int ID_DISSO2 = 94;
    public static final int ID_ELE_TRU = 96;
    public static final int ID_TYPE_TRU = 97;
    public static final int ID_BENE_INT = 98;
    public static final int ID_TRU_POW = 99;
    public static final int ID_FIDU_DU_TRU = 100;
    public static final int ID_LIA_TRU = 101;
    public static final int ID_TERMI_MODI = 102;
    public static final int ID_INTE_SUCC = 104;
    public static final int ID_REQ_COM = 105;
    public static final int ID_CONT_WILL = 106;
    public static final int ID_REVO = 107;
    public static final int ID_INTER_CONF = 108;
    public static final int ID_CONTRA = 109;
    public static final int ID_PRO_ADMIN = 110;
    public static final int ID_COMM_PRO = 111;
    public static final int ID_PRESUM = 112;
    public static final int ID_DIFF_CLASS_ASS = 113;
    public static final int ID_SOURCE = 114;
    public static final int ID_ACT = 115;
    public static final int ID_MNG_CON = 116;
    public static final int ID_DIV_DEATH = 117;
    /**
     * SEC_ESSAY 118 and the SUB_ES ids 119 to 130 form the essay series. They are declared out of
     * numeric order: 125 and 126 appear much further down as SUB_ES_REME and SUB_ES_PRO_RES.
     */
    public static final int SEC_ESSAY=118;
    public static final int SUB_ES_CRIME=119;
    public static final int SUB_ES_CON=120;
    public static final int SUB_ES_CON_LAW=121;
    public static final int SUB_ES_EVI=122;
    public static final int SUB_ES_REAL_PRO=123;
    public static final int SUB_ES_TOR=124;
    /**
     * The plain subject ids are 144 to 148 and 150 to 151 here, with 140 to 143 declared a few
     * lines below; SUB_CORPO is 625, far outside the run.
     */
    public static final int SUB_REAL_PRO=144;
    public static final int SUB_TOR=145;
    public static final int SUB_REME=146;
    public static final int SUB_PRO_RES=147;
    public static final int SUB_CIVI_PROC=148;
    public static final int SUB_TRU=150;
    /**
     * Test ids 132 to 136; no id is 135. Each shares its image with the ID_UBE_EY or TEST_NY id of
     * the same suffix letter and number, as the switches show.
     */
    public static final int TEST_J03=132;
    public static final int TEST_F09=133;
    public static final int TEST_J08=134;
    public static final int TEST_F08=136;
    public static final int SUB_CRIME=140;
    public static final int SUB_EVI=143;
    public static final int SUB_CON_LAW=142;
    public static final int SUB_CON=141;
    public static final int SUB_CORPO=625;
    public static final int SUB_COM_PRO=151;
    public static final int SUB_ES_TRU_WILLS=129;
    public static final int SUB_ES_BUSI_ASSO=128;
    public static final int SUB_ES_CIVI_PROC=127;
    public static final int SUB_ES_COM_PRO=130;


    /**
     * The MC section and subject ids run from 152 to 158, declared out of order, and
     * SUB_MC_CIVI_PROC is 1301, further down.
     */
    public static final int SEC_ALL_MC=152;
    public static final int SUB_MC_CRIME=155;
    public static final int SUB_MC_REAL_PRO=157;
    public static final int SUB_MC_TOR=158;
    public static final int SUB_MC_EVI=156;


    public static final int SUB_MC_CON=154;

    public static final int SUB_MC_CON_LAW=153;

    /**
     * The base all-FC section. NY, BB, MBE, MPRE and UBE each have their own all-FC section id,
     * and all of them map to c160 and b160.
     */
    public static final int SEC_ALL_FC=139;

    /**
     * NY subjects 326 to 331 follow the order crime, CON, CON_LAW, EVI, REAL_PRO, TOR, so each is
     * exactly 186 above its 140 to 145 counterpart: 140 plus 186 is 326. The offset ends there, as
     * SUB_NY_REME is 337, not 332.
     */
    public static final int SUB_NY_CRIME=326;
    public static final int SUB_NY_CON=327;
    public static final int SUB_NY_CON_LAW=328;
    public static final int SUB_NY_EVI=329;
    public static final int SUB_NY_REAL_PRO=330;
    public static final int SUB_NY_TOR=331;

    public static final int SUB_NY_REME=337;
    public static final int SUB_NY_PRO_RES=336;

    /**
     * 740, 742, 744 and 746 lie outside the 300s NY block but join the 300s essay ids in the image
     * stacks.
     */
    public static final int SUB_NY_TRU=744;
    public static final int SUB_NY_DECE_EST=746;

    public static final int SUB_NY_MAT_FAM_LAW=742;
    public static final int SUB_NY_CONF_LAW=740;

    public static final int SUB_NY_PRA_PROC=335;

    public static final int SEC_NY_ALL_FC=325;


    /**
     * 1350 is stacked with the c70 and b70 ids in the image switches, next to 1301 and 1302.
     */
    public static final int SUB_NY_CIVI_PROC=1350;

    /**
     * NY essay subject ids run from 301 to 314, with SUB_NY_ES_EVI 304 declared much further down.
     * 301 to 306 follow the same subject order as 326 to 331 and sit 25 lower.
     */
    public static final int SEC_NY_ESSAY=300;

    public static final int SUB_NY_ES_CONF_LAW=311;
    public static final int SUB_NY_ES_CON_LAW=303;
    public static final int SUB_NY_ES_MAT_FAM_LAW=312;
    public static final int SUB_NY_ES_TOR=306;
    public static final int SUB_NY_ES_REAL_PRO=305;

    public static final int SUB_NY_ES_PRA_PROC=310;
    public static final int SUB_NY_ES_PRO_RES=313;
    public static final int SUB_NY_ES_TRU_DECE=314;
    public static final int SUB_NY_ES_CON=302;
    public static final int SUB_NY_ES_CRIME=301;
    /**
     * The NY test ids count down as the suffix grows, alternating F and J: F05 is 324 and J09 is
     * 315. In the image switches each one pairs with the ID_UBE_EY and ID_CA_EY ids of the same
     * suffix.
     */
    public static final int TEST_NY_F05=324;

    public static final int TEST_NY_J05=323;
    public static final int TEST_NY_F06=322;
    public static final int TEST_NY_J06=321;
    public static final int TEST_NY_F07=320;
    public static final int TEST_NY_J07=319;
    public static final int TEST_NY_F08=318;
    public static final int TEST_NY_J08=317;
    public static final int TEST_NY_F09=316;
    public static final int TEST_NY_J09=315;

    /**
     * 308 with 333 and 309 with 334 pair the essay and plain forms, 25 apart like the subject ids.
     */
    public static final int SUB_NY_ES_BUSI_REL=309;
    public static final int SUB_NY_ES_AR9=308;
    public static final int SUB_NY_AR9=333;
    public static final int SUB_NY_BUS_REL=334;

    /**
     * The ID_UBE_PT ids alternate FEB and JULY upward from 7031 in steps of one, FEB on odd
     * numbers, ending with a FEB id at 7041. The last JULY id is 7153, since 7042 already starts
     * the ID_PT series.
     */
    public static final int ID_UBE_PT_FEB_2011=7031;
    public static final int ID_UBE_PT_JULY_2011=7032;
    public static final int ID_UBE_PT_FEB_2012=7033;
    public static final int ID_UBE_PT_JULY_2012=7034;
    public static final int ID_UBE_PT_FEB_2013=7035;
    public static final int ID_UBE_PT_JULY_2013=7036;
    public static final int ID_UBE_PT_FEB_2014=7037;
    public static final int ID_UBE_PT_JULY_2014=7038;
    public static final int ID_UBE_PT_FEB_2015=7039;
    public static final int ID_UBE_PT_JULY_2015=7040;
    public static final int ID_UBE_PT_FEB_2016=7041;
    public static final int ID_UBE_PT_JULY_2016=7153;

    /**
     * The ID_PT ids run from 7042 to 7053, FEB on even numbers. From 7042 to 7052 each shares a tc
     * image with the ID_UBE_PT id eleven below, such as 7042 with 7031, while 7053 pairs with
     * 7153.
     */
    public static final int ID_PT_FEB_2011=7042;
    public static final int ID_PT_JULY_2011=7043;
    public static final int ID_PT_FEB_2012=7044;
    public static final int ID_PT_JULY_2012=7045;
    public static final int ID_PT_FEB_2013=7046;
    public static final int ID_PT_JULY_2013=7047;
    public static final int ID_PT_FEB_2014=7048;
    public static final int ID_PT_JULY_2014=7049;
    public static final int ID_PT_FEB_2015=7050;
    public static final int ID_PT_JULY_2015=7051;
    public static final int ID_PT_FEB_2016=7052;
    public static final int ID_PT_JULY_2016=7053;
    /**
     * 7054 is not used by any id. ID_PT_WORKSHOP shares c159 and b159 with SEC_PERF_TEST and
     * ID_UBE_PT_WORKSHOP.
     */
    public static final int ID_PT_WORKSHOP=7055;


    /**
     * ID_PE_1 690 and ID_PE_2 692 are stacked in the image switches with ID_MPRE_PE_1 654 and
     * ID_MPRE_PE_2 1654.
     */
    public static final int ID_PE_1=690;
    public static final int ID_PE_2=692;
    public static final int ID_PE_3=694;
    public static final int ID_PE_4=700;
    public static final int ID_MPRE_MC_FREE=653;
    public static final int ID_MPRE_PE_2=1654;

    /**
     * SEC_MPRE_ALL_MC shares its image with SEC_ALL_MC. SUB_BB_MC_CRIME 656 and SUB_BB_CRIME 372
     * join the crime stack that returns c1 and b1.
     */
    public static final int  SEC_MPRE_ALL_MC=652;
    public static final int SUB_BB_MC_CRIME=656;
    public static final int SUB_BB_CRIME=372;


    /**
     * The BB essay section and subjects: 367 to 369 and 372 to 374 are five apart, crime, CON and
     * TOR in each.
     */
    public static final int SEC_BB_ESSAY=363;
    public static final int SUB_BB_ES_CRIME=367;
    public static final int SUB_BB_ES_CON=368;
    public static final int SUB_BB_ES_TOR=369;
    public static final int SUB_BB_CON=373;

    public static final int SUB_BB_TOR=374;
    public static final int SEC_BB_ALL_FC=371;
    /**
     * BB topic ids 342 to 362. ID_BB_ACTUS, ID_BB_MENS and ID_BB_CON_CAU all fall under c2, and
     * 346 to 362 pair with base ids 17 to 19, 23 to 28 and 51 to 57; 349 is not used by any id.
     */
    public static final int ID_BB_INCHO=345;
    public static final int ID_BB_ACTUS=342;
    public static final int ID_BB_CON_CAU=344;
    public static final int ID_BB_MENS=343;
    public static final int ID_BB_DEFENSE_CRIME=348;
    public static final int ID_BB_CRIME_AGAIN_PER=346;
    public static final int ID_BB_CRIME_AGAIN_PRO=347;
    public static final int ID_BB_DEFENSE_CONTRACTS=351;
    public static final int ID_BB_FORMATION_CONTRACTS=350;
    public static final int ID_BB_PAROL=352;
    public static final int ID_BB_BREACH_REME=354;
    public static final int ID_BB_DISCHARGE=353;
    public static final int ID_BB_TPRYT_OBL=355;
    public static final int ID_BB_INTEN_TOR=356;
    public static final int ID_BB_STRICT_LIA=358;
    public static final int ID_BB_NEGLI=357;
    public static final int ID_BB_PROD_LIA=359;
    public static final int ID_BB_DEFA=360;
    public static final int ID_BB_EXTRA=361;
    public static final int ID_BB_PRI_NU=362;


    /**
     * MBE subjects 428 to 433 follow the same order as NY 326 to 331, 102 higher.
     */
    public static final int SEC_MBE_ALL_FC=427;
    public static final int SUB_MBE_CRIME=428;
    public static final int SUB_MBE_CON=429;
    public static final int SUB_MBE_CON_LAW=430;
    public static final int SUB_MBE_EVI=431;
    public static final int SUB_MBE_REAL_PRO=432;
    public static final int SUB_MBE_TOR=433;


    /**
     * MPRE topic ids from 434 to 446. Each FC form below is the topic id plus 19, although the FC
     * constants are declared out of order.
     */
    public static final int SEC_MPRE_ALL_FC=452;
    public static final int ID_MPRE_INTRO_BAR=434;
    public static final int ID_MPRE_REGU=435;
    public static final int ID_MPRE_CLI_LAW=436;
    public static final int ID_MPRE_CONF_INT=437;
    public static final int ID_MPRE_CLI_CON=438;
    public static final int ID_MPRE_DU_COM=439;
    public static final int  ID_MPRE_LITI=440;
    public static final int  ID_MPRE_COMM=441;
    public static final int  ID_MPRE_DIFF=442;
    public static final int ID_MPRE_SAFE=443;
    public static final int ID_MPRE_AD=444;
    public static final int ID_MPRE_DU_PUB=445;
    public static final int ID_MPRE_JUD_CON=446;

    public static final int ID_MPRE_FC_REGU=454;
    public static final int ID_MPRE_FC_CLI_LAW=455;
    public static final int ID_MPRE_FC_AD=463;
    public static final int ID_MPRE_FC_COMM=460;
    public static final int ID_MPRE_FC_CONF_INT=456;
    public static final int ID_MPRE_FC_DIFF=461;
    public static final int ID_MPRE_FC_CLI_CON=457;
    public static final int ID_MPRE_FC_JUD_CON=465;
    public static final int ID_MPRE_FC_DU_COM=458;
    public static final int ID_MPRE_FC_LITI=459;
    public static final int ID_MPRE_FC_SAFE=462;
    public static final int ID_MPRE_FC_DU_PUB=464;


    public static final int SUB_UBE_ES_CORPO=608;

    /**
     * Private, so it is visible only in this class. The switches spell the same value as the
     * literal 1302 inside the c70 and b70 stacks.
     */
    private static final int CIV_PROC_FC = 1302;
    /**
     * ID_456 20 heads the stack with ID_MBE_456 388 and ID_UBE_456 488; ID_NY_456 is 180 and has
     * its own label.
     */
    public static final int ID_456 = 20;
    public static final int ID_ACCOM_LIA = 16;
    public static final int ID_BB_INTRO_BAR = 338;
    public static final int ID_BB_PRELI_ISSU = 340;
    public static final int ID_BREACH_REME = 27;
    /**
     * Private CA past-test ids. FEB suffixes 02 to 17 sit on even numbers from 1100 to 1130,
     * JULY_02 is 1131, and JULY_03 to JULY_16 sit on even numbers from 1132 to 1158.
     */
    private static final int ID_CA_EY_FEB_02 = 1100;
    private static final int ID_CA_EY_FEB_03 = 1102;
    private static final int ID_CA_EY_FEB_04 = 1104;
    private static final int ID_CA_EY_FEB_05 = 1106;
    private static final int ID_CA_EY_FEB_06 = 1108;
    private static final int ID_CA_EY_FEB_07 = 1110;
    private static final int ID_CA_EY_FEB_08 = 1112;
    private static final int ID_CA_EY_FEB_09 = 1114;
    private static final int ID_CA_EY_FEB_10 = 1116;
    private static final int ID_CA_EY_FEB_11 = 1118;
    private static final int ID_CA_EY_FEB_12 = 1120;
    private static final int ID_CA_EY_FEB_13 = 1122;
    private static final int ID_CA_EY_FEB_14 = 1124;
    private static final int ID_CA_EY_FEB_15 = 1126;
    private static final int ID_CA_EY_FEB_16 = 1128;
    private static final int ID_CA_EY_FEB_17 = 1130;
    private static final int ID_CA_EY_JULY_02 = 1131;
    private static final int ID_CA_EY_JULY_03 = 1132;
    private static final int ID_CA_EY_JULY_04 = 1134;
    private static final int ID_CA_EY_JULY_05 = 1136;
    private static final int ID_CA_EY_JULY_06 = 1138;
    private static final int ID_CA_EY_JULY_07 = 1140;
    private static final int ID_CA_EY_JULY_08 = 1142;
    private static final int ID_CA_EY_JULY_09 = 1144;
    private static final int ID_CA_EY_JULY_10 = 1146;
    private static final int ID_CA_EY_JULY_11 = 1148;
    private static final int ID_CA_EY_JULY_12 = 1150;
    private static final int ID_CA_EY_JULY_13 = 1152;
    private static final int ID_CA_EY_JULY_14 = 1154;
    private static final int ID_CA_EY_JULY_15 = 1156;
    private static final int ID_CA_EY_JULY_16 = 1158;
    public static final int ID_CHAR_EVI = 41;
    public static final int ID_CRIME_AGAIN_PER = 17;
    public static final int ID_CRIME_AGAIN_PRO = 18;
    public static final int ID_DEFENSE_CONTRACTS = 24;
    public static final int ID_DEFENSE_CRIME = 19;
    public static final int ID_DISCHARGE = 26;
    public static final int ID_DUE_PROCESS = 34;
    public static final int ID_ELEMENTS = 15;
    public static final int ID_EVI_CA = 43;
    public static final int ID_EXEC_POW = 31;
    public static final int ID_FED_INT = 32;
    public static final int ID_FIRST_AMD = 35;
    public static final int ID_FORMATION_CONTRACTS = 23;
    /**
     * Private ids from 900 to 954 in steps of two, JUN first and then OCT. Each one has its own
     * month drawable in both image switches.
     */
    private static final int ID_FYLSE_EY_JUN_03 = 900;
    private static final int ID_FYLSE_EY_JUN_04 = 902;
    private static final int ID_FYLSE_EY_JUN_05 = 904;
    private static final int ID_FYLSE_EY_JUN_06 = 906;
    private static final int ID_FYLSE_EY_JUN_07 = 908;
    private static final int ID_FYLSE_EY_JUN_08 = 910;
    private static final int ID_FYLSE_EY_JUN_09 = 912;
    private static final int ID_FYLSE_EY_JUN_10 = 914;
    private static final int ID_FYLSE_EY_JUN_11 = 916;
    private static final int ID_FYLSE_EY_JUN_12 = 918;
    private static final int ID_FYLSE_EY_JUN_13 = 920;
    private static final int ID_FYLSE_EY_JUN_14 = 922;
    private static final int ID_FYLSE_EY_JUN_15 = 924;
    private static final int ID_FYLSE_EY_JUN_16 = 926;
    private static final int ID_FYLSE_EY_OCT_03 = 928;
    private static final int ID_FYLSE_EY_OCT_04 = 930;
    private static final int ID_FYLSE_EY_OCT_05 = 932;
    private static final int ID_FYLSE_EY_OCT_06 = 934;
    private static final int ID_FYLSE_EY_OCT_07 = 936;
    private static final int ID_FYLSE_EY_OCT_08 = 938;
    private static final int ID_FYLSE_EY_OCT_09 = 940;
    private static final int ID_FYLSE_EY_OCT_10 = 942;
    private static final int ID_FYLSE_EY_OCT_11 = 944;
    private static final int ID_FYLSE_EY_OCT_12 = 946;
    private static final int ID_FYLSE_EY_OCT_13 = 948;
    private static final int ID_FYLSE_EY_OCT_14 = 950;
    private static final int ID_FYLSE_EY_OCT_15 = 952;
    private static final int ID_FYLSE_EY_OCT_16 = 954;
    public static final int ID_HEAR = 42;
    public static final int ID_JUDI_POE = 29;
    public static final int ID_LEGAL_REL = 36;
    public static final int ID_LEGI_POW = 30;
    public static final int ID_LOGICAL_REL = 37;
    /**
     * For most MBE topic ids (383 to 403 and 406 to 410) the id is the base id plus 368, e.g. 15
     * to 383 and 42 to 410. 404 and 405 swap LOGICAL_REL and LEGAL_REL, and from ID_MBE_OWNER 411
     * to ID_MBE_PRI_NU 424 the offset is 367. Throughout 383 to 424 the UBE id is the MBE id plus
     * 100.
     */
    public static final int ID_MBE_456 = 388;
    public static final int ID_MBE_ACCOM_LIA = 384;
    public static final int ID_MBE_BREACH_REME = 395;
    public static final int ID_MBE_CHAR_EVI = 409;
    public static final int ID_MBE_CONVE = 415;
    public static final int ID_MBE_CON_SEC = 416;
    public static final int ID_MBE_CRIME_AGAIN_PER = 385;
    public static final int ID_MBE_CRIME_AGAIN_PRO = 386;
    public static final int ID_MBE_DEFA = 422;
    public static final int ID_MBE_DEFENSE_CONTRACTS = 392;
    public static final int ID_MBE_DEFENSE_CRIME = 387;
    public static final int ID_MBE_DISCHARGE = 394;
    public static final int ID_MBE_DUE_PROCESS = 402;
    public static final int ID_MBE_ELEMENTS = 383;
    public static final int ID_MBE_EXEC_POW = 399;
    public static final int ID_MBE_EXTRA = 423;
    public static final int ID_MBE_FED_INT = 400;
    public static final int ID_MBE_FIRST_AMD = 403;
    public static final int ID_MBE_FORMATION_CONTRACTS = 391;
    public static final int ID_MBE_HEAR = 410;
    public static final int ID_MBE_INTEN_TOR = 418;
    public static final int ID_MBE_INTRO_BAR = 375;
    public static final int ID_MBE_JUDI_POE = 397;
    public static final int ID_MBE_LEGAL_REL = 405;
    public static final int ID_MBE_LEGI_POW = 398;
    public static final int ID_MBE_LL_TEN = 413;
    public static final int ID_MBE_LOGICAL_REL = 404;
    public static final int ID_MBE_NATRYT = 412;
    public static final int ID_MBE_NEGLI = 419;
    public static final int ID_MBE_OTHER_CRIMINAL_PRO = 389;
    public static final int ID_MBE_OWNER = 411;
    public static final int ID_MBE_PAROL = 393;
    public static final int ID_MBE_PK = 407;
    public static final int ID_MBE_PRELI_ISSU = 390;
    public static final int ID_MBE_PRI_NU = 424;
    public static final int ID_MBE_PROD_LIA = 421;
    public static final int ID_MBE_PUBLIC_POLICY_EXC = 406;
    public static final int ID_MBE_STATE_ACTION = 401;
    public static final int ID_MBE_STRICT_LIA = 420;
    public static final int ID_MBE_TESTI_PRI = 408;
    public static final int ID_MBE_TPRYT_OBL = 396;
    public static final int ID_MBE_UR_RYT_ANOLAND = 414;
    public static final int ID_MBE_ZON_PRO = 417;
    public static final int ID_MPRE_PE_1 = 654;
    /**
     * NJ ids from 532 to 539, plus ID_NJ_INTRO_BAR at 1200, a value inside getColorByType's range
     * from 1200 to 1251.
     */
    public static final int ID_NJ_BANK_COLL = 539;
    public static final int ID_NJ_DEFI_TY = 533;
    public static final int ID_NJ_ELE_DEFI = 534;
    public static final int ID_NJ_GEN_P = 532;
    public static final int ID_NJ_INTRO_BAR = 1200;
    public static final int ID_NJ_LIA = 537;
    public static final int ID_NJ_MATT_AFF = 538;
    public static final int ID_NJ_NEGO = 535;
    public static final int ID_NJ_RYT_HOL = 536;
    /**
     * In the image switches, 175 to 218 mirror the base topics one by one. The 226 to 299 block
     * and ids such as 5401 to 5406 and 6505 to 6535 extend the NY set.
     */
    public static final int ID_NY_456 = 180;
    public static final int ID_NY_ABU_NEG = 265;
    public static final int ID_NY_ACCOM_LIA = 176;
    /**
     * The ids from 6505 to 6535 step by five, and in the image switches only 6510 reuses an image
     * of an older id.
     */
    public static final int ID_NY_ADJUDI = 6510;
    public static final int ID_NY_ADM_SEAR = 6520;
    public static final int ID_NY_ADM_SUBP = 6525;
    public static final int ID_NY_ADO = 266;
    /**
     * The 5400 to 5406 ids are not in the same order as the 249 to 255 ids whose images they
     * share: ID_NY_JOIND_CLAIM 5404 pairs with ID_NY_PP_JOIND_CLAIM 252.
     */
    public static final int ID_NY_APPE_REV = 5405;
    public static final int ID_NY_APP_SPE_AREA = 259;
    public static final int ID_NY_ATT = 228;
    public static final int ID_NY_AUTO = 243;
    public static final int ID_NY_BENE_INT = 287;
    public static final int ID_NY_BREACH_REME = 188;
    public static final int ID_NY_CASH = 275;
    public static final int ID_NY_CHANGE_STR = 240;
    public static final int ID_NY_CHAR_EVI = 202;
    public static final int ID_NY_CHI_CUS = 267;
    public static final int ID_NY_CH_LAW_THE = 258;
    public static final int ID_NY_CONF_INT = 270;
    public static final int ID_NY_CONTRA = 298;
    public static final int ID_NY_CONT_WILL = 295;
    public static final int ID_NY_CONVE = 209;
    public static final int ID_NY_CON_SEC = 210;
    public static final int ID_NY_CRE = 227;
    public static final int ID_NY_CRIME_AGAIN_PER = 177;
    public static final int ID_NY_CRIME_AGAIN_PRO = 178;
    public static final int ID_NY_CRIME_DISTI = 182;
    public static final int ID_NY_DAMA_RESTI = 277;
    public static final int ID_NY_DEFA = 216;
    public static final int ID_NY_DEFAULT = 232;
    public static final int ID_NY_DEFENSE_CONTRACTS = 185;
    public static final int ID_NY_DEFENSE_CRIME = 179;
    public static final int ID_NY_DEFE_CL = 260;
    public static final int ID_NY_DIREC = 237;
    public static final int ID_NY_DISCHARGE = 187;
    public static final int ID_NY_DISSO2 = 248;
    public static final int ID_NY_DOMI = 257;
    public static final int ID_NY_DUE_PROCESS = 195;
    public static final int ID_NY_DUTY_COMM = 272;
    public static final int ID_NY_DUTY_COMP = 273;
    public static final int ID_NY_DUTY_CONFI = 271;
    public static final int ID_NY_ELEMENTS = 175;
    public static final int ID_NY_ELE_TRU = 285;
    public static final int ID_NY_EQUI_DIST = 268;
    public static final int ID_NY_EVI_NY_DISTI = 204;
    public static final int ID_NY_EXEC_POW = 192;
    public static final int ID_NY_EXTRA = 217;
    public static final int ID_NY_FED_INT = 193;
    public static final int ID_NY_FED_STA_CONF = 261;
    public static final int ID_NY_FIDU_DUTY = 245;
    public static final int ID_NY_FIDU_DU_TRU = 289;
    public static final int ID_NY_FILI_PRO = 264;
    public static final int ID_NY_FIRST_AMD = 196;
    public static final int ID_NY_FORMATION_AP = 242;
    public static final int ID_NY_FORMATION_CO = 234;
    public static final int ID_NY_FORMATION_CONTRACTS = 184;
    public static final int ID_NY_HEAR = 203;
    public static final int ID_NY_HEARING = 6515;
    public static final int ID_NY_INJUN = 278;
    public static final int ID_NY_INTEN_TOR = 212;
    public static final int ID_NY_INTER_CONF = 297;
    public static final int ID_NY_INTE_SUCC = 293;
    public static final int ID_NY_INTRO_BAR = 159;
    public static final int ID_NY_JOIND_CLAIM = 5404;
    public static final int ID_NY_JUDI_POE = 190;
    public static final int ID_NY_JUDI_REV_AGEN = 6535;
    public static final int ID_NY_LEGAL_REL = 198;
    public static final int ID_NY_LEGI_POW = 191;
    public static final int ID_NY_LIA_TRU = 290;
    public static final int ID_NY_LL_TEN = 207;
    public static final int ID_NY_LOGICAL_REL = 197;
    public static final int ID_NY_MAR_MAT = 263;
    public static final int ID_NY_NATRYT = 206;
    public static final int ID_NY_NEGLI = 213;
    public static final int ID_NY_OC = 282;
    public static final int ID_NY_OFFI = 238;
    public static final int ID_NY_OTHER_CRIMINAL_PRO = 181;
    public static final int ID_NY_OTH_DUTY = 274;
    public static final int ID_NY_OWNER = 205;
    public static final int ID_NY_PAROL = 186;
    public static final int ID_NY_PERFE = 229;
    public static final int ID_NY_PERS_JUDI = 5401;
    public static final int ID_NY_PK = 200;
    /**
     * The ID_NY_PP ids from 249 to 255 run in the order PERS_JUDI, SUBMAT_JUSRI, VENUE_CHOICE,
     * JOIND_CLAIM, PLEA_DISC, TRIAL, APPE_REV.
     */
    public static final int ID_NY_PP_APPE_REV = 255;
    public static final int ID_NY_PP_JOIND_CLAIM = 252;
    public static final int ID_NY_PP_PERS_JUDI = 249;
    public static final int ID_NY_PP_PLEA_DISC = 253;
    public static final int ID_NY_PP_SUBMAT_JUSRI = 250;
    public static final int ID_NY_PP_TRIAL = 254;
    public static final int ID_NY_PP_VENUE_CHOICE = 251;
    public static final int ID_NY_PRECON = 6530;
    public static final int ID_NY_PRELI_ISSU = 183;
    public static final int ID_NY_PRE_INCO = 239;
    public static final int ID_NY_PRE_ISS_CL = 256;
    public static final int ID_NY_PRIO = 230;
    public static final int ID_NY_PRI_NU = 218;
    public static final int ID_NY_PROD_LIA = 215;
    public static final int ID_NY_PROPERTY = 246;
    public static final int ID_NY_PROP_TOR = 283;
    public static final int ID_NY_PRO_ADMIN = 299;
    public static final int ID_NY_PUBLIC_POLICY_EXC = 199;
    public static final int ID_NY_PUB_RUL = 6505;
    public static final int ID_NY_R3P = 231;
    public static final int ID_NY_RECO_JUD = 262;
    public static final int ID_NY_REGU_CONTROL = 276;
    public static final int ID_NY_REQ_COM = 294;
    public static final int ID_NY_RESCI_REF = 279;
    public static final int ID_NY_REVO = 296;
    public static final int ID_NY_RYT_LIA = 244;
    public static final int ID_NY_SCO_TER = 226;
    public static final int ID_NY_SHAREHO = 236;
    public static final int ID_NY_SOL = 281;
    public static final int ID_NY_SPEC_PERF = 280;
    public static final int ID_NY_STATE_ACTION = 194;
    public static final int ID_NY_STOCK_ISS = 235;
    public static final int ID_NY_STRICT_LIA = 214;
    public static final int ID_NY_SUBMAT_JUSRI = 526;
    public static final int ID_NY_SUPP = 269;
    public static final int ID_NY_TERMI = 247;
    public static final int ID_NY_TERMI_MODI = 291;
    public static final int ID_NY_TESTI_PRI = 201;
    public static final int ID_NY_TPRYT_OBL = 189;
    public static final int ID_NY_TRIAL = 5406;
    public static final int ID_NY_TRU_POW = 288;
    public static final int ID_NY_TYPE_TRU = 286;
    public static final int ID_NY_UR_RYT_ANOLAND = 208;
    public static final int ID_NY_VENUE_CHOICE = 5402;
    public static final int ID_NY_ZON_PRO = 211;
    public static final int ID_OTHER_CRIMINAL_PRO = 21;
    public static final int ID_OWNER = 44;
    public static final int ID_PAROL = 25;
    public static final int ID_PK = 39;
    public static final int ID_PLEA_DISC = 5403;
    public static final int ID_PRELI_ISSU = 22;
    public static final int ID_PUBLIC_POLICY_EXC = 38;
    public static final int ID_STATE_ACTION = 33;
    /**
     * One of freeSubcategories. getDefaultImagebyId returns the colored c72 for it, not a b
     * drawable.
     */
    public static final int ID_SUBMAT_JUSRI = 5400;
    public static final int ID_TESTI_PRI = 40;
    public static final int ID_TPRYT_OBL = 28;
    /**
     * The UBE topic ids from 483 to 524 are the MBE ids plus 100. The 540 to 595 block is stacked
     * with the NY 226 to 299 ids in the image switches.
     */
    public static final int ID_UBE_456 = 488;
    public static final int ID_UBE_ACCOM_LIA = 484;
    public static final int ID_UBE_ADO = 585;
    public static final int ID_UBE_AIL_SUPP = 588;
    public static final int ID_UBE_APP_SPE_AREA = 578;
    public static final int ID_UBE_ATT = 542;
    public static final int ID_UBE_AUTO = 562;
    public static final int ID_UBE_BENE_INT = 549;
    public static final int ID_UBE_BREACH_REME = 495;
    public static final int ID_UBE_CHANGE = 574;
    public static final int ID_UBE_CHANGE_STR = 570;
    public static final int ID_UBE_CHAR_EVI = 509;
    public static final int ID_UBE_CHIL = 584;
    public static final int ID_UBE_CHI_CUS = 586;
    public static final int ID_UBE_CH_LAW_THE = 577;
    public static final int ID_UBE_CONTRA = 594;
    public static final int ID_UBE_CONT_WILL = 591;
    public static final int ID_UBE_CONVE = 515;
    public static final int ID_UBE_CON_SEC = 516;
    public static final int ID_UBE_CRE = 541;
    public static final int ID_UBE_CRIME_AGAIN_PER = 485;
    public static final int ID_UBE_CRIME_AGAIN_PRO = 486;
    public static final int ID_UBE_DAMA_RESTI = 554;
    public static final int ID_UBE_DEFA = 522;
    public static final int ID_UBE_DEFAULT = 546;
    public static final int ID_UBE_DEFENSE_CONTRACTS = 492;
    public static final int ID_UBE_DEFENSE_CRIME = 487;
    public static final int ID_UBE_DEFE_CL = 579;
    public static final int ID_UBE_DIREC = 572;
    public static final int ID_UBE_DISCHARGE = 494;
    public static final int ID_UBE_DISSO2 = 567;
    public static final int ID_UBE_DOMI = 576;
    public static final int ID_UBE_DUE_PROCESS = 502;
    public static final int ID_UBE_ELEMENTS = 483;
    public static final int ID_UBE_ELE_TRU = 547;
    public static final int ID_UBE_EQUI_DIST = 587;
    public static final int ID_UBE_EXEC_POW = 499;
    public static final int ID_UBE_EXTRA = 523;
    /**
     * Private UBE past-test ids. FEB 00 to 16 sit on even numbers from 1010 to 1042 and JULY 00 to
     * 16 on even numbers from 1044 to 1076, then FEB_17 is 1078.
     */
    private static final int ID_UBE_EY_FEB_00 = 1010;
    private static final int ID_UBE_EY_FEB_01 = 1012;
    private static final int ID_UBE_EY_FEB_02 = 1014;
    private static final int ID_UBE_EY_FEB_03 = 1016;
    private static final int ID_UBE_EY_FEB_04 = 1018;
    private static final int ID_UBE_EY_FEB_05 = 1020;
    private static final int ID_UBE_EY_FEB_06 = 1022;
    private static final int ID_UBE_EY_FEB_07 = 1024;
    private static final int ID_UBE_EY_FEB_08 = 1026;
    private static final int ID_UBE_EY_FEB_09 = 1028;
    private static final int ID_UBE_EY_FEB_10 = 1030;
    private static final int ID_UBE_EY_FEB_11 = 1032;
    private static final int ID_UBE_EY_FEB_12 = 1034;
    private static final int ID_UBE_EY_FEB_13 = 1036;
    private static final int ID_UBE_EY_FEB_14 = 1038;
    private static final int ID_UBE_EY_FEB_15 = 1040;
    private static final int ID_UBE_EY_FEB_16 = 1042;
    private static final int ID_UBE_EY_FEB_17 = 1078;
    private static final int ID_UBE_EY_JULY_00 = 1044;
    private static final int ID_UBE_EY_JULY_01 = 1046;
    private static final int ID_UBE_EY_JULY_02 = 1048;
    private static final int ID_UBE_EY_JULY_03 = 1050;
    private static final int ID_UBE_EY_JULY_04 = 1052;
    private static final int ID_UBE_EY_JULY_05 = 1054;
    private static final int ID_UBE_EY_JULY_06 = 1056;
    private static final int ID_UBE_EY_JULY_07 = 1058;
    private static final int ID_UBE_EY_JULY_08 = 1060;
    private static final int ID_UBE_EY_JULY_09 = 1062;
    private static final int ID_UBE_EY_JULY_10 = 1064;
    private static final int ID_UBE_EY_JULY_11 = 1066;
    private static final int ID_UBE_EY_JULY_12 = 1068;
    private static final int ID_UBE_EY_JULY_13 = 1070;
    private static final int ID_UBE_EY_JULY_14 = 1072;
    private static final int ID_UBE_EY_JULY_15 = 1074;
    private static final int ID_UBE_EY_JULY_16 = 1076;
    public static final int ID_UBE_FED_INT = 500;
    public static final int ID_UBE_FED_STA_CONF = 580;
    public static final int ID_UBE_FIDU_DUTY = 564;
    public static final int ID_UBE_FIDU_DU_TRU = 551;
    public static final int ID_UBE_FILI_PRO = 583;
    public static final int ID_UBE_FIRST_AMD = 503;
    public static final int ID_UBE_FORMATION_AP = 561;
    public static final int ID_UBE_FORMATION_CO = 568;
    public static final int ID_UBE_FORMATION_CONTRACTS = 491;
    public static final int ID_UBE_HEAR = 510;
    public static final int ID_UBE_INJUN = 555;
    public static final int ID_UBE_INTEN_TOR = 518;
    public static final int ID_UBE_INTER_CONF = 593;
    public static final int ID_UBE_INTE_SUCC = 589;
    public static final int ID_UBE_INTRO_BAR = 466;
    public static final int ID_UBE_JUDI_POE = 497;
    public static final int ID_UBE_LEGAL_REL = 505;
    public static final int ID_UBE_LEGI_POW = 498;
    public static final int ID_UBE_LIA_TRU = 552;
    public static final int ID_UBE_LL_TEN = 513;
    public static final int ID_UBE_LOGICAL_REL = 504;
    public static final int ID_UBE_MAR_MAT = 582;
    public static final int ID_UBE_NATRYT = 512;
    public static final int ID_UBE_NEGLI = 519;
    public static final int ID_UBE_OC = 559;
    public static final int ID_UBE_OFFI = 573;
    public static final int ID_UBE_OTHER_CRIMINAL_PRO = 489;
    public static final int ID_UBE_OWNER = 511;
    public static final int ID_UBE_PAROL = 493;
    public static final int ID_UBE_PERFE = 543;
    public static final int ID_UBE_PK = 507;
    public static final int ID_UBE_PRELI_ISSU = 490;
    public static final int ID_UBE_PRE_INCO = 569;
    public static final int ID_UBE_PRE_ISS_CL = 575;
    public static final int ID_UBE_PRIO = 544;
    public static final int ID_UBE_PRI_NU = 524;
    public static final int ID_UBE_PROD_LIA = 521;
    public static final int ID_UBE_PROPERTY = 565;
    public static final int ID_UBE_PROP_TOR = 560;
    public static final int ID_UBE_PRO_ADMIN = 595;
    /**
     * Shares c159 and b159 with ID_PT_WORKSHOP 7055 and SEC_PERF_TEST 131.
     */
    public static final int ID_UBE_PT_WORKSHOP = 612;
    public static final int ID_UBE_PUBLIC_POLICY_EXC = 506;
    public static final int ID_UBE_R3P = 545;
    public static final int ID_UBE_RECO_JUD = 581;
    public static final int ID_UBE_REQ_COM = 590;
    public static final int ID_UBE_RESCI_REF = 556;
    public static final int ID_UBE_REVO = 592;
    public static final int ID_UBE_RYT_LIA = 563;
    public static final int ID_UBE_SCO_TER = 540;
    public static final int ID_UBE_SHAREHO = 571;
    public static final int ID_UBE_SOL = 558;
    public static final int ID_UBE_SPEC_PERF = 557;
    public static final int ID_UBE_STATE_ACTION = 501;
    public static final int ID_UBE_STRICT_LIA = 520;
    public static final int ID_UBE_TERMI = 566;
    public static final int ID_UBE_TERMI_MODI = 553;
    public static final int ID_UBE_TESTI_PRI = 508;
    public static final int ID_UBE_TPRYT_OBL = 496;
    public static final int ID_UBE_TRU_POW = 550;
    public static final int ID_UBE_TYPE_TRU = 548;
    public static final int ID_UBE_UR_RYT_ANOLAND = 514;
    public static final int ID_UBE_ZON_PRO = 517;
    /**
     * Being negative, it lies outside every id range used here, including getColorByType's range
     * from 1200 to 1251. So it gets app_theme_color unless the type string matches, and d0 or a0
     * from the image switches.
     */
    public static final int ID_UNKNOWN = -9999;
    /**
     * The MBE study-aid ids from 720 to 726 are stacked by subject in the image switches, so their
     * numeric order does not match the subject order.
     */
    public static final int MBE_STUDY_AID_CIVI_PROC = 720;
    public static final int MBE_STUDY_AID_CON = 722;
    public static final int MBE_STUDY_AID_CON_LAW = 721;
    public static final int MBE_STUDY_AID_CRIME = 723;
    public static final int MBE_STUDY_AID_EVI = 724;
    public static final int MBE_STUDY_AID_REAL_PRO = 725;
    public static final int MBE_STUDY_AID_TOR = 726;
    /**
     * SEC_BB_ALL_MC, SEC_UBE_ALL_FC and SEC_UBE_ESSAY share images with SEC_ALL_MC, SEC_ALL_FC and
     * SEC_ESSAY. SEC_PERF_TEST shares c159 with the workshop ids.
     */
    public static final int SEC_BB_ALL_MC = 657;
    public static final int SEC_PERF_TEST = 131;
    public static final int SEC_UBE_ALL_FC = 613;
    public static final int SEC_UBE_ESSAY = 596;
    public static final int SUB_AGEN_PART = 624;
    public static final int SUB_ES_PRO_RES = 126;
    public static final int SUB_ES_REME = 125;
    public static final int SUB_MC_CIVI_PROC = 1301;
    public static final int SUB_NY_ES_EVI = 304;
    /**
     * UBE subjects 614 to 619 follow the order of NY 326 to 331, 288 higher. The UBE essay forms
     * 597 to 602 sit 17 below them.
     */
    public static final int SUB_UBE_CON = 615;
    public static final int SUB_UBE_CON_LAW = 616;
    public static final int SUB_UBE_CRIME = 614;
    public static final int SUB_UBE_ES_AGE_PAR = 607;
    public static final int SUB_UBE_ES_CON = 598;
    public static final int SUB_UBE_ES_CONF_LAW = 609;
    public static final int SUB_UBE_ES_CON_LAW = 599;
    public static final int SUB_UBE_ES_CP = 603;
    public static final int SUB_UBE_ES_CRIME = 597;
    public static final int SUB_UBE_ES_EVI = 600;
    public static final int SUB_UBE_ES_FAM_LAW = 610;
    public static final int SUB_UBE_ES_REAL_PRO = 601;
    public static final int SUB_UBE_ES_SEC_TRAN = 605;
    public static final int SUB_UBE_ES_TOR = 602;
    public static final int SUB_UBE_ES_TRU = 606;
    public static final int SUB_UBE_ES_WIL = 611;
    public static final int SUB_UBE_EVI = 617;
    public static final int SUB_UBE_REAL_PRO = 618;
    public static final int SUB_UBE_TOR = 619;
    /**
     * Shares c105 and b105 with SUB_NY_DECE_EST 746.
     */
    public static final int SUB_WILLS = 1400;

   /**
    * The content-type codes are Strings, not ints, so comparisons need equals(): the string "11"
    * never equals the int 11 or a boxed Integer.
    */
   public static final String CONTENT_VIDEO = "11";
    public static final String CONTENT_QUESTIONS = "10";

    public static final String TYPE_LOGIN_EXISTING_STUDENT = "existing_student";
    public static final String TYPE_LOGIN_GET_STARTED = "get_started";
    /**
     * Absolute HTTPS address of a server-side purchase script, held as a plain string.
     */
    public static final String SERVER_PURCHASES_URL = "https://courseadmin.example/api/userinter/OutOfDate4-0.php";
    public static final String externalWebTransactionUrl = "https://courseadmin.example/droid/startBarPurchase.php";
}
