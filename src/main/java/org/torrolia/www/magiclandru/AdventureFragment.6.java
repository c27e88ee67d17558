package org.torrolia.www.magiclandru;
import android.view.View;
import androidx.fragment.app.Fragment;

/**
 * Fragment that also serves as its own click and touch listener, so it must implement both
 * View.OnClickListener and View.OnTouchListener. The private InitMapNCoordinates methods below
 * each build one fixed table of ordered points.
 */
public class AdventureFragment extends Fragment implements View.OnClickListener,
        View.OnTouchListener{


    /**
     * Builds the 65 points for map 3 as rows of {x, y}: column 0 is x and column 1 is y. The row
     * index is the point's place in the sequence, so reordering rows changes which points are
     * neighbours. Across the table x runs from 50 (point 12) to 1155 (point 56) and y from 47
     * (point 44) to 760 (points 22 and 64).
     */
    private int[][] InitMap3Coordinates() {
        // The row count must match the highest index assigned plus one. Assigning index 65 here
        // would throw ArrayIndexOutOfBoundsException. Enlarging the array without filling the new
        // rows leaves them at Java's default {0, 0}.
        int[][] pointsCoordinates = new int[65][2];
        // Point 0 starts the sequence. Every row from 0 to 64 is set exactly once, so no row keeps
        // the zero default.
        pointsCoordinates[0][0] = 280;
        pointsCoordinates[0][1] = 320;
        pointsCoordinates[1][0] = 398;
        pointsCoordinates[1][1] = 337;
        pointsCoordinates[2][0] = 463;
        pointsCoordinates[2][1] = 356;
        pointsCoordinates[3][0] = 500;
        pointsCoordinates[3][1] = 425;
        pointsCoordinates[4][0] = 475;
        pointsCoordinates[4][1] = 490;
        pointsCoordinates[5][0] = 392;
        pointsCoordinates[5][1] = 590;
        pointsCoordinates[6][0] = 325;
        pointsCoordinates[6][1] = 593;
        pointsCoordinates[7][0] = 268;
        pointsCoordinates[7][1] = 555;
        pointsCoordinates[8][0] = 225;
        pointsCoordinates[8][1] = 500;
        pointsCoordinates[9][0] = 187;
        pointsCoordinates[9][1] = 450;
        pointsCoordinates[10][0] = 125;
        pointsCoordinates[10][1] = 445;
        pointsCoordinates[11][0] = 67;
        pointsCoordinates[11][1] = 475;
        pointsCoordinates[12][0] = 50;
        pointsCoordinates[12][1] = 537;
        pointsCoordinates[13][0] = 55;
        pointsCoordinates[13][1] = 605;
        // Spacing between neighbours is not uniform. Point 12 to 13 moves by (5, 68), but point 13
        // to 14 jumps by (172, 135).
        pointsCoordinates[14][0] = 227;
        pointsCoordinates[14][1] = 740;
        pointsCoordinates[15][0] = 290;
        pointsCoordinates[15][1] = 713;
        pointsCoordinates[16][0] = 345;
        pointsCoordinates[16][1] = 675;
        pointsCoordinates[17][0] = 402;
        pointsCoordinates[17][1] = 645;
        pointsCoordinates[18][0] = 472;
        pointsCoordinates[18][1] = 642;
        pointsCoordinates[19][0] = 525;
        pointsCoordinates[19][1] = 680;
        pointsCoordinates[20][0] = 572;
        pointsCoordinates[20][1] = 730;
        pointsCoordinates[21][0] = 630;
        pointsCoordinates[21][1] = 760;
        pointsCoordinates[22][0] = 695;
        pointsCoordinates[22][1] = 760;
        pointsCoordinates[23][0] = 758;
        pointsCoordinates[23][1] = 738;
        pointsCoordinates[24][0] = 812;
        pointsCoordinates[24][1] = 700;
        pointsCoordinates[25][0] = 845;
        pointsCoordinates[25][1] = 642;
        pointsCoordinates[26][0] = 840;
        pointsCoordinates[26][1] = 562;
        pointsCoordinates[27][0] = 805;
        pointsCoordinates[27][1] = 510;
        pointsCoordinates[28][0] = 748;
        pointsCoordinates[28][1] = 473;
        pointsCoordinates[29][0] = 683;
        pointsCoordinates[29][1] = 453;
        pointsCoordinates[30][0] = 623;
        pointsCoordinates[30][1] = 425;
        pointsCoordinates[31][0] = 570;
        pointsCoordinates[31][1] = 385;
        pointsCoordinates[32][0] = 530;
        pointsCoordinates[32][1] = 330;
        pointsCoordinates[33][0] = 505;
        pointsCoordinates[33][1] = 270;
        pointsCoordinates[34][0] = 510;
        pointsCoordinates[34][1] = 205;
        pointsCoordinates[35][0] = 550;
        pointsCoordinates[35][1] = 155;
        pointsCoordinates[36][0] = 620;
        pointsCoordinates[36][1] = 125;
        pointsCoordinates[37][0] = 670;
        pointsCoordinates[37][1] = 162;
        pointsCoordinates[38][0] = 658;
        pointsCoordinates[38][1] = 225;
        pointsCoordinates[39][0] = 660;
        pointsCoordinates[39][1] = 285;
        pointsCoordinates[40][0] = 720;
        pointsCoordinates[40][1] = 260;
        pointsCoordinates[41][0] = 768;
        pointsCoordinates[41][1] = 213;
        pointsCoordinates[42][0] = 797;
        pointsCoordinates[42][1] = 152;
        pointsCoordinates[43][0] = 815;
        pointsCoordinates[43][1] = 90;
        pointsCoordinates[44][0] = 862;
        pointsCoordinates[44][1] = 47;
        pointsCoordinates[45][0] = 927;
        pointsCoordinates[45][1] = 49;
        pointsCoordinates[46][0] = 990;
        pointsCoordinates[46][1] = 63;
        pointsCoordinates[47][0] = 1047;
        pointsCoordinates[47][1] = 100;
        pointsCoordinates[48][0] = 1075;
        pointsCoordinates[48][1] = 155;
        pointsCoordinates[49][0] = 1070;
        pointsCoordinates[49][1] = 220;
        pointsCoordinates[50][0] = 1022;
        pointsCoordinates[50][1] = 280;
        // Another long step: point 50 at (1022, 280) to point 51 at (915, 465) is a move of (-107,
        // 185).
        pointsCoordinates[51][0] = 915;
        pointsCoordinates[51][1] = 465;
        pointsCoordinates[52][0] = 975;
        pointsCoordinates[52][1] = 442;
        pointsCoordinates[53][0] = 1023;
        pointsCoordinates[53][1] = 395;
        pointsCoordinates[54][0] = 1073;
        pointsCoordinates[54][1] = 355;
        pointsCoordinates[55][0] = 1133;
        pointsCoordinates[55][1] = 370;
        pointsCoordinates[56][0] = 1155;
        pointsCoordinates[56][1] = 430;
        pointsCoordinates[57][0] = 1125;
        pointsCoordinates[57][1] = 485;
        pointsCoordinates[58][0] = 1065;
        pointsCoordinates[58][1] = 513;
        pointsCoordinates[59][0] = 1002;
        pointsCoordinates[59][1] = 533;
        pointsCoordinates[60][0] = 942;
        pointsCoordinates[60][1] = 558;
        pointsCoordinates[61][0] = 905;
        pointsCoordinates[61][1] = 607;
        pointsCoordinates[62][0] = 895;
        pointsCoordinates[62][1] = 673;
        pointsCoordinates[63][0] = 920;
        pointsCoordinates[63][1] = 730;
        pointsCoordinates[64][0] = 960;
        pointsCoordinates[64][1] = 760;
        // A new array is built on every call, so a caller that edits the returned rows does not
        // change what the next call returns.
        return pointsCoordinates;
    }

    /**
     * Builds the 85 points for map 4 in the same {x, y} row layout. Row order is sequence order. x
     * runs from 98 (point 53) to 1544 (point 73) and y from 100 (point 57) to 994 (point 0).
     */
    private int[][] InitMap4Coordinates() {
        // Sized for indices 0 to 84. Adding a point means raising this count as well as adding its
        // two assignments. A row left unassigned stays at {0, 0}.
        int[][] pointsCoordinates = new int[85][2];
        // Point 0 starts the sequence. The path does not move steadily in x or y: it heads right,
        // loops back left along y near 650, then runs along y near 120 before turning down.
        pointsCoordinates[0][0] = 155;
        pointsCoordinates[0][1] = 994;
        pointsCoordinates[1][0] = 224;
        pointsCoordinates[1][1] = 974;
        pointsCoordinates[2][0] = 264;
        pointsCoordinates[2][1] = 960;
        pointsCoordinates[3][0] = 344;
        pointsCoordinates[3][1] = 964;
        pointsCoordinates[4][0] = 399;
        pointsCoordinates[4][1] = 977;
        pointsCoordinates[5][0] = 453;
        pointsCoordinates[5][1] = 988;
        pointsCoordinates[6][0] = 506;
        pointsCoordinates[6][1] = 992;
        pointsCoordinates[7][0] = 603;
        pointsCoordinates[7][1] = 976;
        pointsCoordinates[8][0] = 666;
        pointsCoordinates[8][1] = 916;
        pointsCoordinates[9][0] = 715;
        pointsCoordinates[9][1] = 884;
        pointsCoordinates[10][0] = 779;
        pointsCoordinates[10][1] = 870;
        pointsCoordinates[11][0] = 833;
        pointsCoordinates[11][1] = 882;
        pointsCoordinates[12][0] = 904;
        pointsCoordinates[12][1] = 896;
        pointsCoordinates[13][0] = 962;
        pointsCoordinates[13][1] = 902;
        pointsCoordinates[14][0] = 1022;
        pointsCoordinates[14][1] = 907;
        pointsCoordinates[15][0] = 1092;
        pointsCoordinates[15][1] = 960;
        pointsCoordinates[16][0] = 1155;
        pointsCoordinates[16][1] = 964;
        pointsCoordinates[17][0] = 1242;
        pointsCoordinates[17][1] = 967;
        pointsCoordinates[18][0] = 1339;
        pointsCoordinates[18][1] = 947;
        pointsCoordinates[19][0] = 1422;
        pointsCoordinates[19][1] = 899;
        pointsCoordinates[20][0] = 1460;
        pointsCoordinates[20][1] = 824;
        pointsCoordinates[21][0] = 1455;
        pointsCoordinates[21][1] = 772;
        pointsCoordinates[22][0] = 1417;
        pointsCoordinates[22][1] = 714;
        pointsCoordinates[23][0] = 1370;
        pointsCoordinates[23][1] = 689;
        pointsCoordinates[24][0] = 1315;
        pointsCoordinates[24][1] = 678;
        // Points 25 and 26 share y = 659 and differ only in x, by 69.
        pointsCoordinates[25][0] = 1212;
        pointsCoordinates[25][1] = 659;
        pointsCoordinates[26][0] = 1143;
        pointsCoordinates[26][1] = 659;
        pointsCoordinates[27][0] = 1029;
        pointsCoordinates[27][1] = 689;
        pointsCoordinates[28][0] = 949;
        pointsCoordinates[28][1] = 719;
        pointsCoordinates[29][0] = 831;
        pointsCoordinates[29][1] = 674;
        pointsCoordinates[30][0] = 732;
        pointsCoordinates[30][1] = 683;
        pointsCoordinates[31][0] = 637;
        pointsCoordinates[31][1] = 659;
        pointsCoordinates[32][0] = 515;
        pointsCoordinates[32][1] = 660;
        pointsCoordinates[33][0] = 436;
        pointsCoordinates[33][1] = 637;
        pointsCoordinates[34][0] = 363;
        pointsCoordinates[34][1] = 654;
        pointsCoordinates[35][0] = 313;
        pointsCoordinates[35][1] = 675;
        pointsCoordinates[36][0] = 260;
        pointsCoordinates[36][1] = 693;
        pointsCoordinates[37][0] = 192;
        pointsCoordinates[37][1] = 655;
        pointsCoordinates[38][0] = 123;
        pointsCoordinates[38][1] = 638;
        pointsCoordinates[39][0] = 111;
        pointsCoordinates[39][1] = 562;
        pointsCoordinates[40][0] = 158;
        pointsCoordinates[40][1] = 537;
        pointsCoordinates[41][0] = 250;
        pointsCoordinates[41][1] = 500;
        pointsCoordinates[42][0] = 309;
        pointsCoordinates[42][1] = 503;
        pointsCoordinates[43][0] = 379;
        pointsCoordinates[43][1] = 483;
        pointsCoordinates[44][0] = 475;
        pointsCoordinates[44][1] = 446;
        // Points 45 and 46 share x = 546, so this step is purely vertical, a change of 54 in y.
        pointsCoordinates[45][0] = 546;
        pointsCoordinates[45][1] = 430;
        pointsCoordinates[46][0] = 546;
        pointsCoordinates[46][1] = 376;
        pointsCoordinates[47][0] = 485;
        pointsCoordinates[47][1] = 351;
        pointsCoordinates[48][0] = 447;
        pointsCoordinates[48][1] = 285;
        // Long step: point 48 at (447, 285) to point 49 at (316, 362) is a move of (-131, 77).
        pointsCoordinates[49][0] = 316;
        pointsCoordinates[49][1] = 362;
        pointsCoordinates[50][0] = 217;
        pointsCoordinates[50][1] = 345;
        pointsCoordinates[51][0] = 137;
        pointsCoordinates[51][1] = 343;
        pointsCoordinates[52][0] = 106;
        pointsCoordinates[52][1] = 277;
        pointsCoordinates[53][0] = 98;
        pointsCoordinates[53][1] = 203;
        pointsCoordinates[54][0] = 161;
        pointsCoordinates[54][1] = 128;
        pointsCoordinates[55][0] = 230;
        pointsCoordinates[55][1] = 113;
        pointsCoordinates[56][0] = 295;
        pointsCoordinates[56][1] = 107;
        pointsCoordinates[57][0] = 369;
        pointsCoordinates[57][1] = 100;
        pointsCoordinates[58][0] = 434;
        pointsCoordinates[58][1] = 115;
        pointsCoordinates[59][0] = 500;
        pointsCoordinates[59][1] = 132;
        pointsCoordinates[60][0] = 560;
        pointsCoordinates[60][1] = 132;
        pointsCoordinates[61][0] = 657;
        pointsCoordinates[61][1] = 122;
        pointsCoordinates[62][0] = 772;
        pointsCoordinates[62][1] = 120;
        pointsCoordinates[63][0] = 860;
        pointsCoordinates[63][1] = 137;
        pointsCoordinates[64][0] = 949;
        pointsCoordinates[64][1] = 131;
        pointsCoordinates[65][0] = 1027;
        pointsCoordinates[65][1] = 143;
        pointsCoordinates[66][0] = 1119;
        pointsCoordinates[66][1] = 143;
        pointsCoordinates[67][0] = 1228;
        pointsCoordinates[67][1] = 136;
        pointsCoordinates[68][0] = 1311;
        pointsCoordinates[68][1] = 128;
        pointsCoordinates[69][0] = 1361;
        pointsCoordinates[69][1] = 124;
        pointsCoordinates[70][0] = 1429;
        pointsCoordinates[70][1] = 121;
        pointsCoordinates[71][0] = 1495;
        pointsCoordinates[71][1] = 153;
        pointsCoordinates[72][0] = 1530;
        pointsCoordinates[72][1] = 211;
        pointsCoordinates[73][0] = 1544;
        pointsCoordinates[73][1] = 270;
        pointsCoordinates[74][0] = 1540;
        pointsCoordinates[74][1] = 341;
        pointsCoordinates[75][0] = 1478;
        pointsCoordinates[75][1] = 431;
        pointsCoordinates[76][0] = 1387;
        pointsCoordinates[76][1] = 517;
        pointsCoordinates[77][0] = 1292;
        pointsCoordinates[77][1] = 552;
        pointsCoordinates[78][0] = 1211;
        pointsCoordinates[78][1] = 568;
        pointsCoordinates[79][0] = 1115;
        pointsCoordinates[79][1] = 579;
        pointsCoordinates[80][0] = 1026;
        pointsCoordinates[80][1] = 571;
        pointsCoordinates[81][0] = 949;
        pointsCoordinates[81][1] = 556;
        pointsCoordinates[82][0] = 877;
        pointsCoordinates[82][1] = 508;
        pointsCoordinates[83][0] = 853;
        pointsCoordinates[83][1] = 425;
        pointsCoordinates[84][0] = 841;
        pointsCoordinates[84][1] = 360;
        // Returns a newly allocated table, so each call is independent of the others.
        return pointsCoordinates;
    }

    /**
     * Builds the 80 points for map 5 as {x, y} rows in sequence order. x runs from 123 (point 32)
     * to 1476 (point 50) and y from 202 (point 1) to 1123 (point 63).
     */
    private int[][] InitMap5Coordinates() {
        // Sized for indices 0 to 79, and all 80 rows are assigned below. A row count larger than
        // the assignments would leave trailing {0, 0} points.
        int[][] pointsCoordinates = new int[80][2];
        // Point 0 starts the sequence. Neighbours sit roughly 40 to 140 apart on each axis rather
        // than at a fixed spacing.
        pointsCoordinates[0][0] = 436;
        pointsCoordinates[0][1] = 226;
        pointsCoordinates[1][0] = 513;
        pointsCoordinates[1][1] = 202;
        pointsCoordinates[2][0] = 603;
        pointsCoordinates[2][1] = 208;
        pointsCoordinates[3][0] = 676;
        pointsCoordinates[3][1] = 214;
        pointsCoordinates[4][0] = 770;
        pointsCoordinates[4][1] = 222;
        pointsCoordinates[5][0] = 848;
        pointsCoordinates[5][1] = 230;
        pointsCoordinates[6][0] = 940;
        pointsCoordinates[6][1] = 230;
        pointsCoordinates[7][0] = 1040;
        pointsCoordinates[7][1] = 226;
        pointsCoordinates[8][0] = 1136;
        pointsCoordinates[8][1] = 227;
        pointsCoordinates[9][0] = 1228;
        pointsCoordinates[9][1] = 226;
        pointsCoordinates[10][0] = 1311;
        pointsCoordinates[10][1] = 230;
        pointsCoordinates[11][0] = 1385;
        pointsCoordinates[11][1] = 245;
        pointsCoordinates[12][0] = 1448;
        pointsCoordinates[12][1] = 294;
        pointsCoordinates[13][0] = 1401;
        pointsCoordinates[13][1] = 352;
        pointsCoordinates[14][0] = 1366;
        pointsCoordinates[14][1] = 392;
        pointsCoordinates[15][0] = 1323;
        pointsCoordinates[15][1] = 452;
        pointsCoordinates[16][0] = 1265;
        pointsCoordinates[16][1] = 507;
        pointsCoordinates[17][0] = 1173;
        pointsCoordinates[17][1] = 591;
        pointsCoordinates[18][0] = 1069;
        pointsCoordinates[18][1] = 583;
        pointsCoordinates[19][0] = 1019;
        pointsCoordinates[19][1] = 538;
        pointsCoordinates[20][0] = 1058;
        pointsCoordinates[20][1] = 490;
        pointsCoordinates[21][0] = 1106;
        pointsCoordinates[21][1] = 410;
        pointsCoordinates[22][0] = 1047;
        pointsCoordinates[22][1] = 379;
        pointsCoordinates[23][0] = 928;
        pointsCoordinates[23][1] = 361;
        pointsCoordinates[24][0] = 834;
        pointsCoordinates[24][1] = 351;
        pointsCoordinates[25][0] = 747;
        pointsCoordinates[25][1] = 362;
        pointsCoordinates[26][0] = 662;
        pointsCoordinates[26][1] = 339;
        pointsCoordinates[27][0] = 578;
        pointsCoordinates[27][1] = 327;
        pointsCoordinates[28][0] = 472;
        pointsCoordinates[28][1] = 358;
        pointsCoordinates[29][0] = 347;
        pointsCoordinates[29][1] = 408;
        pointsCoordinates[30][0] = 261;
        pointsCoordinates[30][1] = 429;
        pointsCoordinates[31][0] = 182;
        pointsCoordinates[31][1] = 463;
        pointsCoordinates[32][0] = 123;
        pointsCoordinates[32][1] = 493;
        pointsCoordinates[33][0] = 169;
        pointsCoordinates[33][1] = 522;
        pointsCoordinates[34][0] = 204;
        pointsCoordinates[34][1] = 547;
        pointsCoordinates[35][0] = 265;
        pointsCoordinates[35][1] = 576;
        pointsCoordinates[36][0] = 344;
        pointsCoordinates[36][1] = 587;
        pointsCoordinates[37][0] = 444;
        pointsCoordinates[37][1] = 528;
        pointsCoordinates[38][0] = 526;
        pointsCoordinates[38][1] = 477;
        pointsCoordinates[39][0] = 593;
        pointsCoordinates[39][1] = 491;
        pointsCoordinates[40][0] = 664;
        pointsCoordinates[40][1] = 554;
        pointsCoordinates[41][0] = 767;
        pointsCoordinates[41][1] = 541;
        pointsCoordinates[42][0] = 809;
        pointsCoordinates[42][1] = 588;
        pointsCoordinates[43][0] = 877;
        pointsCoordinates[43][1] = 636;
        pointsCoordinates[44][0] = 964;
        pointsCoordinates[44][1] = 628;
        pointsCoordinates[45][0] = 1034;
        pointsCoordinates[45][1] = 668;
        pointsCoordinates[46][0] = 1111;
        pointsCoordinates[46][1] = 704;
        pointsCoordinates[47][0] = 1190;
        pointsCoordinates[47][1] = 728;
        pointsCoordinates[48][0] = 1268;
        pointsCoordinates[48][1] = 746;
        // Long step: point 48 at (1268, 746) to point 49 at (1404, 763) is a move of (136, 17).
        pointsCoordinates[49][0] = 1404;
        pointsCoordinates[49][1] = 763;
        pointsCoordinates[50][0] = 1476;
        pointsCoordinates[50][1] = 828;
        pointsCoordinates[51][0] = 1470;
        pointsCoordinates[51][1] = 928;
        pointsCoordinates[52][0] = 1397;
        pointsCoordinates[52][1] = 1000;
        // Point 52 at (1397, 1000) to point 53 at (1275, 1047) is a move of (-122, 47).
        pointsCoordinates[53][0] = 1275;
        pointsCoordinates[53][1] = 1047;
        pointsCoordinates[54][0] = 1198;
        pointsCoordinates[54][1] = 971;
        pointsCoordinates[55][0] = 1096;
        pointsCoordinates[55][1] = 897;
        pointsCoordinates[56][0] = 1026;
        pointsCoordinates[56][1] = 935;
        pointsCoordinates[57][0] = 1055;
        pointsCoordinates[57][1] = 1030;
        pointsCoordinates[58][0] = 988;
        pointsCoordinates[58][1] = 1069;
        pointsCoordinates[59][0] = 916;
        pointsCoordinates[59][1] = 1102;
        pointsCoordinates[60][0] = 861;
        pointsCoordinates[60][1] = 1108;
        pointsCoordinates[61][0] = 775;
        pointsCoordinates[61][1] = 1096;
        pointsCoordinates[62][0] = 696;
        pointsCoordinates[62][1] = 1081;
        // Point 63 is the largest y in this table. It sits between points 62 (y 1081) and 64 (y
        // 1082), so the path dips out by about 42 and comes back.
        pointsCoordinates[63][0] = 661;
        pointsCoordinates[63][1] = 1123;
        pointsCoordinates[64][0] = 560;
        pointsCoordinates[64][1] = 1082;
        pointsCoordinates[65][0] = 437;
        pointsCoordinates[65][1] = 1089;
        pointsCoordinates[66][0] = 330;
        pointsCoordinates[66][1] = 1074;
        pointsCoordinates[67][0] = 191;
        pointsCoordinates[67][1] = 1035;
        pointsCoordinates[68][0] = 140;
        pointsCoordinates[68][1] = 934;
        pointsCoordinates[69][0] = 172;
        pointsCoordinates[69][1] = 849;
        pointsCoordinates[70][0] = 250;
        pointsCoordinates[70][1] = 821;
        pointsCoordinates[71][0] = 336;
        pointsCoordinates[71][1] = 811;
        pointsCoordinates[72][0] = 417;
        pointsCoordinates[72][1] = 820;
        pointsCoordinates[73][0] = 489;
        pointsCoordinates[73][1] = 819;
        pointsCoordinates[74][0] = 546;
        pointsCoordinates[74][1] = 831;
        pointsCoordinates[75][0] = 601;
        pointsCoordinates[75][1] = 848;
        pointsCoordinates[76][0] = 664;
        pointsCoordinates[76][1] = 851;
        pointsCoordinates[77][0] = 706;
        pointsCoordinates[77][1] = 808;
        pointsCoordinates[78][0] = 713;
        pointsCoordinates[78][1] = 755;
        pointsCoordinates[79][0] = 710;
        pointsCoordinates[79][1] = 703;
        // The table is newly allocated on each call, like the others.
        return pointsCoordinates;
    }

    /**
     * Builds the 70 points for map 6 as {x, y} rows in sequence order. x runs from 81 (point 16)
     * to 1437 (point 37) and y from 81 (point 66) to 1113 (point 12).
     */
    private int[][] InitMap6Coordinates() {
        // Sized for indices 0 to 69, all of which are assigned below. Changing the count without
        // matching assignments either throws on write or leaves {0, 0} rows.
        int[][] pointsCoordinates = new int[70][2];
        // Point 0 at (1359, 1017) starts the sequence. The first step to point 1 is one of the
        // longest here, a move of (-204, 53).
        pointsCoordinates[0][0] = 1359;
        pointsCoordinates[0][1] = 1017;
        pointsCoordinates[1][0] = 1155;
        pointsCoordinates[1][1] = 1070;
        pointsCoordinates[2][0] = 1108;
        pointsCoordinates[2][1] = 989;
        pointsCoordinates[3][0] = 1062;
        pointsCoordinates[3][1] = 913;
        pointsCoordinates[4][0] = 989;
        pointsCoordinates[4][1] = 873;
        pointsCoordinates[5][0] = 904;
        pointsCoordinates[5][1] = 886;
        pointsCoordinates[6][0] = 819;
        pointsCoordinates[6][1] = 948;
        pointsCoordinates[7][0] = 746;
        pointsCoordinates[7][1] = 1010;
        pointsCoordinates[8][0] = 661;
        pointsCoordinates[8][1] = 1006;
        pointsCoordinates[9][0] = 580;
        pointsCoordinates[9][1] = 974;
        pointsCoordinates[10][0] = 482;
        pointsCoordinates[10][1] = 1005;
        pointsCoordinates[11][0] = 403;
        pointsCoordinates[11][1] = 1067;
        pointsCoordinates[12][0] = 329;
        pointsCoordinates[12][1] = 1113;
        pointsCoordinates[13][0] = 238;
        pointsCoordinates[13][1] = 1105;
        pointsCoordinates[14][0] = 166;
        pointsCoordinates[14][1] = 1041;
        pointsCoordinates[15][0] = 100;
        pointsCoordinates[15][1] = 968;
        pointsCoordinates[16][0] = 81;
        pointsCoordinates[16][1] = 884;
        pointsCoordinates[17][0] = 95;
        pointsCoordinates[17][1] = 782;
        pointsCoordinates[18][0] = 153;
        pointsCoordinates[18][1] = 679;
        pointsCoordinates[19][0] = 223;
        pointsCoordinates[19][1] = 619;
        pointsCoordinates[20][0] = 307;
        pointsCoordinates[20][1] = 612;
        pointsCoordinates[21][0] = 345;
        pointsCoordinates[21][1] = 700;
        pointsCoordinates[22][0] = 360;
        pointsCoordinates[22][1] = 796;
        pointsCoordinates[23][0] = 427;
        pointsCoordinates[23][1] = 855;
        pointsCoordinates[24][0] = 518;
        pointsCoordinates[24][1] = 824;
        pointsCoordinates[25][0] = 604;
        pointsCoordinates[25][1] = 769;
        pointsCoordinates[26][0] = 685;
        pointsCoordinates[26][1] = 721;
        pointsCoordinates[27][0] = 777;
        pointsCoordinates[27][1] = 694;
        pointsCoordinates[28][0] = 863;
        pointsCoordinates[28][1] = 732;
        pointsCoordinates[29][0] = 959;
        pointsCoordinates[29][1] = 789;
        pointsCoordinates[30][0] = 1068;
        pointsCoordinates[30][1] = 761;
        pointsCoordinates[31][0] = 1109;
        pointsCoordinates[31][1] = 672;
        pointsCoordinates[32][0] = 1163;
        pointsCoordinates[32][1] = 606;
        pointsCoordinates[33][0] = 1248;
        pointsCoordinates[33][1] = 596;
        pointsCoordinates[34][0] = 1338;
        pointsCoordinates[34][1] = 586;
        pointsCoordinates[35][0] = 1403;
        pointsCoordinates[35][1] = 528;
        pointsCoordinates[36][0] = 1434;
        pointsCoordinates[36][1] = 445;
        pointsCoordinates[37][0] = 1437;
        pointsCoordinates[37][1] = 342;
        pointsCoordinates[38][0] = 1425;
        pointsCoordinates[38][1] = 210;
        pointsCoordinates[39][0] = 1376;
        pointsCoordinates[39][1] = 124;
        // Point 40 at (1304, 85) is one of the two points with the smallest y, tied with point 48
        // at (830, 85).
        pointsCoordinates[40][0] = 1304;
        pointsCoordinates[40][1] = 85;
        pointsCoordinates[41][0] = 1225;
        pointsCoordinates[41][1] = 127;
        pointsCoordinates[42][0] = 1178;
        pointsCoordinates[42][1] = 214;
        pointsCoordinates[43][0] = 1158;
        pointsCoordinates[43][1] = 314;
        pointsCoordinates[44][0] = 1077;
        pointsCoordinates[44][1] = 359;
        pointsCoordinates[45][0] = 1010;
        pointsCoordinates[45][1] = 306;
        pointsCoordinates[46][0] = 975;
        pointsCoordinates[46][1] = 208;
        pointsCoordinates[47][0] = 922;
        pointsCoordinates[47][1] = 119;
        pointsCoordinates[48][0] = 830;
        pointsCoordinates[48][1] = 85;
        pointsCoordinates[49][0] = 747;
        pointsCoordinates[49][1] = 111;
        pointsCoordinates[50][0] = 697;
        pointsCoordinates[50][1] = 177;
        pointsCoordinates[51][0] = 694;
        pointsCoordinates[51][1] = 254;
        pointsCoordinates[52][0] = 725;
        pointsCoordinates[52][1] = 327;
        pointsCoordinates[53][0] = 784;
        pointsCoordinates[53][1] = 392;
        pointsCoordinates[54][0] = 792;
        pointsCoordinates[54][1] = 486;
        pointsCoordinates[55][0] = 749;
        pointsCoordinates[55][1] = 596;
        pointsCoordinates[56][0] = 664;
        pointsCoordinates[56][1] = 645;
        pointsCoordinates[57][0] = 580;
        pointsCoordinates[57][1] = 654;
        pointsCoordinates[58][0] = 489;
        pointsCoordinates[58][1] = 660;
        pointsCoordinates[59][0] = 416;
        pointsCoordinates[59][1] = 615;
        pointsCoordinates[60][0] = 389;
        pointsCoordinates[60][1] = 533;
        pointsCoordinates[61][0] = 409;
        pointsCoordinates[61][1] = 445;
        pointsCoordinates[62][0] = 469;
        pointsCoordinates[62][1] = 381;
        pointsCoordinates[63][0] = 523;
        pointsCoordinates[63][1] = 297;
        pointsCoordinates[64][0] = 541;
        pointsCoordinates[64][1] = 204;
        pointsCoordinates[65][0] = 508;
        pointsCoordinates[65][1] = 123;
        pointsCoordinates[66][0] = 433;
        pointsCoordinates[66][1] = 81;
        pointsCoordinates[67][0] = 369;
        pointsCoordinates[67][1] = 142;
        // The last step is also long. Point 68 at (335, 235) to point 69 at (148, 321) is a move
        // of (-187, 86).
        pointsCoordinates[68][0] = 335;
        pointsCoordinates[68][1] = 235;
        pointsCoordinates[69][0] = 148;
        pointsCoordinates[69][1] = 321;
        // Like the other builders, this returns a new table on each call, so callers own the array
        // they receive.
        return pointsCoordinates;
    }
}
