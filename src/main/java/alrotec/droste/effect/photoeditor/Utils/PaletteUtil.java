/*
 * Holds a fixed table of 197 rows of five ints, each wrapped in a SortedQuintuple, and hands out
 * one row's int array either by index or at random. The table lives in a static list that
 * ensurePalettesLoaded fills on first use. Both public methods call it before reading, so callers
 * need no setup step. getPalette returns a row's unsortedValues, while randomPalette returns
 * either unsortedValues or sortedValues of a randomly chosen row. Both methods catch any exception
 * and return null, so null covers an out-of-range index, a failed load and a null Random alike.
 */
package alrotec.droste.effect.photoeditor.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PaletteUtil {
    /**
     * Starts empty and is filled once. Nothing in this class clears or reorders it, so a row's
     * position in this list is its index for getPalette. Adding or removing an add call in
     * ensurePalettesLoaded shifts every later index. Because the list is static, all callers in
     * the process share the same rows.
     */
    private static List<SortedQuintuple> palettes = new ArrayList();

    /**
     * Always returns unsortedValues; there is no sorted option here. The array is handed back
     * without copying, as the very object held in the table. A caller that writes into it
     * therefore changes what every later getPalette or randomPalette call returns for that row.
     */
    public static int[] getPalette(int index) {
        try {
            // Loading comes before the bounds check. Otherwise a first call made before any
            // randomPalette call would see size 0 and return null for every index.
            ensurePalettesLoaded();
            // With 197 rows, indices 0 through 196 return a row. Values such as -1 or 197 fall
            // through to the null return instead of reaching List.get and throwing
            // IndexOutOfBoundsException.
            if (index >= 0) {
                if (index < palettes.size()) {
                    return palettes.get(index).unsortedValues;
                }
            }
        } catch (Exception unused) {
        }
        return null;
    }

    /**
     * Fills the table lazily: rows are added only when the list is empty, so every later call
     * costs a single size check. If a call stops partway with an exception, the rows added so far
     * stay in the list. Later calls then see a non-empty list and add nothing, leaving the table
     * shorter than 197 rows.
     */
    private static void ensurePalettesLoaded() {
        // size() is never negative, so this test is true only for an empty list.
        if (palettes.size() <= 0) {
            // Add order defines the index. This first row is index 0, each following add is one
            // higher, and the last add is index 196.
            palettes.add(new SortedQuintuple(-7594467, -2209497, -11826567, -3090071, -357568));
            palettes.add(new SortedQuintuple(-2821405, -5393765, -7051207, -5551360, -13096153));
            palettes.add(new SortedQuintuple(-15193797, -10790314, -860512, -3099264, -1025));
            palettes.add(new SortedQuintuple(-14350591, -9616608, -5205409, -1581376, -8213576));
            palettes.add(new SortedQuintuple(-14605786, -11450791, -3390615, -887774, -23522));
            // Worked example: this is index 5. getPalette(5) returns this row's unsortedValues,
            // and randomPalette picks it when nextInt(197) yields 5.
            palettes.add(new SortedQuintuple(-16698504, -8122056, -1466624, -2815449, -12543));
            palettes.add(new SortedQuintuple(-10087152, -2542310, -866449, -4221145, -14660545));
            palettes.add(new SortedQuintuple(-13227989, -9881779, -855329, -2503745, -5865861));
            palettes.add(new SortedQuintuple(-15719374, -15446695, -14544, -1207536, -5877989));
            palettes.add(new SortedQuintuple(-16565696, -16428711, -14060685, -15651282, -6497831));
            palettes.add(new SortedQuintuple(-5735892, -2378929, -1191575, -857981, -5193865));
            palettes.add(new SortedQuintuple(-14935012, -15518922, -15443362, -16152687, -16069930));
            palettes.add(new SortedQuintuple(-7855316, -1861338, -2892146, -7882407, -15571846));
            palettes.add(new SortedQuintuple(-1514203, -640, -2168707, -12206715, -16748433));
            palettes.add(new SortedQuintuple(-13620688, -10589336, -5724023, -1519234, -1192634));
            // Same five arguments, in the same order, as index 1. Index 15 and index 1 therefore
            // hold rows with equal contents, and randomPalette is twice as likely to produce this
            // content as the content of a row that appears once.
            palettes.add(new SortedQuintuple(-2821405, -5393765, -7051207, -5551360, -13096153));
            palettes.add(new SortedQuintuple(-3616429, -201031, -9221592, -13619675, -10559285));
            palettes.add(new SortedQuintuple(-655375, -2231584, -3414579, -5059434, -5524992));
            palettes.add(new SortedQuintuple(-10649716, -920856, -4211542, -5865893, -9220551));
            palettes.add(new SortedQuintuple(-11782625, -7574473, -4021680, -1185916, -2535640));
            palettes.add(new SortedQuintuple(-995161, -2189965, -4686772, -9541541, -12435916));
            // Repeats index 13 argument for argument, here at index 21.
            palettes.add(new SortedQuintuple(-1514203, -640, -2168707, -12206715, -16748433));
            palettes.add(new SortedQuintuple(-10405834, -6531259, -2193068, -10887, -12497070));
            palettes.add(new SortedQuintuple(-5225, -5456485, -11116701, -12242868, -13955819));
            palettes.add(new SortedQuintuple(-13098718, -11057838, -9672589, -20335, -7040130));
            palettes.add(new SortedQuintuple(-2211552, -3174814, -4346494, -3881821, -5187891));
            palettes.add(new SortedQuintuple(-6053815, -6733010, -10602448, -13095905, -11256282));
            palettes.add(new SortedQuintuple(-4799808, -863577, -5782861, -8554136, -13752274));
            palettes.add(new SortedQuintuple(-4875733, -2505613, -6051700, -8151903, -11306358));
            palettes.add(new SortedQuintuple(-12446443, -8438491, -4235486, -1732841, -8704));
            palettes.add(new SortedQuintuple(-7628419, -8421523, -10067620, -11910068, -13423310));
            palettes.add(new SortedQuintuple(-15132903, -10721702, -7952746, -861500, -2527429));
            palettes.add(new SortedQuintuple(-2430528, -5191775, -6840946, -7841437, -8846524));
            palettes.add(new SortedQuintuple(-14938097, -14344930, -12765894, -10461594, -6242599));
            palettes.add(new SortedQuintuple(-11588569, -6200495, -3369875, -4213112, -13747909));
            // Repeats index 4 argument for argument, here at index 35.
            palettes.add(new SortedQuintuple(-14605786, -11450791, -3390615, -887774, -23522));
            palettes.add(new SortedQuintuple(-14280428, -13881818, -10657968, -6589360, -18322));
            palettes.add(new SortedQuintuple(-29514, -3905184, -8559555, -11251411, -14270410));
            palettes.add(new SortedQuintuple(-10340781, -8696249, -4629926, -814483, -14441));
            palettes.add(new SortedQuintuple(-14938857, -13359301, -11316875, -9271115, -7678209));
            palettes.add(new SortedQuintuple(-12896466, -9543074, -2705869, -11907, -4685039));
            palettes.add(new SortedQuintuple(-15772611, -11979, -23548, -4700659, -9101035));
            palettes.add(new SortedQuintuple(-6309236, -6192816, -11310738, -12829863, -14407114));
            palettes.add(new SortedQuintuple(-5070785, -2234971, -6719410, -10079204, -13424344));
            palettes.add(new SortedQuintuple(-9754315, -14277083, -5737419, -4035752, -3694776));
            palettes.add(new SortedQuintuple(-15468, -2703711, -6382702, -10579044, -12273484));
            palettes.add(new SortedQuintuple(-1257352, -2532541, -4183742, -11262921, -11307142));
            palettes.add(new SortedQuintuple(-11181456, -11612732, -3672988, -38037, -3912360));
            palettes.add(new SortedQuintuple(-113819, -221798, -406099, -3618647, -8147045));
            palettes.add(new SortedQuintuple(-3149666, -5710936, -8798822, -12876154, -16037781));
            palettes.add(new SortedQuintuple(-1516085, -3296384, -16554652, -16566711, -16574924));
            palettes.add(new SortedQuintuple(-11990467, -4385456, -1474814, -472576, -7693553));
            palettes.add(new SortedQuintuple(-8958152, -2060679, -928593, -1251890, -3809060));
            palettes.add(new SortedQuintuple(-2502990, -7041931, -2760999, -8754605, -6704457));
            palettes.add(new SortedQuintuple(-3018075, -1049932, -15220, -24704, -693871));
            palettes.add(new SortedQuintuple(-10924209, -11241088, -12210776, -6430547, -1704766));
            palettes.add(new SortedQuintuple(-1048627, -2299458, -11185838, -13752781, -6744260));
            palettes.add(new SortedQuintuple(-16736080, -9811396, -3394753, -1349567, -1193647));
            palettes.add(new SortedQuintuple(-16020337, -198468, -3485885, -13948891, -2747028));
            // The second and fifth arguments are the same value, so this row holds only four
            // distinct ints.
            palettes.add(new SortedQuintuple(-1, -3413909, -857631, -14937075, -3413909));
            palettes.add(new SortedQuintuple(-4407892, -3162585, -887755, -1039243, -12899016));
            palettes.add(new SortedQuintuple(-7593192, -10580886, -7821730, -4213926, -867238));
            palettes.add(new SortedQuintuple(-9989766, -15268855, -4673789, -3358846, -1887656));
            palettes.add(new SortedQuintuple(-1487241, -2719351, -3758950, -3742247, -726315));
            palettes.add(new SortedQuintuple(-339831, -25509, -695478, -1232836, -12877437));
            palettes.add(new SortedQuintuple(-12501430, -9215378, -5013116, -1002338, -531266));
            palettes.add(new SortedQuintuple(-48574, -722222, -2822562, -1970759, -986389));
            palettes.add(new SortedQuintuple(-2891082, -3941452, -5583695, -7881295, -9915473));
            palettes.add(new SortedQuintuple(-3020975, -1, -16777216, -11682583, -14242332));
            palettes.add(new SortedQuintuple(-11189706, -559067, -2896323, -921691, -10438246));
            palettes.add(new SortedQuintuple(-16734010, -12533557, -396569, -5316039, -7356928));
            palettes.add(new SortedQuintuple(-13298896, -12434860, -10186614, -1520988, -3397055));
            palettes.add(new SortedQuintuple(-14023606, -16044455, -15898791, -8735977, -6240929));
            palettes.add(new SortedQuintuple(-4597799, -10059132, -14014423, -11978954, -8701125));
            palettes.add(new SortedQuintuple(-1120597, -3818354, -9869480, -12236725, -13223621));
            palettes.add(new SortedQuintuple(-6702952, -78168, -31620, -1553825, -14010821));
            palettes.add(new SortedQuintuple(-4473976, -3357043, -1122919, -1129840, -1135992));
            palettes.add(new SortedQuintuple(-12245454, -7266227, -1801142, -1523882, -1902642));
            palettes.add(new SortedQuintuple(-721688, -3932312, -7874917, -11626871, -8466218));
            palettes.add(new SortedQuintuple(-13354952, -16752789, -16741218, -16730932, -16719876));
            palettes.add(new SortedQuintuple(-1031851, -32198, -855441, -2115, -6959177));
            palettes.add(new SortedQuintuple(-14981269, -11430584, -7814107, -4263422, -1376794));
            palettes.add(new SortedQuintuple(-5792626, -463671, -934982, -1335393, -9743548));
            palettes.add(new SortedQuintuple(-14744781, -14730931, -14187940, -9391248, -5518216));
            palettes.add(new SortedQuintuple(-13631464, -10863311, -8160441, -5392289, -1708616));
            palettes.add(new SortedQuintuple(-4720, -5712785, -13265304, -12832175, -13364935));
            palettes.add(new SortedQuintuple(-1518153, -15850448, -247215, -674999, -1518151));
            palettes.add(new SortedQuintuple(-9085893, -197661, -274481, -3294311, -6062504));
            palettes.add(new SortedQuintuple(-10600145, -201802, -8863576, -1017832, -1005520));
            palettes.add(new SortedQuintuple(-12697273, -289, -2114967, -10867154, -14013391));
            palettes.add(new SortedQuintuple(-12971748, -11056815, -8152946, -4399451, -1640004));
            palettes.add(new SortedQuintuple(-8832425, -11717831, -7567554, -3029595, -6059425));
            palettes.add(new SortedQuintuple(-5549461, -4414825, -3813714, -990556, -726077));
            palettes.add(new SortedQuintuple(-993112, -12772352, -7948111, -862572, -382464));
            palettes.add(new SortedQuintuple(-4871167, -1263095, -1544676, -2875835, -15002335));
            palettes.add(new SortedQuintuple(-6496824, -4204371, -2238037, -544925, -10273490));
            palettes.add(new SortedQuintuple(-6051512, -1197778, -501455, -3270602, -16737911));
            palettes.add(new SortedQuintuple(-1181970, -3030903, -5038003, -12505560, -15396607));
            palettes.add(new SortedQuintuple(-10665641, -8157559, -5715270, -3483726, -1317974));
            palettes.add(new SortedQuintuple(-13631440, -12058552, -10479544, -4175800, -1019327));
            palettes.add(new SortedQuintuple(-1184794, -2694713, -7026762, -12567757, -2923461));
            palettes.add(new SortedQuintuple(-26368, -12434878, -1447447, -4408132, -13461061));
            palettes.add(new SortedQuintuple(-15297627, -16602448, -16724564, -8388828, -3932312));
            palettes.add(new SortedQuintuple(-14479573, -910015, -1315908, -4398139, -8211538));
            palettes.add(new SortedQuintuple(-10454968, -8875960, -4138912, -986920, -10467256));
            palettes.add(new SortedQuintuple(-1843270, -3615041, -7091002, -9650763, -15065314));
            palettes.add(new SortedQuintuple(-15632787, -12515018, -6026412, -1806582, -1002752));
            palettes.add(new SortedQuintuple(-5724249, -3386758, -1566883, -12105913, -13224394));
            palettes.add(new SortedQuintuple(-15695927, -15839571, -16052084, -15986842, -16316099));
            palettes.add(new SortedQuintuple(-3714509, -3700429, -2699606, -8800852, -10604730));
            palettes.add(new SortedQuintuple(-3670825, -2501209, -2511983, -1669510, -1226134));
            palettes.add(new SortedQuintuple(-968339, -171903, -786453, -5453473, -7366364));
            palettes.add(new SortedQuintuple(-9670552, -6464426, -3258555, -52429, -7378607));
            palettes.add(new SortedQuintuple(-4270393, -5390156, -7700890, -5792893, -4476255));
            palettes.add(new SortedQuintuple(-1449775, -7232616, -13410214, -16318463, -9943509));
            palettes.add(new SortedQuintuple(-4673, -556996, -702424, -13759197, -465727));
            palettes.add(new SortedQuintuple(-5832089, -979895, -300223, -599957, -13397612));
            palettes.add(new SortedQuintuple(-1020575, -2456993, -3893412, -5723269, -7553127));
            palettes.add(new SortedQuintuple(-16777216, -6352613, -5171677, -14078921, -3355444));
            palettes.add(new SortedQuintuple(-8681758, -262960, -3020807, -3878667, -8738858));
            palettes.add(new SortedQuintuple(-13131910, -8868254, -4475063, -2032724, -14738419));
            palettes.add(new SortedQuintuple(-14279647, -9560478, -5233329, -2211546, -1337851));
            palettes.add(new SortedQuintuple(-8544708, -9218019, -320, -7514, -90228));
            palettes.add(new SortedQuintuple(-3404743, -1673186, -3617022, -459583, -15297625));
            palettes.add(new SortedQuintuple(-248500, -14081505, -15502211, -16072772, -198715));
            palettes.add(new SortedQuintuple(-3145763, -4923711, -10725277, -5746333, -57524));
            palettes.add(new SortedQuintuple(-5383993, -1840945, -7549762, -8732220, -9392188));
            palettes.add(new SortedQuintuple(-14277348, -1373628, -891843, -874691, -6231881));
            palettes.add(new SortedQuintuple(-13558471, -10009777, -6582658, -3945297, -5957055));
            palettes.add(new SortedQuintuple(-3748699, -7685976, -9725545, -11241347, -10399419));
            palettes.add(new SortedQuintuple(-13554656, -11973301, -8621998, -5004938, -1913966));
            palettes.add(new SortedQuintuple(-10215586, -10002313, -10113902, -4013934, -1190770));
            palettes.add(new SortedQuintuple(-12601169, -8403025, -2434905, -24931, -49793));
            palettes.add(new SortedQuintuple(-3345520, -2039718, -539617, -224502, -65475));
            palettes.add(new SortedQuintuple(-7004373, -658217, -2039887, -5921940, -11316685));
            palettes.add(new SortedQuintuple(-21753, -1452712, -9261707, -15823468, -12366509));
            palettes.add(new SortedQuintuple(-15199207, -11925700, -6419647, -3391976, -1009892));
            palettes.add(new SortedQuintuple(-1579107, -4138864, -8869744, -10461064, -2578312));
            palettes.add(new SortedQuintuple(-10490905, -9324039, -12964896, -5802005, -2418864));
            palettes.add(new SortedQuintuple(-664163, -4406119, -7166326, -8679542, -11509146));
            palettes.add(new SortedQuintuple(-11056063, -1873045, -1858197, -1849477, -6912166));
            palettes.add(new SortedQuintuple(-11645109, -10893, -35011, -573890, -8248519));
            palettes.add(new SortedQuintuple(-9978213, -6958920, -197417, -926910, -1031848));
            palettes.add(new SortedQuintuple(-600213, -28618, -2742963, -43915, -136279));
            palettes.add(new SortedQuintuple(-859194, -14683, -1691061, -13948117, -13289932));
            palettes.add(new SortedQuintuple(-14933712, -16609418, -4988775, -5459, -3062988));
            palettes.add(new SortedQuintuple(-4241046, -5006206, -4666979, -994407, -10923695));
            palettes.add(new SortedQuintuple(-11114139, -7042447, -3369866, -876170, -35981));
            palettes.add(new SortedQuintuple(-16546187, -415996, -42231, -5504436, -13292743));
            palettes.add(new SortedQuintuple(-1682112, -463678, -10114906, -8812179, 255));
            palettes.add(new SortedQuintuple(-2078575, -1984531, -663070, -3021943, -4596143));
            palettes.add(new SortedQuintuple(-8758466, -328966, -374016, -3293778, -14737633));
            palettes.add(new SortedQuintuple(-10922429, -11637914, -1211570, -1323922, -1318459));
            palettes.add(new SortedQuintuple(-1262061, -9204615, -9802913, -13882586, -6014635));
            palettes.add(new SortedQuintuple(-13555914, -2849905, -2708559, -2500135, -3866645));
            palettes.add(new SortedQuintuple(-8076879, -5405542, -2734205, -191654, -12574678));
            palettes.add(new SortedQuintuple(-10184323, -14140416, -1208507, -939728, -78739));
            palettes.add(new SortedQuintuple(-7103363, -10979221, -13478563, -12307380, -12314309));
            // This row and the next six (indices 158 to 164) repeat the seven rows at indices 151
            // to 157. The repeat of index 154 comes at 163, after the repeats of 155 and 156 at
            // 161 and 162. The other four repeats keep their relative positions.
            palettes.add(new SortedQuintuple(-8758466, -328966, -374016, -3293778, -14737633));
            palettes.add(new SortedQuintuple(-10922429, -11637914, -1211570, -1323922, -1318459));
            palettes.add(new SortedQuintuple(-1262061, -9204615, -9802913, -13882586, -6014635));
            palettes.add(new SortedQuintuple(-8076879, -5405542, -2734205, -191654, -12574678));
            palettes.add(new SortedQuintuple(-10184323, -14140416, -1208507, -939728, -78739));
            palettes.add(new SortedQuintuple(-13555914, -2849905, -2708559, -2500135, -3866645));
            palettes.add(new SortedQuintuple(-7103363, -10979221, -13478563, -12307380, -12314309));
            palettes.add(new SortedQuintuple(-6436436, -313, -695784, -25298, -7237273));
            palettes.add(new SortedQuintuple(-3030168, -7499691, -11903677, -7332598, -15526904));
            palettes.add(new SortedQuintuple(-3383988, -314, -3681873, -6900580, -10790841));
            palettes.add(new SortedQuintuple(-6843, -66641, -16620427, -4021425, -280535));
            palettes.add(new SortedQuintuple(-983095, -5645688, -10315398, -9296835, -12908519));
            palettes.add(new SortedQuintuple(-661342, -2704496, -3993253, -11655608, -16121554));
            palettes.add(new SortedQuintuple(-526439, -2043612, -1015233, -4376756, -12305865));
            palettes.add(new SortedQuintuple(-16487029, -13593966, -13649748, -7101398, -1262061));
            palettes.add(new SortedQuintuple(-12437189, -9057885, -4535910, -14185, -528478));
            palettes.add(new SortedQuintuple(-45488, -224966, -404445, -1186444, -1968700));
            palettes.add(new SortedQuintuple(-13236411, -2745255, -1583029, -1054011, -14973032));
            palettes.add(new SortedQuintuple(-15948368, -11649232, -65813, -461596, -5917782));
            palettes.add(new SortedQuintuple(-6439748, -986961, -51441, -13424873, -9720641));
            palettes.add(new SortedQuintuple(-15329770, -3584667, -1589175, -7163046, -14719132));
            palettes.add(new SortedQuintuple(-4648641, -5741714, -6834787, -3158872, -7245));
            palettes.add(new SortedQuintuple(-11840629, -15394531, -548325, -1812939, -2751913));
            palettes.add(new SortedQuintuple(-13429977, -6744218, -2551974, -833735, -37337));
            palettes.add(new SortedQuintuple(-12501699, -16515068, -3604736, -392644, -11862001));
            palettes.add(new SortedQuintuple(-13489864, -7757420, -3159910, -3372998, -6209514));
            palettes.add(new SortedQuintuple(-10602199, -3306414, -4730461, -2168642, -198701));
            palettes.add(new SortedQuintuple(-11715781, -2203038, -18292, -12109, -663341));
            palettes.add(new SortedQuintuple(-1657958, -1651803, -1186892, -7627109, -9603720));
            palettes.add(new SortedQuintuple(-2157286, -162301, -724184, -16721348, -16725017));
            palettes.add(new SortedQuintuple(-6083544, -14939893, -13090768, -8683435, -4413323));
            palettes.add(new SortedQuintuple(-16414839, -11518674, -2798822, -1857745, -987959));
            palettes.add(new SortedQuintuple(-14601163, -12162981, -10188188, -5850747, -1973332));
            palettes.add(new SortedQuintuple(-15744024, -16673602, -1911913, -1016301, -12052480));
            palettes.add(new SortedQuintuple(-8080747, -1257587, -4488904, -5496827, -13888249));
            palettes.add(new SortedQuintuple(-11969501, -7234507, -3348847, -2571672, -4234653));
            palettes.add(new SortedQuintuple(-1184268, -3280897, -6241570, -16231225, -16365696));
            palettes.add(new SortedQuintuple(-14653889, -14313127, -5516282, -11246, -32228));
            // Last add, index 196. After it, palettes.size() is 197, the bound that both
            // getPalette and randomPalette use.
            palettes.add(new SortedQuintuple(-3495650, -1645646, -8996698, -15724786, -7369955));
        }
    }

    /**
     * Picks one row by index from the shared table, with each index equally likely. It returns
     * that row's sortedValues when sorted is true and its unsortedValues otherwise. As with
     * getPalette, the returned array is the one held in the table, not a copy. Because some rows
     * repeat others, equally likely indices don't mean equally likely contents.
     */
    public static int[] randomPalette(Random random, boolean sorted) {
        try {
            ensurePalettesLoaded();
            // Only one branch of the conditional runs, so each call consumes exactly one nextInt
            // draw. nextInt(197) yields 0 to 196, always a valid index; for example, 0 selects the
            // row added first. A Random built with a fixed seed repeats the same sequence of
            // choices across runs.
            return sorted ? palettes.get(random.nextInt(palettes.size())).sortedValues : palettes.get(random.nextInt(palettes.size())).unsortedValues;
        } catch (Exception unused) {
            return null;
        }
    }
}
