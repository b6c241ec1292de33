/* Part of the web-service stand-in (stubs/): the Guests methods (guest and group lists, info, folios). */
package standin;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static standin.HotelService.field;

class Guests {
    static final String NO_DATA = HotelService.error("没有数据");
    private static final Pattern DAY = Pattern.compile("([TL])([+-]\\d+)(.*)");

    static void register(HotelService service) {
        Data data = service.data;
        dates(data, "guests", "guestbills", "groups", "grouprooms");
        service.add("AppGetGuestList", l -> {
            String[] f = l[0];
            String err = Login.check(data, f, 2, -1), kind = field(f, 3), group = field(f, 6), key = field(f, 7);
            if (err != null) return err;
            List<String> rows = new ArrayList<>();
            for (String[] g : data.select("guests", 1, field(f, 2))) {
                if ((group.isEmpty() || g[11].equals(group)) && listed(kind, g[6], g[7], g[8], field(f, 4), field(f, 5))
                        && (g[0] + g[2] + g[4] + g[13] + g[14]).contains(key)) {
                    double[] sum = sum(bill(data, g));
                    rows.add(String.join("----", g[0], g[3], g[15], g[2].isEmpty() ? " " : g[2], g[4],
                            "" + days(g[7], kind.equals("在店") ? today() : g[8]), g[9], g[10], sum[0] + sum[1] > 0 ? "1" : "0",
                            money(sum[0]), g[12], g[13], g[14], g[7].substring(0, 10), g[8].substring(0, 10), "#P"));
                }
            }
            return page(rows, field(f, 8), field(f, 9));
        });
        service.add("AppGetGroupList", l -> {
            String[] f = l[0];
            String err = Login.check(data, f, 2, -1), key = field(f, 6);
            if (err != null) return err;
            List<String> rows = new ArrayList<>();
            for (String[] g : data.select("groups", 1, field(f, 2))) {
                if (listed(field(f, 3), g[4], g[5], g[6], field(f, 4), field(f, 5)) && (g[0] + g[2] + g[9] + g[10]).contains(key)) {
                    rows.add(String.join("----", g[0], g[2], g[3], g[5].substring(0, 10), g[6].substring(0, 10), g[9], g[10], g[4],
                            state(g[4]), g[11], "" + booked(data, g[0]), "" + members(data, g[0], "I"), "" + members(data, g[0], "O"), "#P"));
                }
            }
            return page(rows, field(f, 7), field(f, 8));
        });
        service.add("AppGetGuestInfo", l -> {
            String[] f = l[0];
            String err = Login.check(data, f, 2, 5), acc = field(f, 3), room = field(f, 4);
            if (err != null) return err;
            String[] g = null;
            for (String[] row : data.select("guests", 1, field(f, 2))) {
                if (acc.isEmpty() ? row[2].equals(room) && row[6].equals("I") : row[0].equals(acc)) g = row;
            }
            if (g == null) return acc.isEmpty() ? room + " 空房--br--姓名=无--n--000" : HotelService.error("没有该客人");
            List<String[]> lines = bill(data, g);
            double[] sum = sum(lines);
            String[] group = data.find("groups", 0, g[11]);
            String[] r = null;
            for (String[] row : data.select("rooms", 1, g[2])) if (row[0].equals(g[1])) r = row;
            String status = r == null ? state(g[6]) : new String[]{"散客", "团队", "会议", "空房", "维修", "非卖"}["散团会空修非".indexOf(r[4])]
                    + " " + r[5] + "房" + (r[14].isBlank() ? "" : "|" + r[14]);
            return (g[2].isEmpty() ? "未排房" : g[2]) + " " + status + "--br--姓名=" + g[4] + "--n--" + g[9] + g[10]
                    + (sum[0] + sum[1] > 0 ? "1" : "0") + "--br--性别=" + g[5] + "--br--房号=" + g[2] + "--br--房型=" + g[3]
                    + "--br--房数=" + g[15] + "--br--房价=" + g[16] + "--br--到店=" + g[7] + "--br--离店=" + g[8]
                    + "--br--团队=" + (group == null ? "" : group[2]) + "--br--手机=" + g[13]
                    + "--br--消费总额=" + (lines.isEmpty() ? "" : money(sum[0])) + "--br--余额=" + money(sum[0] + sum[1])
                    + "--br--备注=" + g[14] + "--br--账号=" + g[0] + "----" + g[0] + (g[6].equals("I") ? "----" + g[2] : "");
        });
        service.add("AppGetGroupInfo", l -> {
            String[] f = l[0];
            String err = Login.check(data, f, 2, -1);
            String[] g = data.find("groups", 0, field(f, 3));
            if (err != null) return err;
            if (g == null || !g[1].equals(field(f, 2))) return HotelService.error("没有该团队");
            return g[2] + "--n--" + g[8] + g[7] + "--br--团队账号=" + g[0] + "--br--类型=" + g[3] + "--br--状态=" + state(g[4])
                    + "--br--到店=" + g[5] + "--br--离店=" + g[6] + "--br--联系人=" + g[9] + "--br--联系电话=" + g[10]
                    + "--br--预订房数=" + booked(data, g[0]) + "--br--在店房数=" + members(data, g[0], "I")
                    + "--br--离店房数=" + members(data, g[0], "O") + "--br--备注=" + g[11] + "----" + g[0] + "----" + g[2];
        });
        service.add("AppGetGroupRoomTypeList", l -> {
            String[] f = l[0];
            String err = Login.check(data, f, 2, -1), acc = field(f, 3);
            if (err != null) return err;
            List<String> rows = new ArrayList<>();
            if (field(f, 5).equals("在店")) {
                for (String[] g : data.select("guests", 11, acc)) {
                    String head = g[7].substring(0, 16) + "----" + g[8].substring(0, 16) + "---- ----" + g[3] + "----";
                    int at = -1;
                    for (int i = 0; i < rows.size(); i++) if (rows.get(i).startsWith(head)) at = i;
                    if (g[6].equals("I") && at < 0) rows.add(head + "1");
                    else if (g[6].equals("I")) rows.set(at, head + (Integer.parseInt(rows.get(at).substring(head.length())) + 1));
                }
            } else {
                for (String[] r : data.select("grouprooms", 0, acc)) rows.add(r[1] + "----" + r[2] + "---- ----" + r[3] + "----" + r[4]);
            }
            return rows.isEmpty() ? NO_DATA : String.join("\n", rows);
        });
        service.add("AppGetGuestBill", l -> {
            String[] f = l[0];
            String err = Login.check(data, f, 2, -1), key = field(f, 6);
            String[] g = account(data, field(f, 2), field(f, 3));
            if (err != null) return err;
            if (g == null) return HotelService.error("没有该账号");
            List<String> rows = new ArrayList<>();
            for (String[] b : bill(data, g)) {
                if ((b[0] + b[1] + b[2]).contains(key)) {
                    rows.add(String.join("----", b[0], b[1], b[2], b[3], b[4], b[5], " ", b[4].equals("P") ? "235,245,255" : "255,255,255", "#P"));
                }
            }
            return page(rows, field(f, 4), field(f, 5));
        });
        service.add("AppGetGuestBillStat", l -> {
            String[] f = l[0];
            String err = Login.check(data, f, 2, -1);
            String[] g = account(data, field(f, 2), field(f, 3));
            if (err != null) return err;
            if (g == null) return HotelService.error("没有该账号");
            List<String[]> lines = bill(data, g);
            double[] sum = sum(lines);
            // 0 - x rather than -x: no payments give 0.00, not -0.00
            return "1----消费合计----" + money(sum[0]) + "\n2----付款合计----" + money(0 - sum[1]) + "\n3----余额----" + money(sum[0] + sum[1])
                    + "\n4----账目笔数----" + lines.size();
        });
    }

    /** Turns "T+n"/"T-n" (today plus/minus n days) and "L-n" (a year before) at the start of fields into dates. */
    static void dates(Data data, String... tables) {
        LocalDate today = LocalDate.now();
        for (String table : tables) {
            for (String[] row : data.table(table)) {
                for (int i = 0; i < row.length; i++) {
                    Matcher m = DAY.matcher(row[i]);
                    if (m.matches()) row[i] = (m.group(1).equals("T") ? today : today.minusYears(1)).plusDays(Integer.parseInt(m.group(2))) + m.group(3);
                }
            }
        }
    }

    static String today() {
        return LocalDate.now().toString();
    }

    static String money(double value) {
        return String.format("%.2f", value);
    }

    static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** One page of rows, with the total page count put in place of "#P"; the no-data reply past the end. */
    static String page(List<String> rows, String page, String size) {
        int s = Math.max(1, number(size, 20)), p = Math.max(1, number(page, 1)), pages = (rows.size() + s - 1) / s;
        if (p > pages) return NO_DATA;
        return String.join("\n", rows.subList((p - 1) * s, Math.min(rows.size(), p * s))).replace("#P", "" + pages);
    }

    /** Whether a guest or group in the given state and stay belongs to the list kind 在店/预订/离店 for dates from..to. */
    static boolean listed(String kind, String state, String arrival, String departure, String from, String to) {
        String day = (kind.equals("预订") ? arrival : departure).substring(0, 10);
        boolean range = (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0);
        return switch (kind) {
            case "在店" -> state.equals("I");
            case "预订" -> state.equals("R") && range;
            case "离店" -> (state.equals("O") || state.equals("I") && day.equals(today())) && range;
            default -> false;
        };
    }

    private static String state(String state) {
        return state.equals("I") ? "在住" : state.equals("R") ? "预订" : "离店";
    }

    private static long days(String from, String to) {
        return Math.max(0, LocalDate.parse(to.substring(0, 10)).toEpochDay() - LocalDate.parse(from.substring(0, 10)).toEpochDay());
    }

    private static int booked(Data data, String group) {
        int count = 0;
        for (String[] r : data.select("grouprooms", 0, group)) count += Integer.parseInt(r[4]);
        return count;
    }

    private static int members(Data data, String group, String state) {
        return (int) data.select("guests", 11, group).stream().filter(g -> g[6].equals(state)).map(g -> g[2]).distinct().count();
    }

    /** The guest row of an account, or for a group account a pseudo guest row {account, hotel}; null when unknown. */
    private static String[] account(Data data, String hotel, String acc) {
        String[] g = data.find("guests", 0, acc);
        if (g == null && data.find("groups", 0, acc) != null) g = new String[]{acc, data.find("groups", 0, acc)[1]};
        return g == null || !g[1].equals(hotel) ? null : g;
    }

    /** The folio of a guest (or of a group: its own lines and its members'), sorted by time: {time, room, item, amount, kind C/P, operator}. */
    static List<String[]> bill(Data data, String[] g) {
        List<String[]> lines = new ArrayList<>();
        for (String[] b : data.select("guestbills", 0, g[0])) lines.add(new String[]{b[1], b[2], b[3], b[4], b.length > 6 ? b[6] : "C", b[5]});
        if (g.length == 2) {
            for (String[] m : data.select("guests", 11, g[0])) lines.addAll(bill(data, m));
        }
        lines.sort(Comparator.comparing(b -> b[0]));
        return lines;
    }

    /** {charges, payments (negative)} of folio lines. */
    static double[] sum(List<String[]> lines) {
        double[] sum = new double[2];
        for (String[] b : lines) sum[b[4].equals("P") ? 1 : 0] += Double.parseDouble(b[3]);
        return sum;
    }
}
