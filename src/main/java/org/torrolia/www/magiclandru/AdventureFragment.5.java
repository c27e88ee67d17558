package org.torrolia.www.magiclandru;

import android.view.View;
import androidx.fragment.app.Fragment;

/**
 * Holds fixed tables of integer pairs, one private builder per map number. Each table is an
 * int[n][2], and a row's index gives its place in the order of pairs.
 */
public class AdventureFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {

    /**
     * Builds a new 88-row table on every call, so a caller may change the rows it gets back
     * without affecting later calls.
     */
    private int[][] InitMap17Coordinates(){
        //full coordinates
        int[][] coordinates17 = new int[88][2];

        // Rows are read by position, so inserting a pair in the middle shifts the index of every
        // later row. Here column 0 runs from 53 (row 54) to 1135 (row 74) and column 1 from 88
        // (row 85) to 861 (row 20).
        coordinates17[0][0]=978;
        coordinates17[0][1]=820;
        coordinates17[1][0]=910;
        coordinates17[1][1]=840;
        coordinates17[2][0]=862;
        coordinates17[2][1]=847;
        coordinates17[3][0]=785;
        coordinates17[3][1]=844;
        coordinates17[4][0]=736;
        coordinates17[4][1]=825;
        coordinates17[5][0]=653;
        coordinates17[5][1]=785;
        coordinates17[6][0]=590;
        coordinates17[6][1]=824;
        coordinates17[7][0]=434;
        coordinates17[7][1]=803;
        coordinates17[8][0]=429;
        coordinates17[8][1]=737;
        coordinates17[9][0]=513;
        coordinates17[9][1]=681;
        coordinates17[10][0]=586;
        coordinates17[10][1]=753;
        coordinates17[11][0]=367;
        coordinates17[11][1]=787;
        coordinates17[12][0]=384;
        coordinates17[12][1]=650;
        coordinates17[13][0]=452;
        coordinates17[13][1]=614;
        coordinates17[14][0]=556;
        coordinates17[14][1]=650;
        coordinates17[15][0]=530;
        coordinates17[15][1]=793;
        coordinates17[16][0]=355;
        coordinates17[16][1]=847;
        coordinates17[17][0]=306;
        coordinates17[17][1]=801;

        coordinates17[18][0]=249;
        coordinates17[18][1]=794;
        coordinates17[19][0]=212;
        coordinates17[19][1]=836;
        coordinates17[20][0]=103;
        coordinates17[20][1]=861;
        coordinates17[21][0]=101;
        coordinates17[21][1]=775;
        coordinates17[22][0]=140;
        coordinates17[22][1]=690;
        coordinates17[23][0]=73;
        coordinates17[23][1]=562;
        coordinates17[24][0]=92;
        coordinates17[24][1]=511;

        coordinates17[25][0]=198;
        coordinates17[25][1]=493;

        coordinates17[26][0]=220;
        coordinates17[26][1]=568;
        coordinates17[27][0]=245;
        coordinates17[27][1]=630;

        coordinates17[28][0]=351;
        coordinates17[28][1]=594;

        coordinates17[29][0]=394;
        coordinates17[29][1]=572;

        coordinates17[30][0]=484;
        coordinates17[30][1]=569;

        coordinates17[31][0]=563;
        coordinates17[31][1]=595;

        coordinates17[32][0]=607;
        coordinates17[32][1]=615;

        coordinates17[33][0]=648;
        coordinates17[33][1]=636;

        coordinates17[34][0]=710;
        coordinates17[34][1]=661;

        coordinates17[35][0]=914;
        coordinates17[35][1]=670;

        coordinates17[36][0]=964;
        coordinates17[36][1]=613;

        coordinates17[37][0]=1082;
        coordinates17[37][1]=567;

        coordinates17[38][0]=1077;
        coordinates17[38][1]=494;

        coordinates17[39][0]=949;
        coordinates17[39][1]=551;

        coordinates17[40][0]=831;
        coordinates17[40][1]=481;

        coordinates17[41][0]=736;
        coordinates17[41][1]=495;

        coordinates17[42][0]=680;
        coordinates17[42][1]=520;

        coordinates17[43][0]=617;
        coordinates17[43][1]=524;

        coordinates17[44][0]=588;
        coordinates17[44][1]=480;

        coordinates17[45][0]=542;
        coordinates17[45][1]=453;
        coordinates17[46][0]=459;
        coordinates17[46][1]=461;

        coordinates17[47][0]=380;
        coordinates17[47][1]=489;

        coordinates17[48][0]=321;
        coordinates17[48][1]=504;

        coordinates17[49][0]=253;
        coordinates17[49][1]=493;

        coordinates17[50][0]=236;
        coordinates17[50][1]=398;

        coordinates17[51][0]=199;
        coordinates17[51][1]=360;

        coordinates17[52][0]=153;
        coordinates17[52][1]=342;

        coordinates17[53][0]=67;
        coordinates17[53][1]=304;

        coordinates17[54][0]=53;
        coordinates17[54][1]=210;

        coordinates17[55][0]=109;
        coordinates17[55][1]=138;

        coordinates17[56][0]=182;
        coordinates17[56][1]=114;

        coordinates17[57][0]=213;
        coordinates17[57][1]=195;
        coordinates17[58][0]=270;
        coordinates17[58][1]=278;

        coordinates17[59][0]=324;
        coordinates17[59][1]=303;

        coordinates17[60][0]=386;
        coordinates17[60][1]=239;

        coordinates17[61][0]=487;
        coordinates17[61][1]=183;

        coordinates17[62][0]=536;
        coordinates17[62][1]=244;

        coordinates17[63][0]=522;
        coordinates17[63][1]=323;

        coordinates17[64][0]=553;
        coordinates17[64][1]=359;

        coordinates17[65][0]=612;
        coordinates17[65][1]=341;

        coordinates17[66][0]=659;
        coordinates17[66][1]=330;

        coordinates17[67][0]=702;
        coordinates17[67][1]=332;

        coordinates17[68][0]=758;
        coordinates17[68][1]=339;

        coordinates17[69][0]=805;
        coordinates17[69][1]=353;

        coordinates17[70][0]=868;
        coordinates17[70][1]=383;

        coordinates17[71][0]=925;
        coordinates17[71][1]=405;
        coordinates17[72][0]=1010;
        coordinates17[72][1]=400;

        coordinates17[73][0]=1077;
        coordinates17[73][1]=376;

        coordinates17[74][0]=1135;
        coordinates17[74][1]=339;

        coordinates17[75][0]=1126;
        coordinates17[75][1]=278;
        coordinates17[76][0]=1027;
        coordinates17[76][1]=258;

        coordinates17[77][0]=935;
        coordinates17[77][1]=284;

        coordinates17[78][0]=867;
        coordinates17[78][1]=269;


        coordinates17[79][0]=836;
        coordinates17[79][1]=223;

        coordinates17[80][0]=763;
        coordinates17[80][1]=199;

        coordinates17[81][0]=653;
        coordinates17[81][1]=207;

        coordinates17[82][0]=582;
        coordinates17[82][1]=186;

        coordinates17[83][0]=677;
        coordinates17[83][1]=156;

        coordinates17[84][0]=792;
        coordinates17[84][1]=111;

        coordinates17[85][0]=866;
        coordinates17[85][1]=88;

        coordinates17[86][0]=951;
        coordinates17[86][1]=105;

        coordinates17[87][0]=1076;
        coordinates17[87][1]=153;



        // Every row from 0 to 87 has been set by this point, so no {0, 0} defaults remain in the
        // result.
        return coordinates17;
    }

    /**
     * Builds a new 70-row table on every call; callers may modify it freely.
     */
    private int[][] InitMap18Coordinates(){
        //full coordinates
        int[][] coordinates18 = new int[70][2];

        // Column 0 here runs from 56 (row 18) to 1430 (row 46) and column 1 from 116 (row 62) to
        // 1095 (row 43). This is a wider spread than the other tables, so the tables do not share
        // one common range.
        coordinates18[0][0]=214;
        coordinates18[0][1]=1063;

        coordinates18[1][0]=264;
        coordinates18[1][1]=1013;

        coordinates18[2][0]=351;
        coordinates18[2][1]=1024;

        coordinates18[3][0]=433;
        coordinates18[3][1]=1060;

        coordinates18[4][0]=509;
        coordinates18[4][1]=1074;

        coordinates18[5][0]=589;
        coordinates18[5][1]=1057;

        coordinates18[6][0]=655;
        coordinates18[6][1]=996;

        coordinates18[7][0]=697;
        coordinates18[7][1]=924;

        coordinates18[8][0]=700;
        coordinates18[8][1]=836;

        coordinates18[9][0]=652;
        coordinates18[9][1]=775;

        coordinates18[10][0]=566;
        coordinates18[10][1]=755;

        coordinates18[11][0]=487;
        coordinates18[11][1]=764;

        coordinates18[12][0]=411;
        coordinates18[12][1]=765;

        coordinates18[13][0]=330;
        coordinates18[13][1]=768;

        coordinates18[14][0]=237;
        coordinates18[14][1]=762;

        coordinates18[15][0]=161;
        coordinates18[15][1]=740;

        coordinates18[16][0]=101;
        coordinates18[16][1]=686;

        coordinates18[17][0]=72;
        coordinates18[17][1]=627;

        coordinates18[18][0]=56;
        coordinates18[18][1]=551;

        coordinates18[19][0]=72;
        coordinates18[19][1]=427;

        coordinates18[20][0]=102;
        coordinates18[20][1]=335;

        coordinates18[21][0]=128;
        coordinates18[21][1]=263;

        coordinates18[22][0]=186;
        coordinates18[22][1]=209;

        coordinates18[23][0]=250;
        coordinates18[23][1]=167;

        coordinates18[24][0]=322;
        coordinates18[24][1]=141;

        coordinates18[25][0]=398;
        coordinates18[25][1]=134;

        coordinates18[26][0]=474;
        coordinates18[26][1]=143;

        coordinates18[27][0]=536;
        coordinates18[27][1]=186;

        coordinates18[28][0]=550;
        coordinates18[28][1]=274;

        coordinates18[29][0]=534;
        coordinates18[29][1]=366;

        coordinates18[30][0]=587;
        coordinates18[30][1]=433;

        coordinates18[31][0]=676;
        coordinates18[31][1]=442;

        coordinates18[32][0]=741;
        coordinates18[32][1]=496;

        coordinates18[33][0]=784;
        coordinates18[33][1]=560;

        coordinates18[34][0]=812;
        coordinates18[34][1]=646;

        coordinates18[35][0]=806;
        coordinates18[35][1]=726;


        coordinates18[36][0]=807;
        coordinates18[36][1]=808;

        coordinates18[37][0]=795;
        coordinates18[37][1]=897;

        coordinates18[38][0]=811;
        coordinates18[38][1]=978;

        coordinates18[39][0]=859;
        coordinates18[39][1]=1037;

        coordinates18[40][0]=942;
        coordinates18[40][1]=1065;

        coordinates18[41][0]=1045;
        coordinates18[41][1]=1079;

        coordinates18[42][0]=1159;
        coordinates18[42][1]=1093;

        coordinates18[43][0]=1244;
        coordinates18[43][1]=1095;

        coordinates18[44][0]=1315;
        coordinates18[44][1]=1079;

        coordinates18[45][0]=1377;
        coordinates18[45][1]=1044;

        coordinates18[46][0]=1420;
        coordinates18[46][1]=969;

        coordinates18[47][0]=1430;
        coordinates18[47][1]=893;

        coordinates18[48][0]=1414;
        coordinates18[48][1]=815;

        coordinates18[49][0]=1363;
        coordinates18[49][1]=743;





        coordinates18[50][0]=1301;
        coordinates18[50][1]=687;

        coordinates18[51][0]=1246;
        coordinates18[51][1]=650;

        coordinates18[52][0]=1182;
        coordinates18[52][1]=611;

        coordinates18[53][0]=1099;
        coordinates18[53][1]=567;

        coordinates18[54][0]=1031;
        coordinates18[54][1]=531;

        coordinates18[55][0]=957;
        coordinates18[55][1]=502;

        coordinates18[56][0]=884;
        coordinates18[56][1]=470;

        coordinates18[57][0]=821;
        coordinates18[57][1]=436;

        coordinates18[58][0]=758;
        coordinates18[58][1]=393;

        coordinates18[59][0]=725;
        coordinates18[59][1]=313;

        coordinates18[60][0]=759;
        coordinates18[60][1]=182;

        coordinates18[61][0]=840;
        coordinates18[61][1]=124;

        coordinates18[62][0]=919;
        coordinates18[62][1]=116;

        coordinates18[63][0]=969;
        coordinates18[63][1]=169;

        coordinates18[64][0]=996;
        coordinates18[64][1]=241;

        coordinates18[65][0]=1007;
        coordinates18[65][1]=313;

        coordinates18[66][0]=1039;
        coordinates18[66][1]=380;

        coordinates18[67][0]=1107;
        coordinates18[67][1]=413;

        coordinates18[68][0]=1197;
        coordinates18[68][1]=401;

        coordinates18[69][0]=1264;
        coordinates18[69][1]=355;



        // All 70 rows are set, from row 0 at (214, 1063) through row 69 at (1264, 355).
        return coordinates18;
    }

    /**
     * Builds a new 57-row table on every call; callers may modify it freely.
     */
    private int[][] InitMap19Coordinates(){
        //full coordinates
        int[][] coordinates19 = new int[57][2];

        // Column 0 here runs from 38 (row 53) to 1164 (row 16) and column 1 from 26 (row 42) to
        // 893 (row 11). Neighbouring rows mostly differ by about 60 to 70 in column 0 or column 1.
        coordinates19[0][0]=268;
        coordinates19[0][1]=862;

        coordinates19[1][0]=341;
        coordinates19[1][1]=860;

        coordinates19[2][0]=406;
        coordinates19[2][1]=868;

        coordinates19[3][0]=469;
        coordinates19[3][1]=868;

        coordinates19[4][0]=536;
        coordinates19[4][1]=869;

        coordinates19[5][0]=596;
        coordinates19[5][1]=866;

        coordinates19[6][0]=663;
        coordinates19[6][1]=865;

        coordinates19[7][0]=726;
        coordinates19[7][1]=872;

        coordinates19[8][0]=789;
        coordinates19[8][1]=879;

        coordinates19[9][0]=852;
        coordinates19[9][1]=886;

        coordinates19[10][0]=916;
        coordinates19[10][1]=888;

        coordinates19[11][0]=977;
        coordinates19[11][1]=893;

        coordinates19[12][0]=1042;
        coordinates19[12][1]=891;

        coordinates19[13][0]=1098;
        coordinates19[13][1]=865;

        coordinates19[14][0]=1141;
        coordinates19[14][1]=817;

        coordinates19[15][0]=1162;
        coordinates19[15][1]=755;

        coordinates19[16][0]=1164;
        coordinates19[16][1]=692;

        coordinates19[17][0]=1145;
        coordinates19[17][1]=632;


        coordinates19[18][0]=1111;
        coordinates19[18][1]=581;

        coordinates19[19][0]=1055;
        coordinates19[19][1]=545;

        coordinates19[20][0]=989;
        coordinates19[20][1]=541;

        coordinates19[21][0]=931;
        coordinates19[21][1]=563;

        coordinates19[22][0]=869;
        coordinates19[22][1]=588;

        coordinates19[23][0]=806;
        coordinates19[23][1]=601;

        coordinates19[24][0]=743;
        coordinates19[24][1]=587;

        coordinates19[25][0]=690;
        coordinates19[25][1]=557;


        coordinates19[26][0]=652;
        coordinates19[26][1]=502;

        coordinates19[27][0]=639;
        coordinates19[27][1]=442;

        coordinates19[28][0]=637;
        coordinates19[28][1]=375;

        coordinates19[29][0]=659;
        coordinates19[29][1]=317;


        coordinates19[30][0]=703;
        coordinates19[30][1]=266;

        coordinates19[31][0]=759;
        coordinates19[31][1]=238;

        coordinates19[32][0]=825;
        coordinates19[32][1]=231;

        coordinates19[33][0]=890;
        coordinates19[33][1]=240;

        coordinates19[34][0]=952;
        coordinates19[34][1]=254;

        coordinates19[35][0]=1014;
        coordinates19[35][1]=254;

        coordinates19[36][0]=1073;
        coordinates19[36][1]=234;

        coordinates19[37][0]=1121;
        coordinates19[37][1]=196;

        coordinates19[38][0]=1124;
        coordinates19[38][1]=128;

        coordinates19[39][0]=1091;
        coordinates19[39][1]=78;

        coordinates19[40][0]=1032;
        coordinates19[40][1]=45;

        coordinates19[41][0]=967;
        coordinates19[41][1]=29;

        coordinates19[42][0]=904;
        coordinates19[42][1]=26;


        coordinates19[43][0]=842;
        coordinates19[43][1]=30;

        coordinates19[44][0]=781;
        coordinates19[44][1]=39;

        coordinates19[45][0]=717;
        coordinates19[45][1]=55;

        coordinates19[46][0]=661;
        coordinates19[46][1]=78;

        coordinates19[47][0]=605;
        coordinates19[47][1]=110;

        coordinates19[48][0]=554;
        coordinates19[48][1]=150;



        // Row 49 lies far from row 48: the pair goes from (554, 150) to (205, 479), much further
        // than the usual step between neighbours. Keep this break between the same two indices
        // when inserting or reordering rows.
        coordinates19[49][0]=205;
        coordinates19[49][1]=479;

        coordinates19[50][0]=159;
        coordinates19[50][1]=515;

        coordinates19[51][0]=113;
        coordinates19[51][1]=550;

        coordinates19[52][0]=70;
        coordinates19[52][1]=596;

        coordinates19[53][0]=38;
        coordinates19[53][1]=672;

        coordinates19[54][0]=41;
        coordinates19[54][1]=737;

        coordinates19[55][0]=54;
        coordinates19[55][1]=808;

        coordinates19[56][0]=91;
        coordinates19[56][1]=868;

        // All 57 rows are set at this point.
        return coordinates19;
    }

    /**
     * Builds a new 74-row table on every call; callers may modify it freely.
     */
    private int[][] InitMap1Coordinates(){
        //full coordinates
        int[][] coordinates1 = new int[74][2];

        // Column 0 here runs from 130 (row 73) to 1370 (row 18) and column 1 from 135 (row 5) to
        // 1100 (row 51). Most values in this table end in 0 or 5.
        coordinates1[0][0]=1328;
        coordinates1[0][1]=190;

        coordinates1[1][0]=1258;
        coordinates1[1][1]=245;

        coordinates1[2][0]=1180;
        coordinates1[2][1]=275;

        coordinates1[3][0]=1115;
        coordinates1[3][1]=215;

        coordinates1[4][0]=1048;
        coordinates1[4][1]=155;

        coordinates1[5][0]=965;
        coordinates1[5][1]=135;

        coordinates1[6][0]=895;
        coordinates1[6][1]=190;

        coordinates1[7][0]=838;
        coordinates1[7][1]=260;

        coordinates1[8][0]=790;
        coordinates1[8][1]=335;

        coordinates1[9][0]=755;
        coordinates1[9][1]=415;

        coordinates1[10][0]=823;
        coordinates1[10][1]=470;

        coordinates1[11][0]=903;
        coordinates1[11][1]=500;

        coordinates1[12][0]=988;
        coordinates1[12][1]=490;

        coordinates1[13][0]=1070;
        coordinates1[13][1]=460;

        coordinates1[14][0]=1148;
        coordinates1[14][1]=420;

        coordinates1[15][0]=1225;
        coordinates1[15][1]=375;

        coordinates1[16][0]=1310;
        coordinates1[16][1]=355;

        coordinates1[17][0]=1340;
        coordinates1[17][1]=435;

        coordinates1[18][0]=1370;
        coordinates1[18][1]=520;

        coordinates1[19][0]=1360;
        coordinates1[19][1]=605;

        coordinates1[20][0]=1282;
        coordinates1[20][1]=645;

        coordinates1[21][0]=1198;
        coordinates1[21][1]=675;

        coordinates1[22][0]=1108;
        coordinates1[22][1]=660;

        coordinates1[23][0]=1018;
        coordinates1[23][1]=665;

        coordinates1[24][0]=945;
        coordinates1[24][1]=720;

        coordinates1[25][0]=950;
        coordinates1[25][1]=810;

        coordinates1[26][0]=1035;
        coordinates1[26][1]=840;

        coordinates1[27][0]=1125;
        coordinates1[27][1]=835;

        coordinates1[28][0]=1210;
        coordinates1[28][1]=825;

        coordinates1[29][0]=1290;
        coordinates1[29][1]=865;

        coordinates1[30][0]=1263;
        coordinates1[30][1]=950;

        coordinates1[31][0]=1205;
        coordinates1[31][1]=1020;

        coordinates1[32][0]=1130;
        coordinates1[32][1]=1060;

        coordinates1[33][0]=1040;
        coordinates1[33][1]=1055;

        coordinates1[34][0]=955;
        coordinates1[34][1]=1025;

        coordinates1[35][0]=868;
        coordinates1[35][1]=1045;

        coordinates1[36][0]=785;
        coordinates1[36][1]=1065;

        coordinates1[37][0]=695;
        coordinates1[37][1]=1085;

        coordinates1[38][0]=608;
        coordinates1[38][1]=1090;

        coordinates1[39][0]=575;
        coordinates1[39][1]=1005;

        coordinates1[40][0]=635;
        coordinates1[40][1]=940;

        coordinates1[41][0]=685;
        coordinates1[41][1]=865;

        coordinates1[42][0]=735;
        coordinates1[42][1]=795;

        coordinates1[43][0]=730;
        coordinates1[43][1]=705;

        coordinates1[44][0]=648;
        coordinates1[44][1]=675;

        coordinates1[45][0]=560;
        coordinates1[45][1]=700;

        coordinates1[46][0]=505;
        coordinates1[46][1]=775;

        coordinates1[47][0]=458;
        coordinates1[47][1]=845;

        coordinates1[48][0]=415;
        coordinates1[48][1]=925;

        coordinates1[49][0]=375;
        coordinates1[49][1]=1005;

        coordinates1[50][0]=325;
        coordinates1[50][1]=1075;

        coordinates1[51][0]=240;
        coordinates1[51][1]=1100;

        coordinates1[52][0]=165;
        coordinates1[52][1]=1050;

        coordinates1[53][0]=185;
        coordinates1[53][1]=965;

        coordinates1[54][0]=225;
        coordinates1[54][1]=885;

        coordinates1[55][0]=225;
        coordinates1[55][1]=795;

        coordinates1[56][0]=185;
        coordinates1[56][1]=715;

        coordinates1[57][0]=155;
        coordinates1[57][1]=630;

        coordinates1[58][0]=203;
        coordinates1[58][1]=560;

        coordinates1[59][0]=290;
        coordinates1[59][1]=555;

        coordinates1[60][0]=380;
        coordinates1[60][1]=540;

        coordinates1[61][0]=460;
        coordinates1[61][1]=510;

        coordinates1[62][0]=538;
        coordinates1[62][1]=465;

        coordinates1[63][0]=600;
        coordinates1[63][1]=410;

        coordinates1[64][0]=635;
        coordinates1[64][1]=330;

        coordinates1[65][0]=665;
        coordinates1[65][1]=245;



        coordinates1[66][0]=593;
        coordinates1[66][1]=195;

        coordinates1[67][0]=500;
        coordinates1[67][1]=195;

        coordinates1[68][0]=430;
        coordinates1[68][1]=250;

        coordinates1[69][0]=370;
        coordinates1[69][1]=315;

        coordinates1[70][0]=305;
        coordinates1[70][1]=380;

        coordinates1[71][0]=220;
        coordinates1[71][1]=395;

        coordinates1[72][0]=178;
        coordinates1[72][1]=320;

        coordinates1[73][0]=130;
        coordinates1[73][1]=245;

        // All 74 rows are set, from row 0 at (1328, 190) through row 73 at (130, 245).
        return coordinates1;
    }

    /**
     * Builds a new 44-row table on every call; callers may modify it freely.
     */
    private int[][] InitMap2Coordinates(){
        //full coordinates
        int[][] coordinates2 = new int[44][2];

        // Column 0 here runs from 90 (row 42) to 1107 (row 31) and column 1 from 90 (row 41) to
        // 785 (row 12).
        coordinates2[0][0]=1095;
        coordinates2[0][1]=775;

        coordinates2[1][0]=1055;
        coordinates2[1][1]=685;

        coordinates2[2][0]=1100;
        coordinates2[2][1]=610;

        coordinates2[3][0]=1042;
        coordinates2[3][1]=555;

        coordinates2[4][0]=963;
        coordinates2[4][1]=563;

        coordinates2[5][0]=895;
        coordinates2[5][1]=615;


        coordinates2[6][0]=810;
        coordinates2[6][1]=600;

        coordinates2[7][0]=733;
        coordinates2[7][1]=547;

        coordinates2[8][0]=650;
        coordinates2[8][1]=562;

        coordinates2[9][0]=590;
        coordinates2[9][1]=620;

        coordinates2[10][0]=650;
        coordinates2[10][1]=680;

        coordinates2[11][0]=610;
        coordinates2[11][1]=755;

        coordinates2[12][0]=532;
        coordinates2[12][1]=785;

        coordinates2[13][0]=450;
        coordinates2[13][1]=770;

        coordinates2[14][0]=385;
        coordinates2[14][1]=727;

        coordinates2[15][0]=303;
        coordinates2[15][1]=735;

        coordinates2[16][0]=220;
        coordinates2[16][1]=737;

        coordinates2[17][0]=115;
        coordinates2[17][1]=735;

        coordinates2[18][0]=125;
        coordinates2[18][1]=620;


        coordinates2[19][0]=157;
        coordinates2[19][1]=538;

        coordinates2[20][0]=238;
        coordinates2[20][1]=490;

        coordinates2[21][0]=320;
        coordinates2[21][1]=450;

        coordinates2[22][0]=385;
        coordinates2[22][1]=390;

        coordinates2[23][0]=472;
        coordinates2[23][1]=377;

        coordinates2[24][0]=555;
        coordinates2[24][1]=360;

        coordinates2[25][0]=645;
        coordinates2[25][1]=353;


        coordinates2[26][0]=730;
        coordinates2[26][1]=373;

        coordinates2[27][0]=800;
        coordinates2[27][1]=418;

        coordinates2[28][0]=878;
        coordinates2[28][1]=405;

        coordinates2[29][0]=975;
        coordinates2[29][1]=400;

        coordinates2[30][0]=1072;
        coordinates2[30][1]=370;

        coordinates2[31][0]=1107;
        coordinates2[31][1]=295;

        coordinates2[32][0]=1075;
        coordinates2[32][1]=205;

        coordinates2[33][0]=970;
        coordinates2[33][1]=185;

        // Row 34 sits 220 from row 33 in column 0 (970 to 750), about twice the usual step in this
        // table. Keep this spacing when inserting rows between them.
        coordinates2[34][0]=750;
        coordinates2[34][1]=155;

        coordinates2[35][0]=665;
        coordinates2[35][1]=167;

        coordinates2[36][0]=575;
        coordinates2[36][1]=155;


        coordinates2[37][0]=487;
        coordinates2[37][1]=125;

        coordinates2[38][0]=405;
        coordinates2[38][1]=143;

        coordinates2[39][0]=313;
        coordinates2[39][1]=124;

        coordinates2[40][0]=232;
        coordinates2[40][1]=95;

        coordinates2[41][0]=150;
        coordinates2[41][1]=90;

        coordinates2[42][0]=90;
        coordinates2[42][1]=155;

        coordinates2[43][0]=115;
        coordinates2[43][1]=250;

        // All 44 rows are set at this point, so no {0, 0} defaults remain in the result.
        return coordinates2;
    }
}
