/** Stand-in place list for the AMap search/location stand-ins (AMap's servers can't be had): real places in Chinese cities, approximate GCJ-02 coordinates. */
package com.amap.api.services.core;

import android.location.Location;

public final class Places {
    public static final int PROVINCE = 0, CITY = 1, CITY_CODE = 2, DISTRICT = 3, AD_CODE = 4, TOWNSHIP = 5, NAME = 6, ADDRESS = 7, TYPE = 10;
    public static final String[][] ALL;
    private static final String TYPES = "050100餐饮服务;中餐厅;中餐厅|080100体育休闲服务;运动场馆;运动场馆|080601体育休闲服务;影剧院;剧场"
            + "|100100住宿服务;宾馆酒店;宾馆酒店|120201商务住宅;楼宇;商务写字楼|170100公司企业;公司;公司|190700地名地址信息;热点地名;热点地名";

    static {
        String[] rows = {
                "北京市|北京市|010|东城区|110101|东华门街道|北京饭店|东长安街33号|39.9075|116.4085|100100",
                "北京市|北京市|010|东城区|110101|前门街道|全聚德(前门店)|前门大街30号|39.8977|116.3980|050100",
                "北京市|北京市|010|朝阳区|110105|建外街道|中国国际贸易中心|建国门外大街1号|39.9087|116.4599|120201",
                "北京市|北京市|010|朝阳区|110105|三里屯街道|工人体育场|工人体育场北路|39.9300|116.4470|080100",
                "北京市|北京市|010|海淀区|110108|上地街道|百度大厦|上地十街10号|40.0567|116.3076|170100",
                "上海市|上海市|021|黄浦区|310101|南京东路街道|和平饭店|南京东路20号|31.2405|121.4905|100100",
                "上海市|上海市|021|黄浦区|310101|豫园街道|南翔馒头店(豫园店)|豫园路85号|31.2274|121.4920|050100",
                "上海市|上海市|021|浦东新区|310115|陆家嘴街道|上海环球金融中心|世纪大道100号|31.2346|121.5075|120201",
                "上海市|上海市|021|静安区|310106|南京西路街道|上海商城剧院|南京西路1376号|31.2235|121.4525|080601",
                "广东省|广州市|020|荔湾区|440103|沙面街道|白天鹅宾馆|沙面南街1号|23.1083|113.2424|100100",
                "广东省|广州市|020|天河区|440106|冼村街道|广州国际金融中心|珠江西路5号|23.1200|113.3222|120201",
                "广东省|广州市|020|天河区|440106|天河南街道|天河体育中心|天河路299号|23.1378|113.3246|080100",
                "广东省|深圳市|0755|福田区|440304|福田街道|平安金融中心|益田路5033号|22.5367|114.0506|120201",
                "广东省|深圳市|0755|南山区|440305|粤海街道|深圳湾体育中心|滨海大道3001号|22.5183|113.9428|080100",
                "广东省|深圳市|0755|南山区|440305|粤海街道|腾讯滨海大厦|海天二路33号|22.5225|113.9355|170100",
                "四川省|成都市|028|锦江区|510104|春熙路街道|锦江宾馆|人民南路二段80号|30.6465|104.0721|100100",
                "四川省|成都市|028|青羊区|510105|草市街街道|成都体育中心|顺城大街2号|30.6640|104.0720|080100",
                "浙江省|杭州市|0571|西湖区|330106|北山街道|楼外楼(孤山路店)|孤山路30号|30.2540|120.1460|050100",
                "浙江省|杭州市|0571|上城区|330102|湖滨街道|杭州凯悦酒店|湖滨路28号|30.2590|120.1640|100100",
                "重庆市|重庆市|023|渝中区|500103|朝天门街道|重庆来福士|接圣街8号|29.5640|106.5850|120201",
                "重庆市|重庆市|023|渝中区|500103|解放碑街道|解放碑|民权路|29.5577|106.5770|190700",
                "陕西省|西安市|029|碑林区|610103|南院门街道|西安钟楼饭店|南大街110号|34.2590|108.9470|100100",
                "陕西省|西安市|029|莲湖区|610104|北院门街道|德发长饺子馆(钟楼店)|西大街3号|34.2602|108.9440|050100",
                "陕西省|西安市|029|雁塔区|610113|小寨路街道|陕西省体育场|长安中路|34.2385|108.9472|080100",
                "江苏省|南京市|025|鼓楼区|320106|华侨路街道|金陵饭店|汉中路2号|32.0430|118.7800|100100",
                "天津市|天津市|022|和平区|120101|小白楼街道|利顺德大饭店|台儿庄路33号|39.1220|117.2040|100100",
                "湖南省|长沙市|0731|天心区|430103|坡子街街道|火宫殿(坡子街店)|坡子街127号|28.1950|112.9740|050100",
        };
        ALL = new String[rows.length][];
        for (int i = 0; i < rows.length; i++) ALL[i] = rows[i].split("\\|");
    }

    public static LatLonPoint point(String[] p) {
        return new LatLonPoint(Double.parseDouble(p[8]), Double.parseDouble(p[9]));
    }

    public static float distance(String[] p, LatLonPoint from) {
        LatLonPoint to = point(p);
        float[] d = new float[1];
        Location.distanceBetween(from.getLatitude(), from.getLongitude(), to.getLatitude(), to.getLongitude(), d);
        return d[0];
    }

    public static String[] nearest(double latitude, double longitude) {
        LatLonPoint from = new LatLonPoint(latitude, longitude);
        String[] best = ALL[0];
        for (String[] p : ALL) if (distance(p, from) < distance(best, from)) best = p;
        return best;
    }

    public static boolean inCity(String[] p, String city) {
        return city.isEmpty() || p[CITY].contains(city) || city.equals(p[CITY_CODE]) || city.equals(p[AD_CODE]);
    }

    public static PoiItem poi(String[] p, LatLonPoint from) {
        PoiItem item = new PoiItem(p[AD_CODE] + "-" + p[NAME], point(p), p[NAME], p[ADDRESS]);
        item.distance = from == null ? -1 : (int) distance(p, from);
        item.typeDes = TYPES.substring(TYPES.indexOf(p[TYPE]) + 6).split("\\|")[0];
        item.provinceName = p[PROVINCE];
        item.cityName = p[CITY];
        item.adName = p[DISTRICT];
        item.typeCode = p[TYPE];
        return item;
    }
}
