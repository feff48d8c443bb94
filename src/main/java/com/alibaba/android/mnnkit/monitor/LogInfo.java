package com.alibaba.android.mnnkit.monitor;

import java.util.Map;

public class LogInfo {

    public String os_type;
    public String os_version;
    public String build_type;

    public String device_brand;
    public String device_id;
    public String device_code;
    public String cpu_arch;

    public String app_name;
    public String app_id;

    public Measure  measure = new Measure();
    public Map<String, String> sdk_version;

    public class Measure {
        public String  biz_name;
        public String  model_name;
        public String  package_id;
        public long result;
        public long memory_inc;
        public long time_cost;
    }

}
