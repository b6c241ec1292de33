/* Part of the web-service stand-in (stubs/): the Catering methods (outlets, table map, POS bills). */
package standin;

import java.util.ArrayList;
import java.util.List;

import static standin.HotelService.field;

class Catering {
    static void register(HotelService service) {
        Data data = service.data;
        Guests.dates(data, "posbills");
        service.add("AppGetPosProfitList", l -> {
            String err = Login.check(data, l[0], 2, -1);
            if (err != null) return err;
            List<String> rows = new ArrayList<>();
            for (String[] o : data.select("outlets", 0, field(l[0], 2))) rows.add(o[1] + "----" + o[2] + "----" + o[3]);
            return rows.isEmpty() ? Guests.NO_DATA : String.join("\n", rows);
        });
        service.add("AppGetPosFacStatusTitle", l -> {
            String err = Login.check(data, l[0], 2, -1);
            String[] o = outlet(data, field(l[0], 2), field(l[0], 3));
            if (err != null) return err;
            if (o == null) return Guests.NO_DATA;
            int busy = 0, booked = 0;
            List<String[]> tables = tables(data, o);
            for (String[] t : tables) {
                busy += t[6].equals("占用") ? 1 : 0;
                booked += t[6].equals("预订") ? 1 : 0;
            }
            return o[2] + "  共" + tables.size() + "桌  在用" + busy + "桌  预订" + booked + "桌  上座率" + busy * 100 / Math.max(1, tables.size()) + "%";
        });
        service.add("AppGetPosFacStatusTotal", l -> {
            String err = Login.check(data, l[0], 2, -1);
            String[] o = outlet(data, field(l[0], 2), field(l[0], 3));
            if (err != null) return err;
            if (o == null) return Guests.NO_DATA;
            List<String[]> tables = tables(data, o);
            List<String> rows = new ArrayList<>();
            for (String[] s : data.table("tablestates")) {
                rows.add(s[0] + "----" + tables.stream().filter(t -> s[0].equals("全部") || t[6].equals(s[0])).count() + "----" + s[1]);
            }
            return String.join("\n", rows);
        });
        service.add("AppGetPosFacStatusList", l -> {
            String[] f = l[0];
            String err = Login.check(data, f, 2, -1), key = field(f, 5), state = field(f, 6);
            String[] o = outlet(data, field(f, 2), field(f, 3));
            if (err != null) return err;
            if (o == null) return Guests.NO_DATA;
            List<String> rows = new ArrayList<>();
            for (String[] t : tables(data, o)) {
                String[] b = t[7].isEmpty() ? null : data.find("posbills", 0, t[7]);
                if ((state.isEmpty() || state.equals("全部") || state.equals(t[6])) && (t[2] + t[3] + (b == null ? "" : b[5] + b[8])).contains(key)) {
                    String sub = b == null ? (t[6].equals("清洁") ? "待清洁" : t[4] + "座") : t[6].equals("占用") ? b[7] + "人" : b[3].substring(11) + " " + b[5];
                    rows.add(String.join("----", t[2], t[3], t[7], t[6], data.find("tablestates", 0, t[6])[1], "#P", sub));
                }
            }
            return Guests.page(rows, field(f, 7), field(f, 8));
        });
        service.add("AppGetPosBillList", l -> {
            String[] f = l[0];
            String err = Login.check(data, f, 2, -1), kind = field(f, 3);
            if (err != null) return err;
            boolean dated = kind.equals("预订") || kind.equals("离店");
            int at = dated ? 4 : 3;
            String outlet = field(f, at), from = dated ? field(f, 5) : Guests.today(), to = dated ? field(f, 6) : from;
            String key = field(f, at + 3), meal = field(f, at + 4);
            List<String> rows = new ArrayList<>();
            for (String[] b : data.select("posbills", 1, field(f, 2))) {
                String day = b[3].substring(0, 10);
                if ((outlet.isEmpty() || b[2].equals(outlet)) && (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0)
                        && (!dated || b[11].equals(kind.equals("预订") ? "R" : "O"))
                        && (meal.isEmpty() || meal.equals("全部") || meal.equals("未选择") || b[4].equals(meal))
                        && (b[0] + b[5] + b[6] + b[8] + b[9] + names(data, b)).contains(key)) {
                    rows.add(String.join("----", b[0], day, outlet(data, b[1], b[2])[2], b[5],
                            "" + b[6].split(",").length, b[4] + " " + b[3].substring(11), names(data, b), b[7], Guests.money(total(data, b[0])),
                            b[8], b[9], b[10], b[11], "#P"));
                }
            }
            return Guests.page(rows, field(f, at + 5), field(f, at + 6));
        });
        service.add("AppGetPosBillInfo", l -> {
            String err = Login.check(data, l[0], 2, -1);
            String[] b = data.find("posbills", 0, field(l[0], 3));
            if (err != null) return err;
            if (b == null || !b[1].equals(field(l[0], 2))) return HotelService.error("没有该账单");
            String state = b[11].equals("R") ? "预订" : b[11].equals("I") ? "就餐中" : "已结账";
            return outlet(data, b[1], b[2])[2] + " " + names(data, b) + "--n--" + b[11] + "--br--账号=" + b[0] + "--br--状态=" + state
                    + "--br--日期=" + b[3] + "--br--餐次=" + b[4] + "--br--台号=" + names(data, b) + "--br--人数=" + b[7]
                    + "--br--预订人=" + b[5] + "--br--联系人=" + b[8] + "--br--联系电话=" + b[9]
                    + "--br--消费金额=" + Guests.money(total(data, b[0])) + "--br--备注=" + b[10];
        });
        service.add("AppGetPosBillItem", l -> {
            String err = Login.check(data, l[0], 2, -1);
            if (err != null) return err;
            List<String> rows = new ArrayList<>();
            int count = 0;
            for (String[] i : data.select("positems", 0, field(l[0], 3))) {
                count += Integer.parseInt(i[2]);
                rows.add(String.join("----", i[1], i[2], i[3], Guests.money(Integer.parseInt(i[2]) * Double.parseDouble(i[3])), i[4].isEmpty() ? " " : i[4]));
            }
            if (rows.isEmpty()) return Guests.NO_DATA;
            return String.join("\n", rows) + "\n==========---- ---- ---- ---- \n合计----" + count + "---- ----" + Guests.money(total(data, field(l[0], 3))) + "---- ";
        });
    }

    /** The outlet of a hotel by code, or its first outlet when the code is blank. */
    private static String[] outlet(Data data, String hotel, String code) {
        for (String[] o : data.select("outlets", 0, hotel)) if (code.isEmpty() || o[1].equals(code)) return o;
        return null;
    }

    /** The tables of an outlet, each with its state today [6] and the account of its bill or "" [7]. */
    private static List<String[]> tables(Data data, String[] outlet) {
        List<String[]> tables = new ArrayList<>();
        for (String[] t : data.select("postables", 1, outlet[1])) {
            if (!t[0].equals(outlet[0])) continue;
            String[] row = {t[0], t[1], t[2], t[3], t[4], t[5], t[5], ""};
            for (String[] b : data.select("posbills", 2, outlet[1])) {
                if (b[1].equals(outlet[0]) && b[3].startsWith(Guests.today()) && ("," + b[6] + ",").contains("," + t[2] + ",")
                        && (b[11].equals("I") || b[11].equals("R") && !row[6].equals("占用"))) {
                    row[6] = b[11].equals("I") ? "占用" : "预订";
                    row[7] = b[0];
                }
            }
            tables.add(row);
        }
        return tables;
    }

    private static String names(Data data, String[] bill) {
        List<String> names = new ArrayList<>();
        for (String code : bill[6].split(",")) {
            for (String[] t : data.select("postables", 2, code)) if (t[0].equals(bill[1]) && t[1].equals(bill[2])) names.add(t[3]);
        }
        return String.join(",", names);
    }

    private static double total(Data data, String account) {
        double total = 0;
        for (String[] i : data.select("positems", 0, account)) total += Integer.parseInt(i[2]) * Double.parseDouble(i[3]);
        return total;
    }
}
