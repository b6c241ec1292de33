/* Part of the web-service stand-in (stubs/): the Rooms methods (board, room states, availability). */
package standin;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.HotelService.error;
import static standin.HotelService.field;

class Rooms {
    /** Columns of table rooms. */
    static final int HOTEL = 0, NO = 1, FLOOR = 2, TYPE = 3, STATE = 4, CLEAN = 5, GUEST = 6, ACCOUNT = 7, ARRIVAL = 8,
            DEPARTURE = 9, FLAGS = 10, FROM = 11, TO = 12, REMARK = 13, NOTE = 14, CHECK = 15;
    private static final String STATES = "散团会空修非";
    private static final String[] STATE_NAMES = {"散客", "团队", "会议", "空房", "维修", "非卖"};

    /** A date column: yyyy-MM-dd, or days from today ("T" today, "T-2" two days ago, "T+1" tomorrow); null when blank. */
    static LocalDate day(String text) {
        return text.isBlank() ? null : text.length() == 10 ? LocalDate.parse(text)
                : LocalDate.now().plusDays(text.length() > 1 ? Integer.parseInt(text.substring(1)) : 0);
    }

    private static String date(String text) {
        LocalDate day = day(text);
        return day == null ? "" : day.toString();
    }

    static boolean occupied(String[] room) {
        return "散团会".contains(room[STATE]);
    }

    static String[] room(Data data, String hotel, String no) {
        for (String[] room : data.select("rooms", HOTEL, hotel)) {
            if (room[NO].equals(no)) {
                return room;
            }
        }
        return null;
    }

    private static boolean matches(String[] tile, String[] room) {
        return tile[1].contains(room[STATE]) && (tile[2].isEmpty() || tile[2].contains(room[CLEAN]));
    }

    private static String tiles(Data data, List<String[]> rooms) {
        StringBuilder reply = new StringBuilder();
        for (String[] tile : data.table("roomtiles")) {
            long count = rooms.stream().filter(room -> matches(tile, room)).count();
            if (count > 0) {
                reply.append(reply.length() > 0 ? "\n" : "").append(tile[0]).append("----").append(count).append("----").append(tile[3]);
            }
        }
        return reply.toString();
    }

    private static String row(Data data, String[] room, int pages, boolean check) {
        String colour = "255,255,255";
        for (String[] tile : data.table("roomtiles")) {
            if (matches(tile, room)) {
                colour = tile[3];
                break;
            }
        }
        boolean guest = occupied(room);
        String flags = room[FLAGS] + "000", text = guest ? room[GUEST] : room[REMARK];
        if ("修非".contains(room[STATE]) && !room[TO].isEmpty()) {
            text += " | " + date(room[FROM]) + "至" + date(room[TO]);
        }
        LocalDate today = LocalDate.now();
        return String.join("----", room[NO], room[TYPE], room[STATE], room[CLEAN], room[CLEAN].equals("脏") ? "脏" : "",
                guest && today.equals(day(room[ARRIVAL])) ? "1" : "0", guest && today.equals(day(room[DEPARTURE])) ? "1" : "0",
                flags.substring(0, 1), flags.substring(1, 2), "0", flags.substring(2, 3), colour, "255,255,255", "255,255,255",
                "255,235,59", text, String.valueOf(pages), "0", room[NOTE], check ? room[CHECK] : "");
    }

    /** The new states a user may choose for a room, first one the default. */
    private static String allowed(Data data, String[] room, String user) {
        String rights = data.find("users", 0, user)[5];
        if (rights.contains("0107")) {
            return occupied(room) ? "干净,脏房" : room[STATE].equals("修") ? "维修,干净,脏房,非卖"
                    : room[STATE].equals("非") ? "非卖,干净,脏房,维修" : "干净,脏房,干净已查,维修,非卖";
        }
        return rights.contains("0115") && room[CLEAN].equals("脏") ? "干净" : "";
    }

    private static String constant(Data data, String hotel, String section, String key, String fallback) {
        for (String[] row : data.select("constants", 0, hotel)) {
            if (row[1].equals(section) && row[2].equals(key)) {
                return row[3];
            }
        }
        return fallback;
    }

    private static boolean within(LocalDate day, String from, String to) {
        return (day(from) == null || !day.isBefore(day(from))) && (day(to) == null || !day.isAfter(day(to)));
    }

    static void register(HotelService service) {
        Data data = service.data;
        service.add("AppGetUserModuleRights", lines -> {
            String[] f = lines[0];
            String e = Login.check(data, field(f, 0), field(f, 1), field(f, 2), field(f, 3));
            if (e != null) {
                return error(e);
            }
            List<String> rights = Arrays.asList(data.find("users", 0, field(f, 3))[5].split(",")), tabs = new ArrayList<>();
            for (String[] tab : data.select("roomtabs", 1, field(f, 4))) {
                if (rights.contains(tab[0])) {
                    tabs.add(tab[0] + tab[2]);
                }
            }
            return tabs.isEmpty() ? error("没有权限") : String.join(",", tabs);
        });
        service.add("APPGetRoomStatusTitleAndTotal", lines -> {
            String[] f = lines[0];
            String e = Login.check(data, field(f, 0), field(f, 1), field(f, 2), field(f, 5));
            List<String[]> rooms = data.select("rooms", HOTEL, field(f, 2));
            if (e != null || rooms.isEmpty()) {
                return error(e != null ? e : "没有数据");
            }
            long busy = rooms.stream().filter(Rooms::occupied).count();
            return "共" + rooms.size() + "间  住客" + busy + "间  出租率" + busy * 100 / rooms.size() + "%\n" + tiles(data, rooms);
        });
        service.add("AppGetRoomStatusTotal", lines -> {
            String[] f = lines[0];
            String e = Login.check(data, field(f, 0), field(f, 1), field(f, 2), field(f, 3));
            List<String[]> rooms = data.select("rooms", HOTEL, field(f, 2));
            return e != null || rooms.isEmpty() ? error(e != null ? e : "没有数据") : tiles(data, rooms);
        });
        service.add("AppGetRoomFloor", lines -> {
            String[] f = lines[0];
            String e = Login.check(data, field(f, 0), field(f, 1), field(f, 2), field(f, 3));
            List<String[]> floors = data.select("floors", 0, field(f, 2));
            if (e != null || floors.isEmpty()) {
                return error(e != null ? e : "没有数据");
            }
            StringBuilder reply = new StringBuilder("全部----全部楼层");
            floors.forEach(floor -> reply.append("\n").append(floor[1]).append("----").append(floor[2]));
            return reply.toString();
        });
        service.add("AppGetRoomStatus", lines -> {
            String[] f = lines[0];
            String e = Login.check(data, field(f, 0), field(f, 1), field(f, 2), field(f, 7));
            if (e != null) {
                return error(e);
            }
            String status = field(f, 3), find = field(f, 4), floor = field(f, 9);
            String[] tile = data.find("roomtiles", 0, status);
            List<String[]> rooms = new ArrayList<>();
            for (String[] room : data.select("rooms", HOTEL, field(f, 2))) {
                if ((status.isEmpty() || status.equals("全部") || tile != null && matches(tile, room))
                        && (floor.isEmpty() || floor.equals("全部") || room[FLOOR].equals(floor))
                        && (find.isEmpty() || room[NO].startsWith(find) || room[GUEST].contains(find))) {
                    rooms.add(room);
                }
            }
            List<String[]> exact = rooms.stream().filter(room -> room[NO].equals(find)).toList();
            rooms = exact.isEmpty() ? rooms : exact;
            int size = Integer.parseInt(field(f, 6)), page = Integer.parseInt(field(f, 5));
            int pages = Math.max(1, (rooms.size() + size - 1) / size);
            if (rooms.size() <= (page - 1) * size) {
                return error("没有数据");
            }
            StringBuilder reply = new StringBuilder();
            for (String[] room : rooms.subList((page - 1) * size, Math.min(page * size, rooms.size()))) {
                reply.append(reply.length() > 0 ? "\n" : "").append(row(data, room, pages, field(f, 11).equals("1")));
            }
            return reply.toString();
        });
        service.add("AppGetOneRoomStatus", lines -> {
            String[] f = lines[0];
            String e = Login.check(data, field(f, 0), null, field(f, 1), field(f, 3));
            String[] room = e != null ? null : room(data, field(f, 1), field(f, 2));
            if (room == null) {
                return error(e != null ? e : "没有此房间");
            }
            String allowed = allowed(data, room, field(f, 3));
            String notice = allowed.isEmpty() ? "没有修改房态的权限" : occupied(room) ? "住客" + room[GUEST] + ",只能修改清洁状态" : "";
            return String.join("----", room[NO], room[TYPE], STATE_NAMES[STATES.indexOf(room[STATE])],
                    room[CLEAN].equals("净") ? "干净" : room[CLEAN].equals("脏") ? "脏房" : "维修",
                    date(room[FROM]), date(room[TO]), room[REMARK], allowed, notice);
        });
        service.add("AppGetRepairReasonList", lines -> {
            String e = Login.check(data, field(lines[0], 0), field(lines[0], 1), field(lines[0], 2), null);
            List<String[]> reasons = data.table("repairreasons");
            if (e != null || reasons.isEmpty()) {
                return error(e != null ? e : "没有数据");
            }
            StringBuilder reply = new StringBuilder();
            reasons.forEach(reason -> reply.append(reply.length() > 0 ? "\n" : "").append(reason[0]).append("----").append(reason[1]));
            return reply.toString();
        });
        service.add("AppChangeRoomStatus", lines -> {
            String[] f = lines[0];
            String e = Login.check(data, field(f, 0), field(f, 1), field(f, 2), field(f, 8));
            String[] room = e != null ? null : room(data, field(f, 2), field(f, 3));
            if (room == null) {
                return error(e != null ? e : "没有此房间");
            }
            String state = field(f, 4);
            if (!Arrays.asList(allowed(data, room, field(f, 8)).split(",")).contains(state)) {
                return "0";
            }
            if (state.equals("维修") || state.equals("非卖")) {
                // a room kept under repair keeps its start when none is sent
                String from = field(f, 5).isEmpty() && state.equals("维修") && room[STATE].equals("修") ? room[FROM] : field(f, 5);
                room[STATE] = state.equals("维修") ? "修" : "非";
                room[CLEAN] = state.equals("维修") ? "修" : room[CLEAN].equals("修") ? "脏" : room[CLEAN];
                room[FROM] = from.isEmpty() ? LocalDate.now().toString() : from;
                room[TO] = field(f, 6);
                room[REMARK] = field(f, 7);
            } else {
                if ("修非".contains(room[STATE])) {
                    room[STATE] = "空";
                    room[FROM] = room[TO] = room[REMARK] = "";
                }
                room[CLEAN] = state.equals("脏房") ? "脏" : "净";
                if (state.equals("干净已查")) {
                    room[REMARK] = field(f, 7);
                }
            }
            return "1";
        });
        service.add("AppSetRoomHskpInfo", lines -> {
            // a note with line breaks arrives as several lines: join them back
            String[] f = String.join(" ", Arrays.stream(lines).map(line -> String.join("----", line)).toArray(String[]::new)).split("----", -1);
            String e = Login.check(data, field(f, 0), field(f, 1), field(f, 2), field(f, f.length - 1));
            String[] room = e != null ? null : room(data, field(f, 2), field(f, 3));
            if (room == null) {
                return error(e != null ? e : "没有此房间");
            }
            room[NOTE] = String.join("----", Arrays.copyOfRange(f, 4, f.length - 1)).trim();
            return "1";
        });
        service.add("AppGetWhsconstant", lines -> {
            String[] f = lines[0];
            String e = Login.check(data, field(f, 0), field(f, 1), field(f, 2), null);
            return e != null ? error(e) : constant(data, field(f, 2), field(f, 3), field(f, 4), field(f, 5));
        });
        service.add("AppGetRoomTypeAvlEx", lines -> {
            String[] f = lines[0];
            String e = Login.check(data, field(f, 0), field(f, 1), field(f, 2), null);
            List<String[]> rooms = data.select("rooms", HOTEL, field(f, 2));
            if (e != null || rooms.isEmpty()) {
                return error(e != null ? e : "没有数据");
            }
            int mode = Integer.parseInt(constant(data, field(f, 2), "SYS", "AppRoomTypeAvlMode", "0"));
            LocalDate start = LocalDate.parse(field(f, 3));
            long days = ChronoUnit.DAYS.between(start, LocalDate.parse(field(f, 4))) + 1;
            Map<String, List<String[]>> types = new LinkedHashMap<>();
            rooms.forEach(room -> types.computeIfAbsent(room[TYPE], key -> new ArrayList<>()).add(room));
            StringBuilder reply = new StringBuilder();
            for (Map.Entry<String, List<String[]>> type : types.entrySet()) {
                List<String[]> of = type.getValue();
                reply.append(reply.length() > 0 ? "\n" : "").append(String.join("----", type.getKey(), type.getKey(), " ", " ",
                        String.valueOf(of.stream().filter(room -> room[STATE].equals("空")).count()), " ", " ", " "));
                for (int k = 0; k < days; k++) {
                    LocalDate day = start.plusDays(k);
                    long out = of.stream().filter(room -> "修非".contains(room[STATE]) && within(day, room[FROM], room[TO])).count();
                    long used = of.stream().filter(room -> occupied(room) && within(day, room[ARRIVAL], room[DEPARTURE])
                            && !day.equals(day(room[DEPARTURE]))).count();
                    for (String[] booking : data.select("roombookings", 0, field(f, 2))) {
                        if (booking[2].equals(type.getKey()) && within(day, booking[3], booking[4]) && !day.equals(day(booking[4]))) {
                            used += Integer.parseInt(booking[5]);
                        }
                    }
                    long supply = mode >= 2 ? of.size() - out : of.size();
                    reply.append("----").append(supply).append("----").append(mode % 2 == 0 ? of.size() - out - used : used)
                            .append("----").append(day).append("----").append(supply == 0 ? 0 : used * 100 / supply).append("%---- ");
                }
            }
            return reply.toString();
        });
    }
}
