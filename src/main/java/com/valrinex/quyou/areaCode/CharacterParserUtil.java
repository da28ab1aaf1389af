/*
 * Turns Chinese country names into pinyin sort keys, using a small lookup table in which the
 * character at index i of CHARS maps to PINYIN[i]. Characters not in the table, such as Latin
 * letters or digits, are copied unchanged.
 */
package com.valrinex.quyou.areaCode;

/**
 * 汉字转拼音（只含国家/地区名常用字的小字表，字表外的字原样保留）
 */
public class CharacterParserUtil {

    /**
     * indexOf returns the first match, so when a character appears more than once only its first
     * entry is ever used.
     */
    private static final String CHARS = "中丹亚亞以伯俄兰蘭其典列利加南印及古台哥国國土坡坦埃埔基墨士大威宾賓寨尼巴度廷律德意義拉拿挝寮挪斯新日时本来來柬根比沙法泰港湾灣澳牙特班瑞甸缅緬罗羅美老耳联聯色芬英荷菲萄葡蒙西越酋门門阿非韩韓香马馬麦麥爱愛安奥奧白保北贝冰波玻布朝鲜鮮达達多厄刚剛格瓜圭哈海洪都吉喀卡科克肯库庫莱萊黎里卢盧鲁魯伦倫洛毛孟秘米摩莫纳納内內尔爾萨薩塞桑圣聖苏蘇索塔突危委文乌烏希叙敘也伊约約赞贊乍智斐济濟维維黑山岛島共和民主不汶拜疆捷蓬勒瓦奈匈脱脫陶宛森堡他旦嫩朗林曼泊锡錫东東帝地买買干旺隆津韦韋求象岸纽紐洲富汗浦路腊臘爪哇开開几幾冈岡史亨湯汤奇提佛得角群";
    /**
     * Split on single spaces, so the order of the words must stay aligned with the characters in
     * CHARS.
     */
    private static final String[] PINYIN = ("zhong dan ya ya yi bo e lan lan qi dian lie li jia nan yin ji gu tai ge guo guo tu po tan ai pu ji mo shi da wei bin bin zhai ni ba du ting lv de yi yi la na wo liao nuo si xin ri shi ben lai lai jian gen bi sha fa tai gang wan wan ao ya te ban rui dian mian mian luo luo mei lao er lian lian se fen ying he fei tao pu meng xi yue qiu men men a fei han han xiang ma ma mai mai ai ai an ao ao bai bao bei bei bing bo bo bu chao xian xian da da duo e gang gang ge gua gui ha hai hong du ji ka ka ke ke ken ku ku lai lai li li lu lu lu lu lun lun luo mao meng bi mi mo mo na na nei nei er er sa sa sai sang sheng sheng su su suo ta tu wei wei wen wu wu xi xu xu ye yi yue yue zan zan zha zhi fei ji ji wei wei hei shan dao dao gong he min zhu bu wen bai jiang jie peng le wa nai xiong tuo tuo tao wan sen bao ta dan nen lang lin man bo xi xi dong dong di di mai mai gan wang long jin wei wei qiu xiang an niu niu zhou fu han pu lu la la zhua wa kai kai ji ji gang gang shi heng tang tang qi ti fo de jiao qun").split(" ");

    /**
     * 每个汉字转成拼音拼接，字母原样保留
     */
    public String getSelling(String chs) {
        if (chs == null) {
            return "";
        }
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < chs.length(); i++) {
            char c = chs.charAt(i);
            // For example "中国" maps 中 to index 0, giving "zhong", and 国 to index 20, giving "guo",
            // so the result is "zhongguo".
            int index = CHARS.indexOf(c);
            if (index >= 0) {
                buffer.append(PINYIN[index]);
            } else {
                // Unknown characters pass through, so "A中" becomes "Azhong".
                buffer.append(c);
            }
        }
        return buffer.toString();
    }
}
