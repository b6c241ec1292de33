/*
 * Part of the web-service stand-in (stubs/, not part of the app): the RoomGoods methods, housekeeping
 * consumables, room consumption posted to the guest, lost and found, and goods lent to rooms.
 */
package standin;

import static standin.HotelService.error;
import static standin.HotelService.field;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

class RoomGoods {
    static final String NO_DATA = error("没有数据");
    static final Map<String, String> LOST = Map.of("I", "在库", "O", "已归还", "D", "已删除"), LEND = Map.of("I", "未还", "O", "已还", "D", "已取消");

    static void register(HotelService service) {
        Data d = service.data;
        Guests.dates(d, "disposablebills", "roombills", "lost", "lends");
        service.add("AppGetHskpDisposable", l -> {
            String[] f = l[0];
            String bad = check(d, f, -1), key = field(f, 3);
            if (bad != null) {
                return bad;
            }
            List<String> rows = new ArrayList<>();
            for (String[] r : d.select("disposables", 0, f[2])) {
                if (r[1].equalsIgnoreCase(key) || r[2].contains(key)) {
                    rows.add(r[1] + "----" + r[2]);
                }
            }
            return reply(rows);
        });
        service.add("AppHskpDisposableAdd", l -> {
            String[] f = l[0];
            String bad = check(d, f, 4), room = field(f, 3);
            if (bad != null || (bad = room(d, f[2], room)) != null) {
                return bad;
            }
            if (l.length < 2) {
                return error("当前没有消耗品");
            }
            for (int i = 1; i < l.length; i++) {
                if (byId(d, "disposables", 1, f[2], field(l[i], 0)) == null) {
                    return error("没有此消耗品:" + field(l[i], 0));
                }
                if (count(field(l[i], 1)) <= 0) {
                    return error("数量不正确:" + field(l[i], 1));
                }
            }
            for (int i = 1; i < l.length; i++) {
                d.table("disposablebills").add(new String[]{next(d, "disposablebills"), f[2], room, field(l[i], 0), "" + count(field(l[i], 1)), Checks.now(), field(f, 4), "已录入"});
            }
            return "1";
        });
        service.add("AppGetHskpDisposableBillList", l -> {
            String[] f = l[0];
            String bad = check(d, f, 5), room = field(f, 3);
            if (bad != null) {
                return bad;
            }
            List<String> rows = new ArrayList<>();
            for (String[] r : d.select("disposablebills", 1, f[2])) {
                if (room.isEmpty() || r[2].equals(room)) {
                    String[] g = byId(d, "disposables", 1, f[2], r[3]);
                    rows.add(0, String.join("----", r[0], r[2], r[4], g == null ? r[3] : g[2], r[5], r[7]));
                }
            }
            return reply(rows);
        });
        service.add("AppGetPosClassList", l -> {
            String[] f = l[0];
            String bad = check(d, f, -1);
            if (bad != null) {
                return bad;
            }
            List<String> rows = new ArrayList<>();
            for (String[] r : d.select("posclasses", 0, f[2])) {
                if (r[1].equals(field(f, 3))) {
                    rows.add(r[2] + "----" + r[3]);
                }
            }
            return reply(rows);
        });
        service.add("AppGetPosGoodsList", l -> {
            String[] f = l[0];
            String bad = check(d, f, -1), key = field(f, 5);
            if (bad != null) {
                return bad;
            }
            List<String> rows = new ArrayList<>();
            for (String[] r : d.select("posgoods", 0, f[2])) {
                if (r[1].equals(field(f, 3)) && (key.isEmpty() ? r[3].equals(field(f, 4)) : r[4].contains(key) || r[2].equals(key))) {
                    rows.add(String.join("----", r[2], r[4], r[5], r[6], r[7]));
                }
            }
            return reply(rows);
        });
        service.add("AppHSBillAddAll", l -> {
            String[] f = l[0];
            String bad = check(d, f, 4), room = field(f, 5);
            if (bad != null || (bad = room(d, f[2], room)) != null) {
                return bad;
            }
            if (l.length < 2) {
                return error("当前没有商品");
            }
            String[] guest = byId(d, "rooms", 1, f[2], room);
            if (!"散团会".contains(guest[4]) || guest[7].isEmpty()) {
                return error("此房间没有在住客人:" + room);
            }
            List<String[]> bills = new ArrayList<>();
            for (int i = 1; i < l.length; i++) {
                String[] g = null, it = l[i];
                for (String[] r : d.select("posgoods", 0, f[2])) {
                    if (r[1].equals(field(f, 3)) && r[2].equals(field(it, 0))) {
                        g = r;
                    }
                }
                int n = count(field(it, 3));
                if (g == null) {
                    return error("没有此商品:" + field(it, 0));
                }
                boolean fixed = g[7].equals("0") && Float.parseFloat(g[5]) > 0;
                float price = fixed ? Float.parseFloat(g[5]) : amount(field(it, 4));
                if (n <= 0 || !(price > 0)) {
                    return error("数量或单价不正确:" + g[4]);
                }
                String name = fixed || field(it, 1).isEmpty() ? g[4] : field(it, 1);
                bills.add(new String[]{"", f[2], room, guest[7], g[2], name, g[6], "" + n, money(price), money(price * n), Checks.now(), field(f, 4), "已入账"});
            }
            for (String[] b : bills) {
                b[0] = next(d, "roombills");
                d.table("roombills").add(b);
                d.table("guestbills").add(new String[]{b[3], b[10], room, b[7].equals("1") ? b[5] : b[5] + "*" + b[7], b[9], b[11]});
            }
            return "1";
        });
        service.add("AppGetHsBillList", l -> {
            String[] f = l[0];
            String bad = check(d, f, -1), room = field(f, 3), acc = field(f, 4);
            if (bad != null) {
                return bad;
            }
            List<String> rows = new ArrayList<>();
            for (String[] r : d.select("roombills", 1, f[2])) {
                if (r[2].equals(room) && (acc.isEmpty() || r[3].trim().equals(acc))) {
                    rows.add(0, String.join("----", r[0], r[2], r[7], r[6], r[5], r[10], r[12]));
                }
            }
            return reply(rows);
        });
        service.add("AppGetHskpGuestLostClass", l -> list(d, l[0], "lostclasses", 3));
        service.add("AppGetHskpRoomLendGoods", l -> list(d, l[0], "lendgoods", 4));
        service.add("AppGetGuestLostList", l -> {
            String[] f = l[0];
            String bad = check(d, f, 6), key = field(f, 4), state = field(f, 5);
            if (bad != null) {
                return bad;
            }
            List<String[]> found = new ArrayList<>();
            for (String[] r : d.select("lost", 1, f[2])) {
                if ((state.isEmpty() || r[8].equals(state)) && (key.isEmpty() || r[2].equals(key) || r[4].contains(key) || r[5].contains(key))) {
                    found.add(r);
                }
            }
            found.sort((a, b) -> b[6].compareTo(a[6]));
            int size = Math.max(1, count(field(f, 8))), from = (Math.max(1, count(field(f, 7))) - 1) * size, pages = (found.size() + size - 1) / size;
            List<String> rows = new ArrayList<>();
            for (String[] r : found.subList(Math.min(from, found.size()), Math.min(from + size, found.size()))) {
                rows.add(String.join("----", r[0], lostClass(d, r), r[2], r[4], r[5], r[6], label(LOST, r[8]), r[7], blank(r[9]), blank(r[10]), "" + pages));
            }
            return reply(rows);
        });
        service.add("AppGuestLostAdd", l -> {
            String[] f = l[0];
            String bad = check(d, f, 8), room = field(f, 3);
            if (bad != null || (bad = room(d, f[2], room)) != null) {
                return bad;
            }
            if (byId(d, "lostclasses", 1, f[2], field(f, 4)) == null) {
                return error("请选择客遗类别");
            }
            if (field(f, 5).isEmpty()) {
                return error("请填写客遗商品");
            }
            String desc = field(f, 6).isEmpty() ? "无" : field(f, 6);
            d.table("lost").add(new String[]{next(d, "lost"), f[2], room, field(f, 4), field(f, 5), desc, Checks.now(), field(f, 8), "I", "", "", "", "", ""});
            return "1";
        });
        service.add("AppGetGuestLostInfo", l -> {
            String[] f = l[0];
            String bad = check(d, f, -1);
            String[] r = row(d, "lost", f);
            if (bad != null || r == null) {
                return bad != null ? bad : error("没有此客遗记录");
            }
            return String.join("----", r[0], r[2], r[7], lostClass(d, r), r[4], r[5], r[6], label(LOST, r[8]));
        });
        service.add("AppGuestLostReturn", l -> {
            String[] f = l[0];
            String bad = check(d, f, 7);
            String[] r = row(d, "lost", f);
            if (bad != null || (bad = open(r, "客遗记录", LOST)) != null) {
                return bad;
            }
            if (field(f, 4).isEmpty() || field(f, 5).isEmpty()) {
                return error(field(f, 4).isEmpty() ? "请填写领取人" : "请填写领取人电话");
            }
            close(r, 8, "O", field(f, 4), field(f, 5), field(f, 6).isEmpty() ? "无" : field(f, 6), field(f, 7), Checks.now());
            return "1";
        });
        service.add("AppGuestLostDel", l -> {
            String[] f = l[0];
            String bad = check(d, f, 5);
            String[] r = row(d, "lost", f);
            if (bad != null || (bad = open(r, "客遗记录", LOST)) != null) {
                return bad;
            }
            if (field(f, 4).isEmpty()) {
                return error("请填写删除原因");
            }
            close(r, 8, "D", "", "", field(f, 4), field(f, 5), Checks.now());
            return "1";
        });
        service.add("AppGetRoomLendList", l -> {
            String[] f = l[0];
            String bad = check(d, f, 6), key = field(f, 4), state = field(f, 5);
            if (bad != null) {
                return bad;
            }
            List<String> rows = new ArrayList<>();
            for (String[] r : d.select("lends", 1, f[2])) {
                String goods = lendGoods(d, r)[2];
                if ((state.isEmpty() || r[8].equals(state)) && (key.isEmpty() || r[2].equals(key) || goods.contains(key))) {
                    rows.add(0, String.join("----", r[0], r[2], days(r), goods, r[4], r[5], r[6]));
                }
            }
            int size = Math.max(1, count(field(f, 8))), from = (Math.max(1, count(field(f, 7))) - 1) * size;
            return reply(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())));
        });
        service.add("AppRoomLendAdd", l -> {
            String[] f = l[0];
            String bad = check(d, f, 7), room = field(f, 3);
            if (bad != null || (bad = room(d, f[2], room)) != null) {
                return bad;
            }
            String[] g = byId(d, "lendgoods", 1, f[2], field(f, 4));
            int n = count(field(f, 5));
            if (g == null) {
                return error("请选择租赁商品");
            }
            if (n <= 0) {
                return error("请正确填写租赁数量");
            }
            if (n > Integer.parseInt(g[3])) {
                return error("商品库存数量不足");
            }
            g[3] = "" + (Integer.parseInt(g[3]) - n);
            d.table("lends").add(new String[]{next(d, "lends"), f[2], room, g[1], "" + n, field(f, 6).isEmpty() ? "无" : field(f, 6), Checks.now(), field(f, 7), "I", "", ""});
            return "1";
        });
        service.add("AppGetRoomLendDetail", l -> {
            String[] f = l[0];
            String bad = check(d, f, -1);
            String[] r = row(d, "lends", f);
            if (bad != null || r == null) {
                return bad != null ? bad : error("没有此租赁记录");
            }
            return String.join("----", r[2], r[3], lendGoods(d, r)[2], r[4], label(LEND, r[8]), r[6], days(r), r[7], blank(r[9]), blank(r[10]), f[2], blank(r[5]));
        });
        service.add("AppRoomLendReturn", l -> {
            String[] f = l[0];
            String bad = check(d, f, 4);
            if (bad != null) {
                return bad;
            }
            if (!field(f, 3).equals("0")) {
                String[] r = row(d, "lends", f);
                if ((bad = open(r, "租赁记录", LEND)) != null) {
                    return bad;
                }
                endLend(d, r, "O", field(f, 4));
                return "1";
            }
            int n = 0;
            for (String[] r : d.select("lends", 1, f[2])) {
                if (r[2].equals(field(f, 5)) && r[8].equals("I")) {
                    endLend(d, r, "O", field(f, 4));
                    n++;
                }
            }
            return n > 0 ? "1" : error("该房间没有未还的租赁物品");
        });
        service.add("AppRoomLendDel", l -> {
            String[] f = l[0];
            String bad = check(d, f, 4);
            String[] r = row(d, "lends", f);
            if (bad != null || (bad = open(r, "租赁记录", LEND)) != null) {
                return bad;
            }
            endLend(d, r, "D", field(f, 4));
            return "1";
        });
    }

    /** null when the group, the hotel and (at index user, unless -1) the user of the request are right; else the error reply. */
    static String check(Data d, String[] f, int user) {
        return Login.check(d, f, 2, user);
    }

    /** null when the hotel has the room, else the error reply. */
    static String room(Data d, String hotel, String room) {
        return byId(d, "rooms", 1, hotel, room) == null ? error("没有此房间:" + room) : null;
    }

    /** Columns 1 to end-1 of the hotel's rows of a table that starts with the hotel code. */
    static String list(Data d, String[] f, String table, int end) {
        String bad = check(d, f, -1);
        if (bad != null) {
            return bad;
        }
        List<String> rows = new ArrayList<>();
        for (String[] r : d.select(table, 0, f[2])) {
            rows.add(String.join("----", Arrays.copyOfRange(r, 1, end)));
        }
        return reply(rows);
    }

    static String reply(List<String> rows) {
        return rows.isEmpty() ? NO_DATA : String.join("\n", rows);
    }

    /** The row of a table (with hotel at index 1) that has the hotel f[2] and id f[3]. */
    static String[] row(Data d, String table, String[] f) {
        return byId(d, table, 0, f[2], field(f, 3));
    }

    /** The row of a table whose hotel column and the id at idCol match. */
    static String[] byId(Data d, String table, int idCol, String hotel, String id) {
        int hotelCol = idCol == 0 ? 1 : 0;
        for (String[] r : d.select(table, idCol, id)) {
            if (r[hotelCol].equals(hotel)) {
                return r;
            }
        }
        return null;
    }

    static String open(String[] r, String what, Map<String, String> labels) {
        return r == null ? error("没有此" + what) : r[8].equals("I") ? null : error("此" + what + label(labels, r[8]));
    }

    static void close(String[] r, int at, String... values) {
        System.arraycopy(values, 0, r, at, values.length);
    }

    static void endLend(Data d, String[] r, String state, String user) {
        String[] g = lendGoods(d, r);
        g[3] = "" + (Integer.parseInt(g[3]) + Integer.parseInt(r[4]));
        close(r, 8, state, Checks.now(), user);
    }

    static String[] lendGoods(Data d, String[] lend) {
        return byId(d, "lendgoods", 1, lend[1], lend[3]);
    }

    static String lostClass(Data d, String[] lost) {
        String[] c = byId(d, "lostclasses", 1, lost[1], lost[3]);
        return c == null ? lost[3] : c[2];
    }

    static String days(String[] lend) {
        LocalDate end = lend[9].isEmpty() ? LocalDate.now() : LocalDate.parse(lend[9].substring(0, 10));
        return "" + Math.max(1, ChronoUnit.DAYS.between(LocalDate.parse(lend[6].substring(0, 10)), end));
    }

    static String label(Map<String, String> labels, String state) {
        return labels.getOrDefault(state, state);
    }

    static String blank(String s) {
        return s.isEmpty() ? " " : s;
    }

    static int count(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static float amount(String s) {
        try {
            return Float.parseFloat(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String money(float f) {
        return String.format("%.2f", f);
    }

    static String next(Data d, String table) {
        int max = 0;
        for (String[] r : d.table(table)) {
            max = Math.max(max, count(r[0]));
        }
        return "" + (max + 1);
    }

}
