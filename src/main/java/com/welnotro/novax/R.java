package com.welnotro.novax;

/* Aapt-generated resource reference class. */
// Generated resource identifiers: dimen ids for the common_measure dimensions.
public final class R {

    public static final class anim {
        public static final int fade_in=0x7f040000;
        public static final int fade_out=0x7f040001;
    }

    public static final class bool {
        public static final int isTablet=0x7f090000;
    }

    public static final class color {
        public static final int app_green=0x7f0d0000;
        public static final int darker_grays=0x7f0d0001;
    }

    /**
     * Resource identifiers. The nested dimen class holds the identifiers for dimension values.
     */
    public static final class dimen {
        public static final int common_measure_1303sp=0x7f0b0dc8;
        public static final int common_measure_1304dp=0x7f0b0528;
        public static final int common_measure_1304sp=0x7f0b0dc9;
        public static final int common_measure_1305dp=0x7f0b0529;
        public static final int common_measure_1305sp=0x7f0b0dca;
        public static final int common_measure_1306dp=0x7f0b052a;
        public static final int common_measure_1306sp=0x7f0b0dcb;
        public static final int common_measure_1307dp=0x7f0b052b;
        public static final int common_measure_1307sp=0x7f0b0dcc;
        public static final int common_measure_1308dp=0x7f0b052c;
        public static final int common_measure_1308sp=0x7f0b0dcd;
        public static final int common_measure_1309dp=0x7f0b052d;
        public static final int common_measure_1309sp=0x7f0b0dce;
        public static final int common_measure_130dp=0x7f0b0092;
        public static final int common_measure_130sp=0x7f0b0933;
        public static final int common_measure_1310dp=0x7f0b052e;
        public static final int common_measure_1310sp=0x7f0b0dcf;
        public static final int common_measure_1311dp=0x7f0b052f;
        public static final int common_measure_1311sp=0x7f0b0dd0;
        public static final int common_measure_1312dp=0x7f0b0530;
        public static final int common_measure_1312sp=0x7f0b0dd1;
        public static final int common_measure_1313dp=0x7f0b0531;
        public static final int common_measure_1313sp=0x7f0b0dd2;
        public static final int common_measure_1314dp=0x7f0b0532;
        public static final int common_measure_1314sp=0x7f0b0dd3;
        public static final int common_measure_1315dp=0x7f0b0533;
        public static final int common_measure_1315sp=0x7f0b0dd4;
        public static final int common_measure_1316dp=0x7f0b0534;
        public static final int common_measure_1316sp=0x7f0b0dd5;
        public static final int common_measure_1317dp=0x7f0b0535;
        public static final int common_measure_1317sp=0x7f0b0dd6;
        public static final int common_measure_1318dp=0x7f0b0536;
        public static final int common_measure_1318sp=0x7f0b0dd7;
        public static final int common_measure_1319dp=0x7f0b0537;
        public static final int common_measure_1319sp=0x7f0b0dd8;
        public static final int common_measure_131dp=0x7f0b0093;
        public static final int common_measure_131sp=0x7f0b0934;
        public static final int common_measure_1320dp=0x7f0b0538;
        public static final int common_measure_1320sp=0x7f0b0dd9;
        public static final int common_measure_1321dp=0x7f0b0539;
        public static final int common_measure_1321sp=0x7f0b0dda;
        public static final int common_measure_1322dp=0x7f0b053a;
        public static final int common_measure_1322sp=0x7f0b0ddb;
        public static final int common_measure_1323dp=0x7f0b053b;
        public static final int common_measure_1323sp=0x7f0b0ddc;
        public static final int common_measure_1324dp=0x7f0b053c;
        public static final int common_measure_1324sp=0x7f0b0ddd;
        public static final int common_measure_1325dp=0x7f0b053d;
        public static final int common_measure_1325sp=0x7f0b0dde;
        public static final int common_measure_1326dp=0x7f0b053e;
        public static final int common_measure_1326sp=0x7f0b0ddf;
        public static final int common_measure_1327dp=0x7f0b053f;
        public static final int common_measure_1327sp=0x7f0b0de0;
        public static final int common_measure_1328dp=0x7f0b0540;
        public static final int common_measure_1328sp=0x7f0b0de1;
        public static final int common_measure_1329dp=0x7f0b0541;
        public static final int common_measure_1329sp=0x7f0b0de2;
        public static final int common_measure_132dp=0x7f0b0094;
        public static final int common_measure_132sp=0x7f0b0935;
        public static final int common_measure_1330dp=0x7f0b0542;
        public static final int common_measure_1330sp=0x7f0b0de3;
        public static final int common_measure_1331dp=0x7f0b0543;
        public static final int common_measure_1331sp=0x7f0b0de4;
        public static final int common_measure_1332dp=0x7f0b0544;
        public static final int common_measure_1332sp=0x7f0b0de5;
        public static final int common_measure_1333dp=0x7f0b0545;
        public static final int common_measure_1333sp=0x7f0b0de6;
        public static final int common_measure_1334dp=0x7f0b0546;
        public static final int common_measure_1334sp=0x7f0b0de7;
        public static final int common_measure_1335dp=0x7f0b0547;
        public static final int common_measure_1335sp=0x7f0b0de8;
        public static final int common_measure_1336dp=0x7f0b0548;
        public static final int common_measure_1336sp=0x7f0b0de9;
        public static final int common_measure_1337dp=0x7f0b0549;
        public static final int common_measure_1337sp=0x7f0b0dea;
        public static final int common_measure_1338dp=0x7f0b054a;
        public static final int common_measure_1338sp=0x7f0b0deb;
        public static final int common_measure_1339dp=0x7f0b054b;
        public static final int common_measure_1339sp=0x7f0b0dec;
        public static final int common_measure_133dp=0x7f0b0095;
        public static final int common_measure_133sp=0x7f0b0936;
        public static final int common_measure_1340dp=0x7f0b054c;
        public static final int common_measure_1340sp=0x7f0b0ded;
        public static final int common_measure_1341dp=0x7f0b054d;
        public static final int common_measure_1341sp=0x7f0b0dee;
        public static final int common_measure_1342dp=0x7f0b054e;
        public static final int common_measure_1342sp=0x7f0b0def;
        public static final int common_measure_1343dp=0x7f0b054f;
        public static final int common_measure_1343sp=0x7f0b0df0;
        public static final int common_measure_1344dp=0x7f0b0550;
        public static final int common_measure_1344sp=0x7f0b0df1;
        public static final int common_measure_1345dp=0x7f0b0551;
        public static final int common_measure_1345sp=0x7f0b0df2;
        public static final int common_measure_1346dp=0x7f0b0552;
        public static final int common_measure_1346sp=0x7f0b0df3;
        public static final int common_measure_1347dp=0x7f0b0553;
        public static final int common_measure_1347sp=0x7f0b0df4;
        public static final int common_measure_1348dp=0x7f0b0554;
        public static final int common_measure_1348sp=0x7f0b0df5;
        public static final int common_measure_1349dp=0x7f0b0555;
        public static final int common_measure_1349sp=0x7f0b0df6;
        public static final int common_measure_134dp=0x7f0b0096;
        public static final int common_measure_134sp=0x7f0b0937;
        public static final int common_measure_1350dp=0x7f0b0556;
        public static final int common_measure_1350sp=0x7f0b0df7;
        public static final int common_measure_1351dp=0x7f0b0557;
        public static final int common_measure_1351sp=0x7f0b0df8;
        public static final int common_measure_1352dp=0x7f0b0558;
        public static final int common_measure_1352sp=0x7f0b0df9;
        public static final int common_measure_1353dp=0x7f0b0559;
        public static final int common_measure_1353sp=0x7f0b0dfa;
        public static final int common_measure_1354dp=0x7f0b055a;
        public static final int common_measure_1354sp=0x7f0b0dfb;
        public static final int common_measure_1355dp=0x7f0b055b;
        public static final int common_measure_1355sp=0x7f0b0dfc;
        public static final int common_measure_1356dp=0x7f0b055c;
        public static final int common_measure_1356sp=0x7f0b0dfd;
        public static final int common_measure_1357dp=0x7f0b055d;
        public static final int common_measure_1357sp=0x7f0b0dfe;
        public static final int common_measure_1358dp=0x7f0b055e;
        public static final int common_measure_1358sp=0x7f0b0dff;
        public static final int common_measure_1359dp=0x7f0b055f;
        public static final int common_measure_1359sp=0x7f0b0e00;
        public static final int common_measure_135dp=0x7f0b0097;
        public static final int common_measure_135sp=0x7f0b0938;
        public static final int common_measure_1360dp=0x7f0b0560;
        public static final int common_measure_1360sp=0x7f0b0e01;
        public static final int common_measure_1361dp=0x7f0b0561;
        public static final int common_measure_1361sp=0x7f0b0e02;
        public static final int common_measure_1362dp=0x7f0b0562;
        public static final int common_measure_1362sp=0x7f0b0e03;
        public static final int common_measure_1363dp=0x7f0b0563;
        public static final int common_measure_1363sp=0x7f0b0e04;
        public static final int common_measure_1364dp=0x7f0b0564;
        public static final int common_measure_1364sp=0x7f0b0e05;
        public static final int common_measure_1365dp=0x7f0b0565;
        public static final int common_measure_1365sp=0x7f0b0e06;
        public static final int common_measure_1366dp=0x7f0b0566;
        public static final int common_measure_1366sp=0x7f0b0e07;
        public static final int common_measure_1367dp=0x7f0b0567;
        public static final int common_measure_1367sp=0x7f0b0e08;
        public static final int common_measure_1368dp=0x7f0b0568;
        public static final int common_measure_1368sp=0x7f0b0e09;
        public static final int common_measure_1369dp=0x7f0b0569;
        public static final int common_measure_1369sp=0x7f0b0e0a;
        public static final int common_measure_136dp=0x7f0b0098;
        public static final int common_measure_136sp=0x7f0b0939;
        public static final int common_measure_1370dp=0x7f0b056a;
        public static final int common_measure_1370sp=0x7f0b0e0b;
        public static final int common_measure_1371dp=0x7f0b056b;
        public static final int common_measure_1371sp=0x7f0b0e0c;
        public static final int common_measure_1372dp=0x7f0b056c;
        public static final int common_measure_1372sp=0x7f0b0e0d;
        public static final int common_measure_1373dp=0x7f0b056d;
        public static final int common_measure_1373sp=0x7f0b0e0e;
        public static final int common_measure_1374dp=0x7f0b056e;
        public static final int common_measure_1374sp=0x7f0b0e0f;
        public static final int common_measure_1375dp=0x7f0b056f;
        public static final int common_measure_1375sp=0x7f0b0e10;
        public static final int common_measure_1376dp=0x7f0b0570;
        public static final int common_measure_1376sp=0x7f0b0e11;
        public static final int common_measure_1377dp=0x7f0b0571;
        public static final int common_measure_1377sp=0x7f0b0e12;
        public static final int common_measure_1378dp=0x7f0b0572;
        public static final int common_measure_1378sp=0x7f0b0e13;
        public static final int common_measure_1379dp=0x7f0b0573;
        public static final int common_measure_1379sp=0x7f0b0e14;
        public static final int common_measure_137dp=0x7f0b0099;
        public static final int common_measure_137sp=0x7f0b093a;
        public static final int common_measure_1380dp=0x7f0b0574;
        public static final int common_measure_1380sp=0x7f0b0e15;
        public static final int common_measure_1381dp=0x7f0b0575;
        public static final int common_measure_1381sp=0x7f0b0e16;
        public static final int common_measure_1382dp=0x7f0b0576;
        public static final int common_measure_1382sp=0x7f0b0e17;
        public static final int common_measure_1383dp=0x7f0b0577;
        public static final int common_measure_1383sp=0x7f0b0e18;
        public static final int common_measure_1384dp=0x7f0b0578;
        public static final int common_measure_1384sp=0x7f0b0e19;
        public static final int common_measure_1385dp=0x7f0b0579;
        public static final int common_measure_1385sp=0x7f0b0e1a;
        public static final int common_measure_1386dp=0x7f0b057a;
        public static final int common_measure_1386sp=0x7f0b0e1b;
        public static final int common_measure_1387dp=0x7f0b057b;
        public static final int common_measure_1387sp=0x7f0b0e1c;
        public static final int common_measure_1388dp=0x7f0b057c;
        public static final int common_measure_1388sp=0x7f0b0e1d;
        public static final int common_measure_1389dp=0x7f0b057d;
        public static final int common_measure_1389sp=0x7f0b0e1e;
        public static final int common_measure_138dp=0x7f0b009a;
        public static final int common_measure_138sp=0x7f0b093b;
        public static final int common_measure_1390dp=0x7f0b057e;
        public static final int common_measure_1390sp=0x7f0b0e1f;
        public static final int common_measure_1391dp=0x7f0b057f;
        public static final int common_measure_1391sp=0x7f0b0e20;
        public static final int common_measure_1392dp=0x7f0b0580;
        public static final int common_measure_1392sp=0x7f0b0e21;
        public static final int common_measure_1393dp=0x7f0b0581;
        public static final int common_measure_1393sp=0x7f0b0e22;
        public static final int common_measure_1394dp=0x7f0b0582;
        public static final int common_measure_1394sp=0x7f0b0e23;
        public static final int common_measure_1395dp=0x7f0b0583;
        public static final int common_measure_1395sp=0x7f0b0e24;
        public static final int common_measure_1396dp=0x7f0b0584;
        public static final int common_measure_1396sp=0x7f0b0e25;
        public static final int common_measure_1397dp=0x7f0b0585;
        public static final int common_measure_1397sp=0x7f0b0e26;
        public static final int common_measure_1398dp=0x7f0b0586;
        public static final int common_measure_1398sp=0x7f0b0e27;
        public static final int common_measure_1399dp=0x7f0b0587;
        public static final int common_measure_1399sp=0x7f0b0e28;
        public static final int common_measure_139dp=0x7f0b009b;
        public static final int common_measure_139sp=0x7f0b093c;
        public static final int common_measure_13dp=0x7f0b001d;
        public static final int common_measure_13sp=0x7f0b08be;
        public static final int common_measure_1400dp=0x7f0b0588;
        public static final int common_measure_1400sp=0x7f0b0e29;
        public static final int common_measure_1401dp=0x7f0b0589;
        public static final int common_measure_1401sp=0x7f0b0e2a;
        public static final int common_measure_1402dp=0x7f0b058a;
        public static final int common_measure_1402sp=0x7f0b0e2b;
        public static final int common_measure_1403dp=0x7f0b058b;
        public static final int common_measure_1403sp=0x7f0b0e2c;
        public static final int common_measure_1404dp=0x7f0b058c;
        public static final int common_measure_1404sp=0x7f0b0e2d;
        public static final int common_measure_1405dp=0x7f0b058d;
        public static final int common_measure_1405sp=0x7f0b0e2e;
        public static final int common_measure_1406dp=0x7f0b058e;
        public static final int common_measure_1406sp=0x7f0b0e2f;
        public static final int common_measure_1407dp=0x7f0b058f;
        public static final int common_measure_1407sp=0x7f0b0e30;
        public static final int common_measure_1408dp=0x7f0b0590;
        public static final int common_measure_1408sp=0x7f0b0e31;
        public static final int common_measure_1409dp=0x7f0b0591;
        public static final int common_measure_1409sp=0x7f0b0e32;
        public static final int common_measure_140dp=0x7f0b009c;
        public static final int common_measure_140sp=0x7f0b093d;
        public static final int common_measure_1410dp=0x7f0b0592;
        public static final int common_measure_1410sp=0x7f0b0e33;
        public static final int common_measure_1411dp=0x7f0b0593;
        public static final int common_measure_1411sp=0x7f0b0e34;
        public static final int common_measure_1412dp=0x7f0b0594;
        public static final int common_measure_1412sp=0x7f0b0e35;
        public static final int common_measure_1413dp=0x7f0b0595;
        public static final int common_measure_1413sp=0x7f0b0e36;
        public static final int common_measure_1414dp=0x7f0b0596;
        public static final int common_measure_1414sp=0x7f0b0e37;
        public static final int common_measure_1415dp=0x7f0b0597;
        public static final int common_measure_1415sp=0x7f0b0e38;
        public static final int common_measure_1416dp=0x7f0b0598;
        public static final int common_measure_1416sp=0x7f0b0e39;
        public static final int common_measure_1417dp=0x7f0b0599;
        public static final int common_measure_1417sp=0x7f0b0e3a;
        public static final int common_measure_1418dp=0x7f0b059a;
        public static final int common_measure_1418sp=0x7f0b0e3b;
        public static final int common_measure_1419dp=0x7f0b059b;
        public static final int common_measure_1419sp=0x7f0b0e3c;
        public static final int common_measure_141dp=0x7f0b009d;
        public static final int common_measure_141sp=0x7f0b093e;
        public static final int common_measure_1420dp=0x7f0b059c;
        public static final int common_measure_1420sp=0x7f0b0e3d;
        public static final int common_measure_1421dp=0x7f0b059d;
        public static final int common_measure_1421sp=0x7f0b0e3e;
        public static final int common_measure_1422dp=0x7f0b059e;
        public static final int common_measure_1422sp=0x7f0b0e3f;
        public static final int common_measure_1423dp=0x7f0b059f;
        public static final int common_measure_1423sp=0x7f0b0e40;
        public static final int common_measure_1424dp=0x7f0b05a0;
        public static final int common_measure_1424sp=0x7f0b0e41;
        public static final int common_measure_1425dp=0x7f0b05a1;
        public static final int common_measure_1425sp=0x7f0b0e42;
        public static final int common_measure_1426dp=0x7f0b05a2;
        public static final int common_measure_1426sp=0x7f0b0e43;
        public static final int common_measure_1427dp=0x7f0b05a3;
        public static final int common_measure_1427sp=0x7f0b0e44;
        public static final int common_measure_1428dp=0x7f0b05a4;
        public static final int common_measure_1428sp=0x7f0b0e45;
        public static final int common_measure_1429dp=0x7f0b05a5;
        public static final int common_measure_1429sp=0x7f0b0e46;
        public static final int common_measure_142dp=0x7f0b009e;
        public static final int common_measure_142sp=0x7f0b093f;
        public static final int common_measure_1430dp=0x7f0b05a6;
        public static final int common_measure_1430sp=0x7f0b0e47;
        public static final int common_measure_1431dp=0x7f0b05a7;
        public static final int common_measure_1431sp=0x7f0b0e48;
        public static final int common_measure_1432dp=0x7f0b05a8;
        public static final int common_measure_1432sp=0x7f0b0e49;
        public static final int common_measure_1433dp=0x7f0b05a9;
        public static final int common_measure_1433sp=0x7f0b0e4a;
        public static final int common_measure_1434dp=0x7f0b05aa;
        public static final int common_measure_1434sp=0x7f0b0e4b;
        public static final int common_measure_1435dp=0x7f0b05ab;
        public static final int common_measure_1435sp=0x7f0b0e4c;
        public static final int common_measure_1436dp=0x7f0b05ac;
        public static final int common_measure_1436sp=0x7f0b0e4d;
        public static final int common_measure_1437dp=0x7f0b05ad;
        public static final int common_measure_1437sp=0x7f0b0e4e;
        public static final int common_measure_1438dp=0x7f0b05ae;
        public static final int common_measure_1438sp=0x7f0b0e4f;
        public static final int common_measure_1439dp=0x7f0b05af;
        public static final int common_measure_1439sp=0x7f0b0e50;
        public static final int common_measure_143dp=0x7f0b009f;
        public static final int common_measure_143sp=0x7f0b0940;
        public static final int common_measure_1440dp=0x7f0b05b0;
        public static final int common_measure_1440sp=0x7f0b0e51;
        public static final int common_measure_1441dp=0x7f0b05b1;
        public static final int common_measure_1441sp=0x7f0b0e52;
        public static final int common_measure_1442dp=0x7f0b05b2;
        public static final int common_measure_1442sp=0x7f0b0e53;
        public static final int common_measure_1443dp=0x7f0b05b3;
        public static final int common_measure_1443sp=0x7f0b0e54;
        public static final int common_measure_1444dp=0x7f0b05b4;
        public static final int common_measure_1444sp=0x7f0b0e55;
        public static final int common_measure_1445dp=0x7f0b05b5;
        public static final int common_measure_1445sp=0x7f0b0e56;
        public static final int common_measure_1446dp=0x7f0b05b6;
        public static final int common_measure_1446sp=0x7f0b0e57;
        public static final int common_measure_1447dp=0x7f0b05b7;
        public static final int common_measure_1447sp=0x7f0b0e58;
        public static final int common_measure_1448dp=0x7f0b05b8;
        public static final int common_measure_1448sp=0x7f0b0e59;
        public static final int common_measure_1449dp=0x7f0b05b9;
        public static final int common_measure_1449sp=0x7f0b0e5a;
        public static final int common_measure_144dp=0x7f0b00a0;
        public static final int common_measure_144sp=0x7f0b0941;
        public static final int common_measure_1450dp=0x7f0b05ba;
        public static final int common_measure_1450sp=0x7f0b0e5b;
        public static final int common_measure_1451dp=0x7f0b05bb;
        public static final int common_measure_1451sp=0x7f0b0e5c;
        public static final int common_measure_1452dp=0x7f0b05bc;
        public static final int common_measure_1452sp=0x7f0b0e5d;
        public static final int common_measure_1453dp=0x7f0b05bd;
        public static final int common_measure_1453sp=0x7f0b0e5e;
        public static final int common_measure_1454dp=0x7f0b05be;
        public static final int common_measure_1454sp=0x7f0b0e5f;
        public static final int common_measure_1455dp=0x7f0b05bf;
        public static final int common_measure_1455sp=0x7f0b0e60;
        public static final int common_measure_1456dp=0x7f0b05c0;
        public static final int common_measure_1456sp=0x7f0b0e61;
        public static final int common_measure_1457dp=0x7f0b05c1;
        public static final int common_measure_1457sp=0x7f0b0e62;
        public static final int common_measure_1458dp=0x7f0b05c2;
        public static final int common_measure_1458sp=0x7f0b0e63;
        public static final int common_measure_1459dp=0x7f0b05c3;
        public static final int common_measure_1459sp=0x7f0b0e64;
        public static final int common_measure_145dp=0x7f0b00a1;
        public static final int common_measure_145sp=0x7f0b0942;
        public static final int common_measure_1460dp=0x7f0b05c4;
        public static final int common_measure_1460sp=0x7f0b0e65;
        public static final int common_measure_1461dp=0x7f0b05c5;
        public static final int common_measure_1461sp=0x7f0b0e66;
        public static final int common_measure_1462dp=0x7f0b05c6;
        public static final int common_measure_1462sp=0x7f0b0e67;
        public static final int common_measure_1463dp=0x7f0b05c7;
        public static final int common_measure_1463sp=0x7f0b0e68;
        public static final int common_measure_1464dp=0x7f0b05c8;
        public static final int common_measure_1464sp=0x7f0b0e69;
        public static final int common_measure_1465dp=0x7f0b05c9;
        public static final int common_measure_1465sp=0x7f0b0e6a;
        public static final int common_measure_1466dp=0x7f0b05ca;
        public static final int common_measure_1466sp=0x7f0b0e6b;
        public static final int common_measure_1467dp=0x7f0b05cb;
        public static final int common_measure_1467sp=0x7f0b0e6c;
        public static final int common_measure_1468dp=0x7f0b05cc;
        public static final int common_measure_1468sp=0x7f0b0e6d;
        public static final int common_measure_1469dp=0x7f0b05cd;
        public static final int common_measure_1469sp=0x7f0b0e6e;
        public static final int common_measure_146dp=0x7f0b00a2;
        public static final int common_measure_146sp=0x7f0b0943;
        public static final int common_measure_1470dp=0x7f0b05ce;
        public static final int common_measure_1470sp=0x7f0b0e6f;
        public static final int common_measure_1471dp=0x7f0b05cf;
        public static final int common_measure_1471sp=0x7f0b0e70;
        public static final int common_measure_1472dp=0x7f0b05d0;
        public static final int common_measure_1472sp=0x7f0b0e71;
        public static final int common_measure_1473dp=0x7f0b05d1;
        public static final int common_measure_1473sp=0x7f0b0e72;
        public static final int common_measure_1474dp=0x7f0b05d2;
        public static final int common_measure_1474sp=0x7f0b0e73;
        public static final int common_measure_1475dp=0x7f0b05d3;
        public static final int common_measure_1475sp=0x7f0b0e74;
        public static final int common_measure_1476dp=0x7f0b05d4;
        public static final int common_measure_1476sp=0x7f0b0e75;
        public static final int common_measure_1477dp=0x7f0b05d5;
        public static final int common_measure_1477sp=0x7f0b0e76;
        public static final int common_measure_1478dp=0x7f0b05d6;
        public static final int common_measure_1478sp=0x7f0b0e77;
        public static final int common_measure_1479dp=0x7f0b05d7;
        public static final int common_measure_1479sp=0x7f0b0e78;
        public static final int common_measure_147dp=0x7f0b00a3;
        public static final int common_measure_147sp=0x7f0b0944;
        public static final int common_measure_1480dp=0x7f0b05d8;
        public static final int common_measure_1480sp=0x7f0b0e79;
        public static final int common_measure_1481dp=0x7f0b05d9;
        public static final int common_measure_1481sp=0x7f0b0e7a;
        public static final int common_measure_1482dp=0x7f0b05da;
        public static final int common_measure_1482sp=0x7f0b0e7b;
        public static final int common_measure_1483dp=0x7f0b05db;
        public static final int common_measure_1483sp=0x7f0b0e7c;
        public static final int common_measure_1484dp=0x7f0b05dc;
        public static final int common_measure_1484sp=0x7f0b0e7d;
        public static final int common_measure_1485dp=0x7f0b05dd;
        public static final int common_measure_1485sp=0x7f0b0e7e;
        public static final int common_measure_1486dp=0x7f0b05de;
        public static final int common_measure_1486sp=0x7f0b0e7f;
        public static final int common_measure_1487dp=0x7f0b05df;
        public static final int common_measure_1487sp=0x7f0b0e80;
        public static final int common_measure_1488dp=0x7f0b05e0;
        public static final int common_measure_1488sp=0x7f0b0e81;
        public static final int common_measure_1489dp=0x7f0b05e1;
        public static final int common_measure_239dp = 0x7f0b00ff;
        public static final int common_measure_239sp = 0x7f0b09a0;
        public static final int common_measure_23dp = 0x7f0b0027;
        public static final int common_measure_23sp = 0x7f0b08c8;
        public static final int common_measure_240dp = 0x7f0b0100;
        public static final int common_measure_240sp = 0x7f0b09a1;
        public static final int common_measure_241dp = 0x7f0b0101;
        public static final int common_measure_241sp = 0x7f0b09a2;
        public static final int common_measure_242dp = 0x7f0b0102;
        public static final int common_measure_242sp = 0x7f0b09a3;
        public static final int common_measure_243dp = 0x7f0b0103;
        public static final int common_measure_243sp = 0x7f0b09a4;
        public static final int common_measure_244dp = 0x7f0b0104;
        public static final int common_measure_244sp = 0x7f0b09a5;
        public static final int common_measure_245dp = 0x7f0b0105;
        public static final int common_measure_245sp = 0x7f0b09a6;
        public static final int common_measure_246dp = 0x7f0b0106;
        public static final int common_measure_246sp = 0x7f0b09a7;
        public static final int common_measure_247dp = 0x7f0b0107;
        public static final int common_measure_247sp = 0x7f0b09a8;
        public static final int common_measure_248dp = 0x7f0b0108;
        public static final int common_measure_248sp = 0x7f0b09a9;
        public static final int common_measure_249dp = 0x7f0b0109;
        public static final int common_measure_249sp = 0x7f0b09aa;
        public static final int common_measure_24dp = 0x7f0b0028;
        public static final int common_measure_24sp = 0x7f0b08c9;
        public static final int common_measure_250dp = 0x7f0b010a;
        public static final int common_measure_250sp = 0x7f0b09ab;
        public static final int common_measure_251dp = 0x7f0b010b;
        public static final int common_measure_251sp = 0x7f0b09ac;
        public static final int common_measure_252dp = 0x7f0b010c;
        public static final int common_measure_252sp = 0x7f0b09ad;
        public static final int common_measure_253dp = 0x7f0b010d;
        public static final int common_measure_253sp = 0x7f0b09ae;
        public static final int common_measure_254dp = 0x7f0b010e;
        public static final int common_measure_254sp = 0x7f0b09af;
        public static final int common_measure_255dp = 0x7f0b010f;
        public static final int common_measure_255sp = 0x7f0b09b0;
        public static final int common_measure_256dp = 0x7f0b0110;
        public static final int common_measure_256sp = 0x7f0b09b1;
        public static final int common_measure_257dp = 0x7f0b0111;
        public static final int common_measure_257sp = 0x7f0b09b2;
        public static final int common_measure_258dp = 0x7f0b0112;
        public static final int common_measure_258sp = 0x7f0b09b3;
        public static final int common_measure_259dp = 0x7f0b0113;
        public static final int common_measure_259sp = 0x7f0b09b4;
        public static final int common_measure_25dp = 0x7f0b0029;
        public static final int common_measure_25sp = 0x7f0b08ca;
        public static final int common_measure_260dp = 0x7f0b0114;
        public static final int common_measure_260sp = 0x7f0b09b5;
        public static final int common_measure_261dp = 0x7f0b0115;
        public static final int common_measure_261sp = 0x7f0b09b6;
        public static final int common_measure_262dp = 0x7f0b0116;
        public static final int common_measure_262sp = 0x7f0b09b7;
        public static final int common_measure_263dp = 0x7f0b0117;
        public static final int common_measure_263sp = 0x7f0b09b8;
        public static final int common_measure_264dp = 0x7f0b0118;
        public static final int common_measure_264sp = 0x7f0b09b9;
        public static final int common_measure_265dp = 0x7f0b0119;
        public static final int common_measure_265sp = 0x7f0b09ba;
        public static final int common_measure_266dp = 0x7f0b011a;
        public static final int common_measure_266sp = 0x7f0b09bb;
        public static final int common_measure_267dp = 0x7f0b011b;
        public static final int common_measure_267sp = 0x7f0b09bc;
        public static final int common_measure_268dp = 0x7f0b011c;
        public static final int common_measure_268sp = 0x7f0b09bd;
        public static final int common_measure_269dp = 0x7f0b011d;
        public static final int common_measure_269sp = 0x7f0b09be;
        public static final int common_measure_26dp = 0x7f0b002a;
        public static final int common_measure_26sp = 0x7f0b08cb;
        public static final int common_measure_270dp = 0x7f0b011e;
        public static final int common_measure_270sp = 0x7f0b09bf;
        public static final int common_measure_271dp = 0x7f0b011f;
        public static final int common_measure_271sp = 0x7f0b09c0;
        public static final int common_measure_272dp = 0x7f0b0120;
        public static final int common_measure_272sp = 0x7f0b09c1;
        public static final int common_measure_273dp = 0x7f0b0121;
        public static final int common_measure_273sp = 0x7f0b09c2;
        public static final int common_measure_274dp = 0x7f0b0122;
        public static final int common_measure_274sp = 0x7f0b09c3;
        public static final int common_measure_275dp = 0x7f0b0123;
        public static final int common_measure_275sp = 0x7f0b09c4;
        public static final int common_measure_276dp = 0x7f0b0124;
        public static final int common_measure_276sp = 0x7f0b09c5;
        public static final int common_measure_277dp = 0x7f0b0125;
        public static final int common_measure_277sp = 0x7f0b09c6;
        public static final int common_measure_278dp = 0x7f0b0126;
        public static final int common_measure_278sp = 0x7f0b09c7;
        public static final int common_measure_279dp = 0x7f0b0127;
        public static final int common_measure_279sp = 0x7f0b09c8;
        public static final int common_measure_27dp = 0x7f0b002b;
        public static final int common_measure_27sp = 0x7f0b08cc;
        public static final int common_measure_280dp = 0x7f0b0128;
        public static final int common_measure_280sp = 0x7f0b09c9;
        public static final int common_measure_281dp = 0x7f0b0129;
        public static final int common_measure_281sp = 0x7f0b09ca;
        public static final int common_measure_282dp = 0x7f0b012a;
        public static final int common_measure_282sp = 0x7f0b09cb;
        public static final int common_measure_283dp = 0x7f0b012b;
        public static final int common_measure_283sp = 0x7f0b09cc;
        public static final int common_measure_284dp = 0x7f0b012c;
        public static final int common_measure_284sp = 0x7f0b09cd;
        public static final int common_measure_285dp = 0x7f0b012d;
        public static final int common_measure_285sp = 0x7f0b09ce;
        public static final int common_measure_286dp = 0x7f0b012e;
        public static final int common_measure_286sp = 0x7f0b09cf;
        public static final int common_measure_287dp = 0x7f0b012f;
        public static final int common_measure_287sp = 0x7f0b09d0;
        public static final int common_measure_288dp = 0x7f0b0130;
        public static final int common_measure_288sp = 0x7f0b09d1;
        public static final int common_measure_289dp = 0x7f0b0131;
        public static final int common_measure_289sp = 0x7f0b09d2;
        public static final int common_measure_28dp = 0x7f0b002c;
        public static final int common_measure_28sp = 0x7f0b08cd;
        public static final int common_measure_290dp = 0x7f0b0132;
        public static final int common_measure_290sp = 0x7f0b09d3;
        public static final int common_measure_291dp = 0x7f0b0133;
        public static final int common_measure_291sp = 0x7f0b09d4;
        public static final int common_measure_292dp = 0x7f0b0134;
        public static final int common_measure_292sp = 0x7f0b09d5;
        public static final int common_measure_293dp = 0x7f0b0135;
        public static final int common_measure_293sp = 0x7f0b09d6;
        public static final int common_measure_294dp = 0x7f0b0136;
        public static final int common_measure_294sp = 0x7f0b09d7;
        public static final int common_measure_295dp = 0x7f0b0137;
        public static final int common_measure_295sp = 0x7f0b09d8;
        public static final int common_measure_296dp = 0x7f0b0138;
        public static final int common_measure_296sp = 0x7f0b09d9;
        public static final int common_measure_297dp = 0x7f0b0139;
        public static final int common_measure_297sp = 0x7f0b09da;
        public static final int common_measure_298dp = 0x7f0b013a;
        public static final int common_measure_298sp = 0x7f0b09db;
        public static final int common_measure_299dp = 0x7f0b013b;
        public static final int common_measure_299sp = 0x7f0b09dc;
        public static final int common_measure_29dp = 0x7f0b002d;
        public static final int common_measure_29sp = 0x7f0b08ce;
        public static final int common_measure_2dp = 0x7f0b0012;
        public static final int common_measure_2sp = 0x7f0b08b3;
        public static final int common_measure_300dp = 0x7f0b013c;
        public static final int common_measure_300sp = 0x7f0b09dd;
        public static final int common_measure_301dp = 0x7f0b013d;
        public static final int common_measure_301sp = 0x7f0b09de;
        public static final int common_measure_302dp = 0x7f0b013e;
        public static final int common_measure_302sp = 0x7f0b09df;
        public static final int common_measure_303dp = 0x7f0b013f;
        public static final int common_measure_303sp = 0x7f0b09e0;
        public static final int common_measure_304dp = 0x7f0b0140;
        public static final int common_measure_304sp = 0x7f0b09e1;
        public static final int common_measure_305dp = 0x7f0b0141;
        public static final int common_measure_305sp = 0x7f0b09e2;
        public static final int common_measure_306dp = 0x7f0b0142;
        public static final int common_measure_306sp = 0x7f0b09e3;
        public static final int common_measure_307dp = 0x7f0b0143;
        public static final int common_measure_307sp = 0x7f0b09e4;
        public static final int common_measure_308dp = 0x7f0b0144;
        public static final int common_measure_308sp = 0x7f0b09e5;
        public static final int common_measure_309dp = 0x7f0b0145;
        public static final int common_measure_309sp = 0x7f0b09e6;
        public static final int common_measure_30dp = 0x7f0b002e;
        public static final int common_measure_30sp = 0x7f0b08cf;
        public static final int common_measure_310dp = 0x7f0b0146;
        public static final int common_measure_310sp = 0x7f0b09e7;
        public static final int common_measure_311dp = 0x7f0b0147;
        public static final int common_measure_311sp = 0x7f0b09e8;
        public static final int common_measure_312dp = 0x7f0b0148;
        public static final int common_measure_312sp = 0x7f0b09e9;
        public static final int common_measure_313dp = 0x7f0b0149;
        public static final int common_measure_313sp = 0x7f0b09ea;
        public static final int common_measure_314dp = 0x7f0b014a;
        public static final int common_measure_314sp = 0x7f0b09eb;
        public static final int common_measure_315dp = 0x7f0b014b;
        public static final int common_measure_315sp = 0x7f0b09ec;
        public static final int common_measure_316dp = 0x7f0b014c;
        public static final int common_measure_316sp = 0x7f0b09ed;
        public static final int common_measure_317dp = 0x7f0b014d;
        public static final int common_measure_317sp = 0x7f0b09ee;
        public static final int common_measure_318dp = 0x7f0b014e;
        public static final int common_measure_318sp = 0x7f0b09ef;
        public static final int common_measure_319dp = 0x7f0b014f;
        public static final int common_measure_319sp = 0x7f0b09f0;
        public static final int common_measure_31dp = 0x7f0b002f;
        public static final int common_measure_31sp = 0x7f0b08d0;
        public static final int common_measure_320dp = 0x7f0b0150;
        public static final int common_measure_320sp = 0x7f0b09f1;
        public static final int common_measure_321dp = 0x7f0b0151;
        public static final int common_measure_321sp = 0x7f0b09f2;
        public static final int common_measure_322dp = 0x7f0b0152;
        public static final int common_measure_322sp = 0x7f0b09f3;
        public static final int common_measure_323dp = 0x7f0b0153;
        public static final int common_measure_323sp = 0x7f0b09f4;
        public static final int common_measure_324dp = 0x7f0b0154;
        public static final int common_measure_324sp = 0x7f0b09f5;
        public static final int common_measure_325dp = 0x7f0b0155;
        public static final int common_measure_325sp = 0x7f0b09f6;
        public static final int common_measure_326dp = 0x7f0b0156;
        public static final int common_measure_326sp = 0x7f0b09f7;
        public static final int common_measure_327dp = 0x7f0b0157;
        public static final int common_measure_327sp = 0x7f0b09f8;
        public static final int common_measure_328dp = 0x7f0b0158;
        public static final int common_measure_328sp = 0x7f0b09f9;
        public static final int common_measure_329dp = 0x7f0b0159;
        public static final int common_measure_329sp = 0x7f0b09fa;
        public static final int common_measure_32dp = 0x7f0b0030;
        public static final int common_measure_32sp = 0x7f0b08d1;
        public static final int common_measure_330dp = 0x7f0b015a;
        public static final int common_measure_330sp = 0x7f0b09fb;
        public static final int common_measure_331dp = 0x7f0b015b;
        public static final int common_measure_331sp = 0x7f0b09fc;
        public static final int common_measure_332dp = 0x7f0b015c;
        public static final int common_measure_332sp = 0x7f0b09fd;
        public static final int common_measure_333dp = 0x7f0b015d;
        public static final int common_measure_333sp = 0x7f0b09fe;
        public static final int common_measure_334dp = 0x7f0b015e;
        public static final int common_measure_334sp = 0x7f0b09ff;
        public static final int common_measure_335dp = 0x7f0b015f;
        public static final int common_measure_335sp = 0x7f0b0a00;
        public static final int common_measure_336dp = 0x7f0b0160;
        public static final int common_measure_336sp = 0x7f0b0a01;
        public static final int common_measure_337dp = 0x7f0b0161;
        public static final int common_measure_337sp = 0x7f0b0a02;
        public static final int common_measure_338dp = 0x7f0b0162;
        public static final int common_measure_338sp = 0x7f0b0a03;
        public static final int common_measure_339dp = 0x7f0b0163;
        public static final int common_measure_339sp = 0x7f0b0a04;
        public static final int common_measure_33dp = 0x7f0b0031;
        public static final int common_measure_33sp = 0x7f0b08d2;
        public static final int common_measure_340dp = 0x7f0b0164;
        public static final int common_measure_340sp = 0x7f0b0a05;
        public static final int common_measure_341dp = 0x7f0b0165;
        public static final int common_measure_341sp = 0x7f0b0a06;
        public static final int common_measure_342dp = 0x7f0b0166;
        public static final int common_measure_342sp = 0x7f0b0a07;
        public static final int common_measure_343dp = 0x7f0b0167;
        public static final int common_measure_343sp = 0x7f0b0a08;
        public static final int common_measure_344dp = 0x7f0b0168;
        public static final int common_measure_344sp = 0x7f0b0a09;
        public static final int common_measure_345dp = 0x7f0b0169;
        public static final int common_measure_345sp = 0x7f0b0a0a;
        public static final int common_measure_346dp = 0x7f0b016a;
        public static final int common_measure_346sp = 0x7f0b0a0b;
        public static final int common_measure_347dp = 0x7f0b016b;
        public static final int common_measure_347sp = 0x7f0b0a0c;
        public static final int common_measure_348dp = 0x7f0b016c;
        public static final int common_measure_348sp = 0x7f0b0a0d;
        public static final int common_measure_349dp = 0x7f0b016d;
        public static final int common_measure_349sp = 0x7f0b0a0e;
        public static final int common_measure_34dp = 0x7f0b0032;
        public static final int common_measure_34sp = 0x7f0b08d3;
        public static final int common_measure_350dp = 0x7f0b016e;
        public static final int common_measure_350sp = 0x7f0b0a0f;
        public static final int common_measure_351dp = 0x7f0b016f;
        public static final int common_measure_351sp = 0x7f0b0a10;
        public static final int common_measure_352dp = 0x7f0b0170;
        public static final int common_measure_352sp = 0x7f0b0a11;
        public static final int common_measure_353dp = 0x7f0b0171;
        public static final int common_measure_353sp = 0x7f0b0a12;
        public static final int common_measure_354dp = 0x7f0b0172;
        public static final int common_measure_354sp = 0x7f0b0a13;
        public static final int common_measure_355dp = 0x7f0b0173;
        public static final int common_measure_355sp = 0x7f0b0a14;
        public static final int common_measure_356dp = 0x7f0b0174;
        public static final int common_measure_356sp = 0x7f0b0a15;
        public static final int common_measure_357dp = 0x7f0b0175;
        public static final int common_measure_357sp = 0x7f0b0a16;
        public static final int common_measure_358dp = 0x7f0b0176;
        public static final int common_measure_358sp = 0x7f0b0a17;
        public static final int common_measure_359dp = 0x7f0b0177;
        public static final int common_measure_359sp = 0x7f0b0a18;
        public static final int common_measure_35dp = 0x7f0b0033;
        public static final int common_measure_35sp = 0x7f0b08d4;
        public static final int common_measure_360dp = 0x7f0b0178;
        public static final int common_measure_360sp = 0x7f0b0a19;
        public static final int common_measure_361dp = 0x7f0b0179;
        public static final int common_measure_361sp = 0x7f0b0a1a;
        public static final int common_measure_362dp = 0x7f0b017a;
        public static final int common_measure_362sp = 0x7f0b0a1b;
        public static final int common_measure_363dp = 0x7f0b017b;
        public static final int common_measure_363sp = 0x7f0b0a1c;
        public static final int common_measure_364dp = 0x7f0b017c;
        public static final int common_measure_364sp = 0x7f0b0a1d;
        public static final int common_measure_365dp = 0x7f0b017d;
        public static final int common_measure_365sp = 0x7f0b0a1e;
        public static final int common_measure_366dp = 0x7f0b017e;
        public static final int common_measure_366sp = 0x7f0b0a1f;
        public static final int common_measure_367dp = 0x7f0b017f;
        public static final int common_measure_367sp = 0x7f0b0a20;
        public static final int common_measure_368dp = 0x7f0b0180;
        public static final int common_measure_368sp = 0x7f0b0a21;
        public static final int common_measure_369dp = 0x7f0b0181;
        public static final int common_measure_369sp = 0x7f0b0a22;
        public static final int common_measure_36dp = 0x7f0b0034;
        public static final int common_measure_36sp = 0x7f0b08d5;
        public static final int common_measure_370dp = 0x7f0b0182;
        public static final int common_measure_370sp = 0x7f0b0a23;
        public static final int common_measure_371dp = 0x7f0b0183;
        public static final int common_measure_371sp = 0x7f0b0a24;
        public static final int common_measure_372dp = 0x7f0b0184;
        public static final int common_measure_372sp = 0x7f0b0a25;
        public static final int common_measure_373dp = 0x7f0b0185;
        public static final int common_measure_373sp = 0x7f0b0a26;
        public static final int common_measure_374dp = 0x7f0b0186;
        public static final int common_measure_374sp = 0x7f0b0a27;
        public static final int common_measure_375dp = 0x7f0b0187;
        public static final int common_measure_375sp = 0x7f0b0a28;
        public static final int common_measure_376dp = 0x7f0b0188;
        public static final int common_measure_376sp = 0x7f0b0a29;
        public static final int common_measure_377dp = 0x7f0b0189;
        public static final int common_measure_377sp = 0x7f0b0a2a;
        public static final int common_measure_378dp = 0x7f0b018a;
        public static final int common_measure_378sp = 0x7f0b0a2b;
        public static final int common_measure_379dp = 0x7f0b018b;
        public static final int common_measure_379sp = 0x7f0b0a2c;
        public static final int common_measure_37dp = 0x7f0b0035;
        public static final int common_measure_37sp = 0x7f0b08d6;
        public static final int common_measure_380dp = 0x7f0b018c;
        public static final int common_measure_380sp = 0x7f0b0a2d;
        public static final int common_measure_381dp = 0x7f0b018d;
        public static final int common_measure_381sp = 0x7f0b0a2e;
        public static final int common_measure_382dp = 0x7f0b018e;
        public static final int common_measure_382sp = 0x7f0b0a2f;
        public static final int common_measure_383dp = 0x7f0b018f;
        public static final int common_measure_383sp = 0x7f0b0a30;
        public static final int common_measure_384dp = 0x7f0b0190;
        public static final int common_measure_384sp = 0x7f0b0a31;
        public static final int common_measure_385dp = 0x7f0b0191;
        public static final int common_measure_385sp = 0x7f0b0a32;
        public static final int common_measure_386dp = 0x7f0b0192;
        public static final int common_measure_386sp = 0x7f0b0a33;
        public static final int common_measure_387dp = 0x7f0b0193;
        public static final int common_measure_387sp = 0x7f0b0a34;
        public static final int common_measure_388dp = 0x7f0b0194;
        public static final int common_measure_388sp = 0x7f0b0a35;
        public static final int common_measure_389dp = 0x7f0b0195;
        public static final int common_measure_389sp = 0x7f0b0a36;
        public static final int common_measure_38dp = 0x7f0b0036;
        public static final int common_measure_38sp = 0x7f0b08d7;
        public static final int common_measure_390dp = 0x7f0b0196;
        public static final int common_measure_390sp = 0x7f0b0a37;
        public static final int common_measure_391dp = 0x7f0b0197;
        public static final int common_measure_391sp = 0x7f0b0a38;
        public static final int common_measure_392dp = 0x7f0b0198;
        public static final int common_measure_392sp = 0x7f0b0a39;
        public static final int common_measure_393dp = 0x7f0b0199;
        public static final int common_measure_393sp = 0x7f0b0a3a;
        public static final int common_measure_394dp = 0x7f0b019a;
        public static final int common_measure_394sp = 0x7f0b0a3b;
        public static final int common_measure_395dp = 0x7f0b019b;
        public static final int common_measure_395sp = 0x7f0b0a3c;
        public static final int common_measure_396dp = 0x7f0b019c;
        public static final int common_measure_396sp = 0x7f0b0a3d;
        public static final int common_measure_397dp = 0x7f0b019d;
        public static final int common_measure_397sp = 0x7f0b0a3e;
        public static final int common_measure_398dp = 0x7f0b019e;
        public static final int common_measure_398sp = 0x7f0b0a3f;
        public static final int common_measure_399dp = 0x7f0b019f;
        public static final int common_measure_399sp = 0x7f0b0a40;
        public static final int common_measure_39dp = 0x7f0b0037;
        public static final int common_measure_39sp = 0x7f0b08d8;
        public static final int common_measure_3dp = 0x7f0b0013;
        public static final int common_measure_3sp = 0x7f0b08b4;
        public static final int common_measure_400dp = 0x7f0b01a0;
        public static final int common_measure_400sp = 0x7f0b0a41;
        public static final int common_measure_401dp = 0x7f0b01a1;
        public static final int common_measure_401sp = 0x7f0b0a42;
        public static final int common_measure_402dp = 0x7f0b01a2;
        public static final int common_measure_402sp = 0x7f0b0a43;
        public static final int common_measure_403dp = 0x7f0b01a3;
        public static final int common_measure_403sp = 0x7f0b0a44;
        public static final int common_measure_404dp = 0x7f0b01a4;
        public static final int common_measure_404sp = 0x7f0b0a45;
        public static final int common_measure_405dp = 0x7f0b01a5;
        public static final int common_measure_405sp = 0x7f0b0a46;
        public static final int common_measure_406dp = 0x7f0b01a6;
        public static final int common_measure_406sp = 0x7f0b0a47;
        public static final int common_measure_407dp = 0x7f0b01a7;
        public static final int common_measure_407sp = 0x7f0b0a48;
        public static final int common_measure_408dp = 0x7f0b01a8;
        public static final int common_measure_408sp = 0x7f0b0a49;
        public static final int common_measure_409dp = 0x7f0b01a9;
        public static final int common_measure_409sp = 0x7f0b0a4a;
        public static final int common_measure_40dp = 0x7f0b0038;
        public static final int common_measure_40sp = 0x7f0b08d9;
        public static final int common_measure_410dp = 0x7f0b01aa;
        public static final int common_measure_410sp = 0x7f0b0a4b;
        public static final int common_measure_411dp = 0x7f0b01ab;
        public static final int common_measure_411sp = 0x7f0b0a4c;
        public static final int common_measure_412dp = 0x7f0b01ac;
        public static final int common_measure_412sp = 0x7f0b0a4d;
        public static final int common_measure_413dp = 0x7f0b01ad;
        public static final int common_measure_413sp = 0x7f0b0a4e;
        public static final int common_measure_414dp = 0x7f0b01ae;
        public static final int common_measure_414sp = 0x7f0b0a4f;
        public static final int common_measure_415dp = 0x7f0b01af;
        public static final int common_measure_415sp = 0x7f0b0a50;
        public static final int common_measure_416dp = 0x7f0b01b0;
        public static final int common_measure_416sp = 0x7f0b0a51;
        public static final int common_measure_417dp = 0x7f0b01b1;
        public static final int common_measure_417sp = 0x7f0b0a52;
        public static final int common_measure_418dp = 0x7f0b01b2;
        public static final int common_measure_418sp = 0x7f0b0a53;
        public static final int common_measure_419dp = 0x7f0b01b3;
        public static final int common_measure_419sp = 0x7f0b0a54;
        public static final int common_measure_41dp = 0x7f0b0039;
        public static final int common_measure_41sp = 0x7f0b08da;
        public static final int common_measure_420dp = 0x7f0b01b4;
        public static final int common_measure_420sp = 0x7f0b0a55;
        public static final int common_measure_421dp = 0x7f0b01b5;
        public static final int common_measure_421sp = 0x7f0b0a56;
        public static final int common_measure_422dp = 0x7f0b01b6;
        public static final int common_measure_422sp = 0x7f0b0a57;
        public static final int common_measure_423dp = 0x7f0b01b7;
        public static final int common_measure_423sp = 0x7f0b0a58;
        public static final int common_measure_424dp = 0x7f0b01b8;
        public static final int common_measure_424sp = 0x7f0b0a59;
        public static final int common_measure_425dp = 0x7f0b01b9;
        public static final int common_measure_425sp = 0x7f0b0a5a;
        public static final int common_measure_426dp = 0x7f0b01ba;
        public static final int common_measure_426sp = 0x7f0b0a5b;
        public static final int common_measure_427dp = 0x7f0b01bb;
        public static final int common_measure_427sp = 0x7f0b0a5c;
        public static final int common_measure_428dp = 0x7f0b01bc;
        public static final int common_measure_428sp = 0x7f0b0a5d;
        public static final int common_measure_429dp = 0x7f0b01bd;
        public static final int common_measure_429sp = 0x7f0b0a5e;
        public static final int common_measure_42dp = 0x7f0b003a;
        public static final int common_measure_42sp = 0x7f0b08db;
        public static final int common_measure_430dp = 0x7f0b01be;
        public static final int common_measure_430sp = 0x7f0b0a5f;
        public static final int common_measure_431dp = 0x7f0b01bf;
        public static final int common_measure_431sp = 0x7f0b0a60;
        public static final int common_measure_432dp = 0x7f0b01c0;
        public static final int common_measure_432sp = 0x7f0b0a61;
        public static final int common_measure_433dp = 0x7f0b01c1;
        public static final int common_measure_433sp = 0x7f0b0a62;
        public static final int common_measure_434dp = 0x7f0b01c2;
        public static final int common_measure_434sp = 0x7f0b0a63;
        public static final int common_measure_435dp = 0x7f0b01c3;
        public static final int common_measure_435sp = 0x7f0b0a64;
        public static final int common_measure_436dp = 0x7f0b01c4;
        public static final int common_measure_436sp = 0x7f0b0a65;
        public static final int common_measure_437dp = 0x7f0b01c5;
        public static final int common_measure_437sp = 0x7f0b0a66;
        public static final int common_measure_438dp = 0x7f0b01c6;
        public static final int common_measure_438sp = 0x7f0b0a67;
        public static final int common_measure_439dp = 0x7f0b01c7;
        public static final int common_measure_439sp = 0x7f0b0a68;
        public static final int common_measure_43dp = 0x7f0b003b;
        public static final int common_measure_43sp = 0x7f0b08dc;
        public static final int common_measure_440dp = 0x7f0b01c8;
        public static final int common_measure_440sp = 0x7f0b0a69;
        public static final int common_measure_441dp = 0x7f0b01c9;
        public static final int common_measure_441sp = 0x7f0b0a6a;
        public static final int common_measure_442dp = 0x7f0b01ca;
        public static final int common_measure_442sp = 0x7f0b0a6b;
        public static final int common_measure_443dp = 0x7f0b01cb;
        public static final int common_measure_443sp = 0x7f0b0a6c;
        public static final int common_measure_444dp = 0x7f0b01cc;
        public static final int common_measure_444sp = 0x7f0b0a6d;
        public static final int common_measure_445dp = 0x7f0b01cd;
        public static final int common_measure_445sp = 0x7f0b0a6e;
        public static final int common_measure_446dp = 0x7f0b01ce;
        public static final int common_measure_446sp = 0x7f0b0a6f;
        public static final int common_measure_447dp = 0x7f0b01cf;
        public static final int common_measure_447sp = 0x7f0b0a70;
        public static final int common_measure_448dp = 0x7f0b01d0;
        public static final int common_measure_448sp = 0x7f0b0a71;
        public static final int common_measure_449dp = 0x7f0b01d1;
        public static final int common_measure_449sp = 0x7f0b0a72;
        public static final int common_measure_44dp = 0x7f0b003c;
        public static final int common_measure_44sp = 0x7f0b08dd;
        public static final int common_measure_450dp = 0x7f0b01d2;
        public static final int common_measure_450sp = 0x7f0b0a73;
        public static final int common_measure_451dp = 0x7f0b01d3;
        public static final int common_measure_451sp = 0x7f0b0a74;
        public static final int common_measure_452dp = 0x7f0b01d4;
        public static final int common_measure_452sp = 0x7f0b0a75;
        public static final int common_measure_453dp = 0x7f0b01d5;
        public static final int common_measure_453sp = 0x7f0b0a76;
        public static final int common_measure_454dp = 0x7f0b01d6;
        public static final int common_measure_454sp = 0x7f0b0a77;
        public static final int common_measure_455dp = 0x7f0b01d7;
        public static final int common_measure_455sp = 0x7f0b0a78;
        public static final int common_measure_456dp = 0x7f0b01d8;
        public static final int common_measure_456sp = 0x7f0b0a79;
        public static final int common_measure_457dp = 0x7f0b01d9;
        public static final int common_measure_457sp = 0x7f0b0a7a;
        public static final int common_measure_458dp = 0x7f0b01da;
        public static final int common_measure_458sp = 0x7f0b0a7b;
        public static final int common_measure_459dp = 0x7f0b01db;
        public static final int common_measure_459sp = 0x7f0b0a7c;
        public static final int common_measure_45dp = 0x7f0b003d;
        public static final int common_measure_45sp = 0x7f0b08de;
        public static final int common_measure_460dp = 0x7f0b01dc;
        public static final int common_measure_460sp = 0x7f0b0a7d;
        public static final int common_measure_461dp = 0x7f0b01dd;
        public static final int common_measure_461sp = 0x7f0b0a7e;
        public static final int common_measure_462dp = 0x7f0b01de;
        public static final int common_measure_462sp = 0x7f0b0a7f;
        public static final int common_measure_463dp = 0x7f0b01df;
        public static final int common_measure_463sp = 0x7f0b0a80;
        public static final int common_measure_464dp = 0x7f0b01e0;
        public static final int common_measure_464sp = 0x7f0b0a81;
        public static final int common_measure_465dp = 0x7f0b01e1;
        public static final int common_measure_465sp = 0x7f0b0a82;
        public static final int common_measure_466dp = 0x7f0b01e2;
        public static final int common_measure_466sp = 0x7f0b0a83;
        public static final int common_measure_467dp = 0x7f0b01e3;
        public static final int common_measure_467sp = 0x7f0b0a84;
        public static final int common_measure_468dp = 0x7f0b01e4;
        public static final int common_measure_468sp = 0x7f0b0a85;
        public static final int common_measure_469dp = 0x7f0b01e5;
        public static final int common_measure_469sp = 0x7f0b0a86;
        public static final int common_measure_46dp = 0x7f0b003e;
        public static final int common_measure_46sp = 0x7f0b08df;
        public static final int common_measure_470dp = 0x7f0b01e6;
        public static final int common_measure_470sp = 0x7f0b0a87;
        public static final int common_measure_471dp = 0x7f0b01e7;
        public static final int common_measure_471sp = 0x7f0b0a88;
        public static final int common_measure_472dp = 0x7f0b01e8;
        public static final int common_measure_472sp = 0x7f0b0a89;
        public static final int common_measure_473dp = 0x7f0b01e9;
        public static final int common_measure_473sp = 0x7f0b0a8a;
        public static final int common_measure_474dp = 0x7f0b01ea;
        public static final int common_measure_474sp = 0x7f0b0a8b;
        public static final int common_measure_475dp = 0x7f0b01eb;
        public static final int common_measure_475sp = 0x7f0b0a8c;
        public static final int common_measure_476dp = 0x7f0b01ec;
        public static final int common_measure_476sp = 0x7f0b0a8d;
        public static final int common_measure_477dp = 0x7f0b01ed;
        public static final int common_measure_477sp = 0x7f0b0a8e;
        public static final int common_measure_478dp = 0x7f0b01ee;
        public static final int common_measure_478sp = 0x7f0b0a8f;
        public static final int common_measure_479dp = 0x7f0b01ef;
        public static final int common_measure_479sp = 0x7f0b0a90;
        public static final int common_measure_47dp = 0x7f0b003f;
        public static final int common_measure_47sp = 0x7f0b08e0;
        public static final int common_measure_480dp = 0x7f0b01f0;
        public static final int common_measure_480sp = 0x7f0b0a91;
        public static final int common_measure_481dp = 0x7f0b01f1;
        public static final int common_measure_481sp = 0x7f0b0a92;
        public static final int common_measure_482dp = 0x7f0b01f2;
        public static final int common_measure_482sp = 0x7f0b0a93;
        public static final int common_measure_483dp = 0x7f0b01f3;
        public static final int common_measure_483sp = 0x7f0b0a94;
        public static final int common_measure_484dp = 0x7f0b01f4;
        public static final int common_measure_484sp = 0x7f0b0a95;
        public static final int common_measure_485dp = 0x7f0b01f5;
        public static final int common_measure_485sp = 0x7f0b0a96;
        public static final int common_measure_486dp = 0x7f0b01f6;
        public static final int common_measure_486sp = 0x7f0b0a97;
        public static final int common_measure_487dp = 0x7f0b01f7;
        public static final int common_measure_487sp = 0x7f0b0a98;
        public static final int common_measure_488dp = 0x7f0b01f8;
        public static final int common_measure_488sp = 0x7f0b0a99;
        public static final int common_measure_489dp = 0x7f0b01f9;
        public static final int common_measure_489sp = 0x7f0b0a9a;
        public static final int common_measure_48dp = 0x7f0b0040;
        public static final int common_measure_48sp = 0x7f0b08e1;
        public static final int common_measure_490dp = 0x7f0b01fa;
        public static final int common_measure_490sp = 0x7f0b0a9b;
        public static final int common_measure_491dp = 0x7f0b01fb;
        public static final int common_measure_491sp = 0x7f0b0a9c;
        public static final int common_measure_492dp = 0x7f0b01fc;
        public static final int common_measure_492sp = 0x7f0b0a9d;
        public static final int common_measure_493dp = 0x7f0b01fd;
        public static final int common_measure_493sp = 0x7f0b0a9e;
        public static final int common_measure_494dp = 0x7f0b01fe;
        public static final int common_measure_494sp = 0x7f0b0a9f;
        public static final int common_measure_495dp = 0x7f0b01ff;
        public static final int common_measure_495sp = 0x7f0b0aa0;
        public static final int common_measure_496dp = 0x7f0b0200;
        public static final int common_measure_496sp = 0x7f0b0aa1;
        public static final int common_measure_497dp = 0x7f0b0201;
        public static final int common_measure_497sp = 0x7f0b0aa2;
        public static final int common_measure_498dp = 0x7f0b0202;
        public static final int common_measure_498sp = 0x7f0b0aa3;
        public static final int common_measure_499dp = 0x7f0b0203;
        public static final int common_measure_499sp = 0x7f0b0aa4;
        public static final int common_measure_49dp = 0x7f0b0041;
        public static final int common_measure_49sp = 0x7f0b08e2;
        public static final int common_measure_4dp = 0x7f0b0014;
        public static final int common_measure_4sp = 0x7f0b08b5;
        public static final int common_measure_500dp = 0x7f0b0204;
        public static final int common_measure_500sp = 0x7f0b0aa5;
        public static final int common_measure_501dp = 0x7f0b0205;
        public static final int common_measure_501sp = 0x7f0b0aa6;
        public static final int common_measure_502dp = 0x7f0b0206;
        public static final int common_measure_502sp = 0x7f0b0aa7;
        public static final int common_measure_503dp = 0x7f0b0207;
        public static final int common_measure_503sp = 0x7f0b0aa8;
        public static final int common_measure_504dp = 0x7f0b0208;
        public static final int common_measure_504sp = 0x7f0b0aa9;
        public static final int common_measure_505dp = 0x7f0b0209;
        public static final int common_measure_505sp = 0x7f0b0aaa;
        public static final int common_measure_506dp = 0x7f0b020a;
        public static final int common_measure_506sp = 0x7f0b0aab;
        public static final int common_measure_507dp = 0x7f0b020b;
        public static final int common_measure_507sp = 0x7f0b0aac;
        public static final int common_measure_508dp = 0x7f0b020c;
        public static final int common_measure_508sp = 0x7f0b0aad;
        public static final int common_measure_509dp = 0x7f0b020d;
        public static final int common_measure_509sp = 0x7f0b0aae;
        public static final int common_measure_50dp = 0x7f0b0042;
        public static final int common_measure_50sp = 0x7f0b08e3;
        public static final int common_measure_510dp = 0x7f0b020e;
        public static final int common_measure_510sp = 0x7f0b0aaf;
        public static final int common_measure_511dp = 0x7f0b020f;
        public static final int common_measure_511sp = 0x7f0b0ab0;
        public static final int common_measure_512dp = 0x7f0b0210;
        public static final int common_measure_512sp = 0x7f0b0ab1;
        public static final int common_measure_513dp = 0x7f0b0211;
        public static final int common_measure_513sp = 0x7f0b0ab2;
        public static final int common_measure_514dp = 0x7f0b0212;
        public static final int common_measure_514sp = 0x7f0b0ab3;
        public static final int common_measure_515dp = 0x7f0b0213;
        public static final int common_measure_515sp = 0x7f0b0ab4;
        public static final int common_measure_516dp = 0x7f0b0214;
        public static final int common_measure_516sp = 0x7f0b0ab5;
        public static final int common_measure_517dp = 0x7f0b0215;
        public static final int common_measure_517sp = 0x7f0b0ab6;
        public static final int common_measure_518dp = 0x7f0b0216;
        public static final int common_measure_518sp = 0x7f0b0ab7;
        public static final int common_measure_519dp = 0x7f0b0217;
        public static final int common_measure_519sp = 0x7f0b0ab8;
        public static final int common_measure_51dp = 0x7f0b0043;
        public static final int common_measure_51sp = 0x7f0b08e4;
        public static final int common_measure_520dp = 0x7f0b0218;
        public static final int common_measure_520sp = 0x7f0b0ab9;
        public static final int common_measure_521dp = 0x7f0b0219;
        public static final int common_measure_521sp = 0x7f0b0aba;
        public static final int common_measure_522dp = 0x7f0b021a;
        public static final int common_measure_522sp = 0x7f0b0abb;
        public static final int common_measure_523dp = 0x7f0b021b;
        public static final int common_measure_523sp = 0x7f0b0abc;
        public static final int common_measure_524dp = 0x7f0b021c;
        public static final int common_measure_524sp = 0x7f0b0abd;
        public static final int common_measure_525dp = 0x7f0b021d;
        public static final int common_measure_525sp = 0x7f0b0abe;
        public static final int common_measure_526dp = 0x7f0b021e;
        public static final int common_measure_526sp = 0x7f0b0abf;
        public static final int common_measure_527dp = 0x7f0b021f;
        public static final int common_measure_527sp = 0x7f0b0ac0;
        public static final int common_measure_528dp = 0x7f0b0220;
        public static final int common_measure_528sp = 0x7f0b0ac1;
        public static final int common_measure_529dp = 0x7f0b0221;
        public static final int common_measure_529sp = 0x7f0b0ac2;
        public static final int common_measure_52dp = 0x7f0b0044;
        public static final int common_measure_52sp = 0x7f0b08e5;
        public static final int common_measure_530dp = 0x7f0b0222;
        public static final int common_measure_530sp = 0x7f0b0ac3;
        public static final int common_measure_531dp = 0x7f0b0223;
        public static final int common_measure_531sp = 0x7f0b0ac4;
        public static final int common_measure_532dp = 0x7f0b0224;
        public static final int common_measure_532sp = 0x7f0b0ac5;
        public static final int common_measure_533dp = 0x7f0b0225;
        public static final int common_measure_533sp = 0x7f0b0ac6;
        public static final int common_measure_534dp = 0x7f0b0226;
        public static final int common_measure_534sp = 0x7f0b0ac7;
        public static final int common_measure_535dp = 0x7f0b0227;
        public static final int common_measure_535sp = 0x7f0b0ac8;
        public static final int common_measure_536dp = 0x7f0b0228;
        public static final int common_measure_536sp = 0x7f0b0ac9;
        public static final int common_measure_537dp = 0x7f0b0229;
        public static final int common_measure_537sp = 0x7f0b0aca;
        public static final int common_measure_538dp = 0x7f0b022a;
        public static final int common_measure_538sp = 0x7f0b0acb;
        public static final int common_measure_539dp = 0x7f0b022b;
        public static final int common_measure_539sp = 0x7f0b0acc;
        public static final int common_measure_53dp = 0x7f0b0045;
        public static final int common_measure_53sp = 0x7f0b08e6;
        public static final int common_measure_540dp = 0x7f0b022c;
        public static final int common_measure_540sp = 0x7f0b0acd;
        public static final int common_measure_541dp = 0x7f0b022d;
        public static final int common_measure_541sp = 0x7f0b0ace;
        public static final int common_measure_542dp = 0x7f0b022e;
        public static final int common_measure_542sp = 0x7f0b0acf;
        public static final int common_measure_543dp = 0x7f0b022f;
        public static final int common_measure_543sp = 0x7f0b0ad0;
        public static final int common_measure_544dp = 0x7f0b0230;
        public static final int common_measure_544sp = 0x7f0b0ad1;
        public static final int common_measure_545dp = 0x7f0b0231;
        public static final int common_measure_545sp = 0x7f0b0ad2;
        public static final int common_measure_546dp = 0x7f0b0232;
        public static final int common_measure_546sp = 0x7f0b0ad3;
        public static final int common_measure_547dp = 0x7f0b0233;
        public static final int common_measure_547sp = 0x7f0b0ad4;
        public static final int common_measure_548dp = 0x7f0b0234;
        public static final int common_measure_548sp = 0x7f0b0ad5;
        public static final int common_measure_549dp = 0x7f0b0235;
        public static final int common_measure_549sp = 0x7f0b0ad6;
        public static final int common_measure_54dp = 0x7f0b0046;
        public static final int common_measure_54sp = 0x7f0b08e7;
        public static final int common_measure_550dp = 0x7f0b0236;
        public static final int common_measure_550sp = 0x7f0b0ad7;
        public static final int common_measure_551dp = 0x7f0b0237;
        public static final int common_measure_551sp = 0x7f0b0ad8;
        public static final int common_measure_552dp = 0x7f0b0238;
        public static final int common_measure_552sp = 0x7f0b0ad9;
        public static final int common_measure_553dp = 0x7f0b0239;
        public static final int common_measure_553sp = 0x7f0b0ada;
        public static final int common_measure_554dp = 0x7f0b023a;
        public static final int common_measure_554sp = 0x7f0b0adb;
        public static final int common_measure_555dp = 0x7f0b023b;
        public static final int common_measure_555sp = 0x7f0b0adc;
        public static final int common_measure_556dp = 0x7f0b023c;
        public static final int common_measure_556sp = 0x7f0b0add;
        public static final int common_measure_557dp = 0x7f0b023d;
        public static final int common_measure_557sp = 0x7f0b0ade;
        public static final int common_measure_558dp = 0x7f0b023e;
        public static final int common_measure_558sp = 0x7f0b0adf;
        public static final int common_measure_559dp = 0x7f0b023f;
        public static final int common_measure_559sp = 0x7f0b0ae0;
        public static final int common_measure_55dp = 0x7f0b0047;
        public static final int common_measure_55sp = 0x7f0b08e8;
        public static final int common_measure_560dp = 0x7f0b0240;
        public static final int common_measure_560sp = 0x7f0b0ae1;
        public static final int common_measure_561dp = 0x7f0b0241;
        public static final int common_measure_561sp = 0x7f0b0ae2;
        public static final int common_measure_562dp = 0x7f0b0242;
        public static final int common_measure_562sp = 0x7f0b0ae3;
        public static final int common_measure_563dp = 0x7f0b0243;
        public static final int common_measure_563sp = 0x7f0b0ae4;
        public static final int common_measure_564dp = 0x7f0b0244;
        public static final int common_measure_564sp = 0x7f0b0ae5;
        public static final int common_measure_565dp = 0x7f0b0245;
        public static final int common_measure_565sp = 0x7f0b0ae6;
        public static final int common_measure_566dp = 0x7f0b0246;
        public static final int common_measure_566sp = 0x7f0b0ae7;
        public static final int common_measure_567dp = 0x7f0b0247;
        public static final int common_measure_567sp = 0x7f0b0ae8;
        public static final int common_measure_568dp = 0x7f0b0248;
        public static final int common_measure_568sp = 0x7f0b0ae9;
        public static final int common_measure_569dp = 0x7f0b0249;
        public static final int common_measure_569sp = 0x7f0b0aea;
        public static final int common_measure_56dp = 0x7f0b0048;
        public static final int common_measure_56sp = 0x7f0b08e9;
        public static final int common_measure_570dp = 0x7f0b024a;
        public static final int common_measure_570sp = 0x7f0b0aeb;
        public static final int common_measure_571dp = 0x7f0b024b;
        public static final int common_measure_571sp = 0x7f0b0aec;
        public static final int common_measure_572dp = 0x7f0b024c;
        public static final int common_measure_572sp = 0x7f0b0aed;
        public static final int common_measure_573dp = 0x7f0b024d;
        public static final int common_measure_573sp = 0x7f0b0aee;
        public static final int common_measure_574dp = 0x7f0b024e;
        public static final int common_measure_574sp = 0x7f0b0aef;
        public static final int common_measure_575dp = 0x7f0b024f;
        public static final int common_measure_575sp = 0x7f0b0af0;
        public static final int common_measure_576dp = 0x7f0b0250;
        public static final int common_measure_576sp = 0x7f0b0af1;
        public static final int common_measure_577dp = 0x7f0b0251;
        public static final int common_measure_577sp = 0x7f0b0af2;
        public static final int common_measure_578dp = 0x7f0b0252;
        public static final int common_measure_578sp = 0x7f0b0af3;
        public static final int common_measure_579dp = 0x7f0b0253;
        public static final int common_measure_579sp = 0x7f0b0af4;
        public static final int common_measure_57dp = 0x7f0b0049;
        public static final int common_measure_57sp = 0x7f0b08ea;
        public static final int common_measure_580dp = 0x7f0b0254;
        public static final int common_measure_580sp = 0x7f0b0af5;
        public static final int common_measure_581dp = 0x7f0b0255;
        public static final int common_measure_581sp = 0x7f0b0af6;
        public static final int common_measure_582dp = 0x7f0b0256;
        public static final int common_measure_582sp = 0x7f0b0af7;
        public static final int common_measure_583dp = 0x7f0b0257;
        public static final int common_measure_583sp = 0x7f0b0af8;
        public static final int common_measure_584dp = 0x7f0b0258;
        public static final int common_measure_584sp = 0x7f0b0af9;
        public static final int common_measure_585dp = 0x7f0b0259;
        public static final int common_measure_585sp = 0x7f0b0afa;
        public static final int common_measure_586dp = 0x7f0b025a;
        public static final int common_measure_586sp = 0x7f0b0afb;
        public static final int common_measure_587dp = 0x7f0b025b;
        public static final int common_measure_587sp = 0x7f0b0afc;
        public static final int common_measure_588dp = 0x7f0b025c;
        public static final int common_measure_588sp = 0x7f0b0afd;
        public static final int common_measure_589dp = 0x7f0b025d;
        public static final int common_measure_589sp = 0x7f0b0afe;
        public static final int common_measure_58dp = 0x7f0b004a;
        public static final int common_measure_58sp = 0x7f0b08eb;
        public static final int common_measure_590dp = 0x7f0b025e;
        public static final int common_measure_590sp = 0x7f0b0aff;
        public static final int common_measure_591dp = 0x7f0b025f;
        public static final int common_measure_591sp = 0x7f0b0b00;
        public static final int common_measure_592dp = 0x7f0b0260;
        public static final int common_measure_592sp = 0x7f0b0b01;
        public static final int common_measure_593dp = 0x7f0b0261;
        public static final int common_measure_593sp = 0x7f0b0b02;
        public static final int common_measure_594dp = 0x7f0b0262;
        public static final int common_measure_594sp = 0x7f0b0b03;
        public static final int common_measure_595dp = 0x7f0b0263;
        public static final int common_measure_595sp = 0x7f0b0b04;
        public static final int common_measure_596dp = 0x7f0b0264;
        public static final int common_measure_596sp = 0x7f0b0b05;
        public static final int common_measure_597dp = 0x7f0b0265;
        public static final int common_measure_597sp = 0x7f0b0b06;
        public static final int common_measure_598dp = 0x7f0b0266;
        public static final int common_measure_598sp = 0x7f0b0b07;
        public static final int common_measure_599dp = 0x7f0b0267;
        public static final int common_measure_599sp = 0x7f0b0b08;
        public static final int common_measure_59dp = 0x7f0b004b;
        public static final int common_measure_59sp = 0x7f0b08ec;
        public static final int common_measure_5dp = 0x7f0b0015;
        public static final int common_measure_5sp = 0x7f0b08b6;
        public static final int common_measure_600dp = 0x7f0b0268;
        public static final int common_measure_600sp = 0x7f0b0b09;
        public static final int common_measure_601dp = 0x7f0b0269;
        public static final int common_measure_601sp = 0x7f0b0b0a;
        public static final int common_measure_602dp = 0x7f0b026a;
        public static final int common_measure_602sp = 0x7f0b0b0b;
        public static final int common_measure_603dp = 0x7f0b026b;
        public static final int common_measure_603sp = 0x7f0b0b0c;
        public static final int common_measure_604dp = 0x7f0b026c;
        public static final int common_measure_604sp = 0x7f0b0b0d;
        public static final int common_measure_605dp = 0x7f0b026d;
        public static final int common_measure_605sp = 0x7f0b0b0e;
        public static final int common_measure_606dp = 0x7f0b026e;
        public static final int common_measure_606sp = 0x7f0b0b0f;
        public static final int common_measure_607dp = 0x7f0b026f;
        public static final int common_measure_607sp = 0x7f0b0b10;
        public static final int common_measure_608dp = 0x7f0b0270;
        public static final int common_measure_608sp = 0x7f0b0b11;
        public static final int common_measure_609dp = 0x7f0b0271;
        public static final int common_measure_609sp = 0x7f0b0b12;
        public static final int common_measure_60dp = 0x7f0b004c;
        public static final int common_measure_60sp = 0x7f0b08ed;
        public static final int common_measure_610dp = 0x7f0b0272;
        public static final int common_measure_610sp = 0x7f0b0b13;
        public static final int common_measure_611dp = 0x7f0b0273;
        public static final int common_measure_611sp = 0x7f0b0b14;
        public static final int common_measure_612dp = 0x7f0b0274;
        public static final int common_measure_612sp = 0x7f0b0b15;
        public static final int common_measure_613dp = 0x7f0b0275;
        public static final int common_measure_613sp = 0x7f0b0b16;
        public static final int common_measure_614dp = 0x7f0b0276;
        public static final int common_measure_614sp = 0x7f0b0b17;
        public static final int common_measure_615dp = 0x7f0b0277;
        public static final int common_measure_615sp = 0x7f0b0b18;
        public static final int common_measure_616dp = 0x7f0b0278;
        public static final int common_measure_616sp = 0x7f0b0b19;
        public static final int common_measure_617dp = 0x7f0b0279;
        public static final int common_measure_617sp = 0x7f0b0b1a;
        public static final int common_measure_618dp = 0x7f0b027a;
        public static final int common_measure_618sp = 0x7f0b0b1b;
        public static final int common_measure_619dp = 0x7f0b027b;
        public static final int common_measure_619sp = 0x7f0b0b1c;
        public static final int common_measure_61dp = 0x7f0b004d;
        public static final int common_measure_61sp = 0x7f0b08ee;
        public static final int common_measure_620dp = 0x7f0b027c;
        public static final int common_measure_620sp = 0x7f0b0b1d;
        public static final int common_measure_621dp = 0x7f0b027d;
        public static final int common_measure_621sp = 0x7f0b0b1e;
        public static final int common_measure_622dp = 0x7f0b027e;
        public static final int common_measure_622sp = 0x7f0b0b1f;
        public static final int common_measure_815sp = 0x7f0b0be0;
        public static final int common_measure_816dp = 0x7f0b0340;
        public static final int common_measure_816sp = 0x7f0b0be1;
        public static final int common_measure_817dp = 0x7f0b0341;
        public static final int common_measure_817sp = 0x7f0b0be2;
        public static final int common_measure_818dp = 0x7f0b0342;
        public static final int common_measure_818sp = 0x7f0b0be3;
        public static final int common_measure_819dp = 0x7f0b0343;
        public static final int common_measure_819sp = 0x7f0b0be4;
        public static final int common_measure_81dp = 0x7f0b0061;
        public static final int common_measure_81sp = 0x7f0b0902;
        public static final int common_measure_820dp = 0x7f0b0344;
        public static final int common_measure_820sp = 0x7f0b0be5;
        public static final int common_measure_821dp = 0x7f0b0345;
        public static final int common_measure_821sp = 0x7f0b0be6;
        public static final int common_measure_822dp = 0x7f0b0346;
        public static final int common_measure_822sp = 0x7f0b0be7;
        public static final int common_measure_823dp = 0x7f0b0347;
        public static final int common_measure_823sp = 0x7f0b0be8;
        public static final int common_measure_824dp = 0x7f0b0348;
        public static final int common_measure_824sp = 0x7f0b0be9;
        public static final int common_measure_825dp = 0x7f0b0349;
        public static final int common_measure_825sp = 0x7f0b0bea;
        public static final int common_measure_826dp = 0x7f0b034a;
        public static final int common_measure_826sp = 0x7f0b0beb;
        public static final int common_measure_827dp = 0x7f0b034b;
        public static final int common_measure_827sp = 0x7f0b0bec;
        public static final int common_measure_828dp = 0x7f0b034c;
        public static final int common_measure_828sp = 0x7f0b0bed;
        public static final int common_measure_829dp = 0x7f0b034d;
        public static final int common_measure_829sp = 0x7f0b0bee;
        public static final int common_measure_82dp = 0x7f0b0062;
        public static final int common_measure_82sp = 0x7f0b0903;
        public static final int common_measure_830dp = 0x7f0b034e;
        public static final int common_measure_830sp = 0x7f0b0bef;
        public static final int common_measure_831dp = 0x7f0b034f;
        public static final int common_measure_831sp = 0x7f0b0bf0;
        public static final int common_measure_832dp = 0x7f0b0350;
        public static final int common_measure_832sp = 0x7f0b0bf1;
        public static final int common_measure_833dp = 0x7f0b0351;
        public static final int common_measure_833sp = 0x7f0b0bf2;
        public static final int common_measure_834dp = 0x7f0b0352;
        public static final int common_measure_834sp = 0x7f0b0bf3;
        public static final int common_measure_835dp = 0x7f0b0353;
        public static final int common_measure_835sp = 0x7f0b0bf4;
        public static final int common_measure_836dp = 0x7f0b0354;
        public static final int common_measure_836sp = 0x7f0b0bf5;
        public static final int common_measure_837dp = 0x7f0b0355;
        public static final int common_measure_837sp = 0x7f0b0bf6;
        public static final int common_measure_838dp = 0x7f0b0356;
        public static final int common_measure_838sp = 0x7f0b0bf7;
        public static final int common_measure_839dp = 0x7f0b0357;
        public static final int common_measure_839sp = 0x7f0b0bf8;
        public static final int common_measure_83dp = 0x7f0b0063;
        public static final int common_measure_83sp = 0x7f0b0904;
        public static final int common_measure_840dp = 0x7f0b0358;
        public static final int common_measure_840sp = 0x7f0b0bf9;
        public static final int common_measure_841dp = 0x7f0b0359;
        public static final int common_measure_841sp = 0x7f0b0bfa;
        public static final int common_measure_842dp = 0x7f0b035a;
        public static final int common_measure_842sp = 0x7f0b0bfb;
        public static final int common_measure_843dp = 0x7f0b035b;
        public static final int common_measure_843sp = 0x7f0b0bfc;
        public static final int common_measure_844dp = 0x7f0b035c;
        public static final int common_measure_844sp = 0x7f0b0bfd;
        public static final int common_measure_845dp = 0x7f0b035d;
        public static final int common_measure_845sp = 0x7f0b0bfe;
        public static final int common_measure_846dp = 0x7f0b035e;
        public static final int common_measure_846sp = 0x7f0b0bff;
        public static final int common_measure_847dp = 0x7f0b035f;
        public static final int common_measure_847sp = 0x7f0b0c00;
        public static final int common_measure_848dp = 0x7f0b0360;
        public static final int common_measure_848sp = 0x7f0b0c01;
        public static final int common_measure_849dp = 0x7f0b0361;
        public static final int common_measure_849sp = 0x7f0b0c02;
        public static final int common_measure_84dp = 0x7f0b0064;
        public static final int common_measure_84sp = 0x7f0b0905;
        public static final int common_measure_850dp = 0x7f0b0362;
        public static final int common_measure_850sp = 0x7f0b0c03;
        public static final int common_measure_851dp = 0x7f0b0363;
        public static final int common_measure_851sp = 0x7f0b0c04;
        public static final int common_measure_852dp = 0x7f0b0364;
        public static final int common_measure_852sp = 0x7f0b0c05;
        public static final int common_measure_853dp = 0x7f0b0365;
        public static final int common_measure_853sp = 0x7f0b0c06;
        public static final int common_measure_854dp = 0x7f0b0366;
        public static final int common_measure_854sp = 0x7f0b0c07;
        public static final int common_measure_855dp = 0x7f0b0367;
        public static final int common_measure_855sp = 0x7f0b0c08;
        public static final int common_measure_856dp = 0x7f0b0368;
        public static final int common_measure_856sp = 0x7f0b0c09;
        public static final int common_measure_857dp = 0x7f0b0369;
        public static final int common_measure_857sp = 0x7f0b0c0a;
        public static final int common_measure_858dp = 0x7f0b036a;
        public static final int common_measure_858sp = 0x7f0b0c0b;
        public static final int common_measure_859dp = 0x7f0b036b;
        public static final int common_measure_859sp = 0x7f0b0c0c;
        public static final int common_measure_85dp = 0x7f0b0065;
        public static final int common_measure_85sp = 0x7f0b0906;
        public static final int common_measure_860dp = 0x7f0b036c;
        public static final int common_measure_860sp = 0x7f0b0c0d;
        public static final int common_measure_861dp = 0x7f0b036d;
        public static final int common_measure_861sp = 0x7f0b0c0e;
        public static final int common_measure_862dp = 0x7f0b036e;
        public static final int common_measure_862sp = 0x7f0b0c0f;
        public static final int common_measure_863dp = 0x7f0b036f;
        public static final int common_measure_863sp = 0x7f0b0c10;
        public static final int common_measure_864dp = 0x7f0b0370;
        public static final int common_measure_864sp = 0x7f0b0c11;
        public static final int common_measure_865dp = 0x7f0b0371;
        public static final int common_measure_865sp = 0x7f0b0c12;
        public static final int common_measure_866dp = 0x7f0b0372;
        public static final int common_measure_866sp = 0x7f0b0c13;
        public static final int common_measure_867dp = 0x7f0b0373;
        public static final int common_measure_867sp = 0x7f0b0c14;
        public static final int common_measure_868dp = 0x7f0b0374;
        public static final int common_measure_868sp = 0x7f0b0c15;
        public static final int common_measure_869dp = 0x7f0b0375;
        public static final int common_measure_869sp = 0x7f0b0c16;
        public static final int common_measure_86dp = 0x7f0b0066;
        public static final int common_measure_86sp = 0x7f0b0907;
        public static final int common_measure_870dp = 0x7f0b0376;
        public static final int common_measure_870sp = 0x7f0b0c17;
        public static final int common_measure_871dp = 0x7f0b0377;
        public static final int common_measure_871sp = 0x7f0b0c18;
        public static final int common_measure_872dp = 0x7f0b0378;
        public static final int common_measure_872sp = 0x7f0b0c19;
        public static final int common_measure_873dp = 0x7f0b0379;
        public static final int common_measure_873sp = 0x7f0b0c1a;
        public static final int common_measure_874dp = 0x7f0b037a;
        public static final int common_measure_874sp = 0x7f0b0c1b;
        public static final int common_measure_875dp = 0x7f0b037b;
        public static final int common_measure_875sp = 0x7f0b0c1c;
        public static final int common_measure_876dp = 0x7f0b037c;
        public static final int common_measure_876sp = 0x7f0b0c1d;
        public static final int common_measure_877dp = 0x7f0b037d;
        public static final int common_measure_877sp = 0x7f0b0c1e;
        public static final int common_measure_878dp = 0x7f0b037e;
        public static final int common_measure_878sp = 0x7f0b0c1f;
        public static final int common_measure_879dp = 0x7f0b037f;
        public static final int common_measure_879sp = 0x7f0b0c20;
        public static final int common_measure_87dp = 0x7f0b0067;
        public static final int common_measure_87sp = 0x7f0b0908;
        public static final int common_measure_880dp = 0x7f0b0380;
        public static final int common_measure_880sp = 0x7f0b0c21;
        public static final int common_measure_881dp = 0x7f0b0381;
        public static final int common_measure_881sp = 0x7f0b0c22;
        public static final int common_measure_882dp = 0x7f0b0382;
        public static final int common_measure_882sp = 0x7f0b0c23;
        public static final int common_measure_883dp = 0x7f0b0383;
        public static final int common_measure_883sp = 0x7f0b0c24;
        public static final int common_measure_884dp = 0x7f0b0384;
        public static final int common_measure_884sp = 0x7f0b0c25;
        public static final int common_measure_885dp = 0x7f0b0385;
        public static final int common_measure_885sp = 0x7f0b0c26;
        public static final int common_measure_886dp = 0x7f0b0386;
        public static final int common_measure_886sp = 0x7f0b0c27;
        public static final int common_measure_887dp = 0x7f0b0387;
        public static final int common_measure_887sp = 0x7f0b0c28;
        public static final int common_measure_888dp = 0x7f0b0388;
        public static final int common_measure_888sp = 0x7f0b0c29;
        public static final int common_measure_889dp = 0x7f0b0389;
        public static final int common_measure_889sp = 0x7f0b0c2a;
        public static final int common_measure_88dp = 0x7f0b0068;
        public static final int common_measure_88sp = 0x7f0b0909;
        public static final int common_measure_890dp = 0x7f0b038a;
        public static final int common_measure_890sp = 0x7f0b0c2b;
        public static final int common_measure_891dp = 0x7f0b038b;
        public static final int common_measure_891sp = 0x7f0b0c2c;
        public static final int common_measure_892dp = 0x7f0b038c;
        public static final int common_measure_892sp = 0x7f0b0c2d;
        public static final int common_measure_893dp = 0x7f0b038d;
        public static final int common_measure_893sp = 0x7f0b0c2e;
        public static final int common_measure_894dp = 0x7f0b038e;
        public static final int common_measure_894sp = 0x7f0b0c2f;
        public static final int common_measure_895dp = 0x7f0b038f;
        public static final int common_measure_895sp = 0x7f0b0c30;
        public static final int common_measure_896dp = 0x7f0b0390;
        public static final int common_measure_896sp = 0x7f0b0c31;
        public static final int common_measure_897dp = 0x7f0b0391;
        public static final int common_measure_897sp = 0x7f0b0c32;
        public static final int common_measure_898dp = 0x7f0b0392;
        public static final int common_measure_898sp = 0x7f0b0c33;
        public static final int common_measure_899dp = 0x7f0b0393;
        public static final int common_measure_899sp = 0x7f0b0c34;
        public static final int common_measure_89dp = 0x7f0b0069;
        public static final int common_measure_89sp = 0x7f0b090a;
        public static final int common_measure_8dp = 0x7f0b0018;
        public static final int common_measure_8sp = 0x7f0b08b9;
        public static final int common_measure_900dp = 0x7f0b0394;
        public static final int common_measure_900sp = 0x7f0b0c35;
        public static final int common_measure_901dp = 0x7f0b0395;
        public static final int common_measure_901sp = 0x7f0b0c36;
        public static final int common_measure_902dp = 0x7f0b0396;
        public static final int common_measure_902sp = 0x7f0b0c37;
        public static final int common_measure_903dp = 0x7f0b0397;
        public static final int common_measure_903sp = 0x7f0b0c38;
        public static final int common_measure_904dp = 0x7f0b0398;
        public static final int common_measure_904sp = 0x7f0b0c39;
        public static final int common_measure_905dp = 0x7f0b0399;
        public static final int common_measure_905sp = 0x7f0b0c3a;
        public static final int common_measure_906dp = 0x7f0b039a;
        public static final int common_measure_906sp = 0x7f0b0c3b;
        public static final int common_measure_907dp = 0x7f0b039b;
        public static final int common_measure_907sp = 0x7f0b0c3c;
        public static final int common_measure_908dp = 0x7f0b039c;
        public static final int common_measure_908sp = 0x7f0b0c3d;
        public static final int common_measure_909dp = 0x7f0b039d;
        public static final int common_measure_909sp = 0x7f0b0c3e;
        public static final int common_measure_90dp = 0x7f0b006a;
        public static final int common_measure_90sp = 0x7f0b090b;
        public static final int common_measure_910dp = 0x7f0b039e;
        public static final int common_measure_910sp = 0x7f0b0c3f;
        public static final int common_measure_911dp = 0x7f0b039f;
        public static final int common_measure_911sp = 0x7f0b0c40;
        public static final int common_measure_912dp = 0x7f0b03a0;
        public static final int common_measure_912sp = 0x7f0b0c41;
        public static final int common_measure_913dp = 0x7f0b03a1;
        public static final int common_measure_913sp = 0x7f0b0c42;
        public static final int common_measure_914dp = 0x7f0b03a2;
        public static final int common_measure_914sp = 0x7f0b0c43;
        public static final int common_measure_915dp = 0x7f0b03a3;
        public static final int common_measure_915sp = 0x7f0b0c44;
        public static final int common_measure_916dp = 0x7f0b03a4;
        public static final int common_measure_916sp = 0x7f0b0c45;
        public static final int common_measure_917dp = 0x7f0b03a5;
        public static final int common_measure_917sp = 0x7f0b0c46;
        public static final int common_measure_918dp = 0x7f0b03a6;
        public static final int common_measure_918sp = 0x7f0b0c47;
        public static final int common_measure_919dp = 0x7f0b03a7;
        public static final int common_measure_919sp = 0x7f0b0c48;
        public static final int common_measure_91dp = 0x7f0b006b;
        public static final int common_measure_91sp = 0x7f0b090c;
        public static final int common_measure_920dp = 0x7f0b03a8;
        public static final int common_measure_920sp = 0x7f0b0c49;
        public static final int common_measure_921dp = 0x7f0b03a9;
        public static final int common_measure_921sp = 0x7f0b0c4a;
        public static final int common_measure_922dp = 0x7f0b03aa;
        public static final int common_measure_922sp = 0x7f0b0c4b;
        public static final int common_measure_923dp = 0x7f0b03ab;
        public static final int common_measure_923sp = 0x7f0b0c4c;
        public static final int common_measure_924dp = 0x7f0b03ac;
        public static final int common_measure_924sp = 0x7f0b0c4d;
        public static final int common_measure_925dp = 0x7f0b03ad;
        public static final int common_measure_925sp = 0x7f0b0c4e;
        public static final int common_measure_926dp = 0x7f0b03ae;
        public static final int common_measure_926sp = 0x7f0b0c4f;
        public static final int common_measure_927dp = 0x7f0b03af;
        public static final int common_measure_927sp = 0x7f0b0c50;
        public static final int common_measure_928dp = 0x7f0b03b0;
        public static final int common_measure_928sp = 0x7f0b0c51;
        public static final int common_measure_929dp = 0x7f0b03b1;
        public static final int common_measure_929sp = 0x7f0b0c52;
        public static final int common_measure_92dp = 0x7f0b006c;
        public static final int common_measure_92sp = 0x7f0b090d;
        public static final int common_measure_930dp = 0x7f0b03b2;
        public static final int common_measure_930sp = 0x7f0b0c53;
        public static final int common_measure_931dp = 0x7f0b03b3;
        public static final int common_measure_931sp = 0x7f0b0c54;
        public static final int common_measure_932dp = 0x7f0b03b4;
        public static final int common_measure_932sp = 0x7f0b0c55;
        public static final int common_measure_933dp = 0x7f0b03b5;
        public static final int common_measure_933sp = 0x7f0b0c56;
        public static final int common_measure_934dp = 0x7f0b03b6;
        public static final int common_measure_934sp = 0x7f0b0c57;
        public static final int common_measure_935dp = 0x7f0b03b7;
        public static final int common_measure_935sp = 0x7f0b0c58;
        public static final int common_measure_936dp = 0x7f0b03b8;
        public static final int common_measure_936sp = 0x7f0b0c59;
        public static final int common_measure_937dp = 0x7f0b03b9;
        public static final int common_measure_937sp = 0x7f0b0c5a;
        public static final int common_measure_938dp = 0x7f0b03ba;
        public static final int common_measure_938sp = 0x7f0b0c5b;
        public static final int common_measure_939dp = 0x7f0b03bb;
        public static final int common_measure_939sp = 0x7f0b0c5c;
        public static final int common_measure_93dp = 0x7f0b006d;
        public static final int common_measure_93sp = 0x7f0b090e;
        public static final int common_measure_940dp = 0x7f0b03bc;
        public static final int common_measure_940sp = 0x7f0b0c5d;
        public static final int common_measure_941dp = 0x7f0b03bd;
        public static final int common_measure_941sp = 0x7f0b0c5e;
        public static final int common_measure_942dp = 0x7f0b03be;
        public static final int common_measure_942sp = 0x7f0b0c5f;
        public static final int common_measure_943dp = 0x7f0b03bf;
        public static final int common_measure_943sp = 0x7f0b0c60;
        public static final int common_measure_944dp = 0x7f0b03c0;
        public static final int common_measure_944sp = 0x7f0b0c61;
        public static final int common_measure_945dp = 0x7f0b03c1;
        public static final int common_measure_945sp = 0x7f0b0c62;
        public static final int common_measure_946dp = 0x7f0b03c2;
        public static final int common_measure_946sp = 0x7f0b0c63;
        public static final int common_measure_947dp = 0x7f0b03c3;
        public static final int common_measure_947sp = 0x7f0b0c64;
        public static final int common_measure_948dp = 0x7f0b03c4;
        public static final int common_measure_948sp = 0x7f0b0c65;
        public static final int common_measure_949dp = 0x7f0b03c5;
        public static final int common_measure_949sp = 0x7f0b0c66;
        public static final int common_measure_94dp = 0x7f0b006e;
        public static final int common_measure_94sp = 0x7f0b090f;
        public static final int common_measure_950dp = 0x7f0b03c6;
        public static final int common_measure_950sp = 0x7f0b0c67;
        public static final int common_measure_951dp = 0x7f0b03c7;
        public static final int common_measure_951sp = 0x7f0b0c68;
        public static final int common_measure_952dp = 0x7f0b03c8;
        public static final int common_measure_952sp = 0x7f0b0c69;
        public static final int common_measure_953dp = 0x7f0b03c9;
        public static final int common_measure_953sp = 0x7f0b0c6a;
        public static final int common_measure_954dp = 0x7f0b03ca;
        public static final int common_measure_954sp = 0x7f0b0c6b;
        public static final int common_measure_955dp = 0x7f0b03cb;
        public static final int common_measure_955sp = 0x7f0b0c6c;
        public static final int common_measure_956dp = 0x7f0b03cc;
        public static final int common_measure_956sp = 0x7f0b0c6d;
        public static final int common_measure_957dp = 0x7f0b03cd;
        public static final int common_measure_957sp = 0x7f0b0c6e;
        public static final int common_measure_958dp = 0x7f0b03ce;
        public static final int common_measure_958sp = 0x7f0b0c6f;
        public static final int common_measure_959dp = 0x7f0b03cf;
        public static final int common_measure_959sp = 0x7f0b0c70;
        public static final int common_measure_95dp = 0x7f0b006f;
        public static final int common_measure_95sp = 0x7f0b0910;
        public static final int common_measure_960dp = 0x7f0b03d0;
        public static final int common_measure_960sp = 0x7f0b0c71;
        public static final int common_measure_961dp = 0x7f0b03d1;
        public static final int common_measure_961sp = 0x7f0b0c72;
        public static final int common_measure_962dp = 0x7f0b03d2;
        public static final int common_measure_962sp = 0x7f0b0c73;
        public static final int common_measure_963dp = 0x7f0b03d3;
        public static final int common_measure_963sp = 0x7f0b0c74;
        public static final int common_measure_964dp = 0x7f0b03d4;
        public static final int common_measure_964sp = 0x7f0b0c75;
        public static final int common_measure_965dp = 0x7f0b03d5;
        public static final int common_measure_965sp = 0x7f0b0c76;
        public static final int common_measure_966dp = 0x7f0b03d6;
        public static final int common_measure_966sp = 0x7f0b0c77;
        public static final int common_measure_967dp = 0x7f0b03d7;
        public static final int common_measure_967sp = 0x7f0b0c78;
        public static final int common_measure_968dp = 0x7f0b03d8;
        public static final int common_measure_968sp = 0x7f0b0c79;
        public static final int common_measure_969dp = 0x7f0b03d9;
        public static final int common_measure_969sp = 0x7f0b0c7a;
        public static final int common_measure_96dp = 0x7f0b0070;
        public static final int common_measure_96sp = 0x7f0b0911;
        public static final int common_measure_970dp = 0x7f0b03da;
        public static final int common_measure_970sp = 0x7f0b0c7b;
        public static final int common_measure_971dp = 0x7f0b03db;
        public static final int common_measure_971sp = 0x7f0b0c7c;
        public static final int common_measure_972dp = 0x7f0b03dc;
        public static final int common_measure_972sp = 0x7f0b0c7d;
        public static final int common_measure_973dp = 0x7f0b03dd;
        public static final int common_measure_973sp = 0x7f0b0c7e;
        public static final int common_measure_974dp = 0x7f0b03de;
        public static final int common_measure_974sp = 0x7f0b0c7f;
        public static final int common_measure_975dp = 0x7f0b03df;
        public static final int common_measure_975sp = 0x7f0b0c80;
        public static final int common_measure_976dp = 0x7f0b03e0;
        public static final int common_measure_976sp = 0x7f0b0c81;
        public static final int common_measure_977dp = 0x7f0b03e1;
        public static final int common_measure_977sp = 0x7f0b0c82;
        public static final int common_measure_978dp = 0x7f0b03e2;
        public static final int common_measure_978sp = 0x7f0b0c83;
        public static final int common_measure_979dp = 0x7f0b03e3;
        public static final int common_measure_979sp = 0x7f0b0c84;
        public static final int common_measure_97dp = 0x7f0b0071;
        public static final int common_measure_97sp = 0x7f0b0912;
        public static final int common_measure_980dp = 0x7f0b03e4;
        public static final int common_measure_980sp = 0x7f0b0c85;
        public static final int common_measure_981dp = 0x7f0b03e5;
        public static final int common_measure_981sp = 0x7f0b0c86;
        public static final int common_measure_982dp = 0x7f0b03e6;
        public static final int common_measure_982sp = 0x7f0b0c87;
        public static final int common_measure_983dp = 0x7f0b03e7;
        public static final int common_measure_983sp = 0x7f0b0c88;
        public static final int common_measure_984dp = 0x7f0b03e8;
        public static final int common_measure_984sp = 0x7f0b0c89;
        public static final int common_measure_985dp = 0x7f0b03e9;
        public static final int common_measure_985sp = 0x7f0b0c8a;
        public static final int common_measure_986dp = 0x7f0b03ea;
        public static final int common_measure_986sp = 0x7f0b0c8b;
        public static final int common_measure_987dp = 0x7f0b03eb;
        public static final int common_measure_987sp = 0x7f0b0c8c;
        public static final int common_measure_988dp = 0x7f0b03ec;
        public static final int common_measure_988sp = 0x7f0b0c8d;
        public static final int common_measure_989dp = 0x7f0b03ed;
        public static final int common_measure_989sp = 0x7f0b0c8e;
        public static final int common_measure_98dp = 0x7f0b0072;
        public static final int common_measure_98sp = 0x7f0b0913;
        public static final int common_measure_990dp = 0x7f0b03ee;
        public static final int common_measure_990sp = 0x7f0b0c8f;
        public static final int common_measure_991dp = 0x7f0b03ef;
        public static final int common_measure_991sp = 0x7f0b0c90;
        public static final int common_measure_992dp = 0x7f0b03f0;
        public static final int common_measure_992sp = 0x7f0b0c91;
        public static final int common_measure_993dp = 0x7f0b03f1;
        public static final int common_measure_993sp = 0x7f0b0c92;
        public static final int common_measure_994dp = 0x7f0b03f2;
        public static final int common_measure_994sp = 0x7f0b0c93;
        public static final int common_measure_995dp = 0x7f0b03f3;
        public static final int common_measure_995sp = 0x7f0b0c94;
        public static final int common_measure_996dp = 0x7f0b03f4;
        public static final int common_measure_996sp = 0x7f0b0c95;
        public static final int common_measure_997dp = 0x7f0b03f5;
        public static final int common_measure_997sp = 0x7f0b0c96;
        public static final int common_measure_998dp = 0x7f0b03f6;
        public static final int common_measure_998sp = 0x7f0b0c97;
        public static final int common_measure_999dp = 0x7f0b03f7;
        public static final int common_measure_999sp = 0x7f0b0c98;
        public static final int common_measure_99dp = 0x7f0b0073;
        public static final int common_measure_99sp = 0x7f0b0914;
        public static final int common_measure_9dp = 0x7f0b0019;
        public static final int common_measure_9sp = 0x7f0b08ba;
        public static final int padding_val = 0x7f0b000d;
        public static final int padding_xal = 0x7f0b000e;
        // aapt resource value: 0x7f0b0000
        public static final int place_autocomplete_button_padding = 0x7f0b0000;

        // aapt resource value: 0x7f0b0008
        public static final int place_autocomplete_powered_by_google_height = 0x7f0b0008;

        // aapt resource value: 0x7f0b0009
        public static final int place_autocomplete_powered_by_google_start = 0x7f0b0009;

        // aapt resource value: 0x7f0b0003
        public static final int place_autocomplete_prediction_height = 0x7f0b0003;

        // aapt resource value: 0x7f0b0004
        public static final int place_autocomplete_prediction_horizontal_margin = 0x7f0b0004;

        // aapt resource value: 0x7f0b0005
        public static final int place_autocomplete_prediction_primary_text = 0x7f0b0005;

        // aapt resource value: 0x7f0b0006
        public static final int place_autocomplete_prediction_secondary_text = 0x7f0b0006;

        // aapt resource value: 0x7f0b0002
        public static final int place_autocomplete_progress_horizontal_margin = 0x7f0b0002;

        // aapt resource value: 0x7f0b0001
        public static final int place_autocomplete_progress_size = 0x7f0b0001;

        // aapt resource value: 0x7f0b0007
        public static final int place_autocomplete_separator_start = 0x7f0b0007;

        // aapt resource value: 0x7f0b000f
        public static final int segmented_control_default_height = 0x7f0b000f;

    }

	 public static final class drawable {
		public static final int acc_e_1=0x7f020000;
		public static final int acc_e_2=0x7f020001;
		public static final int acc_e_3=0x7f020002;
		public static final int acc_g_1=0x7f020003;
		public static final int acc_g_2=0x7f020004;
		public static final int acc_g_3=0x7f020005;
		public static final int actionsheet_bottom_normal=0x7f020006;
		public static final int actionsheet_bottom_pressed=0x7f020007;
		public static final int actionsheet_bottom_selector=0x7f020008;
		public static final int actionsheet_middle_normal=0x7f020009;
		public static final int actionsheet_middle_pressed=0x7f02000a;
		public static final int actionsheet_middle_selector=0x7f02000b;
		public static final int actionsheet_single_normal=0x7f02000c;
		public static final int actionsheet_single_pressed=0x7f02000d;
		public static final int actionsheet_single_selector=0x7f02000e;
		public static final int actionsheet_top_normal=0x7f02000f;
		public static final int actionsheet_top_pressed=0x7f020010;
		public static final int actionsheet_top_selector=0x7f020011;
		public static final int add_color_bg1=0x7f020012;
		public static final int add_color_bg2=0x7f020013;
		public static final int add_color_bg21=0x7f020014;
		public static final int add_color_norma=0x7f020015;
		public static final int add_color_normal=0x7f020016;
		public static final int add_color_pres=0x7f020017;
		public static final int add_color_press=0x7f020018;
		public static final int add_color_selec=0x7f020019;
		public static final int add_color_selector=0x7f02001a;
		public static final int add_dark_border=0x7f02001b;
		public static final int add_dark_border2=0x7f02001c;
		public static final int add_database_bg=0x7f02001d;
		public static final int add_effect_selector=0x7f02001e;
		public static final int addbtn=0x7f02001f;
		public static final int addbtn_press=0x7f020020;
		public static final int all_arm_selector=0x7f020021;
		public static final int allarm_normal=0x7f020022;
		public static final int allarm_press=0x7f020023;
		public static final int app_add_database_btn_normal=0x7f020024;
		public static final int app_add_database_btn_press=0x7f020025;
		public static final int app_add_database_selector=0x7f020026;
		public static final int app_compare_btn=0x7f020027;
		public static final int app_describe_btn=0x7f020028;
		public static final int appbtn_normal=0x7f020029;
		public static final int appbtn_press=0x7f02002a;
		public static final int ar_left=0x7f02002b;
		public static final int ar_right=0x7f02002c;
		public static final int arrow_bg=0x7f02002d;
		public static final int back=0x7f02002e;
		public static final int back2=0x7f02002f;
		public static final int back_btn_normal=0x7f020030;
		public static final int back_btn_selector=0x7f020031;
		public static final int back_bub=0x7f020032;
		public static final int back_bubb=0x7f020033;
		public static final int backbtn_press=0x7f020034;
		public static final int background=0x7f020035;
		public static final int backgroundaaa=0x7f020036;
		public static final int bg2=0x7f020037;
		public static final int border=0x7f020038;
		public static final int brightess_icon=0x7f020039;
		public static final int brightnesschoose=0x7f02003a;
		public static final int brightnesschoose002=0x7f02003b;
		public static final int cali_gim_1_de=0x7f02003c;
		public static final int cali_gim_1_en=0x7f02003d;
		public static final int cali_gim_2_de=0x7f02003e;
		public static final int cali_gim_2_en=0x7f02003f;
		public static final int cali_gim_3_de=0x7f020040;
		public static final int cali_gim_3_en=0x7f020041;
		public static final int cali_gim_4_de=0x7f020042;
		public static final int cali_gim_4_en=0x7f020043;
		public static final int cali_gim_5_de=0x7f020044;
		public static final int cali_gim_5_en=0x7f020045;
		public static final int cali_gim_s_de=0x7f020046;
		public static final int cali_gim_s_en=0x7f020047;
		public static final int cali_gim_u_de=0x7f020048;
		public static final int cali_gim_u_en=0x7f020049;
		public static final int cali_select_b=0x7f02004a;
		public static final int cast_ic_notification_0=0x7f02004b;
		public static final int cast_ic_notification_1=0x7f02004c;
		public static final int cast_ic_notification_2=0x7f02004d;
		public static final int cast_ic_notification_connecting=0x7f02004e;
		public static final int cast_ic_notification_on=0x7f02004f;
		public static final int chang_bg=0x7f020050;
		public static final int color_choose=0x7f020051;
		public static final int colorbg1=0x7f020052;
		public static final int colorbg2=0x7f020053;
		public static final int colorwheel=0x7f020054;
		public static final int common_full_open_on_phone=0x7f020055;
		public static final int common_google_signin_btn_icon_dark=0x7f020056;
		public static final int common_google_signin_btn_icon_dark_disabled=0x7f020057;
		public static final int common_google_signin_btn_icon_dark_focused=0x7f020058;
		public static final int common_google_signin_btn_icon_dark_normal=0x7f020059;
		public static final int common_google_signin_btn_icon_dark_pressed=0x7f02005a;
		public static final int common_google_signin_btn_icon_light=0x7f02005b;
		public static final int common_google_signin_btn_icon_light_disabled=0x7f02005c;
		public static final int common_google_signin_btn_icon_light_focused=0x7f02005d;
		public static final int common_google_signin_btn_icon_light_normal=0x7f02005e;
		public static final int common_google_signin_btn_icon_light_pressed=0x7f02005f;
		public static final int common_google_signin_btn_text_dark=0x7f020060;
		public static final int common_google_signin_btn_text_dark_disabled=0x7f020061;
		public static final int common_google_signin_btn_text_dark_focused=0x7f020062;
		public static final int common_google_signin_btn_text_dark_normal=0x7f020063;
		public static final int common_google_signin_btn_text_dark_pressed=0x7f020064;
		public static final int common_google_signin_btn_text_light=0x7f020065;
		public static final int common_google_signin_btn_text_light_disabled=0x7f020066;
		public static final int common_google_signin_btn_text_light_focused=0x7f020067;
		public static final int common_google_signin_btn_text_light_normal=0x7f020068;
		public static final int common_google_signin_btn_text_light_pressed=0x7f020069;
		public static final int common_ic_googleplayservices=0x7f02006a;
		public static final int common_plus_signin_btn_icon_dark=0x7f02006b;
		public static final int common_plus_signin_btn_icon_dark_disabled=0x7f02006c;
		public static final int common_plus_signin_btn_icon_dark_focused=0x7f02006d;
		public static final int common_plus_signin_btn_icon_dark_normal=0x7f02006e;
		public static final int common_plus_signin_btn_icon_dark_pressed=0x7f02006f;
		public static final int common_plus_signin_btn_icon_light=0x7f020070;
		public static final int common_plus_signin_btn_icon_light_disabled=0x7f020071;
		public static final int common_plus_signin_btn_icon_light_focused=0x7f020072;
		public static final int common_plus_signin_btn_icon_light_normal=0x7f020073;
		public static final int common_plus_signin_btn_icon_light_pressed=0x7f020074;
		public static final int common_plus_signin_btn_text_dark=0x7f020075;
		public static final int common_plus_signin_btn_text_dark_disabled=0x7f020076;
		public static final int common_plus_signin_btn_text_dark_focused=0x7f020077;
		public static final int common_plus_signin_btn_text_dark_normal=0x7f020078;
		public static final int common_plus_signin_btn_text_dark_pressed=0x7f020079;
		public static final int common_plus_signin_btn_text_light=0x7f02007a;
		public static final int common_plus_signin_btn_text_light_disabled=0x7f02007b;
		public static final int common_plus_signin_btn_text_light_focused=0x7f02007c;
		public static final int common_plus_signin_btn_text_light_normal=0x7f02007d;
		public static final int common_plus_signin_btn_text_light_pressed=0x7f02007e;
		public static final int compass_e_1=0x7f02007f;
		public static final int compass_e_2=0x7f020080;
		public static final int compass_e_3=0x7f020081;
		public static final int compass_e_4=0x7f020082;
		public static final int compass_e_5=0x7f020083;
		public static final int compass_e_f=0x7f020084;
		public static final int compass_e_s=0x7f020085;
		public static final int compass_g_1=0x7f020086;
		public static final int compass_g_2=0x7f020087;
		public static final int compass_g_3=0x7f020088;
		public static final int compass_g_4=0x7f020089;
		public static final int compass_g_5=0x7f02008a;
		public static final int compass_g_f=0x7f02008b;
		public static final int compass_g_s=0x7f02008c;
		public static final int copter_btn=0x7f02008d;
		public static final int copter_btn_press=0x7f02008e;
		public static final int copter_compare_btn=0x7f02008f;
		public static final int copter_describe_btn=0x7f020090;
		public static final int copter_list_nomal=0x7f020091;
		public static final int copter_list_press=0x7f020092;
		public static final int copter_list_selector=0x7f020093;
		public static final int cover_3=0x7f020094;
		public static final int cover_4=0x7f020095;
		public static final int cover_land=0x7f020096;
		public static final int cover_shaded=0x7f020097;
		public static final int custom_left_normal=0x7f020098;
		public static final int custom_left_press=0x7f020099;
		public static final int custom_left_selector=0x7f02009a;
		public static final int custom_right_normal=0x7f02009b;
		public static final int custom_right_press=0x7f02009c;
		public static final int custom_right_selector=0x7f02009d;
		public static final int dark_icon=0x7f02009e;
		public static final int database_bg=0x7f02009f;
		public static final int database_btn_nomar=0x7f0200a0;
		public static final int database_btn_press=0x7f0200a1;
		public static final int database_btn_selector=0x7f0200a2;
		public static final int database_info=0x7f0200a3;
		public static final int deletebtn=0x7f0200a4;
		public static final int device_unit=0x7f0200a5;
		public static final int donebtn_normal=0x7f0200a6;
		public static final int donebtn_press=0x7f0200a7;
		public static final int donebtn_selector=0x7f0200a8;
		public static final int dot_e=0x7f0200a9;
		public static final int dot_s=0x7f0200aa;
		public static final int editbg=0x7f0200ab;
		public static final int fast=0x7f0200ac;
		public static final int fast1=0x7f0200ad;
		public static final int fb1_climb=0x7f0200ae;
		public static final int fb1_heli=0x7f0200af;
		public static final int fb1_mid=0x7f0200b0;
		public static final int fb1_rotate=0x7f0200b1;
		public static final int fb1_slow=0x7f0200b2;
		public static final int fb_cus_select=0x7f0200b3;
		public static final int fb_customize_bank=0x7f0200b4;
		public static final int fbl01=0x7f0200b5;
		public static final int fbl02=0x7f0200b6;
		public static final int fbl03=0x7f0200b7;
		public static final int guide_dot_normal=0x7f0200b8;
		public static final int guide_dot_press=0x7f0200b9;
		public static final int h_down=0x7f0200ba;
		public static final int h_down_y=0x7f0200bb;
		public static final int h_up=0x7f0200bc;
		public static final int h_up_y=0x7f0200bd;
		public static final int ic_launcher=0x7f0200be;
		public static final int ic_plusone_medium_off_client=0x7f0200bf;
		public static final int ic_plusone_small_off_client=0x7f0200c0;
		public static final int ic_plusone_standard_off_client=0x7f0200c1;
		public static final int ic_plusone_tall_off_client=0x7f0200c2;
		public static final int jump_app_btn=0x7f0200c3;
		public static final int jump_copter_btn=0x7f0200c4;
		public static final int left_bottom_66=0x7f0200c5;
		public static final int left_buttom_arm_selector=0x7f0200c6;
		public static final int left_front_66=0x7f0200c7;
		public static final int left_front_arm_selector=0x7f0200c8;
		public static final int leftbottom_arm_normal=0x7f0200c9;
		public static final int leftbottom_arm_press=0x7f0200ca;
		public static final int leftbottom_wings=0x7f0200cb;
		public static final int leftbottomarm4=0x7f0200cc;
		public static final int leftbottomarm5=0x7f0200cd;
		public static final int leftbottomarm6=0x7f0200ce;
		public static final int leftfottom_plane=0x7f0200cf;
		public static final int leftfront_arm_normal=0x7f0200d0;
		public static final int leftfront_arm_press=0x7f0200d1;
		public static final int leftfront_plane=0x7f0200d2;
		public static final int leftfront_wings=0x7f0200d3;
		public static final int leftfrontarm4=0x7f0200d4;
		public static final int leftfrontarm5=0x7f0200d5;
		public static final int leftfrontarm6=0x7f0200d6;
		public static final int low=0x7f0200d7;
		public static final int main_bottom=0x7f0200d8;
		public static final int mode_sea=0x7f0200d9;
		public static final int mode_sel=0x7f0200da;
		public static final int mtp_buton=0x7f0200db;
		public static final int okbtn=0x7f0200dc;
		public static final int pair1=0x7f0200dd;
		public static final int pair1g=0x7f0200de;
		public static final int pair_land_b=0x7f0200df;
		public static final int pair_land_bn=0x7f0200e0;
		public static final int pair_land_d=0x7f0200e1;
		public static final int pair_land_intro_de=0x7f0200e2;
		public static final int pair_land_intro_en=0x7f0200e3;
		public static final int pairing_b=0x7f0200e4;
		public static final int pairing_bn=0x7f0200e5;
		public static final int pairing_d=0x7f0200e6;
		public static final int pairing_d2=0x7f0200e7;
		public static final int pic1=0x7f0200e8;
		public static final int pic2=0x7f0200e9;
		public static final int pic3=0x7f0200ea;
		public static final int pic4=0x7f0200eb;
		public static final int pic5=0x7f0200ec;
		public static final int pic6=0x7f0200ed;
		public static final int places_ic_clear=0x7f0200ee;
		public static final int places_ic_search=0x7f0200ef;
		public static final int plane=0x7f0200f0;
		public static final int powered_by_google_dark=0x7f0200f1;
		public static final int powered_by_google_light=0x7f0200f2;
		public static final int progress=0x7f0200f3;
		public static final int pulse2=0x7f0200f4;
		public static final int pulse_normal=0x7f0200f5;
		public static final int pulse_press=0x7f0200f6;
		public static final int pulse_selector=0x7f0200f7;
		public static final int random1=0x7f0200f8;
		public static final int random2=0x7f0200f9;
		public static final int random_normal=0x7f0200fa;
		public static final int random_press=0x7f0200fb;
		public static final int random_selector=0x7f0200fc;
		public static final int rc_logo=0x7f0200fd;
		public static final int red_dot=0x7f0200fe;
		public static final int remote_ch5=0x7f0200ff;
		public static final int remote_ch6=0x7f020100;
		public static final int remote_ch7=0x7f020101;
		public static final int remote_ch8=0x7f020102;
		public static final int remote_e_1=0x7f020103;
		public static final int remote_e_2=0x7f020104;
		public static final int remote_g_1=0x7f020105;
		public static final int remote_g_2=0x7f020106;
		public static final int remote_g_ch5=0x7f020107;
		public static final int remote_g_ch6=0x7f020108;
		public static final int remote_g_ch7=0x7f020109;
		public static final int remote_g_ch8=0x7f02010a;
		public static final int remote_g_m1_1=0x7f02010b;
		public static final int remote_g_m1_3=0x7f02010c;
		public static final int remote_g_m2_1=0x7f02010d;
		public static final int remote_g_m2_3=0x7f02010e;
		public static final int remote_g_m_2=0x7f02010f;
		public static final int remote_g_m_4=0x7f020110;
		public static final int remote_m1_1=0x7f020111;
		public static final int remote_m1_3=0x7f020112;
		public static final int remote_m2_1=0x7f020113;
		public static final int remote_m2_3=0x7f020114;
		public static final int remote_m_2=0x7f020115;
		public static final int remote_m_4=0x7f020116;
		public static final int restart=0x7f020117;
		public static final int right_bottom_66=0x7f020118;
		public static final int right_buttom_arm_selector=0x7f020119;
		public static final int right_front_66=0x7f02011a;
		public static final int right_front_arm_selector=0x7f02011b;
		public static final int rightbottom_arm_normal=0x7f02011c;
		public static final int rightbottom_arm_press=0x7f02011d;
		public static final int rightbottom_plane=0x7f02011e;
		public static final int rightbottom_wings=0x7f02011f;
		public static final int rightbottomarm4=0x7f020120;
		public static final int rightbottomarm5=0x7f020121;
		public static final int rightbottomarm6=0x7f020122;
		public static final int rightfront_arm_normal=0x7f020123;
		public static final int rightfront_arm_press=0x7f020124;
		public static final int rightfront_plane=0x7f020125;
		public static final int rightfront_wings=0x7f020126;
		public static final int rightfrontarm4=0x7f020127;
		public static final int rightfrontarm5=0x7f020128;
		public static final int rightfrontarm6=0x7f020129;
		public static final int running1=0x7f02012a;
		public static final int running2=0x7f02012b;
		public static final int running_normal=0x7f02012c;
		public static final int running_press=0x7f02012d;
		public static final int running_selector=0x7f02012e;
		public static final int save=0x7f02012f;
		public static final int save_database_selector=0x7f020130;
		public static final int savebtn=0x7f020131;
		public static final int savebtn_press=0x7f020132;
		public static final int sca=0x7f020133;
		public static final int scaleback=0x7f020134;
		public static final int scaleback2=0x7f020135;
		public static final int segmented_control_background=0x7f020136;
		public static final int selec=0x7f020137;
		public static final int select_selector=0x7f020138;
		public static final int selectbtn=0x7f020139;
		public static final int selectbtn_press=0x7f02013a;
		public static final int setting_fban=0x7f02013b;
		public static final int setting_headc=0x7f02013c;
		public static final int setting_item=0x7f02013d;
		public static final int setting_tb=0x7f02013e;
		public static final int setting_tbc=0x7f02013f;
		public static final int shaded_cal=0x7f020140;
		public static final int shaded_calib=0x7f020141;
		public static final int shaded_land=0x7f020142;
		public static final int shaded_region=0x7f020143;
		public static final int shaded_region_cs=0x7f020144;
		public static final int shaded_start_sad=0x7f020145;
		public static final int shaded_tx_mode_sel=0x7f020146;
		public static final int sing_mark=0x7f020147;
		public static final int sing_mark_bg=0x7f020148;
		public static final int speed=0x7f020149;
		public static final int speedchoose=0x7f02014a;
		public static final int steady2=0x7f02014b;
		public static final int steady_normal=0x7f02014c;
		public static final int steady_press=0x7f02014d;
		public static final int steady_selector=0x7f02014e;
		public static final int steiuy2=0x7f02014f;
		public static final int stobe1=0x7f020150;
		public static final int stobe2=0x7f020151;
		public static final int stobe_normal=0x7f020152;
		public static final int stobe_press=0x7f020153;
		public static final int stobe_selector=0x7f020154;
		public static final int sync_random2=0x7f020155;
		public static final int sync_random_normal=0x7f020156;
		public static final int sync_random_press=0x7f020157;
		public static final int sync_random_selector=0x7f020158;
		public static final int syncrandom1=0x7f020159;
		public static final int syncrandom2=0x7f02015a;
		public static final int taskpoint_de_1=0x7f02015b;
		public static final int taskpoint_de_2=0x7f02015c;
		public static final int taskpoint_de_3=0x7f02015d;
		public static final int taskpoint_de_4=0x7f02015e;
		public static final int taskpoint_en_1=0x7f02015f;
		public static final int taskpoint_en_2=0x7f020160;
		public static final int taskpoint_en_3=0x7f020161;
		public static final int taskpoint_en_4=0x7f020162;
		public static final int thumb_slide_image=0x7f020163;
		public static final int time_wheel_bg=0x7f020164;
		public static final int time_wheel_bg2=0x7f020165;
		public static final int title2=0x7f020166;
		public static final int title3x=0x7f020167;
		public static final int title_3x=0x7f020168;
		public static final int tp_apply_mtp=0x7f020169;
		public static final int tp_config=0x7f02016a;
		public static final int tp_config_d=0x7f02016b;
		public static final int tp_current=0x7f02016c;
		public static final int tp_ddm=0x7f02016d;
		public static final int tp_ddm_w=0x7f02016e;
		public static final int tp_exit=0x7f02016f;
		public static final int tp_homedrone=0x7f020170;
		public static final int tp_maxspeed=0x7f020171;
		public static final int tp_pause=0x7f020172;
		public static final int tp_pause_d=0x7f020173;
		public static final int tp_play=0x7f020174;
		public static final int tp_play_d=0x7f020175;
		public static final int tp_playing=0x7f020176;
		public static final int tp_playready=0x7f020177;
		public static final int tp_single=0x7f020178;
		public static final int tp_slide_thumb=0x7f020179;
		public static final int tp_stop=0x7f02017a;
		public static final int tp_stop_d=0x7f02017b;
		public static final int tpb_delete=0x7f02017c;
		public static final int tpb_drone=0x7f02017d;
		public static final int tpb_drone_d=0x7f02017e;
		public static final int tpb_follow=0x7f02017f;
		public static final int tpb_follow_d=0x7f020180;
		public static final int tpb_liftdown=0x7f020181;
		public static final int tpb_liftdown_d=0x7f020182;
		public static final int tpb_liftup=0x7f020183;
		public static final int tpb_liftup_d=0x7f020184;
		public static final int tpb_me=0x7f020185;
		public static final int tpb_mtp=0x7f020186;
		public static final int tpb_mtp_d=0x7f020187;
		public static final int tpb_pause=0x7f020188;
		public static final int tpb_pause_d=0x7f020189;
		public static final int tpb_poi=0x7f02018a;
		public static final int tpb_poi_d=0x7f02018b;
		public static final int tpb_rth=0x7f02018c;
		public static final int tpb_rth_d=0x7f02018d;
		public static final int tpb_stp=0x7f02018e;
		public static final int tpb_stp_d=0x7f02018f;
		public static final int tpb_up=0x7f020190;
		public static final int tpm_dronetp=0x7f020191;
		public static final int tpn_battery=0x7f020192;
		public static final int tpn_dist=0x7f020193;
		public static final int tpn_height=0x7f020194;
		public static final int tpn_path=0x7f020195;
		public static final int tpn_sate=0x7f020196;
		public static final int tpn_speed=0x7f020197;
		public static final int tpoo_bin=0x7f020198;
		public static final int tpp_drone_nohead=0x7f020199;
		public static final int tpp_drones=0x7f02019a;
		public static final int tpp_tp=0x7f02019b;
		public static final int tppp_ccw=0x7f02019c;
		public static final int tppp_cw=0x7f02019d;
		public static final int tppp_down=0x7f02019e;
		public static final int tppp_left=0x7f02019f;
		public static final int tppp_right=0x7f0201a0;
		public static final int tppp_up=0x7f0201a1;
		public static final int tppp_zero=0x7f0201a2;
		public static final int tpx_home=0x7f0201a3;
		public static final int tpx_liftdown=0x7f0201a4;
		public static final int tpx_walked=0x7f0201a5;
		public static final int tutor1=0x7f0201a6;
		public static final int tutor10=0x7f0201a7;
		public static final int tutor10g=0x7f0201a8;
		public static final int tutor1g=0x7f0201a9;
		public static final int tutor2=0x7f0201aa;
		public static final int tutor2g=0x7f0201ab;
		public static final int tutor3=0x7f0201ac;
		public static final int tutor3g=0x7f0201ad;
		public static final int tutor4=0x7f0201ae;
		public static final int tutor4g=0x7f0201af;
		public static final int tutor5=0x7f0201b0;
		public static final int tutor5g=0x7f0201b1;
		public static final int tutor6=0x7f0201b2;
		public static final int tutor6g=0x7f0201b3;
		public static final int tutor7=0x7f0201b4;
		public static final int tutor7g=0x7f0201b5;
		public static final int tutor8=0x7f0201b6;
		public static final int tutor8g=0x7f0201b7;
		public static final int tutor9=0x7f0201b8;
		public static final int tutor9g=0x7f0201b9;
		public static final int uav_ctr_bg=0x7f0201ba;
		public static final int uav_ctr_bg2s=0x7f0201bb;
		public static final int x1=0x7f0201bc;
		public static final int x2=0x7f0201bd;
	}


	public static final class id {
		public static final int ImageView1 = 0x7f0a0121;

		public static final int RelativeLayout01 = 0x7f0a002d;

		public static final int RelativeLayout02 = 0x7f0a002f;

		public static final int RelativeLayout03 = 0x7f0a0031;

		public static final int RelativeLayout1 = 0x7f0a017e;

		public static final int TextView01 = 0x7f0a002e;

		public static final int TextView011 = 0x7f0a0033;

		public static final int TextView02 = 0x7f0a0030;

		public static final int TextView03 = 0x7f0a0032;

		public static final int action_settings = 0x7f0a0182;

		public static final int add_data_gridview = 0x7f0a00e0;

		public static final int add_database_back_btn = 0x7f0a002a;

		public static final int add_database_bg = 0x7f0a00da;

		public static final int add_database_listview = 0x7f0a0036;

		public static final int add_database_save_btn = 0x7f0a0035;

		public static final int add_database_title_rl = 0x7f0a002b;

		public static final int adjust_height = 0x7f0a0007;

		public static final int adjust_width = 0x7f0a0008;

		public static final int all_amr_bg = 0x7f0a006b;

		public static final int android_pay = 0x7f0a0028;

		public static final int android_pay_dark = 0x7f0a001f;

		public static final int android_pay_light = 0x7f0a0020;

		public static final int android_pay_light_with_border = 0x7f0a0021;

		public static final int app_btn = 0x7f0a0081;

		public static final int app_database_btn = 0x7f0a00f4;

		public static final int app_database_rl = 0x7f0a00f3;

		public static final int app_describe_btn = 0x7f0a00eb;

		public static final int app_layout_rl = 0x7f0a0087;

		public static final int app_listivew = 0x7f0a0082;

		public static final int app_tv_2 = 0x7f0a00e8;

		public static final int app_warning_tv = 0x7f0a00e9;

		public static final int arrow_rl = 0x7f0a0034;

		public static final int auto = 0x7f0a0004;

		public static final int bac = 0x7f0a008b;

		public static final int book_now = 0x7f0a0018;

		public static final int bottomPan = 0x7f0a00d1;

		public static final int bottomTab = 0x7f0a00d0;

		public static final int brightess_icon = 0x7f0a0044;

		public static final int brightness_height_iv = 0x7f0a0068;

		public static final int bt_done = 0x7f0a0058;

		public static final int button1 = 0x7f0a00b3;

		public static final int button2 = 0x7f0a003a;

		public static final int buttonBack = 0x7f0a009a;

		public static final int buttonPanel = 0x7f0a0120;

		public static final int buttonXXX = 0x7f0a00d6;

		public static final int buttongroup2 = 0x7f0a0161;

		public static final int buyButton = 0x7f0a0014;

		public static final int buy_now = 0x7f0a0019;

		public static final int buy_with = 0x7f0a001a;

		public static final int buy_with_google = 0x7f0a001b;

		public static final int cast_notification_id = 0x7f0a0000;

		public static final int cc = 0x7f0a00e7;

		public static final int classic = 0x7f0a0022;

		public static final int copter_btn = 0x7f0a0083;

		public static final int copter_cc_rl = 0x7f0a00ec;

		public static final int copter_database_btn = 0x7f0a00f5;

		public static final int copter_describe_btn = 0x7f0a00f0;

		public static final int copter_layout_rl = 0x7f0a0086;

		public static final int copter_listivew = 0x7f0a0084;

		public static final int copter_tv_2 = 0x7f0a00ed;

		public static final int copter_warning_tv = 0x7f0a00ee;

		public static final int cus_speed_fast_iv = 0x7f0a0073;

		public static final int cus_speed_low_iv = 0x7f0a0072;

		public static final int cus_speed_medium_iv = 0x7f0a0074;

		public static final int cus_speed_medium_tv = 0x7f0a0071;

		public static final int custom_ColorView = 0x7f0a006a;

		public static final int custom_color_bg = 0x7f0a0067;

		public static final int custom_database_back_btn = 0x7f0a0063;

		public static final int custom_database_title_rl = 0x7f0a0065;

		public static final int custom_rename_tv = 0x7f0a0066;

		public static final int custom_sb_bright = 0x7f0a0069;

		public static final int cv_ColorView = 0x7f0a0047;

		public static final int dark = 0x7f0a0005;

		public static final int dark_icon = 0x7f0a0045;

		public static final int data_gridView = 0x7f0a007e;

		public static final int data_set_time_iv = 0x7f0a00f1;

		public static final int data_set_time_tv = 0x7f0a00f2;

		public static final int database_back_btn = 0x7f0a007f;

		public static final int database_btn = 0x7f0a00ac;

		public static final int database_title_rl = 0x7f0a0080;

		public static final int dd = 0x7f0a0064;

		public static final int device_address = 0x7f0a0144;

		public static final int device_name = 0x7f0a0146;

		public static final int device_select = 0x7f0a0148;

		public static final int donate_with = 0x7f0a001c;

		public static final int donate_with_google = 0x7f0a001d;

		public static final int download_upload_back_btn = 0x7f0a00e5;

		public static final int download_upload_listview = 0x7f0a0088;

		public static final int effect_bg = 0x7f0a00e2;

		public static final int effect_bg1 = 0x7f0a00f9;

		public static final int effect_bg_rl = 0x7f0a0077;

		public static final int effect_color_iv = 0x7f0a00f8;

		public static final int effect_delete = 0x7f0a00e1;

		public static final int effect_iv = 0x7f0a00e3;

		public static final int effect_value_tx = 0x7f0a00e4;

		public static final int frameRename = 0x7f0a010b;

		public static final int google_wallet_classic = 0x7f0a0023;

		public static final int google_wallet_grayscale = 0x7f0a0024;

		public static final int google_wallet_monochrome = 0x7f0a0025;

		public static final int grayscale = 0x7f0a0026;

		public static final int gridView1 = 0x7f0a00ae;

		public static final int guide1_iv = 0x7f0a00e6;

		public static final int guide_rl = 0x7f0a0085;

		public static final int holo_dark = 0x7f0a000e;

		public static final int holo_light = 0x7f0a000f;

		public static final int hs_addColor_ListView = 0x7f0a005a;

		public static final int hybrid = 0x7f0a000a;

		public static final int ib_colorBg = 0x7f0a011c;

		public static final int icon_only = 0x7f0a0001;

		public static final int image = 0x7f0a0039;

		public static final int imageButtoasdasdn1 = 0x7f0a008d;

		public static final int imageButton1 = 0x7f0a00c2;

		public static final int imageButton10 = 0x7f0a00c8;

		public static final int imageButton11 = 0x7f0a00c9;

		public static final int imageButton12 = 0x7f0a00ca;

		public static final int imageButton13 = 0x7f0a00cb;

		public static final int imageButton14 = 0x7f0a00cc;

		public static final int imageButton15 = 0x7f0a00cd;

		public static final int imageButton16 = 0x7f0a00d7;

		public static final int imageButton2 = 0x7f0a0119;

		public static final int imageButton3 = 0x7f0a00c3;

		public static final int imageButton4 = 0x7f0a00c4;

		public static final int imageButton5 = 0x7f0a00ce;

		public static final int imageButton6 = 0x7f0a00cf;

		public static final int imageButton7 = 0x7f0a00c5;

		public static final int imageButton8 = 0x7f0a00c6;

		public static final int imageButton9 = 0x7f0a00c7;

		public static final int imageButtonBack1 = 0x7f0a00b2;

		public static final int imageButtonDown = 0x7f0a00fd;

		public static final int imageButtonLeft = 0x7f0a00fe;

		public static final int imageButtonPanel1 = 0x7f0a0158;

		public static final int imageButtonPanel2 = 0x7f0a014f;

		public static final int imageButtonPanel3 = 0x7f0a0150;

		public static final int imageButtonPanel4 = 0x7f0a0151;

		public static final int imageButtonPanel5 = 0x7f0a0152;

		public static final int imageButtonPanel6 = 0x7f0a0155;

		public static final int imageButtonPanel7 = 0x7f0a0156;

		public static final int imageButtonPanel8 = 0x7f0a0157;

		public static final int imageButtonPanelCCW = 0x7f0a016b;

		public static final int imageButtonPanelCW = 0x7f0a016c;

		public static final int imageButtonPanelXX = 0x7f0a0153;

		public static final int imageButtonRight = 0x7f0a00ff;

		public static final int imageButtonUP = 0x7f0a00fc;

		public static final int imageView1 = 0x7f0a00b6;

		public static final int imageView2 = 0x7f0a00b7;

		public static final int imageView3 = 0x7f0a0093;

		public static final int imageView4 = 0x7f0a0094;

		public static final int imageView5 = 0x7f0a0095;

		public static final int imageView6 = 0x7f0a0096;

		public static final int imageView7 = 0x7f0a0097;

		public static final int imageView8 = 0x7f0a0098;

		public static final int imageViewBank = 0x7f0a010c;

		public static final int imageViewBitLogo = 0x7f0a0062;

		public static final int imageViewButUpload = 0x7f0a0090;

		public static final int imageViewDot1 = 0x7f0a0092;

		public static final int imageViewMode = 0x7f0a010f;

		public static final int imageViewPLay = 0x7f0a0091;

		public static final int imageViewSlider = 0x7f0a0179;

		public static final int imageViewTutorial = 0x7f0a017f;

		public static final int imageViewdafsdfsdf1 = 0x7f0a00f6;

		public static final int image_areas = 0x7f0a0038;

		public static final int iv_addColor = 0x7f0a0059;

		public static final int iv_allarm = 0x7f0a004c;

		public static final int iv_allarm_cus = 0x7f0a0070;

		public static final int iv_leftbuttom_cus = 0x7f0a006d;

		public static final int iv_leftbuttomfront = 0x7f0a0049;

		public static final int iv_leftfront = 0x7f0a0048;

		public static final int iv_leftfront_cus = 0x7f0a006c;

		public static final int iv_plane = 0x7f0a004d;

		public static final int iv_rightbuttom_cus = 0x7f0a006f;

		public static final int iv_rightbuttomfront = 0x7f0a004b;

		public static final int iv_rightfront = 0x7f0a004a;

		public static final int iv_rightfront_cus = 0x7f0a006e;

		public static final int jump_app_btn = 0x7f0a00ef;

		public static final int jump_copter_btn = 0x7f0a00ea;

		public static final int l1 = 0x7f0a0145;

		public static final int l2 = 0x7f0a0147;

		public static final int lLayout_content = 0x7f0a017c;

		public static final int lblBLEStatus = 0x7f0a0040;

		public static final int lblBluetooth = 0x7f0a003f;

		public static final int lblCalibrate = 0x7f0a003c;

		public static final int lblFirmVersion = 0x7f0a005f;

		public static final int lblFirmW = 0x7f0a005e;

		public static final int lblFlight1 = 0x7f0a003d;

		public static final int lblFlight2 = 0x7f0a003e;

		public static final int lblGSet = 0x7f0a005d;

		public static final int lblLED = 0x7f0a005b;

		public static final int lblPairing = 0x7f0a003b;

		public static final int lblStr1 = 0x7f0a0041;

		public static final int lblStr2 = 0x7f0a0042;

		public static final int lblTaskPoint = 0x7f0a005c;

		public static final int lblnameCustom = 0x7f0a0061;

		public static final int lblnameTitle = 0x7f0a0060;

		public static final int left_bottom = 0x7f0a00dd;

		public static final int left_front = 0x7f0a00db;

		public static final int light = 0x7f0a0006;

		public static final int list_header_title = 0x7f0a011f;

		public static final int list_journal = 0x7f0a011e;

		public static final int ll_selector_Color = 0x7f0a0056;

		public static final int logo_only = 0x7f0a001e;

		public static final int main_data_bottom = 0x7f0a00ab;

		public static final int map = 0x7f0a00b4;

		public static final int match_parent = 0x7f0a0016;

		public static final int monochrome = 0x7f0a0027;

		public static final int myImageViewText = 0x7f0a0122;

		public static final int myNumber = 0x7f0a00f7;

		public static final int my_frame = 0x7f0a0037;

		public static final int none = 0x7f0a0009;

		public static final int normal = 0x7f0a000b;

		public static final int numberPicker1 = 0x7f0a0171;

		public static final int numberPicker2 = 0x7f0a0172;

		public static final int overimg = 0x7f0a00b0;

		public static final int overlay = 0x7f0a00af;

		public static final int pager = 0x7f0a0099;

		public static final int pic1_cus = 0x7f0a0078;

		public static final int pic2_cus = 0x7f0a0079;

		public static final int pic3_cus = 0x7f0a007d;

		public static final int pic4_cus = 0x7f0a007b;

		public static final int pic5_cus = 0x7f0a007c;

		public static final int pic6_cus = 0x7f0a007a;

		public static final int place_autocomplete_clear_button = 0x7f0a015b;

		public static final int place_autocomplete_powered_by_google = 0x7f0a015d;

		public static final int place_autocomplete_prediction_primary_text = 0x7f0a015f;

		public static final int place_autocomplete_prediction_secondary_text = 0x7f0a0160;

		public static final int place_autocomplete_progress = 0x7f0a015e;

		public static final int place_autocomplete_search_button = 0x7f0a0159;

		public static final int place_autocomplete_search_input = 0x7f0a015a;

		public static final int place_autocomplete_separator = 0x7f0a015c;

		public static final int production = 0x7f0a0010;

		public static final int rCore = 0x7f0a0109;

		public static final int rToSpe = 0x7f0a010e;

		public static final int rTop = 0x7f0a010a;

		public static final int radioButton1 = 0x7f0a0162;

		public static final int radioButton2 = 0x7f0a0163;

		public static final int radioGroupPeriod = 0x7f0a0100;

		public static final int radioP0 = 0x7f0a0101;

		public static final int radioP1 = 0x7f0a0102;

		public static final int radioP2 = 0x7f0a0103;

		public static final int radioP3 = 0x7f0a0104;

		public static final int radioP4 = 0x7f0a0105;

		public static final int relas = 0x7f0a0125;

		public static final int relativeLayout0 = 0x7f0a0149;

		public static final int relativeLayout1 = 0x7f0a00b5;

		public static final int relativeLayout2 = 0x7f0a00c0;

		public static final int relativeLayout3 = 0x7f0a014c;

		public static final int relativeLayout4 = 0x7f0a014e;

		public static final int relativeLayout5 = 0x7f0a0154;

		public static final int relativeLayouts0 = 0x7f0a00d3;

		public static final int relativeLayouyqwet1 = 0x7f0a0173;

		public static final int relativeLayouyqwet2 = 0x7f0a0175;

		public static final int relativeLayouyqwet4 = 0x7f0a0177;

		public static final int relativeLayouyqwet5 = 0x7f0a0178;

		public static final int relativeLayouyt1 = 0x7f0a0118;

		public static final int relativeLayouyt2 = 0x7f0a0116;

		public static final int relativeLayouyt3 = 0x7f0a0114;

		public static final int relativeLayouyt4 = 0x7f0a0112;

		public static final int relativeLayouyt5 = 0x7f0a0111;

		public static final int right_bottom = 0x7f0a00de;

		public static final int right_front = 0x7f0a00dc;

		public static final int rlTitle = 0x7f0a008c;

		public static final int rl_colorView = 0x7f0a0046;

		public static final int root_frame = 0x7f0a0107;

		public static final int sLayout_content = 0x7f0a017b;

		public static final int sandbox = 0x7f0a0011;

		public static final int satellite = 0x7f0a000c;

		public static final int save = 0x7f0a0110;

		public static final int sb_bright = 0x7f0a0043;

		public static final int scrollTop = 0x7f0a011d;

		public static final int scrollView1 = 0x7f0a0108;

		public static final int seekBar1 = 0x7f0a014a;

		public static final int seekBar2 = 0x7f0a014b;

		public static final int seekBar3 = 0x7f0a014d;

		public static final int seekBarDT = 0x7f0a00fb;

		public static final int seekBarHe = 0x7f0a016d;

		public static final int seekBarRadius = 0x7f0a0165;

		public static final int seekBarVeloV = 0x7f0a0168;

		public static final int select_btn = 0x7f0a008a;

		public static final int select_btn2 = 0x7f0a0089;

		public static final int selectionDetails = 0x7f0a0015;

		public static final int slide = 0x7f0a0029;

		public static final int speed_bg_id = 0x7f0a004e;

		public static final int speed_fast_iv = 0x7f0a0051;

		public static final int speed_fast_tv = 0x7f0a0054;

		public static final int speed_low_iv = 0x7f0a0050;

		public static final int speed_low_tv = 0x7f0a0055;

		public static final int speed_medium_iv = 0x7f0a0052;

		public static final int speed_medium_tv = 0x7f0a004f;

		public static final int speed_tv = 0x7f0a0053;

		public static final int ss = 0x7f0a0075;

		public static final int standard = 0x7f0a0002;

		public static final int strict_sandbox = 0x7f0a0012;

		public static final int terrain = 0x7f0a000d;

		public static final int test = 0x7f0a0013;

		public static final int textView1 = 0x7f0a00b1;

		public static final int textView10 = 0x7f0a00c1;

		public static final int textView11 = 0x7f0a00d2;

		public static final int textView1a = 0x7f0a0170;

		public static final int textView2 = 0x7f0a00b8;

		public static final int textView3 = 0x7f0a00b9;

		public static final int textView4 = 0x7f0a00ba;

		public static final int textView5 = 0x7f0a00bb;

		public static final int textView6 = 0x7f0a00bc;

		public static final int textView7 = 0x7f0a00bd;

		public static final int textView8 = 0x7f0a00be;

		public static final int textView9 = 0x7f0a00bf;

		public static final int textViewC1 = 0x7f0a008e;

		public static final int textViewCh6 = 0x7f0a008f;

		public static final int textViewDT = 0x7f0a00fa;

		public static final int textViewDTV = 0x7f0a0106;

		public static final int textViewDeviceSpeed = 0x7f0a00d8;

		public static final int textViewH = 0x7f0a016e;

		public static final int textViewHV = 0x7f0a016f;

		public static final int textViewLabel1 = 0x7f0a011b;

		public static final int textViewLabel2 = 0x7f0a011a;

		public static final int textViewLabel3 = 0x7f0a0117;

		public static final int textViewLabel4 = 0x7f0a0115;

		public static final int textViewLabel5 = 0x7f0a0113;

		public static final int textViewRV = 0x7f0a0166;

		public static final int textViewRadius = 0x7f0a0164;

		public static final int textViewRotate = 0x7f0a016a;

		public static final int textViewVeloV = 0x7f0a0169;

		public static final int textViewVelocity = 0x7f0a0167;

		public static final int textViewVersion = 0x7f0a00ad;

		public static final int title = 0x7f0a0180;

		public static final int title2 = 0x7f0a0181;

		public static final int toggleButton1 = 0x7f0a0174;

		public static final int toggleButton2 = 0x7f0a0176;

		public static final int total_time_tv = 0x7f0a00df;

		public static final int ttvCustomize = 0x7f0a010d;

		public static final int tvAerial1 = 0x7f0a013f;

		public static final int tvAerial2 = 0x7f0a0140;

		public static final int tvAerial3 = 0x7f0a0141;

		public static final int tvAerial4 = 0x7f0a0142;

		public static final int tvAerial5 = 0x7f0a0143;

		public static final int tvConfig1 = 0x7f0a012c;

		public static final int tvConfig2 = 0x7f0a012d;

		public static final int tvConfig3 = 0x7f0a012e;

		public static final int tvConfig4 = 0x7f0a012f;

		public static final int tvConfig5 = 0x7f0a0130;

		public static final int tvCust1 = 0x7f0a0135;

		public static final int tvCust2 = 0x7f0a0136;

		public static final int tvCust3 = 0x7f0a0137;

		public static final int tvCust4 = 0x7f0a0138;

		public static final int tvCust5 = 0x7f0a0139;

		public static final int tvSport1 = 0x7f0a013a;

		public static final int tvSport2 = 0x7f0a013b;

		public static final int tvSport3 = 0x7f0a013c;

		public static final int tvSport4 = 0x7f0a013d;

		public static final int tvSport5 = 0x7f0a013e;

		public static final int tvSw1 = 0x7f0a0126;

		public static final int tvSw2 = 0x7f0a0128;

		public static final int tvSw3 = 0x7f0a012a;

		public static final int tvSwT1 = 0x7f0a0127;

		public static final int tvSwT2 = 0x7f0a0129;

		public static final int tvSwT3 = 0x7f0a012b;

		public static final int tvUnit2 = 0x7f0a0131;

		public static final int tvUnit4 = 0x7f0a0132;

		public static final int tvUnit5 = 0x7f0a0134;

		public static final int tvUnit6 = 0x7f0a0133;

		public static final int tv_2 = 0x7f0a002c;

		public static final int tv_cus1 = 0x7f0a009e;

		public static final int tv_cus10 = 0x7f0a00aa;

		public static final int tv_cus2 = 0x7f0a00a6;

		public static final int tv_cus3 = 0x7f0a009f;

		public static final int tv_cus4 = 0x7f0a00a7;

		public static final int tv_cus5 = 0x7f0a00a0;

		public static final int tv_cus6 = 0x7f0a00a8;

		public static final int tv_cus7 = 0x7f0a00a1;

		public static final int tv_cus8 = 0x7f0a00a9;

		public static final int tv_cus9 = 0x7f0a00a2;

		public static final int tv_pulse = 0x7f0a00a4;

		public static final int tv_random = 0x7f0a009d;

		public static final int tv_running = 0x7f0a00a5;

		public static final int tv_steady = 0x7f0a009c;

		public static final int tv_stobe = 0x7f0a00a3;

		public static final int tv_synsRandom = 0x7f0a009b;

		public static final int txtVersion = 0x7f0a0124;

		public static final int txt_cancel = 0x7f0a017d;

		public static final int txt_title = 0x7f0a017a;

		public static final int versionPanel = 0x7f0a0123;

		public static final int viewPager = 0x7f0a00d4;

		public static final int viewPagerCountDots = 0x7f0a00d9;

		public static final int viewPagerIndicator = 0x7f0a00d5;

		public static final int wheelView = 0x7f0a0076;

		public static final int wide = 0x7f0a0003;

		public static final int wrap_content = 0x7f0a0017;

		public static final int xx = 0x7f0a0057;
	}

	public static final class integer {
		public static final int google_play_services_version = 0x7f0c0000;

	}

	public static final class layout {
		public static final int activity_adddatabase = 0x7f030000;

		public static final int activity_calibrate_detail = 0x7f030001;

		public static final int activity_calibrate_select = 0x7f030002;

		public static final int activity_colorselector = 0x7f030003;

		public static final int activity_cover = 0x7f030004;

		public static final int activity_custom_database = 0x7f030005;

		public static final int activity_database = 0x7f030006;

		public static final int activity_dowload_upload = 0x7f030007;

		public static final int activity_flight_bank = 0x7f030008;

		public static final int activity_led_select = 0x7f030009;

		public static final int activity_main = 0x7f03000a;

		public static final int activity_pairing = 0x7f03000b;

		public static final int activity_start_command = 0x7f03000c;

		public static final int activity_taskpoint = 0x7f03000d;

		public static final int activity_ts = 0x7f03000e;

		public static final int add_database_item = 0x7f03000f;

		public static final int add_effect_item = 0x7f030010;

		public static final int app_database_pager = 0x7f030011;

		public static final int copter_database_pager = 0x7f030012;

		public static final int data_set_item = 0x7f030013;

		public static final int database_app_item = 0x7f030014;

		public static final int database_copter_item = 0x7f030015;

		public static final int dialog = 0x7f030016;

		public static final int effect_item = 0x7f030017;

		public static final int effects_delete_item = 0x7f030018;

		public static final int follow_panel = 0x7f030019;

		public static final int frag_flight_bank = 0x7f03001a;

		public static final int item_add_color = 0x7f03001b;

		public static final int list_general = 0x7f03001c;

		public static final int list_header = 0x7f03001d;

		public static final int list_main = 0x7f03001e;

		public static final int listitem_device = 0x7f03001f;

		public static final int listitem_device_h = 0x7f030020;

		public static final int panel = 0x7f030021;

		public static final int place_autocomplete_fragment = 0x7f030022;

		public static final int place_autocomplete_item_powered_by_google = 0x7f030023;

		public static final int place_autocomplete_item_prediction = 0x7f030024;

		public static final int place_autocomplete_progress = 0x7f030025;

		public static final int poi_panel = 0x7f030026;

		public static final int roundview = 0x7f030027;

		public static final int rth_dialog = 0x7f030028;

		public static final int takeoffpanel = 0x7f030029;

		public static final int text_entry = 0x7f03002a;

		public static final int tutor_view = 0x7f03002b;

		public static final int view_actionsheet = 0x7f03002c;

		public static final int view_pager_image = 0x7f03002d;

		public static final int z_panel = 0x7f03002e;
	}

	public static final class menu {
		public static final int flight_bank = 0x7f0e0000;

	}

	public static final class raw {
		public static final int gtm_analytics = 0x7f060000;

		public static final int novax_de = 0x7f060001;

		public static final int novax_en = 0x7f060002;

	}


    public static final class string {
        public static final int accept=2131230722;
        public static final int action_settings=2131230773;
        public static final int app_name=2131230763;
        public static final int auth_google_play_services_client_facebook_display_name=2131230727;
        public static final int auth_google_play_services_client_google_display_name=2131230726;
        public static final int cast_notification_connected_message=2131230757;
        public static final int cast_notification_connecting_message=2131230756;
        public static final int cast_notification_disconnect=2131230758;
        public static final int common_google_play_services_api_unavailable_text=2131230749;
        public static final int common_google_play_services_enable_button=2131230735;
        public static final int common_google_play_services_enable_text=2131230734;
        public static final int common_google_play_services_enable_title=2131230733;
        public static final int common_google_play_services_install_button=2131230732;
        public static final int common_google_play_services_install_text_phone=2131230730;
        public static final int common_google_play_services_install_text_tablet=2131230731;
        public static final int common_google_play_services_install_title=2131230729;
        public static final int common_google_play_services_invalid_account_text=2131230744;
        public static final int common_google_play_services_invalid_account_title=2131230743;
        public static final int common_google_play_services_network_error_text=2131230742;
        public static final int common_google_play_services_network_error_title=2131230741;
        public static final int common_google_play_services_notification_ticker=2131230728;
        public static final int common_google_play_services_restricted_profile_text=2131230753;
        public static final int common_google_play_services_restricted_profile_title=2131230752;
        public static final int common_google_play_services_sign_in_failed_text=2131230751;
        public static final int common_google_play_services_sign_in_failed_title=2131230750;
        public static final int common_google_play_services_unknown_issue=2131230759;
        public static final int common_google_play_services_unsupported_text=2131230746;
        public static final int common_google_play_services_unsupported_title=2131230745;
        public static final int common_google_play_services_update_button=2131230747;
        public static final int common_google_play_services_update_text=2131230737;
        public static final int common_google_play_services_update_title=2131230736;
        public static final int common_google_play_services_updating_text=2131230740;
        public static final int common_google_play_services_updating_title=2131230739;
        public static final int common_google_play_services_wear_update_text=2131230738;
        public static final int common_open_on_phone=2131230748;
        public static final int common_signin_button_text=2131230754;
        public static final int common_signin_button_text_long=2131230755;
        public static final int create_calendar_message=2131230725;
        public static final int create_calendar_title=2131230724;
        public static final int decline=2131230723;
        public static final int hello_world=2131230764;
        public static final int place_autocomplete_clear_button=2131230761;
        public static final int place_autocomplete_search_hint=2131230760;
        public static final int store_picture_message=2131230721;
        public static final int store_picture_title=2131230720;
        public static final int title_activity_calibrate_detail=2131230767;
        public static final int title_activity_calibrate_select=2131230766;
        public static final int title_activity_flight_bank=2131230769;
        public static final int title_activity_pairing=2131230765;
        public static final int title_activity_set_param=2131230774;
        public static final int title_activity_taskpoint=2131230781;
        public static final int title_activity_tutorial=2131230768;
        public static final int title_section1=2131230770;
        public static final int title_section2=2131230771;
        public static final int title_section3=2131230772;
        public static final int unit_1=2131230775;
        public static final int unit_2=2131230776;
        public static final int unit_3=2131230777;
        public static final int unit_3_inch=2131230779;
        public static final int unit_5=2131230778;
        public static final int unit_5_inch=2131230780;
        public static final int wallet_buy_button_place_holder=2131230762;
    }

    public static final class styleable {
        public static final int[] AdsAttrs = {2130771968, 2130771969, 2130771970};
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;

        public static final int[] CustomWalletTheme = {2130772009};
        public static final int CustomWalletTheme_windowTransitionStyle = 0;

        public static final int[] LoadingImageView = {2130771974, 2130771975, 2130771976};
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;

        public static final int[] MapAttrs = {2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983, 2130771984, 2130771985, 2130771986, 2130771987, 2130771988, 2130771989, 2130771990, 2130771991, 2130771992, 2130771993};
        public static final int MapAttrs_ambientEnabled = 16;
        public static final int MapAttrs_cameraBearing = 1;
        public static final int MapAttrs_cameraTargetLat = 2;
        public static final int MapAttrs_cameraTargetLng = 3;
        public static final int MapAttrs_cameraTilt = 4;
        public static final int MapAttrs_cameraZoom = 5;
        public static final int MapAttrs_liteMode = 6;
        public static final int MapAttrs_mapType = 0;
        public static final int MapAttrs_uiCompass = 7;
        public static final int MapAttrs_uiMapToolbar = 15;
        public static final int MapAttrs_uiRotateGestures = 8;
        public static final int MapAttrs_uiScrollGestures = 9;
        public static final int MapAttrs_uiTiltGestures = 10;
        public static final int MapAttrs_uiZoomControls = 11;
        public static final int MapAttrs_uiZoomGestures = 12;
        public static final int MapAttrs_useViewLifecycle = 13;
        public static final int MapAttrs_zOrderOnTop = 14;

        public static final int[] SegmentedControlButton = {2130772034, 2130772035, 2130772036, 2130772037, 2130772038};
        public static final int SegmentedControlButton_lineColorX = 2;
        public static final int SegmentedControlButton_lineHeightSelected = 4;
        public static final int SegmentedControlButton_lineHeightUnselected = 3;
        public static final int SegmentedControlButton_segmentedControlButtonStyle = 0;
        public static final int SegmentedControlButton_textAllCaps=1;

        public static final int[] SignInButton = {2130771971, 2130771972, 2130771973};
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;

        public static final int[] Tilitium = {2130772010};
        public static final int Tilitium_customFont = 0;

        public static final int[] WalletFragmentOptions = {2130771994, 2130771995, 2130771996, 2130771997};
        public static final int WalletFragmentOptions_appTheme = 0;
        public static final int WalletFragmentOptions_environment = 1;
        public static final int WalletFragmentOptions_fragmentMode = 3;
        public static final int WalletFragmentOptions_fragmentStyle = 2;

        public static final int[] WalletFragmentStyle = {2130771998, 2130771999, 2130772000, 2130772001, 2130772002, 2130772003, 2130772004, 2130772005, 2130772006, 2130772007, 2130772008};
        public static final int WalletFragmentStyle_buyButtonAppearance = 3;
        public static final int WalletFragmentStyle_buyButtonHeight = 0;
        public static final int WalletFragmentStyle_buyButtonText = 2;
        public static final int WalletFragmentStyle_buyButtonWidth = 1;
        public static final int WalletFragmentStyle_maskedWalletDetailsBackground = 6;
        public static final int WalletFragmentStyle_maskedWalletDetailsButtonBackground = 8;
        public static final int WalletFragmentStyle_maskedWalletDetailsButtonTextAppearance = 7;
        public static final int WalletFragmentStyle_maskedWalletDetailsHeaderTextAppearance = 5;
        public static final int WalletFragmentStyle_maskedWalletDetailsTextAppearance = 4;
        public static final int WalletFragmentStyle_maskedWalletDetailsLogoImageType = 10;
        public static final int WalletFragmentStyle_maskedWalletDetailsLogoTextColor = 9;

        public static final int[] WheelView={2130772012,2130772013,2130772014,
                2130772015,2130772016,2130772017,2130772018,
                2130772019,2130772020,2130772021,2130772022,
                2130772023,2130772024
        };
        public static final int WheelView_normalTextColor=0;
        public static final int WheelView_normalTextSize=1;
        public static final int WheelView_selectedTextColor=2;
        public static final int WheelView_selectedTextSize=3;
        public static final int WheelView_unitHight=4;
        public static final int WheelView_itemNumber=5;
        public static final int WheelView_lineColor=6;
        public static final int WheelView_bottomLineColor=7;
        public static final int WheelView_lineHeight=8;
        public static final int WheelView_maskHight=9;
        public static final int WheelView_noEmpty=10;
        public static final int WheelView_firstLineAndSecondLineSpace=11;
        public static final int WheelView_isEnable=12;

        public static final int[] innerRoundRadius={2130772011};
        public static final int innerRoundRadius_roundWidth=0;

        public static final int[] lwvWheelView={2130772025,2130772026,2130772027,2130772028,2130772029,
                2130772030,2130772031,2130772032,2130772033
        };
        public static final int lwvWheelView_lwvAdditionalCenterMark=8;
        public static final int lwvWheelView_lwvCenterMarkTextSize=7;
        public static final int lwvWheelView_lwvCursorSize=5;
        public static final int lwvWheelView_lwvHighlightColor=0;
        public static final int lwvWheelView_lwvIntervalFactor=3;
        public static final int lwvWheelView_lwvMarkColor=1;
        public static final int lwvWheelView_lwvMarkRatio=4;
        public static final int lwvWheelView_lwvMarkTextColor=2;
        public static final int lwvWheelView_lwvMarkTextSize=6;
    }
    public static final class xml {
        public static final int fonts=2131034112;

    }

    public static final class style {
        public static final int ActionSheetDialogAnimation=2131165196;
        public static final int ActionSheetDialogStyle=2131165195;
        public static final int AppBaseTheme=2131165191;
        public static final int AppTheme=2131165192;
        public static final int CodeFont=2131165194;
        public static final int Theme_AppInvite_Preview=2131165186;
        public static final int Theme_AppInvite_Preview_Base=2131165185;
        public static final int Theme_IAPTheme=2131165184;
        public static final int WalletFragmentDefaultButtonTextAppearance=2131165189;
        public static final int WalletFragmentDefaultDetailsHeaderTextAppearance=2131165188;
        public static final int WalletFragmentDefaultDetailsTextAppearance=2131165187;
        public static final int WalletFragmentDefaultStyle=2131165190;
        public static final int Widget_Holo_SegmentedControl=2131165197;
        public static final int btnBackSetting=2131165193;
     }
}
