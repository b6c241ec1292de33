/* Part of the web-service stand-in (stubs/): the Notices methods (hotel notices and approvals). */
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static standin.HotelService.error;
import static standin.HotelService.field;

class Notices {
    static void register(HotelService service) {
        Data data = service.data;
        Guests.dates(data, "notices", "approvals", "approvelog");
        service.add("AppGetUserNoticeList", lines -> {
            String[] f = lines[0];
            String bad = Login.check(data, f, 2, 3);
            if (bad != null) {
                return bad;
            }
            String user = field(f, 3), filter = field(f, 5), key = field(f, 6);
            List<String[]> rows = new ArrayList<>();
            for (String[] n : data.table("notices")) {
                boolean read = Arrays.asList(n[7].split(",")).contains(user);
                if ((n[1].isEmpty() || n[1].equals(field(f, 2))) && (filter.equals("2") || read == filter.equals("1"))
                        && (n[3] + n[4] + n[6]).contains(key)) {
                    rows.add(n);
                }
            }
            rows.sort((a, b) -> b[5].compareTo(a[5]));
            StringBuilder out = new StringBuilder();
            for (String[] n : rows.subList(0, Math.min(Integer.parseInt(field(f, 4)), rows.size()))) {
                String read = Arrays.asList(n[7].split(",")).contains(user) ? "1" : "0";
                out.append(String.join("----", n[0], n[2], n[3], n[4], n[5], " ", read)).append("\n");
            }
            return out.length() == 0 ? error("没有数据") : out.toString();
        });
        service.add("AppGetNoticeDetail", lines -> {
            String[] f = lines[0];
            String bad = Login.check(data, f, 2, 3);
            String[] n = bad != null ? null : data.find("notices", 0, field(f, 4));
            if (n == null || !n[1].isEmpty() && !n[1].equals(field(f, 2))) {
                return bad != null ? bad : error("通知不存在");
            }
            if (!Arrays.asList(n[7].split(",")).contains(field(f, 3))) {
                n[7] = n[7].isEmpty() ? field(f, 3) : n[7] + "," + field(f, 3);
            }
            return n[0] + "----" + n[3] + "----" + n[6].replace("\\n", "\n");
        });
        service.add("AppGetApproveList", lines -> {
            String[] f = lines[0];
            String bad = Login.check(data, f, 2, 3);
            if (bad != null) {
                return bad;
            }
            String user = field(f, 3), tab = field(f, 4);
            List<String[]> rows = data.select("approvals", 1, field(f, 2));
            rows.sort((a, b) -> b[4].compareTo(a[4]));
            StringBuilder out = new StringBuilder();
            for (String[] a : rows) {
                List<String[]> log = data.select("approvelog", 0, a[0]);
                StringBuilder names = new StringBuilder();
                for (String[] e : log) {
                    if (e[3].equals("1")) {
                        names.append(names.length() > 0 ? "、" : "").append(Checks.name(data, e[2]));
                    }
                }
                String head = String.join("----", a[2], a[4], a[3], Checks.blank(names.toString()), " ", a[0]);
                if (tab.equals("0") && user.equals(current(a, log))) {
                    out.append(head).append("----").append(log.size() + 1).append("---- ---- \n");
                }
                for (String[] e : log) {
                    if (e[2].equals(user) && e[3].equals(tab)) {
                        out.append(String.join("----", head, e[1], e[4], Checks.blank(e[5]))).append("\n");
                    }
                }
            }
            return out.length() == 0 ? error("没有数据") : out.toString();
        });
        service.add("AppGetApproveDetail", lines -> {
            String[] f = lines[0];
            String bad = Login.check(data, f, 2, -1);
            String[] a = bad != null ? null : approval(data, f);
            if (a == null) {
                return bad != null ? bad : error("审批单不存在");
            }
            List<String[]> log = data.select("approvelog", 0, a[0]);
            StringBuilder s = new StringBuilder(a[2] + "--br--申请人=" + a[3] + "--br--申请时间=" + a[4]);
            for (String item : a[6].split(";")) {
                s.append("--br--").append(item);
            }
            String[] steps = a[5].split(",");
            for (int i = 0; i < steps.length; i++) {
                String[] e = i < log.size() ? log.get(i) : null;
                s.append("--br--第").append(i + 1).append("步=").append(Checks.name(data, steps[i])).append(" ").append(e == null
                        ? (steps[i].equals(current(a, log)) ? "待审" : "未审") : e[3].equals("1") ? "通过 " + e[4] : "不通过 " + e[4] + " " + e[5]);
            }
            return s.toString();
        });
        service.add("AppApprove", lines -> {
            String[] f = lines[0];
            String bad = Login.check(data, f, 2, 5);
            String[] a = bad != null ? null : approval(data, f);
            if (a == null) {
                return bad != null ? bad : error("审批单不存在");
            }
            List<String[]> log = data.select("approvelog", 0, a[0]);
            String user = field(f, 5), code = field(f, 6), reason = Checks.text(lines, 7);
            if (!code.equals("1") && !code.equals("2")) {
                return error("审批代码错误:" + code);
            }
            if (!user.equals(current(a, log)) || !field(f, 4).equals(String.valueOf(log.size() + 1))) {
                return "0----此申请已审批或不需要你审批";
            }
            if (code.equals("2") && reason.isEmpty()) {
                return "0----请填写不通过的原因";
            }
            data.table("approvelog").add(new String[] {a[0], String.valueOf(log.size() + 1), user, code, Checks.now(), reason});
            return "1----" + (code.equals("1") ? "审批通过" : "已审批为不通过");
        });
    }

    private static String[] approval(Data data, String[] f) {
        String[] a = data.find("approvals", 0, field(f, 3));
        return a != null && a[1].equals(field(f, 2)) ? a : null;
    }

    /** The approver of the pending step, or "" when the request is approved or rejected. */
    private static String current(String[] a, List<String[]> log) {
        String[] steps = a[5].split(",");
        return log.size() < steps.length && log.stream().allMatch(e -> e[3].equals("1")) ? steps[log.size()] : "";
    }
}
