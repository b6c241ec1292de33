/* Part of the web-service stand-in (stubs/): the Login methods. */
package standin;

import java.util.Arrays;

import static standin.HotelService.error;
import static standin.HotelService.field;

class Login {
    /** Null when the group (and, where given, the password, hotel and user allowed there) checks out, else the message. */
    static String check(Data data, String group, String pass, String hotel, String user) {
        String[] row = data.find("group", 0, group);
        if (row == null || pass != null && !row[1].equals(pass)) {
            return "集团代号或密码错误";
        }
        if (hotel != null && data.find("hotels", 0, hotel) == null) {
            return "酒店不存在";
        }
        String[] u = user == null ? null : data.find("users", 0, user);
        if (user != null && u == null) {
            return "用户不存在";
        }
        return u == null || hotel == null || Arrays.asList(u[3].split(",")).contains(hotel) ? null : "该用户不能使用此酒店";
    }

    /** The same for a request whose fields start with group id and password, with the hotel and user at those indexes (-1: none); null or the error reply. */
    static String check(Data data, String[] f, int hotel, int user) {
        String e = check(data, field(f, 0), field(f, 1), hotel < 0 ? null : field(f, hotel), user < 0 ? null : field(f, user));
        return e == null ? null : error(e);
    }

    static void register(HotelService service) {
        Data data = service.data;
        service.add("GetGroupLogin", lines -> {
            String e = check(data, field(lines[0], 0), field(lines[0], 1), null, null);
            return e != null ? error(e) : data.find("group", 0, field(lines[0], 0))[2] + "----" + service.getBaseUrl();
        });
        service.add("APPGetHotelListByUser", lines -> {
            String[] f = lines[0];
            String e = check(data, field(f, 0), field(f, 1), null, field(f, 2));
            if (e != null) {
                return error(e);
            }
            StringBuilder reply = new StringBuilder();
            for (String code : data.find("users", 0, field(f, 2))[3].split(",")) {
                String[] hotel = data.find("hotels", 0, code);
                reply.append(reply.length() > 0 ? "\n" : "").append(code).append("----").append(hotel[1]).append("----").append(hotel[2]);
            }
            return reply.toString();
        });
        service.add("APPLogin", lines -> {
            String[] f = lines[0];
            String[] user = data.find("users", 0, field(f, 2));
            String e = check(data, field(f, 0), field(f, 1), null, null);
            if (e == null && (user == null || !user[1].equals(field(f, 3)))) {
                e = "用户名或密码错误";
            }
            if (e == null) {
                e = check(data, field(f, 0), field(f, 1), field(f, 4), field(f, 2));
            }
            if (e != null) {
                return error(e);
            }
            String[] hotel = data.find("hotels", 0, field(f, 4));
            return user[4] + "----" + user[5] + "----" + hotel[3] + "----" + hotel[4];
        });
        service.add("AppChangeUserPass", lines -> {
            String[] f = lines[0];
            String e = check(data, field(f, 0), field(f, 1), null, field(f, 2));
            String[] user = data.find("users", 0, field(f, 2));
            if (e == null && !user[1].equals(field(f, 3))) {
                e = "原密码错误";
            }
            if (e != null) {
                return error(e);
            }
            user[1] = field(f, 4);
            return "密码修改成功";
        });
    }
}
