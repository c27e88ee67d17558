package org.torrolia.www.magiclandru;

import android.view.View;
import androidx.fragment.app.Fragment;

public class AdventureFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {

    // on renvoie un tableau contenant ts les points de la map 10
    private int[][] InitMap10Coordinates(){

        // The row count of 211 must match the number of points assigned below, indices 0 through
        // 210. A point added at index 211 would throw ArrayIndexOutOfBoundsException. A row left
        // unassigned would keep Java's default {0, 0} and read as a real point at the origin.
        int[][] listeCoordonnees = new int[211][2];


        // Row order matters because neighbouring rows lie close together. Row 0 at (594, 430) and
        // row 1 at (596, 377) are about 53 apart, and most steps fall between roughly 40 and 60.
        // Swapping, inserting or dropping a row therefore opens a visible jump in the sequence.
        listeCoordonnees[0][0] = 594; listeCoordonnees[0][1] = 430;
        listeCoordonnees[1][0] = 596; listeCoordonnees[1][1] = 377;
        listeCoordonnees[2][0] = 597; listeCoordonnees[2][1] = 332;
        listeCoordonnees[3][0] = 601; listeCoordonnees[3][1] = 289;
        listeCoordonnees[4][0] = 603; listeCoordonnees[4][1] = 243;
        listeCoordonnees[5][0] = 608; listeCoordonnees[5][1] = 199;
        listeCoordonnees[6][0] = 619; listeCoordonnees[6][1] = 156;
        listeCoordonnees[7][0] = 637; listeCoordonnees[7][1] = 113;
        listeCoordonnees[8][0] = 662; listeCoordonnees[8][1] = 77;
        listeCoordonnees[9][0] = 697; listeCoordonnees[9][1] = 51;
        listeCoordonnees[10][0] = 738; listeCoordonnees[10][1] = 34;
        listeCoordonnees[11][0] = 784; listeCoordonnees[11][1] = 31;
        listeCoordonnees[12][0] = 828; listeCoordonnees[12][1] = 36;
        listeCoordonnees[13][0] = 865; listeCoordonnees[13][1] = 60;
        listeCoordonnees[14][0] = 879; listeCoordonnees[14][1] = 105;
        listeCoordonnees[15][0] = 867; listeCoordonnees[15][1] = 148;
        listeCoordonnees[16][0] = 851; listeCoordonnees[16][1] = 187;
        listeCoordonnees[17][0] = 841; listeCoordonnees[17][1] = 231;
        listeCoordonnees[18][0] = 850; listeCoordonnees[18][1] = 274;

        // Spacing continues unchanged across the blank line. Row 18 at (850, 274) to row 19 at
        // (888, 298) is about 45 apart, so rows 0 to 18 and 19 onward form one continuous run.
        listeCoordonnees[19][0] = 888; listeCoordonnees[19][1] = 298;
        listeCoordonnees[20][0] = 931; listeCoordonnees[20][1] = 307;
        listeCoordonnees[21][0] = 977; listeCoordonnees[21][1] = 306;
        listeCoordonnees[22][0] = 1021; listeCoordonnees[22][1] = 299;
        listeCoordonnees[23][0] = 1059; listeCoordonnees[23][1] = 279;
        listeCoordonnees[24][0] = 1089; listeCoordonnees[24][1] = 243;
        // Row 41 at (1701, 128) has the largest x of the table. Together with the largest y, 1179
        // at row 131, it sets the extent any scaling of these points has to cover.
        listeCoordonnees[25][0] = 1110; listeCoordonnees[25][1] = 204;
        listeCoordonnees[26][0] = 1136; listeCoordonnees[26][1] = 167;
        listeCoordonnees[27][0] = 1164; listeCoordonnees[27][1] = 134;
        listeCoordonnees[28][0] = 1203; listeCoordonnees[28][1] = 111;
        listeCoordonnees[29][0] = 1244; listeCoordonnees[29][1] = 99;
        listeCoordonnees[30][0] = 1289; listeCoordonnees[30][1] = 93;
        listeCoordonnees[31][0] = 1335; listeCoordonnees[31][1] = 89;
        listeCoordonnees[32][0] = 1379; listeCoordonnees[32][1] = 83;
        listeCoordonnees[33][0] = 1422; listeCoordonnees[33][1] = 77;
        listeCoordonnees[34][0] = 1466; listeCoordonnees[34][1] = 66;
        listeCoordonnees[35][0] = 1508; listeCoordonnees[35][1] = 49;
        listeCoordonnees[36][0] = 1551; listeCoordonnees[36][1] = 34;
        // Row 37 holds the smallest y, 25, which puts the table's top edge close to zero.
        listeCoordonnees[37][0] = 1594; listeCoordonnees[37][1] = 25;
        listeCoordonnees[38][0] = 1639; listeCoordonnees[38][1] = 27;
        listeCoordonnees[39][0] = 1677; listeCoordonnees[39][1] = 44;
        listeCoordonnees[40][0] = 1697; listeCoordonnees[40][1] = 84;
        listeCoordonnees[41][0] = 1701; listeCoordonnees[41][1] = 128;
        listeCoordonnees[42][0] = 1688; listeCoordonnees[42][1] = 169;
        listeCoordonnees[43][0] = 1669; listeCoordonnees[43][1] = 209;
        listeCoordonnees[44][0] = 1645; listeCoordonnees[44][1] = 248;
        listeCoordonnees[45][0] = 1617; listeCoordonnees[45][1] = 282;
        listeCoordonnees[46][0] = 1582; listeCoordonnees[46][1] = 312;
        listeCoordonnees[47][0] = 1547; listeCoordonnees[47][1] = 337;
        listeCoordonnees[48][0] = 1509; listeCoordonnees[48][1] = 359;
        listeCoordonnees[49][0] = 1468; listeCoordonnees[49][1] = 371;
        listeCoordonnees[50][0] = 1423; listeCoordonnees[50][1] = 381;
        listeCoordonnees[51][0] = 1381; listeCoordonnees[51][1] = 392;
        listeCoordonnees[52][0] = 1335; listeCoordonnees[52][1] = 395;
        listeCoordonnees[53][0] = 1291; listeCoordonnees[53][1] = 402;
        listeCoordonnees[54][0] = 1246; listeCoordonnees[54][1] = 403;
        listeCoordonnees[55][0] = 1199; listeCoordonnees[55][1] = 406;
        listeCoordonnees[56][0] = 1155; listeCoordonnees[56][1] = 403;
        listeCoordonnees[57][0] = 1108; listeCoordonnees[57][1] = 401;
        listeCoordonnees[58][0] = 1066; listeCoordonnees[58][1] = 393;
        listeCoordonnees[59][0] = 1021; listeCoordonnees[59][1] = 379;
        listeCoordonnees[60][0] = 979; listeCoordonnees[60][1] = 363;
        listeCoordonnees[61][0] = 935; listeCoordonnees[61][1] = 352;
        listeCoordonnees[62][0] = 890; listeCoordonnees[62][1] = 345;
        listeCoordonnees[63][0] = 844; listeCoordonnees[63][1] = 350;
        listeCoordonnees[64][0] = 802; listeCoordonnees[64][1] = 365;
        listeCoordonnees[65][0] = 767; listeCoordonnees[65][1] = 394;
        listeCoordonnees[66][0] = 742; listeCoordonnees[66][1] = 433;
        listeCoordonnees[67][0] = 726; listeCoordonnees[67][1] = 474;
        listeCoordonnees[68][0] = 721; listeCoordonnees[68][1] = 520;
        listeCoordonnees[69][0] = 725; listeCoordonnees[69][1] = 565;
        listeCoordonnees[70][0] = 742; listeCoordonnees[70][1] = 608;
        listeCoordonnees[71][0] = 772; listeCoordonnees[71][1] = 641;
        listeCoordonnees[72][0] = 811; listeCoordonnees[72][1] = 663;
        listeCoordonnees[73][0] = 856; listeCoordonnees[73][1] = 673;
        listeCoordonnees[74][0] = 903; listeCoordonnees[74][1] = 675;
        listeCoordonnees[75][0] = 947; listeCoordonnees[75][1] = 673;
        listeCoordonnees[76][0] = 993; listeCoordonnees[76][1] = 666;
        listeCoordonnees[77][0] = 1036; listeCoordonnees[77][1] = 657;
        listeCoordonnees[78][0] = 1082; listeCoordonnees[78][1] = 648;
        listeCoordonnees[79][0] = 1125; listeCoordonnees[79][1] = 638;
        listeCoordonnees[80][0] = 1170; listeCoordonnees[80][1] = 627;
        listeCoordonnees[81][0] = 1211; listeCoordonnees[81][1] = 613;
        listeCoordonnees[82][0] = 1253; listeCoordonnees[82][1] = 598;
        listeCoordonnees[83][0] = 1293; listeCoordonnees[83][1] = 577;
        listeCoordonnees[84][0] = 1331; listeCoordonnees[84][1] = 550;
        listeCoordonnees[85][0] = 1365; listeCoordonnees[85][1] = 521;
        listeCoordonnees[86][0] = 1403; listeCoordonnees[86][1] = 495;
        listeCoordonnees[87][0] = 1443; listeCoordonnees[87][1] = 476;
        listeCoordonnees[88][0] = 1488; listeCoordonnees[88][1] = 461;
        listeCoordonnees[89][0] = 1533; listeCoordonnees[89][1] = 459;
        listeCoordonnees[90][0] = 1571; listeCoordonnees[90][1] = 460;
        listeCoordonnees[91][0] = 1614; listeCoordonnees[91][1] = 473;
        listeCoordonnees[92][0] = 1652; listeCoordonnees[92][1] = 499;
        listeCoordonnees[93][0] = 1677; listeCoordonnees[93][1] = 532;
        listeCoordonnees[94][0] = 1693; listeCoordonnees[94][1] = 575;
        listeCoordonnees[95][0] = 1696; listeCoordonnees[95][1] = 617;
        listeCoordonnees[96][0] = 1692; listeCoordonnees[96][1] = 662;
        listeCoordonnees[97][0] = 1680; listeCoordonnees[97][1] = 705;
        listeCoordonnees[98][0] = 1656; listeCoordonnees[98][1] = 743;
        listeCoordonnees[99][0] = 1617; listeCoordonnees[99][1] = 764;
        listeCoordonnees[100][0] = 1576; listeCoordonnees[100][1] = 778;
        listeCoordonnees[101][0] = 1532; listeCoordonnees[101][1] = 784;
        listeCoordonnees[102][0] = 1488; listeCoordonnees[102][1] = 780;
        listeCoordonnees[103][0] = 1446; listeCoordonnees[103][1] = 770;
        listeCoordonnees[104][0] = 1404; listeCoordonnees[104][1] = 754;
        listeCoordonnees[105][0] = 1363; listeCoordonnees[105][1] = 738;
        listeCoordonnees[106][0] = 1320; listeCoordonnees[106][1] = 725;
        listeCoordonnees[107][0] = 1278; listeCoordonnees[107][1] = 716;
        listeCoordonnees[108][0] = 1231; listeCoordonnees[108][1] = 713;
        listeCoordonnees[109][0] = 1193; listeCoordonnees[109][1] = 719;
        listeCoordonnees[110][0] = 1148; listeCoordonnees[110][1] = 730;
        listeCoordonnees[111][0] = 1105; listeCoordonnees[111][1] = 745;
        listeCoordonnees[112][0] = 1065; listeCoordonnees[112][1] = 765;
        listeCoordonnees[113][0] = 1029; listeCoordonnees[113][1] = 794;
        listeCoordonnees[114][0] = 1006; listeCoordonnees[114][1] = 831;
        // Row 131 at (1136, 1179) has the largest y in the table.
        listeCoordonnees[115][0] = 1000; listeCoordonnees[115][1] = 876;
        listeCoordonnees[116][0] = 1012; listeCoordonnees[116][1] = 920;
        listeCoordonnees[117][0] = 1044; listeCoordonnees[117][1] = 951;
        listeCoordonnees[118][0] = 1084; listeCoordonnees[118][1] = 973;
        listeCoordonnees[119][0] = 1128; listeCoordonnees[119][1] = 984;
        listeCoordonnees[120][0] = 1170; listeCoordonnees[120][1] = 997;
        listeCoordonnees[121][0] = 1215; listeCoordonnees[121][1] = 1012;
        listeCoordonnees[122][0] = 1257; listeCoordonnees[122][1] = 1026;
        listeCoordonnees[123][0] = 1300; listeCoordonnees[123][1] = 1041;
        listeCoordonnees[124][0] = 1338; listeCoordonnees[124][1] = 1064;
        listeCoordonnees[125][0] = 1361; listeCoordonnees[125][1] = 1103;
        listeCoordonnees[126][0] = 1357; listeCoordonnees[126][1] = 1147;
        listeCoordonnees[127][0] = 1317; listeCoordonnees[127][1] = 1168;
        listeCoordonnees[128][0] = 1271; listeCoordonnees[128][1] = 1175;
        listeCoordonnees[129][0] = 1225; listeCoordonnees[129][1] = 1177;
        listeCoordonnees[130][0] = 1181; listeCoordonnees[130][1] = 1177;
        listeCoordonnees[131][0] = 1136; listeCoordonnees[131][1] = 1179;
        listeCoordonnees[132][0] = 1090; listeCoordonnees[132][1] = 1177;
        listeCoordonnees[133][0] = 1046; listeCoordonnees[133][1] = 1175;
        listeCoordonnees[134][0] = 1000; listeCoordonnees[134][1] = 1173;
        listeCoordonnees[135][0] = 957; listeCoordonnees[135][1] = 1161;
        listeCoordonnees[136][0] = 923; listeCoordonnees[136][1] = 1131;
        listeCoordonnees[137][0] = 893; listeCoordonnees[137][1] = 1096;
        listeCoordonnees[138][0] = 865; listeCoordonnees[138][1] = 1058;
        listeCoordonnees[139][0] = 825; listeCoordonnees[139][1] = 1042;
        listeCoordonnees[140][0] = 782; listeCoordonnees[140][1] = 1029;
        listeCoordonnees[141][0] = 736; listeCoordonnees[141][1] = 1026;
        listeCoordonnees[142][0] = 692; listeCoordonnees[142][1] = 1033;
        listeCoordonnees[143][0] = 647; listeCoordonnees[143][1] = 1049;
        listeCoordonnees[144][0] = 609; listeCoordonnees[144][1] = 1069;
        listeCoordonnees[145][0] = 571; listeCoordonnees[145][1] = 1094;
        listeCoordonnees[146][0] = 532; listeCoordonnees[146][1] = 1119;
        listeCoordonnees[147][0] = 492; listeCoordonnees[147][1] = 1139;
        // Row 164 at (20, 690) has the smallest x. All x values stay between 20 and 1701, and all
        // y values between 25 and 1179, so no coordinate is negative.
        listeCoordonnees[148][0] = 452; listeCoordonnees[148][1] = 1157;
        listeCoordonnees[149][0] = 407; listeCoordonnees[149][1] = 1168;
        listeCoordonnees[150][0] = 359; listeCoordonnees[150][1] = 1169;
        listeCoordonnees[151][0] = 318; listeCoordonnees[151][1] = 1163;
        listeCoordonnees[152][0] = 276; listeCoordonnees[152][1] = 1143;
        listeCoordonnees[153][0] = 240; listeCoordonnees[153][1] = 1117;
        listeCoordonnees[154][0] = 213; listeCoordonnees[154][1] = 1077;
        listeCoordonnees[155][0] = 195; listeCoordonnees[155][1] = 1039;
        listeCoordonnees[156][0] = 185; listeCoordonnees[156][1] = 995;
        listeCoordonnees[157][0] = 175; listeCoordonnees[157][1] = 951;
        listeCoordonnees[158][0] = 161; listeCoordonnees[158][1] = 908;
        listeCoordonnees[159][0] = 138; listeCoordonnees[159][1] = 868;
        listeCoordonnees[160][0] = 106; listeCoordonnees[160][1] = 836;
        listeCoordonnees[161][0] = 70; listeCoordonnees[161][1] = 807;
        listeCoordonnees[162][0] = 38; listeCoordonnees[162][1] = 775;
        listeCoordonnees[163][0] = 21; listeCoordonnees[163][1] = 733;
        listeCoordonnees[164][0] = 20; listeCoordonnees[164][1] = 690;
        listeCoordonnees[165][0] = 36; listeCoordonnees[165][1] = 645;
        listeCoordonnees[166][0] = 63; listeCoordonnees[166][1] = 610;
        listeCoordonnees[167][0] = 105; listeCoordonnees[167][1] = 595;
        listeCoordonnees[168][0] = 150; listeCoordonnees[168][1] = 588;
        listeCoordonnees[169][0] = 194; listeCoordonnees[169][1] = 581;
        listeCoordonnees[170][0] = 235; listeCoordonnees[170][1] = 562;
        listeCoordonnees[171][0] = 269; listeCoordonnees[171][1] = 529;
        listeCoordonnees[172][0] = 293; listeCoordonnees[172][1] = 494;
        listeCoordonnees[173][0] = 300; listeCoordonnees[173][1] = 449;
        listeCoordonnees[174][0] = 295; listeCoordonnees[174][1] = 403;
        listeCoordonnees[175][0] = 270; listeCoordonnees[175][1] = 372;
        listeCoordonnees[176][0] = 232; listeCoordonnees[176][1] = 356;
        listeCoordonnees[177][0] = 191; listeCoordonnees[177][1] = 340;
        listeCoordonnees[178][0] = 150; listeCoordonnees[178][1] = 326;
        listeCoordonnees[179][0] = 107; listeCoordonnees[179][1] = 304;
        listeCoordonnees[180][0] = 71; listeCoordonnees[180][1] = 279;
        listeCoordonnees[181][0] = 44; listeCoordonnees[181][1] = 244;
        listeCoordonnees[182][0] = 25; listeCoordonnees[182][1] = 204;
        listeCoordonnees[183][0] = 26; listeCoordonnees[183][1] = 156;
        listeCoordonnees[184][0] = 43; listeCoordonnees[184][1] = 115;
        listeCoordonnees[185][0] = 77; listeCoordonnees[185][1] = 86;
        listeCoordonnees[186][0] = 118; listeCoordonnees[186][1] = 66;
        listeCoordonnees[187][0] = 161; listeCoordonnees[187][1] = 57;
        listeCoordonnees[188][0] = 206; listeCoordonnees[188][1] = 56;
        listeCoordonnees[189][0] = 254; listeCoordonnees[189][1] = 56;
        listeCoordonnees[190][0] = 298; listeCoordonnees[190][1] = 55;
        listeCoordonnees[191][0] = 343; listeCoordonnees[191][1] = 56;
        listeCoordonnees[192][0] = 387; listeCoordonnees[192][1] = 55;
        listeCoordonnees[193][0] = 433; listeCoordonnees[193][1] = 58;
        listeCoordonnees[194][0] = 476; listeCoordonnees[194][1] = 66;
        listeCoordonnees[195][0] = 518; listeCoordonnees[195][1] = 86;
        listeCoordonnees[196][0] = 547; listeCoordonnees[196][1] = 119;
        listeCoordonnees[197][0] = 553; listeCoordonnees[197][1] = 164;
        listeCoordonnees[198][0] = 542; listeCoordonnees[198][1] = 209;
        listeCoordonnees[199][0] = 518; listeCoordonnees[199][1] = 247;
        listeCoordonnees[200][0] = 485; listeCoordonnees[200][1] = 278;
        listeCoordonnees[201][0] = 449; listeCoordonnees[201][1] = 306;
        listeCoordonnees[202][0] = 414; listeCoordonnees[202][1] = 334;
        listeCoordonnees[203][0] = 385; listeCoordonnees[203][1] = 369;
        listeCoordonnees[204][0] = 372; listeCoordonnees[204][1] = 409;
        listeCoordonnees[205][0] = 374; listeCoordonnees[205][1] = 454;
        listeCoordonnees[206][0] = 391; listeCoordonnees[206][1] = 494;
        listeCoordonnees[207][0] = 422; listeCoordonnees[207][1] = 526;
        listeCoordonnees[208][0] = 462; listeCoordonnees[208][1] = 548;
        listeCoordonnees[209][0] = 503; listeCoordonnees[209][1] = 561;
        // The last step is slightly longer than most. Row 209 at (503, 561) to this row is about
        // 61 apart. This row is about 138 from row 0 at (594, 430), so the sequence does not
        // return to its start with the usual spacing.
        listeCoordonnees[210][0] = 564; listeCoordonnees[210][1] = 565;

        // The caller gets the array itself rather than a copy. Because each call builds a fresh
        // table, this does not expose shared state between calls.
        return listeCoordonnees;
    }

}
