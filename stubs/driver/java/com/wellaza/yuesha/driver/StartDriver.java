package com.wellaza.yuesha.driver;

import com.wellaza.yuesha.server.BackendServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/** The start: runs the backend replacement on 127.0.0.1 and the app in Robolectric from its launcher, then reads
 *  commands on standard input and prints the screen after each:
 *  show | tap ID|TEXT [N] | hold ID|TEXT [N] (long press) | type ID TEXT | sms ID PHONE | key LABEL... | back | wait [MS] | locate LAT LNG | shot FILE.png | quit */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp") // a phone of 360 × 740 dp
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartDriver {

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(StartDriver.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        BackendServer server = new BackendServer();
        int port = server.start(Integer.getInteger("yuesha.port", 0));
        System.setProperty("yuesha.api", "http://127.0.0.1:" + port + "/");
        System.out.println("backend on 127.0.0.1:" + port);
        Screens screens = new Screens();
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        screens.launch();
        screens.run(1000);
        System.out.print(screens.describe());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null; ) {
            String[] w = line.trim().split("\\s+", 3);
            try {
                // tap/hold: an id name or a shown text (spaces allowed), then the optional index
                String arg = line.trim().substring(w[0].length()).trim(), name = w[0].matches("tap|hold") ? arg.replaceAll("\\s+\\d+$", "") : arg;
                int n = name.length() < arg.length() ? Integer.parseInt(arg.substring(name.length()).trim()) : 0;
                switch (w[0]) {
                    case "tap": screens.tap(name, n); break;
                    case "key": for (String k : line.trim().substring(3).trim().split("\\s+")) screens.key(k); break;
                    case "type": screens.type(w[1], w.length > 2 ? w[2] : ""); break;
                    case "sms": screens.type(w[1], server.smsCode(w[2])); break; // the code as the phone's owner reads it
                    case "hold": screens.find(name, n).performLongClick(); screens.run(300); break;
                    case "back": screens.back(); break;
                    case "wait": screens.run(w.length > 1 ? Long.parseLong(w[1]) : 2000); break;
                    case "locate": screens.locate(Double.parseDouble(w[1]), Double.parseDouble(w[2])); break;
                    case "shot": screens.screenshot(w[1]); System.out.println("saved " + w[1]); break;
                    case "quit": server.stop(); return;
                    default: break;
                }
            } catch (RuntimeException e) {
                System.out.println("! " + e);
            }
            System.out.print(screens.describe());
        }
        server.stop();
    }
}
