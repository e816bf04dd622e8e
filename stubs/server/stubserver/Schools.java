/*
 * The only seed of StubServer: a small reference table of schools, which the app reads (get_school,
 * search_school) but never writes. Country ids are the ones CollegeActivity sends:
 * 1 China, 3409 USA, 3412 UK, 3413 Canada, 3414 Australia. China has more than 10 rows (two pages).
 * city_id is not tracked and is "0".
 */
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Schools {

    /** country id, Chinese name, English name */
    private static final String[][] SEED = {
            {"1", "北京大学", "Peking University"},
            {"1", "清华大学", "Tsinghua University"},
            {"1", "复旦大学", "Fudan University"},
            {"1", "上海交通大学", "Shanghai Jiao Tong University"},
            {"1", "浙江大学", "Zhejiang University"},
            {"1", "南京大学", "Nanjing University"},
            {"1", "中国科学技术大学", "University of Science and Technology of China"},
            {"1", "武汉大学", "Wuhan University"},
            {"1", "中山大学", "Sun Yat-sen University"},
            {"1", "四川大学", "Sichuan University"},
            {"1", "南开大学", "Nankai University"},
            {"1", "厦门大学", "Xiamen University"},
            {"3409", "哈佛大学", "Harvard University"},
            {"3409", "斯坦福大学", "Stanford University"},
            {"3409", "麻省理工学院", "Massachusetts Institute of Technology"},
            {"3409", "加州大学伯克利分校", "University of California, Berkeley"},
            {"3409", "哥伦比亚大学", "Columbia University"},
            {"3412", "牛津大学", "University of Oxford"},
            {"3412", "剑桥大学", "University of Cambridge"},
            {"3412", "帝国理工学院", "Imperial College London"},
            {"3413", "多伦多大学", "University of Toronto"},
            {"3413", "麦吉尔大学", "McGill University"},
            {"3413", "不列颠哥伦比亚大学", "University of British Columbia"},
            {"3414", "墨尔本大学", "University of Melbourne"},
            {"3414", "悉尼大学", "University of Sydney"},
            {"3414", "澳大利亚国立大学", "Australian National University"},
    };

    private Schools() {
    }

    /** SchoolBean of one page of the schools of a country (unknown country: empty list). */
    static Map<String, Object> byCountry(String countryId, int page) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (int i = 0; i < SEED.length; i++) {
            if (SEED[i][0].equals(countryId)) found.add(row(i));
        }
        return bean(found, page);
    }

    /** SchoolBean of one page of the schools whose c_name or e_name contains key (any case). */
    static Map<String, Object> search(String key, int page) {
        String k = key.toLowerCase(Locale.ROOT);
        List<Map<String, Object>> found = new ArrayList<>();
        for (int i = 0; i < SEED.length; i++) {
            if (SEED[i][1].contains(key) || SEED[i][2].toLowerCase(Locale.ROOT).contains(k)) found.add(row(i));
        }
        return bean(found, page);
    }

    private static Map<String, Object> bean(List<Map<String, Object>> found, int page) {
        return Actions.obj("pages", Actions.pages(found.size()), "list", Actions.slice(found, page));
    }

    private static Map<String, Object> row(int i) {
        return Actions.obj("xid", String.valueOf(i + 1), "e_name", SEED[i][2], "c_name", SEED[i][1],
                "country_id", SEED[i][0], "city_id", "0");
    }
}
