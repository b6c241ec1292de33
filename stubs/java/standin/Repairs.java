/*
 * Part of the web-service stand-in (stubs/, not part of the app): the repair methods (报修维修), the
 * photo upload "/ShangZhuan/UpFile" and the photo download "/ShangZhuan/img/...". Tables repairs,
 * repairbase and repairpics (see stubs/hotel-data.txt).
 */
package standin;

import static standin.HotelService.error;
import static standin.HotelService.field;
import static standin.HotelService.query;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.regex.Pattern;

class Repairs {
    private static final int COLUMNS = 20;
    private static final String IMG = "ShangZhuan/img/", DATE = "\\d{4}-\\d{2}-\\d{2}";
    private final Data data;

    private Repairs(Data data) {
        this.data = data;
    }

    static void register(HotelService service) {
        Repairs r = new Repairs(service.data);
        r.data.table("repairs").replaceAll(Repairs::pad);
        service.add("AppGetProRepairList", lines -> r.list(join(lines)));
        service.add("AppGetProRepairBaseInfoList", lines -> r.baseInfo(join(lines)));
        service.add("AppProRepairNew", lines -> r.report(join(lines)));
        service.add("AppGetProRepairDetail", lines -> r.detail(join(lines)));
        service.add("AppGetProRepairDispatchingInfo", lines -> r.dispatchInfo(join(lines)));
        service.add("AppProRepairDispatching", lines -> r.dispatch(join(lines)));
        service.add("AppProRepairOK", lines -> r.finish(join(lines)));
        service.add("AppProRepairCancel", lines -> r.cancel(join(lines)));
        service.add("AppProRepairAppraise", lines -> r.appraise(join(lines)));
        service.add("AppGetProRepairPicList", lines -> r.pictures(join(lines)));
        service.addRaw("/ShangZhuan/UpFile", r::upload);
        service.addRaw("/" + IMG, r::image);
    }

    /** The request as one list of fields; line breaks typed into a text box become spaces. */
    private static String[] join(String[][] lines) {
        List<String> parts = new ArrayList<>();
        for (String[] line : lines) {
            parts.add(String.join("----", line));
        }
        return String.join(" ", parts).split("----", -1);
    }

    private static String[] pad(String... fields) {
        String[] row = Arrays.copyOf(fields, COLUMNS);
        Arrays.setAll(row, i -> row[i] == null ? "" : row[i]);
        return row;
    }


    /** The error reply when the group, the hotel (if not null) or the user (if not null) do not check out, else null. */
    private String check(String[] f, String hotel, String user) {
        String e = Login.check(data, field(f, 0), field(f, 1), hotel, user);
        return e == null ? null : error(e);
    }

    /** Whether the user holds one of the rights. */
    private boolean may(String user, String... rights) {
        String[] u = data.find("users", 0, user);
        return u != null && Arrays.stream(rights).anyMatch(Arrays.asList(u[5].split(","))::contains);
    }

    private String[] repair(String hotel, String id) {
        String[] row = data.find("repairs", 0, id);
        return row != null && (hotel == null || row[1].equals(hotel)) ? row : null;
    }

    /** The name of a department, post or worker (given by code or name) of the hotel, or "". */
    private String base(String hotel, String type, String key) {
        for (String[] b : data.select("repairbase", 0, hotel)) {
            if (b[1].equals(type) && (b[2].equals(key) || b[3].equals(key))) {
                return b[3];
            }
        }
        return "";
    }

    private String userName(String code) {
        String[] u = data.find("users", 0, code);
        return u == null ? code : u[2];
    }

    private static String lines(List<String> rows) {
        return rows.isEmpty() ? error("没有数据") : String.join("\n", rows);
    }

    private String list(String[] f) {
        String hotel = field(f, 2), state = field(f, 4), key = field(f, 5);
        String error = check(f, hotel, field(f, 3));
        if (error != null) {
            return error;
        }
        int page = Integer.parseInt(field(f, 6)), size = Integer.parseInt(field(f, 7));
        List<String[]> found = new ArrayList<>();
        for (String[] r : data.select("repairs", 1, hotel)) {
            String[] row = {r[0], base(hotel, "报修部门", r[8]), r[6], userName(r[2]), r[3], r[8], r[4],
                    state.equals("R") ? "★".repeat(Integer.parseInt(r[9])) : userName(r[2]), r[12], state.equals("I") ? r[14] : "",
                    r[7], base(hotel, "维修岗位", r[11]), userName(r[15]), r[16], "", r[17].isEmpty() ? " " : r[17]};
            if (r[5].equals(state) && String.join(" ", r[0], row[1], r[3], row[3], r[4], r[12]).contains(key)) {
                found.add(row);
            }
        }
        found.sort((a, b) -> b[2].compareTo(a[2]));
        int pages = (found.size() + size - 1) / size;
        List<String> rows = new ArrayList<>();
        for (int i = (page - 1) * size; i >= 0 && i < Math.min(page * size, found.size()); i++) {
            found.get(i)[14] = String.valueOf(pages);
            rows.add(String.join("----", found.get(i)));
        }
        return lines(rows);
    }

    private String baseInfo(String[] f) {
        String hotel = field(f, 2);
        String error = check(f, hotel, null);
        if (error != null) {
            return error;
        }
        List<String> rows = new ArrayList<>();
        for (String[] b : data.select("repairbase", 0, hotel)) {
            if (b[1].equals(field(f, 3))) {
                rows.add(String.join("----", b[1], b[2], b[3]));
            }
        }
        return lines(rows);
    }

    private String report(String[] f) {
        String hotel = field(f, 2), user = field(f, 3), dept = field(f, 4), date = field(f, 6), content = field(f, 7), stars = field(f, 8);
        String error = check(f, hotel, user);
        if (error != null) {
            return error;
        }
        if (!may(user, "0602")) {
            return error("没有报修权限");
        }
        if (base(hotel, "报修部门", dept).isEmpty()) {
            return error("部门必填");
        }
        if (content.isEmpty()) {
            return error("内容必填");
        }
        if (!date.matches(DATE) || !stars.matches("[0-5]")) {
            return error("日期或星级错误");
        }
        int id = 0;
        for (String[] r : data.table("repairs")) {
            id = Math.max(id, Integer.parseInt(r[0]));
        }
        data.table("repairs").add(pad(String.valueOf(++id), hotel, user, field(f, 5), content, "R", Checks.now(), "", dept, stars, date));
        return "报修成功,单号" + id;
    }

    private String detail(String[] f) {
        String hotel = field(f, 2);
        String error = check(f, hotel, null);
        if (error != null) {
            return error;
        }
        String[] r = repair(hotel, field(f, 3));
        if (r == null) {
            return error("没有数据");
        }
        StringBuilder b = new StringBuilder(switch (r[5]) {
            case "R" -> "已报修";
            case "I" -> "维修中";
            case "O" -> "维修结束";
            default -> "已取消";
        } + ":" + r[4]);
        String[][] items = {{"单号", r[0]}, {"报修部门", base(hotel, "报修部门", r[8])}, {"报修地点", r[3]}, {"报修内容", r[4]},
                {"紧急程度", "★".repeat(Integer.parseInt(r[9]))}, {"报修人", userName(r[2])}, {"报修时间", r[6]}, {"期待日期", r[10]},
                {"维修岗位", base(hotel, "维修岗位", r[11])}, {"维修人", r[12]}, {"维修内容", r[13]}, {"计划完成", r[14]},
                {"派工人", userName(r[15])}, {"完成时间", r[7]}, {"工时", r[16].isEmpty() ? "" : r[16] + "小时"},
                {"评价星级", r[17]}, {"评价内容", r[18]}, {"取消原因", r[19]}, {"图片", data.select("repairpics", 0, r[0]).size() + "张"}};
        for (String[] item : items) {
            if (!item[1].isEmpty()) {
                b.append("--br--").append(item[0]).append('=').append(item[1]);
            }
        }
        return b.append("----").append(r[2]).toString();
    }

    private String dispatchInfo(String[] f) {
        String hotel = field(f, 2);
        String error = check(f, hotel, null);
        if (error != null) {
            return error;
        }
        String[] r = repair(hotel, field(f, 3));
        if (r == null) {
            return error("没有数据");
        }
        return r[11].isEmpty() ? error("尚未派工") : String.join("----", r[11], r[12], r[14], r[13], base(hotel, "维修岗位", r[11]), r[2]);
    }

    /** The error reply for a bad post or worker list, else null. */
    private String staff(String hotel, String post, String workers) {
        if (base(hotel, "维修岗位", post).isEmpty()) {
            return error("岗位必填");
        }
        if (workers.isEmpty()) {
            return error("维修人必填");
        }
        for (String w : workers.split(",")) {
            if (base(hotel, "维修人", w.trim()).isEmpty()) {
                return error("没有维修人" + w);
            }
        }
        return null;
    }

    private String dispatch(String[] f) {
        String hotel = field(f, 2), user = field(f, 4), post = field(f, 5), workers = field(f, 6), date = field(f, 8);
        String error = check(f, hotel, user);
        String[] r = repair(hotel, field(f, 3));
        if (error != null || r == null) {
            return error != null ? error : error("没有数据");
        }
        if (!may(user, "0604")) {
            return error("没有派工权限");
        }
        if (!r[5].equals("R") && !r[5].equals("I")) {
            return error("该报修不能派工");
        }
        error = staff(hotel, post, workers);
        if (error != null) {
            return error;
        }
        if (!date.matches(DATE)) {
            return error("完成日期错误");
        }
        r[5] = "I";
        r[11] = post;
        r[12] = workers;
        r[13] = field(f, 7);
        r[14] = date;
        r[15] = user;
        return "派工成功";
    }

    private String finish(String[] f) {
        String hotel = field(f, 2), user = field(f, 4), content = field(f, 7), hours = field(f, 8), stars = field(f, 9);
        String error = check(f, hotel, user);
        String[] r = repair(hotel, field(f, 3));
        if (error != null || r == null) {
            return error != null ? error : error("没有数据");
        }
        if (!may(user, "0606")) {
            return error("没有维修结束权限");
        }
        if (!r[5].equals("I")) {
            return error("该报修不在维修中");
        }
        error = staff(hotel, field(f, 5), field(f, 6));
        if (error != null) {
            return error;
        }
        if (content.isEmpty()) {
            return error("维修内容必填");
        }
        if (!hours.matches("\\d+(\\.\\d+)?")) {
            return error("耗时请输入数字");
        }
        if (user.equals(r[2]) && !stars.matches("[0-5]")) {
            return error("星级错误");
        }
        r[5] = "O";
        r[7] = Checks.now();
        r[11] = field(f, 5);
        r[12] = field(f, 6);
        r[13] = content;
        r[16] = hours;
        if (user.equals(r[2])) {
            r[17] = stars;
            r[18] = field(f, 10);
        }
        return "维修结束";
    }

    private String cancel(String[] f) {
        String hotel = field(f, 2), user = field(f, 4), reason = field(f, 5);
        String error = check(f, hotel, user);
        String[] r = repair(hotel, field(f, 3));
        if (error != null || r == null) {
            return error != null ? error : error("没有数据");
        }
        if (!may(user, user.equals(r[2]) ? "0605" : "0607", "0607")) {
            return error("没有取消权限");
        }
        if (!r[5].equals("R") && !r[5].equals("I")) {
            return error("该报修不能取消");
        }
        if (reason.isEmpty()) {
            return error("取消原因必填");
        }
        r[5] = "C";
        r[19] = reason;
        return "取消成功";
    }

    private String appraise(String[] f) {
        String hotel = field(f, 2), user = field(f, 4), stars = field(f, 5);
        String error = check(f, hotel, user);
        String[] r = repair(hotel, field(f, 3));
        if (error != null || r == null) {
            return error != null ? error : error("没有数据");
        }
        if (!r[5].equals("O") || !user.equals(r[2])) {
            return error("只有报修人可以评价已结束的维修");
        }
        if (!stars.matches("[0-5]")) {
            return error("星级错误");
        }
        r[17] = stars;
        r[18] = field(f, 6);
        return "评价成功";
    }

    private String pictures(String[] f) {
        String error = check(f, null, null);
        if (error != null || repair(null, field(f, 2)) == null) {
            return error != null ? error : error("没有数据");
        }
        List<String> rows = new ArrayList<>();
        for (String[] p : data.select("repairpics", 0, field(f, 2))) {
            rows.add(p[1] + "----" + p[2]);
        }
        return lines(rows);
    }

    /** Multipart POST of one or more files; each goes to the slot its part name gives (file1, file2, ...) or to the first free slot. */
    private void upload(HttpExchange exchange) throws IOException {
        String reply;
        try {
            reply = store(exchange);
        } catch (Exception e) {
            reply = error("上传失败:" + e);
        }
        HotelService.send(exchange, 200, "text/plain;charset=UTF-8", reply.getBytes(StandardCharsets.UTF_8));
    }

    private String store(HttpExchange exchange) throws IOException {
        String hotel = query(exchange, "hotel"), user = query(exchange, "UserCode");
        String[] r = repair(hotel, query(exchange, "RepairID"));
        String[] u = data.find("users", 0, user);
        if (!query(exchange, "type").equals("up") || r == null || u == null || !Arrays.asList(u[3].split(",")).contains(hotel)) {
            return error("没有此报修或用户");
        }
        if (!may(user, "0610")) {
            return error("没有图片上传权限");
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        List<String> rows = new ArrayList<>();
        for (String part : body.split(Pattern.quote("--" + type.substring(type.indexOf("boundary=") + 9)))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0 || !part.substring(0, head).contains("filename=")) {
                continue;
            }
            String name = part.substring(0, head).replaceAll("(?s).*[; ]name=\"([^\"]*)\".*", "$1");
            int slot = name.matches("file\\d+") ? Integer.parseInt(name.substring(4)) : free(r[0]);
            String path = IMG + r[0] + "_" + slot + "_" + System.currentTimeMillis() + ".jpg";
            byte[] bytes = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            data.table("repairpics").removeIf(p -> p[0].equals(r[0]) && p[1].equals(String.valueOf(slot)));
            data.table("repairpics").add(new String[] {r[0], String.valueOf(slot), path, Base64.getEncoder().encodeToString(bytes)});
            rows.add(slot + "----" + path);
        }
        return lines(rows);
    }

    private int free(String id) {
        for (int slot = 1; slot <= 3; slot++) {
            String s = String.valueOf(slot);
            if (data.select("repairpics", 0, id).stream().noneMatch(p -> p[1].equals(s))) {
                return slot;
            }
        }
        return 1;
    }

    private void image(HttpExchange exchange) throws IOException {
        String[] p = data.find("repairpics", 2, exchange.getRequestURI().getPath().substring(1));
        if (p == null) {
            HotelService.send(exchange, 404, "text/plain", "no image".getBytes(StandardCharsets.UTF_8));
        } else {
            HotelService.send(exchange, 200, URLConnection.guessContentTypeFromName(p[2]), Base64.getDecoder().decode(p[3]));
        }
    }
}
