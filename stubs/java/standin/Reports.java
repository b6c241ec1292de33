/* Part of the web-service stand-in (stubs/): the Reports methods, worked out from the daily figures, takings and sales. */
package standin;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.HotelService.field;
import static standin.Guests.money;

class Reports {
    static void register(HotelService service) {
        Data data = service.data;
        Guests.dates(data, "daily", "takings", "sales");
        service.add("AppGetUserReportList", l -> {
            String err = Login.check(data, l[0], -1, 2);
            String[] u = data.find("userreports", 0, field(l[0], 2));
            if (err != null) return err;
            List<String> rows = new ArrayList<>();
            for (String id : u == null ? new String[0] : u[1].split(",")) rows.add(id + "----" + data.find("reports", 0, id)[1]);
            return rows.isEmpty() ? Guests.NO_DATA : String.join("\n", rows);
        });
        service.add("AppDailyListReport", l -> {
            String[] f = l[0];
            String err = check(data, f, 4, "0");
            if (err != null) return err;
            LocalDate day = LocalDate.parse(field(f, 3)), last = day.minusYears(1);
            Map<String, Double> today = sums(data, "daily", f, day, day, 2), keys = sums(data, "daily", f, LocalDate.MIN, LocalDate.MAX, 2);
            if (today.isEmpty()) return Guests.NO_DATA;
            List<Map<String, Double>> columns = List.of(today, sums(data, "daily", f, day.withDayOfMonth(1), day, 2),
                    sums(data, "daily", f, last.withDayOfMonth(1), last, 2), sums(data, "daily", f, day.withDayOfYear(1), day, 2),
                    sums(data, "daily", f, last.withDayOfYear(1), last, 2));
            List<String> rows = new ArrayList<>();
            keys.put("合计", 0.0);
            for (String item : keys.keySet()) {
                double[] v = new double[5];
                for (int i = 0; i < 5; i++) v[i] = value(columns.get(i), item);
                rows.add(String.join("----", item, money(v[0]), money(v[1]), money(v[2]), change(v[1], v[2]), money(v[3]), money(v[4]), change(v[3], v[4])));
            }
            return String.join("\n", rows);
        });
        service.add("APPDailyReport", l -> {
            String[] f = l[0];
            String err = check(data, f, 3, "1");
            if (err != null) return err;
            LocalDate day = LocalDate.parse(field(f, 4));
            Map<String, Double> today = sums(data, "daily", f, day, day, 2);
            if (today.isEmpty()) return Guests.NO_DATA;
            List<String> rows = new ArrayList<>();
            for (String item : today.keySet()) rows.add(item + "----" + money(today.get(item)));
            return String.join("\n", rows);
        });
        service.add("AppGetLastWeekTurnover", l -> {
            String[] f = l[0];
            String err = check(data, f, 3, "1");
            if (err != null) return err;
            LocalDate day = LocalDate.parse(field(f, 4));
            List<String> rows = new ArrayList<>();
            double all = 0;
            for (LocalDate d = day.minusDays(6); !d.isAfter(day); d = d.plusDays(1)) {
                double total = value(sums(data, "daily", f, d, d, 2), "合计");
                all += total;
                rows.add(d + "----" + money(total));
            }
            return all == 0 ? Guests.NO_DATA : String.join("\n", rows);
        });
        service.add("AppPeriodReport", l -> {
            String[] f = l[0];
            String err = check(data, f, 5, "2");
            if (err != null) return err;
            LocalDate from = LocalDate.parse(field(f, 3)), to = LocalDate.parse(field(f, 4));
            Map<String, Double> now = sums(data, "daily", f, from, to, 2), last = sums(data, "daily", f, from.minusYears(1), to.minusYears(1), 2);
            if (now.isEmpty()) return Guests.NO_DATA;
            List<String> rows = new ArrayList<>();
            for (String item : now.keySet()) rows.add(item + "----" + money(now.get(item)) + "----" + money(value(last, item)));
            return String.join("\n", rows);
        });
        service.add("AppCashierReport", l -> {
            String[] f = l[0];
            String err = check(data, f, 4, "3");
            if (err != null) return err;
            LocalDate day = LocalDate.parse(field(f, 3));
            Map<String, Double> today = sums(data, "takings", f, day, day, 2, 3), month = sums(data, "takings", f, day.withDayOfMonth(1), day, 2, 3);
            if (today.isEmpty()) return Guests.NO_DATA;
            List<String> rows = new ArrayList<>();
            for (String key : month.keySet()) rows.add((key.equals("合计") ? "合计---- " : key) + "----" + money(value(today, key)) + "----" + money(month.get(key)));
            return String.join("\n", rows);
        });
        service.add("AppSalesReport", l -> {
            String[] f = l[0];
            String err = check(data, f, 5, "4");
            if (err != null) return err;
            LocalDate from = LocalDate.parse(field(f, 3)), to = LocalDate.parse(field(f, 4));
            Map<String, Double> sales = sums(data, "sales", f, from, to, 2, 3), totals = sums(data, "sales", f, from, to, 2), kinds = sums(data, "sales", f, from, to, 3);
            if (totals.isEmpty()) return Guests.NO_DATA;
            List<String> rows = new ArrayList<>();
            for (String who : totals.keySet()) {
                StringBuilder row = new StringBuilder(who + "----" + money(totals.get(who)));
                for (String kind : new String[]{"客房", "餐饮", "娱乐"}) row.append("----").append(money(value(who.equals("合计") ? kinds : sales, who.equals("合计") ? kind : who + "----" + kind)));
                rows.add(row.toString());
            }
            rows.sort((a, b) -> a.startsWith("合计") ? 1 : b.startsWith("合计") ? -1
                    : Double.compare(Double.parseDouble(b.split("----")[1]), Double.parseDouble(a.split("----")[1])));
            return String.join("\n", rows);
        });
    }

    /** Checks group, hotel and, when the request carries a user at that index, the user's right to the report. */
    private static String check(Data data, String[] f, int user, String report) {
        String err = Login.check(data, f, 2, field(f, user).isEmpty() ? -1 : user);
        String[] rights = data.find("userreports", 0, field(f, user));
        if (err != null || field(f, user).isEmpty()) return err;
        return rights != null && ("," + rights[1] + ",").contains("," + report + ",") ? null : HotelService.error("没有该报表的权限");
    }

    /**
     * The amounts (last column) of a table's rows for the request's hotel dated from..to, summed by the key
     * columns (joined with "----"), in table order, with the grand total under "合计" last; empty when no row.
     */
    private static Map<String, Double> sums(Data data, String table, String[] f, LocalDate from, LocalDate to, int... keys) {
        Map<String, Double> sums = new LinkedHashMap<>();
        for (String[] row : data.select(table, 1, field(f, 2))) {
            LocalDate day = LocalDate.parse(row[0]);
            if (day.isBefore(from) || day.isAfter(to)) continue;
            StringBuilder key = new StringBuilder();
            for (int k : keys) key.append(key.length() == 0 ? "" : "----").append(row[k]);
            sums.merge(key.toString(), Double.parseDouble(row[row.length - 1]), Double::sum);
        }
        if (!sums.isEmpty()) sums.put("合计", sums.values().stream().mapToDouble(Double::doubleValue).sum());
        return sums;
    }

    private static double value(Map<String, Double> sums, String key) {
        return sums.getOrDefault(key, 0.0);
    }

    private static String change(double now, double last) {
        return last == 0 ? "—" : String.format("%.1f%%", (now - last) * 100 / last);
    }
}
