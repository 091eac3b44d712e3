/*
 * Stand-in for the web API the app calls at api.jisuapi.com (weather, news, solar terms, today in history,
 * phone-number lookup): answers are computed from the request, today's date and the data files in /server/data/.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.nlf.calendar.JieQi;
import com.nlf.calendar.Solar;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.MonthDay;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class JisuApiServer implements HttpHandler {
    private static final String PREFIX = "/" + StubHost.JISU_HOST;
    private static final String[] WEEKS = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final DateTimeFormatter SECOND = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final JsonObject weather;
    private final JsonArray news;
    private final JsonArray jieqi;
    private final List<String[]> history = new ArrayList<>();
    private final Map<String, String[]> shouji = new HashMap<>();

    public JisuApiServer() {
        weather = JsonParser.parseString(read("jisu_weather.json")).getAsJsonObject();
        news = JsonParser.parseString(read("jisu_news.json")).getAsJsonArray();
        jieqi = JsonParser.parseString(read("jisu_jieqi.json")).getAsJsonArray();
        for (String[] row : rows(read("jisu_history.tsv"))) {
            history.add(row);
        }
        for (String[] row : rows(read("jisu_shouji.tsv"))) {
            shouji.put(row[0], row);
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(PREFIX.length());
            if (path.startsWith("/pic/")) {
                sendPicture(exchange, path);
                return;
            }
            // Requests are not checked for an appkey here, unlike the real service, which requires
            // a valid key on every call and rejects requests without one.
            Map<String, String> params = params(exchange);
            JsonObject answer;
            switch (path) {
                case "/weather/query":
                    answer = weatherQuery(params.get("city"));
                    break;
                case "/weather/city":
                    answer = weatherCity();
                    break;
                case "/news/channel":
                    answer = newsChannel();
                    break;
                case "/news/get":
                    answer = newsGet(exchange, params.get("channel"), params.get("start"), params.get("num"));
                    break;
                case "/jieqi/query":
                    answer = jieqiQuery(params.get("year"));
                    break;
                case "/jieqi/detail":
                    answer = jieqiDetail(params.get("year"), params.get("jieqiid"));
                    break;
                case "/todayhistory/query":
                    answer = historyQuery(params.get("month"), params.get("day"));
                    break;
                case "/shouji/query":
                    answer = shoujiQuery(params.get("shouji"));
                    break;
                default:
                    send(exchange, 404, "application/json; charset=utf-8",
                            error(404, "接口不存在", new JsonPrimitive("")).toString().getBytes(StandardCharsets.UTF_8));
                    return;
            }
            send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    // ---- weather ----

    private JsonObject weatherQuery(String name) {
        if (empty(name)) {
            return error(201, "城市为空", new JsonPrimitive(""));
        }
        JsonObject city = findCity(name);
        if (city == null) {
            return error(202, "城市不存在", new JsonPrimitive(""));
        }
        // The forecast is built from the city's monthly normals and a pattern picked by the date.
        // The same city on the same day therefore always gets the same weather. The real service
        // instead reports observed and forecast conditions.
        LocalDateTime now = LocalDateTime.now().truncatedTo(ChronoUnit.HOURS);
        LocalDate today = now.toLocalDate();

        JsonArray daily = new JsonArray();
        for (int i = 0; i < 7; i++) {
            LocalDate date = today.plusDays(i);
            Day d = new Day(city, date);
            JsonObject day = new JsonObject();
            day.addProperty("weather", d.weather);
            day.addProperty("temphigh", String.valueOf(d.high));
            day.addProperty("img", d.img);
            day.addProperty("winddirect", d.wind);
            day.addProperty("windpower", d.power + "级");
            JsonObject night = new JsonObject();
            night.addProperty("weather", d.weather);
            night.addProperty("templow", String.valueOf(d.low));
            night.addProperty("img", d.img);
            night.addProperty("winddirect", d.wind);
            night.addProperty("windpower", Math.max(1, d.power - 1) + "级");
            JsonObject item = new JsonObject();
            item.addProperty("date", date.format(DAY));
            item.addProperty("week", WEEKS[date.getDayOfWeek().getValue() - 1]);
            item.add("day", day);
            item.add("night", night);
            daily.add(item);
        }

        // 24 hours from the current one; the temperature follows a daily curve between the day's low (about 2:00)
        // and high (about 14:00)
        JsonArray hourly = new JsonArray();
        for (int i = 0; i < 24; i++) {
            LocalDateTime time = now.plusHours(i);
            Day d = new Day(city, time.toLocalDate());
            JsonObject hour = new JsonObject();
            hour.addProperty("time", String.format("%02d:00", time.getHour()));
            hour.addProperty("weather", d.weather);
            hour.addProperty("temp", String.valueOf(d.temp(time.getHour())));
            hour.addProperty("img", d.img);
            hourly.add(hour);
        }

        Day d = new Day(city, today);
        int temp = d.temp(now.getHour());
        JsonObject aqi = new JsonObject();
        aqi.addProperty("aqi", String.valueOf(d.aqi));

        JsonObject result = new JsonObject();
        result.addProperty("city", city.get("city").getAsString());
        result.addProperty("cityid", city.get("cityid").getAsString());
        result.addProperty("citycode", city.get("citycode").getAsString());
        result.addProperty("date", today.format(DAY));
        result.addProperty("week", WEEKS[today.getDayOfWeek().getValue() - 1]);
        result.addProperty("weather", d.weather);
        result.addProperty("temp", String.valueOf(temp));
        result.addProperty("temphigh", String.valueOf(d.high));
        result.addProperty("templow", String.valueOf(d.low));
        result.addProperty("img", d.img);
        result.addProperty("winddirect", d.wind);
        result.addProperty("windpower", d.power + "级");
        result.addProperty("updatetime", now.format(SECOND));
        result.add("index", index(d, temp));
        result.add("aqi", aqi);
        result.add("daily", daily);
        result.add("hourly", hourly);
        return ok(result);
    }

    private JsonArray index(Day d, int temp) {
        JsonArray index = new JsonArray();
        if (temp >= 28) {
            index.add(indexItem("穿衣指数", "炎热", "建议穿短衫、短裤等清凉夏季服装。"));
        } else if (temp >= 20) {
            index.add(indexItem("穿衣指数", "舒适", "建议穿长袖衬衫、单裤等服装。"));
        } else if (temp >= 10) {
            index.add(indexItem("穿衣指数", "较舒适", "建议穿薄外套、毛衣等服装。"));
        } else if (temp >= 0) {
            index.add(indexItem("穿衣指数", "冷", "建议穿棉衣、羽绒服等冬季服装。"));
        } else {
            index.add(indexItem("穿衣指数", "寒冷", "建议穿厚羽绒服等隆冬服装，注意保暖。"));
        }
        if (d.img.equals("0")) {
            index.add(indexItem("紫外线指数", "强", "紫外线较强，外出注意防晒。"));
        } else if (d.img.equals("1")) {
            index.add(indexItem("紫外线指数", "中等", "外出可适当防晒。"));
        } else {
            index.add(indexItem("紫外线指数", "弱", "紫外线较弱，无需特别防护。"));
        }
        if (d.wet) {
            index.add(indexItem("运动指数", "较不宜", "有降水，建议在室内运动。"));
        } else {
            index.add(indexItem("运动指数", "适宜", "天气较好，适宜户外运动。"));
        }
        return index;
    }

    private JsonObject indexItem(String iname, String ivalue, String detail) {
        JsonObject item = new JsonObject();
        item.addProperty("iname", iname);
        item.addProperty("ivalue", ivalue);
        item.addProperty("detail", detail);
        return item;
    }

    /** One city's weather on one date: a pattern entry picked by the date, on top of the month's normal temperatures. */
    private class Day {
        String weather;
        String img;
        String wind;
        int power;
        int high;
        int low;
        int aqi;
        boolean wet;

        Day(JsonObject city, LocalDate date) {
            JsonArray pattern = JisuApiServer.this.weather.getAsJsonArray("pattern");
            JsonArray winds = JisuApiServer.this.weather.getAsJsonArray("winds");
            int id = city.get("cityid").getAsInt();
            long epochDay = date.toEpochDay();
            JsonObject p = pattern.get((int) Math.floorMod(epochDay + id * 5L, pattern.size())).getAsJsonObject();
            int dt = p.get("dt").getAsInt();
            high = (int) Math.round(normal(city.getAsJsonArray("high"), date)) + dt;
            low = (int) Math.round(normal(city.getAsJsonArray("low"), date)) + dt / 2;
            if (low >= high) {
                low = high - 2;
            }
            weather = p.get("weather").getAsString();
            img = p.get("img").getAsString();
            wet = !img.equals("0") && !img.equals("1") && !img.equals("2");
            if (p.has("snow") && high <= 2) {
                weather = p.get("snow").getAsString();
                img = p.get("snowimg").getAsString();
            }
            wind = winds.get((int) Math.floorMod(epochDay * 3 + id, winds.size())).getAsString();
            power = 1 + (int) Math.floorMod(epochDay + id, 3L);
            aqi = Math.max(15, city.get("aqi").getAsInt() + p.get("aqi").getAsInt());
        }

        int temp(int hour) {
            double f = (1 + Math.cos(2 * Math.PI * (hour - 14) / 24.0)) / 2;
            return (int) Math.round(low + (high - low) * f);
        }
    }

    /** Monthly normals are taken as mid-month values; days in between are interpolated. */
    private static double normal(JsonArray months, LocalDate date) {
        double pos = date.getMonthValue() - 1 + (date.getDayOfMonth() - 15) / 30.0;
        int m0 = (int) Math.floor(pos);
        double f = pos - m0;
        return months.get(Math.floorMod(m0, 12)).getAsDouble() * (1 - f)
                + months.get(Math.floorMod(m0 + 1, 12)).getAsDouble() * f;
    }

    private JsonObject findCity(String name) {
        String plain = name.trim();
        if (plain.endsWith("市") && plain.length() > 2) {
            plain = plain.substring(0, plain.length() - 1);
        }
        for (JsonElement e : weather.getAsJsonArray("cities")) {
            JsonObject city = e.getAsJsonObject();
            if (city.get("city").getAsString().equals(plain) || city.get("cityid").getAsString().equals(plain)
                    || city.get("citycode").getAsString().equals(plain)) {
                return city;
            }
        }
        return null;
    }

    private JsonObject weatherCity() {
        JsonArray list = new JsonArray();
        for (JsonElement e : weather.getAsJsonArray("cities")) {
            JsonObject city = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.add("cityid", city.get("cityid"));
            item.add("parentid", city.get("parentid"));
            item.add("citycode", city.get("citycode"));
            item.add("city", city.get("city"));
            list.add(item);
        }
        return ok(list);
    }

    // ---- news ----

    private JsonObject newsChannel() {
        JsonArray names = new JsonArray();
        for (JsonElement e : news) {
            names.add(e.getAsJsonObject().get("channel"));
        }
        return ok(names);
    }

    private JsonObject newsGet(HttpExchange exchange, String channel, String startText, String numText) {
        if (empty(channel)) {
            return error(201, "频道为空", new JsonPrimitive(""));
        }
        int c = -1;
        for (int i = 0; i < news.size(); i++) {
            if (news.get(i).getAsJsonObject().get("channel").getAsString().equals(channel)) {
                c = i;
            }
        }
        if (c < 0) {
            return error(202, "频道不存在", new JsonPrimitive(""));
        }
        int start = number(startText, 0);
        int num = number(numText, 10);
        if (start < 0 || num < 1 || num > 40) {
            return error(203, "开始位置或数量不正确", new JsonPrimitive(""));
        }
        JsonObject source = news.get(c).getAsJsonObject();
        JsonArray items = source.getAsJsonArray("list");
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host == null) {
            host = "127.0.0.1:" + exchange.getLocalAddress().getPort();
        }
        // items are dated back from now, a couple of hours apart, newest first
        LocalDateTime now = LocalDateTime.now().truncatedTo(ChronoUnit.MINUTES);
        JsonArray list = new JsonArray();
        for (int i = start; i < items.size() && i < start + num; i++) {
            JsonObject from = items.get(i).getAsJsonObject();
            JsonObject item = new JsonObject();
            item.add("title", from.get("title"));
            item.addProperty("time", now.minusMinutes(i * 130L + c * 25L).format(MINUTE));
            item.add("src", source.get("src"));
            item.add("category", source.get("channel"));
            // The picture URL points back at this server, which draws a plain card for any /pic/
            // path. The real service instead gives each article's own image address.
            item.addProperty("pic", "http://" + host + PREFIX + "/pic/news-" + c + "-" + i + ".png");
            item.add("content", from.get("content"));
            list.add(item);
        }
        JsonObject result = new JsonObject();
        result.addProperty("channel", channel);
        result.addProperty("num", list.size());
        result.add("list", list);
        return ok(result);
    }

    /** A plain picture for news items: a coloured card whose hue follows the file name. */
    private void sendPicture(HttpExchange exchange, String path) throws IOException {
        BufferedImage image = new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        float hue = (path.hashCode() & 0xff) / 255f;
        g.setColor(new Color(Color.HSBtoRGB(hue, 0.35f, 0.92f)));
        g.fillRect(0, 0, 320, 200);
        g.setColor(new Color(Color.HSBtoRGB(hue, 0.5f, 0.75f)));
        g.fillOval(200, 40, 90, 90);
        g.fillRect(0, 150, 320, 50);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(exchange, 200, "image/png", png.toByteArray());
    }

    // ---- solar terms ----

    private JsonObject jieqiQuery(String yearText) {
        if (empty(yearText)) {
            return error(201, "年份为空", new JsonPrimitive(""));
        }
        int year = number(yearText, -1);
        if (year < 1900 || year > 2100) {
            return error(202, "年份不正确", new JsonPrimitive(""));
        }
        List<JieQi> terms = terms(year);
        JsonArray list = new JsonArray();
        for (int i = 0; i < terms.size(); i++) {
            JsonObject item = new JsonObject();
            item.addProperty("jieqiid", String.valueOf(i + 1));
            item.addProperty("name", terms.get(i).getName());
            item.addProperty("time", terms.get(i).getSolar().toYmdHms());
            list.add(item);
        }
        JsonObject result = new JsonObject();
        result.addProperty("year", String.valueOf(year));
        result.add("list", list);
        return ok(result);
    }

    private JsonObject jieqiDetail(String yearText, String idText) {
        if (empty(yearText) || empty(idText)) {
            return error(201, "年份或节气ID为空", new JsonPrimitive(""));
        }
        int year = number(yearText, -1);
        if (year < 1900 || year > 2100) {
            return error(202, "年份不正确", new JsonPrimitive(""));
        }
        int id = number(idText, -1);
        if (id < 1 || id > 24) {
            return error(203, "节气ID不正确", new JsonPrimitive(""));
        }
        JieQi term = terms(year).get(id - 1);
        JsonObject text = jieqi.get(id - 1).getAsJsonObject();
        JsonObject result = new JsonObject();
        result.addProperty("jieqiid", String.valueOf(id));
        result.addProperty("name", term.getName());
        result.addProperty("date", term.getSolar().toYmdHms());
        result.add("jianjie", text.get("jianjie"));
        result.add("xisu", text.get("xisu"));
        result.add("yangsheng", text.get("yangsheng"));
        return ok(result);
    }

    /** The 24 terms of a year in order, 立春 (early February) to 大寒 of the next January. */
    private static List<JieQi> terms(int year) {
        List<JieQi> terms = new ArrayList<>();
        Solar day = Solar.fromYmd(year, 1, 25);
        while (terms.size() < 24) {
            JieQi term = day.getLunar().getNextJieQi();
            terms.add(term);
            day = term.getSolar().next(1);
        }
        return terms;
    }

    // ---- today in history ----

    private JsonObject historyQuery(String monthText, String dayText) {
        // the page hands result straight to a list, so errors carry an empty list too
        if (empty(monthText) || empty(dayText)) {
            return error(201, "月份或日期为空", new JsonArray());
        }
        int month = number(monthText, -1);
        int day = number(dayText, -1);
        try {
            MonthDay.of(month, day);
        } catch (DateTimeException e) {
            return error(202, "日期不正确", new JsonArray());
        }
        List<String[]> found = new ArrayList<>();
        for (String[] row : history) {
            if (Integer.parseInt(row[0]) == month && Integer.parseInt(row[1]) == day) {
                found.add(row);
            }
        }
        if (found.isEmpty()) {
            return error(203, "没有信息", new JsonArray());
        }
        found.sort((a, b) -> Integer.parseInt(a[2]) - Integer.parseInt(b[2]));
        JsonArray list = new JsonArray();
        for (String[] row : found) {
            JsonObject item = new JsonObject();
            item.addProperty("title", row[3]);
            item.addProperty("year", row[2]);
            item.addProperty("month", row[0]);
            item.addProperty("day", row[1]);
            list.add(item);
        }
        return ok(list);
    }

    // ---- phone number ----

    private JsonObject shoujiQuery(String number) {
        if (empty(number)) {
            return error(201, "手机号为空", new JsonPrimitive(""));
        }
        number = number.trim();
        if (!number.matches("1\\d{10}")) {
            return error(202, "手机号不正确", new JsonPrimitive(""));
        }
        String[] operator = shouji.get(number.substring(0, 3));
        String[] place = shouji.get(number.substring(0, 7));
        if (operator == null || place == null) {
            return error(203, "没有信息", new JsonPrimitive(""));
        }
        JsonObject result = new JsonObject();
        result.addProperty("shouji", number);
        result.addProperty("province", place[1]);
        result.addProperty("city", place[2]);
        result.addProperty("company", operator[1]);
        result.addProperty("cardtype", operator[2]);
        result.addProperty("areacode", place[3]);
        return ok(result);
    }

    // ---- plumbing ----

    private static JsonObject ok(JsonElement result) {
        return error(0, "ok", result);
    }

    private static JsonObject error(int status, String msg, JsonElement result) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("msg", msg);
        answer.add("result", result);
        return answer;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** Query parameters, plus the form fields of a POST body. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        if ("POST".equalsIgnoreCase(exchange.getRequestMethod())) {
            parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        }
        return params;
    }

    private static void parse(String text, Map<String, String> params) {
        if (empty(text)) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private static boolean empty(String text) {
        return text == null || text.trim().isEmpty();
    }

    private static String read(String name) {
        try (InputStream in = JisuApiServer.class.getResourceAsStream("/server/data/" + name)) {
            if (in == null) {
                throw new IllegalStateException("missing resource /server/data/" + name);
            }
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Tab-separated rows, without blank lines and # comments. */
    private static List<String[]> rows(String text) {
        List<String[]> rows = new ArrayList<>();
        for (String line : text.split("\r?\n")) {
            if (!line.trim().isEmpty() && !line.startsWith("#")) {
                rows.add(line.split("\t"));
            }
        }
        return rows;
    }
}
