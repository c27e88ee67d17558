package org.torrolia.www.magiclandru;

import android.view.View;
import android.widget.ImageView;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Board-game screen that scrolls a map image between player turns and shows interstitial ads. It
 * also receives clicks and touches as their listener.
 */
public class AdventureFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {
    /**
     * Target position for the next map animation, written by GenerateFutureMapXY and read by
     * MapMoveAnimationFunction at the moment the animation is built.
     */
    private float FutureMapCoordinateY;
    private float FutureMapCoordinateX;
    /**
     * The view that MapMoveAnimationFunction moves. It must be assigned before any animation runs,
     * because it is dereferenced without a null check.
     */
    private ImageView Map;

    /**
     * Indexed by player number 1..NumberOfPlayers, so index 0 is never used. The length of 5 caps
     * NumberOfPlayers at 4; a fifth player would throw ArrayIndexOutOfBoundsException in
     * NextPlayerMove. A false entry makes that player miss one turn, after which NextPlayerMove
     * sets it back to true.
     */
    private boolean[] PlayerCanMove = {true, true, true, true, true};
    /**
     * Same indexing as PlayerCanMove, with slot 0 unused. A true entry makes NextPlayerMove pass
     * over that player on every round.
     */
    private boolean[] PlayerWins = {false, false, false, false, false};
    /**
     * Starts as "first_launch". NextPlayerMove replaces it with "scroll_to_next_player" before the
     * map scrolls.
     */
    private String MapState = "first_launch";
    /**
     * Must stay between 1 and 4 to fit the length-5 per-player arrays.
     */
    private int NumberOfPlayers = 2;
    private int CurrentPlayer = 1; //counts from 1, returns to the first player in NextPlayerMove
    /**
     * Stays null while no ad has loaded or after a load failure, so the code that shows an ad has
     * to check it for null first.
     */
    private InterstitialAd mInterstitialAd;

    /**
     * Returns the cells of map 7 as 65 rows of {x, y} pixel positions, with the row index as the
     * cell number along the path. Neighbouring rows are neighbouring cells. For example, cell 0 at
     * (227, 961) to cell 1 at (312, 908) is a step of +85 in x and -53 in y. A new array is built
     * on every call, and nothing here scales the values to the actual screen.
     */
    private int[][] InitMap7Coordinates(){
        // The row count must match the highest filled index plus one. Adding a cell without
        // raising it throws ArrayIndexOutOfBoundsException, and a row left unfilled stays at {0,
        // 0}.
        var ScreenCoordinatesSamsungGalaxyS8 = new int [65][2];

        ScreenCoordinatesSamsungGalaxyS8[0][0]  = 227; //x
        ScreenCoordinatesSamsungGalaxyS8[0][1]  = 961; //y
        ScreenCoordinatesSamsungGalaxyS8[1][0]  = 312; //x
        ScreenCoordinatesSamsungGalaxyS8[1][1] = 908; //y, etc
        ScreenCoordinatesSamsungGalaxyS8[2][0]  = 394; //x //index
        ScreenCoordinatesSamsungGalaxyS8[2][1] = 953; //y
        ScreenCoordinatesSamsungGalaxyS8[3][0]  = 445;
        ScreenCoordinatesSamsungGalaxyS8[3][1]  = 1028;
        ScreenCoordinatesSamsungGalaxyS8[4][0]  = 498;
        ScreenCoordinatesSamsungGalaxyS8[4][1]  = 1096;
        ScreenCoordinatesSamsungGalaxyS8[5][0]  = 597;
        ScreenCoordinatesSamsungGalaxyS8[5][1]  = 1108;
        ScreenCoordinatesSamsungGalaxyS8[6][0]  = 655;
        ScreenCoordinatesSamsungGalaxyS8[6][1]  = 1041;
        ScreenCoordinatesSamsungGalaxyS8[7][0]  = 673;
        ScreenCoordinatesSamsungGalaxyS8[7][1]  = 961;
        ScreenCoordinatesSamsungGalaxyS8[8][0]  = 652;
        ScreenCoordinatesSamsungGalaxyS8[8][1]  = 878;
        ScreenCoordinatesSamsungGalaxyS8[9][0]  = 587;
        ScreenCoordinatesSamsungGalaxyS8[9][1]  = 817;
        ScreenCoordinatesSamsungGalaxyS8[10][0]  = 503;
        ScreenCoordinatesSamsungGalaxyS8[10][1]  = 775;
        ScreenCoordinatesSamsungGalaxyS8[11][0]  = 421;
        ScreenCoordinatesSamsungGalaxyS8[11][1]  = 750;
        ScreenCoordinatesSamsungGalaxyS8[12][0]  = 331;
        ScreenCoordinatesSamsungGalaxyS8[12][1]  = 734;
        ScreenCoordinatesSamsungGalaxyS8[13][0]  = 248;
        ScreenCoordinatesSamsungGalaxyS8[13][1] = 714;
        ScreenCoordinatesSamsungGalaxyS8[14][0]  = 166;
        ScreenCoordinatesSamsungGalaxyS8[14][1]  = 668;
        ScreenCoordinatesSamsungGalaxyS8[15][0]  = 116;
        ScreenCoordinatesSamsungGalaxyS8[15][1]  = 588;
        ScreenCoordinatesSamsungGalaxyS8[16][0]  = 100;
        ScreenCoordinatesSamsungGalaxyS8[16][1]  = 500;
        ScreenCoordinatesSamsungGalaxyS8[17][0]  = 116;
        ScreenCoordinatesSamsungGalaxyS8[17][1]  = 398;
        ScreenCoordinatesSamsungGalaxyS8[18][0]  = 153;
        ScreenCoordinatesSamsungGalaxyS8[18][1]  = 300;
        ScreenCoordinatesSamsungGalaxyS8[19][0]  = 218;
        ScreenCoordinatesSamsungGalaxyS8[19][1]  = 209;
        ScreenCoordinatesSamsungGalaxyS8[20][0]  = 301;
        ScreenCoordinatesSamsungGalaxyS8[20][1]  = 146;
        ScreenCoordinatesSamsungGalaxyS8[21][0]  = 386;
        ScreenCoordinatesSamsungGalaxyS8[21][1]  = 110;
        ScreenCoordinatesSamsungGalaxyS8[22][0]  = 481;
        ScreenCoordinatesSamsungGalaxyS8[22][1]  = 115;
        ScreenCoordinatesSamsungGalaxyS8[23][0]  = 529;
        ScreenCoordinatesSamsungGalaxyS8[23][1]  = 189;
        ScreenCoordinatesSamsungGalaxyS8[24][0]  = 502;
        ScreenCoordinatesSamsungGalaxyS8[24][1]  = 267;
        ScreenCoordinatesSamsungGalaxyS8[25][0]  = 484;
        ScreenCoordinatesSamsungGalaxyS8[25][1]  = 363;
        ScreenCoordinatesSamsungGalaxyS8[26][0]  = 492;
        ScreenCoordinatesSamsungGalaxyS8[26][1]  = 454;
        ScreenCoordinatesSamsungGalaxyS8[27][0]  = 533;
        ScreenCoordinatesSamsungGalaxyS8[27][1]  = 542;
        ScreenCoordinatesSamsungGalaxyS8[28][0]  = 611;
        ScreenCoordinatesSamsungGalaxyS8[28][1]  = 598;
        ScreenCoordinatesSamsungGalaxyS8[29][0]  = 685;
        ScreenCoordinatesSamsungGalaxyS8[29][1]  = 628;
        ScreenCoordinatesSamsungGalaxyS8[30][0]  = 767;
        ScreenCoordinatesSamsungGalaxyS8[30][1]  = 670;
        ScreenCoordinatesSamsungGalaxyS8[31][0]  = 833;
        ScreenCoordinatesSamsungGalaxyS8[31][1]  = 724;
        ScreenCoordinatesSamsungGalaxyS8[32][0]  = 871;
        ScreenCoordinatesSamsungGalaxyS8[32][1]  = 806;
        ScreenCoordinatesSamsungGalaxyS8[33][0]  = 879;
        ScreenCoordinatesSamsungGalaxyS8[33][1]  = 901;
        ScreenCoordinatesSamsungGalaxyS8[34][0]  = 900;
        ScreenCoordinatesSamsungGalaxyS8[34][1]  = 998;
        ScreenCoordinatesSamsungGalaxyS8[35][0]  = 968;
        ScreenCoordinatesSamsungGalaxyS8[35][1]  = 1064;
        ScreenCoordinatesSamsungGalaxyS8[36][0]  = 1053;
        ScreenCoordinatesSamsungGalaxyS8[36][1] = 1088;
        ScreenCoordinatesSamsungGalaxyS8[37][0]  = 1134;
        ScreenCoordinatesSamsungGalaxyS8[37][1]  = 1092;
        ScreenCoordinatesSamsungGalaxyS8[38][0]  = 1220;
        ScreenCoordinatesSamsungGalaxyS8[38][1]  = 1089;
        ScreenCoordinatesSamsungGalaxyS8[39][0]  = 1305;
        ScreenCoordinatesSamsungGalaxyS8[39][1]  = 1040;
        ScreenCoordinatesSamsungGalaxyS8[40][0]  = 1370;
        ScreenCoordinatesSamsungGalaxyS8[40][1]  = 978;
        ScreenCoordinatesSamsungGalaxyS8[41][0]  = 1418;
        ScreenCoordinatesSamsungGalaxyS8[41][1]  = 901;
        ScreenCoordinatesSamsungGalaxyS8[42][0]  = 1417;
        ScreenCoordinatesSamsungGalaxyS8[42][1]  = 806;
        ScreenCoordinatesSamsungGalaxyS8[43][0]  = 1346;
        ScreenCoordinatesSamsungGalaxyS8[43][1]  = 738;
        ScreenCoordinatesSamsungGalaxyS8[44][0]  = 1247;
        ScreenCoordinatesSamsungGalaxyS8[44][1]  = 712;
        ScreenCoordinatesSamsungGalaxyS8[45][0]  = 1157;
        ScreenCoordinatesSamsungGalaxyS8[45][1] = 706;
        ScreenCoordinatesSamsungGalaxyS8[46][0]  = 1072;
        ScreenCoordinatesSamsungGalaxyS8[46][1]  = 699;
        ScreenCoordinatesSamsungGalaxyS8[47][0]  = 990;
        ScreenCoordinatesSamsungGalaxyS8[47][1]  = 678;
        ScreenCoordinatesSamsungGalaxyS8[48][0]  = 915;
        ScreenCoordinatesSamsungGalaxyS8[48][1]  = 644;
        ScreenCoordinatesSamsungGalaxyS8[49][0]  = 867;
        ScreenCoordinatesSamsungGalaxyS8[49][1]  = 576;
        ScreenCoordinatesSamsungGalaxyS8[50][0]  = 883;
        ScreenCoordinatesSamsungGalaxyS8[50][1]  = 491;
        ScreenCoordinatesSamsungGalaxyS8[51][0]  = 913;
        ScreenCoordinatesSamsungGalaxyS8[51][1]  = 405;
        ScreenCoordinatesSamsungGalaxyS8[52][0]  = 894;
        ScreenCoordinatesSamsungGalaxyS8[52][1]  = 318;
        ScreenCoordinatesSamsungGalaxyS8[53][0]  = 818;
        ScreenCoordinatesSamsungGalaxyS8[53][1]  = 275;
        ScreenCoordinatesSamsungGalaxyS8[54][0]  = 732;
        ScreenCoordinatesSamsungGalaxyS8[54][1]  = 251;
        ScreenCoordinatesSamsungGalaxyS8[55][0]  = 729;
        ScreenCoordinatesSamsungGalaxyS8[55][1]  = 165;
        ScreenCoordinatesSamsungGalaxyS8[56][0]  = 822;
        ScreenCoordinatesSamsungGalaxyS8[56][1]  = 137;
        ScreenCoordinatesSamsungGalaxyS8[57][0]  = 919;
        ScreenCoordinatesSamsungGalaxyS8[57][1]  = 149;
        ScreenCoordinatesSamsungGalaxyS8[58][0]  = 1010;
        ScreenCoordinatesSamsungGalaxyS8[58][1]  = 179;
        ScreenCoordinatesSamsungGalaxyS8[59][0]  = 1062;
        ScreenCoordinatesSamsungGalaxyS8[59][1]  = 238;
        ScreenCoordinatesSamsungGalaxyS8[60][0]  = 1092;
        ScreenCoordinatesSamsungGalaxyS8[60][1]  = 321;
        ScreenCoordinatesSamsungGalaxyS8[61][0]  = 1113;
        ScreenCoordinatesSamsungGalaxyS8[61][1]  = 409;
        ScreenCoordinatesSamsungGalaxyS8[62][0]  = 1182;
        ScreenCoordinatesSamsungGalaxyS8[62][1]  = 463;
        ScreenCoordinatesSamsungGalaxyS8[63][0]  = 1267;
        ScreenCoordinatesSamsungGalaxyS8[63][1]  = 438;
        ScreenCoordinatesSamsungGalaxyS8[64][0]  = 1352;
        ScreenCoordinatesSamsungGalaxyS8[64][1]  = 355;

        return ScreenCoordinatesSamsungGalaxyS8;
    }

    /**
     * Returns the cells of map 8 as 73 rows of {x, y} pixel positions, indices 0 to 72, in path
     * order. The layout is the same as for map 7.
     */
    private int[][] InitMap8Coordinates(){
        // The size of 73 has to follow the last index, 72. Cells added or removed need this number
        // changed too.
        var ScreenCoordinatesSamsungGalaxyS8Map8 = new int [73][2];

        ScreenCoordinatesSamsungGalaxyS8Map8[0][0]  = 300; //x
        ScreenCoordinatesSamsungGalaxyS8Map8[0][1]  = 1089; //y
        ScreenCoordinatesSamsungGalaxyS8Map8[1][0]  = 361; //x
        ScreenCoordinatesSamsungGalaxyS8Map8[1][1] = 1026; //y, etc
        ScreenCoordinatesSamsungGalaxyS8Map8[2][0]  = 449; //x //index
        ScreenCoordinatesSamsungGalaxyS8Map8[2][1] = 1015; //y
        ScreenCoordinatesSamsungGalaxyS8Map8[3][0]  = 535;
        ScreenCoordinatesSamsungGalaxyS8Map8[3][1]  = 1039;
        ScreenCoordinatesSamsungGalaxyS8Map8[4][0]  = 622;
        ScreenCoordinatesSamsungGalaxyS8Map8[4][1]  = 1040;
        ScreenCoordinatesSamsungGalaxyS8Map8[5][0]  = 711;
        ScreenCoordinatesSamsungGalaxyS8Map8[5][1]  = 1022;
        ScreenCoordinatesSamsungGalaxyS8Map8[6][0]  = 797;
        ScreenCoordinatesSamsungGalaxyS8Map8[6][1]  = 1000;
        ScreenCoordinatesSamsungGalaxyS8Map8[7][0]  = 884;
        ScreenCoordinatesSamsungGalaxyS8Map8[7][1]  = 992;
        ScreenCoordinatesSamsungGalaxyS8Map8[8][0]  = 970;
        ScreenCoordinatesSamsungGalaxyS8Map8[8][1]  = 1013;
        ScreenCoordinatesSamsungGalaxyS8Map8[9][0]  = 1048;
        ScreenCoordinatesSamsungGalaxyS8Map8[9][1]  = 1047;
        ScreenCoordinatesSamsungGalaxyS8Map8[10][0]  = 1133;
        ScreenCoordinatesSamsungGalaxyS8Map8[10][1]  = 1074;
        ScreenCoordinatesSamsungGalaxyS8Map8[11][0]  = 1224;
        ScreenCoordinatesSamsungGalaxyS8Map8[11][1]  = 1082;
        ScreenCoordinatesSamsungGalaxyS8Map8[12][0]  = 1311;
        ScreenCoordinatesSamsungGalaxyS8Map8[12][1]  = 1066;
        ScreenCoordinatesSamsungGalaxyS8Map8[13][0]  = 1374;
        ScreenCoordinatesSamsungGalaxyS8Map8[13][1]  = 1001;
        ScreenCoordinatesSamsungGalaxyS8Map8[14][0]  = 1392;
        ScreenCoordinatesSamsungGalaxyS8Map8[14][1]  = 913;
        ScreenCoordinatesSamsungGalaxyS8Map8[15][0]  = 1400;
        ScreenCoordinatesSamsungGalaxyS8Map8[15][1]  = 824;
        ScreenCoordinatesSamsungGalaxyS8Map8[16][0]  = 1337;
        ScreenCoordinatesSamsungGalaxyS8Map8[16][1]  = 757;
        ScreenCoordinatesSamsungGalaxyS8Map8[17][0]  = 1261;
        ScreenCoordinatesSamsungGalaxyS8Map8[17][1] = 804;
        ScreenCoordinatesSamsungGalaxyS8Map8[18][0]  = 1173;
        ScreenCoordinatesSamsungGalaxyS8Map8[18][1]  = 827;
        ScreenCoordinatesSamsungGalaxyS8Map8[19][0]  = 1090;
        ScreenCoordinatesSamsungGalaxyS8Map8[19][1]  = 794;
        ScreenCoordinatesSamsungGalaxyS8Map8[20][0]  = 1074;
        ScreenCoordinatesSamsungGalaxyS8Map8[20][1]  = 710;
        ScreenCoordinatesSamsungGalaxyS8Map8[21][0] = 1103;
        ScreenCoordinatesSamsungGalaxyS8Map8[21][1]  = 628;
        ScreenCoordinatesSamsungGalaxyS8Map8[22][0]  = 1184;
        ScreenCoordinatesSamsungGalaxyS8Map8[22][1]  = 588;
        ScreenCoordinatesSamsungGalaxyS8Map8[23][0]  = 1273;
        ScreenCoordinatesSamsungGalaxyS8Map8[23][1]  = 587;
        ScreenCoordinatesSamsungGalaxyS8Map8[24][0]  = 1347;
        ScreenCoordinatesSamsungGalaxyS8Map8[24][1]  = 542;
        ScreenCoordinatesSamsungGalaxyS8Map8[25][0]  = 1377;
        ScreenCoordinatesSamsungGalaxyS8Map8[25][1]  = 459;
        ScreenCoordinatesSamsungGalaxyS8Map8[26][0]  = 1370;
        ScreenCoordinatesSamsungGalaxyS8Map8[26][1]  = 372;
        ScreenCoordinatesSamsungGalaxyS8Map8[27][0]  = 1357;
        ScreenCoordinatesSamsungGalaxyS8Map8[27][1]  = 289;
        ScreenCoordinatesSamsungGalaxyS8Map8[28][0]  = 1401;
        ScreenCoordinatesSamsungGalaxyS8Map8[28][1] = 212;
        ScreenCoordinatesSamsungGalaxyS8Map8[29][0]  = 1363;
        ScreenCoordinatesSamsungGalaxyS8Map8[29][1] = 130;
        ScreenCoordinatesSamsungGalaxyS8Map8[30][0]  = 1278;
        ScreenCoordinatesSamsungGalaxyS8Map8[30][1]  = 121;
        ScreenCoordinatesSamsungGalaxyS8Map8[31][0]  = 1219;
        ScreenCoordinatesSamsungGalaxyS8Map8[31][1]  = 190;
        ScreenCoordinatesSamsungGalaxyS8Map8[32][0]  = 1148;
        ScreenCoordinatesSamsungGalaxyS8Map8[32][1]  = 140;
        ScreenCoordinatesSamsungGalaxyS8Map8[33][0]  = 1058;
        ScreenCoordinatesSamsungGalaxyS8Map8[33][1]  = 147;
        ScreenCoordinatesSamsungGalaxyS8Map8[34][0]  = 970;
        ScreenCoordinatesSamsungGalaxyS8Map8[34][1]  = 162;
        ScreenCoordinatesSamsungGalaxyS8Map8[35][0]  = 881;
        ScreenCoordinatesSamsungGalaxyS8Map8[35][1]  = 180;
        ScreenCoordinatesSamsungGalaxyS8Map8[36][0]  = 800;
        ScreenCoordinatesSamsungGalaxyS8Map8[36][1]  = 214;
        ScreenCoordinatesSamsungGalaxyS8Map8[37][0]  = 710;
        ScreenCoordinatesSamsungGalaxyS8Map8[37][1] = 230;
        ScreenCoordinatesSamsungGalaxyS8Map8[38][0]  = 625;
        ScreenCoordinatesSamsungGalaxyS8Map8[38][1]  = 234;
        ScreenCoordinatesSamsungGalaxyS8Map8[39][0]  = 542;
        ScreenCoordinatesSamsungGalaxyS8Map8[39][1]  = 214;
        ScreenCoordinatesSamsungGalaxyS8Map8[40][0]  = 599;
        ScreenCoordinatesSamsungGalaxyS8Map8[40][1]  = 144;
        ScreenCoordinatesSamsungGalaxyS8Map8[41][0]  = 518;
        ScreenCoordinatesSamsungGalaxyS8Map8[41][1]  = 103;
        ScreenCoordinatesSamsungGalaxyS8Map8[42][0]  = 429;
        ScreenCoordinatesSamsungGalaxyS8Map8[42][1]  = 96;
        ScreenCoordinatesSamsungGalaxyS8Map8[43][0]  = 340;
        ScreenCoordinatesSamsungGalaxyS8Map8[43][1]  = 114;
        ScreenCoordinatesSamsungGalaxyS8Map8[44][0]  = 258;
        ScreenCoordinatesSamsungGalaxyS8Map8[44][1]  = 150;
        ScreenCoordinatesSamsungGalaxyS8Map8[45][0]  = 334;
        ScreenCoordinatesSamsungGalaxyS8Map8[45][1]  = 198;
        ScreenCoordinatesSamsungGalaxyS8Map8[46][0]  = 405;
        ScreenCoordinatesSamsungGalaxyS8Map8[46][1] = 256;
        ScreenCoordinatesSamsungGalaxyS8Map8[47][0]  = 321;
        ScreenCoordinatesSamsungGalaxyS8Map8[47][1]  = 293;
        ScreenCoordinatesSamsungGalaxyS8Map8[48][0]  = 230;
        ScreenCoordinatesSamsungGalaxyS8Map8[48][1]  = 294;
        ScreenCoordinatesSamsungGalaxyS8Map8[49][0]  = 149;
        ScreenCoordinatesSamsungGalaxyS8Map8[49][1]  = 326;
        ScreenCoordinatesSamsungGalaxyS8Map8[50][0]  = 141;
        ScreenCoordinatesSamsungGalaxyS8Map8[50][1]  = 415;
        ScreenCoordinatesSamsungGalaxyS8Map8[51][0]  = 227;
        ScreenCoordinatesSamsungGalaxyS8Map8[51][1]  = 441;
        ScreenCoordinatesSamsungGalaxyS8Map8[52][0] = 319;
        ScreenCoordinatesSamsungGalaxyS8Map8[52][1]  = 439;
        ScreenCoordinatesSamsungGalaxyS8Map8[53][0]  = 406;
        ScreenCoordinatesSamsungGalaxyS8Map8[53][1]  = 437;
        ScreenCoordinatesSamsungGalaxyS8Map8[54][0]  = 449;
        ScreenCoordinatesSamsungGalaxyS8Map8[54][1]  = 513;
        ScreenCoordinatesSamsungGalaxyS8Map8[55][0]  = 433;
        ScreenCoordinatesSamsungGalaxyS8Map8[55][1]  = 600;
        ScreenCoordinatesSamsungGalaxyS8Map8[56][0]  = 378;
        ScreenCoordinatesSamsungGalaxyS8Map8[56][1]  = 671;
        ScreenCoordinatesSamsungGalaxyS8Map8[57][0]  = 303;
        ScreenCoordinatesSamsungGalaxyS8Map8[57][1] = 721;
        ScreenCoordinatesSamsungGalaxyS8Map8[58][0]  = 226;
        ScreenCoordinatesSamsungGalaxyS8Map8[58][1]  = 681;
        ScreenCoordinatesSamsungGalaxyS8Map8[59][0]  = 240;
        ScreenCoordinatesSamsungGalaxyS8Map8[59][1] = 590;
        ScreenCoordinatesSamsungGalaxyS8Map8[60][0]  = 152;
        ScreenCoordinatesSamsungGalaxyS8Map8[60][1]  = 589;
        ScreenCoordinatesSamsungGalaxyS8Map8[61][0]  = 92;
        ScreenCoordinatesSamsungGalaxyS8Map8[61][1]  = 657;
        ScreenCoordinatesSamsungGalaxyS8Map8[62][0]  = 106;
        ScreenCoordinatesSamsungGalaxyS8Map8[62][1]  = 745;
        ScreenCoordinatesSamsungGalaxyS8Map8[63][0]  = 160;
        ScreenCoordinatesSamsungGalaxyS8Map8[63][1]  = 817;
        ScreenCoordinatesSamsungGalaxyS8Map8[64][0]  = 232;
        ScreenCoordinatesSamsungGalaxyS8Map8[64][1]  = 873;
        ScreenCoordinatesSamsungGalaxyS8Map8[65][0]  = 312;
        ScreenCoordinatesSamsungGalaxyS8Map8[65][1]  = 834;
        ScreenCoordinatesSamsungGalaxyS8Map8[66][0]  = 399;
        ScreenCoordinatesSamsungGalaxyS8Map8[66][1]  = 811;
        ScreenCoordinatesSamsungGalaxyS8Map8[67][0]  = 479;
        ScreenCoordinatesSamsungGalaxyS8Map8[67][1]  = 846;
        ScreenCoordinatesSamsungGalaxyS8Map8[68][0]  = 544;
        ScreenCoordinatesSamsungGalaxyS8Map8[68][1]  = 902;
        ScreenCoordinatesSamsungGalaxyS8Map8[69][0]  = 632;
        ScreenCoordinatesSamsungGalaxyS8Map8[69][1]  = 898;
        ScreenCoordinatesSamsungGalaxyS8Map8[70][0]  = 706;
        ScreenCoordinatesSamsungGalaxyS8Map8[70][1]  = 849;
        ScreenCoordinatesSamsungGalaxyS8Map8[71][0]  = 768;
        ScreenCoordinatesSamsungGalaxyS8Map8[71][1]  = 790;
        ScreenCoordinatesSamsungGalaxyS8Map8[72][0]  = 776;
        ScreenCoordinatesSamsungGalaxyS8Map8[72][1]  = 691;

        return ScreenCoordinatesSamsungGalaxyS8Map8;
    }

    /**
     * Returns the cells of map 9 as 168 rows of {x, y} pixel positions, indices 0 to 167, in path
     * order. The steps between cells are shorter here, about 40 to 45 px; for example, cell 0 at
     * (203, 1156) to cell 1 at (256, 1170).
     */
    private int[][] InitMap9Coordinates(){
        // The size of 168 has to follow the last index, 167. Any unfilled row would read as {0,
        // 0}.
        var ScreenCoordinatesSamsungGalaxyS8Map9 = new int [168][2];

        ScreenCoordinatesSamsungGalaxyS8Map9[0][0]  = 203; //x
        ScreenCoordinatesSamsungGalaxyS8Map9[0][1]  = 1156; //y
        ScreenCoordinatesSamsungGalaxyS8Map9[1][0]  = 256; //x
        ScreenCoordinatesSamsungGalaxyS8Map9[1][1] = 1170; //y, etc
        ScreenCoordinatesSamsungGalaxyS8Map9[2][0]  = 299; //x //index
        ScreenCoordinatesSamsungGalaxyS8Map9[2][1] = 1170; //y
        ScreenCoordinatesSamsungGalaxyS8Map9[3][0]  = 341;
        ScreenCoordinatesSamsungGalaxyS8Map9[3][1]  = 1162;
        ScreenCoordinatesSamsungGalaxyS8Map9[4][0]  = 381;
        ScreenCoordinatesSamsungGalaxyS8Map9[4][1]  = 1144;
        ScreenCoordinatesSamsungGalaxyS8Map9[5][0]  = 417;
        ScreenCoordinatesSamsungGalaxyS8Map9[5][1]  = 1118;
        ScreenCoordinatesSamsungGalaxyS8Map9[6][0]  = 456;
        ScreenCoordinatesSamsungGalaxyS8Map9[6][1]  = 1097;
        ScreenCoordinatesSamsungGalaxyS8Map9[7][0]  = 497;
        ScreenCoordinatesSamsungGalaxyS8Map9[7][1]  = 1087;
        ScreenCoordinatesSamsungGalaxyS8Map9[8][0]  = 539;
        ScreenCoordinatesSamsungGalaxyS8Map9[8][1]  = 1085;
        ScreenCoordinatesSamsungGalaxyS8Map9[9][0]  = 585;
        ScreenCoordinatesSamsungGalaxyS8Map9[9][1]  = 1093;
        ScreenCoordinatesSamsungGalaxyS8Map9[10][0]  = 627;
        ScreenCoordinatesSamsungGalaxyS8Map9[10][1]  = 1109;
        ScreenCoordinatesSamsungGalaxyS8Map9[11][0]  = 661;
        ScreenCoordinatesSamsungGalaxyS8Map9[11][1]  = 1131;
        ScreenCoordinatesSamsungGalaxyS8Map9[12][0]  = 700;
        ScreenCoordinatesSamsungGalaxyS8Map9[12][1]  = 1150;
        ScreenCoordinatesSamsungGalaxyS8Map9[13][0]  = 742;
        ScreenCoordinatesSamsungGalaxyS8Map9[13][1]  = 1163;
        ScreenCoordinatesSamsungGalaxyS8Map9[14][0]  = 786;
        ScreenCoordinatesSamsungGalaxyS8Map9[14][1]  = 1171;
        ScreenCoordinatesSamsungGalaxyS8Map9[15][0]  = 829;
        ScreenCoordinatesSamsungGalaxyS8Map9[15][1]  = 1172;
        ScreenCoordinatesSamsungGalaxyS8Map9[16][0]  = 872;
        ScreenCoordinatesSamsungGalaxyS8Map9[16][1]  = 1171;
        ScreenCoordinatesSamsungGalaxyS8Map9[17][0]  = 917;
        ScreenCoordinatesSamsungGalaxyS8Map9[17][1] = 1168;
        ScreenCoordinatesSamsungGalaxyS8Map9[18][0]  = 960;
        ScreenCoordinatesSamsungGalaxyS8Map9[18][1]  = 1163;
        ScreenCoordinatesSamsungGalaxyS8Map9[19][0]  = 1001;
        ScreenCoordinatesSamsungGalaxyS8Map9[19][1]  = 1151;
        ScreenCoordinatesSamsungGalaxyS8Map9[20][0]  = 1039;
        ScreenCoordinatesSamsungGalaxyS8Map9[20][1]  = 1129;
        ScreenCoordinatesSamsungGalaxyS8Map9[21][0] = 1066;
        ScreenCoordinatesSamsungGalaxyS8Map9[21][1]  = 1095;
        ScreenCoordinatesSamsungGalaxyS8Map9[22][0]  = 1093;
        ScreenCoordinatesSamsungGalaxyS8Map9[22][1]  = 1060;
        ScreenCoordinatesSamsungGalaxyS8Map9[23][0]  = 1124;
        ScreenCoordinatesSamsungGalaxyS8Map9[23][1]  = 1031;
        ScreenCoordinatesSamsungGalaxyS8Map9[24][0]  = 1165;
        ScreenCoordinatesSamsungGalaxyS8Map9[24][1]  = 1013;
        ScreenCoordinatesSamsungGalaxyS8Map9[25][0]  = 1207;
        ScreenCoordinatesSamsungGalaxyS8Map9[25][1]  = 1007;
        ScreenCoordinatesSamsungGalaxyS8Map9[26][0]  = 1250;
        ScreenCoordinatesSamsungGalaxyS8Map9[26][1]  = 1011;
        ScreenCoordinatesSamsungGalaxyS8Map9[27][0]  = 1288;
        ScreenCoordinatesSamsungGalaxyS8Map9[27][1]  = 1034;
        ScreenCoordinatesSamsungGalaxyS8Map9[28][0]  = 1316;
        ScreenCoordinatesSamsungGalaxyS8Map9[28][1] = 1066;
        ScreenCoordinatesSamsungGalaxyS8Map9[29][0]  = 1336;
        ScreenCoordinatesSamsungGalaxyS8Map9[29][1] = 1106;
        ScreenCoordinatesSamsungGalaxyS8Map9[30][0]  = 1363;
        ScreenCoordinatesSamsungGalaxyS8Map9[30][1]  = 1140;
        ScreenCoordinatesSamsungGalaxyS8Map9[31][0]  = 1401;
        ScreenCoordinatesSamsungGalaxyS8Map9[31][1]  = 1162;
        ScreenCoordinatesSamsungGalaxyS8Map9[32][0]  = 1443;
        ScreenCoordinatesSamsungGalaxyS8Map9[32][1]  = 1170;
        ScreenCoordinatesSamsungGalaxyS8Map9[33][0]  = 1487;
        ScreenCoordinatesSamsungGalaxyS8Map9[33][1]  = 1169;
        ScreenCoordinatesSamsungGalaxyS8Map9[34][0]  = 1528;
        ScreenCoordinatesSamsungGalaxyS8Map9[34][1]  = 1150;
        ScreenCoordinatesSamsungGalaxyS8Map9[35][0]  = 1561;
        ScreenCoordinatesSamsungGalaxyS8Map9[35][1]  = 1123;
        ScreenCoordinatesSamsungGalaxyS8Map9[36][0]  = 1580;
        ScreenCoordinatesSamsungGalaxyS8Map9[36][1]  = 1083;
        ScreenCoordinatesSamsungGalaxyS8Map9[37][0]  = 1579;
        ScreenCoordinatesSamsungGalaxyS8Map9[37][1]  = 1040;
        ScreenCoordinatesSamsungGalaxyS8Map9[38][0]  = 1566;
        ScreenCoordinatesSamsungGalaxyS8Map9[38][1]  = 995;
        ScreenCoordinatesSamsungGalaxyS8Map9[39][0]  = 1541;
        ScreenCoordinatesSamsungGalaxyS8Map9[39][1] = 962;
        ScreenCoordinatesSamsungGalaxyS8Map9[40][0]  = 1516;
        ScreenCoordinatesSamsungGalaxyS8Map9[40][1]  = 929;
        ScreenCoordinatesSamsungGalaxyS8Map9[41][0]  = 1485;
        ScreenCoordinatesSamsungGalaxyS8Map9[41][1]  = 897;
        ScreenCoordinatesSamsungGalaxyS8Map9[42][0]  = 1453;
        ScreenCoordinatesSamsungGalaxyS8Map9[42][1]  = 866;
        ScreenCoordinatesSamsungGalaxyS8Map9[43][0]  = 1422;
        ScreenCoordinatesSamsungGalaxyS8Map9[43][1]  = 837;
        ScreenCoordinatesSamsungGalaxyS8Map9[44][0]  = 1386;
        ScreenCoordinatesSamsungGalaxyS8Map9[44][1]  = 811;
        ScreenCoordinatesSamsungGalaxyS8Map9[45][0]  = 1346;
        ScreenCoordinatesSamsungGalaxyS8Map9[45][1] = 795;
        ScreenCoordinatesSamsungGalaxyS8Map9[46][0]  = 1303;
        ScreenCoordinatesSamsungGalaxyS8Map9[46][1]  = 792;
        ScreenCoordinatesSamsungGalaxyS8Map9[47][0]  = 1265;
        ScreenCoordinatesSamsungGalaxyS8Map9[47][1]  = 815;
        ScreenCoordinatesSamsungGalaxyS8Map9[48][0]  = 1245;
        ScreenCoordinatesSamsungGalaxyS8Map9[48][1]  = 851;
        ScreenCoordinatesSamsungGalaxyS8Map9[49][0]  = 1209;
        ScreenCoordinatesSamsungGalaxyS8Map9[49][1]  = 877;
        ScreenCoordinatesSamsungGalaxyS8Map9[50][0]  = 1169;
        ScreenCoordinatesSamsungGalaxyS8Map9[50][1]  = 890;
        ScreenCoordinatesSamsungGalaxyS8Map9[51][0]  = 1126;
        ScreenCoordinatesSamsungGalaxyS8Map9[51][1]  = 891;
        ScreenCoordinatesSamsungGalaxyS8Map9[52][0]  = 1082;
        ScreenCoordinatesSamsungGalaxyS8Map9[52][1]  = 880;
        ScreenCoordinatesSamsungGalaxyS8Map9[53][0]  = 1043;
        ScreenCoordinatesSamsungGalaxyS8Map9[53][1]  = 862;
        ScreenCoordinatesSamsungGalaxyS8Map9[54][0] = 1004;
        ScreenCoordinatesSamsungGalaxyS8Map9[54][1]  = 845;
        ScreenCoordinatesSamsungGalaxyS8Map9[55][0]  = 961;
        ScreenCoordinatesSamsungGalaxyS8Map9[55][1]  = 839;
        ScreenCoordinatesSamsungGalaxyS8Map9[56][0]  = 917;
        ScreenCoordinatesSamsungGalaxyS8Map9[56][1]  = 845;
        ScreenCoordinatesSamsungGalaxyS8Map9[57][0]  = 878;
        ScreenCoordinatesSamsungGalaxyS8Map9[57][1] = 860;
        ScreenCoordinatesSamsungGalaxyS8Map9[58][0]  = 833;
        ScreenCoordinatesSamsungGalaxyS8Map9[58][1]  = 883;
        ScreenCoordinatesSamsungGalaxyS8Map9[59][0]  = 799;
        ScreenCoordinatesSamsungGalaxyS8Map9[59][1] = 906;
        ScreenCoordinatesSamsungGalaxyS8Map9[60][0]  = 757;
        ScreenCoordinatesSamsungGalaxyS8Map9[60][1]  = 921;
        ScreenCoordinatesSamsungGalaxyS8Map9[61][0]  = 718;
        ScreenCoordinatesSamsungGalaxyS8Map9[61][1]  = 938;
        ScreenCoordinatesSamsungGalaxyS8Map9[62][0]  = 675;
        ScreenCoordinatesSamsungGalaxyS8Map9[62][1]  = 948;
        ScreenCoordinatesSamsungGalaxyS8Map9[63][0]  = 634;
        ScreenCoordinatesSamsungGalaxyS8Map9[63][1]  = 956;
        ScreenCoordinatesSamsungGalaxyS8Map9[64][0]  = 592;
        ScreenCoordinatesSamsungGalaxyS8Map9[64][1]  = 956;
        ScreenCoordinatesSamsungGalaxyS8Map9[65][0]  = 549;
        ScreenCoordinatesSamsungGalaxyS8Map9[65][1]  = 954;
        ScreenCoordinatesSamsungGalaxyS8Map9[66][0]  = 506;
        ScreenCoordinatesSamsungGalaxyS8Map9[66][1]  = 945;
        ScreenCoordinatesSamsungGalaxyS8Map9[67][0]  = 468;
        ScreenCoordinatesSamsungGalaxyS8Map9[67][1]  = 929;
        ScreenCoordinatesSamsungGalaxyS8Map9[68][0]  = 431;
        ScreenCoordinatesSamsungGalaxyS8Map9[68][1]  = 909;
        ScreenCoordinatesSamsungGalaxyS8Map9[69][0]  = 395;
        ScreenCoordinatesSamsungGalaxyS8Map9[69][1]  = 884;
        ScreenCoordinatesSamsungGalaxyS8Map9[70][0]  = 366;
        ScreenCoordinatesSamsungGalaxyS8Map9[70][1]  = 853;
        ScreenCoordinatesSamsungGalaxyS8Map9[71][0]  = 346;
        ScreenCoordinatesSamsungGalaxyS8Map9[71][1]  = 815;
        ScreenCoordinatesSamsungGalaxyS8Map9[72][0]  = 335;
        ScreenCoordinatesSamsungGalaxyS8Map9[72][1]  = 772;
        ScreenCoordinatesSamsungGalaxyS8Map9[73][0]  = 331;
        ScreenCoordinatesSamsungGalaxyS8Map9[73][1]  = 729;
        ScreenCoordinatesSamsungGalaxyS8Map9[74][0] = 329;
        ScreenCoordinatesSamsungGalaxyS8Map9[74][1]  = 686;
        ScreenCoordinatesSamsungGalaxyS8Map9[75][0]  = 321;
        ScreenCoordinatesSamsungGalaxyS8Map9[75][1]  = 644;
        ScreenCoordinatesSamsungGalaxyS8Map9[76][0]  = 308;
        ScreenCoordinatesSamsungGalaxyS8Map9[76][1]  = 605;
        ScreenCoordinatesSamsungGalaxyS8Map9[77][0]  = 289;
        ScreenCoordinatesSamsungGalaxyS8Map9[77][1]  = 564;
        ScreenCoordinatesSamsungGalaxyS8Map9[78][0]  = 265;
        ScreenCoordinatesSamsungGalaxyS8Map9[78][1]  = 527;
        ScreenCoordinatesSamsungGalaxyS8Map9[79][0]  = 244;
        ScreenCoordinatesSamsungGalaxyS8Map9[79][1] = 488;
        ScreenCoordinatesSamsungGalaxyS8Map9[80][0] = 226;
        ScreenCoordinatesSamsungGalaxyS8Map9[80][1] = 449;
        ScreenCoordinatesSamsungGalaxyS8Map9[81][0]  = 227;
        ScreenCoordinatesSamsungGalaxyS8Map9[81][1]  = 404;
        ScreenCoordinatesSamsungGalaxyS8Map9[82][0]  = 241;
        ScreenCoordinatesSamsungGalaxyS8Map9[82][1]  = 363;
        ScreenCoordinatesSamsungGalaxyS8Map9[83][0] = 243;
        ScreenCoordinatesSamsungGalaxyS8Map9[83][1] = 321;
        ScreenCoordinatesSamsungGalaxyS8Map9[84][0] = 235;
        ScreenCoordinatesSamsungGalaxyS8Map9[84][1]  = 277;
        ScreenCoordinatesSamsungGalaxyS8Map9[85][0]  = 242;
        ScreenCoordinatesSamsungGalaxyS8Map9[85][1] = 234;
        ScreenCoordinatesSamsungGalaxyS8Map9[86][0] = 283;
        ScreenCoordinatesSamsungGalaxyS8Map9[86][1] = 219;
        ScreenCoordinatesSamsungGalaxyS8Map9[87][0]  = 326;
        ScreenCoordinatesSamsungGalaxyS8Map9[87][1]  = 220;
        ScreenCoordinatesSamsungGalaxyS8Map9[88][0]  = 368;
        ScreenCoordinatesSamsungGalaxyS8Map9[88][1]  = 225;
        ScreenCoordinatesSamsungGalaxyS8Map9[89][0] = 408;
        ScreenCoordinatesSamsungGalaxyS8Map9[89][1] = 240;
        ScreenCoordinatesSamsungGalaxyS8Map9[90][0] = 443;
        ScreenCoordinatesSamsungGalaxyS8Map9[90][1] = 269;
        ScreenCoordinatesSamsungGalaxyS8Map9[91][0] = 473;
        ScreenCoordinatesSamsungGalaxyS8Map9[91][1] = 301;
        ScreenCoordinatesSamsungGalaxyS8Map9[92][0] = 494;
        ScreenCoordinatesSamsungGalaxyS8Map9[92][1] = 339;
        ScreenCoordinatesSamsungGalaxyS8Map9[93][0]  = 499;
        ScreenCoordinatesSamsungGalaxyS8Map9[93][1] = 382;
        ScreenCoordinatesSamsungGalaxyS8Map9[94][0]  = 499;
        ScreenCoordinatesSamsungGalaxyS8Map9[94][1] = 426;
        ScreenCoordinatesSamsungGalaxyS8Map9[95][0] = 511;
        ScreenCoordinatesSamsungGalaxyS8Map9[95][1] = 467;
        ScreenCoordinatesSamsungGalaxyS8Map9[96][0] = 542;
        ScreenCoordinatesSamsungGalaxyS8Map9[96][1] = 497;
        ScreenCoordinatesSamsungGalaxyS8Map9[97][0] = 582;
        ScreenCoordinatesSamsungGalaxyS8Map9[97][1] = 511;
        ScreenCoordinatesSamsungGalaxyS8Map9[98][0] = 626;
        ScreenCoordinatesSamsungGalaxyS8Map9[98][1] = 520;
        ScreenCoordinatesSamsungGalaxyS8Map9[99][0] = 668;
        ScreenCoordinatesSamsungGalaxyS8Map9[99][1] = 527;
        ScreenCoordinatesSamsungGalaxyS8Map9[100][0] = 708;
        ScreenCoordinatesSamsungGalaxyS8Map9[100][1] = 543;
        ScreenCoordinatesSamsungGalaxyS8Map9[101][0] = 745;
        ScreenCoordinatesSamsungGalaxyS8Map9[101][1] = 565;
        ScreenCoordinatesSamsungGalaxyS8Map9[102][0] = 781;
        ScreenCoordinatesSamsungGalaxyS8Map9[102][1] = 606;
        ScreenCoordinatesSamsungGalaxyS8Map9[103][0] = 824;
        ScreenCoordinatesSamsungGalaxyS8Map9[103][1] = 616;
        ScreenCoordinatesSamsungGalaxyS8Map9[104][0] = 873;
        ScreenCoordinatesSamsungGalaxyS8Map9[104][1] = 620;
        ScreenCoordinatesSamsungGalaxyS8Map9[105][0] = 919;
        ScreenCoordinatesSamsungGalaxyS8Map9[105][1] = 618;
        ScreenCoordinatesSamsungGalaxyS8Map9[106][0] = 950;
        ScreenCoordinatesSamsungGalaxyS8Map9[106][1] = 583;
        ScreenCoordinatesSamsungGalaxyS8Map9[107][0] = 990;
        ScreenCoordinatesSamsungGalaxyS8Map9[107][1] = 567;
        ScreenCoordinatesSamsungGalaxyS8Map9[108][0] = 1032;
        ScreenCoordinatesSamsungGalaxyS8Map9[108][1] = 565;
        ScreenCoordinatesSamsungGalaxyS8Map9[109][0] = 1074;
        ScreenCoordinatesSamsungGalaxyS8Map9[109][1] = 572;
        ScreenCoordinatesSamsungGalaxyS8Map9[110][0] = 1117;
        ScreenCoordinatesSamsungGalaxyS8Map9[110][1] = 583;
        ScreenCoordinatesSamsungGalaxyS8Map9[111][0] = 1151;
        ScreenCoordinatesSamsungGalaxyS8Map9[111][1] = 616;
        ScreenCoordinatesSamsungGalaxyS8Map9[112][0] = 1194;
        ScreenCoordinatesSamsungGalaxyS8Map9[112][1] = 631;
        ScreenCoordinatesSamsungGalaxyS8Map9[113][0] = 1237;
        ScreenCoordinatesSamsungGalaxyS8Map9[113][1] = 643;
        ScreenCoordinatesSamsungGalaxyS8Map9[114][0] = 1283;
        ScreenCoordinatesSamsungGalaxyS8Map9[114][1] = 649;
        ScreenCoordinatesSamsungGalaxyS8Map9[115][0] = 1327;
        ScreenCoordinatesSamsungGalaxyS8Map9[115][1] = 647;
        ScreenCoordinatesSamsungGalaxyS8Map9[116][0] = 1372;
        ScreenCoordinatesSamsungGalaxyS8Map9[116][1] = 636;
        ScreenCoordinatesSamsungGalaxyS8Map9[117][0] = 1412;
        ScreenCoordinatesSamsungGalaxyS8Map9[117][1] = 617;
        ScreenCoordinatesSamsungGalaxyS8Map9[118][0] = 1449;
        ScreenCoordinatesSamsungGalaxyS8Map9[118][1] = 582;
        ScreenCoordinatesSamsungGalaxyS8Map9[119][0] = 1483;
        ScreenCoordinatesSamsungGalaxyS8Map9[119][1] = 559;
        ScreenCoordinatesSamsungGalaxyS8Map9[120][0] = 1517;
        ScreenCoordinatesSamsungGalaxyS8Map9[120][1] = 528;
        ScreenCoordinatesSamsungGalaxyS8Map9[121][0] = 1558;
        ScreenCoordinatesSamsungGalaxyS8Map9[121][1] = 512;
        ScreenCoordinatesSamsungGalaxyS8Map9[122][0] = 1598;
        ScreenCoordinatesSamsungGalaxyS8Map9[122][1] = 497;
        ScreenCoordinatesSamsungGalaxyS8Map9[123][0] = 1633;
        ScreenCoordinatesSamsungGalaxyS8Map9[123][1] = 474;
        ScreenCoordinatesSamsungGalaxyS8Map9[124][0] = 1656;
        ScreenCoordinatesSamsungGalaxyS8Map9[124][1] = 438;
        ScreenCoordinatesSamsungGalaxyS8Map9[125][0] = 1671;
        ScreenCoordinatesSamsungGalaxyS8Map9[125][1] = 397;
        ScreenCoordinatesSamsungGalaxyS8Map9[126][0] = 1680;
        ScreenCoordinatesSamsungGalaxyS8Map9[126][1] = 354;
        ScreenCoordinatesSamsungGalaxyS8Map9[127][0] = 1682;
        ScreenCoordinatesSamsungGalaxyS8Map9[127][1] = 310;
        ScreenCoordinatesSamsungGalaxyS8Map9[128][0] = 1678;
        ScreenCoordinatesSamsungGalaxyS8Map9[128][1] = 268;
        ScreenCoordinatesSamsungGalaxyS8Map9[129][0] = 1663;
        ScreenCoordinatesSamsungGalaxyS8Map9[129][1] = 229;
        ScreenCoordinatesSamsungGalaxyS8Map9[130][0] = 1628;
        ScreenCoordinatesSamsungGalaxyS8Map9[130][1] = 204;
        ScreenCoordinatesSamsungGalaxyS8Map9[131][0] = 1585;
        ScreenCoordinatesSamsungGalaxyS8Map9[131][1] = 192;
        ScreenCoordinatesSamsungGalaxyS8Map9[132][0] = 1543;
        ScreenCoordinatesSamsungGalaxyS8Map9[132][1] = 187;
        ScreenCoordinatesSamsungGalaxyS8Map9[133][0] = 1498;
        ScreenCoordinatesSamsungGalaxyS8Map9[133][1] = 185;
        ScreenCoordinatesSamsungGalaxyS8Map9[134][0] = 1456;
        ScreenCoordinatesSamsungGalaxyS8Map9[134][1] = 180;
        ScreenCoordinatesSamsungGalaxyS8Map9[135][0] = 1415;
        ScreenCoordinatesSamsungGalaxyS8Map9[135][1] = 169;
        ScreenCoordinatesSamsungGalaxyS8Map9[136][0] = 1372;
        ScreenCoordinatesSamsungGalaxyS8Map9[136][1] = 156;
        ScreenCoordinatesSamsungGalaxyS8Map9[137][0] = 1332;
        ScreenCoordinatesSamsungGalaxyS8Map9[137][1] = 139;
        ScreenCoordinatesSamsungGalaxyS8Map9[138][0] = 1297;
        ScreenCoordinatesSamsungGalaxyS8Map9[138][1] = 117;
        ScreenCoordinatesSamsungGalaxyS8Map9[139][0] = 1256;
        ScreenCoordinatesSamsungGalaxyS8Map9[139][1] = 96;
        ScreenCoordinatesSamsungGalaxyS8Map9[140][0] = 1217;
        ScreenCoordinatesSamsungGalaxyS8Map9[140][1] = 79;
        ScreenCoordinatesSamsungGalaxyS8Map9[141][0] = 1177;
        ScreenCoordinatesSamsungGalaxyS8Map9[141][1] = 68;
        ScreenCoordinatesSamsungGalaxyS8Map9[142][0] = 1135;
        ScreenCoordinatesSamsungGalaxyS8Map9[142][1] = 69;
        ScreenCoordinatesSamsungGalaxyS8Map9[143][0] = 1091;
        ScreenCoordinatesSamsungGalaxyS8Map9[143][1] = 77;
        ScreenCoordinatesSamsungGalaxyS8Map9[144][0] = 1049;
        ScreenCoordinatesSamsungGalaxyS8Map9[144][1] = 89;
        ScreenCoordinatesSamsungGalaxyS8Map9[145][0] = 1007;
        ScreenCoordinatesSamsungGalaxyS8Map9[145][1] = 99;
        ScreenCoordinatesSamsungGalaxyS8Map9[146][0] = 963;
        ScreenCoordinatesSamsungGalaxyS8Map9[146][1] = 101;
        ScreenCoordinatesSamsungGalaxyS8Map9[147][0] = 920;
        ScreenCoordinatesSamsungGalaxyS8Map9[147][1] = 97;
        ScreenCoordinatesSamsungGalaxyS8Map9[148][0] = 876;
        ScreenCoordinatesSamsungGalaxyS8Map9[148][1] = 91;
        ScreenCoordinatesSamsungGalaxyS8Map9[149][0] = 832;
        ScreenCoordinatesSamsungGalaxyS8Map9[149][1] = 82;
        ScreenCoordinatesSamsungGalaxyS8Map9[150][0] = 786;
        ScreenCoordinatesSamsungGalaxyS8Map9[150][1] = 72;
        ScreenCoordinatesSamsungGalaxyS8Map9[151][0] = 744;
        ScreenCoordinatesSamsungGalaxyS8Map9[151][1] = 58;
        ScreenCoordinatesSamsungGalaxyS8Map9[152][0] = 701;
        ScreenCoordinatesSamsungGalaxyS8Map9[152][1] = 55;
        ScreenCoordinatesSamsungGalaxyS8Map9[153][0] = 656;
        ScreenCoordinatesSamsungGalaxyS8Map9[153][1] = 57;
        ScreenCoordinatesSamsungGalaxyS8Map9[154][0] = 612;
        ScreenCoordinatesSamsungGalaxyS8Map9[154][1] = 62;
        ScreenCoordinatesSamsungGalaxyS8Map9[155][0] = 568;
        ScreenCoordinatesSamsungGalaxyS8Map9[155][1] = 77;
        ScreenCoordinatesSamsungGalaxyS8Map9[156][0] = 523;
        ScreenCoordinatesSamsungGalaxyS8Map9[156][1] = 81;
        ScreenCoordinatesSamsungGalaxyS8Map9[157][0] = 480;
        ScreenCoordinatesSamsungGalaxyS8Map9[157][1] = 80;
        ScreenCoordinatesSamsungGalaxyS8Map9[158][0] = 438;
        ScreenCoordinatesSamsungGalaxyS8Map9[158][1] = 65;
        ScreenCoordinatesSamsungGalaxyS8Map9[159][0] = 395;
        ScreenCoordinatesSamsungGalaxyS8Map9[159][1] = 54;
        ScreenCoordinatesSamsungGalaxyS8Map9[160][0] = 351;
        ScreenCoordinatesSamsungGalaxyS8Map9[160][1] = 55;
        ScreenCoordinatesSamsungGalaxyS8Map9[161][0] = 307;
        ScreenCoordinatesSamsungGalaxyS8Map9[161][1] = 64;
        ScreenCoordinatesSamsungGalaxyS8Map9[162][0] = 263;
        ScreenCoordinatesSamsungGalaxyS8Map9[162][1] = 80;
        ScreenCoordinatesSamsungGalaxyS8Map9[163][0] = 225;
        ScreenCoordinatesSamsungGalaxyS8Map9[163][1] = 103;
        ScreenCoordinatesSamsungGalaxyS8Map9[164][0] = 185;
        ScreenCoordinatesSamsungGalaxyS8Map9[164][1] = 127;
        ScreenCoordinatesSamsungGalaxyS8Map9[165][0] = 143;
        ScreenCoordinatesSamsungGalaxyS8Map9[165][1] = 143;
        ScreenCoordinatesSamsungGalaxyS8Map9[166][0] = 98;
        ScreenCoordinatesSamsungGalaxyS8Map9[166][1] = 155;
        ScreenCoordinatesSamsungGalaxyS8Map9[167][0] = 47;
        ScreenCoordinatesSamsungGalaxyS8Map9[167][1] = 157;

        return ScreenCoordinatesSamsungGalaxyS8Map9;
    }

    /**
     * Starts loading one interstitial into mInterstitialAd. When the fragment is not attached,
     * getActivity() is null and nothing happens.
     */
    private void LoadAds(){
        if(getActivity() != null) {
            // The callback is empty, and the load below does not wait for it; it is issued right
            // after this call returns.
            MobileAds.initialize(getActivity(), initializationStatus -> {
            });

            AdRequest adRequest = new AdRequest.Builder().build();

            // Loading is asynchronous, so mInterstitialAd is only set later in one of the two
            // callbacks, never by the time this call returns.
            InterstitialAd.load(getActivity(), "ca-app-pub-0000000000000000/0000000000" /*ad unit id*/, adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // A failed load is not retried here, so no ad is ready until LoadAds is called
                    // again from somewhere else.
                    mInterstitialAd = null;
                }

                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    mInterstitialAd = interstitialAd;
                    // The reload hook is attached to each newly loaded ad, because an interstitial
                    // is shown only once and the next one has to be requested fresh.
                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() { //load the next ad once this one is dismissed
                            // If the fragment has been detached by the time the ad is dismissed,
                            // getActivity() is null inside LoadAds and the reload chain stops.
                            LoadAds();
                        }
                    });
                }
            });
        }
    }
    private void MapMoveAnimationFunction(){
    	// The animation only starts while the fragment is attached; otherwise the call does
    	// nothing, including not running the end action.
    	if(getContext() != null && isAdded() == true){
			// This must run before the animator is built, because x() and y() take
			// FutureMapCoordinateX and FutureMapCoordinateY at call time.
			GenerateFutureMapXY();
			// x() and y() set the view's absolute position rather than an offset, over 500 ms.
			// MapMoveAnimationEndAction runs only after the movement finishes.
			Map.animate().x(FutureMapCoordinateX).y(FutureMapCoordinateY).setDuration(500L)
					.withEndAction(() -> MapMoveAnimationEndAction()).start();
    	}
	}

    //passes the move to the next player who may move and has not won; a player who had to skip gets the move back for later
    private void NextPlayerMove(){
        // The loop runs at most NumberOfPlayers + 1 times, one step more than a full round,
        // because a blocked player is unblocked on the first pass and must be reachable again.
        // Example with 2 players, CurrentPlayer 1 and both blocked: the steps land on 2
        // (unblocked), then 1 (unblocked), then 2, which now passes and gets the move.
        for(int ii =0; ii<=NumberOfPlayers; ++ii){
            ++CurrentPlayer;
            // Wraps back to 1, never 0, so slot 0 of the per-player arrays is never read or
            // written here.
            if(CurrentPlayer>NumberOfPlayers){CurrentPlayer=1;}

            // Stops on the first player after the current one who is neither blocked nor a winner.
            // If every player has won, no break happens and CurrentPlayer ends N + 1 steps on,
            // which is the player right after the starting one. The scroll below still runs in
            // that case.
            if(PlayerCanMove[CurrentPlayer] == true && PlayerWins[CurrentPlayer] == false){
                break;
            }
            // Only reached when the player was skipped, so each "cannot move" flag costs exactly
            // one turn before it is restored. Players who have won also pass through here, but
            // PlayerWins keeps them skipped on every later round.
            PlayerCanMove[CurrentPlayer] = true;
        }

        // The new state is set before the target is computed and the animations start, so each of
        // them sees the new value.
        MapState = "scroll_to_next_player";
        // GenerateFutureMapXY also runs inside MapMoveAnimationFunction. When the fragment is not
        // added, that call is skipped and only this one updates the target fields.
        GenerateFutureMapXY();
        MapMoveAnimationFunction();
        PlayerToMapMoveAnimationFunction();
    }

}
