// Data of the AMap stand-ins (stubs/amap-data.json): a few cities with their codes and centres.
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

    public List<City> cities;

    private static AmapData data;

    public static synchronized AmapData get() {
        if (data == null) {
            data = new Gson().fromJson(new InputStreamReader(
                    AmapData.class.getResourceAsStream("/amap-data.json"), StandardCharsets.UTF_8), AmapData.class);
        }
        return data;
    }
}
