// Data of the AMap stand-ins (stubs/amap-data.json): a few cities with their codes and centres, and
// the bus stations and lines of some of them (a line lists its stations in order).
package stub.amap;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

public final class AmapData {
    public static final class City {
        public String name;
        public String province;
        public String district;
        public String adcode;
        public String citycode;
        public double lat;
        public double lon;
    }

    public static final class Station {
        public String id;
        public String name;
        public String city;
        public double lat;
        public double lon;
    }

    public static final class Line {
        public String id;
        public String name;
        public String city;
        public String start;
        public String end;
        public List<String> stations;
    }

    public List<City> cities;
    public List<Station> stations;
    public List<Line> lines;

    private static AmapData data;

    public static synchronized AmapData get() {
        if (data == null) {
            data = new Gson().fromJson(new InputStreamReader(
                    AmapData.class.getResourceAsStream("/amap-data.json"), StandardCharsets.UTF_8), AmapData.class);
        }
        return data;
    }

    public Station station(String id) {
        for (Station station : stations) {
            if (station.id.equals(id)) return station;
        }
        return null;
    }
}
