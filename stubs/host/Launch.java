// The start: runs the gym server stand-in on member.json, signs the member in as a previous
// sign-in would, opens the leave records screen under Robolectric, the app's host here, and
// prints the texts it shows.
import android.widget.Button;

import com.google.gson.JsonParser;
import com.jaldatra.fitbutler.R;
import com.jaldatra.fitbutler.app.suspend.record.SuspendRecordsActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;

@RunWith(RobolectricTestRunner.class)
public class Launch {

    static final Path MEMBER = Path.of("stubs/host/member.json");

    public static void main(String[] args) throws Exception {
        GymServer server = new GymServer(Files.readString(MEMBER), 0);
        System.setProperty("fitbutler.server", "http://127.0.0.1:" + server.port + "/");
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(Launch.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void open() throws Exception {
        SuspendTest.login(JsonParser.parseString(Files.readString(MEMBER)).getAsJsonObject().get("token").getAsString());
        SuspendRecordsActivity activity = SuspendTest.openRecords().get();
        System.out.println(activity.getTitle());
        SuspendTest.items(activity, R.id.records).forEach(System.out::println);
        SuspendTest.items(activity, R.id.memberships).forEach(System.out::println);
        System.out.println(((Button) activity.findViewById(R.id.apply)).getText());
    }
}
