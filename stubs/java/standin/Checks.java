/* Part of the web-service stand-in (stubs/): the Checks methods (check-out room checks, room service and the two polling calls). */
package standin;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import static standin.HotelService.error;
import static standin.HotelService.field;

class Checks {
    static void register(HotelService service) {
        Data data = service.data;
        Guests.dates(data, "hskptasks");
        service.add("AppGetCheckRoomAndServiceList", lines -> {
            String[] f = lines[0];
            String bad = Login.check(data, f, 2, 6);
            if (bad != null) {
                return bad;
            }
            StringBuilder out = new StringBuilder();
            for (String[] t : tasks(data, field(f, 2), field(f, 6), field(f, 9), field(f, 5))) {
                if (open(t) == field(f, 3).equals("0")) {
                    out.append(String.join("----", t[0], t[1], t[3], t[4], t[5], t[6], blank(t[10]), t[8], name(data, t[9]),
                            blank(t[0].equals("CheckRoom") ? lends(data, t[2], t[3]) : t[11]))).append("\n");
                }
            }
            return out.length() == 0 ? error("没有数据") : out.toString();
        });
        service.add("AppGetCheckRoomDetail", lines -> detail(data, lines[0], "CheckRoom"));
        service.add("AppGetRoomServiceDetail", lines -> detail(data, lines[0], "RoomService"));
        service.add("AppSetCheckRoom", lines -> set(data, lines, "CheckRoom"));
        service.add("AppSetRoomService", lines -> set(data, lines, "RoomService"));
        service.add("AppGetServicMsgList", lines -> {
            String[] f = lines[0];
            String bad = Login.check(data, f, 2, 4);
            if (bad != null) {
                return bad;
            }
            String types = field(f, 3), user = field(f, 4);
            StringBuilder out = new StringBuilder();
            List<String[]> oldestFirst = tasks(data, field(f, 2), user, field(f, 5), "");
            java.util.Collections.reverse(oldestFirst);
            for (String[] t : oldestFirst) {
                if (types.contains(t[0]) && open(t)) {
                    String state = t[0].equals("CheckRoom") ? (t[8].equals("0") ? "未查" : "已查") : (t[8].equals("0") ? "未接单" : "已接单");
                    out.append(String.join("----", t[0], t[1], t[3], t[5], (t[6] + " " + t[11]).trim(), state, t[4])).append("\n");
                }
            }
            if (types.contains("Repair")) {
                for (String[] r : data.select("repairs", 1, field(f, 2))) {
                    if (r[5].equals("R")) {
                        out.append(String.join("----", "ReportRepair", r[0], r[3], name(data, r[2]), r[4], "报修", r[6])).append("\n");
                    } else if (r[5].equals("O") && r[2].equals(user) && field(r, 17).isEmpty()) {
                        out.append(String.join("----", "RepairOK", r[0], r[3], name(data, r[2]), r[4], "维修完毕", r[7])).append("\n");
                    }
                }
            }
            return out.length() == 0 ? error("没有数据") : out.toString();
        });
        service.add("AppGetCheckRoomList", lines -> {
            String[] f = lines[0];
            String bad = Login.check(data, f, 2, 6);
            if (bad != null) {
                return bad;
            }
            StringBuilder out = new StringBuilder();
            for (String[] t : tasks(data, field(f, 2), field(f, 6), field(f, 4), field(f, 5))) {
                if (t[0].equals("CheckRoom") && open(t)) {
                    out.append(String.join("----", t[1], t[3], t[4], t[5], t[6], name(data, t[9]), t[8])).append("\n");
                }
            }
            return out.length() == 0 ? error("没有数据") : out.toString();
        });
    }

    static String name(Data data, String code) {
        String[] u = data.find("users", 0, code);
        return code.isEmpty() ? " " : u == null ? code : u[2];
    }

    static String blank(String s) {
        return s.isEmpty() ? " " : s;
    }

    /** Field index of the first line plus the first field of each later line: a typed text that had line breaks. */
    static String text(String[][] lines, int index) {
        StringBuilder s = new StringBuilder(field(lines[0], index));
        for (int i = 1; i < lines.length; i++) {
            s.append(" ").append(field(lines[i], 0));
        }
        return s.toString().trim();
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    private static boolean open(String[] t) {
        return t[8].equals("0") || t[8].equals("1");
    }

    /** The hotel's tasks seen in receive mode 0 (own and unassigned rooms), 1 (own) or 2 (all), newest first. */
    private static List<String[]> tasks(Data data, String hotel, String user, String mode, String room) {
        List<String[]> rows = new ArrayList<>();
        for (String[] t : data.select("hskptasks", 2, hotel)) {
            boolean mine = t[7].equals(user) || t[9].equals(user);
            if ((mode.equals("2") || mine || mode.equals("0") && t[7].isEmpty()) && t[3].contains(room)) {
                rows.add(t);
            }
        }
        rows.sort((a, b) -> b[4].compareTo(a[4]));
        return rows;
    }

    private static String[] task(Data data, String kind, String hotel, String id) {
        for (String[] t : data.select("hskptasks", 1, id)) {
            if (t[0].equals(kind) && t[2].equals(hotel)) {
                return t;
            }
        }
        return null;
    }

    /** The room's unreturned lends, e.g. "电熨斗×1,手机充电器×2". */
    private static String lends(Data data, String hotel, String room) {
        StringBuilder s = new StringBuilder();
        for (String[] d : data.select("lends", 2, room)) {
            for (String[] g : data.select("lendgoods", 1, d[3])) {
                if (d[1].equals(hotel) && d[8].equals("I") && g[0].equals(hotel)) {
                    s.append(s.length() > 0 ? "," : "").append(g[2]).append("×").append(d[4]);
                }
            }
        }
        return s.toString();
    }

    private static String detail(Data data, String[] f, String kind) {
        String bad = Login.check(data, f, 2, -1);
        String[] t = bad != null ? null : task(data, kind, field(f, 2), field(f, 3));
        if (t == null) {
            return bad != null ? bad : error("没有数据");
        }
        boolean c = kind.equals("CheckRoom");
        String lends = c ? lends(data, t[2], t[3]) : "";
        return t[3] + "  " + t[6] + "--br--房号=" + t[3] + (c ? "--br--查房类型=" : "--br--服务项目=") + t[6]
                + (c ? "" : "--br--服务内容=" + t[11]) + (c ? "--br--报房人=" : "--br--发送人=") + t[5]
                + (c ? "--br--报房时间=" : "--br--发送时间=") + t[4] + "--br--状态=" + state(t) + (lends.isEmpty() ? "" : "--br--租赁未还=" + lends)
                + (t[9].isEmpty() ? "" : (c ? "--br--查房人=" : t[8].equals("1") ? "--br--接单人=" : "--br--处理人=") + name(data, t[9])
                        + (c ? "--br--查房时间=" : "--br--处理时间=") + t[10])
                + (t[12].isEmpty() ? "" : "--br--问题描述=" + t[12]);
    }

    private static String state(String[] t) {
        int s = Integer.parseInt(t[8]);
        return (t[0].equals("CheckRoom") ? new String[] {"未查", "在查", "OK", "有问题"} : new String[] {"未接单", "已接单", "OK", "有问题"})[s];
    }

    /** Fields G|P|H|id|U|status 1 在查/接单, 2 OK, 3 有问题|text (required with 3). */
    private static String set(Data data, String[][] lines, String kind) {
        String[] f = lines[0];
        String bad = Login.check(data, f, 2, 4);
        if (bad != null) {
            return bad;
        }
        boolean c = kind.equals("CheckRoom");
        String[] t = task(data, kind, field(f, 2), field(f, 3));
        String user = field(f, 4), s = field(f, 5), text = text(lines, 6);
        if (t == null) {
            return error(c ? "查房记录不存在" : "服务记录不存在");
        }
        if (!List.of("1", "2", "3").contains(s)) {
            return error("状态代码错误:" + s);
        }
        if (!open(t)) {
            return "0----" + (c ? "此房已查完" : "此服务已完成") + "，不能再修改";
        }
        if (s.equals("1") && t[8].equals("1") && !t[9].equals(user)) {
            return "0----" + name(data, t[9]) + (c ? "正在查此房" : "已接单");
        }
        if (s.equals("3") && text.isEmpty()) {
            return "0----请填写问题描述";
        }
        t[8] = s;
        t[9] = user;
        t[10] = now();
        if (s.equals("3")) {
            t[12] = text;
        }
        return "1----" + (s.equals("1") ? (c ? "已开始查房" : "接单成功") : s.equals("2") ? (c ? "已设置为OK房" : "服务已完成") : "问题已提交");
    }
}
